/*
 * Remote stateless EJB entry for single GT3-typed messages. Once GateEntranceBase reports startup
 * complete, it binds a new transaction serial number to the thread and dispatches with the EJB
 * access code and an empty IP. Before startup it returns null, and on accepted calls it logs the
 * elapsed time.
 */
package cn.com.talvonia.bonde.gate.entrance;

import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.dispatch.RequestMessageDispather;
import cn.com.talvonia.bonde.gate.enums.AccessEnum;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;

import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(mappedName = "EntranceGt3OsbEJB")
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Remote(IEntranceGt3OsbService.class)
public class EntranceGt3OsbEJB extends GateEntranceBase implements IEntranceGt3OsbService{

	private static Log log = LogFactory.getLog(EntranceGapEJB.class);

	@Override
	public String requestService(String requestMessage) {
		long stime = System.currentTimeMillis();
		if(!this.systemStarted()){
			log.warn("###############################系统未完成启动，不受理本次请求################################");
			return null;
		}	
		if(log.isDebugEnabled()){
			log.debug("===============================接入平台接收到OsbEJB请求\n请求报文："+requestMessage);
		}
		//生成交易流水号
		String jylsh=JylsxxUtil.getNewJylsh();
		// The serial number goes into ThreadLocalHolder before dispatching so that later code on
		// this thread can read it without it being passed along.
		ThreadLocalHolder.setJylsh(jylsh);
		// An EJB call has no HTTP request to take an address from, so the dispatcher gets an empty
		// string.
		String ip = "";
		RequestMessageDispather dispatcher=new RequestMessageDispather();
		String result=dispatcher.dispatch(requestMessage, AccessEnum.EJB.dm, ip, GateCommonConstants.MESSAGE_TYPE_GT3);	
		if(log.isDebugEnabled()){
			log.debug("===============================接入平台接收到OsbEJB请求处理结束=================================");			
		}
		long etime = System.currentTimeMillis();
		log.error("接收到OSB请求处理耗时："+(etime - stime));
		return result;
	}
}
