/*
 * Collects the .xml files under each plugin's struts resource folder, copies every par plugin's
 * struts folder into the application's WEB-INF classes directory, and writes a
 * struts-config-import.xml there with one include element per collected file. deploy runs these
 * steps in order: the file scan, then the copy loop, then doCreateStrutsImportFile. It does
 * nothing in the not-unzip loader mode, and clearResource leaves the generated files in place.
 */
package cn.com.talvonia.bonde.plugplat.loader.impl;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.talvonia.bonde.plugplat.commons.C;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.loader.BaseResourceLoader;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;
import cn.com.talvonia.bonde.plugplat.plugin.ResourceInfo;
import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

//structs配置文件加载器
public class StrutsLoader extends BaseResourceLoader {

	private Log log = LogFactory.getLog(StrutsLoader.class);
	
	public StrutsLoader(String loaderMode){
		super(loaderMode);
		// The folder name is used both for the file scan and for BusinessPlugin.getResourcePath,
		// so each plugin's copy source is <unzip path>/<KEY_WEB_INF>/struts/.
		this.resourcePath = "struts";
	}

	@Override
	protected void deploy() throws PluginPlatBaseException {
		
		// In the not-unzip mode neither the copy nor the import file is produced.
		if (PluginConstants.PAR_LOADER_MODE_NOTUNZIP.equals(loaderMode)){
			return ;
		}
		
		if(log.isDebugEnabled()){log.debug("===========================开始加载struts配置================================");}
		
		List<String> suffixs = new ArrayList<String>();
		suffixs.add(".xml");
		
		// The scan runs before the copy, and its values supply the file names for the include
		// list.
		Map<String,ResourceInfo> strutsFiles = findFilesOnPlugin(resourcePath, suffixs); 	
	
		
		//将par包路径中的struts配置文件拷贝到工程中
		String classpath = this.webinfPath + "classes" + File.separator;
		for(Map.Entry<String,BusinessPlugin> entry:this.businessPlugins.entrySet()){
					
			BusinessPlugin bp = entry.getValue();
			
			// Only par plugins have their folder copied; the include list comes from strutsFiles
			// whatever this check decides.
			if(!bp.isPar()){continue;}
			
			FileUtil.copyFile(bp.getResourcePath(this.resourcePath),classpath);
				
		}
		
		// Runs after the copy loop, so the included files are already under classes when the
		// import file appears.
		doCreateStrutsImportFile(classpath,webinfPath,strutsFiles);
		
		if(log.isDebugEnabled()){log.debug("===========================结束加载struts配置================================");}
	}

	/**
	 * 创建导入文件
	 * @param classpath
	 * @param webinfPath
	 * @param files
	 * @throws PluginPlatBaseException
	 */
	private void doCreateStrutsImportFile(
			String classpath, String webinfPath,Map<String, ResourceInfo> files) throws PluginPlatBaseException {
		log.debug("");
		File classdir = new File(classpath);
        // Creates the classes directory when it is missing, because the import file is written
        // into it; a false result from mkdirs aborts with ERROR_CREATEDIR_FAILED.
        if(!classdir.exists()){
        	if(!classdir.mkdirs()){
        		throw new PluginPlatBaseException(C.ERROR_CREATEDIR_FAILED, "新建目录" + classdir + "失败。");
        	}
        }
 
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		sb.append("\r\t");
		sb.append("<!DOCTYPE struts PUBLIC \"-//Apache Software Foundation//DTD Struts Configuration 2.0//EN\" ");
	    sb.append("\"http://struts.apache.org/dtds/struts-2.0.dtd\">");
	    sb.append("\r\t");
	    sb.append("<struts>");
	    sb.append("\r\t");
	    
	    for(Map.Entry<String, ResourceInfo> entry:files.entrySet()){
	    	
	    	ResourceInfo ri = entry.getValue();
	    	if(log.isDebugEnabled()){log.debug("include plugin " + ri.getOwnerPluginName()
	    			+ "'s file " + ri.getFileFullName());} 
	    	
	    	// Only the bare file name is written, not the full path, so it names the copy under
	    	// classes; two plugins shipping the same file name give two identical include lines.
	    	sb.append("<include file=\"");
	    	sb.append(ri.getFileName());
	    	sb.append("\"/>");
	    	sb.append("\r\t");
	    }
		sb.append("</struts>");
		
		FileUtil.writeFile(classpath + "struts-config-import.xml", sb.toString());
	}

	/**
	 * Nothing is removed, so copied struts files and the import file stay after unloading.
	 */
	@Override
	protected void clearResource() throws PluginPlatBaseException {
		//什么都不做
	}
}
