/*
 * Parses an XML stream with DOM and flattens it into a map keyed by the name of each leaf's parent
 * element. walkNode recurses through the tree and hands each leaf to addElement, which stores the
 * leaf's name and value in the entry for that parent name. When a parent name recurs with a field
 * already present, the entry becomes a list of maps, so each repeated parent gets its own map. The
 * single map is shared by every call during one parse.
 */
package com.fenvatec.cl.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 数据解析工具类
 *
 */
public final class DomXmlParser {

	@SuppressWarnings("unchecked")
	public static Map parseXml(InputStream stream) {
		long start = System.currentTimeMillis();
		Document document = null;
		Map map = new HashMap();
		DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			builder = null;
		}

		try {
			document = builder.parse(stream);
		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Only the document element's children are walked, so the root's name appears only as the
		// parent key of leaves directly beneath it.
		NodeList elements = document.getDocumentElement().getChildNodes();

		for (int i = 0; i < elements.getLength(); i++) {
			walkNode(elements.item(i), map);
		}

		Log.v("data", map.toString());

		// A failure while closing is ignored, since the map is already complete.
		try {
			stream.close();
		} catch (Exception e) {

		}
		long end = System.currentTimeMillis();
		// Logs the parse time in milliseconds.
		Log.v("xml_cost", new StringBuilder().append(end - start).toString());
		return map;

	}

	/**
	 * elementType 0 means a single text child, 1 no children and 2 a single CDATA child. For
	 * example, <item><a>1</a><b>2</b></item><item><a>3</a></item> yields item => [{a=1, b=2},
	 * {a=3}], because the second a finds a already present in the last map.
	 */
	private static void addElement(Element element, Map map, int elementType) {
		String parentName = element.getParentNode().getNodeName();
		String value = null;
		switch (elementType) {
		case 0:
			value = element.getChildNodes().item(0).getNodeValue();
			break;
		case 1:
			// An empty element is stored as the four-letter string "null", not as a Java null.
			value = "null";
			break;
		case 2:
			value = element.getChildNodes().item(0).getNodeValue();
			break;
		}
		if (map.get(parentName) != null) {
			if (map.get(parentName) instanceof List) {
				List valueList = (List) map.get(parentName);
				// Only the newest map in the list is checked, so a repeated field starts a new map
				// instead of overwriting the old value.
				if (((Map) valueList.get(valueList.size() - 1))
						.containsKey(element.getNodeName())) {
					((List) valueList).add(KeyValueMaps.of(new String[] {element
							.getNodeName() }, new String[] {value }));
				} else {
					((Map) valueList.get(valueList.size() - 1)).put(element
							.getNodeName(), value);
				}
			}
			// After the list branch runs, this check still sees a List and is skipped, so each
			// leaf is stored once.
			if (map.get(parentName) instanceof Map) {
				Map valueMap = (Map) map.get(parentName);
				if (valueMap.containsKey(element.getNodeName())) {
					// The first repeat turns the single map into a two-element list: the existing
					// map, then a one-entry map for the new value.
					map.remove(parentName);
					List valueList = new ArrayList();
					valueList.add(valueMap);
					valueList
							.add(KeyValueMaps.of(new String[] {element
									.getNodeName() }, new String[] {value }));
					map.put(parentName, valueList);
				} else {
					((Map) valueMap).put(element.getNodeName(), value);
				}
			}

		} else {
			// For the first leaf under this parent name, the entry is a one-entry map from
			// KeyValueMaps.of holding the leaf's name and value.
			map.put(parentName, KeyValueMaps.of(new String[] {element
					.getNodeName() }, new String[] {value }));
		}
	}

	private static void walkNode(Node node, Map map) {

		if (node.getNodeType() == Node.ELEMENT_NODE) {
			Element element = (Element) node;

			// A leaf is an element whose only child is text or CDATA, or which has no children.
			// Any other element is descended into, and its non-element children, such as
			// whitespace text, fail the type check above and are skipped.
			if ((element.getChildNodes().getLength() == 1)
					&& (element.getChildNodes().item(0).getNodeType() == Node.TEXT_NODE)) {
				addElement(element, map, 0);
			} else {
				if (element.getChildNodes().getLength() == 0) {
					addElement(element, map, 1);
				} else {
					if ((element.getChildNodes().getLength() == 1)
							&& (element.getChildNodes().item(0).getNodeType() == Node.CDATA_SECTION_NODE)) {
						addElement(element, map, 2);
					} else {
						for (int i = 0; i < element.getChildNodes().getLength(); i++) {
							walkNode(element.getChildNodes().item(i), map);
						}
					}
				}

			}
		}
	}
}
