package cn.com.talvonia.bonde.plugplat.loader;

import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;

import java.util.Map;

public interface IResourceLoader {
	/**
     * 加载插件中的资源文件到rootPath根目录中
     * @param rootPath 根目录路径
     * @param bps 插件
     * @throws PluginPlatBaseException
     */
    public void load(String rootPath, Map<String, BusinessPlugin> bps) throws PluginPlatBaseException;

}
