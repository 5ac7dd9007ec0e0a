/*
 * Copies plugin resources into the web root through a template method. load records the root and
 * plugin map, derives source and destination paths from one plugin, optionally clears previously
 * unpacked resources, then calls the subclass's deploy. The fields written by load and setPathInfo
 * are what deploy and doClear read, so they are only meaningful once load has started. The
 * findFilesOnPlugin methods scan the same resource directory in every plugin and merge the hits
 * into one map keyed by bare file name.
 */
package cn.com.talvonia.bonde.plugplat.loader;

import cn.com.talvonia.bonde.plugplat.exception.FileDuplicatedException;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;
import cn.com.talvonia.bonde.plugplat.plugin.ResourceInfo;
import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;
import cn.com.talvonia.bonde.plugplat.util.DirUtil;
import cn.com.talvonia.bonde.plugplat.util.FilesFinder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseResourceLoader implements IResourceLoader{
	private final Log log = LogFactory.getLog(BaseResourceLoader.class);
	/**
	 * Sentinel that doClear returns to stop clearResource from visiting more plugins; it is
	 * compared with equals, so any other string, including null, lets the loop continue.
	 */
	protected static final String BREAK_FLAG = "break";
	protected Map<String, BusinessPlugin> businessPlugins;
	/**
	 * setPathInfo reads this during load, so a subclass must set it before load runs.
	 */
	protected String resourcePath;
	protected String sourcePath;
	protected String distPath;
	protected String webinfPath;
	protected String rootPath;
	protected String loaderMode;
	
	public BaseResourceLoader(String loaderMode){
		this.loaderMode = loaderMode;
	}
	
	/**
	 * 有插件加载器实现具体是如何copy资源到webroot中
	 * @throws PluginPlatBaseException
	 */
	abstract protected void deploy() throws PluginPlatBaseException;
	
	/**
	 * 保留供子类重写，清理资源，默认实现为直接返回break标识
	 * @param bp
	 * @return
	 */
	protected String doClear(BusinessPlugin bp){
		// The default clears nothing and stops at the first par plugin, so clearResource does no
		// work unless a subclass overrides this.
		return BREAK_FLAG;
	}
	
	/**
	 * 在部署之前清理已经解压过的资源
	 * @throws PluginPlatBaseException
	 */
	protected void clearResource() throws PluginPlatBaseException{
		if(log.isDebugEnabled()){
			log.debug("===========================开始删除文件================================");
		}
		for(Map.Entry<String, BusinessPlugin> entry :
    	        businessPlugins.entrySet()){
			BusinessPlugin bp = entry.getValue();
			// Only plugins that report isPar take part in clearing; the others are skipped without
			// ending the loop.
			if(!bp.isPar()){
				continue;
			}
			String result = doClear(bp);
			if(BREAK_FLAG.equals(result)){
				break;
			}
		}
		if(log.isDebugEnabled()){
			log.debug("===========================结束删除文件================================");
		}
	}
	
	/**
	 * 保留供子类重写，设置资源的路径
	 * @param bp
	 */
	protected void setPathInfo(BusinessPlugin bp){
		sourcePath = bp.getResourcePath(resourcePath);
		distPath = bp.getCd().getWebInfoPath() + bp.getPluginName() + File.separator
			  + resourcePath;
	}
	
	/**
	 * 提供部分公用的操作，并触发子类进行实际的资源加载操作
	 * 1 清理资源
	 * 2 部署资源
	 * @param rootPath 
	 * @param plugins
	 * @throws PluginPlatBaseException
	 */
	@Override
	public void load(String rootPath, Map<String, BusinessPlugin> plugins) throws PluginPlatBaseException{
    	// Appends directly to rootPath, so the caller must pass a root that already ends with a
    	// separator, as ResourceLoaderManager does.
    	webinfPath = rootPath + PluginConstants.KEY_WEB_INF + File.separator;
    	this.rootPath = rootPath;
    	businessPlugins = plugins;
    	
    	Set keys = plugins.keySet();
    	// Paths come from whichever plugin the map's key iteration yields first; an empty map
    	// makes next() throw NoSuchElementException before anything is deployed.
    	BusinessPlugin bp = plugins.get(keys.iterator().next());
    	
    	setPathInfo(bp);
    	
    	//确认根目录是否存在
    	DirUtil.checkDir(webinfPath);
    	
    	// Clearing runs only in unpack mode and always before deploy, so stale unpacked files are
    	// handled before new ones are written.
    	if(PluginConstants.PAR_LOADER_MODE_UNZIP.equals(loaderMode)){
    		//将已有的删除
    		clearResource();
    	}
    	deploy();
	}
	
	
	/**
	 * 在所有插件的指定目录中查找文件
	 * @param resourceDir
	 * @param suffixs 查找文件所匹配的后缀名
	 */
	public Map<String, ResourceInfo> findFilesOnPlugin(String resourceDir, List<String> suffixs) throws FileDuplicatedException{
		// With IOCase.SYSTEM, suffix matching is case-insensitive on Windows and case-sensitive
		// elsewhere; this overload always checks for duplicates.
		SuffixFileFilter suffixF = new SuffixFileFilter(suffixs, IOCase.SYSTEM);
		return findFilesOnPlugin(resourceDir, suffixF, true);
	}
	
	/**
	 * 按照名称进行文件匹配
	 * @param resourceDir
	 * @param wildCards
	 * @return
	 * @throws FileDuplicatedException
	 */
	public Map<String, ResourceInfo> findFilesOnPluginByWildCard(String resourceDir, List<String> wildCards) throws FileDuplicatedException{
		WildcardFileFilter wcff = new WildcardFileFilter(wildCards, IOCase.SYSTEM);
		return findFilesOnPlugin(resourceDir, wcff, true);
	}
	
	/**
	 * 在所有插件的指定目录中查找文件，发现重复文件时只记录错误日志，以先找到的为准
	 * @param resourceDir
	 * @param filter
	 * @param checkDuplicate
	 * @return
	 * @throws FileDuplicatedException
	 */
	public Map<String, ResourceInfo> findFilesOnPlugin(String resourceDir, IOFileFilter filter, boolean checkDuplicate) throws FileDuplicatedException{
		Map<String, ResourceInfo> fileMap = new HashMap<String, ResourceInfo>();
		
		for(Map.Entry<String, BusinessPlugin> entry :
    	        businessPlugins.entrySet()){
			BusinessPlugin bp = entry.getValue();
			String searchPath = bp.getResourcePath(resourceDir) + File.separator;
			List<String> files = FilesFinder.searchFile(new File(searchPath), filter);
			
			// A plugin whose directory yields no match (null or empty list) adds nothing.
			if(null == files || files.size() <= 0){
				continue;
			}
			if(log.isDebugEnabled()){
				log.debug("+++++++++++++++++++++++++++++++++find file on " + bp.getPluginName() + "'s " + resourceDir + " dir++++++++++++++++++++++++++++++");
			}
			for(int i=0; i < files.size(); i++){
				String file = files.get(i);
				// Normalising backslashes lets one lastIndexOf handle both path styles, so
				// "a\\b\\x.js" and "a/b/x.js" both give "x.js". Because the key is the bare name,
				// equally named files in different subdirectories also collide.
				String fileName = file.replace("\\", "/");
				fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
				if (checkDuplicate) {
					
					ResourceInfo ri = fileMap.get(fileName);
					
					// The plugin met first in map iteration keeps the entry; later duplicates are
					// only logged, and nothing is thrown.
					if (ri != null) {
						log.error(bp.getPluginName() + "中的" + fileName + "文件，在" + ri.getOwnerPluginName() + "插件中已存在，不重复加载，以" + ri.getOwnerPluginName() + "包中的为准。");
					}
					else{
						ri = new ResourceInfo(file, fileName, bp.getPluginName());
						fileMap.put(fileName, ri);
					}
				} 
				else {
					// Without checking, a later plugin's file replaces the earlier entry under the
					// same name.
					ResourceInfo ri = new ResourceInfo(file, fileName, bp.getPluginName());
					fileMap.put(fileName, ri);
				}
				if(log.isDebugEnabled()){
					log.debug("find file " + file);
				}
			}
		}
		return fileMap;
	}
	
}
