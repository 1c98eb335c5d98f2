/*
 * Handles the reply to saving a receiver address. A null reply shows a toast, an error reply is
 * ignored, and a result id other than "0000" shows the server's comment. On success the top two
 * views of the shared stack are replaced by a newly built receiver list page for the same order
 * items, shown sliding in from the left.
 */
package com.fenvatec.cl.checkout;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class SaveAddressCallback implements ResultCallback
{
  final ReceiverAddressPage owner;

  SaveAddressCallback(ReceiverAddressPage owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onResult(ResponseData result)
  {
    if (result == null)
    {
      DialogHelper.showToast(owner.activity, "\u4fdd\u5b58\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
      return;
    }
    if (result.isError())
    {
      return;
    }
    // "id" and "comment" are both read before the check, so the reply must contain both.
    Map resultMap = result.getSubResponse("trans").getMap("result");
    String respstat = resultMap.get("id").toString();
    String comment = resultMap.get("comment").toString();
    if (respstat.equals("0000"))
    {
      // The two pops take the address form and the old list off the stack; the new list takes
      // their place.
      owner.navigationStack.pop();
      owner.navigationStack.pop();
      // The order items pass unchanged to the new list page.
      ReceiverInfoView page = new ReceiverInfoView(owner.activity, owner.orderItems);
      owner.currentView = page.createView();
      owner.navigationStack.push(owner.currentView);
      owner.activity.updateContentContainerFromLeft(owner.currentView);
      return;
    } else {
        DialogHelper.showToast(owner.activity, comment);
    }
  }
}
