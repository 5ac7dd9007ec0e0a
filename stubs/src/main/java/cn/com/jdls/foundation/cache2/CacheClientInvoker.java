/* 替身：基础框架 cn.com.jdls.foundation.cache2.CacheClientInvoker（原框架缺失）。每个缓存区一张内存表。 */
package cn.com.jdls.foundation.cache2;

import cn.com.jdls.foundation.cache2.exception.CacheException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheClientInvoker {

	private static final Map<String, CacheClientInvoker> REGIONS = new ConcurrentHashMap<String, CacheClientInvoker>();

	private final Map<String, Object> map = new ConcurrentHashMap<String, Object>();

	public static CacheClientInvoker getInstance(String cacheName) {
		CacheClientInvoker region = REGIONS.get(cacheName);
		if (region == null) {
			REGIONS.putIfAbsent(cacheName, new CacheClientInvoker());
			region = REGIONS.get(cacheName);
		}
		return region;
	}

	public Object get(String key) throws CacheException {
		return map.get(check(key));
	}

	public void put(String key, Object value) throws CacheException {
		if (value == null) {
			throw new CacheException("缓存值不能为空：" + key);
		}
		map.put(check(key), value);
	}

	public void remove(String key) throws CacheException {
		map.remove(check(key));
	}

	private static String check(String key) throws CacheException {
		if (key == null) {
			throw new CacheException("缓存键不能为空");
		}
		return key;
	}
}
