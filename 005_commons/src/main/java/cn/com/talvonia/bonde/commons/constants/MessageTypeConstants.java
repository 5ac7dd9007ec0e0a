/*
 * Lowercase names for five message payload kinds.
 */
package cn.com.talvonia.bonde.commons.constants;

/**
 *<p>消息类型常量类</p>
 */
public class MessageTypeConstants {
	
	public static final String TEXT = "text";

	
	public static final String OBJECT = "object";
	
	public static final String MAP = "map";

	
	public static final String BYTES = "bytes";
	
	public static final String STREAM = "stream";
}
