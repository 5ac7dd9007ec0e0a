/*
 * Command handler that takes the "k" option from the command map and returns the diff info
 * DiffRequestDispatcherUtil finds for it.
 */
package cn.com.talvonia.bonde.plugplat.plugin.outinterface.impl;

import cn.com.talvonia.bonde.commons.IBondeCommand;
import cn.com.talvonia.bonde.plugplat.util.DiffRequestDispatcherUtil;

import java.util.Map;

public class PluginPlatDiffinfoCommandImpl implements IBondeCommand {
    /**
     * -k 获取diff信息
     *
     * @param cli
     * @return
     */
    public String execute(Map cli) {
        // A missing "k" key gives null; a non-String value throws ClassCastException.
        String kvalue = (String) cli.get("k");

        return DiffRequestDispatcherUtil.findDiffInfo(kvalue);
    }
}
