/*
 * Queues a transaction record for asynchronous saving. saveJylsxx builds a new MessageDispatcher
 * on each call and sends the record under a fixed business-type key.
 */
package cn.com.talvonia.bonde.trade.dao.impl;

import cn.com.talvonia.bonde.asyn.exception.AsynExcepion;
import cn.com.talvonia.bonde.asyn.receiver.MessageDispatcher;
import cn.com.talvonia.bonde.trade.dao.AbstractSaveJylsxx;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 交易流水信息使用异步进行记录
 */
public class SaveJylsxxByAsyn extends AbstractSaveJylsxx {

	 private Log log = LogFactory.getLog(SaveJylsxxByAsyn.class);

	 private static String ywlx_dm_jyls = "cn.com.servyon.bonde.trade.jyls";

	public void saveJylsxx(JylsxxVO jylsxx) {
		MessageDispatcher md = new MessageDispatcher();
		try {
			md.sendMessage(jylsxx, ywlx_dm_jyls);
		} catch (AsynExcepion e) {
			// A failed enqueue is only logged, so the caller is never told that the record was not
			// queued.
			log.error("交易流水信息记录请求写入异步队列失败", e);
		}
	}

}
