/*
 * Exercises VtdXmlUtil on byte arrays: reading text or attribute values by XPath, reading each
 * matched element's children into a map, and deleting a matched node.
 */
package cn.com.talvonia.bonde.commons.xml.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class VtdXmlUtilTest {

	@Test
	public void readsNodeValuesAndChildrenAndDeletesNodes() throws Exception {
		byte[] xml = ("<nodes><node><yybh>N1</yybh><url>http://a/EntranceServlet</url></node>"
				+ "<node><yybh>N2</yybh><url/></node></nodes>").getBytes("UTF-8");
		assertEquals(Arrays.asList("N1", "N2"), VtdXmlUtil.parseXmlNode(xml, "/nodes/node/yybh"));
		Map<String, String> second = new HashMap<String, String>();
		second.put("yybh", "N2");
		second.put("url", "");
		// Index 1 is the second node; its empty url element maps to the empty string, not null.
		assertEquals(second, VtdXmlUtil.getNodeList(xml, "/nodes/node").get(1));
		byte[] changed = VtdXmlUtil.deleteNode(xml, "/nodes/node[yybh='N1']");
		// Deletion drops the whole first node and leaves the remaining bytes unchanged.
		assertEquals("<nodes><node><yybh>N2</yybh><url/></node></nodes>", new String(changed, "UTF-8"));
		assertEquals(Arrays.asList("N2"), VtdXmlUtil.parseXmlNode(changed, "/nodes/node/yybh"));
	}

	@Test
	public void readsTextOfElementsWithAttributesOrWithoutText() throws Exception {
		byte[] xml = "<nodes><node><yybh lx=\"01\">N1</yybh></node><node><yybh/><url>u</url></node></nodes>".getBytes("UTF-8");
		// An attribute does not alter an element's text, and a self-closing element yields an
		// empty string in the list.
		assertEquals(Arrays.asList("N1", ""), VtdXmlUtil.parseXmlNode(xml, "/nodes/node/yybh"));
		assertEquals(Arrays.asList("01"), VtdXmlUtil.parseXmlNode(xml, "/nodes/node/yybh/@lx"));
	}
}
