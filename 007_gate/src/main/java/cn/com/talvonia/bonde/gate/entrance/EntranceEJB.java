/*
 * Stateless remote EJB entry that takes a message type and a request message and returns the
 * dispatcher's result. It returns null until AppMgr reports initialization. Otherwise it puts a
 * new jylsh on the thread, hands the message to a fresh RequestMessageDispather as EJB access with
 * an empty IP, and writes an end record to the log center. When the bean is constructed and AppMgr
 * is not yet initialized, construct runs AppMgr.initialization on a StartUpThread and waits for
 * that thread to finish.
 */
package cn.com.talvonia.bonde.gate.entrance;

import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.talvonia.bonde.gate.dispatch.RequestMessageDispather;
import cn.com.talvonia.bonde.gate.enums.AccessEnum;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;

import java.io.File;

import javax.annotation.PostConstruct;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 功能：应用接入平台EJB接收入口类
 * <p>
 * 描述：
 *       1：用于接收服务调用方的EJB请求报文
 *       2：该接口为同步接口，会阻塞调用线程
 *       3：分发处理业务请求，并将处理后的结果返回服务调用方
 */
@Stateless(mappedName = "BondeEntranceEJB")
@Remote(IEntranceWebservice.class)
public class EntranceEJB extends GateEntranceBase implements IEntranceWebservice {
	//日志记录
	private static Log log = LogFactory.getLog(EntranceEJB.class);
	//日志记录（用于日志中心）
	private static Log logcenter=LogFactory.getLog("log_center_uid");
	
	@Override
	public String requestService(String messageType, String requestMessage) {
		// Callers get null, not a dispatch result, while AppMgr.isInited is false, so null from
		// this method means the request was not accepted.
		if(!this.systemStarted()){
			log.warn("###############################系统未完成启动，不受理本次请求################################");
			return null;
		}		
		//生成交易流水号
		String jylsh=JylsxxUtil.getNewJylsh();
		// The jylsh goes into ThreadLocalHolder before dispatch so work on this thread carries it,
		// and the same value is used for the end record below.
		ThreadLocalHolder.setJylsh(jylsh);
		
		//EJB调用不获取远程IP
		String ip = "";
		RequestMessageDispather dispatcher=new RequestMessageDispather();
		String result=dispatcher.dispatch(requestMessage, AccessEnum.EJB.dm, ip, messageType);
		
		if(log.isDebugEnabled()){
			log.debug("===============================接入平台接收到EJB请求处理结束=================================");			
		}
		// Writes the jylsh followed by "$end#0", for example "X$end#0" for jylsh X; the trailing 0
		// is a constant.
		logcenter.info(jylsh + "$end#" + 0);
		return result;
	}
	@PostConstruct  
	public void construct() {   
		log.debug("EntranceEJB construct");
		System.out.println("++++++++++"+this.getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
		if(!AppMgr.isInited){
			String path = null; 
			// With user.dir set to /app on Unix this gives /app/lib/BondeGate/config/, ending in a
			// separator.
			path = System.getProperty("user.dir") + File.separator + "lib" + File.separator + "BondeGate" + File.separator + "config" + File.separator;
			System.out.println("============================path="+path);
			log.debug("EntranceEJB中,系统初始化文件路径configFilePath环境变量没有找到,系统不会在此处被初始化!");
			//在独立线程中初始化，并等待其完成
	    	StartUpThread startUpThread = new StartUpThread(path);
	    	// Polls once per millisecond until the thread ends, so construct returns only after
	    	// initialization has run or been skipped.
	    	startUpThread.start();
	    	while(startUpThread.isAlive())
	    	{
	    		try {
	    			Thread.currentThread().sleep(1);
	    		} catch (InterruptedException ex1) {
	    		}
	    	}
		}
	}
	
	class StartUpThread extends Thread {
		private String path = "";
		public StartUpThread(String mPath) {
			path = mPath;
		}
		public void run(){
			// The flag is checked again inside the thread, so initialization is skipped if
			// isInited became true after construct's own check.
			if(!AppMgr.isInited){
				System.out.println("系统开始进行初始化[from EntranceEJB '"+path+"'] ... ");
				AppMgr.initialization(path);					
			}
		}
	}
	
}
