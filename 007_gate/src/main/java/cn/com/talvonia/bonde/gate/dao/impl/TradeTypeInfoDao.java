/*
 * Reads trade type definitions, either all of them keyed by jybh through loadTradeTypeInfo or one
 * by jybh through queryTradeTypeInfo. Both paths map rows through createTradeTypeInfo. A failed
 * select throws BondeGateException with the result message, and an empty result gives null.
 */
package cn.com.talvonia.bonde.gate.dao.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.commons.vo.TradeTypeInfo;
import cn.com.talvonia.bonde.gate.dao.ITradeTypeInfoDao;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;

import java.util.HashMap;
import java.util.Map;

@Interface("TradeTypeInfoDao")
public class TradeTypeInfoDao extends ProjectBaseDAO implements
		ITradeTypeInfoDao {

	@Override
	public boolean deleteTradeTypeInfo(TradeTypeInfo tradeTypeInfo)
			throws BondeGateException {
		return false;
	}

	@Override
	public boolean insertTradeTypeInfo(TradeTypeInfo tradeTypeInfo)
			throws BondeGateException {
		return false;
	}

	@Override
	public Map<String, TradeTypeInfo> loadTradeTypeInfo()
			throws BondeGateException {
		// Binds nothing and loads every row the statement returns.
		ResultVo result = select(new Object[] {});
		if (!result.isSuccess()) {
			throw new BondeGateException("", result.getMessage());
		}
		DataSet dataSet = (DataSet) result.getValue();
		if (dataSet.isEmpty()) {
			// Callers must check for null here, not for an empty map.
			return null;
		}

		Map<String, TradeTypeInfo> tradeTypeInfoMap = new HashMap<String, TradeTypeInfo>();
		// Walks the data set's cursor with hasNext/next.
		while (dataSet.hasNext()) {
			DataRow dataRow = (DataRow) dataSet.next();
			TradeTypeInfo tradeTypeInfo = createTradeTypeInfo(dataRow);
			// Keyed by jybh; a later row with the same jybh replaces the earlier one.
			tradeTypeInfoMap.put(tradeTypeInfo.getJybh(), tradeTypeInfo);
		}

		return tradeTypeInfoMap;
	}

	/**
	 * Copies six lower-case columns into a new TradeTypeInfo.
	 */
	private TradeTypeInfo createTradeTypeInfo(DataRow dataRow) {
		TradeTypeInfo tradeTypeInfo = new TradeTypeInfo();
		tradeTypeInfo.setJybh(dataRow.getFieldValueByName("jybh"));
		tradeTypeInfo.setJymc(dataRow.getFieldValueByName("jymc"));
		tradeTypeInfo.setJyms(dataRow.getFieldValueByName("jyms"));
		tradeTypeInfo.setJycxfw(dataRow.getFieldValueByName("jycxfw"));
		tradeTypeInfo.setJylx(dataRow.getFieldValueByName("jylx"));
		tradeTypeInfo.setJlrz(dataRow.getFieldValueByName("jlrz"));
		return tradeTypeInfo;
	}

	@Override
	public TradeTypeInfo queryTradeTypeInfo(String jybh)
			throws BondeGateException {
		ResultVo result = select(new Object[] { jybh });
		if (!result.isSuccess()) {
			throw new BondeGateException("", result.getMessage());
		}

		DataSet dataSet = (DataSet) result.getValue();
		if (dataSet.isEmpty()) {
			return null;
		}

		// Only the first matching row is mapped.
		DataRow dataRow = dataSet.getDataRow(0);
		return createTradeTypeInfo(dataRow);
	}

	@Override
	public boolean updateTradeTypeInfo(TradeTypeInfo tradeTypeInfo)
			throws BondeGateException {
		return false;
	}

}
