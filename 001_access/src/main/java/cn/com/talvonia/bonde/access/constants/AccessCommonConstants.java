/*
 * Shared constants for access handling: configuration key names with their default values, flag
 * and type codes, message-type codes, date patterns and default class names, all public static
 * finals with no behaviour.
 */
package cn.com.talvonia.bonde.access.constants;

public class AccessCommonConstants {

	public static final String KEY_JYBM = "jybm";

	// 是否可重复标志、交易流水唯一保存参数定义
	public static final String ACCESS_REPEATABLE_FALSE = "N";
	/**
	 * The strategy comes in two forms, the string "1" here and the ints below, so a string value
	 * never equals UNIQUE_RECORD_BEFORE under equals and code must compare like with like.
	 */
	public static final String ACCESS_UNIQUE_RECORD_STRATEGY_BEFORE = "1";
	public static final int UNIQUE_RECORD_AFTER = 0;
	public static final int UNIQUE_RECORD_BEFORE = 1;

	// 交易流水唯一保存方式参数定义
	public static final String ACCESS_UNIQUE_SAVE_TYPE_ASYNC = "1";

	// 交易流水唯一删除参数定义
	public static final String ACCESS_UNIQUE_REMOVE_TYPE_ASYNC = "1";

	// 交易超时控制、交易超时多少秒参数定义
	public static final String ACCESS_TIMEOUT_CONTROL_TRUE = "Y";
	public static final long ACCESS_TIMEOUT_DEFALUT = 600;

	// 交易是否记录日志参数定义
	public static final String ACCESS_CONTENT_RECORD_FALSE = "N";

	// 交易入口关键指标配置定义
	public static final String ACCESS_FAULT_CLASS_DEFALUT = "cn.com.talvonia.bonde.access.monitor.impl.AccessQuotaPercentImpl";
	public static final String ACCESS_FAULT_V1_DEFALUT = "80";
	public static final String ACCESS_FAULT_V2_DEFALUT = "10";
	public static final String ACCESS_FAULT_V3_DEFALUT = "100";
	/**
	 * The same class name as the fault default, held as a string, so moving or renaming that class
	 * is not caught by the compiler and only shows when the name is used.
	 */
	public static final String ACCESS_RECOVER_CLASS_DEFALUT = "cn.com.talvonia.bonde.access.monitor.impl.AccessQuotaPercentImpl";
	public static final String ACCESS_RECOVER_V1_DEFALUT = "80";
	public static final String ACCESS_RECOVER_V2_DEFALUT = "10";
	public static final String ACCESS_RECOVER_V3_DEFALUT = "100";

	// 交易状态获取类名定义
	public static final String ACCESS_TRADESTATE_CLASS_DEFALUT = "cn.com.talvonia.bonde.access.trade.impl.TradeStateDefaultCacheImpl";

	// 交易失败重试功能配置默认值定义
	public static final long ACCESS_DELAY_TIME_DEFALUT = 0;
	public static final int ACCESS_ATTEMPT_NUM_DEFALUT = 5;
	/**
	 * -1 is the attempt-time default, below zero unlike every other duration default in this
	 * class.
	 */
	public static final long ACCESS_ATTEMPT_TIME_DEFALUT = -1;
	public static final String ACCESS_RECOUP_REPEATABLE_TRUE = "Y";

	public static final String ACCESS_CONFIGFILE_PATH = "BondeAccessConfigFilePath"; // 配置文件位置

	// 定时器类型定义
	public static final String MONITOR_FIRE_TYPE = "monitor_fire_type";
	public static final String MONITOR_FIRE_TIMER = "0";
	public static final String MONITOR_FIRE_CALL = "1";

	public static final String MONITOR_TIMER_TYPE = "monitor_timer_type";
	/**
	 * Digit-string codes for the monitor_timer_type key; as strings they must be compared with
	 * equals, not ==.
	 */
	public static final String TIMER_SCHEDULED = "0";
	public static final String TIMER_SOATIMER = "1";
	public static final String TIMER_LISTENER = "2";
	public static final String MONITOR_SCHEDULE_INTERVAL = "monitor_schedule_interval";
	public static final long MONITOR_SCHEDULE_INTERVAL_DEFAULT = 30;

	// 失败交易补查定时器类型定义
	public static final String RECOUP_TIMER_TYPE = "recoup_timer_type";
	public static final String RECOUP_SCHEDULE_INTERVAL = "recoup_schedule_interval";
	/**
	 * The default recoup interval of 300 is ten times the monitor default of 30.
	 */
	public static final long RECOUP_SCHEDULE_INTERVAL_DEFAULT = 300;
	public static final String RECOUP_QUERY_NUM = "recoup_query_num";
	public static final long RECOUP_QUERY_NUM_DEFAULT = 10;

	// 交易消息参数配置定义
	public static final String MESSAGE_QUEUE_CAPACITY = "message_queue_capacity";
	public static final int MESSAGE_QUEUE_CAPACITY_DEFAULT = 256;
	public static final String MESSAGE_THREAD_NUM = "message_thread_num";
	public static final int MESSAGE_THREAD_NUM_DEFAULT = 2;

	public static final String TRADE_MESSAGE_TYPE_REQUEST = "0"; // 请求报文
	public static final String TRADE_MESSAGE_TYPE_RESPONSE = "1"; // 应答报文

	// 交易日期格式定义
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Appends milliseconds, so the pattern becomes yyyy-MM-dd HH:mm:ss.SSS, which formats to 23
	 * characters against 19 for DATE_FORMAT.
	 */
	public static final String DATE_FORMAT_MS = DATE_FORMAT + ".SSS";

	// xtcs配置名称标准值
	public static final String XTCS_WBJYRZ_JL = "ACCESS_WBJYRZ_JL";
	public static final String XTCS_WBJYBW_JL = "ACCESS_WBJYBW_JL";

}
