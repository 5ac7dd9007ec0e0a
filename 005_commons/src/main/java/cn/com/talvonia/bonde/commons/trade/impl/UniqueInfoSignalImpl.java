/*
 * Keeps trade unique identifiers in a static ConcurrentHashMap shared by every instance in the
 * JVM, with the identifier itself as the key. add rejects repeats, while remove and isExist act on
 * the same keys.
 */
package cn.com.talvonia.bonde.commons.trade.impl;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.constants.CacheConstants;
import cn.com.talvonia.bonde.commons.exception.RepeatTradeException;
import cn.com.talvonia.bonde.commons.trade.IUniqueInfoCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Interface(value = "cn.com.talvonia.bonde.commons.trade.IUniqueInfoCache_signal")
public class UniqueInfoSignalImpl implements IUniqueInfoCache {

	// 交易唯一性信息
	private static Map<String, Integer> map = new ConcurrentHashMap<String, Integer>();

	@Override
	public boolean add(String uniqueInfo) throws RepeatTradeException {

		if (StringUtil.isNullString(uniqueInfo))
			return true;

		// putIfAbsent checks and inserts atomically. If two threads add "T1" at once, one gets
		// null back and succeeds, and the other gets the stored value and throws.
		if (map.putIfAbsent(uniqueInfo, CacheConstants.UNIQUEINFO_VALUE) != null) {
			throw new RepeatTradeException();
		}

		return true;
	}

	@Override
	public boolean remove(String uniqueInfo) {

		// Blank identifiers are ignored and still reported as success.
		if (StringUtil.isNullString(uniqueInfo))
			return true;

		map.remove(uniqueInfo);

		return true;
	}

	@Override
	public boolean isExist(String uniqueInfo) {

		if (StringUtil.isNullString(uniqueInfo))
			return false;

		// A blank identifier never counts as present.
		return map.containsKey(uniqueInfo);
	}

	public static void main(String[] args) {
		Map<String, Integer> map = new ConcurrentHashMap<String, Integer>();
		map.remove("");
	}
}
