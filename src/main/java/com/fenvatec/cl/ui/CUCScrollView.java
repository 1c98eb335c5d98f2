/*
 * ScrollView that never intercepts touches from its children, so each touch goes to the child
 * under it first and this view scrolls only for touches that no child consumes.
 */
package com.fenvatec.cl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CUCScrollView extends ScrollView {

	public CUCScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CUCScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override    
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;    
    } 

}
