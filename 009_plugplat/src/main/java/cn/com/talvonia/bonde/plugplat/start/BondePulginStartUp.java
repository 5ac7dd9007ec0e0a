/*
 * Starts the business plugin platform by setting up log properties and handing the config map to
 * PluginStartManager.load, and records the outcome so that isStart reports true only after a load
 * that returned true.
 */
package cn.com.talvonia.bonde.plugplat.start;

import cn.com.talvonia.bonde.commons.IStartUp;
import cn.com.talvonia.bonde.plugplat.util.LogUtil;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BondePulginStartUp implements IStartUp {
    private Log log = LogFactory.getLog(BondePulginStartUp.class);
    private boolean started;


    public boolean isStart() {
        return started;
    }

    public void shutdown() {

    }


    public boolean startup(Map<String, String> config) {
        log.debug("==============================业务插件运行平台开始加载==============================");
        //日志初始化
        LogUtil.initLogProperties();
        boolean result = PluginStartManager.load(config);
        if (!result) {
            log.error("==============================业务插件运行平台加载失败，退出系统==============================");
            return false;
        }
        log.debug("==============================业务插件运行平台加载结束==============================");
        // The flag is set only after a successful load; a failed load leaves it false and logs an
        // error rather than throwing.
        started = true;
        return true;
    }
}
