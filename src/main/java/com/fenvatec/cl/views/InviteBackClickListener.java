/*
 * Handles the invite screen's back button: it pops the shared screen stack and, if a screen
 * remains, shows that one sliding in from the left.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;

final class InviteBackClickListener implements View.OnClickListener {
	final InviteView owner;

	InviteBackClickListener(InviteView inviteView) {
		owner = inviteView;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.invite_backBtn:
				owner.contentManager.pop();
				View contentView = owner.contentManager.peek();
				if (contentView!= null){
					owner.activity.updateContentContainerFromLeft(contentView);
				}
				break;
		}
	}
}
