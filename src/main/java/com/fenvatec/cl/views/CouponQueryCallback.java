/*
 * Fills the coupon list screen from a coupon query response. A null response, an error response or
 * a result id other than "0000" ends the work with a toast. Otherwise it reads the usable and
 * unusable coupon groups under trans/couticket_res. Usable coupons are copied into
 * cid/cPrice/cname maps after a leading "no coupon" entry and bound to an adapter flagged "1".
 * Unusable coupons fill their own layout through an adapter flagged "2".
 */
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
	public final void onResult(ResponseData response) {
		if (response == null) {
			DialogHelper.showToast(this.outer.activity,
					"数据查询异常，请稍后再试！");
			return;
		}
		if (response.isError()) {
			DialogHelper.showToast(this.outer.activity,
					response.getErrorMessage());
			return;
		}
		// Success is judged by the "id" inside trans/result; its "comment" is the text shown when
		// the id is not "0000".
		Map result = response.getSubResponse(
				"trans").getMap("result");
		String resultCode = result.get("id").toString();
		String resultComment = result.get("comment").toString();
		if (!resultCode.equals("0000")) {
			this.outer.showToast(resultComment);
			return;
		}
		this.outer.usableCoupons = response
				.getSubResponse("trans").getSubResponse("couticket_res")
				.getSubResponse("usable");
		this.outer.unusableCoupons = response
				.getSubResponse("trans").getSubResponse("couticket_res")
				.getSubResponse("unusable");
		int j = this.outer.usableCoupons.getMapList("couticket")
				.size();
		int k = this.outer.unusableCoupons.getMapList("couticket")
				.size();
		// When j is 0, the empty tip replaces the usable list and the method returns, so the
		// unusable section is never shown, whatever k is.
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
				ResponseData coupon = new ResponseData(
						(Map) this.outer.usableCoupons
								.getMapList("couticket").get(m));
				Map couponItem = new HashMap();
				couponItem.put("cid", coupon.getString("cid"));
				// The server's "price" key is stored as "cPrice", the key that
				// CouponItemClickListener reads when a row is tapped.
				couponItem.put("cPrice", coupon.getString("price"));
				couponItem.put("cname", coupon.getString("cname"));
				this.outer.usableList.add(couponItem);
			}
			this.outer.usableAdapter = new CouponListAdapter(
					this.outer.activity, this.outer.usableList,
					this.outer.extraMap, "1");
			this.outer.usableListView.setAdapter(
					this.outer.usableAdapter);
			// With usable coupons but k of 0, the unusable layout keeps whatever visibility it
			// already had.
			if (k <= 0)
				return;
		}

		this.outer.unusableLayout.setVisibility(View.VISIBLE);

		for (int n = 0; n < k; n++) {
			ResponseData coupon = new ResponseData(
					(Map) this.outer.unusableCoupons
							.getMapList("couticket").get(n));
			Map couponItem = new HashMap();
			couponItem.put("cid", coupon.getString("cid"));
			couponItem.put("cPrice", coupon.getString("price"));
			couponItem.put("cname", coupon.getString("cname"));
			this.outer.unusableList.add(couponItem);
		}
		this.outer.unusableAdapter =
				new CouponListAdapter(this.outer.activity,
						this.outer.unusableList, this.outer.extraMap, "2");
		this.outer.unusableListView.setAdapter(
				this.outer.unusableAdapter);

	}
}
