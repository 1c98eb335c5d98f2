/*
 * Retry action given to the signature-error prompt. execute reaches the list page through the
 * CustInfoLoadCallback and calls loadContacts, which starts the same load again.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

/**
 * 请求出错时,重新加载数据的回调.
 * 
 */
final class ReloadCallback implements Callback {
    /**
     * @param outerInstance 常旅客信息加载回调
     */ 
    ReloadCallback(final CustInfoLoadCallback outerInstance) {
        this.parent = outerInstance;
    }
    
    @Override
    public void execute() {
        this.parent.page.loadContacts();
    }
    
    final CustInfoLoadCallback parent;
}
