/*
 * HTTP servlet entry that first requires AppMgr to report initialization. It then binds a
 * transaction serial number to the thread and lets RequestMessageDispather read and process the
 * whole HttpServletRequest. The result is written back as UTF-8 bytes. A GET is handled as a POST
 * only when a message type is present. Any exception during processing is logged and not rethrown.
 */
package cn.com.talvonia.bonde.gate.entrance;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.dispatch.RequestMessageDispather;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 功能：应用接入平台Http接收入口类
 * <p>
 * 描述：
 *       1：接收服务调用方的Http报文请求
 *           1）可通过参数jylsh提交交易流水号，未提交时自动生成
 *       2：分发处理业务请求，并将处理后的结果返回服务调用方
 */
public class EntranceServlet extends HttpServlet {
	private static final long serialVersionUID = 8781174607738029910L;
	private static Log log = LogFactory.getLog(EntranceServlet.class);
	
	/**
	 * A logger looked up by name rather than by class, used only for the begin and end markers
	 * keyed by the serial number.
	 */
	private static Log logcenter=LogFactory.getLog("log_center_uid");
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		String messageType = request.getHeader(GateCommonConstants.TEC_MESSAGETYPE);
		// The header wins; the parameter is consulted only when the header is missing or empty,
		// and a GET with neither ends with nothing written.
		if(StringUtil.isNullString(messageType)){
			messageType = request.getParameter(GateCommonConstants.TEC_MESSAGETYPE);
		}
		if(StringUtil.isNullString(messageType)){
			log.debug("====应用接入平台收到用户["+request.getRemoteAddr()+"]的GET请求，本次交易结束!");
			return;
		}
		this.doPost(request, response);
	}
	
	/**
	 * 接收服务调用方的Http报文请求
	 * 可通过参数jylsh提交交易流水号，未提交时自动生成
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		//若系统未完成启动，不受理本次请求
		if(!AppMgr.isInited){
			log.warn("###############################系统未完成启动，不受理本次请求################################");
			return;
		}		

		try{
			//1. 从请求报文中得到交易流水号，如果没有得到，则自己产生
			String jylsh=request.getParameter("jylsh");
			// A caller-supplied jylsh is reused, registered as the request UID and given a begin
			// marker. A generated one gets neither, but the end marker below is logged in both
			// cases.
			if(StringUtil.isNullString(jylsh)){
				jylsh=JylsxxUtil.getNewJylsh();
			}else{
				AppEnv.getAndSetRequestUID(jylsh);
				logcenter.info(jylsh + "$begin#" + 0);
			}
			ThreadLocalHolder.setJylsh(jylsh);
			log.debug("接入平台收到HTTP请求，开始处理...");
			//2. 分类处理报文消息
			RequestMessageDispather dispatcher=new RequestMessageDispather();
			String result=dispatcher.dispatch(request);
			//3. 返回处理结果给服务调用方
			OutputStream out=response.getOutputStream();
			out.write(result.getBytes("UTF-8"));
			out.flush();
			out.close();
			if(log.isDebugEnabled()){
				log.debug("===============================接入平台收到HTTP请求处理结束=================================");
			}
			logcenter.info(jylsh + "$end#" + 0);
		}catch(Exception e){
			log.error("应用接入servlet发生异常。",e);
		}
	}
	
	
}
