/*
 * Reads a trans element from an XML string into a Contact, filling code, message, url and version
 * code from its child tags. Tags before the trans start tag are skipped. The result is null when
 * no trans element appears.
 */
package com.fenvatec.cl.http;

import android.util.Xml;

import com.fenvatec.cl.model.Contact;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 名称：TransXmlParser
 * 功能：解析trans节点的XML字符串
 */
public final class TransXmlParser {

	public static Contact parseTrans(String xml) throws IOException, XmlPullParserException {
		XmlPullParser mXmlPullParser = Xml.newPullParser();
		mXmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
		Contact contact = null;
		int eventType = mXmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if ("trans".equals(mXmlPullParser.getName())) {
					// A later trans start tag replaces the contact, so only fields read after the
					// last trans element are returned.
					contact = new Contact();
				} else if (contact != null) {
					if ("id".equals(mXmlPullParser.getName())) {
						// nextText moves past the child's end tag, so the following event belongs
						// to the next sibling.
						contact.setCode(mXmlPullParser.nextText());
					} else if ("comment".equals(mXmlPullParser.getName())) {
						contact.setMessage(mXmlPullParser.nextText());
					} else if ("msg".equals(mXmlPullParser.getName())) {
						// The comment and msg tags both set the message, so whichever comes
						// later in the document wins.
						contact.setMessage(mXmlPullParser.nextText());
					} else if ("url".equals(mXmlPullParser.getName())) {
						contact.setUrl(mXmlPullParser.nextText());
					} else if ("version_code".equals(mXmlPullParser.getName())) {
						contact.setVersionCode(mXmlPullParser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				"trans".equals(mXmlPullParser.getName());
				break;
			}
			//如果xml没有结束，则导航到下一个节点
			eventType = mXmlPullParser.next();
		}
		return contact;
	}
}
