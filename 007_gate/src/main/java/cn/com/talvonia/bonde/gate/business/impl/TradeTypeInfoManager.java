/*
 * Serves trade type records through a TradeTypeInfoDao created with the manager. The load and
 * query methods catch a BondeGateException from the DAO, log it, and return null instead of
 * throwing. The delete, insert and update methods return false without calling the DAO.
 */
package cn.com.talvonia.bonde.gate.business.impl;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.TradeTypeInfo;
import cn.com.talvonia.bonde.gate.business.ITradeTypeInfoManager;
import cn.com.talvonia.bonde.gate.dao.ITradeTypeInfoDao;
import cn.com.talvonia.bonde.gate.dao.impl.TradeTypeInfoDao;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;

import java.util.Map;

import org.apache.log4j.Logger;

@Interface(value="TradeTypeInfoManager")
public class TradeTypeInfoManager implements ITradeTypeInfoManager {
	private static Logger log = Logger.getLogger(ChannelInfoManager.class);
	
	private ITradeTypeInfoDao tradeTypeInfoDao = new TradeTypeInfoDao();
	
	@Override
	public boolean deleteTradeTypeInfo(TradeTypeInfo tradeTypeInfo) {

		return false;
	}

	@Override
	public boolean insertTradeTypeInfo(TradeTypeInfo tradeTypeInfo) {

		return false;
	}

	@Override
	public Map<String, TradeTypeInfo> loadTradeTypeInfo() {
		// Stays null if the DAO throws, so callers cannot tell a failed load from a null map
		// returned by the DAO.
		Map<String, TradeTypeInfo> result = null;
		try {
			result = tradeTypeInfoDao.loadTradeTypeInfo();
		} catch (BondeGateException e) {
			log.error(e);
		}
		return result;
	}

	@Override
	public TradeTypeInfo queryTradeTypeInfo(String jybh) {
		TradeTypeInfo result = null;
		try {
			// jybh goes to the DAO unchecked, so null or empty keys are the DAO's concern.
			result = tradeTypeInfoDao.queryTradeTypeInfo(jybh);
		} catch (BondeGateException e) {
			log.error(e);
		}
		return result;
	}

	@Override
	public boolean updateTradeTypeInfo(TradeTypeInfo tradeTypeInfo) {

		return false;
	}

}
