/* 替身：基础框架 SOA 的 UDDI 客户端（原框架缺失）。流控：按业务类型（交易编码）限额发放、收回令牌；限额为参数 uddi_token_limit（默认 10），服务器为参数 uddi_default_server。 */
package cn.com.jdls.foundation.architectures.soa.uddi.client;

import cn.com.jdls.foundation.startup.AppEnv;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class UDDIClient {

	private static final UDDIClient INSTANCE = new UDDIClient();

	/** 业务类型 -> 已发出未归还的令牌数 */
	private final Map<String, Integer> issued = new HashMap<String, Integer>();

	/** 令牌号 -> 业务类型 */
	private final Map<String, String> tokens = new HashMap<String, String>();

	private final AtomicLong sequence = new AtomicLong();

	public static UDDIClient getInstance() {
		return INSTANCE;
	}

	public String getDefaultServer() {
		String server = AppEnv.getParameter("uddi_default_server");
		return server == null ? "default" : server;
	}

	public HashMap requestToken(String serviceId, String businessType, Object ref) {
		return requestToken(getDefaultServer(), serviceId, businessType, ref, null, null);
	}

	/** 有余额时返回 _soa_tokenNo 与 _soa_containerServerName，否则返回 error */
	public synchronized HashMap requestToken(String server, String serviceId, String businessType, Object ref,
			String version, String channelId) {
		HashMap result = new HashMap();
		int count = issued.containsKey(businessType) ? issued.get(businessType) : 0;
		if (count >= limit()) {
			result.put("error", "业务类型[" + businessType + "]的令牌已发完，限额：" + limit());
			return result;
		}
		String tokenNo = serviceId + "-" + sequence.incrementAndGet();
		issued.put(businessType, count + 1);
		tokens.put(tokenNo, businessType);
		result.put("_soa_tokenNo", tokenNo);
		result.put("_soa_containerServerName", server);
		return result;
	}

	public synchronized void returnToken(String tokenNo) {
		String businessType = tokens.remove(tokenNo);
		if (businessType != null) {
			issued.put(businessType, issued.get(businessType) - 1);
		}
	}

	private int limit() {
		String value = AppEnv.getParameter("uddi_token_limit");
		return value == null ? 10 : Integer.parseInt(value);
	}
}
