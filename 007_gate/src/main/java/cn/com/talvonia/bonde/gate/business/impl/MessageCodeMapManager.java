/*
 * Delegates message-code lookups to the DAO registered as "MessageCodeMapDao", fetched from
 * BondeInterfaceFactory once when the manager is constructed.
 */
package cn.com.talvonia.bonde.gate.business.impl;

import cn.com.jdls.foundation.exception.base.DAOException;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.gate.business.IMessageCodeMapManager;
import cn.com.talvonia.bonde.gate.dao.IMessageCodeMapDao;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 报文代码对照实现类
 * 
 */
@Interface(value = "MessageCodeMapManager")
public class MessageCodeMapManager implements IMessageCodeMapManager {
	/** log */
	private static Logger log = Logger.getLogger(MessageCodeMapManager.class);

	IMessageCodeMapDao messageDao = BondeInterfaceFactory
			.getInstance().getInterface("MessageCodeMapDao");

	@Override
	public Map<String, Map<String, String>> queryXxDmDzgx() {
		// Stays null when the DAO throws DAOException, so callers must handle a null map.
		Map<String, Map<String, String>> result = null;

		try {
			result = messageDao.queryXxDmDzgx();
		} catch (DAOException e) {
			log.error("查询消息代码对照关系失败", e);
		}
		return result;
	}

	@Override
	public Map<String, String> queryFeedBack() {
		// Unlike queryXxDmDzgx, nothing is caught here; any unchecked exception from the DAO
		// reaches the caller.
		return messageDao.queryFeedBack();
	}
}
