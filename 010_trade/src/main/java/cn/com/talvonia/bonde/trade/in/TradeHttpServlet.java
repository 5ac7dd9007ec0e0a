/*
 * Base for servlets whose requests are recorded as transactions. Subclasses implement doAction,
 * which doGet wraps, and doPost delegates to doGet. doGet takes the serial number from a request
 * parameter or makes one, binds it to the thread, and times doAction. In a finally block it hands
 * the record and its elapsed milliseconds to JylsxxProcessor.
 */
package cn.com.talvonia.bonde.trade.in;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.trade.constants.CommonConstants;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 交易流水信息记录基类
 * 用于记录以http.serlvet形式直接提供的服务的交易流水信息
 *
 */
public abstract class TradeHttpServlet extends HttpServlet {
	private static final long serialVersionUID = 3202782265666717406L;
	
	private Log log = LogFactory.getLog("log_center_uid");

	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse resp)
			throws ServletException, IOException {
		//获取交易流水号
		String jylsh = request.getParameter(CommonConstants.GLOBAL_PARAM_JYLSH);
		if(StringUtil.isNullString(jylsh)){
			jylsh = JylsxxUtil.getNewJylsh();
		}else{
			// A supplied serial number also becomes the request UID and gets a begin debug marker.
			// The end marker in finally is logged for every request.
			AppEnv.getAndSetRequestUID(jylsh);
			log.debug(jylsh+"$begin#0");
		}
		//获取业务类型
		String ywlx = request.getParameter(CommonConstants.GLOBAL_PARAM_YWLX);
		//交易流水号和线程信息进行绑定
		ThreadLocalHolder.setJylsh(jylsh);
		
		//交易流水信息
		JylsxxVO jylsxxVO = new JylsxxVO();
		jylsxxVO.setJylsh(jylsh);
		jylsxxVO.setYwlx(ywlx);
		
		//获取方法执行启始时间
		long starttime = System.currentTimeMillis(); 
		// Because recording happens in finally, a doAction that throws is still recorded with its
		// elapsed time. doAction declares no checked exceptions, so only runtime errors can escape
		// it.
		try {
			//执行请求的方法
			doAction(request, resp);
		} finally {
			//记录方法的执行结束时间
			long endTime = System.currentTimeMillis(); 
			//计算方法执行耗时
			long zxhs = (endTime - starttime);
			jylsxxVO.setZxhs(zxhs+"");
			//交易的流水信息登记
			JylsxxProcessor processor = new JylsxxProcessor();
			processor.processJylsxx(jylsxxVO);
			log.debug(jylsh+"$end#0");
		}
	}
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doGet(req, resp);
	}
	

	protected abstract void doAction(HttpServletRequest request, HttpServletResponse response);
}
