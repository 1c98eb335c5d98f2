/*
 * Back button of the contact-list flow. It pops the top view from pageCache and, if one remains,
 * shows it sliding in from the left; an empty cache leaves the screen as is.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener {
    /**
     * @param outerInstance
     *            常旅客列表页面
     */
    
    ReturnClickListener(final ContactListPage outerInstance) {
	this.page = outerInstance;
    }
    
    @Override
    public void onClick(final View v) {
	this.page.pageCache.pop();
	final View lastView = this.page.pageCache.peek();
	if (lastView != null) {
	    this.page.activity.updateContentContainerFromLeft(lastView);
	}
    }
    
    final ContactListPage page;
}
