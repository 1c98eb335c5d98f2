/*
 * Stand-in for the member database of the travel backend (the cgishell .pl member scripts and
 * the sbnservice account services). Part of the local replacement backend, see LocalBackend.
 */
package com.fenvatec.stub;

import java.util.ArrayList;
import java.util.List;

/** One member as the local backend keeps it; tests may read and set these fields. */
public final class Member {
	public final String id;
	public String password;
	public String name;
	public String mobile;
	public String email;
	/** NI, PP, ID, SD, DD or OD; empty until the member sets it. */
	public String cardType = "";
	public String cardId = "";
	/** Sent back as Corp_ID at login; the mall treats members outside the plain corps as gold. */
	public String corpId = LocalBackend.CORP_ID;
	/** Serial number of the current login; empty when logged out. */
	public String serial = "";
	public int totalReward;
	public int payReward;
	/** Cash account balance (yuan) and its pay password; without one the account is not open. */
	public double cash;
	public String payPass;
	/** Frequent travellers: name, id_type, card_id, tel, birthday. */
	public final List<String[]> travellers = new ArrayList<String[]>();
	/** Cash account lines: res_id, sale_credit, reward_credit, sale_date, remark. */
	public final List<String[]> cashRecords = new ArrayList<String[]>();
	public final List<Coupon> coupons = new ArrayList<Coupon>();

	Member(String id) {
		this.id = id;
	}

	/** A ticket coupon: usable on an order whose total reaches minTotal, once. */
	public static final class Coupon {
		public final String cid;
		public final String name;
		public final int price;
		public final int minTotal;
		/** The order that used it; empty while unused. */
		public String resId = "";

		Coupon(String cid, String name, int price, int minTotal) {
			this.cid = cid;
			this.name = name;
			this.price = price;
			this.minTotal = minTotal;
		}
	}
}
