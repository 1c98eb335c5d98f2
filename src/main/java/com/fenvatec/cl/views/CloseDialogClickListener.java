/*
 * Closes BoardingPeopleInfoView's card-type dialog when the bound view is clicked.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {

	CloseDialogClickListener(BoardingPeopleInfoView view) {
		this.owner = view;
	}
	
	final BoardingPeopleInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardTypeDialog.dismiss();
	}
	
}
