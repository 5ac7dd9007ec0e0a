/*
 * Records one transaction-flow entry: processJylsxx stamps the JylsxxVO with the yybh, the thread
 * name and this host's IP, then hands it to an AbstractSaveJylsxx chosen through
 * BondeInterfaceFactory. saveJylsxx builds the VO from jylsh, ywlx and timing and takes the same
 * path.
 */
package cn.com.talvonia.bonde.trade.in;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.basecode.SystemParamClient;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.trade.constants.CommonConstants;
import cn.com.talvonia.bonde.trade.dao.AbstractSaveJylsxx;
import cn.com.talvonia.bonde.trade.util.CommUtil;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.net.SocketException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JylsxxProcessor{
	private Log log = LogFactory.getLog(JylsxxProcessor.class);
	public static final String XTCS_XXJL_FS = "GATE_XXJL_FS";
	public static final String KEY_ASYN = "ASYN";
	
	/**
	 * 交易流水信息登记
	 * @param jylsxxVO
	 */
	public void processJylsxx(JylsxxVO jylsxxVO) {
		String yybh = JylsxxUtil.getYybh();
		jylsxxVO.setYybh(yybh);
		// Only a leading bracketed word-character tag is swapped, e.g. "[STANDBY] ExecuteThread"
		// becomes "[ACTIVE] ExecuteThread"; names without such a prefix are kept as is.
		String threadName = Thread.currentThread().getName().replaceFirst("^\\[\\w*\\]", "[ACTIVE]");
		jylsxxVO.setThread_name(threadName);
		try {
			// A lookup failure is only logged, so the record is still saved without serverIp.
			jylsxxVO.setServerIp(CommUtil.getRealIp());
		} catch (SocketException e) {
			log.error("获取本机IP地址出错:", e);
		}
		
		//获取交易流水信息处理类
		AbstractSaveJylsxx saveJylsxxBusiness = null;
		// A non-blank value picks an implementation by name, e.g. "db" looks up
		// "JYLSXX_SAVE_TYPE_DB"; a blank value or a null lookup falls back to the one registered
		// for AbstractSaveJylsxx.
		String saveType = SystemParamClient.getSystemParam(CommonConstants.XTCS_TRADE_JYLSXX_SAVE_TYPE);
		if(!StringUtil.isNullString(saveType)){
			saveJylsxxBusiness = BondeInterfaceFactory.getInstance().getInterface(CommonConstants.INTERFACE_ANNOTATION_PREFIX+saveType.toUpperCase());
		}
		if(saveJylsxxBusiness == null){
			saveJylsxxBusiness = BondeInterfaceFactory.getInstance().getInterface(AbstractSaveJylsxx.class);
		}
		
		if (log.isDebugEnabled()) {
			log.debug("系统参数["+CommonConstants.XTCS_TRADE_JYLSXX_SAVE_TYPE+"]的值为："+saveType);
			log.debug("保存交易 流水信息的实现类为："+saveJylsxxBusiness);
		}
		saveJylsxxBusiness.saveJylsxx(jylsxxVO);
	}
	
	/**
	 * 根据交易流水号、业务类型和执行耗时登记交易流水信息
	 * @param jylsh 交易流水号
	 * @param ywlx	业务类型
	 * @param times	执行耗时
	 */
	public void saveJylsxx(String jylsh, String ywlx, String times) {
		// Only jylsh, ywlx and zxhs are set here; processJylsxx fills in the rest.
		JylsxxVO jylsxxVO = new JylsxxVO();
		jylsxxVO.setJylsh(jylsh);
		jylsxxVO.setYwlx(ywlx);
		jylsxxVO.setZxhs(times);
		processJylsxx(jylsxxVO);
	}
}
