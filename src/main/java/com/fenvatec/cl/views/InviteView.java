/*
 * Builds the invite screen from its layout and wires only its back button. That button's listener
 * reaches back through this object for the activity and the shared screen stack. Each call to
 * createView inflates a new view tree.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;

public final class InviteView {
	InfoShowActivity activity;
	com.fenvatec.cl.util.DialogStack contentManager;

	private LayoutInflater inflater;
	private View rootView;
	private ImageView backButton;
	public InviteView(InfoShowActivity activity) {
		this.activity = activity;
		inflater= LayoutInflater.from(activity);
		contentManager= com.fenvatec.cl.util.DialogStack.getInstance();
	}



	public final View createView() {
		// The view is inflated without a parent, so the layout root's container parameters are not
		// applied.
		rootView = inflater.inflate(R.layout.invite_view, null);
		backButton= (ImageView) rootView.findViewById(R.id.invite_backBtn);

		InviteBackClickListener listener1=new InviteBackClickListener(this);
		backButton.setOnClickListener(listener1);
		return rootView;
	}

}
