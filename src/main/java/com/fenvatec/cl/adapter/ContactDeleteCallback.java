/*
 * Handles the server reply to a contact delete. On success it removes the entry at the stored
 * position from the adapter, redraws and shows a toast. Otherwise it logs the error message and
 * asks the activity to show a signature error, passing a DeleteRetryCallback built around this
 * callback.
 */
package com.fenvatec.cl.adapter;

import android.util.Log;

import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class ContactDeleteCallback implements ResultCallback {

    final DeleteConfirmListener parent;
    private final int position;

    ContactDeleteCallback(DeleteConfirmListener deleteconfirmlistener,
            int i) {
        parent = deleteconfirmlistener;
        position = i;
    }

    @Override
    public final void onResult(ResponseData responsedata) {
        if (responsedata.isOk()) {
            parent.adapter.items.remove(position);
            parent.adapter.notifyDataSetChanged();
            parent.adapter.activity.showShortToast("删除成功！");
        } else {
            Log.i("signature", responsedata.getErrorMessage());
            parent.adapter.activity
                    .showSignatureError(new DeleteRetryCallback(this));
        }
    }

}
