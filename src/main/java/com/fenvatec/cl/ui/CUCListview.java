/*
 * ListView set up in its constructor with the translucent cache color hint from ResourceHelper and
 * a transparent selector, so pressed rows show no highlight.
 */
package com.fenvatec.cl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.fenvatec.cl.util.ResourceHelper;

public class CUCListview extends ListView {

	public CUCListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		int cacheColor = ResourceHelper.getTranslucentColor(context);
        setCacheColorHint(cacheColor);
        setSelector(android.R.color.transparent);
	}

}
