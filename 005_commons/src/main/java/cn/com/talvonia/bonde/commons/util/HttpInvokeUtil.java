/*
 * Sends a POST carrying fixed message-type and channel fields, the caller's trade id, the current
 * system date and any extra caller params, and returns the response body as a String.
 */
package cn.com.talvonia.bonde.commons.util;

import cn.com.jdls.foundation.util.SysUtil;

import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class HttpInvokeUtil {

	private static Logger log = Logger.getLogger(HttpInvokeUtil.class);
	
	private static final String ChannelId = "DEFAULT";
	
	private static final String MessageType = "KV-BODY";
	
	public static String invoke(String url, String tranId, Map<String, String> params) {
		HttpParams hp = new HttpParams(url);
		hp.addRequestParam("MessageType", MessageType);
		hp.addRequestParam("ChannelId", ChannelId);
		hp.addRequestParam("TradeId", tranId);
		hp.addRequestParam("TradeReqTime", SysUtil.getSysDate());
		// A null or empty map adds nothing beyond the four fixed fields.
		if(null != params && !params.isEmpty()) {
			Iterator<String> iterator = params.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				hp.addRequestParam(key, params.get(key));
			}
		}
		try {
			return (new HttpClient()).doPost(hp, String.class);
		} catch (Exception e) {
			log.error("执行Http调用出现异常，异常信息：", e);
			// Any failure is logged and turned into null, so callers must check for null.
			return null;
		}
	}
}
