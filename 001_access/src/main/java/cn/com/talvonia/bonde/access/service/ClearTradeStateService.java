/*
 * Inner service that clears cached interface call-state entries. It reads an optional transaction
 * code from the JSON request body. With no code, it clears the normal call state of every code in
 * the control config. With a code, it clears that code's normal state and its wide-fault state,
 * then refreshes the wide-fault flag if the code is still flagged. The reply is always "0000" with
 * no body.
 */
package cn.com.talvonia.bonde.access.service;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.access.config.AccessControlConfig;
import cn.com.talvonia.bonde.access.constants.AccessCommonConstants;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;
import cn.com.talvonia.bonde.commons.vo.HttpResponseMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;

import java.util.Iterator;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 清空外部接口调用状态服务
 */
@Interface("Bonde.Access.ClearTradeStateService")
public class ClearTradeStateService implements IInnerService {
	
	private Logger log = Logger.getLogger(ClearTradeStateService.class);

	@Override
	public IResponseMessage doService(IRequestMessage requestMessage) {
		log.debug("\u8fdb\u5165\u6e05\u7a7a\u5916\u90e8\u63a5\u53e3\u8c03\u7528\u72b6\u6001\u670d\u52a1...");
		
		// A null or empty context skips JSON parsing entirely, leaving tranId null and selecting
		// the all-codes branch.
		String requestContext = requestMessage.getFirstContext();
		
		String tranId = null;
		if(!StringUtil.isNullString(requestContext)){
			JSONObject object = JSONObject.fromObject(requestContext);
			if(object.containsKey(AccessCommonConstants.KEY_JYBM)){
				// getString runs only when the key is present, so a body without it also falls
				// through to the all-codes branch.
				tranId = object.getString(AccessCommonConstants.KEY_JYBM);
			}
		}
		
		if(StringUtil.isNullString(tranId)){
			log.debug("\u6ca1\u6709\u4f20\u5165\u4ea4\u6613\u7f16\u7801\uff0c\u6e05\u7a7a\u6240\u6709\u666e\u904d\u6545\u969c\u63a5\u53e3...");
			// Codes come from the control config, but each code's trade-state class is looked up
			// in its monitor config.
			Map<String, AccessControlConfig> tradeMap = AccessConfigManager.getInstance().getControlConfigMap();
			if(tradeMap != null && !tradeMap.isEmpty()){
				Iterator<String> iterator = tradeMap.keySet().iterator();
				while(iterator.hasNext()){
					String jybm = iterator.next();
					//清空接口正常调用状态
					TradeCacheManager.getInstance().removeTradeState(jybm, AccessConfigManager.getInstance().getMonitorConfig(jybm).getTradeStateClass());
				}
			}
		}else{
			log.debug("\u6839\u636e\u4f20\u5165\u4ea4\u6613\u7f16\u7801\u6e05\u7a7a\u63a5\u53e3\u8c03\u7528\u72b6\u6001\uff0c\u4ea4\u6613\u7f16\u7801\uff1a"+tranId);
			//清空接口正常调用状态
			TradeCacheManager.getInstance().removeTradeState(tranId, AccessConfigManager.getInstance().getMonitorConfig(tranId).getTradeStateClass());
			log.debug("\u6839\u636e\u4f20\u5165\u4ea4\u6613\u7f16\u7801\u6e05\u7a7a\u63a5\u53e3\u77ac\u65f6\u666e\u904d\u6545\u969c\u72b6\u6001\u4fe1\u606f\uff0c\u4ea4\u6613\u7f16\u7801\uff1a"+tranId);
			// The wide-fault state lives under the code plus "-WideFaultState" in the same cache.
			// It is cleared only in this single-code branch.
			TradeCacheManager.getInstance().removeTradeState(tranId+"-WideFaultState", AccessConfigManager.getInstance().getMonitorConfig(tranId).getTradeStateClass());
			
			// The refresh runs only when the code is currently flagged as a wide fault, after both
			// of its state entries have been removed.
			if(TradeCacheManager.getInstance().isWideFault(tranId)){
				log.debug("\u63a5\u53e3\u72b6\u6001\u53d1\u751f\u53d8\u66f4\uff0c\u66f4\u65b0\u63a5\u53e3\u666e\u904d\u6545\u969c\u72b6\u6001\uff0c\u4ea4\u6613\u7f16\u7801\uff1a"+tranId);
				TradeCacheManager.getInstance().updateWideFault(tranId);
			}
		}
		
		return new HttpResponseMessage("0000", null);
	}
	
}
