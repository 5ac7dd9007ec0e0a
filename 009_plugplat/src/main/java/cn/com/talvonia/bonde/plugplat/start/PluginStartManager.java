/*
 * Runs plugin platform startup at most once per class loader, using the startup map built by the
 * listener. PluginPrepare finds the business plugins, and ResourceLoaderManager loads their
 * resources in the mode PluginPrepare reports. A platform exception clears the digest file and
 * returns false.
 */
package cn.com.talvonia.bonde.plugplat.start;

import cn.com.talvonia.bonde.commons.constants.StartupConstants;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.loader.ResourceLoaderManager;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;
import cn.com.talvonia.bonde.plugplat.plugin.PluginPrepare;
import cn.com.talvonia.bonde.plugplat.util.CompareUtil;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PluginStartManager {
    private static Log log = LogFactory.getLog(PluginStartManager.class);
    /**
     * Set only after a full load succeeds, so later calls return true without doing the work
     * again.
     */
    private static boolean started = false;

    public static boolean load(Map config) {
        if (started) {
            return true;
        }
        String rootPath = (String) config.get(StartupConstants.WEBROOT_PATH);
        String userDir = (String) config.get(StartupConstants.DOMAIN_PATH);
        String contextPath = (String) config.get(StartupConstants.CONTEXT_PATH);
        // A missing context path is treated as the root context, so PluginPrepare never receives
        // null here.
        if (contextPath == null) {
            contextPath = "";
        }
        try {
            PluginPrepare pp = new PluginPrepare();
            Map<String, BusinessPlugin> businessPlugins = pp.init(rootPath, userDir, contextPath);
            // Finding no plugins counts as success but leaves started false, so a later call
            // searches again.
            if (businessPlugins == null || businessPlugins.size() <= 0) {
                log.warn("系统没有找到插件信息，业务插件平台无法加载插件");
                return true;
            }
            // getLoaderMode is read after init, so the mode reflects what init found.
            ResourceLoaderManager rlm = new ResourceLoaderManager(pp.getLoaderMode());
            rlm.load(config, rootPath, businessPlugins);
            started = true;
            return true;
        } catch (PluginPlatBaseException e) {
            log.error("业务插件化运行平台启动出错", e);
            // The digest file is deleted on failure, so the next startup does not reuse a digest
            // from this failed run.
            CompareUtil.deleteDigestFile();
            return false;
        }

    }
}
