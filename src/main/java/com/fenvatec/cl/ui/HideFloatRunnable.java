/*
 * Runnable that sets the float view's hintView to INVISIBLE, which keeps its layout space. It does
 * nothing if hintView is null or not currently VISIBLE.
 */
package com.fenvatec.cl.ui;

import android.view.View;

final class HideFloatRunnable implements Runnable {
	final CUCIndexFloatView floatView;
	HideFloatRunnable(CUCIndexFloatView floatView) {
		this.floatView = floatView;
	}

	public final void run() {
		if(floatView.hintView != null){
			if(floatView.hintView.getVisibility() == View.VISIBLE ){
				floatView.hintView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
