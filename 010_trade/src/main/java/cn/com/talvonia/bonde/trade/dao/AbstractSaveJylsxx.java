/*
 * Base for pluggable savers of JylsxxVO records; subclasses implement saveJylsxx and may call
 * isNeedSave, which asks the shared ConfigInfoHolder whether a jylx should be saved.
 */
package cn.com.talvonia.bonde.trade.dao;

import cn.com.jdlssoft.baseserver.service.interfaces.IBaseInterface;
import cn.com.talvonia.bonde.commons.annotation.SPI;
import cn.com.talvonia.bonde.trade.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

@SPI
public abstract class AbstractSaveJylsxx implements IBaseInterface {

	protected boolean isNeedSave(String jylx){
		return ConfigInfoHolder.getInstance().isNeedSave(jylx);
	}
	
	public abstract void saveJylsxx(JylsxxVO jylsxx);
}
