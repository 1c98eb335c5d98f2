/*
 * Forwards a click on a row's default-address checkbox to the adapter's checkHandler as a message
 * with what 1, arg1 set to the row position and arg2 set to 1 or 0 for the box's state.
 */
package com.fenvatec.cl.adapter;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

/**
 * 联系人信息中，默认地址勾选框对应的监听
 */
final class ReceiverCheckListener implements View.OnClickListener {

	private int position;
	private final AddressListAdapter owner;
	private int checkType;

	ReceiverCheckListener(AddressListAdapter addressListAdapter, int pos) {
		owner = addressListAdapter;
		this.position = pos;
		// 发送消息的what值
		this.checkType = 1;
	}

	public void onClick(View v) {
		CheckBox checkBox = (CheckBox) v;
		Message message = owner.checkHandler.obtainMessage();
		message.what = checkType;
		message.arg1 = position;

		// By the time the click listener runs, the checkbox has already toggled, so this reads the
		// new state.
		if (checkBox.isChecked()) {
			message.arg2 = 1;
		} else {
			message.arg2 = 0;
		}
		owner.checkHandler.sendMessage(message);
	}
}
