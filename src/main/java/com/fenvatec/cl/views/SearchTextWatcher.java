/*
 * Filters the contact list as the search text changes, working only in afterTextChanged; the other
 * two callbacks do nothing.
 */
package com.fenvatec.cl.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Map;

final class SearchTextWatcher implements TextWatcher {
    /**
     * @param outerInstance
     *            常旅客列表页面
     */
    
    SearchTextWatcher(final ContactListPage outerInstance) {
	this.page = outerInstance;
    }
    
    @Override
    public void afterTextChanged(final Editable s) {
	// With no contacts loaded, the list is hidden and the no-contacts tip is shown, whatever the
	// search text is.
	if (this.page.contacts == null || this.page.contacts.size() == 0) {
	    this.page.contactListView.setVisibility(View.GONE);
	    this.page.noContactTip.setVisibility(View.VISIBLE);
	    this.page.noContactTip.setText("您还没有常旅客哦");
	    return;
	}
	// Reads the search field rather than s. selectedContacts is cleared each time, so results
	// never build up across edits.
	final String keyWord = this.page.searchEditText.getText().toString().trim();
	this.page.selectedContacts.clear();
	if ("".equals(keyWord)) {
	    this.page.noContactTip.setVisibility(View.GONE);
	    this.page.contactListView.setVisibility(View.VISIBLE);
	    this.page.contactAdapter.setItems(this.page.contacts);
	} else {
	    // Case-sensitive substring match on each contact's "name", which must be present because
	    // toString() is called on it. Names "Li Na" and "Wang Li" both match "Li", and only the
	    // first matches "Na".
	    for (int i = 0; i < this.page.contacts.size(); i++) {
		final Map<String, String> map = (Map<String, String>) this.page.contacts.get(i);
		final String name = map.get("name").toString();
		if (name.contains(keyWord)) {
		    this.page.selectedContacts.add(map);
		}
	    }
	    // With no match, the tip says nothing was found and the adapter gets the empty list; the
	    // list's visibility is left unchanged.
	    if (this.page.selectedContacts.size() == 0) {
		this.page.noContactTip.setVisibility(View.VISIBLE);
		this.page.noContactTip.setText("未搜索到哦");
	    } else {
		this.page.noContactTip.setVisibility(View.GONE);
		this.page.contactListView.setVisibility(View.VISIBLE);
	    }
	    this.page.contactAdapter.setItems(this.page.selectedContacts);
	}
    }
    
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
    
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
    
    final ContactListPage page;
}
