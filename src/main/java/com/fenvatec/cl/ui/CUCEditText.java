/*
 * EditText that caps its height at a single line of text, applying setMaxLines(1) in every
 * constructor so views built from code, from layout XML or with a style behave alike.
 */
package com.fenvatec.cl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CUCEditText extends EditText {

	public CUCEditText(Context context) {
		super(context);
		this.setMaxLines(1);
	}
	public CUCEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setMaxLines(1);
	}
	public CUCEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setMaxLines(1);
	}
}
