/*
 * Wraps the channel DAO so that callers never see BondeGateException: each operation delegates to
 * channelInfoDao, logs any such exception and returns a default instead (false for writes, null or
 * a partly filled map for reads). Check-in and check-out both build a ChannelCheckInfo for the
 * channel and write it through updateCheckInfo, differing only in which of the two time fields
 * gets the current time. The read paths load base ChannelInfo records and then enrich each one
 * through fillChannelExtInfo, which runs three further DAO queries per channel.
 */
package cn.com.talvonia.bonde.gate.business.impl;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.gate.business.IChannelInfoManager;
import cn.com.talvonia.bonde.gate.dao.IChannelInfoDao;
import cn.com.talvonia.bonde.gate.dao.impl.ChannelInfoDao;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.util.DateUtil;
import cn.com.talvonia.bonde.gate.vo.ChannelCheckInfo;
import cn.com.talvonia.bonde.gate.vo.ChannelInfo;
import cn.com.talvonia.bonde.gate.vo.ChannelSafeInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.Logger;

@Interface(value = "ChannelInfoManager")
public class ChannelInfoManager implements IChannelInfoManager {
	private static Logger log = Logger.getLogger(ChannelInfoManager.class);

	/**
	 * Created here for each manager instance and shared by all of its methods.
	 */
	private IChannelInfoDao channelInfoDao = new ChannelInfoDao();

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.com.talvonia.bonde.gate.business.IChannelInfoManager#channelCheckIn(
	 * java.lang.String)
	 */
	@Override
	public void channelCheckIn(String qdbh) {
		ChannelCheckInfo checkInfo = new ChannelCheckInfo();
		checkInfo.setJrqdbh(qdbh);
		// Check-in stamps qdsj with the current time as a "yyyy-MM-dd HH:mm:ss" string and passes
		// an empty qcsj; checkout does the reverse.
		checkInfo.setQdsj(DateUtil.formateDate("yyyy-MM-dd HH:mm:ss"));
		checkInfo.setQcsj("");
		try {
			channelInfoDao.updateCheckInfo(checkInfo);
		} catch (BondeGateException e) {
			log.error(e);
		}
	}

	@Override
	public void channelCheckOut(String qdbh) {
		ChannelCheckInfo checkInfo = new ChannelCheckInfo();
		checkInfo.setJrqdbh(qdbh);
		checkInfo.setQdsj("");
		checkInfo.setQcsj(DateUtil.formateDate("yyyy-MM-dd HH:mm:ss"));
		try {
			channelInfoDao.updateCheckInfo(checkInfo);
		} catch (BondeGateException e) {
			log.error(e);
		}
	}

	@Override
	public boolean deleteChannelInfo(ChannelInfo channelInfo) {
		boolean result = false;
		try {
			result = channelInfoDao.deleteChannelInfo(channelInfo);
		} catch (BondeGateException e) {
			log.error(e);
		}
		return result;
	}

	@Override
	public boolean insertChannelInfo(ChannelInfo channelInfo) {

		boolean result = false;
		try {
			result = channelInfoDao.insertChannelInfo(channelInfo);
		} catch (BondeGateException e) {
			log.error(e);
		}

		return result;
	}

	@Override
	public Map<String, ChannelInfo> loadChannelInfo() {
		// A failure in the DAO load leaves this null, but a failure while filling one channel
		// returns the map with only the channels reached so far enriched.
		Map<String, ChannelInfo> result = null;

		try {
			result = channelInfoDao.loadChannelInfo();
			if (result == null)
				return null;

			Iterator<Entry<String, ChannelInfo>> i = result.entrySet().iterator();
			while (i.hasNext()) {
				Entry<String, ChannelInfo> en = i.next();
				ChannelInfo channel = en.getValue();
				channel = fillChannelExtInfo(channel);
				// Stores the enriched record under its own jrqdbh key; fillChannelExtInfo changes
				// and returns the same object it is given.
				result.put(channel.getJrqdbh(), channel);
			}
		} catch (BondeGateException e) {
			log.error(e);
		}
		return result;
	}

	/**
	 * Attaches check, safe and jylbs details to the given record in place; if any query throws,
	 * the remaining ones are skipped and the exception goes to the caller.
	 */
	private ChannelInfo fillChannelExtInfo(ChannelInfo channel) throws BondeGateException {
		String qdbh = channel.getJrqdbh();
		ChannelCheckInfo checkInfo = channelInfoDao.queryChannelCheckInfo(qdbh);
		ChannelSafeInfo safeInfo = channelInfoDao.queryChannelSafeInfo(qdbh);
		List<String> jylbs = channelInfoDao.queryChannelJylbInfo(qdbh);
		channel.setCheckInfo(checkInfo);
		channel.setSafeInfo(safeInfo);
		channel.setJylbs(jylbs);
		return channel;
	}

	@Override
	public ChannelInfo queryChannelInfo(String qdbh) {
		ChannelInfo result = null;
		try {
			result = channelInfoDao.queryChannelInfo(qdbh);
			// A missing channel yields null without running the three extra queries.
			if (result != null)
				result = fillChannelExtInfo(result);
		} catch (BondeGateException e) {
			log.error(e);
		}
		return result;
	}

	@Override
	public boolean updateChannelInfo(ChannelInfo channelInfo) {
		boolean result = false;
		try {
			result = channelInfoDao.updateChannelInfo(channelInfo);
		} catch (BondeGateException e) {
			log.error(e);
		}
		return result;
	}

}
