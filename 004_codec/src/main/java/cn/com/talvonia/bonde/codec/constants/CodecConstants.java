/*
 * Key names for the codecs; each core codec class tags itself with one of them through its
 * @Interface annotation.
 */
package cn.com.talvonia.bonde.codec.constants;

public class CodecConstants {
	public static final String URL = "urlcodec";
	public static final String XML = "xmlcodec";
	public static final String BINARY = "binary";
	public static final String HEX = "hex";
	public static final String BASE64 = "base64";
}
