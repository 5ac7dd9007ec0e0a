/* 替身：基础框架 cn.com.jdls.foundation.startup.IUnloadPlugin（原框架缺失）。AppMgr 卸载时回调的插件。 */
package cn.com.jdls.foundation.startup;

public interface IUnloadPlugin {

	void unload();
}
