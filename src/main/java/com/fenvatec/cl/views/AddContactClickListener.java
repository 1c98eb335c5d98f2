/*
 * Opens a blank contact editor from the contact list page: it builds a ContactEditInfoView with no
 * contact map and mode "2", pushes the new view onto the page's pageCache and shows it.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class AddContactClickListener implements View.OnClickListener {
    /**
     * @param outerInstance
     *            常旅客列表页面
     */
    
    AddContactClickListener(final ContactListPage outerInstance) {
	this.page = outerInstance;
    }
    
    @SuppressWarnings("unused")
    @Override
    public void onClick(final View v) {
	this.page.selectedItem = new ContactEditInfoView(this.page.activity, null, "2");
	this.page.emptyView = this.page.selectedItem.createView();
	this.page.pageCache.push(this.page.emptyView);
	this.page.activity.updateContentContainer(this.page.emptyView);
    }
    
    final ContactListPage page;
}
