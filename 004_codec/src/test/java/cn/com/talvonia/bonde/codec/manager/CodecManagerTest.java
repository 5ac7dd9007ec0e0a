/*
 * Checks each codec name returned by CodecManager in three ways: a fixed encoding of "Hi &<x>",
 * and round trips of TEXT as a String, as byte[] and as a stream. It also checks that xmlcodec
 * escapes GBK bytes without re-encoding them, and that input over 100 MB is rejected with message
 * key 80408351.
 */
package cn.com.talvonia.bonde.codec.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.com.talvonia.bonde.codec.exception.CodecException;
import cn.com.talvonia.bonde.codec.interfaces.ICodecClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class CodecManagerTest {

	/**
	 * Mixes Chinese text, XML and URL special characters, quotes and a percent sign, so every
	 * codec has something to escape.
	 */
	private static final String TEXT = "办税 Bonde <a href=\"x?y=1&z=2\">'税'</a> 100%";

	@Test
	public void eachTypeEncodesByItsNameAndDecodesBack() throws Exception {
		// "Hi &<x>" 按各编码名称应得的结果
		Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("base64", "SGkgJjx4Pg==");
		expected.put("hex", "486920263c783e");
		// Bytes come out last to first, 8 bits each: 00111110 is '>' and 01001000 is 'H', while
		// hex keeps forward order.
		expected.put("binary", "00111110011110000011110000100110001000000110100101001000");
		expected.put("urlcodec", "Hi+%26%3Cx%3E");
		expected.put("xmlcodec", "Hi &amp;&lt;x&gt;");
		byte[] bytes = TEXT.getBytes("UTF-8");
		for (Map.Entry<String, String> e : expected.entrySet()) {
			ICodecClient client = CodecManager.getCodecClient(e.getKey());
			assertEquals(e.getKey(), e.getValue(), client.encode("Hi &<x>"));
			assertEquals(e.getKey(), TEXT, client.decode(client.encode(TEXT)));
			assertArrayEquals(e.getKey(), bytes, client.decode(client.encode(bytes)));
			// The stream form returns a ByteArrayOutputStream, and its bytes are fed back in as
			// the input stream to decode.
			ByteArrayOutputStream encoded = (ByteArrayOutputStream) client.encode(new ByteArrayInputStream(bytes));
			ByteArrayOutputStream decoded = (ByteArrayOutputStream) client.decode(new ByteArrayInputStream(encoded.toByteArray()));
			assertArrayEquals(e.getKey(), bytes, decoded.toByteArray());
		}
	}

	@Test
	public void xmlCodecKeepsBytesOfAnotherCharset() throws Exception {
		ICodecClient client = CodecManager.getCodecClient("xmlcodec");
		byte[] gbk = "办税<税>".getBytes("GBK");
		assertArrayEquals("办税&lt;税&gt;".getBytes("GBK"), client.encode(gbk));
		assertArrayEquals(gbk, client.decode(client.encode(gbk)));
	}

	@Test
	public void inputOverLimitGets80408351() throws Exception {
		// 100*1024*1024+1 is 104857601 bytes, one over the limit; both encode and decode must
		// refuse it.
		byte[] tooBig = new byte[100 * 1024 * 1024 + 1];
		ICodecClient client = CodecManager.getCodecClient("base64");
		try {
			client.encode(tooBig);
			fail("encode 超过100M 应报错");
		} catch (CodecException e) {
			assertEquals("80408351", e.getMessageKey());
		}
		try {
			client.decode(tooBig);
			fail("decode 超过100M 应报错");
		} catch (CodecException e) {
			assertEquals("80408351", e.getMessageKey());
		}
	}
}
