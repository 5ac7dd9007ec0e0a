/*
 * Serves version records through a VersionInfoDao created with the manager. The load and query
 * methods catch a BondeGateException from the DAO, log it, and return null rather than throwing.
 * The delete, insert and update methods return false without calling the DAO.
 */
package cn.com.talvonia.bonde.gate.business.impl;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.gate.business.IVersionInfoManager;
import cn.com.talvonia.bonde.gate.dao.IVersionInfoDao;
import cn.com.talvonia.bonde.gate.dao.impl.VersionInfoDao;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.vo.VersionInfo;

import java.util.Map;

import org.apache.log4j.Logger;

@Interface(value="VersionInfoManager")
public class VersionInfoManager implements IVersionInfoManager {
	private static Logger log = Logger.getLogger(ChannelInfoManager.class);
	private IVersionInfoDao versionInfoDao = new VersionInfoDao();
	@Override
	public boolean deleteVersionInfo(VersionInfo versionInfo) {
		return false;
	}

	@Override
	public boolean insertVersionInfo(VersionInfo versionInfo) {
		return false;
	}

	@Override
	public Map<String, VersionInfo> loadVersionInfo() {
		// A null return covers both a DAO failure and a null map from the DAO.
		Map<String, VersionInfo> result = null;
		try {
			result = versionInfoDao.loadVersionInfo();
		} catch (BondeGateException e) {
			log.error(e);
		}
		return result;
	}

	@Override
	public VersionInfo queryVersionInfo(String qdbh) {
		VersionInfo result = null;
		try {
			// qdbh goes to the DAO unchecked as the lookup key.
			result = versionInfoDao.queryVersionInfo(qdbh);
		} catch (BondeGateException e) {
			log.error(e);
		}
		return result;
	}

	@Override
	public boolean updateVersionInfo(VersionInfo versionInfo) {
		return false;
	}

}
