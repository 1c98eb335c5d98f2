/*
 * Handles the checkbox toggle for one cart row. It writes the new state into that row's item map
 * under isChecked and redraws the list. It then sends a what-0 message carrying the row position
 * to the adapter's handler.
 */
package com.fenvatec.cl.adapter;

import android.os.Bundle;
import android.os.Message;
import android.widget.CompoundButton;

import java.util.Map;

final class CartCheckChangeListener implements CompoundButton.OnCheckedChangeListener{
	 final CartListAdapter adapter;
	 private final int position;
	 CartCheckChangeListener(CartListAdapter adapter, int position){
		 this.adapter = adapter;
		 this.position = position;
	 }
	    public final void onCheckedChanged(CompoundButton button, boolean isChecked){    
	        // The map is changed in place, so the next getView call for this row reads the new
	        // flag.
	        Map elementAdded = (Map) adapter.items.get(position);
	        elementAdded.put("isChecked", isChecked);
	        adapter.notifyDataSetChanged();
	        Message message = new Message();
	        //操作类型0-监听checkbox回调函数
	        message.what = 0;
	        Bundle bundle = new Bundle();
	        bundle.putInt("position",position);
	        message.setData(bundle);
	        adapter.handler.sendMessage(message);
	    }
}
