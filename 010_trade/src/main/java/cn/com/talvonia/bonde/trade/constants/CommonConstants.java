/*
 * Shared key and parameter names for the trade module.
 */
package cn.com.talvonia.bonde.trade.constants;

public class CommonConstants {
	
	public static final String BROWSER_PARAM_KEY = "jylsxx";
	
	public static final String YYBH_BROWSER = "browser";
	
	public static final String GLOBAL_PARAM_YYBH = "yybh";
	
	public static final String GLOBAL_PARAM_JYLSH = "jylsh";
	
	public static final String KEY_SERVER_IP = "serverIp";
	
	public static final String GLOBAL_PARAM_YWLX = "ywlx";
	
	public static final String JYLS_CONFIG_NAME = "jyls.xml";
	
	/**
	 * System parameter whose value, upper-cased and appended to INTERFACE_ANNOTATION_PREFIX, names
	 * the save implementation that JylsxxProcessor looks up.
	 */
	public static final String XTCS_TRADE_JYLSXX_SAVE_TYPE = "TRADE_JYLSXX_SAVE_TYPE";
	
	public static final String INTERFACE_ANNOTATION_PREFIX = "JYLSXX_SAVE_TYPE_";
	
}
