package cn.com.talvonia.bonde.basecode.store;

import java.util.List;

public interface BaseCodeStore {

	/**
	 * 存储BaseCode的基础数据，该方法将原有数据清除，使用新的数据封装后存储
	 */
	boolean storeData(String baseCodeName, List dataSet);
	/**
	 * 该方法将数据保存到原有数据中，进行列表式的数据增加处理
	 */
	boolean storeLazyData(String baseCodeName, List dataSet);
	
	List getData(String baseCodeName);
	/**
	 * 根据BaseCode的数据需要按照其配置的CacheKey的数据从缓存中获取其对应BaseCode的基础数据
	 * @param baseCodeName BaseCode名称
	 * @param cacheKey BaseCode的缓存数据的Key
	 * @return List表示的数据库中查到的一条数据
	 */
	List getData(String baseCodeName, String cacheKey);

}
