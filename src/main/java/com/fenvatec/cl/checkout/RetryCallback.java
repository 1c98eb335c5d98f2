/*
 * Retry action handed to the signature error prompt: it sends the order list page's user info
 * request again, reaching the page through the points callback.
 */
package com.fenvatec.cl.checkout;

import com.fenvatec.cl.util.Callback;

final class RetryCallback
        implements Callback
{
    final PointsInfoCallback owner;
    RetryCallback(PointsInfoCallback owner)
    {
        this.owner = owner;
    }
    @Override
    public final void execute()
    {
        owner.owner.loadUserInfo();
    }
}
