/*
 * Entry for JMS-delivered messages. It casts the received object to a String and, once AppMgr
 * reports initialization, dispatches it as JMS access with an empty IP and a null message type. It
 * sets no jylsh on the thread and writes no log center record.
 */
package cn.com.talvonia.bonde.gate.entrance;

import cn.com.talvonia.bonde.gate.dispatch.RequestMessageDispather;
import cn.com.talvonia.bonde.gate.enums.AccessEnum;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EntranceJMS extends GateEntranceBase{
	private static Log log = LogFactory.getLog(EntranceJMS.class);
	
	public String requestService(Object requestObject){
 		//1. 得到XML报文内容
		String requestMessage=(String) requestObject;
		// The cast above runs first, so a non-String argument throws ClassCastException even
		// before startup is checked.
		if(!this.systemStarted()){
			log.warn("###############################系统未完成启动，不受理本次请求################################");
			return null;
		}		
		
		//2. JMS请求不获取远程IP
		String ip = "";
		RequestMessageDispather dispatcher=new RequestMessageDispather();
		//3. 分类处理报文消息
		String result=dispatcher.dispatch(requestMessage, AccessEnum.JMS.dm, ip, null);
		if(log.isDebugEnabled()){
 			log.debug("===============================接入平台接收到JMS请求处理结束=================================");
		}
		return result;
	}
}
