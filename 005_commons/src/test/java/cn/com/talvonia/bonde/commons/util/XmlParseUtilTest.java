/*
 * Checks that XmlParseUtil.getMapFromfile turns each bonde-param element into a map entry from
 * param-name to param-value and keeps non-ASCII values read from a UTF-8 file. It returns null
 * rather than throwing for a missing file.
 */
package cn.com.talvonia.bonde.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

public class XmlParseUtilTest {

	@Test
	public void readsBondeParamsAndGivesNullForMissingFile() throws Exception {
		File file = File.createTempFile("bonde", ".xml");
		// Removed when the JVM exits, not at the end of the test.
		file.deleteOnExit();
		Files.write(file.toPath(), ("<config><bonde-param><param-name>telnet_port</param-name><param-value>8888</param-value></bonde-param>"
				+ "<bonde-param><param-name>telnet_password</param-name><param-value>密码</param-value></bonde-param></config>").getBytes("UTF-8"));
		Map<String, String> map = XmlParseUtil.getMapFromfile(file);
		assertEquals(2, map.size());
		assertEquals("8888", map.get("telnet_port"));
		assertEquals("密码", map.get("telnet_password"));
		assertNull(XmlParseUtil.getMapFromfile(new File(file.getPath() + ".missing")));
	}
}
