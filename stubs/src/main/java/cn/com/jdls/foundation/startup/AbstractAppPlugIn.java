/* 替身：基础框架 cn.com.jdls.foundation.startup.AbstractAppPlugIn（原框架缺失）。AppMgr 启动时按配置顺序加载的插件。 */
package cn.com.jdls.foundation.startup;

import java.util.HashMap;

public abstract class AbstractAppPlugIn {

	public abstract boolean load(HashMap paramMap);

	public abstract void changeConfigFile(String configFile);
}
