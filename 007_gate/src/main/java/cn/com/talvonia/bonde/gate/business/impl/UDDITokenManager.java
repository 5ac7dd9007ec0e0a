/*
 * Lazily created singleton that requests and returns flow-control tokens through the UDDIClient
 * singleton. requestToken hands back the client's token map only when it is non-null and its
 * "error" entry passes BaseServiceVO.isSuccess, otherwise null; returnToken later releases the
 * token stored in that map under "_soa_tokenNo".
 */
package cn.com.talvonia.bonde.gate.business.impl;

import cn.com.jdls.foundation.architectures.soa.agent.BaseServiceVO;
import cn.com.jdls.foundation.architectures.soa.uddi.client.UDDIClient;
import cn.com.jdls.foundation.util.StringUtil;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class UDDITokenManager {
	private static Logger log = Logger.getLogger(UDDITokenManager.class);
	
	private static UDDITokenManager manager = null;
	
	private UDDITokenManager(){
		
	}
	
	public static UDDITokenManager getInstance(){
		// 双重判断
		if (manager == null) {
			synchronized (UDDITokenManager.class) {
				// The second check inside the lock keeps two threads that both saw null from
				// creating two instances.
				if (manager == null) {
					manager = new UDDITokenManager();
				}
			}
		}

		return manager;
	}
	
	/**
	 * 归还令牌
	 * @param tokenMap
	 */
	public void returnToken(HashMap tokenMap) {
		String tokenNo = (String)tokenMap.get("_soa_tokenNo");
		// Nothing is returned to the client when StringUtil.isNullString judges the token number
		// empty.
		if (!StringUtil.isNullString(tokenNo)) {
			log.debug("正在归还令牌...");

			UDDIClient.getInstance().returnToken(tokenNo);
		}
	}
	
	/**
	 * 申请令牌
	 * 
	 * @param jybh
	 *            交易编号
	 * @param channelId
	 *            渠道号
	 * @return
	 */
	public HashMap requestToken(String jybh, String channelId) {
		if (log.isDebugEnabled()) {
			log.debug("交易【" + jybh + "】，渠道【" + channelId + "】，正在流控申请令牌...");
		}

		String serviceid = "jdls.soa.developtool.login";

		// Every request goes to the client's default server with a fixed service id, null as the
		// fourth argument and the literal "1.0".
		HashMap tokenMap = UDDIClient.getInstance().requestToken(
				UDDIClient.getInstance().getDefaultServer(), serviceid, jybh,
				null, "1.0", channelId);

		if (log.isDebugEnabled()) {
			log.debug("流控申请令牌结果：" + tokenMap);
		}

		if (tokenMap == null) {
			log.error("向流控申请令牌失败，流控返回结果为空。");

			return null;
		}

		String error = (String) tokenMap.get("error");
		if (!BaseServiceVO.isSuccess(error)) {
			log.error("向流控申请令牌失败，流控返回结果:" + error);

			return null;
		}

		return tokenMap;
	}
	
}
