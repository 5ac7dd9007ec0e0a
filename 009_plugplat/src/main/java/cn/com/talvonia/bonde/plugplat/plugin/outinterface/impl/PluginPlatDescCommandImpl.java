/*
 * Command that returns description text for a loaded plugin, or for one of its modules, chosen by
 * option i (plugin ID) and option m (module ID).
 */
package cn.com.talvonia.bonde.plugplat.plugin.outinterface.impl;

import cn.com.talvonia.bonde.commons.IBondeCommand;
import cn.com.talvonia.bonde.plugplat.plugin.config.Model;
import cn.com.talvonia.bonde.plugplat.plugin.config.PluginDescription;
import cn.com.talvonia.bonde.plugplat.util.DirUtil;
import cn.com.talvonia.bonde.plugplat.util.PluginDescriptionUtil;

import java.util.Map;

/**
 * 获取已加载的插件描述信息
 */
public class PluginPlatDescCommandImpl implements IBondeCommand {
    /**
     * 获取插件描述信息
     * -i 插件id
     * -m 模块id
     *
     * @param cli
     * @return
     */
    public String execute(Map cli) {
        String ivalue = (String) cli.get("i");
        String mvalue = (String) cli.get("m");

        // Unlike the count command, an empty ID is rejected here as well, since there is no
        // all-plugins case.
        if (ivalue == null || "".equals(ivalue)) {
            return "请输入插件ID号进行查询。";
        }

        PluginDescription pd = PluginDescriptionUtil.findPluginDescription(ivalue);
        if (pd == null) {
            return "没有ID=" + ivalue + "的插件信息。";
        }

        // With no module ID, the reply is the plugin description, a line separator, then whatever
        // getModelDesc appends to the same builder.
        if (mvalue == null || "".equals(mvalue)) {
            StringBuilder sb = new StringBuilder();
            sb.append(pd.getDescription()).append(DirUtil.LINE_SEPARATOR);
            pd.getModelDesc(sb);
            return sb.toString();
        }

        Model model = pd.getModel(mvalue);
        if (model == null) {
            return "在ID=" + ivalue + "的插件下没有，编号为" + mvalue + "的模块描述信息。";
        }

        // For a found module the reply is its name and its function text, split by the platform
        // line separator.
        return model.getName() + DirUtil.LINE_SEPARATOR + model.getFun();
    }
}
