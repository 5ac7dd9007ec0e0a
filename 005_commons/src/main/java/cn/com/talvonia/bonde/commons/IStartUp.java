package cn.com.talvonia.bonde.commons;

import java.util.Map;

public interface IStartUp {
	
	/**
	 * 
	 * @param paramMap 启动参数
	 * @return 启动状态
	 */
	public boolean startup(Map<String,String> paramMap);
	/**
	 * 停机处理
	 */
	public void shutdown();
	
	/**
	 *   是否启动
	 * @return 启动状态
	 */
	public boolean isStart();
	
	
}
