/*
 * Opens the detail page for a tapped row of the order list. The order id is read from the row's id
 * text, the detail page is built (which sends its own request), pushed onto the shared navigator
 * and shown sliding in from the left.
 */
package com.fenvatec.cl.checkout;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvatec.client.R;

final class OrderItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OrderListView owner;

  OrderItemClickListener(OrderListView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView parent, View itemView, int position, long id)
  {
    TextView orderIdText = (TextView)itemView.findViewById(R.id.item_order_id);
    // The id is taken from the text shown in the row, so that text must hold the id as the server
    // expects it.
    String orderId = orderIdText.getText().toString();
    OrderDetailView detailPage = new OrderDetailView(owner.activity, orderId);
    View detailView = detailPage.createView();
    owner.navigator.push(detailView);
    owner.activity.updateContentContainerFromLeft(detailView);
  }
}
