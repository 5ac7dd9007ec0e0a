/*
 * Turns the configured list of loader keys into an ordered list of loaders and runs each one
 * against the plugins. initLoaders reads the key list from the init parameters and falls back to a
 * default when it is absent. checkLoaderArray forces the JAR loader to the front and removes
 * repeats. Each key becomes a LoaderProxy around either a built-in implementation from
 * createLoader or a class name given under that key. load then calls the loaders strictly in that
 * order with a separator-terminated root path.
 */
package cn.com.talvonia.bonde.plugplat.loader;

import cn.com.talvonia.bonde.plugplat.commons.C;
import cn.com.talvonia.bonde.plugplat.exception.LoaderNotFoundException;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.loader.impl.ConfigLoader;
import cn.com.talvonia.bonde.plugplat.loader.impl.DifferentConfigLoader;
import cn.com.talvonia.bonde.plugplat.loader.impl.JarLoader;
import cn.com.talvonia.bonde.plugplat.loader.impl.PluginDescLoader;
import cn.com.talvonia.bonde.plugplat.loader.impl.SoaConfigLoader;
import cn.com.talvonia.bonde.plugplat.loader.impl.SpringConfigLoader;
import cn.com.talvonia.bonde.plugplat.loader.impl.StaticResourceLoader;
import cn.com.talvonia.bonde.plugplat.loader.impl.StrutsLoader;
import cn.com.talvonia.bonde.plugplat.loader.impl.WebXmlLoader;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;
import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 资源加载器，负责执行资源的加载
 * 加载就是讲插件jar包中的资源文件进行解压到工程根路径的过程
 */
public class ResourceLoaderManager {

    private final Log log = LogFactory.getLog(ResourceLoaderManager.class);
    private final String loaderMode;

    public ResourceLoaderManager(String loaderMode){
    	this.loaderMode = loaderMode;
    }
    
    /**
     * 将所有发现的插件加载到指定目录中
     * @param rootPath 指定目录
     * @param plugins 发现的所有插件
     * @throws PluginPlatBaseException
     */
    public void load(Map<String, Object> initParam, String rootPath, Map<String, BusinessPlugin> plugins) throws PluginPlatBaseException  {
    	String rPath = rootPath;
    	// Appends a separator only when one is missing, so "/app" becomes "/app/" on Unix and
    	// loaders can append sub-paths directly; an empty rootPath makes substring throw here.
    	if(!File.separator.equals(rootPath.substring(rootPath.length()-1))){
    		rPath = rootPath + File.separator;
    	}
    	
    	List<IResourceLoader> loaders = initLoaders(initParam);
    	if(loaders == null || loaders.size() <= 0){
			throw new LoaderNotFoundException(C.ERROR_NO_PLUGIN,
    				"没有配置资源加载器信息，无法实现插件加载，请检查web.xml中PluginFilter初始化参数配置或pluginplat.xml中的参数配置。");
    	}
		// Loaders run in list order, and an exception from one stops all those after it.
		for (int index = 0; index < loaders.size(); index++) {
			IResourceLoader loader = loaders.get(index); 
			loader.load(rPath, plugins);
		}
    	
    }
    
    /**
     * 按照web.xml或者pluginplat.xml中的loaders设置加载对应的加载器，构造loaderProxy
     * @param initParam
     * @return
     * @throws PluginPlatBaseException
     */
    private List<IResourceLoader> initLoaders(Map<String, Object> initParam)
    		throws PluginPlatBaseException {
    	String loaderConfig = (String) initParam.get(PluginConstants.INIT_PARAM_RESLOADERS);
    	boolean defaultConfig = false;
    	// A null or empty value selects the default list, and the flag then also makes the loop
    	// below ignore any per-key class names.
    	if(null == loaderConfig || "".equals(loaderConfig)){
    		loaderConfig = PluginConstants.DEFAULT_RESLOADERS;
    		defaultConfig = true;
    	}
    	// Upper-casing makes keys case-insensitive, but it also means a per-key class name must be
    	// stored in initParam under the upper-case key.
    	loaderConfig = loaderConfig.toUpperCase();

    	String[] lcs = loaderConfig.split(",");
    	// split drops trailing empty strings, so a value made only of commas gives an empty array,
    	// and load reports that no loaders are configured.
    	if(lcs.length <= 0){
    		return null;
    	}
    	//确保jar包的加载顺序，jar包的加载必须在其他之前
    	lcs = checkLoaderArray(loaderConfig, lcs);
    	List<IResourceLoader> resLoaderList = new ArrayList<IResourceLoader>();
    	for (int index = 0; index < lcs.length; index++) {
    		String loaderKey = lcs[index];
    		IResourceLoader loaderProxy = null;
    		String classStr = (String) initParam.get(loaderKey);
    		
    		// A built-in is used with the default config or when no class is named; a non-empty
    		// class name becomes a lazy proxy, so a wrong name is reported only on the first load.
    		if(defaultConfig || (null == classStr || "".equals(classStr))){
    			IResourceLoader rloader = createLoader(loaderKey);
    			if(rloader == null){
        			throw new LoaderNotFoundException(C.ERROR_NO_LOADERIMPLCLASS,
            				"没有找到" + loaderKey + "资源加载器对应的实现类");
    			}
    			loaderProxy = new LoaderProxy(loaderKey, rloader, loaderMode); 
    		}
    		else{
    			loaderProxy = new LoaderProxy(loaderKey, classStr, loaderMode);
    		}
    		resLoaderList.add(loaderProxy);
		}
    	return resLoaderList;
    }
	
    /**
     * 如果设置了jar包加载器，确保jar包的加载必须在其他之前
     * @param loaderConfig
     * @param lcs
     * @return
     */
	public String[] checkLoaderArray(String loaderConfig, String[] lcs) {
		int jarindex = Arrays.asList(lcs).indexOf(PluginConstants.LOADER_JAR);
		// When JAR is present but not first, every element before its last occurrence moves right
		// by one and JAR goes to slot 0, so [STATIC, JAR, CONFIG] becomes [JAR, STATIC, CONFIG].
		if(jarindex > 0){
			int jarInxOnAry = 0;
			for(int index=0; index < lcs.length; index++){
				if(PluginConstants.LOADER_JAR.equals(lcs[index])){
					jarInxOnAry = index;
				}
			}
			for (int index = jarInxOnAry; index >= 0; index--) {
				if(index > 0){
					lcs[index] = lcs[index-1];
				}
			}
			lcs[0] = PluginConstants.LOADER_JAR;
		}
		// If JAR was not listed at all, the array grows by one and JAR is prepended, so [STATIC,
		// CONFIG] becomes [JAR, STATIC, CONFIG] and the list always contains JAR.
		if(!PluginConstants.LOADER_JAR.equals(lcs[0])){
			lcs = Arrays.copyOf(lcs, lcs.length+1);
			for (int index = lcs.length - 1; index >= 0; index--) {
				if(index > 0){
					lcs[index] = lcs[index-1];
				}
			}
			lcs[0] = PluginConstants.LOADER_JAR;
		}
		
		// Removes repeats and keeps first occurrences, so [JAR, A, JAR, B] becomes [JAR, A, B] and
		// JAR stays first.
		List<String> lcsList = new ArrayList<String>();
		for (int index = 0; index < lcs.length; index++) {
			if(!lcsList.contains(lcs[index])){
				lcsList.add(lcs[index]);
			}
		}
		lcs = lcsList.toArray(new String[lcsList.size()]);
		return lcs;
	}


	/**
	 * Maps each of the nine known keys to a new built-in loader that shares this manager's mode;
	 * the key is upper-cased because the comparisons are case-sensitive. Unknown keys return null,
	 * which initLoaders turns into LoaderNotFoundException.
	 */
	private IResourceLoader createLoader(String loaderKey) {
		String ucloader = loaderKey.toUpperCase();
		if(PluginConstants.LOADER_JAR.equals(ucloader)){
			return new JarLoader(loaderMode);
		}
		else if(PluginConstants.LOADER_STRUTS.equals(ucloader)){
			return new StrutsLoader(loaderMode);
		}
		else if(PluginConstants.LOADER_STATIC.equals(ucloader)){
			return new StaticResourceLoader(loaderMode);
		}
		else if(PluginConstants.LOADER_CONFIG.equals(ucloader)){
			return new ConfigLoader(loaderMode);
		}
		else if(PluginConstants.LOADER_SOA.equals(ucloader)){
			return new SoaConfigLoader(loaderMode);
		}
		else if(PluginConstants.LOADER_DIFF.equals(ucloader)){
			return new DifferentConfigLoader(loaderMode);
		}
		else if(PluginConstants.LOADER_PLUGINDESC.equals(ucloader)){
			return new PluginDescLoader(loaderMode);
		}
		else if(PluginConstants.LOADER_WEBXML.equals(ucloader)){
			return new WebXmlLoader(loaderMode);
		}
		else if(PluginConstants.LOADER_SPRING.equals(ucloader)){
			return new SpringConfigLoader(loaderMode);
		}
		else{
			return null;
		}
	}
}
