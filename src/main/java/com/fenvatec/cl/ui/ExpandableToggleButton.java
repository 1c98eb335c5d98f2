/*
 * Toggle button whose background shows the exhibition_up drawable when checked and exhibition_down
 * when unchecked, set each time setChecked runs before ToggleButton stores the state.
 */
package com.fenvatec.cl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.fenvatec.client.R;

public class ExpandableToggleButton extends ToggleButton {

	public ExpandableToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

   @Override
   public void setChecked(boolean checked) {
		if (checked) {
	   	    setBackgroundResource(R.drawable.exhibition_up);
		}
		else {
	   	    setBackgroundResource(R.drawable.exhibition_down);
		}
		super.setChecked(checked);
	}
	
}
