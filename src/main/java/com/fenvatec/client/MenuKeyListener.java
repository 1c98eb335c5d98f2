/*
 * Key listener that toggles the BaseActivity menu on the menu key; it returns false for every key,
 * so the event is never marked as consumed.
 */
package com.fenvatec.client;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {
	final BaseActivity activity;
	
	MenuKeyListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			BaseActivity.toggleMenuFor(activity);
			break;
		default:
		}
		return false;
	}

}
