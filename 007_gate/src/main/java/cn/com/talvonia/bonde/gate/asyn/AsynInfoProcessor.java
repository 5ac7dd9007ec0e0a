/*
 * Persists loosely typed payloads: a Map becomes a stored message or an access log state update,
 * an AccessLog is inserted, and a JylsxxVO goes to a JylsxxProcessor. Each method checks the
 * payload's runtime type first and returns with no effect when it does not match. Managers are
 * looked up by name from BondeInterfaceFactory on every call, and a null lookup also ends the call
 * quietly.
 */
package cn.com.talvonia.bonde.gate.asyn;

import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.gate.business.IAccessLogManager;
import cn.com.talvonia.bonde.gate.business.IMessageManager;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.exception.GateSystemException;
import cn.com.talvonia.bonde.gate.vo.AccessLog;
import cn.com.talvonia.bonde.trade.in.JylsxxProcessor;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.util.Map;

import org.apache.log4j.Logger;

public class AsynInfoProcessor{
	private static Logger log = Logger.getLogger(AsynInfoProcessor.class);
	
	/**
	 * 保存报文
	 */
	@SuppressWarnings("unchecked")
	public void saveEntranceMessage(Object msg){
		if(!(msg instanceof Map<?,?>)){
			return;
		}
		
		Map<String,Object> msgInfo = (Map<String,Object>)msg;
		// Missing keys yield null, which is passed on to insertMessage unchanged; a value that is
		// not a String fails the cast here.
		String jylsh = (String)msgInfo.get(GateCommonConstants.KEY_JYLSH);
		String bwlx = (String)msgInfo.get(GateCommonConstants.KEY_BWLX);
		String message = (String)msgInfo.get(GateCommonConstants.KEY_MESSAGE);
		
		IMessageManager mm = BondeInterfaceFactory.getInstance().getInterface("MessageManager");
		if (null==mm){
			return;
		}
		mm.insertMessage(jylsh, bwlx, message);
	}
	
	/**
	 * 保存接入日志，或按交易流水号更新接入日志状态
	 */
	@SuppressWarnings("unchecked")
	public void saveEntranceLog(Object msg){
		// An AccessLog is inserted whole, while a Map only updates the state of the entry named by
		// its KEY_JYLSH value; GateSystemException is logged, not rethrown.
		if(msg instanceof AccessLog){
			IAccessLogManager alm = BondeInterfaceFactory.getInstance().getInterface("AccessLogManager");
			if(alm==null){
				return;
			}
			
			try {
				alm.insertAccessLog((AccessLog)msg);
			} catch (GateSystemException e) {
				log.error("写入接入日志失败",e);
			}
		}else if(msg instanceof Map<?,?>){
			IAccessLogManager alm = BondeInterfaceFactory.getInstance().getInterface("AccessLogManager");
			if(alm==null){
				return;
			}
			
			try {
				Map<String,Object> msgInfo = (Map<String,Object>)msg;
				String jylsh = (String)msgInfo.get(GateCommonConstants.KEY_JYLSH);
				String state = (String)msgInfo.get(GateCommonConstants.KEY_STATE);
				
				alm.updateAccessLogState(jylsh, state);
			} catch (GateSystemException e) {
				log.error("写入接入日志失败",e);
			}
		}
		
		
	}
	
	/**
	 * 保存交易流水信息
	 */
	public void saveJylsxx(Object msg){
		if(!(msg instanceof JylsxxVO)){
			return;
		}
		JylsxxProcessor processor = new JylsxxProcessor();
		processor.processJylsxx((JylsxxVO)msg);
	}
	

}
