/*
 * Entry exposed through CXF that shares the EJB entry's interface. It returns null until AppMgr
 * reports initialization. Otherwise it stores a new jylsh on the thread and reads the caller's
 * address from the HTTP request attached to the current CXF message. It then dispatches as
 * WEBSRVICE access and ends with a log center record.
 */
package cn.com.talvonia.bonde.gate.entrance;

import cn.com.talvonia.bonde.gate.dispatch.RequestMessageDispather;
import cn.com.talvonia.bonde.gate.enums.AccessEnum;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;

import javax.jws.WebService;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.PhaseInterceptorChain;

/**
 * 功能：应用接入平台WebService接收入口类
 * <p>
 * 描述：
 *       1：用于接收服务调用方的WebService请求报文
 *       2：该接口为同步接口，会阻塞调用线程
 *       3：分发处理业务请求，并将处理后的结果返回服务调用方
 */
@WebService(serviceName = "bondeWebService")
public class EntranceWebservice extends GateEntranceBase implements IEntranceWebservice {
	//日志记录
	private static Log log = LogFactory.getLog(EntranceWebservice.class);
	//日志记录（用于日志中心）
	private static Log logcenter=LogFactory.getLog("log_center_uid");
	
	/**
	 * 
	 * 接口主方法，分发处理业务请求，并将处理后的结果返回服务调用方
	 * @param messageType 请求报文类型
	 * @param requestMessage 请求报文（全报文格式）
	 * @return String 处理结果
	 */
	public String requestService(String messageType, String requestMessage){
		if(!this.systemStarted()){
			log.warn("###############################系统未完成启动，不受理本次请求################################");
			return null;
		}
		//生成交易流水号
		String jylsh=JylsxxUtil.getNewJylsh();
		ThreadLocalHolder.setJylsh(jylsh);
		
		//获取远程IP
		Message message = PhaseInterceptorChain.getCurrentMessage();
		// The servlet request is read under the "HTTP.REQUEST" key of the CXF message that
		// PhaseInterceptorChain holds for the call in progress on this thread.
		HttpServletRequest httprequest = (HttpServletRequest) message.get("HTTP.REQUEST");
		String ip = httprequest.getRemoteAddr();
		
		RequestMessageDispather dispatcher=new RequestMessageDispather();
		String result=dispatcher.dispatch(requestMessage, AccessEnum.WEBSRVICE.dm, ip, messageType);
		if(log.isDebugEnabled()){
			log.debug("===============================接入平台接收到WebService请求处理结束=================================");			
		}
		// Same format as the EJB entry's end record: the jylsh followed by "$end#0".
		logcenter.info(jylsh + "$end#" + 0);
		return result;
	}
}
