/*
 * Starts the plugin platform when the web application context starts. It sets up logging, collects
 * the web root, working directory and context path into a map, and passes that map to
 * PluginStartManager.load. A false result or a malformed root URL ends in SystemUtil.exitSystem.
 */
package cn.com.talvonia.bonde.plugplat.start;

import cn.com.talvonia.bonde.commons.constants.StartupConstants;
import cn.com.talvonia.bonde.plugplat.util.LogUtil;
import cn.com.talvonia.bonde.plugplat.util.SystemUtil;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PluginListener implements ServletContextListener {

    private static Log log = LogFactory.getLog(PluginListener.class);

    public void contextDestroyed(ServletContextEvent servletContextEvent) {
    }

    public void contextInitialized(ServletContextEvent event) {
        log.debug("==============================业务插件运行平台开始加载==============================");
        //日志初始化
        LogUtil.initLogProperties();
        Map config;
        try {
            // A MalformedURLException can only come from the getResource fallback in getRootPath.
            config = organizeParam(event);
            boolean result = PluginStartManager.load(config);
            // The manager reports failure as false rather than throwing, so this check is the only
            // path to exit for load errors.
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
     * 整理参数到相应的map
     */
    private static Map organizeParam(ServletContextEvent event) throws MalformedURLException {
        Map params = new HashMap();
        String rootPath = getRootPath(event);
        params.put(StartupConstants.WEBROOT_PATH, rootPath);//作为基本key，一定不能丢
        // The JVM working directory serves as the domain path, so it depends on where the server
        // process was launched.
        String userDir = System.getProperty("user.dir");
        params.put(StartupConstants.DOMAIN_PATH, userDir);//作为基本key，一定不能丢
        String contextPath = event.getServletContext().getContextPath();
        // Removes every slash, so "/shop" becomes "shop", the root context "" stays "", and "/a/b"
        // becomes "ab".
        contextPath = contextPath.replace("/", "");
        params.put(StartupConstants.CONTEXT_PATH, contextPath);//作为基本key，一定不能丢
        return params;
    }

    /**
     * 获取应用根目录，目录方式部署时取真实路径，否则取资源路径
     */
    private static String getRootPath(ServletContextEvent event) throws MalformedURLException {
        String rootPath = event.getServletContext().getRealPath("/");
        // A non-empty real path means the container maps the application to a file-system
        // directory.
        if (null != rootPath && !"".equals(rootPath)) {
            log.info("当前应用采用目录方式部署,系统获取到应用根目录为：" + rootPath);
        } else {
            // When no real path exists, the path part of the root resource URL is used instead.
            rootPath = event.getServletContext().getResource("/").getPath();
            log.info("当前应用采用WAR包方式部署,系统获取到应用根目录为：" + rootPath);
        }
        return rootPath;
    }

}
