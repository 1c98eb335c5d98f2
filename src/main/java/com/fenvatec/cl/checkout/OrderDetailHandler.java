/*
 * Calls the order detail page's fillData when message 1 arrives, which OrderDetailCallback posts
 * once orderData is set; any other message is ignored.
 */
package com.fenvatec.cl.checkout;

import android.os.Handler;
import android.os.Message;

final class OrderDetailHandler extends Handler
{
    final OrderDetailView owner;
    OrderDetailHandler(OrderDetailView owner)
    {
        this.owner = owner;
    }
    @Override
    public final void handleMessage(Message datamessage)
    {
        switch (datamessage.what)
        {
        default:
        {
            return;
        }
        case 1:
        {
            owner.fillData();
        }
        }
    }
}
