/*
 * Sends an outside-service request to an ILocalService implementation, sometimes wrapped in a
 * flow-control token. In transfer mode, or when the token parameter is not "Y", the message is
 * dispatched directly. Otherwise a token is requested first and its container server name becomes
 * the message's target server.
 */
package cn.com.talvonia.bonde.gate.dispatch;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.basecode.SystemParamClient;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.gate.business.impl.UDDITokenManager;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.util.CommUtil;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class OutsideServiceDispatcher implements IServiceDispatcher {
	private static Logger log = Logger
			.getLogger(OutsideServiceDispatcher.class);

	@Override
	public IResponseMessage dispatch(IRequestMessage message)
			throws BondeGateException {
		if(log.isDebugEnabled()){
			log.debug("#########################开始外部服务处理###########################");
		}
		
		if (CommUtil.isTrasferMode(message)) {
			if(log.isDebugEnabled()){
				log.debug("当前模式为转发模式，不主动向流控申请令牌，使用默认方式调用外部服务...");
			}
			return invokeOutService(message);
		}
		
		String isRequestToken = SystemParamClient.getSystemParam(GateCommonConstants.XTCS_GATE_REQUEST_TOKEN_FLAG, "", JylsxxUtil.getYybh());
		// Any value other than exactly "Y", including null, skips the token path.
		if(!"Y".equals(isRequestToken)){
			if(log.isDebugEnabled()){
				log.debug("不主动向流控申请令牌，使用默认方式调用外部服务...");
			}
			return invokeOutService(message);
		}
		
		HashMap tokenMap = UDDITokenManager.getInstance().requestToken(
				message.getTradeId(), message.getChannelId());
		// A null map means no token was granted, so the request fails with code 9005 and nothing
		// is dispatched.
		if (tokenMap == null) {
			log.error("应用接入平台，向流控申请令牌失败");
			throw new BondeGateException("9005","应用接入平台，向流控申请令牌失败。");
		}		
		String targetServer = (String) tokenMap.get("_soa_containerServerName");
		message.setTargetServer(targetServer); 		 		

		IResponseMessage responseMessage;
		try {
			responseMessage = invokeOutService(message);
		} finally {
			// Returning the token in finally releases it even when invokeOutService throws.
			UDDITokenManager.getInstance().returnToken(tokenMap);
		}
		
		return responseMessage;
	}
	
	/**
	 * 调用外部服务
	 * @param message 报文
	 */
	private IResponseMessage invokeOutService(IRequestMessage message) throws BondeGateException {
		String yybh = AppEnv.getParameter("yybh");
		String appCode = "";
		if(!StringUtil.isNullString(yybh)){
			// The application code is the part of yybh before the first hyphen, so "abc-01" gives
			// "abc"; a value with no hyphen is used whole.
			appCode = yybh.split("-")[0];
		}
		
		String interfaceName = SystemParamClient.getSystemParam(GateCommonConstants.XTCS_GATE_INVOKE_SERVICE,null,appCode);
		
		if(StringUtil.isNullString(interfaceName)){
			// With no configured name, the lookup falls back to the ILocalService interface name.
			interfaceName = ILocalService.class.getName();
		}
		
		ILocalService localService = BondeInterfaceFactory.getInstance().getInterface(interfaceName);
		if (localService == null) {
			log.error("本地服务分发失败，未找到ILocalService的实现类");
			// This path returns null instead of throwing, so dispatch can hand callers a null
			// response.
			return null;
		}

		return localService.dispatch(message);
	}
}
