/*
 * Shows or hides the delete icon beside the phone field, applying the same rule in both the before
 * and the on callbacks.
 */
package com.fenvatec.cl.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvatec.client.R;

final class PhoneTextWatcher implements TextWatcher{
	final ContactEditInfoView owner;

	PhoneTextWatcher(ContactEditInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Here count is the number of characters about to be replaced, so the icon follows the old
		// text; onTextChanged runs next, and its result is the one that remains.
		if(count == 0)
		{
			owner.phoneDeleteButton.setBackgroundResource(0);
		}else{
			owner.phoneDeleteButton.setBackgroundResource(R.drawable.usercenter_info_delete);
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if(count == 0)
		{
			owner.phoneDeleteButton.setBackgroundResource(0);
		}else{
			owner.phoneDeleteButton.setBackgroundResource(R.drawable.usercenter_info_delete);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
