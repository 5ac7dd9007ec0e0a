/*
 * Servlet that handles requests relayed by the network gate through TradeHttpServlet's doAction
 * hook, refusing them while AppMgr is not initialized. The message comes from the resquestMessage
 * parameter, or else from the raw request body. The message type comes from a header, or else from
 * a parameter. Both go to a new RequestMessageDispather with the HTTP access code and the remote
 * address, and the result is written to the response.
 */
package cn.com.talvonia.bonde.gate.entrance;

import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdls.foundation.util.SysUtil;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.dispatch.RequestMessageDispather;
import cn.com.talvonia.bonde.gate.enums.AccessEnum;
import cn.com.talvonia.bonde.trade.in.TradeHttpServlet;

import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 功能：GAP接收入口类
 * <p>
 * 描述：
 *       1：接收网闸转发的HTTP请求报文
 *       2：调用接入平台进行业务处理，并将处理后的结果返回请求方
 */
public class GapReceiverServlet extends TradeHttpServlet {
	private static final long serialVersionUID = -7911329158352018945L;
	private static Log log = LogFactory.getLog(EntranceServlet.class);

	protected void doAction(HttpServletRequest request, HttpServletResponse response) {
		//若系统未完成启动，不受理本次请求
		if(!AppMgr.isInited){
			log.warn("###############################系统未完成启动，不受理本次请求################################");
			return;
		}	
		
		//调用任务接收服务
		RequestMessageDispather dispatcher=new RequestMessageDispather(); 
		//报文优先取参数，没有则读取请求体
		String message = request.getParameter("resquestMessage");
		if(StringUtil.isNullString(message)){
			try {
				byte[] recvRequest = SysUtil.readFromStream(request.getInputStream());
				// The body bytes are decoded with the platform default charset, and the reply
				// below is encoded with getBytes() the same way.
				message = new String(recvRequest);
			} catch (Exception e) {
				// A read failure is only logged, and dispatch still goes ahead with the parameter
				// value that was missing or empty.
				log.error("调用交易请求处理服务出现错误。"+e.getMessage());
			}
		}
		
		String messageType = request.getHeader(GateCommonConstants.TEC_MESSAGETYPE);
		if(StringUtil.isNullString(messageType)){
			messageType = request.getParameter(GateCommonConstants.TEC_MESSAGETYPE);
		}
		log.debug("接入网闸转发的消息，MessageType:"+messageType);
		String result=dispatcher.dispatch(message, AccessEnum.HTTP.dm, request.getRemoteAddr(), messageType);

		//返回响应报文
		try {
			OutputStream out=response.getOutputStream();
			out.write(result.getBytes());
			out.close();
		} catch (Exception e) {			
			log.error("应用接入平台发送响应报文发生错误。",e);
		}
		if(log.isDebugEnabled()){
			log.debug("===============================接入平台收到HTTP请求处理结束=================================");
		}
	}
	
}
