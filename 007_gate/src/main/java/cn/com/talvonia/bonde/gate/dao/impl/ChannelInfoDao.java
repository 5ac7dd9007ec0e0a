/*
 * Loads and maintains channel records and related per-channel data: check-in and check-out times,
 * safety settings and the list of allowed trade numbers. Full-record reads from loadChannelInfo
 * and queryChannelInfo both go through createChannelInfo, while check and safety info are mapped
 * inline. Updates name their statement explicitly through updateTask, and updateCheckInfo picks
 * the statement and the number of bind values from the DBTYPE application parameter. Every failed
 * call throws BondeGateException with the result message, and an empty result gives null rather
 * than an empty collection.
 */
package cn.com.talvonia.bonde.gate.dao.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.commons.enums.DbTypeEnum;
import cn.com.talvonia.bonde.gate.dao.IChannelInfoDao;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.vo.ChannelCheckInfo;
import cn.com.talvonia.bonde.gate.vo.ChannelInfo;
import cn.com.talvonia.bonde.gate.vo.ChannelSafeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Interface("ChannelInfoDao")
public class ChannelInfoDao extends ProjectBaseDAO implements IChannelInfoDao {

	@Override
	public boolean deleteChannelInfo(ChannelInfo cinfo) throws BondeGateException {
		
		// Binds only the channel number.
		ResultVo result = select(new Object[] { cinfo.getJrqdbh() });
		if (!result.isSuccess()) {
			throw new BondeGateException("", result.getMessage());
		}
		// Reached only when the call succeeded, so this returns true whenever it returns at all.
		return result.isSuccess();
	}

	@Override
	public boolean insertChannelInfo(ChannelInfo cinfo) throws BondeGateException {

		// Eight values ending with lshhqfs; jrfs, qdzt and jyjybz are not part of the insert.
		ResultVo result = insert(new Object[] {
			cinfo.getJrqdbh()
			,cinfo.getQdmc()
			,cinfo.getQdms()
			,cinfo.getRqfs()
			,cinfo.getJyqj()
			,cinfo.getRzfs()
			,cinfo.getQdlx()
			,cinfo.getLshhqfs()
		});
		if (!result.isSuccess()) {
			throw new BondeGateException("", result.getMessage());
		}
		return result.isSuccess();
	}

	@Override
	public Map<String, ChannelInfo> loadChannelInfo() throws BondeGateException {

		// An empty array binds nothing, so every row returned by the statement is loaded.
		ResultVo result = select(new Object[] {});
		if (!result.isSuccess()) {
			throw new BondeGateException("", result.getMessage());
		}
		DataSet dataSet = (DataSet) result.getValue();
		if (dataSet.isEmpty()) {
			// Callers must check for null here, not for an empty map.
			return null;
		}

		Map<String, ChannelInfo> cinfoMap = new HashMap<String, ChannelInfo>();
		// Walks the data set's own cursor with hasNext/next.
		while (dataSet.hasNext()) {
			DataRow dataRow = (DataRow) dataSet.next();
			ChannelInfo channelInfo = createChannelInfo(dataRow);
			// Keyed by jrqdbh, so if two rows share a channel number the later row replaces the
			// earlier one.
			cinfoMap.put(channelInfo.getJrqdbh(), channelInfo);
		}

		return cinfoMap;
	}

	/**
	 * Column names here are lower case; eleven fields are copied, including three (jrfs, qdzt,
	 * jyjybz) that insert and update do not write.
	 */
	private ChannelInfo createChannelInfo(DataRow dataRow) {
		ChannelInfo channelInfo = new ChannelInfo();
		channelInfo.setJrqdbh(dataRow.getFieldValueByName("jrqdbh"));
		channelInfo.setQdmc(dataRow.getFieldValueByName("qdmc"));
		channelInfo.setQdms(dataRow.getFieldValueByName("qdms"));
		channelInfo.setRqfs(dataRow.getFieldValueByName("rqfs"));
		channelInfo.setJyqj(dataRow.getFieldValueByName("jyqj"));
		channelInfo.setRzfs(dataRow.getFieldValueByName("rzfs"));
		channelInfo.setQdlx(dataRow.getFieldValueByName("qdlx"));
		channelInfo.setLshhqfs(dataRow.getFieldValueByName("lshhqfs"));
		channelInfo.setJrfs(dataRow.getFieldValueByName("jrfs"));
		channelInfo.setQdzt(dataRow.getFieldValueByName("qdzt"));
		channelInfo.setJyjybz(dataRow.getFieldValueByName("jyjybz"));
		return channelInfo;
	}
	
	@Override
	public ChannelCheckInfo queryChannelCheckInfo(String qdbh) throws BondeGateException {
		ResultVo result = select(new Object[] { qdbh });
		if (!result.isSuccess()) {
			throw new BondeGateException("", result.getMessage());
		}
		
		DataSet dataSet = (DataSet) result.getValue();
		if (dataSet.isEmpty()) {
			return null;
		}
		
		ChannelCheckInfo checkInfo = new ChannelCheckInfo();
		// Only the first row is read, giving channel number, check-in time and check-out time.
		DataRow dataRow = dataSet.getDataRow(0);
		checkInfo.setJrqdbh(dataRow.getFieldValueByName("jrqdbh"));
		checkInfo.setQdsj(dataRow.getFieldValueByName("qdsj"));
		checkInfo.setQcsj(dataRow.getFieldValueByName("qcsj"));
		
		return checkInfo;
	}
	
	@Override
	public ChannelInfo queryChannelInfo(String qdbh) throws BondeGateException {
		ResultVo result = select(new Object[] { qdbh });
		if (!result.isSuccess()) {
			throw new BondeGateException("", result.getMessage());
		}
		
		DataSet dataSet = (DataSet) result.getValue();
		if (dataSet.isEmpty()) {
			return null;
		}
		
		DataRow dataRow = dataSet.getDataRow(0);
		return createChannelInfo(dataRow);
	}
	
	@Override
	public ChannelSafeInfo queryChannelSafeInfo(String qdbh) throws BondeGateException {
		ResultVo result = select(new Object[] { qdbh });
		if (!result.isSuccess()) {
			throw new BondeGateException("", result.getMessage());
		}
		
		DataSet dataSet = (DataSet) result.getValue();
		if (dataSet.isEmpty()) {
			return null;
		}
		
		ChannelSafeInfo safeInfo = new ChannelSafeInfo();
		// Only the first row is read.
		DataRow dataRow = dataSet.getDataRow(0);
		safeInfo.setJrqdbh(dataRow.getFieldValueByName("jrqdbh"));
		safeInfo.setFwkl(dataRow.getFieldValueByName("fwkl"));
		safeInfo.setFwiplb(dataRow.getFieldValueByName("fwiplb"));
		safeInfo.setIpyzlx(dataRow.getFieldValueByName("ipyzlx"));
		safeInfo.setQdrzsx(dataRow.getFieldValueByName("qdrzsx"));
		
		return safeInfo;
	}

	@Override
	public boolean updateChannelInfo(ChannelInfo cinfo) throws BondeGateException {
		// Six changed fields followed by jrqdbh as the last bind value; lshhqfs is not updated.
		ResultVo result = updateTask("cn.com.talvonia.bonde.gate.dao.impl.ChannelInfoDao.updateChannelInfo", new Object[] {
				cinfo.getQdmc()
				,cinfo.getQdms()
				,cinfo.getRqfs()
				,cinfo.getJyqj()
				,cinfo.getRzfs()
				,cinfo.getQdlx()
				,cinfo.getJrqdbh()
			});
		if (!result.isSuccess()) {
			throw new BondeGateException("", result.getMessage());
		}
		return result.isSuccess();
	}

	@Override
	public void updateCheckInfo(ChannelCheckInfo checkInfo) throws BondeGateException {
		ResultVo result = null;
		
		// DBTYPE is read on every call, so the branch follows the current application parameter.
		String dbType = AppEnv.getParameter("DBTYPE");
		if (DbTypeEnum.MYSQL.dm.equals(dbType)) {
			// An empty qcsj means check-in; a null qcsj does not equal "" and takes the check-out
			// branch.
			if ("".equals(checkInfo.getQcsj())) {
				// The MySQL statement takes three values, binding the time twice; for example
				// channel A with qdsj T binds A, T, T, whereas the other branch binds A, T.
				result = updateTask("cn.com.talvonia.bonde.gate.dao.impl.ChannelInfoDao.channelCheckIn", new Object[] {checkInfo.getJrqdbh(), checkInfo.getQdsj(), checkInfo.getQdsj()});
			} else {
				result = updateTask("cn.com.talvonia.bonde.gate.dao.impl.ChannelInfoDao.channelCheckOut", new Object[] {checkInfo.getJrqdbh(),checkInfo.getQcsj(), checkInfo.getQcsj()});
			}
		} else {
			if ("".equals(checkInfo.getQcsj())) {
				result = updateTask("cn.com.talvonia.bonde.gate.dao.impl.ChannelInfoDao.channelCheckIn", new Object[] {checkInfo.getJrqdbh(),checkInfo.getQdsj()});
			} else {
				result = updateTask("cn.com.talvonia.bonde.gate.dao.impl.ChannelInfoDao.channelCheckOut", new Object[] {checkInfo.getJrqdbh(),checkInfo.getQcsj()});
			}
		}
		
		// result is set on every branch above, so this check never sees null.
		if (!result.isSuccess()) {
			throw new BondeGateException("", result.getMessage());
		}
	}

	@Override
	public List<String> queryChannelJylbInfo(String qdbh) throws BondeGateException {
		ResultVo result = select(new Object[] { qdbh });
		if (!result.isSuccess()) {
			throw new BondeGateException("", result.getMessage());
		}
		
		DataSet dataSet = (DataSet) result.getValue();
		if (dataSet.isEmpty()) {
			return null;
		}
		
		// Collects the jybh of every row in data-set order; duplicates are kept.
		List<String> jylbs = new ArrayList<String>();
		while (dataSet.hasNext()) {
			DataRow dataRow = (DataRow) dataSet.next();
			jylbs.add(dataRow.getFieldValueByName("jybh"));
		}
		
		return jylbs;
	}

}
