/*
 * Gets a new jylsh or the yybh from implementations looked up through BondeInterfaceFactory.
 */
package cn.com.talvonia.bonde.trade.util;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.trade.init.IGenerateJylsh;
import cn.com.talvonia.bonde.trade.init.IGetYybh;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JylsxxUtil {

    private static Log log = LogFactory.getLog(JylsxxUtil.class);

    private static Log logcenter  = LogFactory.getLog("log_center_uid");



    /**
     * 自动分配交易流水号
     *
     * @return 交易流水号
     */
    public static String getNewJylsh() {
        IGenerateJylsh generateJylsh = BondeInterfaceFactory.getInstance().getInterface(IGenerateJylsh.class);
        String jylsh = generateJylsh.generateJylsh();
        // 以交易流水号作为当前请求的唯一识别码设置到Env中
        AppEnv.getAndSetRequestUID(jylsh);
        // Writes a begin marker, the jylsh followed by $begin#0, to the separate log_center_uid
        // logger on every call.
        logcenter.info(jylsh + "$begin#0");
        return jylsh;
    }

    public static String getYybh(){
        // The implementation is looked up from the factory again on each call, with nothing cached
        // here.
        IGetYybh getYybh = BondeInterfaceFactory.getInstance().getInterface(IGetYybh.class);
        return getYybh.getYybh();
    }
}
