/*
 * A SAX handler that turns a series of area elements into a list of maps, one map per area, with
 * the keys areaid, areaname, alevel, aorder, state and faid. startElement clears the text buffer
 * and picks a state code for the child element being read. characters stores the buffered text
 * under the matching key. endElement resets the state and appends the map when an area closes.
 * startDocument must run first because it creates the list and the first map, and getAreas returns
 * the list afterwards.
 */
package com.fenvatec.cl.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class AreaXmlHandler extends DefaultHandler {
	/**
	 * State codes for the six child elements whose text is kept; parseState 0 means incoming text
	 * is ignored.
	 */
	final int areaIdTag = 1;
	final int areaNameTag = 2;
	final int aLevelTag = 3;
	final int aOrderTag = 4;
	final int stateTag = 5;
	final int faIdTag = 6;

	Map currentArea;

	List areas;

	int parseState = 0;

	/** The text of the element being read; the parser may hand it over in several pieces. */
	private final StringBuilder text = new StringBuilder();

	public final List getAreas() {
		return areas;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		// Text can arrive in several pieces, so each call appends to the buffer and rewrites the
		// whole value so far; for example "ab" then "cd" leaves "abcd" under the key.
		String theString = text.append(ch, start, length).toString();
		switch (parseState) {
		case areaIdTag:
			currentArea.put("areaid", theString);
			break;
		case areaNameTag:
			currentArea.put("areaname", theString);
			break;
		case aLevelTag:
			currentArea.put("alevel", theString);
			break;
		case aOrderTag:
			currentArea.put("aorder", theString);
			break;
		case stateTag:
			currentArea.put("state", theString);
			break;
		case faIdTag:
			currentArea.put("faid", theString);
			break;
		}
	}

	@Override
	public final void endDocument() {
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// Resetting to 0 stops text that follows a closing tag, such as whitespace before the next
		// element, from overwriting the field just read.
		parseState = 0;
		if (localName.equals("area")) {
			areas.add(currentArea);
		}
	}

	@Override
	public final void startDocument() {
		areas = new ArrayList();
		currentArea = new HashMap();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Clearing here keeps the previous element's text out of the next value.
		text.setLength(0);
		if (localName.equals("channel")) {
			parseState = 0;
		} else if (localName.equals("area")) {
			// A new map is made for each area rather than clearing the old one, so maps already in
			// the list keep their values.
			currentArea = new HashMap();
		} else if (localName.equals("areaid")) {
			parseState = areaIdTag;
		} else if (localName.equals("areaname")) {
			parseState = areaNameTag;
		} else if (localName.equals("alevel")) {
			parseState = aLevelTag;
		} else if (localName.equals("aorder")) {
			parseState = aOrderTag;
		} else if (localName.equals("state")) {
			parseState = stateTag;
		} else if (localName.equals("faid")) {
			parseState = faIdTag;
		} else {
			parseState = 0;
		}
	}
}
