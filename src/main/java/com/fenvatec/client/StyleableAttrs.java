package com.fenvatec.client;

/**
 * Styleable attribute arrays for custom views, in the form aapt gives R.styleable.
 */
public final class StyleableAttrs {
	/** MyTextView: index 0 is the text colour. */
	public static final int[] textViewAttrs = { android.R.attr.textColor };
}
