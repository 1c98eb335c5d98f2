/*
 * Handles the reply to the address query that ReceiverInfoView sends from createView, and writes
 * the parsed list back into that page's fields. A null result shows a network toast. An error
 * result, or a trans result id other than "0000", returns and leaves the page untouched. Otherwise
 * the list replaces page.addresses, and either the empty tip shows or a freshly built adapter is
 * installed with its first row selected.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.cl.adapter.AddressListAdapter;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class AddressListCallback implements ResultCallback
{
  final ReceiverInfoView page;

  AddressListCallback(ReceiverInfoView page)
  {
    this.page = page;
  }

  @Override
  public final void onResult(ResponseData result)
  {
    if (result == null)
    {
      DialogHelper.showToast(page.activity, "\u7f51\u7edc\u8fde\u63a5\u53ef\u80fd\u53d1\u751f\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
      return;
    }
    if (result.isError() || !result.getSubResponse("trans").getMap("result").get("id").toString().equals("0000"))
      return;
    else
        page.addresses = page.parseAddressList(result);
    // Exactly one of the list and the empty tip shows.
    if (page.addresses.size() == 0)
    {
      page.receiverList.setVisibility(View.GONE);
      page.emptyTip.setVisibility(View.VISIBLE);
      return;
    } else {
        page.receiverList.setVisibility(View.VISIBLE);
        page.emptyTip.setVisibility(View.GONE);
        page.adapter = new AddressListAdapter(page.activity, page.addresses, page.orderItems, page.handler);
        page.receiverList.setAdapter(page.adapter);
        // Position 0 always exists here, because an empty list has already returned above.
        page.adapter.setSelectedPosition(0);
        return;
    }
  }
}
