/*
 * Click listener that forwards every click to its DropDownListView's handleClick, whichever view
 * was clicked.
 */
package com.fenvatec.cl.ui;

import android.view.View;

final class DropDownClickListener implements View.OnClickListener {
    final DropDownListView listView;
    DropDownClickListener(DropDownListView listView) {
        this.listView = listView;
    }

    public final void onClick(View view) {
        listView.handleClick();
    }
}
