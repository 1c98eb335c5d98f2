/*
 * Receives the contact-list load result for ContactListPage. A failure shows the activity's
 * signature-error prompt with a ReloadCallback that calls loadContacts again. A success stores the
 * "custinfo" list from the "INFO" sub-response in page.contacts and redraws through showContacts.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

/**
 * 常旅客信息加载完成后的回调.
 * 
 */
final class CustInfoLoadCallback implements ResultCallback {
    /**
     * @param outerInstance
     *            常旅客列表页面
     */
    
    CustInfoLoadCallback(final ContactListPage outerInstance) {
	this.page = outerInstance;
    }
    
    @Override
    public void onResult(final ResponseData response) {
	if (response.isError()) {
	    this.page.activity.showSignatureError(new ReloadCallback(CustInfoLoadCallback.this));
	} else {
	    this.page.contacts = response.getSubResponse("INFO").getMapList("custinfo");
	    ContactListPage.showContacts(this.page);
	}
    }
    
    final ContactListPage page;
}
