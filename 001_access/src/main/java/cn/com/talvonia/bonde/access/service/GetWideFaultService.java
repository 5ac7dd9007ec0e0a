/*
 * Inner service that reports wide-fault call-state. It returns a JSON object keyed by transaction
 * code, with the wide-fault state map for each code. With no code in the request, the codes come
 * from the cache's wide-fault registry rather than the control config. With a code, that code is
 * included only while it is flagged. The status is always "0000".
 */
package cn.com.talvonia.bonde.access.service;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.access.constants.AccessCommonConstants;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;
import cn.com.talvonia.bonde.commons.vo.HttpResponseMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 获取普遍故障服务
 */
@Interface("Bonde.Access.GetWideFaultService")
public class GetWideFaultService implements IInnerService {
	
	private Logger log = Logger.getLogger(GetWideFaultService.class);

	@Override
	public IResponseMessage doService(IRequestMessage requestMessage) {
		log.debug("\u8fdb\u5165\u83b7\u53d6\u5916\u90e8\u63a5\u53e3\u666e\u904d\u6545\u969c\u8c03\u7528\u72b6\u6001\u670d\u52a1...");
		
		String requestContext = requestMessage.getFirstContext();
		
		String tranId = null;
		if(!StringUtil.isNullString(requestContext)){
			JSONObject object = JSONObject.fromObject(requestContext);
			if(object.containsKey(AccessCommonConstants.KEY_JYBM)){
				tranId = object.getString(AccessCommonConstants.KEY_JYBM);
			}
		}
		
		// Stays empty, and is serialised as "{}", when no code is flagged or the requested code is
		// not a wide fault.
		Map<String, Map<String, Integer>> map = new HashMap<String, Map<String, Integer>>();
		
		if(StringUtil.isNullString(tranId)){
			log.debug("\u6ca1\u6709\u4f20\u5165\u4ea4\u6613\u7f16\u7801\uff0c\u83b7\u53d6\u6240\u6709\u666e\u904d\u6545\u969c\u63a5\u53e3...");
			// Only the keys of this map are used; each code's state is then fetched with the
			// trade-state class from its monitor config.
			Map<String, Integer> wideFaultMap = TradeCacheManager.getInstance().getWideFaultAll();
			if(wideFaultMap!=null && !wideFaultMap.isEmpty()){
				Iterator<String> iterator = wideFaultMap.keySet().iterator();
				while(iterator.hasNext()){
					String jybm = iterator.next();
					//获取瞬时普遍故障接口调用状态
					map.put(jybm, TradeCacheManager.getInstance().getWideFaultState(jybm, AccessConfigManager.getInstance().getMonitorConfig(jybm).getTradeStateClass()));
				}
			}
		}else{
			log.debug("\u6839\u636e\u4f20\u5165\u4ea4\u6613\u7f16\u7801\u67e5\u8be2\u63a5\u53e3\u666e\u904d\u6545\u969c\u72b6\u6001\uff0c\u4ea4\u6613\u7f16\u7801\uff1a"+tranId);
			// Unlike the trade-state service, an unflagged code is left out rather than reported
			// with an empty or null state.
			if(TradeCacheManager.getInstance().isWideFault(tranId)){
				//获取瞬时普遍故障接口调用状态
				map.put(tranId, TradeCacheManager.getInstance().getWideFaultState(tranId, AccessConfigManager.getInstance().getMonitorConfig(tranId).getTradeStateClass()));
			}
		}
		
		IResponseMessage responseMessage =new HttpResponseMessage("0000", null);
		// The JSON body is set on a response built with the fixed success code, whatever the map
		// holds.
		responseMessage.setContext(JSONObject.fromObject(map).toString());
		return responseMessage;
	}

}
