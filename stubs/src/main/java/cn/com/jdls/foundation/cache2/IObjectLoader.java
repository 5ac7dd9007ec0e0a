/* 替身：基础框架 cn.com.jdls.foundation.cache2.IObjectLoader（原框架缺失）。缓存未命中时加载对象。 */
package cn.com.jdls.foundation.cache2;

import cn.com.jdls.foundation.cache2.exception.ReloadException;

public interface IObjectLoader {

	Object load(Object key) throws ReloadException;
}
