/*
 * Turns an order-list XML string into a list of FlightSegment objects using a pull parser. Each
 * order start tag opens a new segment, and the known child tags fill its fields from their text.
 * The matching end tag then adds the segment to the list.
 */
package com.fenvatec.cl.http;

import android.util.Xml;

import com.fenvatec.cl.model.FlightSegment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 本类负责解析订单列表的Xml到{@link FlightSegment}对象中。
 */
public final class OrderXmlParser {

	/**
	 * 将订单列表的Xml串解析出来存入一个列表中
	 * @param xml 要被解析的Xml字符串
	 * @return 被解析出来的列表
	 * @throws IOException 解析流发生错误时
	 * @throws XmlPullParserException 解析过程发生错误时
	 */
	public static List parseOrders(String xml) throws IOException,
			XmlPullParserException {
		XmlPullParser xmlParser = Xml.newPullParser();
		xmlParser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
		FlightSegment fsNode = null;
		List orderList = null;
		// Each nextText call below also moves the parser onto the child's end tag, so the next
		// event is the following sibling.
		for (int i = xmlParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = xmlParser
				.next())
			switch (i) {
			default:
				break;
			case XmlPullParser.START_DOCUMENT:
				// The list is created at the document start, so XML with no order elements yields
				// an empty list.
				orderList = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				if ("order".equals(xmlParser.getName())) {
					fsNode = new FlightSegment();
					break;
				}
				// Child tags outside an open order element are ignored.
				if (fsNode == null)
					break;
				if ("book".equals(xmlParser.getName())) {
					// nextText requires the element to hold only text; a nested element makes it
					// throw XmlPullParserException.
					fsNode.setBookStatus(xmlParser.nextText());
					break;
				}
				if ("pnr".equals(xmlParser.getName())) {
					fsNode.setPnr(xmlParser.nextText());
					break;
				}
				if ("resid".equals(xmlParser.getName())) {
					fsNode.setOrderId(xmlParser.nextText());
					break;
				}
				if ("tkt_price".equals(xmlParser.getName())) {
					fsNode.setTicketPrice(xmlParser.nextText());
					break;
				}
				if ("tax_fee".equals(xmlParser.getName())) {
					fsNode.setTaxFee(xmlParser.nextText());
					break;
				}
				if ("yq".equals(xmlParser.getName())) {
					fsNode.setFuelSurcharge(xmlParser.nextText());
					break;
				}
				if ("ins_price".equals(xmlParser.getName())) {
					fsNode.setInsurancePrice(xmlParser.nextText());
					break;
				}
				if ("price".equals(xmlParser.getName())) {
					fsNode.setPrice(xmlParser.nextText());
					break;
				}
				if ("oth_fee".equals(xmlParser.getName())) {
					fsNode.setOtherFee(xmlParser.nextText());
					break;
				}
				if ("memberid".equals(xmlParser.getName())) {
					fsNode.setMemberId(xmlParser.nextText());
					break;
				}
				if ("reg".equals(xmlParser.getName())) {
					fsNode.setPassword(xmlParser.nextText());
					break;
				}
				if ("depCode".equals(xmlParser.getName())) {
					//出发机场代码
					fsNode.setDepartCode(xmlParser.nextText());
					break;
				}
				if ("depCity".equals(xmlParser.getName())) {
					//出发城市
					fsNode.setDepartCity(xmlParser.nextText());
					break;
				}
				if ("reaCode".equals(xmlParser.getName())) {
					//到达机场代码
					fsNode.setArriveCode(xmlParser.nextText());
					break;
				}
				if ("reaCity".equals(xmlParser.getName())) {
					//到达城市
					fsNode.setArriveCity(xmlParser.nextText());
				}
				// Unrecognised tag names reach this point and leave the segment unchanged.
				break;
			case XmlPullParser.END_TAG:
				// A second order start tag before the first one closes replaces the open segment,
				// so the earlier one is never added.
				if ("order".equals(xmlParser.getName()) && fsNode != null) {
					//订单结束
					orderList.add(fsNode);
					// Clearing the segment means child tags after this order's end are ignored
					// until the next order begins.
					fsNode = null;
				}
				break;
			}

		return orderList;
	}
}
