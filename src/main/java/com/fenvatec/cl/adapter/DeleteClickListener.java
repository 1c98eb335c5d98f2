/*
 * Opens a confirmation dialog when a contact row's delete button is tapped. The message and button
 * texts come from the activity's string resources, and the dialog is handed a
 * DeleteConfirmListener for the same position.
 */
package com.fenvatec.cl.adapter;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.ui.ConfirmDialog;

final class DeleteClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    private final int position;

    DeleteClickListener(ContactAdapter contactadapter,
            int i) {
        adapter = contactadapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        String deleteTip = adapter.activity.getResources().getString(
                R.string.delete_tip);
        String sure = adapter.activity.getResources().getString(R.string.sure);
        String cancel = adapter.activity.getResources().getString(
                R.string.cancel);
        ConfirmDialog confirmdialog = new ConfirmDialog(adapter.activity, "温馨提示",
                deleteTip, sure, cancel, new DeleteConfirmListener(adapter,
                        position)
                );
        // Sizes the dialog window to 300 by 600 pixels before it is shown.
        confirmdialog.getWindow().setLayout(300, 600);
        confirmdialog.show();
    }

}
