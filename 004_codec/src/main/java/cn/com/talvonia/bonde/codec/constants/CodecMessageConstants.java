/*
 * Holds a public constant string shared by codec size-limit exception handling.
 */
package cn.com.talvonia.bonde.codec.constants;

public class CodecMessageConstants {
	public final static String OVER_CODEC_LIMIT_SIZE_EXCEPTION = "80408351";
}
