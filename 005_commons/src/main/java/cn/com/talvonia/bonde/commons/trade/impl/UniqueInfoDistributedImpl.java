/*
 * Records trade unique identifiers in a shared cache so that a repeated identifier can be
 * rejected. add checks for the key and then stores it, remove deletes it, and isExist reports
 * whether it is present. Every key is the identifier with "-UniqueInfo" appended. Cache failures
 * are logged and returned as false instead of being thrown.
 */
package cn.com.talvonia.bonde.commons.trade.impl;

import cn.com.jdls.foundation.cache2.CacheClientInvoker;
import cn.com.jdls.foundation.cache2.exception.CacheException;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.constants.CacheConstants;
import cn.com.talvonia.bonde.commons.exception.RepeatTradeException;
import cn.com.talvonia.bonde.commons.trade.IUniqueInfoCache;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Interface(value = "cn.com.talvonia.bonde.commons.trade.IUniqueInfoCache_distributed")
public class UniqueInfoDistributedImpl implements IUniqueInfoCache {

	private static Log log = LogFactory.getFactory().getInstance(UniqueInfoDistributedImpl.class);

	private static CacheClientInvoker cache = CacheClientInvoker
			.getInstance(CacheConstants.UNIQUEINFO_CACHE_KEY);

	/**
	 * synchronized makes threads calling this instance run the get-then-put sequence one at a
	 * time.
	 */
	@Override
	public synchronized boolean add(String uniqueInfo) throws RepeatTradeException {

		// Input rejected by StringUtil.isNullString is accepted as success without touching the
		// cache.
		if (StringUtil.isNullString(uniqueInfo))
			return true;

		try {
			Object value = cache.get(uniqueInfo + "-UniqueInfo");
			if (value != null) {
				// A stored entry means the identifier was already added, so the caller gets an
				// exception rather than false.
				throw new RepeatTradeException();
			} else {
				cache.put(uniqueInfo + "-UniqueInfo", CacheConstants.UNIQUEINFO_VALUE);
			}
		} catch (CacheException e) {
			log.error("保存交易唯一性信息发生异常，异常信息：" + e.getMessage(), e);
			// false reports a cache failure, which is distinct from a repeated identifier.
			return false;
		}

		return true;
	}

	@Override
	public boolean remove(String uniqueInfo) {

		try {
			// The key is built the same way as in add, so this deletes the entry that add stored.
			cache.remove(uniqueInfo + "-UniqueInfo");
		} catch (CacheException e) {
			log.error("删除交易唯一性信息发生异常，异常信息：" + e.getMessage(), e);
			return false;
		}
		return true;
	}

	@Override
	public boolean isExist(String uniqueInfo) {

		if (StringUtil.isNullString(uniqueInfo))
			return false;

		try {
			Object value = cache.get(uniqueInfo + "-UniqueInfo");
			if (value != null) {
				return true;
			} else {
				return false;
			}
		} catch (CacheException e) {
			log.error("判断交易唯一性信息是否存在发生异常，异常信息：" + e.getMessage(), e);
			// A failed lookup is reported as "not present".
			return false;
		}
	}

}
