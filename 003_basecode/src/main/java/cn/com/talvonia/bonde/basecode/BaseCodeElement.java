/*
 * Holds one base-code entry's settings as a plain serializable bean: its name, full and lazy load
 * task names, a lazy-load flag, store type, cache key and struct class name. Fields start null or
 * false and change only through the setters, with no checks or defaults.
 */
package cn.com.talvonia.bonde.basecode;

import java.io.Serializable;

public class BaseCodeElement implements Serializable {
	
	/**
	 * Fixed id keeps serialized copies readable across builds; reordering fields is fine, but
	 * renaming or retyping them breaks reading old copies.
	 */
	private static final long serialVersionUID = -1214381555868166795L;


	/**
	 * BaseCode名称
	 */
	private String name;
	
	/**
	 * 基础数据sql map所对应的任务名
	 */
	private String daoTaskName;
	
	/**
	 * 是否懒加载
	 */
	private boolean lazyLoad;
	
	/**
	 * 懒加载sql map所对应的任务名
	 */
	private String lazyDaoTaskName;
	
	/**
	 * 存储类型（默认memory）
	 */
	private String storeType;
	
	/**
	 * 基础数据缓存key
	 */
	private String cacheKey;
	
	/**
	 * 定制的BaseCode结构化类
	 */
	private String structClass;
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDaoTaskName() {
		return daoTaskName;
	}

	public void setDaoTaskName(String daoTaskName) {
		this.daoTaskName = daoTaskName;
	}

	public boolean isLazyLoad() {
		return lazyLoad;
	}

	/**
	 * Only stores the flag; nothing here requires lazyDaoTaskName to be set too.
	 */
	public void setLazyLoad(boolean lazyLoad) {
		this.lazyLoad = lazyLoad;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getLazyDaoTaskName() {
		return lazyDaoTaskName;
	}

	public void setLazyDaoTaskName(String lazyDaoTaskName) {
		this.lazyDaoTaskName = lazyDaoTaskName;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public String getStructClass() {
		return structClass;
	}

	/**
	 * Keeps the class name as text; it is neither loaded nor checked here.
	 */
	public void setStructClass(String structClass) {
		this.structClass = structClass;
	}

	
}
