/*
 * A thin business layer over the access-log store. Each method passes its arguments unchanged to
 * one AccessDao created with the manager, and returns the DAO's result or lets its
 * GateSystemException reach the caller.
 */
package cn.com.talvonia.bonde.gate.business.impl;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.gate.business.IAccessLogManager;
import cn.com.talvonia.bonde.gate.dao.IAccessDao;
import cn.com.talvonia.bonde.gate.dao.impl.AccessDao;
import cn.com.talvonia.bonde.gate.exception.GateSystemException;
import cn.com.talvonia.bonde.gate.vo.AccessLog;

@Interface(value="AccessLogManager")
public class AccessLogManager implements IAccessLogManager{
	private IAccessDao accessDao=new AccessDao();
	/**
	 * The tranSeq argument becomes the DAO's jrlsh key.
	 */
	public AccessLog queryAccessStateByTranSeq(String tranSeq)throws GateSystemException {
		return accessDao.queryAccessLogByJrlsh(tranSeq);
	}
	/**
	 * The lookup needs both wysbh and channelId.
	 */
	public AccessLog queryAccessStateByWysbh(String wysbh,String channelId) throws GateSystemException {
		return accessDao.queryAccessLogByWysbh(wysbh, channelId);
	}
	public void insertAccessLog(AccessLog accessLog)throws GateSystemException{
		accessDao.insertAccessLog(accessLog);
	}
	/**
	 * Changes the jrzt state of the record keyed by jylsh.
	 */
	public void updateAccessLogState(String jylsh, String jrzt) throws GateSystemException {
		accessDao.updateAccessLogState(jylsh, jrzt);
		
	}
}
