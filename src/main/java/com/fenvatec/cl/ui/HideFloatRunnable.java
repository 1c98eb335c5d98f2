package com.fenvatec.cl.ui;

import android.view.View;

/**
 * Hides the float view only if it exists and is currently VISIBLE.
 */
final class HideFloatRunnable implements Runnable {
	final CUCIndexFloatView floatView;
	HideFloatRunnable(CUCIndexFloatView floatView) {
		this.floatView = floatView;
	}

	public final void run() {
		if(floatView.floatView != null){
			if(floatView.floatView.getVisibility() == View.VISIBLE ){
				floatView.floatView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
