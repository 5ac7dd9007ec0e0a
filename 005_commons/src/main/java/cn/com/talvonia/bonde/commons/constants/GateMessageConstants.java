/*
 * Holds the status codes carried in gate messages, mostly four-digit strings grouped by their
 * leading digit. 0 marks success, 1 marks receipt or rejection, 3 marks request-state issues, and
 * 9 marks system or outside failures.
 */
package cn.com.talvonia.bonde.commons.constants;

/**
 * <p>GT3报文状态码</p>
 */
public class GateMessageConstants {
	public static final String MESSAGE_STATE_SUCCESS = "0000";// 成功
	/**
	 * The GT3 success code has three digits, so "000" never equals the four-digit "0000" in a
	 * string comparison.
	 */
	public static final String GT3_MESSAGE_STATE_SUCCESS = "000";// GT3版本 成功
	/**
	 * Holds the same string as MESSAGE_STATE_SUCCESS, so the two codes can't be told apart by
	 * value.
	 */
	public static final String ZS5_MESSAGE_STATE_SUCCESS = "0000";// ZS5版本 成功
	/**
	 * The 1xxx codes cover receipt and rejections for version, interval, auth, access, session,
	 * form, channel and access mode.
	 */
	public static final String MESSAGE_STATE_RECEIVED = "1000";// 报文已接收
	public static final String MESSAGE_STATE_VERSION_ERROR = "1001";// 版本错误
	public static final String MESSAGE_STATE_TRADINGINTERVAL_ERROR = "1002";// 交易间隔错误
	public static final String MESSAGE_STATE_UNPROCESS = "1003";// 未处理
	public static final String MESSAGE_STATE_AUTH_FAILED = "1004";// 认证失败
	public static final String MESSAGE_STATE_NO_VISITLIMIT = "1005";// 无访问权限
	public static final String MESSAGE_STATE_NOT_CHECKIN = "1006";// 未注册接入系统
	public static final String MESSAGE_STATE_REQUEST_INTERCEPTED = "1007";// 请求被拦截 

	public static final String MESSAGE_NOT_AUTHENTICATED = "1008";// 会话失效：重新注册登陆
	public static final String MESSAGE_FORM_INVALIDATED = "1009";// 表单失效:重新获取表单
	public static final String MESSAGE_STATE_NOT_CHANNEL = "1010";// 未找到接入渠道
	public static final String MESSAGE_STATE_NOT_VERSION = "1011";//未找到交易版本
	public static final String MESSAGE_STATE_WRONG_VERSION = "1012";//找不到该功能
	public static final String MESSAGE_STATE_NOT_RQFS = "1013";//未识别的接入方式
	/**
	 * The 3xxx codes concern request state: duplicates, missing status and unknown status.
	 */
	public static final String MESSAGE_STATE_REPATEREQUEST = "3001";// 重复请求
	public static final String MESSAGE_REQUEST_NOTEXIST = "3002";// 请求状态信息不存在
	public static final String MESSAGE_STATE_UNKNOW = "3003";// 请求状态未知
	/**
	 * The 9xxx codes cover system, outside-system, token, channel and dispatch failures; 9009
	 * catches failures that have no other 9 code.
	 */
	public static final String MESSAGE_STATE_SYSTEMERROR = "9001";// 系统错误
	public static final String MESSAGE_STATE_TRY_OTHER = "9003";//故障（尝试换一个接入渠道访问）
	public static final String MESSAGE_STATE_OUTTERSYSTEM_ERROR = "9004";// 依赖外系统错误
	public static final String MESSAGE_STATE_CHANNLE_TOKEN_ERROR = "9005";//获取(更新)渠道认证信息错误
	public static final String MESSAGE_STATE_TRADE_TOKEN_ERROR = "9006";// 获取(更新)交易认证信息错误 
	public static final String MESSAGE_STATE_FAIL="9009";//失败（除9%失败以外）
	public static final String MESSAGE_STATE_CHANNEL_CLOSE_ERROR = "9010";// 渠道协议拆包异常
	public static final String MESSAGE_STATE_DISPATCH_ERROR = "9011";// 分发异常
	
	/**
	 * Uses an eight-digit code, outside the four-digit scheme above.
	 */
	public static final String SOA_INVOKER_FAIL="99999999"; // SOA调用失败
}
