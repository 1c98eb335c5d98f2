/*
 * Reacts to messages sent to the address list page. Message 1 changes which address is checked in
 * the adapter's item maps, and message 2 opens the delivery method page for the checked address.
 * Both cases act only while the page's receiver list is visible; when it is hidden, message 2
 * shows a toast and message 1 does nothing. Each item is a map whose "isChecked" value is the
 * string "1" or "0".
 */
package com.fenvatec.cl.checkout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.cl.util.DialogHelper;

import java.util.List;
import java.util.Map;

final class AddressPageHandler extends Handler
{
  /**
   * The page whose receiver list, adapter, activity, order items and navigator this handler reads
   * and changes.
   */
  final ReceiverInfoView page;

  AddressPageHandler(ReceiverInfoView page)
  {
    this.page = page;
  }

  @Override
  public final void handleMessage(Message message)
  {
      switch (message.what)
      {
      default:
        break;

      case 1:
          label0:
          {
              // When the list is hidden there are no addresses and
              // nothing is updated.
              if (page.receiverList.getVisibility() != View.VISIBLE)
              {
                  break label0;
              }
              List list = page.adapter.getItems();
              // arg1 is the touched row; arg2 is 1 to check that row and any other value to
              // uncheck it.
              int position = message.arg1;
              int checked = message.arg2;
              // The touched address takes the new state; checking it also unchecks any other checked address
              for (int i = 0; i < list.size(); i++) {
                  Map item = (Map)list.get(i);
                  if (i == position) {
                      if (checked == 1) {
                          item.put("isChecked", "1");
                      } else {
                          item.put("isChecked", "0");
                      }
                  } else {
                      // Example: three items with the third checked, and arg1=0, arg2=1, set the
                      // first to "1" and the third to "0". With arg2=0 only the touched row
                      // changes. The other items' "isChecked" is read only when checking, so each
                      // of them must then hold that key.
                      if (checked == 1 && item.get("isChecked").toString().equals("1")) {
                          item.put("isChecked", "0");
                      }
                  }
              }
              page.adapter.setSelectedPosition(position);
              break;
          }
          break;
      case 2:
      {
          label1:
          {
            if (page.receiverList.getVisibility() != View.VISIBLE)
              break label1;
            int i;
            List list = page.adapter.getItems();
            i=0;
            for (; ; ) {
                if (i >= list.size()) {
                    break;
                }
                Map item = (Map) list.get(i);
                // The first checked item is the one used, and returning here skips the toast
                // below.
                if (item.get("isChecked").toString().equals("1")) {
                    View detailView = (new DeliveryMethodView(page.activity, page.orderItems, item)).createView();
                    // The delivery view is pushed onto the shared navigator before it is shown, so
                    // a back press can pop it again.
                    page.navigator.push(detailView);
                    page.activity.updateContentContainerFromLeft(detailView);
                    return;
                }
                i++;
            }
            // Reached only when the list is visible but no item is checked.
            DialogHelper.showToast(page.activity,"\u8bf7\u5148\u9009\u62e9\u4e00\u4e2a\u6536\u8d27\u5730\u5740\uff01");
            break;
          }
          // Reached only when the list is hidden, through the labelled break.
          DialogHelper.showToast(page.activity, "\u8bf7\u5148\u65b0\u589e\u4e00\u4e2a\u6536\u8d27\u5730\u5740\uff01");
        break;
      }
    }
  }
}
