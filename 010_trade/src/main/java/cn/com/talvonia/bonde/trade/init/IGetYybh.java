package cn.com.talvonia.bonde.trade.init;

import cn.com.jdlssoft.baseserver.service.interfaces.IBaseInterface;
import cn.com.talvonia.bonde.commons.annotation.SPI;

/**
 * 获取营业部编号的SPI接口
 */
@SPI
public interface IGetYybh
        extends IBaseInterface {

    /**
     * 此方法用于获取营业部编号。
     * @return
     */
    public String getYybh();
}
