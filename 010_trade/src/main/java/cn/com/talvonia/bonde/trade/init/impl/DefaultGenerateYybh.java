/*
 * Default IGetYybh provider, registered through the Interface annotation, that returns the branch
 * number held in the global application parameter named by GLOBAL_PARAM_YYBH.
 */
package cn.com.talvonia.bonde.trade.init.impl;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.trade.constants.CommonConstants;
import cn.com.talvonia.bonde.trade.init.IGetYybh;

@Interface("cn.com.talvonia.bonde.trade.init.IGetYybh")
public class DefaultGenerateYybh
        implements IGetYybh {

    @Override
    public String getYybh() {
        return AppEnv.getParameter(CommonConstants.GLOBAL_PARAM_YYBH);
    }

}
