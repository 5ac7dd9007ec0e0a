/*
 * Holds the names of three caches, the values stored in two of them, and the labels for trade
 * state categories.
 */
package cn.com.talvonia.bonde.commons.constants;

public class CacheConstants {
	/**
	 * 唯一标识数据CACHE KEY
	 */
	public static final String UNIQUEINFO_CACHE_KEY = "UniqueInfoCache";
	
	/**
	 * 宽泛故障数据CACHE KEY
	 */
	public static final String WIDEFAULT_CACHE_KEY = "WideFaultCache";
	
	/**
	 * 交易状态信息数据CACHE KEY
	 */
	public static final String TRADESTATE_CACHE_KEY = "TradeStateCache";
	
	/**
	 * 唯一标识数据缓存值
	 */
	public static final int UNIQUEINFO_VALUE = 1;
	
	/**
	 * 宽泛故障缓存值
	 */
	public static final int WIDEFAULT_VALUE = 1;

	/**
	 * The trade state labels are total, success, fault, fail and unknown.
	 */
	public static final String TRADESTATE_TOTAL = "total";
	public static final String TRADESTATE_SUCCESS = "success";
	public static final String TRADESTATE_FAULT = "fault";
	public static final String TRADESTATE_FAIL = "fail";
	public static final String TRADESTATE_UNKNOWN = "unknown";
}
