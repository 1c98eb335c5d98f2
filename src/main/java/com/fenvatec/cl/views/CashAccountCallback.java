/*
 * Handles the reply to the cash-account query started by CashMainView and writes the outcome
 * straight into that view's fields. A null reply or a transport error only shows a toast. A result
 * id of "0000" stores the creditacount_res map and amount, shows the balance and enables both
 * rows. Any other id disables both rows and marks them as not opened.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class CashAccountCallback implements ResultCallback
{
	final CashMainView owner;

	CashAccountCallback(CashMainView cashMainView)
	{
		owner = cashMainView;
	}

	@Override
	public final void onResult(ResponseData resData)
	{
		if (resData == null)
		{
			DialogHelper.showToast(owner.activity, "数据查询异常，请稍后再试！");
			return;
		}
		String errorCode;
		String errorMessage;
		if (resData.isError() == false)
		{
			ResponseData info = resData.getSubResponse("trans");
			Map resultInfo = info.getMap("result");
			errorCode = resultInfo.get("id").toString();
			if (errorCode.equals("0000"))
			{
				owner.accountInfo = resData.getSubResponse("trans").getMap("creditacount_res");
				owner.amount = owner.accountInfo.get("amount").toString();
				// The amount is shown as stored, after the yuan sign: amount 12.50 becomes
				// '￥12.50'.
				owner.leftTotal.setText("￥" + owner.amount);
				owner.detailRow.setEnabled(true);
				owner.psRow.setEnabled(true);
				owner.detailNoTip.setText("");
				owner.psNoTip.setText("");
			}
			else
			{
				owner.detailRow.setEnabled(false);
				owner.psRow.setEnabled(false);
				owner.leftTotal.setText("未开通");
				owner.detailNoTip.setText("未开通");
				owner.psNoTip.setText("未开通");
				return;
			}
		}
		else
		{
			errorMessage = resData.getErrorMessage();
			DialogHelper.showToast(owner.activity, errorMessage);
			return;
		}
	}
}
