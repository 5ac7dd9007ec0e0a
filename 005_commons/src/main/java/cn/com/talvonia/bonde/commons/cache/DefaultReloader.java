/*
 * Cache loader that loads nothing.
 */
package cn.com.talvonia.bonde.commons.cache;

import cn.com.jdls.foundation.cache2.IObjectLoader;
import cn.com.jdls.foundation.cache2.exception.ReloadException;

/**
 * 默认的缓存加载器，不加载任何对象
 */
public class DefaultReloader implements IObjectLoader {

	@Override
	public Object load(Object key) throws ReloadException { 
		// Returns null for every key and never throws ReloadException.
		return null;
	}

}
