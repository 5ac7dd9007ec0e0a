/*
 * Accepts transaction records posted from browsers and saves them through the AbstractSaveJylsxx
 * implementation fetched in init. doPost URL-decodes one parameter with the request encoding
 * (UTF-8 if none), parses it as a JSON list of JylsxxVO, drops entries without a serial number,
 * and saves the rest one by one. GET is handled the same way.
 */
package cn.com.talvonia.bonde.trade.in;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.trade.constants.CommonConstants;
import cn.com.talvonia.bonde.trade.dao.AbstractSaveJylsxx;
import cn.com.talvonia.bonde.commons.util.JsonUtil;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TradeBrowserServlet extends HttpServlet {
	private static final long serialVersionUID = -1312015091939742086L;

	private Log log = LogFactory.getLog(TradeBrowserServlet.class);
	
	/**
	 * Set in init and shared by all requests, so doPost depends on init having run first.
	 */
	private AbstractSaveJylsxx processor;
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doPost(req, resp);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		String jylsxx = req.getParameter(CommonConstants.BROWSER_PARAM_KEY);
		
		String encoding = req.getCharacterEncoding();
		if(StringUtil.isNullString(encoding))
			encoding = "UTF-8";
		if(jylsxx != null)
			jylsxx = URLDecoder.decode(jylsxx, encoding);
		
		// Missing or empty input is only logged, and the response is left without a body.
		if(StringUtil.isNullString(jylsxx)){
			log.info("获取不到提交的交易流水信息，等待下次请求...");
			return;
		}

		List list = new ArrayList();
		try {
			// Any parse exception ends the request after logging the raw text, so nothing from
			// that request is saved.
			list = JsonUtil.getListForJson(jylsxx, JylsxxVO.class);
		} catch (Exception e) {
			log.info("无效的交易流水信息："+jylsxx);
			return;
		}
		
		for(Object object : list){
			JylsxxVO vo = (JylsxxVO)object;
			if(StringUtil.isNullString(vo.getJylsh())){
				log.info("交易流水信息的交易流水号为空，丢弃该条交易流水信息");
				continue;
			}
			// Every accepted record is marked as browser-originated, overwriting any application
			// number the client sent.
			vo.setYybh(CommonConstants.YYBH_BROWSER);
			processor.saveJylsxx(vo);
		}
	}

	@Override
	public void init() throws ServletException {
		processor = BondeInterfaceFactory.getInstance().getInterface(AbstractSaveJylsxx.class);
		super.init();
	}

}
