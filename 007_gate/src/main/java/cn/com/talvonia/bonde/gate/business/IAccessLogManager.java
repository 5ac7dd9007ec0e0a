package cn.com.talvonia.bonde.gate.business;

import cn.com.talvonia.bonde.gate.exception.GateSystemException;
import cn.com.talvonia.bonde.gate.vo.AccessLog;

/**
 * 接入日志服务接口，主要是接入日志的增删改查管理
 */
public interface IAccessLogManager {

	/**
	 * 根据交易流水号查询接入日志
	 */
	public AccessLog queryAccessStateByTranSeq(String tranSeq) throws GateSystemException;
	
	/**
	 * 根据业务受理编号和渠道编号查询对应的接入日志
	 */
	public AccessLog queryAccessStateByWysbh(String ywslbh,String qdbh) throws GateSystemException;
	
	/**
	 * 插入接入日志
	 * @param accessLog
	 * @throws GateSystemException
	 */
	public void insertAccessLog(AccessLog accessLog)throws GateSystemException;
	
	/** 
	 *更新交易状态
	 * @param jylsh
	 * @param state
	 * @throws GateSystemException
	 */
	public void updateAccessLogState(String jylsh,String state)throws GateSystemException;

}
