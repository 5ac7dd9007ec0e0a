package cn.com.talvonia.bonde.commons.trade;

import java.util.Map;

/**
 * 交易状态缓存管理接口
 * 
 */
public interface ITradeStateCache {
	/**
	 * 根据交易码获取交易信息
	 * 
	 * @param jybm
	 *            交易编码
	 * @return 交易信息
	 */
	public Map<String, Integer> get(String jybm);

	/**
	 * 获取广域错误交易
	 * 
	 * @param jybm
	 *            交易编码
	 * @return 交易信息
	 */
	public Map<String, Integer> getWideFaultState(String jybm);

	/**
	 * 存储广域错误交易
	 * 
	 * @param jybm
	 *            交易编码
	 * @param map
	 *            交易信息
	 */
	public void saveWideFaultState(String jybm, Map<String, Integer> map);

	/**
	 * 根据传入参数获取交易信息
	 * 
	 * @param key
	 *            参数
	 * @return 交易信息
	 */
	public Object get(Object key);

	/**
	 * 添加交易信息
	 * 
	 * @param tradeLog
	 *            交易记录
	 */
	public void add(TradeLog tradeLog);

	/**
	 * 从缓存中剔除交易
	 * 
	 * @param jybm
	 *            交易编码
	 */
	public void remove(String jybm);
}
