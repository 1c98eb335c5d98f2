/*
 * Checks that AreaXmlParser keeps the whole text of an element even when the XML parser hands it
 * over in several pieces, as can happen around an entity reference such as &amp;.
 */
package com.fenvatec.cl.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AreaXmlParserTest {

    @Test
    public void textThatTheParserHandsOverInPiecesIsReadWhole() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><channel><area><areaid>810000</areaid>"
                + "<areaname>香港&amp;九龙</areaname><alevel>1</alevel><aorder>1</aorder><state>1</state><faid>0</faid></area></channel>";
        // Each area becomes a map keyed by child element name, with string values.
        List areas = AreaXmlParser.parseXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Map area = (Map) areas.get(0);
        assertEquals("香港&九龙", area.get("areaname"));
        assertEquals("1", area.get("alevel"));
        assertEquals("0", area.get("faid"));
    }
}
