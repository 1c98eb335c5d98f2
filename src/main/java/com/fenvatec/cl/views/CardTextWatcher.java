/*
 * Shows or hides the delete icon beside the card number field as the text changes.
 */
package com.fenvatec.cl.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvatec.client.R;

final class CardTextWatcher implements TextWatcher{
	final ContactEditInfoView owner;

	CardTextWatcher(ContactEditInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Goes by the size of this edit, not the field length: count is the number of characters
		// just inserted, so a pure deletion clears the icon.
		if(count == 0)
		{
			owner.cardDeleteButton.setBackgroundResource(0);
		}else{
			owner.cardDeleteButton.setBackgroundResource(R.drawable.usercenter_info_delete);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
	
}
