/*
 * Contract for visit limit records: a bulk load into a map keyed by strings, a single lookup by
 * fwxzbh, and insert, update and delete that each return a boolean.
 */
package cn.com.talvonia.bonde.gate.business;

import cn.com.talvonia.bonde.gate.vo.VisitLimitInfo;

import java.util.Map;

public interface IVisitLimitInfoManager {
	
	/**
	 * 加载所有的访问限制信息
	 */
	public Map<String,VisitLimitInfo> loadVisitLimitInfo();
	
	/**
	 * 根据访问限制编号查询访问限制信息
	 * @param fwxzbh 访问限制编号
	 */
	public VisitLimitInfo queryVisitLimitInfo(String fwxzbh);
	
	
	public boolean insertVisitLimitInfo(VisitLimitInfo visitLimitInfo);
	
	
	public boolean updateVisitLimitInfo(VisitLimitInfo visitLimitInfo);
	
	
	public boolean deleteVisitLimitInfo(VisitLimitInfo visitLimitInfo);
}
