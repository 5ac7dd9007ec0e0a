/*
 * Escapes and unescapes the five XML special characters in a byte array, treating it as text so
 * String.replaceAll can do the work. Both directions check null and the size limit first. Both
 * convert through ISO-8859-1 each way, so every byte maps to exactly one char.
 */
package cn.com.talvonia.bonde.codec.core;

import cn.com.talvonia.bonde.codec.constants.CodecConstants;
import cn.com.talvonia.bonde.codec.constants.CodecMessageConstants;
import cn.com.talvonia.bonde.codec.exception.CodecException;
import cn.com.talvonia.bonde.codec.interfaces.ICodecInterface;
import cn.com.talvonia.bonde.commons.annotation.Interface;

import java.nio.charset.StandardCharsets;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Interface(CodecConstants.XML)
public class XMLCodec implements ICodecInterface {

	private static Log log = LogFactory.getLog(XMLCodec.class);
	@Override
	public byte[] encode(byte[] inData) throws CodecException {
		if(null == inData){
			log.error("encode方法的输入参数inData为null");
			throw new CodecException("参数inData为null");
		}
		if(LIMIT_BYTEARRAY_SIZE < inData.length){
			log.error("传入的字节大小不能超过100M");
			throw new CodecException(CodecMessageConstants.OVER_CODEC_LIMIT_SIZE_EXCEPTION,"传入的字节大小不能超过100M");
		}
		// 按 ISO-8859-1 逐字节转换，UTF-8、GBK 等字符集的非ASCII字节原样保留
		String xmlStr = new String(inData, StandardCharsets.ISO_8859_1);
		// Must run first: later replacements insert '&', and escaping it afterwards would turn
		// "&lt;" into "&amp;lt;". Example: "a<b" becomes "a&lt;b".
		xmlStr = xmlStr.replaceAll("&", "&amp;");
		// replaceAll takes a regex, but none of these five patterns has metacharacters, so each
		// matches literally.
		xmlStr = xmlStr.replaceAll("<", "&lt;");
		xmlStr = xmlStr.replaceAll(">", "&gt;");
		xmlStr = xmlStr.replaceAll("\"", "&quot;");
		xmlStr = xmlStr.replaceAll("'", "&apos;");
		// The same charset in both steps means every untouched byte comes back unchanged. Only the
		// five characters grow, e.g. '"' becomes six bytes.
		return xmlStr.getBytes(StandardCharsets.ISO_8859_1);
	}

	@Override
	public byte[] decode(byte[] inData) throws CodecException {
		if(null == inData){
			log.error("decode方法的输入参数inData为null");
			throw new CodecException("参数inData为null");
		}
		if(LIMIT_BYTEARRAY_SIZE < inData.length){
			log.error("传入的字节大小不能超过100M");
			throw new CodecException(CodecMessageConstants.OVER_CODEC_LIMIT_SIZE_EXCEPTION,"传入的字节大小不能超过100M");
		}
		
		// Reads the bytes one-to-one as chars, as in encode, so multi-byte characters come through
		// unaltered.
		String xmlStr = new String(inData, StandardCharsets.ISO_8859_1);
		// Only these five named entities are turned back; each replacement shrinks the text, e.g.
		// "&lt;a&gt;" becomes "<a>".
		xmlStr = xmlStr.replaceAll("&lt;", "<");
		xmlStr = xmlStr.replaceAll("&gt;", ">");
		xmlStr = xmlStr.replaceAll("&quot;", "\"");
		xmlStr = xmlStr.replaceAll("&apos;", "'");
		// "&amp;" last, so an escaped entity such as "&amp;lt;" comes back as "&lt;"
		xmlStr = xmlStr.replaceAll("&amp;", "&");
		return xmlStr.getBytes(StandardCharsets.ISO_8859_1);
	}

}
