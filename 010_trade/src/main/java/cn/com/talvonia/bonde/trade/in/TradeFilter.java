/*
 * Registers a transaction record for each JSP or servlet request before passing it down the chain.
 * The serial number comes from a request parameter or is newly made, and it is bound to the
 * thread. It is then handed to JylsxxProcessor together with the business type. Because this
 * happens before the chain runs, the record carries no elapsed time.
 */
package cn.com.talvonia.bonde.trade.in;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.trade.constants.CommonConstants;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 交易流水信息记录过滤器
 * 用于记录jsp/servlet类型的请求的交易流水信息
 *
 */
public class TradeFilter implements Filter {
	private Log log = LogFactory.getLog("log_center_uid");

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		//获取交易流水号
		String jylsh = request.getParameter(CommonConstants.GLOBAL_PARAM_JYLSH);
		if(StringUtil.isNullString(jylsh)){
			jylsh = JylsxxUtil.getNewJylsh();
		} else{
			// Only a supplied serial number is set as the request UID and gets a begin marker. The
			// end marker after the chain is logged either way, but it is skipped if the chain
			// throws.
			AppEnv.getAndSetRequestUID(jylsh);
			log.debug(jylsh+"$begin#0");
		}
		//获取业务类型
		String ywlx = request.getParameter(CommonConstants.GLOBAL_PARAM_YWLX);
		//交易流水号和线程信息进行绑定
		ThreadLocalHolder.setJylsh(jylsh);
		
		//交易流水信息登记
		JylsxxVO jylsxxVO = new JylsxxVO();
		jylsxxVO.setJylsh(jylsh);
		jylsxxVO.setYwlx(ywlx);
		JylsxxProcessor processor = new JylsxxProcessor();
		processor.processJylsxx(jylsxxVO);

		//对业务请求进行过滤
		chain.doFilter(request, response);
		log.debug(jylsh+"$end#0");
	}

	public void init(FilterConfig filterConfig) throws ServletException {
	}

}
