/*
 * Starts the plugin platform from a servlet filter's configuration. init first sets up logging,
 * then organizeParam gathers every filter init parameter into one map. It also adds the web root
 * path, the JVM working directory and the context path. The map goes to PluginStartManager.load. A
 * false result or a MalformedURLException ends in SystemUtil.exitSystem.
 */
package cn.com.talvonia.bonde.plugplat.util;

import cn.com.talvonia.bonde.commons.constants.StartupConstants;
import cn.com.talvonia.bonde.plugplat.start.PluginStartManager;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilterUtil
{
    private static Log log = LogFactory.getLog(FilterUtil.class);

    /**
     * 
     * 描述：初始化系统
     *
     * @param filterConfig
     * @throws ServletException
     */
    public static void init(FilterConfig filterConfig) throws ServletException {
    	log.debug("==============================业务插件运行平台开始加载==============================");
    	
    	/**
    	 * 配置日志
    	 */
    	LogUtil.initLogProperties();
        
    	try {
    		Map params = organizeParam(filterConfig);
    		/**
    		 * 启动平台
    		 */
        	boolean result = PluginStartManager.load(params);
        	if (!result) {
        		log.error("==============================业务插件运行平台加载失败，退出系统==============================");
        		SystemUtil.exitSystem();
        	}
        	log.debug("==============================业务插件运行平台加载结束==============================");
    	} catch (MalformedURLException e) {
    		log.error("初始化插件平台出错", e);
    		SystemUtil.exitSystem();
    	}
    }
    
    /**
     * 组织参数
     * 
     * @param filterConfig
     * @return
     * @throws MalformedURLException
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
	private static Map organizeParam(FilterConfig filterConfig) throws MalformedURLException {
    	Map params = new HashMap();
    	
        Enumeration enu = filterConfig.getInitParameterNames();
        while (enu.hasMoreElements())
        {
            String key = (String) enu.nextElement();
            String value = filterConfig.getInitParameter(key);
            params.put(key, value);
        }
        
        String rootPath = getRootPath(filterConfig);
        // These keys are put after the init parameters, so they overwrite any init parameter with
        // the same name.
        params.put(StartupConstants.WEBROOT_PATH, rootPath);
        
        // user.dir is the JVM's working directory, which depends on how the server process was
        // started.
        params.put(StartupConstants.DOMAIN_PATH, System.getProperty("user.dir"));
        
        /**
         * 获取当前web应用的contextPath
         */
        params.put(StartupConstants.CONTEXT_PATH, filterConfig.getServletContext().getContextPath().replace("/", ""));
        
    	// The context path stored above has every slash removed, so "/shop" becomes "shop" and the
    	// root context stays an empty string.
    	return params;
    }
    
    /**
     * 获取应用的根目录
     * 
     * @param filterConfig
     * @return
     * @throws MalformedURLException
     */
    private static String getRootPath(FilterConfig filterConfig) throws MalformedURLException {
    	// The container returns null or an empty string when it cannot map the root to a directory
    	// on disk. The fallback then uses the path part of the root resource URL.
    	String rootPath = filterConfig.getServletContext().getRealPath("/");
        if (null != rootPath && !"".equals(rootPath)) {
        	log.info("当前应用采用目录方式部署,系统获取到应用根目录为：" + rootPath);
        } else {
        	rootPath = filterConfig.getServletContext().getResource("/").getPath();
        	log.info("当前应用采用WAR包方式部署,系统获取到应用根目录为：" + rootPath);
        }
        return rootPath;
    }
}
