/*
 * Callback that, when executed, calls onConfirm on the parent object held by the
 * ContactDeleteCallback it was built with.
 */
package com.fenvatec.cl.adapter;

import com.fenvatec.cl.util.Callback;

final class DeleteRetryCallback implements Callback {

    final ContactDeleteCallback parent;

    DeleteRetryCallback(ContactDeleteCallback callback) {
        parent = callback;
    }

    @Override
    public final void execute() {
        parent.parent.onConfirm();
    }
}
