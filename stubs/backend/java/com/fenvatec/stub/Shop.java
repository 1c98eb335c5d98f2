/*
 * Stand-in for the points mall of the travel backend: product_type_req, product_list_req, the
 * cart (giftcart_s/q/d_req), delivery addresses (useraddress_q/s/d_req), shop orders
 * (product_order_create/private/detail_req) and the product pictures. The catalogue comes from
 * stubs/backend/data/mall.txt, the region names from the app's own src/main/assets/area.xml,
 * pictures are generated, the rest is kept in memory. Part of the local replacement backend, see
 * LocalBackend.
 */
package com.fenvatec.stub;

import com.fenvatec.stub.LocalBackend.Out;
import com.fenvatec.stub.LocalBackend.Req;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Shop {
	static final String PICTURES = "http://www.points-mall.example/upload/product/";
	private static final String[] PRODUCT_FIELDS = { "proid", "sortid", "points", "oldpoint", "stock", "brand",
			"recommend", "timelimit", "ishot", "isnew", "prolevel", "adtime", "pname", "shoortcontent", "convertnum" };
	/** sortid, parent, order, name. */
	private static final List<String[]> categories = new ArrayList<String[]>();
	private static final Map<String, Map<String, String>> products = new LinkedHashMap<String, Map<String, String>>();
	/** Cart rows, addresses and orders, each a map of the fields the services answer. */
	private static final List<Map<String, String>> carts = new ArrayList<Map<String, String>>();
	private static final List<Map<String, String>> addresses = new ArrayList<Map<String, String>>();
	private static final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	private static final Map<String, List<Map<String, String>>> orderLines = new LinkedHashMap<String, List<Map<String, String>>>();
	/** Region names by areaid. */
	private static final Map<String, String> areaNames = new LinkedHashMap<String, String>();
	private static int seq;

	private Shop() {
	}

	static void reset() {
		categories.clear();
		products.clear();
		carts.clear();
		addresses.clear();
		orders.clear();
		orderLines.clear();
		try {
			for (String line : Files.readAllLines(new File(LocalBackend.DATA, "mall.txt").toPath(), StandardCharsets.UTF_8)) {
				String[] f = line.trim().split("\\s+", 14);
				if (f[0].equals("S")) {
					categories.add(new String[] { f[1], f[2], f[3], f[4] });
				} else if (f[0].equals("P")) {
					String[] text = f[13].split("\\|", 2);
					List<String> values = new ArrayList<String>(Arrays.asList(f).subList(1, 13));
					values.addAll(Arrays.asList(text[0], text[1], "0"));
					Map<String, String> p = new LinkedHashMap<String, String>();
					for (int i = 0; i < PRODUCT_FIELDS.length; i++) {
						p.put(PRODUCT_FIELDS[i], values.get(i).equals("-") ? "" : values.get(i));
					}
					p.put("adtime", p.get("adtime") + " 10:00:00");
					products.put(p.get("proid"), p);
				}
			}
			NodeList areas = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(LocalBackend.DATA, "../../../src/main/assets/area.xml")).getElementsByTagName("area");
			for (int i = 0; i < areas.getLength(); i++) {
				Element area = (Element) areas.item(i);
				areaNames.put(area.getElementsByTagName("areaid").item(0).getTextContent(),
						area.getElementsByTagName("areaname").item(0).getTextContent());
			}
		} catch (Exception e) {
			throw new IllegalStateException("stub data missing: " + LocalBackend.DATA, e);
		}
	}

	private static String areaName(String areaid) {
		return areaNames.containsKey(areaid) ? areaNames.get(areaid) : "";
	}

	private static String next() {
		return String.valueOf(++seq);
	}

	private static Out put(Out o, String tag, Map<String, String> fields) {
		o.open(tag);
		for (Map.Entry<String, String> e : fields.entrySet()) {
			o.put(e.getKey(), e.getValue());
		}
		return o.close(tag);
	}

	private static Map<String, String> fields(Req r, String... names) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String name : names) {
			m.put(name, r.s(name));
		}
		return m;
	}

	/** The categories, each as its own product_type_res element under trans. */
	static String categories(Req r) {
		Out o = LocalBackend.trans("0000", "查询成功");
		for (String[] c : categories) {
			if (r.s("sortid").equals("") || r.s("sortid").equals(c[0]) || r.s("sortid").equals(c[1])) {
				o.open("product_type_res").put("sortid", c[0]).put("sname", c[3]).put("slevel", c[1].equals("0") ? "1" : "2")
						.put("sorder", c[2]).put("fsid", c[1]).close("product_type_res");
			}
		}
		return o.end();
	}

	private static boolean inCategory(String sortid, String wanted) {
		for (String[] c : categories) {
			if (c[0].equals(sortid) && c[1].equals(wanted)) {
				return true;
			}
		}
		return sortid.equals(wanted);
	}

	/** One page of the products that match the filters, sorted by points or by time added. */
	static String products(Req r) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : products.values()) {
			if ((r.s("sortid").equals("") || inCategory(p.get("sortid"), r.s("sortid")))
					&& (r.s("brand").equals("") || r.s("brand").equals(p.get("brand")))
					&& (r.s("recommend").equals("") || r.s("recommend").equals(p.get("recommend")))
					&& (r.s("timelimit").equals("") || r.s("timelimit").equals(p.get("timelimit")))
					&& (r.s("ishot").equals("") || r.s("ishot").equals(p.get("ishot")))) {
				list.add(p);
			}
		}
		final boolean byPoints = r.s("orderby").equals("points");
		final int sign = r.s("ordertype").equals("desc") ? -1 : 1;
		Collections.sort(list, new Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				return sign * (byPoints ? Integer.parseInt(a.get("points")) - Integer.parseInt(b.get("points"))
						: a.get("adtime").compareTo(b.get("adtime")));
			}
		});
		int size = Math.max(1, (int) LocalBackend.number(r.s("pagesize")));
		int page = Math.max(1, (int) LocalBackend.number(r.s("pagenum")));
		if (page == 1 && list.isEmpty()) {
			return LocalBackend.trans("1001", "暂无相关商品").end();
		}
		Out o = LocalBackend.trans("0000", "查询成功").open("product_list_res");
		for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
			Map<String, String> p = list.get(i);
			o.open("product");
			for (String field : PRODUCT_FIELDS) {
				o.put(field, p.get(field));
			}
			o.put("num", "1").put("state", "1").put("note", "").put("picname", p.get("proid") + ".png")
					.put("savepath", PICTURES + p.get("proid") + ".png").put("porder", i + 1).close("product");
		}
		return o.end();
	}

	/** A generated picture for a product: a solid square in a colour of its own. */
	static byte[] picture(String name) {
		String proid = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
		if (!products.containsKey(proid)) {
			return null;
		}
		BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((Math.abs(proid.hashCode()) % 360) / 360f, 0.55f, 0.85f);
		for (int x = 0; x < 96; x++) {
			for (int y = 0; y < 96; y++) {
				image.setRGB(x, y, x < 4 || y < 4 || x > 91 || y > 91 ? 0x555555 : rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Adds a product to the cart (id empty: a new row, or more of a product already there) or sets a row's count. */
	static String saveCart(Req r) {
		Map<String, String> p = products.get(r.s("proid"));
		int num = (int) LocalBackend.number(r.s("num"));
		if (p == null) {
			return LocalBackend.trans("1001", "商品不存在").end();
		}
		if (r.s("userid").equals("")) {
			return LocalBackend.trans("1002", "请先登录").end();
		}
		Map<String, String> row = null;
		for (Map<String, String> c : carts) {
			if (c.get("userid").equals(r.s("userid"))
					&& (r.s("id").equals("") ? c.get("proid").equals(r.s("proid")) : c.get("id").equals(r.s("id")))) {
				row = c;
			}
		}
		if (row == null && !r.s("id").equals("")) {
			return LocalBackend.trans("1003", "购物车中没有该商品").end();
		}
		int total = num + (row != null && r.s("id").equals("") ? Integer.parseInt(row.get("num")) : 0);
		if (num < 1 || total > Integer.parseInt(p.get("stock"))) {
			return LocalBackend.trans("1004", "商品库存不足").end();
		}
		if (row == null) {
			row = new LinkedHashMap<String, String>();
			row.put("id", next());
			row.put("proid", p.get("proid"));
			row.put("pname", p.get("pname"));
			row.put("points", p.get("points"));
			row.put("num", "0");
			row.put("userid", r.s("userid"));
			row.put("adtime", LocalBackend.now("yyyy-MM-dd HH:mm:ss"));
			row.put("endedittime", "");
			row.put("savepath", PICTURES + p.get("proid") + ".png");
			row.put("sortid", p.get("sortid"));
			carts.add(row);
		}
		row.put("num", String.valueOf(total));
		row.put("endedittime", LocalBackend.now("yyyy-MM-dd HH:mm:ss"));
		return LocalBackend.trans("0000", "已加入购物车").end();
	}

	static String cart(Req r) {
		Out o = LocalBackend.trans("0000", "查询成功").open("giftcart_q_res");
		for (Map<String, String> c : carts) {
			if (c.get("userid").equals(r.s("userid"))) {
				put(o, "giftcart", c);
			}
		}
		return o.end();
	}

	private static int remove(List<Map<String, String>> rows, String ids, String userid) {
		int removed = 0;
		List<String> wanted = Arrays.asList(ids.split(","));
		for (Iterator<Map<String, String>> it = rows.iterator(); it.hasNext();) {
			Map<String, String> row = it.next();
			if (wanted.contains(row.get("id")) && (userid == null || row.get("userid").equals(userid))) {
				it.remove();
				removed++;
			}
		}
		return removed;
	}

	static String deleteCart(Req r) {
		return remove(carts, r.s("ids"), null) > 0 ? LocalBackend.trans("0000", "删除成功").end()
				: LocalBackend.trans("1001", "购物车中没有该商品").end();
	}

	static String addresses(Req r) {
		Out o = LocalBackend.trans("0000", "查询成功").open("useraddress_q_res");
		for (Map<String, String> a : addresses) {
			if (a.get("userid").equals(r.s("userid"))) {
				put(o, "user", a);
			}
		}
		return o.end();
	}

	/** Saves a new address (id empty) or changes one; a default address makes the others not default. */
	static String saveAddress(Req r) {
		if (r.s("userid").equals("")) {
			return LocalBackend.trans("1002", "请先登录").end();
		}
		Map<String, String> a = fields(r, "id", "userid", "areaid", "cityid", "townid", "areamess", "address", "tel",
				"email", "linkperson", "isdefault", "postcode", "note");
		a.put("areamess", areaName(a.get("areaid")) + areaName(a.get("cityid")) + areaName(a.get("townid")));
		if (a.get("id").equals("")) {
			a.put("id", next());
		} else if (remove(addresses, a.get("id"), a.get("userid")) == 0) {
			return LocalBackend.trans("1001", "地址不存在").end();
		}
		if (a.get("isdefault").equals("1")) {
			for (Map<String, String> other : addresses) {
				if (other.get("userid").equals(a.get("userid"))) {
					other.put("isdefault", "0");
				}
			}
		}
		addresses.add(a);
		return LocalBackend.trans("0000", "保存成功").end();
	}

	static String deleteAddress(Req r) {
		return remove(addresses, r.s("ids"), null) > 0 ? LocalBackend.trans("0000", "删除成功").end()
				: LocalBackend.trans("1001", "地址不存在").end();
	}

	/**
	 * Exchanges points for products: prices come from the catalogue, gold-only products need a
	 * gold member, the points must be available (Total_reward less Pay_reward) and are added to
	 * Pay_reward, the stock goes down and the cart rows the order names are removed.
	 */
	static String createOrder(Req r) {
		Member m = LocalBackend.members.get(r.s("userid"));
		if (m == null) {
			return LocalBackend.trans("1001", "请先登录会员").end();
		}
		List<Req> details = r.all("product_order_detail");
		int points = 0;
		int count = 0;
		for (Req d : details) {
			Map<String, String> p = products.get(d.s("proid"));
			int num = (int) LocalBackend.number(d.s("num"));
			if (p == null || num < 1) {
				return LocalBackend.trans("1002", "商品不存在").end();
			}
			if (num > Integer.parseInt(p.get("stock"))) {
				return LocalBackend.trans("1003", p.get("pname") + "库存不足").end();
			}
			if (p.get("prolevel").equals("1") && "CLYGJC_CZZ259_VIP888_CLYG01".contains(m.corpId)) {
				return LocalBackend.trans("1004", p.get("pname") + "仅限金卡会员兑换").end();
			}
			points += num * Integer.parseInt(p.get("points"));
			count += num;
		}
		if (details.isEmpty()) {
			return LocalBackend.trans("1002", "请选择商品").end();
		}
		if (points > m.totalReward - m.payReward) {
			return LocalBackend.trans("1005", "您的可用积分不足").end();
		}
		m.payReward += points;
		String orderId = "JF" + LocalBackend.now("yyyyMMdd") + String.format("%04d", ++seq);
		List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
		StringBuilder cartIds = new StringBuilder();
		for (Req d : details) {
			Map<String, String> p = products.get(d.s("proid"));
			int num = (int) LocalBackend.number(d.s("num"));
			p.put("stock", String.valueOf(Integer.parseInt(p.get("stock")) - num));
			p.put("convertnum", String.valueOf(Integer.parseInt(p.get("convertnum")) + num));
			Map<String, String> line = new LinkedHashMap<String, String>();
			line.put("proid", p.get("proid"));
			line.put("sortid", p.get("sortid"));
			line.put("proname", p.get("pname"));
			line.put("num", String.valueOf(num));
			line.put("points", String.valueOf(num * Integer.parseInt(p.get("points"))));
			line.put("money", "");
			lines.add(line);
			cartIds.append(d.s("id")).append(',');
		}
		remove(carts, cartIds.toString(), m.id);
		Map<String, String> order = fields(r, "num", "points", "money", "userid", "username", "linkperson", "tel",
				"delivery", "postcode", "areaid", "cityid", "townid");
		order.put("num", String.valueOf(count));
		order.put("points", String.valueOf(points));
		order.put("adtime", LocalBackend.now("yyyy-MM-dd HH:mm:ss"));
		order.put("note", r.s("note"));
		order.put("ordertype", r.s("ordertype"));
		order.put("state", "1");
		order.put("checkstate", "0");
		order.put("address", r.s("address"));
		LinkedHashMap<String, String> withId = new LinkedHashMap<String, String>();
		withId.put("orderid", orderId);
		withId.putAll(order);
		orders.add(0, withId);
		orderLines.put(orderId, lines);
		return LocalBackend.trans("0000", "兑换成功").open("product_order_res").put("orderid", orderId).end();
	}

	static String orders(Req r) {
		Out o = LocalBackend.trans("0000", "查询成功").open("product_order_private_res");
		for (Map<String, String> order : orders) {
			String day = order.get("adtime").substring(0, 10);
			if (order.get("userid").equals(r.s("userid")) && (r.s("begindt").equals("") || day.compareTo(r.s("begindt")) >= 0)
					&& (r.s("enddate").equals("") || day.compareTo(r.s("enddate")) <= 0)) {
				put(o, "order", order);
			}
		}
		return o.end();
	}

	static String orderDetail(Req r) {
		for (Map<String, String> order : orders) {
			if (order.get("orderid").equals(r.s("orderid"))) {
				Out o = LocalBackend.trans("0000", "查询成功").open("product_order_detail_res");
				for (Map.Entry<String, String> e : order.entrySet()) {
					o.put(e.getKey(), e.getValue());
				}
				for (Map<String, String> line : orderLines.get(order.get("orderid"))) {
					put(o, "order_detail", line);
				}
				return o.end();
			}
		}
		return LocalBackend.trans("1001", "订单不存在").end();
	}
}
