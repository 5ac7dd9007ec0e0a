/*
 * Contract for trade type records: a bulk load into a map, a single lookup by jylxbh, and insert,
 * update and delete operations that each return a boolean.
 */
package cn.com.talvonia.bonde.gate.business;

import cn.com.talvonia.bonde.commons.vo.TradeTypeInfo;

import java.util.Map;

public interface ITradeTypeInfoManager {

	/**
	 * 加载所有的交易类型信息
	 */
	public Map<String,TradeTypeInfo> loadTradeTypeInfo();
	
	/**
	 * 根据交易类型编号查找交易类型信息
	 * 
	 * @param jylxbh 交易类型编号
	 */
	public TradeTypeInfo queryTradeTypeInfo(String jylxbh);
	
	/**
	 * 插入交易类型信息
	 */
	public boolean insertTradeTypeInfo(TradeTypeInfo tradeTypeInfo);
	
	/**
	 * 更新交易类型信息
	 */
	public boolean updateTradeTypeInfo(TradeTypeInfo tradeTypeInfo);
	
	/**
	 * 删除交易类型信息
	 */
	public boolean deleteTradeTypeInfo(TradeTypeInfo tradeTypeInfo);
	
}
