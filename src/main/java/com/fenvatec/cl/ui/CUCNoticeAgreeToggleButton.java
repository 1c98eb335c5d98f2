/*
 * Toggle button whose background switches between the checked and unchecked checkbox drawables
 * each time setChecked runs, before ToggleButton records the new state, so the image follows the
 * state.
 */
package com.fenvatec.cl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.fenvatec.client.R;

public class CUCNoticeAgreeToggleButton extends ToggleButton {

	public CUCNoticeAgreeToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

   @Override
   public void setChecked(boolean checked) {
		if (checked) {
	   	    setBackgroundResource(R.drawable.ic_checkbox_checked);
		}
		else {
	   	    setBackgroundResource(R.drawable.ic_checkbox);
		}
		super.setChecked(checked);
	}
	
}
