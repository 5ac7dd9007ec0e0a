/*
 * Data-access contract for transaction records: queryJylsxx lists records by serial number, and
 * addJylsxx inserts one and reports whether it succeeded.
 */
package cn.com.talvonia.bonde.trade.dao;

import cn.com.jdlssoft.baseserver.service.interfaces.IBaseInterface;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.util.List;

public interface IJylsxxDAO extends IBaseInterface {

	List<JylsxxVO> queryJylsxx(String jylsh);
	
	boolean addJylsxx(JylsxxVO vo);
	
}
