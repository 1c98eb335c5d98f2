package com.fenvatec.cl.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener{

	private final Dialog dialog;
	
	DismissDialogListener2(Dialog dialog){
		this.dialog=dialog;
	}
	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
	}

}
