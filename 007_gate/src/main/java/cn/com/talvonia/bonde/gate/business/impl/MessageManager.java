/*
 * Writes one message record, keyed by jylsh and bwlx, through the DAO registered as "MessageDao";
 * a DAOException is logged with all three values and not rethrown, so callers cannot tell the
 * write failed.
 */
package cn.com.talvonia.bonde.gate.business.impl;

import cn.com.jdls.foundation.exception.base.DAOException;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.gate.business.IMessageManager;
import cn.com.talvonia.bonde.gate.dao.IMessageDao;

import org.apache.log4j.Logger;

/**
 * 报文内容写入实现类
 * 
 */
@Interface(value = "MessageManager")
public class MessageManager implements IMessageManager {
	/** log */
	private static Logger log = Logger.getLogger(MessageManager.class);

	@Override
	public void insertMessage(String jylsh, String bwlx, String message) {
		try {
			// The DAO is looked up from the factory on every call rather than held in a field.
			IMessageDao messageDao = BondeInterfaceFactory
					.getInstance().getInterface("MessageDao");
			messageDao.insertMessage(jylsh, bwlx, message);
		} catch (DAOException e) {
			log.error("写入报文内容失败 jylsh=" + jylsh + "bwlx=" + bwlx + " message="
					+ message, e);
		}
	}
}
