package cn.com.talvonia.bonde.commons.trade;

import cn.com.talvonia.bonde.commons.exception.RepeatTradeException;

/**
 * 唯一信息缓存接口
 *
 */
public interface IUniqueInfoCache {
	/**
	 * 根据传入参数判断对应交易是否存在
	 *
	 * @param uniqueInfo 唯一信息
	 * @return 是否存在
	 */
	boolean isExist(String uniqueInfo);

	/**
	 * 向缓存中添加交易
	 *
	 * @param uniqueInfo 唯一信息
	 * @return 是否重复
	 * @throws RepeatTradeException 重复异常
	 */
	boolean add(String uniqueInfo) throws RepeatTradeException;

	/**
	 * 从缓存中剔除交易
	 *
	 * @param uniqueInfo 唯一信息
	 * @return 是否移除成功
	 */
	boolean remove(String uniqueInfo);
}
