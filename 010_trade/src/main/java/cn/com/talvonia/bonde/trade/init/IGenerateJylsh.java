package cn.com.talvonia.bonde.trade.init;

import cn.com.jdlssoft.baseserver.service.interfaces.IBaseInterface;
import cn.com.talvonia.bonde.commons.annotation.SPI;

/**
 * 产生交易流水号的SPI接口
 */
@SPI
public interface IGenerateJylsh
        extends IBaseInterface {

    /**
     * 此方法用于产生交易流水号。
     * @return
     */
    public String generateJylsh();
}
