/*
 * Contract for version records: a bulk load into a map, a lookup by banbh, and boolean-returning
 * insert, update and delete.
 */
package cn.com.talvonia.bonde.gate.business;

import cn.com.talvonia.bonde.gate.vo.VersionInfo;

import java.util.Map;

public interface IVersionInfoManager {

	/**
	 * 加载所有的版本信息
	 */
	public Map<String,VersionInfo> loadVersionInfo();
	
	/**
	 * 根据版本编号查询版本信息
	 * @param banbh 版本编号
	 */
	public VersionInfo queryVersionInfo(String banbh);
	
	
	/**
	 * Insert, update and delete each take a whole VersionInfo object rather than a key.
	 */
	public boolean insertVersionInfo(VersionInfo versionInfo);
	
	
	public boolean updateVersionInfo(VersionInfo versionInfo);
	
	
	public boolean deleteVersionInfo(VersionInfo versionInfo);
	
}
