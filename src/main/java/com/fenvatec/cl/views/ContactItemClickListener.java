/*
 * Opens the contact editor for a tapped row of the list. The row's map from
 * contactAdapter.getItemMap(position) goes with mode "1" into a new ContactEditInfoView, whose
 * view is pushed onto pageCache and shown.
 */
package com.fenvatec.cl.views;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * @param outerInstance
     *            常旅客列表页面
     */
    
    ContactItemClickListener(final ContactListPage outerInstance) {
	this.page = outerInstance;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
	final Map<String, String> info = this.page.contactAdapter.getItemMap(position);
	this.page.selectedItem = new ContactEditInfoView(this.page.activity, info, "1");
	this.page.emptyView = this.page.selectedItem.createView();
	// Pushing before showing keeps the top of pageCache equal to the view on screen, which
	// ReturnClickListener relies on when it pops.
	this.page.pageCache.push(this.page.emptyView);
	this.page.activity.updateContentContainer(this.page.emptyView);
    }
    
    final ContactListPage page;
}
