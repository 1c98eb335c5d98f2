/*
 * Click listener that dismisses the dialog it holds, whichever view is clicked.
 */
package com.fenvatec.cl.util;

import android.app.Dialog;
import android.view.View;

final class ToastResIdDismissListener implements View.OnClickListener{

	private final Dialog dialog;
	
	ToastResIdDismissListener(Dialog dialog){
		this.dialog=dialog;
	}
	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
	}

}
