/*
 * Starts an optional telnet service from a configuration map. It overwrites the static defaults
 * with the configured values, loads command definitions through CommandLineManager, and then
 * starts a session thread and a receive thread, both held in static fields. clear() stops both
 * threads and drops the references, so a later init can start fresh ones.
 */
package cn.com.talvonia.bonde.commons.container.telnet;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.container.command.CommandLineManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Attributes;

import org.apache.log4j.Logger;

/**
 * 
 *telnet服务类
 */
public class TelnetServer {
	
	 private static Logger log = Logger.getLogger(TelnetServer.class);


	 public static String telnet_enable="true";
	 public static String telnet_port="8888";
	 public static String telnet_timeout="150";
	 public static long session_timeout=5*60;
	 public static long max_user = 5;
	 public static String telnet_password="CHANGE_ME";
	 private static volatile ReceiveServer receiveserver;
	 private static volatile SessionServer sessionserver;

	 public static ConcurrentHashMap<String, Long> user = new ConcurrentHashMap<String, Long>();



	 
	 
	 public static void init(Map<String, String> map,HashMap paramMap, Map<String, Attributes> bondemap)
	 {
		 
		if(null==map||map.isEmpty())
		{
			 log.warn("Telnet服务配置文件不存在，不启动Telnet服务。");
			  return;
		}
		// A missing key yields null, which fails the "true" check below, so the service stays off.
		telnet_enable=map.get("telnet_enable");
       if(!"true".equals(telnet_enable))
       {
    	   log.info("telnet服务未启用");
    	   return;
       }
		// These are taken as they are. A missing telnet_port leaves null, and Integer.parseInt
		// below then throws before any thread starts.
		telnet_port=map.get("telnet_port");
		telnet_timeout=map.get("telnet_timeout");	
		telnet_password=map.get("telnet_password");
		String maxuser=map.get("max_user"); 
		String sessiontimeout=map.get("session_timeout");
		// Blank values keep the defaults of 5 users and 300 seconds.
		if(!StringUtil.isNullString(maxuser))
		{
			max_user=Long.parseLong(maxuser);
		}
		if(!StringUtil.isNullString(sessiontimeout))
		{
			session_timeout=Long.parseLong(sessiontimeout);
		}
		int port=Integer.parseInt(telnet_port);
		try
		{
			// A failure here is only logged, so both threads still start even without loaded
			// commands.
			log.debug("开始加载各个组件提供的命令配置...");
			CommandLineManager.load(bondemap);
	    }catch(Exception e){
	    	log.error("加载给组件提供的命令配置出现异常，异常信息："+e.getMessage(),e);
	    }
		receiveserver=getInstance(port);
		sessionserver=new SessionServer();
		sessionserver.start();
		receiveserver.start();
		
	 }

	
    private static  ReceiveServer getInstance(int port){
	    if(receiveserver!=null){//需要一次判断,不需要同步
			return receiveserver;
		}
	    return new ReceiveServer(port);
	 
    }
    
    public static void clear(){
    	if(receiveserver!=null){
    		// A local copy is kept because the field is nulled before interrupt. The null field
    		// lets getInstance build a new receiver on the next init.
    		Thread temp=receiveserver;
    		receiveserver.clear();
    		receiveserver=null;
    		temp.interrupt();    		
    	}
	    if(sessionserver!=null){
	    	Thread temp=sessionserver;
	    	sessionserver.clear();
	    	sessionserver=null;
	    	temp.interrupt();
		}
    }
}
