/*
 * Stateless remote EJB entry that runs without a container transaction and, unlike EntranceEJB,
 * takes the jylsh from the caller instead of generating one. It returns null until AppMgr reports
 * initialization. It then stores the caller's jylsh on the thread and dispatches the message as
 * EJB access with an empty IP. Its construct only logs and prints the code source location and
 * does not start initialization itself.
 */
package cn.com.talvonia.bonde.gate.entrance;

import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.talvonia.bonde.gate.dispatch.RequestMessageDispather;
import cn.com.talvonia.bonde.gate.enums.AccessEnum;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;

import javax.annotation.PostConstruct;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(mappedName = "BondeEntranceGapEJB")
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Remote(IEntranceGapService.class)
public class EntranceGapEJB extends GateEntranceBase implements IEntranceGapService{

	private static Log log = LogFactory.getLog(EntranceGapEJB.class);
	@Override
	public String requestService(String messageType, String requestMessage, String jylsh) {
		if(!this.systemStarted()){
			log.warn("###############################系统未完成启动，不受理本次请求################################");
			return null;
		}	
		
		// The caller's value is stored as given, so work on this thread carries the caller's jylsh
		// rather than a newly generated one.
		ThreadLocalHolder.setJylsh(jylsh);

		String ip = "";
		RequestMessageDispather dispatcher=new RequestMessageDispather();
		// This passes the same AccessEnum.EJB.dm code as EntranceEJB, so the access code alone
		// does not tell the two EJB entries apart.
		String result=dispatcher.dispatch(requestMessage, AccessEnum.EJB.dm, ip, messageType);
		
		if(log.isDebugEnabled()){
			log.debug("===============================接入平台接收到Gap EJB请求处理结束=================================");			
		}
		// Unlike EntranceEJB, no end record goes to the log center logger here.
		return result;
	}
	
	@PostConstruct
	public void construct() {
		log.debug("EntranceEJB construct");
		System.out.println("++++++++++"+this.getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
	}
	
	class StartUpThread extends Thread {
		private String path = "";
		public StartUpThread(String mPath) {
			path = mPath;
		}
		public void run(){
			if(!AppMgr.isInited){
				System.out.println("系统开始进行初始化[from EntranceEJB '"+path+"'] ... ");
				AppMgr.initialization(path);					
			}
		}
	}

}
