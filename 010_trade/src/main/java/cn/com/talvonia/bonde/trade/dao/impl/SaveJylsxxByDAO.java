/*
 * Saves a transaction record synchronously. On each call it looks up the IJylsxxDAO implementation
 * from BondeInterfaceFactory and inserts the record.
 */
package cn.com.talvonia.bonde.trade.dao.impl;

import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.trade.constants.CommonConstants;
import cn.com.talvonia.bonde.trade.dao.AbstractSaveJylsxx;
import cn.com.talvonia.bonde.trade.dao.IJylsxxDAO;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

@Interface(value=CommonConstants.INTERFACE_ANNOTATION_PREFIX+"DAO")
	public class SaveJylsxxByDAO extends AbstractSaveJylsxx {
		public void saveJylsxx(JylsxxVO jylsxx) {
			// The cast to Object sends the typed call to the Object overload instead of recursing
			// into this method.
			saveJylsxx((Object) jylsxx);
		}
		public void saveJylsxx(Object msg) {
			// Anything that is not a JylsxxVO, null included, is ignored without notice. The
			// insert's success flag is also discarded.
			if(!(msg instanceof JylsxxVO)){
				return;
			}
			IJylsxxDAO jylsxxDAO = BondeInterfaceFactory.getInstance().getInterface(IJylsxxDAO.class);
			jylsxxDAO.addJylsxx((JylsxxVO)msg);
		}
	}
