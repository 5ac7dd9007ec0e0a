/*
 * Forwards a request to a remote SOA service and turns its result into a response message.
 * dispatch packs the request and the thread's transaction serial number into an input map.
 * invokeSoaService adds the UDDI server id and trade id and calls a fixed service name.
 * pareseResult converts the returned map into either the service's response message or an error
 * response.
 */
package cn.com.talvonia.bonde.gate.dispatch;

import cn.com.jdls.foundation.architectures.soa.ServiceResult;
import cn.com.jdls.foundation.architectures.soa.SoaServiceInvoker;
import cn.com.jdls.foundation.architectures.soa.uddi.client.UDDIClient;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.basecode.SystemParamClient;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.ResponseMessageBase;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.message.Messages;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;

import java.util.HashMap;

import org.apache.log4j.Logger;

@Interface("cn.com.talvonia.bonde.gate.dispatch.ILocalServicesoa")
public class SoaServiceDispatcher implements ILocalService {

	private static Logger log = Logger.getLogger(SoaServiceDispatcher.class);

	@Override
	public IResponseMessage dispatch(IRequestMessage message) {
		if (log.isDebugEnabled()) {
			log.debug("#########################开始外部服务处理###########################");
		}

		HashMap<String, Object> input = new HashMap<String, Object>();
		input.put("resquestMessage", message);
		String jylsh = ThreadLocalHolder.getJylsh();
		// The serial number is read from ThreadLocalHolder, so it is whichever value the current
		// thread holds at dispatch time.
		input.put("_soa_log_center_key_seq",jylsh);
		
		HashMap<String, Object> ret = null;
		long starttime =System.currentTimeMillis();
		ret = invokeSoaService(message, input);
		long endTime = System.currentTimeMillis();
		
		long zxhs = endTime - starttime;
		if (log.isDebugEnabled()) {
			log.debug("调用SOA服务外部接收服务耗时："+zxhs);
			log.debug("#########################结束外部服务处理###########################");
		}
		
		
		return pareseResult(ret);
	}

	/**
	 * On success the "responseMessage" entry is cast to IResponseMessage and returned. On failure
	 * a ResponseMessageBase is built: it gets code 9005 and the raw error text when that text
	 * contains 99999982, and otherwise code 9009 and the message stored under key 99999999.
	 */
	private static IResponseMessage pareseResult(HashMap<String, Object> ret) {
		ServiceResult sr = new ServiceResult(ret);
		
		IResponseMessage res = null;
		
		Object object = sr.get("responseMessage");
		if(sr.isSuccess())
		{
			res = (IResponseMessage)object;
		}else{
			log.error("调用SOA错误：错误信息为"+sr.getError());
			res = new ResponseMessageBase();
			String error = sr.getError();
			// 错误码99999982时返回原始错误信息，其余返回通用提示
			if (!StringUtil.isNullString(error) && error.indexOf("99999982") >= 0)
			{
				res.setCode("9005");
				error=sr.getError();
			}else{
				res.setCode("9009");
				error = Messages.getInstance().getMessage("99999999", new String[] {});
			}	
			res.setMessage(error);
		}
		return res;
	}
	

	private HashMap<String, Object> invokeSoaService(IRequestMessage message,
			HashMap<String, Object> input) 
	{
		String serverId = null;
		// When the system parameter is "Y", the request's channel id is the UDDI server id. Any
		// other value, including none, uses the UDDI client's default server.
		if("Y".equals(SystemParamClient.getSystemParam(GateCommonConstants.XTCS_UDDI_STRATEGY_CHANNEL))){
			serverId = message.getChannelId();
			log.debug("采用按交易渠道申请令牌的策略，当前交易的渠道："+serverId);
		}else{
			serverId = UDDIClient.getInstance().getDefaultServer();
			log.debug("采用默认策略申请令牌，默认UDDI ServerId:"+serverId);
		}
		
		input.put("_soa_uddiServerId", serverId);
		input.put("_soa_uddiServerBusinessTypeValue", message.getTradeId());
		return SoaServiceInvoker.getInstance().doService("cn.com.talvonia.bonde.service."+"wwtyywcl", input);
	}
}
