/*
 * Closes the card-type dialog from its close button and leaves the current selection unchanged.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final ContactEditInfoView owner;

	DismissDialogListener(ContactEditInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		owner.cardTypeDialog.dismiss();
	}
}
