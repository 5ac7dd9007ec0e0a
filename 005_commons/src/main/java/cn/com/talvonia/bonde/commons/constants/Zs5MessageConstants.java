package cn.com.talvonia.bonde.commons.constants;

/**
 * ZS5报文状态码
 */
public class Zs5MessageConstants {

	// 成功
	public static final String ZS5_SUCCESS = "0000";
	// 系统忙，请稍后重试
	public static final String ZS5_SERVER_BUSY = "7001";
	// 交易正在处理，请勿重新提交
	public static final String ZS5_PROCESSING = "7002";
	// 产品已下线
	public static final String ZS5_PRODUCT_STOPPED = "7003";
	// 本省正在进行数据维护，请稍后重试
	public static final String ZS5_PROVICE_DATE_MAINTAIN = "7004";
	// 该请求不支持
	public static final String ZS5_REQ_NOT_SPPORT = "8001";
	// 无接入权限
	public static final String ZS5_NO_ACCESS_LIMIT = "5555";
	// 未知错误
	public static final String ZS5_UNKNOW_ERROR = "9999";
}
