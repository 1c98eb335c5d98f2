package com.fenvatec.cl.adapter;

import android.view.View;

import com.fenvatec.cl.checkout.ReceiverAddressPage;

import java.util.Map;

/**
 * 编辑按钮对应的监听
 */
final class EditInfoClickListener implements View.OnClickListener {

	private final Map item;
	private final AddressListAdapter owner;

	EditInfoClickListener(AddressListAdapter addressListAdapter, Map map) {
		owner = addressListAdapter;
		item = map;
	}

	/**
	 * Builds the address page with "2", this entry and the area list. The view is stored on the
	 * adapter and pushed onto DialogStack before it is shown through updateContentContainerFromLeft.
	 */
	public void onClick(View v) {

		ReceiverAddressPage addressPage = new ReceiverAddressPage(owner.activity, "2", item, owner.orderItems);
		owner.dialogView = addressPage.createView();
		owner.dataManager.push(owner.dialogView);
		owner.activity.updateContentContainerFromLeft(owner.dialogView);
	}
}
