/*
 * Command that reads option i and returns a message string: a prompt, the total number of loaded
 * plugins, a not-found notice, or the module count of one plugin.
 */
package cn.com.talvonia.bonde.plugplat.plugin.outinterface.impl;

import cn.com.talvonia.bonde.commons.IBondeCommand;
import cn.com.talvonia.bonde.plugplat.plugin.config.Models;
import cn.com.talvonia.bonde.plugplat.plugin.config.PluginDescription;
import cn.com.talvonia.bonde.plugplat.util.PluginDescriptionUtil;

import java.util.Map;

/**
 * 获取已加载的插件个数
 */
public class PluginPlatCountCommandImpl implements IBondeCommand {
    /**
     * 获取已加载的插件个数
     * -i 插件id
     *
     * @param cli
     * @return
     */
    public String execute(Map cli) {
        String ivalue = (String) cli.get("i");

        // A missing i option asks for an ID, while an empty i (next check) means the total across
        // all plugins.
        if (ivalue == null) {
            return "请输入插件ID号进行查询。";
        }

        if ("".equals(ivalue)) {
            return "插件平台一共加载了[" + String.valueOf(PluginDescriptionUtil.pluginCount()) + "]个插件";
        }

        PluginDescription pd = PluginDescriptionUtil.findPluginDescription(ivalue);
        if (pd == null) {
            return "没有ID=" + ivalue + "的插件信息。";
        }

        Models models = pd.getModels();
        // A null models object or a null model list both count as zero, so a plugin without
        // modules reports 0 instead of throwing.
        return ivalue + "插件下共有"
                + String.valueOf(models == null ? 0 : (models.getModel() == null ? 0 : models.getModel().size()))
                + "个模块";
    }
}
