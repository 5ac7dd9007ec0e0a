/*
 * SOAP web service, published through CXF, that takes the same technical and business message pair
 * as the OSB EJB entry. It returns null before startup. Otherwise it dispatches both messages with
 * the web-service access code and the caller's remote address.
 */
package cn.com.talvonia.bonde.gate.entrance;

import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.dispatch.RequestMessageDispather;
import cn.com.talvonia.bonde.gate.enums.AccessEnum;

import javax.jws.WebService;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.PhaseInterceptorChain;

@WebService(serviceName = "bondeOsbWebService")
public class EntranceOsbWebService  extends GateEntranceBase implements IEntranceOsbService {

	private static Log log = LogFactory.getLog(EntranceOsbWebService.class);
	
	@Override
	public String requestService(String tecMessage, String bizMessage) {
		if(!this.systemStarted()){
			log.warn("###############################系统未完成启动，不受理本次请求################################");
			return null;
		}		
		if(log.isDebugEnabled()){
			log.debug("===============================接入平台接收到OsbWebService请求\n技术报文："+tecMessage+"\n业务报文:"+bizMessage);
		}
		//获取远程IP
		Message message = PhaseInterceptorChain.getCurrentMessage();
		String ip = "";
		if (message!=null) {
			HttpServletRequest httprequest = (HttpServletRequest) message.get("HTTP.REQUEST");
			// The servlet request is looked up under CXF's "HTTP.REQUEST" key, which CXF fills for
			// HTTP transports.
			ip = httprequest.getRemoteAddr();
		}
		RequestMessageDispather dispatcher=new RequestMessageDispather();
		String result=dispatcher.dispatch(tecMessage, AccessEnum.WEBSRVICE.dm, ip, GateCommonConstants.MESSAGE_TYPE_OSB,bizMessage);
		if(log.isDebugEnabled()){
			log.debug("===============================接入平台接收到OsbWebService请求处理结束=================================");			
		}
		return result;
	}

}
