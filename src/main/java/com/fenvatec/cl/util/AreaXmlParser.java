package com.fenvatec.cl.util;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

public final class AreaXmlParser {

	/**
	 * 解析地区Xml，每个area元素得到一个{@link java.util.Map}
	 */
	public static List parseXml(InputStream stream) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// AreaXmlHandler matches elements by localName, which only a namespace-aware parser fills in.
		factory.setNamespaceAware(true);
		AreaXmlHandler handler = new AreaXmlHandler();
		// Exceptions from the parser or handler propagate, so a malformed document returns no
		// partial list.
		factory.newSAXParser().parse(stream, handler);
		return handler.getAreas();
	}
}
