/*
 * Retry action for a failed save: it reaches the edit view through owner.owner and runs submit
 * again, which re-validates the current fields.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

final class RetryCallback implements Callback{
	final SubmitResultCallback owner;

	RetryCallback(SubmitResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		owner.owner.submit();
	}
	
}
