/*
 * Remote stateless EJB entry for OSB requests, each a technical message paired with a business
 * message. Before GateEntranceBase reports startup complete it returns null. Otherwise it passes
 * both messages to a new RequestMessageDispather with the EJB access code and an empty IP, and
 * returns the result unchanged. Unlike the GT3 entry, it sets no transaction serial number on the
 * thread.
 */
package cn.com.talvonia.bonde.gate.entrance;

import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.dispatch.RequestMessageDispather;
import cn.com.talvonia.bonde.gate.enums.AccessEnum;

import javax.annotation.PostConstruct;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(mappedName = "BondeEntranceOsbEJB")
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Remote(IEntranceOsbService.class)
public class EntranceOsbEJB extends GateEntranceBase implements IEntranceOsbService{

	private static Log log = LogFactory.getLog(EntranceOsbEJB.class);
	
	public String requestService(String tecMessage, String bizMessage){
		long stime = System.currentTimeMillis();
		if(!this.systemStarted()){
			log.warn("###############################系统未完成启动，不受理本次请求################################");
			return null;
		}		

		if(log.isDebugEnabled()){
			log.debug("===============================接入平台接收到OsbEJB请求\n技术报文："+tecMessage+"\n业务报文:"+bizMessage);
		}
			
		String ip = "";
		RequestMessageDispather dispatcher=new RequestMessageDispather();
		// This five-argument dispatch carries bizMessage alongside tecMessage, whereas the
		// four-argument form used by the GT3 and gap entries takes one message only.
		String result=dispatcher.dispatch(tecMessage, AccessEnum.EJB.dm, ip, GateCommonConstants.MESSAGE_TYPE_OSB, bizMessage);
		if(log.isDebugEnabled()){
			log.debug("===============================接入平台接收到OsbEJB请求处理结束=================================");			
		}
		long etime = System.currentTimeMillis();
		log.error("接收到OSB请求处理耗时："+(etime - stime));
		return result;
	}
	@PostConstruct  
	public void construct() {   
		log.debug("EntranceOsbEJB construct");
		// Prints the filesystem path of the code source this bean class was loaded from, each time
		// the container creates an instance.
		System.out.println("++++++++++"+this.getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
	}
	
	class StartUpThread extends Thread {
		private String path = "";
		public StartUpThread(String mPath) {
			path = mPath;
		}
		public void run(){
			// Initialization runs only while AppMgr.isInited is false, so starting this thread
			// after startup has finished does nothing.
			if(!AppMgr.isInited){
				System.out.println("系统开始进行初始化[from EntranceEJB '"+path+"'] ... ");
				AppMgr.initialization(path);					
			}
		}
	}
	public static void main(String[] args) {
		System.out.println("KV-BODY".startsWith("KV-"));
	}
}
