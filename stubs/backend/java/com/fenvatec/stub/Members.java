/*
 * Stand-in for the member services of the travel backend: the cgishell scripts login_member,
 * log_out, get_password, member_mod, reg_id, reg_info and reg_mod, and the XML services
 * register_req and advice_req (feedback). Part of the local replacement backend, see LocalBackend.
 */
package com.fenvatec.stub;

import com.fenvatec.stub.LocalBackend.Out;
import com.fenvatec.stub.LocalBackend.Req;

import java.util.ArrayList;
import java.util.List;

final class Members {
	/** Feedback as received: memberid, tel, email, content. */
	static final List<String[]> feedback = new ArrayList<String[]>();
	private static int serials;

	private Members() {
	}

	/**
	 * A new member gets two ticket coupons and a cash account whose first pay password is sent to
	 * the member's mobile by SMS.
	 */
	static Member register(String id, String password, String name, String mobile, String email) {
		Member m = new Member(id);
		m.password = password;
		m.name = name;
		m.mobile = mobile;
		m.email = email;
		m.coupons.add(new Member.Coupon(id + "01", "新会员机票立减30元", 30, 500));
		m.coupons.add(new Member.Coupon(id + "02", "机票满1500元减100元", 100, 1500));
		m.payPass = LocalBackend.sendSms(mobile);
		LocalBackend.members.put(id, m);
		return m;
	}

	private static String checkRegistration(String id, String password, String mobile) {
		if (id.equals("") || password.equals("") || mobile.equals("")) {
			return "请填写完整的注册信息";
		}
		return LocalBackend.members.containsKey(id) ? "该用户名已被注册" : null;
	}

	static String regId(Req r) {
		String problem = checkRegistration(r.s("User_ID"), r.s("Password"), r.s("Mobile"));
		if (problem != null) {
			return LocalBackend.error(problem);
		}
		register(r.s("User_ID"), r.s("Password"), r.s("Last_name") + r.s("First_name"), r.s("Mobile"), r.s("Email"));
		return LocalBackend.info().end();
	}

	static String registerReq(Req r) {
		String problem = checkRegistration(r.s("user_id"), r.s("password"), r.s("mobile"));
		if (problem != null) {
			return LocalBackend.trans("1001", problem).end();
		}
		register(r.s("user_id"), r.s("password"), r.s("last_name") + r.s("first_name"), r.s("mobile"), r.s("email"));
		return LocalBackend.trans("0000", "注册成功，请登录").end();
	}

	/** Every login gets a new serial number; the previous one stops working. */
	static String login(Req r) {
		Member m = LocalBackend.members.get(r.s("User_ID"));
		if (m == null || !m.password.equals(r.s("Password"))) {
			return LocalBackend.error("用户名或密码错误");
		}
		m.serial = String.format("%08d%04d", System.currentTimeMillis() % 100000000L, ++serials);
		return LocalBackend.info().put("Serial_no", m.serial).put("Name", m.name).put("Mobile", m.mobile)
				.put("Total_reward", m.totalReward).put("Pay_reward", m.payReward).put("Corp_ID", m.corpId).end();
	}

	static String logout(Req r) {
		Member m = LocalBackend.session(r.s("User_ID"), r.s("Serial_no"));
		if (m != null) {
			m.serial = "";
		}
		return LocalBackend.info().end();
	}

	/** Sends the password by SMS to the member's mobile (Ver_type U: Field is the user id). */
	static String findPassword(Req r) {
		Member found = null;
		for (Member m : LocalBackend.members.values()) {
			if (r.s("Ver_type").equals("U") ? m.id.equals(r.s("Field")) : m.mobile.equals(r.s("Field"))) {
				found = m;
			}
		}
		if (found == null) {
			return LocalBackend.error("该用户不存在");
		}
		LocalBackend.smsCodes.put(found.mobile, found.password);
		return LocalBackend.info().end();
	}

	static String changePassword(Req r) {
		Member m = LocalBackend.members.get(r.s("User_ID"));
		if (m == null) {
			return LocalBackend.error("该用户不存在");
		}
		if (r.s("Password").length() < 6) {
			return LocalBackend.error("密码不能少于6位");
		}
		m.password = r.s("Password");
		return LocalBackend.info().end();
	}

	/** Info_type I: the member's own data; C: the frequent travellers. */
	static String info(Req r) {
		Member m = LocalBackend.session(r.s("User_ID"), r.s("Serial_no"));
		if (m == null) {
			return LocalBackend.error("登录已失效，请重新登录");
		}
		Out o = LocalBackend.info();
		if (r.s("Info_type").equals("C")) {
			for (String[] t : m.travellers) {
				o.open("custinfo").put("name", t[0]).put("id_type", t[1]).put("card_id", t[2]).put("tel", t[3])
						.put("birthday", t[4]).close("custinfo");
			}
			return o.end();
		}
		return o.put("Name", m.name).put("Total_reward", m.totalReward).put("Pay_reward", m.payReward)
				.put("Mobile", m.mobile).put("Email", m.email).put("ID_type", m.cardType).put("Card_ID", m.cardId).end();
	}

	/**
	 * Info_type V: the member's own data. I: a frequent traveller, option I adds and X modifies the
	 * one named by User_name and Card_ID; cust is name:id_type:card_id:tel:birthday. C: deletes the
	 * traveller named in cust.
	 */
	static String modify(Req r) {
		Member m = LocalBackend.session(r.s("User_ID"), r.s("Serial_no"));
		if (m == null) {
			return LocalBackend.error("登录已失效，请重新登录");
		}
		String type = r.s("Info_type");
		if (type.equals("V")) {
			m.name = r.s("User_name");
			m.mobile = r.s("Mobile");
			m.cardType = r.s("Card_type");
			m.cardId = r.s("Card_ID");
			m.email = r.s("Email");
			return LocalBackend.info().end();
		}
		String[] cust = (r.s("cust") + ":::::").split(":", -1);
		String[] traveller = { cust[0], cust[1], cust[2], cust[3], cust[4] };
		if (type.equals("I") && r.s("option").equals("I")) {
			if (traveller[0].equals("") || traveller[2].equals("")) {
				return LocalBackend.error("请填写旅客姓名和证件号码");
			}
			if (findTraveller(m, traveller[0], traveller[2]) >= 0) {
				return LocalBackend.error("该旅客已存在");
			}
			m.travellers.add(traveller);
			return LocalBackend.info().end();
		}
		int at = type.equals("C") ? findTraveller(m, cust[0], cust[2]) : findTraveller(m, r.s("User_name"), r.s("Card_ID"));
		if (at < 0) {
			return LocalBackend.error("未找到该旅客");
		}
		if (type.equals("C")) {
			m.travellers.remove(at);
		} else {
			m.travellers.set(at, traveller);
		}
		return LocalBackend.info().end();
	}

	static int findTraveller(Member m, String name, String cardId) {
		for (int i = 0; i < m.travellers.size(); i++) {
			if (m.travellers.get(i)[0].equals(name) && m.travellers.get(i)[2].equals(cardId)) {
				return i;
			}
		}
		return -1;
	}

	static String advice(Req r) {
		if (r.s("content").equals("")) {
			return LocalBackend.trans("1001", "请填写反馈内容").end();
		}
		feedback.add(new String[] { r.s("memberid"), r.s("tel"), r.s("email"), r.s("content") });
		return LocalBackend.trans("0000", "您的反馈意见已发送成功").end();
	}
}
