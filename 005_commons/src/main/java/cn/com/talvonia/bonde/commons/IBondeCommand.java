package cn.com.talvonia.bonde.commons;

import java.util.Map;

/**
 * <p>bonde-commons通用业务通用接口</p>
 */
public interface IBondeCommand {

	/**
	 * 
	 * @param commandParmater 命令参数
	 * @return 执行结果
	 */
	public String execute(Map<String,String> commandParmater);

}
