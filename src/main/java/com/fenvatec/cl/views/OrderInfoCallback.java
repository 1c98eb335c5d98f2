/*
 * Handles the reply to the order-detail request for one list position: on success it opens the
 * payment screen, and on error it offers a retry of the same position.
 */
package com.fenvatec.cl.views;

import android.util.Log;
import android.view.View;

import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class OrderInfoCallback implements ResultCallback {

	final TicketOrderSubmitView owner;

	final int position;

	OrderInfoCallback(TicketOrderSubmitView owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onResult(ResponseData response) {
		
		if(!response.isError()) {
    
    		// Stores the nested info/session_body node on the owner, so later code that reads
    		// owner.sessionBody sees this order's data.
    		this.owner.sessionBody = response.getSubResponse("info").getSubResponse("session_body");
    		
    		View view = new TicketOrderPayView(this.owner.activity,this.owner.sessionBody,0,this.owner.rootView).createView();
    		
    		this.owner.manager.push(view);
    		
    		this.owner.activity.updateContentContainer(view);
    		
		} else {
			
			Log.i("signature",response.getErrorMessage());
			
			this.owner.activity.showSignatureError(new OrderInfoRetryCallback(this));
		}
	}

}
