/*
 * Back button of the forgot-password page. It pops the current view from the DialogStack and, if
 * another view remains on top, shows it with the from-left transition; an empty stack leaves the
 * screen unchanged.
 */
package com.fenvatec.cl.views;

import android.view.View;

/**
 * 返回按钮的监听
 */
final class FindPwdBackListener implements View.OnClickListener {
    /**
     * 构造方法.
     * 
     * @param outerInstance
     *            目标
     */

    FindPwdBackListener(final FindPwdView outerInstance) {
	this.owner = outerInstance;
    }

    
    @Override
    public void onClick(final View v) {
	this.owner.navigator.pop();
	final View lastView = this.owner.navigator.peek();
	if (lastView != null) {
	    this.owner.activity.updateContentContainerFromLeft(lastView);
	}
    }

    final FindPwdView owner;
}
