/*
 * Handles a tap on a bank row. It reads the tapped bank's map from the panel's banks list and
 * stores its name and a derived bank code back into the panel. It then builds the payment view
 * from the panel's state, shows that view and pops the panel's navigator.
 */
package com.fenvatec.cl.views;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 银行列表事件监听器
 * 
 *
 */
final class BankItemClickListener	implements AdapterView.OnItemClickListener
{
  final BankSelectPanel panel;
  
  BankItemClickListener(BankSelectPanel panel) {
		this.panel = panel;
	}
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
	  this.panel.bankName = ((Map)this.panel.banks.get(position)).get("name").toString();
	  this.panel.bankCode = ("bank" + ((Map)this.panel.banks.get(position)).get("id").toString().toLowerCase());
	  String bankId = ((Map)this.panel.banks.get(position)).get("id").toString().trim();
    // Only a leading capital P is lowercased, and the rest keeps its case: id "P12" gives
    // "bankp12", while id "ABC" gives "bankABC".
    if (bankId.substring(0, 1).equals("P"))
    {
      String currentType = bankId.substring(0, 1).toLowerCase().toString() + bankId.substring(1).toString().trim();
      this.panel.bankCode = ("bank" + currentType);
    }
    else
    {
      this.panel.bankCode = ("bank" + bankId);
    }

    View mView = new TicketOrderPayView(this.panel.activity, this.panel.response,
    		this.panel.bankName, this.panel.bankCode, this.panel.payType, this.panel.extras)
    .createView();
    this.panel.activity.updateContentContainer(mView);
    this.panel.navigator.pop();
  }
}
