/*
 * Exposes plugin description lookups to the container by passing each call straight to the static
 * methods of PluginDescriptionUtil, keeping no state of its own.
 */
package cn.com.talvonia.bonde.plugplat.plugin.outinterface.impl;

import cn.com.talvonia.bonde.plugplat.plugin.config.PluginDescription;
import cn.com.talvonia.bonde.plugplat.plugin.outinterface.IPluginDescirptionForContainer;
import cn.com.talvonia.bonde.plugplat.util.PluginDescriptionUtil;

import java.io.OutputStream;

/**
 * 平台环境通过插件描述信息获取工具类
 */
public class PluginDescirptionForContainerImpl implements IPluginDescirptionForContainer {
    @Override
    public PluginDescription findPluginDescription(String pluginid) {
        return PluginDescriptionUtil.findPluginDescription(pluginid);
    }

    @Override
    public OutputStream getJavadoc(String pluginid) {
        return PluginDescriptionUtil.getJavadoc(pluginid);
    }
}
