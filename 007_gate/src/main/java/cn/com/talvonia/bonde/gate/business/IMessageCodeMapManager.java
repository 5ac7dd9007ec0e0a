package cn.com.talvonia.bonde.gate.business;

import java.util.Map;

/**
 * 信息代码对照处理
 */
public interface IMessageCodeMapManager {

	/**
	 * 查询信息代码对照关系
	 */
	public Map<String,Map<String,String>> queryXxDmDzgx();
	
	/**
	 * 查询反馈代码对照关系
	 */
	public Map<String,String> queryFeedBack();
}
