/*
 * Click listener that closes the dialog given at construction, ignoring which view fired the
 * click.
 */
package com.fenvatec.cl.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogOnClickListener implements View.OnClickListener{
	
	private final Dialog dialog;
	
	DismissDialogOnClickListener(Dialog dialog){
		this.dialog=dialog;
	}
	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
	}

}
