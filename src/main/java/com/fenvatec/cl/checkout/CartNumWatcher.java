/*
 * Validates the quantity in the detail page's quantity text and recomputes the total points from
 * it. On each text change it strips the trailing suffix and parses the number. Values above 10000
 * or below 1 are reset to 1 with a toast. Otherwise the number goes into the shared params map,
 * and quantity times unit points goes into the sum text. Empty text or any parse failure is
 * swallowed, which leaves params and the sum unchanged.
 */
package com.fenvatec.cl.checkout;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvatec.cl.util.DialogHelper;

/**
 * Keeps changeNum in params within 1 to 10000 and updates the total points whenever
 * the quantity text changes.
 */
final class CartNumWatcher implements TextWatcher {

	final ProductDetailPage owner;

	CartNumWatcher(ProductDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String numText = owner.changeShowNumText.getText().toString();
		// Drops the last character, the 份 suffix, so "3份" becomes "3".
		numText = numText.substring(0, numText.length() - 1);
		try {
			int num = Integer.parseInt(numText);
			if (num > 10000) {
				owner.params.put("changeNum", "1");
				owner.changeShowNumText.setText("1");
				DialogHelper.showToast(owner.activity, "兑换数量不能超过10000个");
			} else if (num <= 0) {
				owner.params.put("changeNum", "1");
				owner.changeShowNumText.setText("1");
				DialogHelper.showToast(owner.activity, "兑换数量不能小于1个");
			} else {
				owner.params.put("changeNum", String.valueOf(num));
				String nowPoints = owner.nowPointsText.getText().toString();
				int nowPointsNum = 0;// 此时此刻兑换的总积分
				// With quantity 3 and unit points 50, the sum text shows 150.
				nowPointsNum = num * Integer.parseInt(nowPoints);
				owner.sumPointsText.setText(nowPointsNum + "");
			}
		} catch (Exception e) {
		}
	}
}
