/*
 * Applies a quantity chosen in the picker. It marks the picked entry, stores the count in the cart
 * item's num, refreshes the cart list and closes the dialog. It then posts a what-0 message with
 * the cart row position to the handler.
 */
package com.fenvatec.cl.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCAgreeToggleButton;

import java.util.Map;

final class CartNumItemClickListener implements AdapterView.OnItemClickListener{
    final CartListAdapter adapter;
    /**
     * This is the cart row index, which is separate from the clicked picker index.
     */
    private final int position;
    CartNumItemClickListener(CartListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    public final void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id) {
        adapter.numAdapter.setSelectedPosition(clickedPosition);
        CUCAgreeToggleButton checkView = (CUCAgreeToggleButton)view.findViewById(R.id.check_num);
        view.findViewById(R.id.cart_num);
        checkView.setChecked(true);
        Map elementAdded = (Map)adapter.items.get(this.position);
        // Picker index 0 maps to "1", so index 4 stores "5", matching the numLabels entry the user
        // saw.
        elementAdded.put("num", (clickedPosition+1)+"");
        adapter.notifyDataSetChanged();
        adapter.dialog.dismiss();
        Message message = new Message();
        //操作类型0-监听数量的回调函数
        message.what = 0;
        Bundle bundle = new Bundle();
        bundle.putInt("position", this.position);
        message.setData(bundle);
        adapter.handler.sendMessage(message);
    }
}
