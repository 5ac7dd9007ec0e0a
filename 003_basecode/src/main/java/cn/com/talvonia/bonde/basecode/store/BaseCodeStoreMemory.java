/*
 * Keeps BaseCode rows in one static map shared by every instance, keyed by BaseCode name; a lookup
 * by key scans the rows in order and matches on the first column.
 */
package cn.com.talvonia.bonde.basecode.store;

import cn.com.talvonia.bonde.commons.annotation.Interface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直接使用内存来存储BaseCode的基础数据。
 */
@Interface("cn.com.talvonia.bonde.basecode.store.BaseCodeStore_memory")
public class BaseCodeStoreMemory implements BaseCodeStore {

	private static final Map<String, List> basecodeDataMap = new HashMap<String, List>();
	
	public List getData(String baseCodeName) {
		return basecodeDataMap.get(baseCodeName);
	}

	@SuppressWarnings("unchecked")
	public boolean storeData(String baseCodeName, List dataSet) {
		basecodeDataMap.put(baseCodeName, dataSet);
		return true;
	}

	@SuppressWarnings("unchecked")
	public boolean storeLazyData(String baseCodeName, List dataSet) {
		// The first lazy batch is stored as the caller's own list, so later batches are appended
		// into that same list object.
		List originalList = basecodeDataMap.get(baseCodeName);
		if(originalList == null){
			basecodeDataMap.put(baseCodeName, dataSet);
		}else{
			originalList.addAll(dataSet);
		}
		return true;
	}
	
	@SuppressWarnings("unchecked")
	public List getData(String baseCodeName,String cacheKey) {
		List resultList = getData(baseCodeName);
		if(resultList != null){
			int size = resultList.size();
			for (int i = 0; i < size; i++) {
				List row = (List) resultList.get(i);
				// Compares the string form of the first column, so a row whose first value is 5
				// matches cacheKey "5"; cacheKey must not be null.
				if(cacheKey.equals(String.valueOf(row.get(0)))){
					return row;
				}
			}
		}
		return null;
	}

}
