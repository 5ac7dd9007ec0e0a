/*
 * Defers creating a resource loader until its first load call. It either wraps an instance passed
 * in or reflectively instantiates a configured class name, then forwards load to it. The created
 * loader is cached, so after a success reflection does not run again for this proxy.
 */
package cn.com.talvonia.bonde.plugplat.loader;

import cn.com.talvonia.bonde.plugplat.commons.C;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoaderProxy implements IResourceLoader{
	private Log log = LogFactory.getLog(LoaderProxy.class);
	private IResourceLoader loader;
	private String loaderClass;
	private String loaderName;
	protected String loaderMode;
	
	public LoaderProxy(String loaderName, IResourceLoader loader, String loaderMode){
		this.loaderName = loaderName;
		this.loader = loader;
		this.loaderMode = loaderMode;
	}
	
	public LoaderProxy(String loaderName, String loaderClass, String loaderMode){
		this.loaderName = loaderName;
		this.loaderClass = loaderClass;
		this.loaderMode =loaderMode;
	}
	@Override
	public void load(String rootPath, Map<String, BusinessPlugin> plugins) throws PluginPlatBaseException {
		initLoader();
		if(loader == null){
			throw new PluginPlatBaseException(C.ERROR_LOADER_INIT_FAILED,
    				"资源加载器" + loaderName + "未初始化，无法执行资源加载");
		}
		loader.load(rootPath, plugins);
	}
	
    private void initLoader() throws PluginPlatBaseException{
    	if(loader != null){
    		return;
    	}

    	Class<?> clzz = null;
		try {
			clzz = Class.forName(loaderClass);
			//防止得到的字节码的构造器为私有不让访问，需要设置下可达
			Constructor loaderC = clzz.getDeclaredConstructor(String.class);
			loaderC.setAccessible(true);
			loader = (IResourceLoader) loaderC.newInstance(loaderMode);
		} catch (Exception e) {
			log.error("初始化加载器失败", e);
			throw new PluginPlatBaseException(C.ERROR_LOADER_INIT_FAILED,
    				"实例化" + loaderName + "资源加载器对应的实现类" + loaderClass + "失败");
		}
    }
}
