/*
 * Wraps a Dialog styled dialog_router whose content is inflated from loading_dialog. The
 * constructor builds the dialog and finds the message view once, so setMessage works whether it is
 * called before or after show.
 */
package com.fenvatec.cl.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvatec.client.BaseActivity;
import com.fenvatec.client.R;

public final class LoadingDialog {
	
	private Dialog dialog;

	private TextView messageView;
		
	public LoadingDialog(BaseActivity context) {
		dialog = new Dialog(context, R.style.dialog_router);		
		View rootView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		dialog.setContentView(rootView);
		messageView = (TextView) rootView.findViewById(R.id.loading_message);
	}

	public void show() {		
		dialog.show();
	}
	
	/**
	 * A null message is ignored, and the previously shown text stays.
	 */
	public void setMessage(CharSequence message) {
		if (message != null) {
			messageView.setText(message);
		}
	}
	
	public void dismiss() {
		dialog.dismiss();
	}
	
}
