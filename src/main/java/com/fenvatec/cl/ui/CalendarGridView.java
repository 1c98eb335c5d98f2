/*
 * A seven-column calendar grid whose 1px row and column gaps let the divider-coloured background
 * show through as grid lines, with columns stretched to fill the width and 1dp side padding.
 * onMeasure passes the parent's height spec through unless disableWrapHeight has been called.
 * After that call it swaps in a large AT_MOST height, so the grid can grow to the height its rows
 * need.
 */
package com.fenvatec.cl.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fenvatec.client.R;

public final class CalendarGridView extends GridView {

	private boolean wrapHeight = true;
	private Context context;

	public CalendarGridView(Context context) {
		super(context);
		this.context = context;
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setNumColumns(7);
		setGravity(Gravity.CENTER);
		setVerticalSpacing(1);
		setHorizontalSpacing(1);
		setStretchMode(STRETCH_COLUMN_WIDTH);
		setBackgroundColor(getResources().getColor(R.color.calendar_devider));
		setColumnWidth(dpToPx(this.context, 100f));
		setPadding(dpToPx(this.context, 1f), 0, dpToPx(this.context, 1f), 0);
	}

	/**
	 * Adds 0.5 before truncating so the result rounds to the nearest pixel: 1dp at density 1.5
	 * gives 2px, and 100dp at density 2.0 gives 200px.
	 */
	private static int dpToPx(Context context, float f) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (0.5f + f * density);
	}

	public final void disableWrapHeight() {
		wrapHeight = false;
	}

	/**
	 * The AT_MOST spec of 0x1fffffff stays below the two mode bits, so it is a valid size.
	 */
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!wrapHeight) {
			super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
					0x1fffffff, View.MeasureSpec.AT_MOST));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
