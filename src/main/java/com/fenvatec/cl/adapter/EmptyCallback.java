package com.fenvatec.cl.adapter;

import com.fenvatec.cl.util.Callback;

final class EmptyCallback implements Callback {

    final DeleteResultCallback2 parent;

    EmptyCallback(DeleteResultCallback2 deleteresultcallback2) {
        parent = deleteresultcallback2;
    }

    @Override
    public final void execute() {
        parent.parent.onConfirm();
    }
}
