/*
 * Opens a centred quantity picker for one cart row when its quantity area is clicked. It builds a
 * new dialog and stores that dialog, the picker's list view and the picker's adapter in the shared
 * CartListAdapter fields. The picker is seeded with the row's current quantity text.
 * CartNumItemClickListener handles the choice and CartDialogCloseListener handles the close
 * button.
 */
package com.fenvatec.cl.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.client.R;

final class CartNumClickListener implements View.OnClickListener{
    final CartListAdapter adapter;
    private final TextView numText;
    private final int position;
    CartNumClickListener(CartListAdapter adapter, TextView numText,int position){
        this.adapter = adapter;
        this.numText = numText;
        this.position = position;
    }
    public final void onClick(View view){
        // The dialog is stored in adapter.dialog first because the close listener and the item
        // listener dismiss whatever dialog is stored there at click time.
        adapter.dialog = new Dialog(adapter.activity, R.style.dialog_router);

        LayoutInflater layoutInflater = (LayoutInflater)adapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = layoutInflater.inflate(R.layout.cart_num_dialog, null);
        ImageView closeBtn = (ImageView)dialogView.findViewById(R.id.btn_close_cart);
        closeBtn.setOnClickListener(new CartDialogCloseListener(adapter));
        adapter.dialog.setContentView(dialogView);
        adapter.numListView = (ListView)dialogView.findViewById(R.id.cart_num_listView);
        adapter.numAdapter = new CartNumAdapter(adapter.activity, adapter.numLabels, numText.getText().toString());
        adapter.numListView.setAdapter(adapter.numAdapter);
        adapter.numListView.setOnItemClickListener(new CartNumItemClickListener(adapter, position));
        adapter.dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = adapter.dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        Display display = adapter.activity.getWindowManager().getDefaultDisplay();
        // Sizes the window to 60% of the display height and 75% of its width; a 1280 by 720
        // display gives 768 by 540 pixels.
        layoutParams.height = (int)(display.getHeight()*0.6);
        layoutParams.width = (int)(display.getWidth()*0.75);
        dialogWindow.setAttributes(layoutParams);
        adapter.dialog.show();
    }
}
