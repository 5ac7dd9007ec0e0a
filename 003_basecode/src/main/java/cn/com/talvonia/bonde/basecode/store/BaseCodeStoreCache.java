/*
 * Stores each BaseCode's rows in a shared cache client. Each row gets one entry keyed by the
 * BaseCode name plus values from the row's configured key columns, and an entry under the bare
 * name holds the set of row keys last written. storeData writes the rows, then uses that set to
 * remove rows that are absent from the new data. getData(name, cacheKey) reads a single row by
 * rebuilding the same key.
 */
package cn.com.talvonia.bonde.basecode.store;

import cn.com.jdls.foundation.cache2.CacheClientInvoker;
import cn.com.jdls.foundation.cache2.exception.CacheException;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.basecode.BaseCodeElement;
import cn.com.talvonia.bonde.basecode.BaseCodeManager;
import cn.com.talvonia.bonde.basecode.constants.BaseCodeConstants;
import cn.com.talvonia.bonde.commons.annotation.Interface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 使用Cache组件来存储BaseCode的基础数据。
 */
@Interface("cn.com.talvonia.bonde.basecode.store.BaseCodeStore_cache")
public class BaseCodeStoreCache implements BaseCodeStore {
	
	private static final Log log = LogFactory.getLog(BaseCodeStoreCache.class);

	/**
	 * One cache client serves all instances; if it cannot be obtained, the static block throws
	 * Error and the class fails to initialize.
	 */
	private static CacheClientInvoker cache = CacheClientInvoker.getInstance(BaseCodeConstants.BASECODE_CACHE_KEY);
	
	static{
		if(cache == null){
			throw new Error("获取BaseCode缓存实例失败。");
		}
	}
	public List getData(String baseCodeName) {
		return null;
	}

	@SuppressWarnings({ "unchecked" })
	public boolean storeData(String baseCodeName, List dataSet) {
		
		// Empty or null input returns false and leaves the previously cached rows in place.
		if(dataSet == null || dataSet.size() == 0){
			return false;
		}
		

		BaseCodeElement element = BaseCodeManager.getBaseCodeElement(baseCodeName);
		if(element != null){
			String cacheKeyStr = element.getCacheKey();
			
			List<Integer> cachekeyIndex = new ArrayList<Integer>();
			// The cache key config is a list of zero-based column indexes; any entry that is not
			// an integer aborts the store before anything is written.
			if(!StringUtil.isNullString(cacheKeyStr)){
				String[] cachekeyArray = cacheKeyStr.split(BaseCodeConstants.CONFIG_CACHE_KEY_SEPARATOR);
				int length = cachekeyArray.length;
				try{
					for (int i = 0; i < length; i++) {
						cachekeyIndex.add(Integer.valueOf(cachekeyArray[i].trim()));
					}
				}catch(NumberFormatException e){
					log.error("保存BaseCode缓存基数数据出现异常，无法解析的cacheKey："+cacheKeyStr+"。异常原因:"+e.getMessage(),e);
					return false;
				}
			}
			
			int size = dataSet.size();
			Set<String> keys = new HashSet<String>();
			try{
				for (int i = 0; i < size; i++) {
					StringBuilder keyBuffer = new StringBuilder(baseCodeName).append(BaseCodeConstants.CACHE_KEY_SEPARATOR);
					String key = null;
					List list = (List) dataSet.get(i);
					//如果未配置缓存key，则以查询到数据的第一个字段作为缓存key。
					//另外，在程序处理过程中未控制用户的配置行为，用户如果未配置缓存key，程序会自动使用查询得到的数据的第一个字段作为缓存key。
					if(cachekeyIndex.size() == 0){
						keyBuffer.append(list.get(0));
						key = keyBuffer.toString();
					}else{
						int length = cachekeyIndex.size();
						for (int j = 0; j < length; j++) {
							keyBuffer.append(list.get(cachekeyIndex.get(j))).append(BaseCodeConstants.CACHE_KEY_SEPARATOR);
						}
						// Example: indexes 1 and 3 on row [A, B, C, D] build name, separator, B,
						// separator, D, separator; substring then cuts the last character, which
						// is the trailing separator when it is one character long.
						key = keyBuffer.substring(0, keyBuffer.length()-1);
					}
					cache.put(key, list);
					keys.add(key);
				}
				//清除原有数据中本次未再写入的行，本次写入的键以基础数据名称为键保存
				Set<String> oldKeys = (Set<String>) cache.get(baseCodeName);
				if(oldKeys != null){
					for (String oldKey : oldKeys) {
						if(!keys.contains(oldKey)){
							cache.remove(oldKey);
						}
					}
				}
				cache.put(baseCodeName, keys);
			}catch(CacheException e){
				log.error("保存BaseCode缓存基础数据出现异常，异常原因："+e.getMessage(),e);
				return false;
			}
			return true;
		}
		
		return false;
	}

	/**
	 * 对于使用缓存的方式，只需要将数据放入缓存中即可，不需要考虑懒加载的情况。
	 */
	public boolean storeLazyData(String baseCodeName, List dataSet) {
		return false;
	}

	public List getData(String baseCodeName, String cacheKey) {
		// cacheKey must match the stored suffix, so with several key columns the caller passes
		// their values joined by the same separator.
		String key = baseCodeName + BaseCodeConstants.CACHE_KEY_SEPARATOR + cacheKey;
		try {
			return (List) cache.get(key);
		} catch (CacheException e) {
			log.error("获取BaseCode缓存基础数据出现异常，异常原因："+e.getMessage(),e);
			return null;
		}
	}

}
