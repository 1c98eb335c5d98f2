/*
 * Processes one page of the credit record query made by CashDetailView. On a "0000" reply it
 * copies each detail entry field by field into a plain map and appends the rows to the owner's
 * adapter. It sets hasMore from the page size. An empty first page instead hides the list and
 * shows the no-record tip, while null replies, transport errors and other result codes show a
 * toast.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 返利明细查询结果回调
 * */
final class CreditRecordCallback implements ResultCallback
{
	final CashDetailView owner;

	CreditRecordCallback(CashDetailView cashDetailView)
	{
		owner = cashDetailView;
	}

	/**
	 * Handles the credit record query; each answer ends the list's loading state, or hides the list
	 * when there are no records.
	 */
	@Override
	public final void onResult(ResponseData resData)
	{
		if (resData == null)
		{
			DialogHelper.showToast(owner.activity, "网络连接可能发生错误，请检查网络！");
			owner.cashListView.finishLoading();
			return;
		}
		String errorCode;
		if (resData.isError() == false)
		{
			ResponseData info = resData.getSubResponse("trans");
			Map resultInfo = info.getMap("result");
			errorCode = resultInfo.get("id").toString();
			// Read before the code check because a non-"0000" reply shows this comment as its
			// toast.
			String comment = resultInfo.get("comment").toString();
			if (errorCode.equals("0000"))
			{
				// Only the five listed keys are copied from each detail entry; any other fields in
				// the reply are dropped.
				List<Map<String, Object>> temp = new ArrayList<Map<String, Object>>();
				info = resData.getSubResponse("trans");

				ResponseData info2 = info
						.getSubResponse("creditpaymess_res");
				List<Map> listData = info2.getMapList("details");
				for (int i = 0; i < listData.size(); i++)
				{
					ResponseData r = new ResponseData(listData.get(i));
					Map<String, Object> itemMap = new HashMap<String, Object>();
					itemMap.put("res_id", r.getString("res_id"));
					itemMap.put("sale_credit", r.getString("sale_credit"));
					itemMap.put("reward_credit", r.getString("reward_credit"));
					itemMap.put("sale_date", r.getString("sale_date"));
					itemMap.put("remark", r.getString("remark"));
					temp.add(itemMap);
				}

				owner.records = temp;
				// An empty page after the first still goes through addItems so loading ends and
				// hasMore turns off; only an empty page when page is 1 or less shows the no-record
				// tip, and that branch does not call finishLoading.
				if (owner.records.size() > 0 || owner.page > 1)
				{
					owner.adapter.addItems(owner.records);
					// A page of fewer than 10 rows is taken as the last: 7 rows set hasMore false,
					// while 10 rows set it true and allow another load.
					if (owner.records != null && owner.records.size() < 10)
					{
						owner.cashListView.setHasMore(false);
					}
					else
					{
						owner.cashListView.setHasMore(true);
					}
					owner.cashListView.finishLoading();
				}
				else
				{
					owner.cashInfoLayout.setVisibility(View.GONE);
					owner.noCashTip.setVisibility(View.VISIBLE);
				}
				return;
			}
			// Any other code shows its comment
			DialogHelper.showToast(owner.activity, comment);
			owner.cashListView.finishLoading();
		}
		else
		{
			DialogHelper.showToast(owner.activity, resData.getErrorMessage());
			owner.cashListView.finishLoading();
			return;
		}
	}
}
