/*
 * Drives the order list page in two steps. Message 2 carries the available points as its obj,
 * shows them and then starts the order request; message 1, sent once orderList is set, builds a
 * fresh adapter over that list and attaches it. Other messages are ignored.
 */
package com.fenvatec.cl.checkout;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.cl.adapter.OrderListAdapter;

final class OrderListHandler extends Handler
{
    final OrderListView owner;
    OrderListHandler(OrderListView owner)
    {
        this.owner = owner;
    }
    @Override
    public final void handleMessage(Message dataMessage)
    {
        switch (dataMessage.what)
        {
        default:
        {
            return;
        }

        case 2:
        {
            // obj must be set here; PointsInfoCallback sends it as a String.
            String points = dataMessage.obj.toString();
            owner.pointsText.setText(points);
            owner.loadOrders();
            return;
        }

        case 1:
        {
            // The page's own handler goes to the adapter, so a new adapter replaces any earlier
            // one on each message 1.
            owner.adapter = new OrderListAdapter(owner.activity, owner.orderListView, owner.orderList, owner.handler);
            owner.orderListView.setAdapter(owner.adapter);
            return;
        }
        }
    }
}
