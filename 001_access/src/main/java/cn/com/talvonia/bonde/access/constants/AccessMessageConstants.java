/*
 * Eight-digit string codes sharing the prefix 804079: trade errors take 51 to 54, test codes 55 to
 * 58 and the Webservice code 59, so a new code must avoid these suffixes.
 */
package cn.com.talvonia.bonde.access.constants;

public class AccessMessageConstants {

	public static final String MESSAGE_NOTFOUND_MOCKCONFIG = "80407955"; // 没有找到对应的测试配置

	public static final String MESSAGE_EVAL_SCRIPT_ERROR = "80407956"; // 执行测试用例传入脚本错误

	public static final String MESSAGE_INVOKE_TEST_ERROR = "80407957"; // 执行测试用例方法调用失败

	public static final String MESSAGE_TEST_CONFIG_ERROR = "80407958"; // 测试配置错误

	public static final String ERROR_TRADE_REPEAT = "80407951"; // 交易重复

	public static final String ERROR_TRADE_REQUEST_TOKEN = "80407952"; // 交易请求TOKEN校验失败

	public static final String ERROR_TRADE_TIMEOUT = "80407953"; // 交易超时

	public static final String ERROR_TRADE_EXCEPTION = "80407954"; // 交易异常

	public static final String ERROR_WEBSERVICE_CALL = "80407959"; // Webservice调用异常
}
