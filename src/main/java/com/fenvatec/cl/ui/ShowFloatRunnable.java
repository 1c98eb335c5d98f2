/*
 * Counterpart of HideFloatRunnable that sets hintView back to VISIBLE. It does this only when
 * hintView is non-null and currently INVISIBLE, so a GONE hint stays gone.
 */
package com.fenvatec.cl.ui;

import android.view.View;

final class ShowFloatRunnable implements Runnable {
	final CUCIndexFloatView floatView;
	ShowFloatRunnable(CUCIndexFloatView floatView) {
		this.floatView = floatView;
	}
	public final void run() {
		if(floatView.hintView != null){
			if(floatView.hintView.getVisibility() == View.INVISIBLE ){
				floatView.hintView.setVisibility(View.VISIBLE);
			}
		}
	}
}
