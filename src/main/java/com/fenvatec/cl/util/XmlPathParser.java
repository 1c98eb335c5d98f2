/*
 * Builds a nested map that mirrors the XML element tree, where each element's path from the root
 * decides where its value goes. parseXml parses the stream with DOM and calls fillMap on the
 * document element. fillMap stores one element and then recurses into its element children in
 * document order, so every parent already has its entry when a child arrives. Same-named siblings
 * are merged into a list, and a child always goes into the newest map of such a list. A stream
 * that cannot be parsed gives a map holding only INFO => {ERROR => message}.
 */
package com.fenvatec.cl.util;

import android.util.Log;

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

/**
 * 按元素路径将xml解析成嵌套map的方法，同名元素会合并为列表。 此方法能够解析的数据格式，如：
 * <data><code>1</code><detail><data1>test1</data1><data2>test2</data2>
 * </detail></data> 解析结果为：<br>
 * {<br>
 * data => { <br>
 * code => '1',  <br>
 * detail => { data1=> 'test1', data2 => 'test2' }<br>
 * }<br>
 * }
 *
 */
public final class XmlPathParser {
	/**
	 * 
	 * 描述: 将xml字节流解析成一个map
	 * @param stream
	 *            xml的字节流
	 */
	public static Map parseXml(InputStream stream) {
		long start = System.currentTimeMillis();
		Document document = null;
		Map map = new HashMap();
		// 创建一个DocumentBuilderFactory对象factory
		DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder builder;
		try {
			// 通过factory创建一个DocumentBuilder对象
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			builder = null;
		}
		try {
			// If the builder could not be created, the resulting NullPointerException is caught
			// here as well, so it also ends in the error map.
			document = builder.parse(stream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (document != null) {
			fillMap(document.getDocumentElement(), map);
			long end = System.currentTimeMillis();
			Log.v("xml_parse2", new StringBuilder().append(end - start)
					.append("ms").toString());
		} else {
			// Any previous contents are replaced, so callers see only the INFO entry and can check
			// for its ERROR key.
			Log.v("xml_parse2", "xml格式错误");
			map = new HashMap();
			Map map2 = new HashMap();
			map2.put("ERROR", "数据异常(s)");
			map.put("INFO", map2);

		}
		return map;
	}

	/**
	 * 
	 * 将element及其子元素的数据写入map
	 * 
	 * @param element
	 *            src中的元素
	 * @param map
	 *            目标map
	 */
	@SuppressWarnings("unchecked")
	private static void fillMap(Element element, Map map) {
		Node node;
		List elements = new ArrayList();
		node = element;
		// 从当前元素向上收集所有祖先元素
		while ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE)) {
			elements.add((Element) node);
			node = node.getParentNode();
		}
		// elementArr[0] is the element itself, and the last slot is the document element.
		Element[] elementArr = new Element[elements.size()];
		for (int j = 0; j < elements.size(); j++) {
			elementArr[j] = (Element) elements.get(j);
		}
		// 通过node知道现在在xml的哪个地方
		String data = null;
		// 取得element的数据
		// <name>value</name>
		if ((elementArr[0].getChildNodes().getLength() == 1)
				&& (elementArr[0].getChildNodes()
						.item(0).getNodeType() == Node.TEXT_NODE)) {
			// data stays null only for elements with element children or mixed content, and that
			// null marks a container in the branches below.
			data = elementArr[0].getChildNodes().item(0)
					.getNodeValue();
		}
		// <name></name>
		else if (elementArr[0].getChildNodes()
				.getLength() == 0) {
			// An empty element is stored as an empty string.
			data = "";
			// <name><![CDATA[value]]></name>
		} else if ((elementArr[0].getChildNodes()
				.getLength() == 1)
				&& (elementArr[0].getChildNodes()
						.item(0).getNodeType() == Node.CDATA_SECTION_NODE)) {
			data = elementArr[0].getChildNodes().item(0)
					.getNodeValue();
		}

		Map currentMap = map;
		// The path is walked from the root down, so every index above 0 only moves currentMap to
		// the entry for that ancestor.
		for (int i = elementArr.length - 1; i >= 0; --i) {
			Object existing = currentMap.get(elementArr[i].getNodeName());

			if (i == 0) {
				// 当前map中没有此节点信息,既不是list也不是map或者字符串
				if (existing == null) {
					// <name><child/>...</name>
					if (data == null) {
						// The first occurrence of a container stores an empty map that its
						// children will fill.
						Map _map = new HashMap();
						currentMap.put(elementArr[i].getNodeName(), _map);

						// <name>value</name>
					} else {
						currentMap.put(elementArr[i].getNodeName(), data);
					}

					// 此父节点已经存在数据
				} else {
					// data==null 表明 element含有子元素
					if (data == null) {
						// 此父节点存在map数据
						if (existing instanceof Map) {
							// On the second same-named container, the old map and a new empty map
							// become a list, and later children go into the new map; two detail
							// elements give detail => [{data1=test1}, {data1=test2}].
							List _list = new ArrayList();
							_list.add((Map) existing);
							Map _map = new HashMap();
							_list.add(_map);
							// 用一个list替换原来的map节点
							currentMap.put(elementArr[i].getNodeName(), _list);
						}
						// 此父节点存在list数据
						if (existing instanceof List) {
							// A third or later container appends another empty map to the list.
							Map _map = new HashMap();
							((List) existing).add(_map);
						}
					} else {
						// 如果map中已经存在同名的值
						if (existing instanceof String) {
							// A repeated text leaf becomes a list of strings;
							// <code>1</code><code>2</code> gives code => ["1", "2"].
							List _list = new ArrayList();
							_list.add((String) existing);
							_list.add(data);
							currentMap.put(elementArr[i].getNodeName(), _list);
						}
						if (existing instanceof List) {
							((List) existing).add(data);
						}
					}
				}

			} else {
				// An ancestor stored as a map is entered directly.
				if (existing instanceof Map) {
					currentMap = (Map) existing;
				}
				// For a list, the newest map is used, which is the one made for the most recent
				// same-named ancestor.
				if (existing instanceof List) {
					// 取次list的最后一个元素为map，将数据放在这个map中
					currentMap = (Map) ((List) existing).get(((List) existing).size() - 1);
				}
			}
		}

		// Children are visited only after their parent is stored, which the descent above relies
		// on; non-element children are skipped.
		NodeList childList = element.getChildNodes();
		for (int i = 0; i < childList.getLength(); i++) {
			if (childList.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element tempelement = (Element) childList.item(i);
				fillMap(tempelement, map);
			}

		}

	}

}
