package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.adapter.CouponListAdapter;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.HashMap;
import java.util.Map;

final class CouponQueryCallback implements ResultCallback {
	final CouponListView outer;

	CouponQueryCallback(CouponListView paramCouponListView) {
		this.outer = paramCouponListView;
	}

	@Override
	public final void onResult(ResponseData paramResponseData) {
		if (paramResponseData == null) {
			DialogHelper.showToast(this.outer.activity,
					"数据查询异常，请稍后再试！");
			return;
		}
		if (paramResponseData.isError()) {
			DialogHelper.showToast(this.outer.activity,
					paramResponseData.getErrorMessage());
			return;
		}
		Map localResultMap = paramResponseData.getSubResponse(
				"trans").getMap("result");
		String str1 = localResultMap.get("id").toString();
		String str2 = localResultMap.get("comment").toString();
		if (!str1.equals("0000")) {
			this.outer.showToast(str2);
			return;
		}
		this.outer.usableCoupons = paramResponseData
				.getSubResponse("trans").getSubResponse("couticket_res")
				.getSubResponse("usable");
		this.outer.unusableCoupons = paramResponseData
				.getSubResponse("trans").getSubResponse("couticket_res")
				.getSubResponse("unusable");
		int j = this.outer.usableCoupons.getMapList("couticket")
				.size();
		int k = this.outer.unusableCoupons.getMapList("couticket")
				.size();
		if (j == 0) {
			this.outer.noCouponTip.setVisibility(View.VISIBLE);
			this.outer.usableListView.setVisibility(View.GONE);
			return;
		} else {
			// first entry lets the user choose no coupon
			Map<String, String> map = new HashMap();
			map.put("cid", "");
			map.put("cPrice", "0.0");
			map.put("cname", "不使用");
			this.outer.usableList.add(map);
			for (int m = 0; m < j; m++) {
				ResponseData localResponseData4 = new ResponseData(
						(Map) this.outer.usableCoupons
								.getMapList("couticket").get(m));
				Map localMap = new HashMap();
				localMap.put("cid", localResponseData4.getString("cid"));
				localMap.put("cPrice", localResponseData4.getString("price"));
				localMap.put("cname", localResponseData4.getString("cname"));
				this.outer.usableList.add(localMap);
			}
			this.outer.usableAdapter = new CouponListAdapter(
					this.outer.activity, this.outer.usableList,
					this.outer.extraMap, "1");
			this.outer.usableListView.setAdapter(
					this.outer.usableAdapter);
			if (k <= 0)
				return;
		}

		this.outer.unusableLayout.setVisibility(View.VISIBLE);

		for (int n = 0; n < k; n++) {
			ResponseData localResponseData3 = new ResponseData(
					(Map) this.outer.unusableCoupons
							.getMapList("couticket").get(n));
			Map localMap2 = new HashMap();
			localMap2.put("cid", localResponseData3.getString("cid"));
			localMap2.put("cPrice", localResponseData3.getString("price"));
			localMap2.put("cname", localResponseData3.getString("cname"));
			this.outer.unusableList.add(localMap2);
		}
		this.outer.unusableAdapter =
				new CouponListAdapter(this.outer.activity,
						this.outer.unusableList, this.outer.extraMap, "2");
		this.outer.unusableListView.setAdapter(
				this.outer.unusableAdapter);

	}
}
