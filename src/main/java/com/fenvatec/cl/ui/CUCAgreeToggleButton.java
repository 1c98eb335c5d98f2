/*
 * Toggle button whose background switches between the checked and unchecked radio-button drawables
 * each time setChecked runs, before ToggleButton records the new state, so the image follows the
 * state.
 */
package com.fenvatec.cl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.fenvatec.client.R;

public class CUCAgreeToggleButton  extends ToggleButton {

	public CUCAgreeToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

   @Override
   public void setChecked(boolean checked) {
		if (checked) {
	   	    setBackgroundResource(R.drawable.ic_radiobtn_checked);
		}
		else {
	   	    setBackgroundResource(R.drawable.ic_radiobtn);
		}
		super.setChecked(checked);
	}
	
}
