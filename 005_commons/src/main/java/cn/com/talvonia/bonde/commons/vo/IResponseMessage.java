package cn.com.talvonia.bonde.commons.vo;

import java.util.List;
import java.util.Map;

public interface IResponseMessage {
	
	/**
	 * 获取错误代码
	 * @return
	 */
	public String getCode();
	public void setCode(String code);
	
	/**
	 * 获取提示信息
	 * @return
	 */
	public String getMessage();
	public void setMessage(String msg);
	/**
	 * 获取交易流水号
	 * @return
	 */
	public String getJylsh();
	public void setJylsh(String jylsh);
	/**
	 * 返回业务内容
	 * @return
	 */
	public List<BusinessMessage> getContexts();
	/**
	 * 获取第一个上下文,方便客户端直接使用
	 * @return
	 */
	public String getContext();
	
	public void setContexts(List<BusinessMessage> context);
	public void setContext(String value);
	/**
	 * 使用的协议
	 * @return
	 */
	public String getProtocol();
	/**
	 * 获取结果集合
	 */
	public Map<String, Object> getResultMap();
	/**
	 * 增加结果集合
	 */
	public void addResult(String key, Object result);
	/**
	 * 根据key获取内容
	 * @param key
	 * @return
	 */
	public Object getResult(String key);
}
