package cn.com.talvonia.bonde.plugplat.plugin.outinterface;

import cn.com.talvonia.bonde.plugplat.plugin.config.PluginDescription;

import java.io.OutputStream;

/**
 * 插件描述信息对外访问接口
 */
public interface IPluginDescirptionForContainer {
    /**
     * 通过插件ID获取插件描述信息，如果不存在，则返回空
     * @param pluginid
     * @return
     */
    public PluginDescription findPluginDescription(String pluginid);

    /**
     * 获取javadoc文件的输出流
     *
     * @param pluginid
     * @return
     */
    public OutputStream getJavadoc(String pluginid);
}
