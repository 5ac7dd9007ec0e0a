/*
 * Trade states as distinct single-digit string codes "0" to "6". They must be compared with String
 * equals, not numerically or by reference.
 */
package cn.com.talvonia.bonde.commons.trade;

/**
 * 交易状态常量类
 */
public class TradeStateConstants {

	public final static String TRADE_STATE_SUCCESS = "0";
	public final static String TRADE_STATE_FAIL = "1";
	public final static String TRADE_STATE_UNKNOWN = "2";
	public final static String TRADE_STATE_UNKNOWN_CONFIRM = "3";
	public final static String TRADE_STATE_WAIT_RESULT = "4";
	public final static String TRADE_STATE_BUSINESSFAIL = "5";
	public final static String TRADE_STATE_INNERERROR = "6";

}
