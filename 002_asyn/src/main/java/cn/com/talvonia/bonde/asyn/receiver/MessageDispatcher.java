/*
 * Turns a business payload into a MessageVO and hands it to a storage DAO. ProcessMessage fills in
 * the routing fields from the receive configuration, the body is gzip-compressed when it exceeds a
 * configured size, and the configured async type chooses between the JMS DAO and the in-memory
 * DAO.
 */
package cn.com.talvonia.bonde.asyn.receiver;

import cn.com.jdls.foundation.util.SysUtil;
import cn.com.jdls.foundation.util.ZipUtil;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.dao.IAsynDAO;
import cn.com.talvonia.bonde.asyn.exception.AsynExcepion;
import cn.com.talvonia.bonde.asyn.exception.QueueException;
import cn.com.talvonia.bonde.asyn.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.asyn.vo.MessageVO;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageDispatcher {
	
	private Log log = LogFactory.getLog(MessageDispatcher.class);
	
	/**
	 * 发送消息。该方法的作用是：根据配置，判断是否需要对消息体压缩，若需要，将消息进行压缩。
	 * @param msgBodyObj  消息体
	 * @param ywlx  对应的业务类型
	 */
	public void sendMessage(Object msgBodyObj, String ywlx) throws AsynExcepion {
		MessageVO messageVO = ProcessMessage.processMessage(ywlx);
		int needZipSize = ConfigInfoHolder.getInstance().getNeedZipSize();
		Object body = msgBodyObj;
		// A threshold of zero turns compression off. With a threshold of 1024, a body that
		// serializes to 2000 bytes is stored gzipped with the zip flag set, while one of 800 bytes
		// keeps its original object.
		if(needZipSize != 0) {
			try {
				byte[] bytes = SysUtil.objectToByte(msgBodyObj);
				if(bytes.length > needZipSize) {
					body = ZipUtil.gZip(bytes);
					messageVO.setZip(true);
				}
			} catch (NullPointerException e) {
				log.error("",e);
			} catch (IOException e) {
				log.error("",e);
			}
		}
		messageVO.setMsgBodyObj(body);

		String asynType = messageVO.getAsynType();
		// Any async type other than the JMS constant is routed to the memory DAO.
		IAsynDAO asynDAO = BondeInterfaceFactory.getInstance().getInterface(
				CommonConstants.ASYN_TYPE_JMS.equals(asynType)?
						CommonConstants.INTERFACE_JMS_DAO :
						CommonConstants.INTERFACE_MEMORY_DAO);

		try {
			asynDAO.addMessage(messageVO);
		} catch (QueueException e) {
			// A queue failure is logged and then rethrown as AsynExcepion, the only exception the
			// callers see.
			log.error("发送消息出错:", e);
			throw new AsynExcepion("发送消息出错:", e);
		}
	}
}
