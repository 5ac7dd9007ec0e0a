/*
 * Reads, inserts and updates access-log rows through the inherited select, update and insert
 * calls, which bind a positional Object array whose order must match the statement they run. Both
 * queries return only the first matching row, mapped by createAccessLog, or null when no row
 * matches. Any call that reports failure is turned into a GateSystemException carrying the result
 * message.
 */
package cn.com.talvonia.bonde.gate.dao.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.gate.dao.IAccessDao;
import cn.com.talvonia.bonde.gate.exception.GateSystemException;
import cn.com.talvonia.bonde.gate.vo.AccessLog;

/**
 * 访问日志dao实现类
 */
@Interface("AccessDao")
public class AccessDao extends ProjectBaseDAO implements IAccessDao {
	
	/* (non-Javadoc)
	 * @see cn.com.talvonia.bonde.gate.dao.IAccessDao#queryAccessLogByJrlsh(java.lang.String)
	 */
	@Override
	public AccessLog queryAccessLogByJrlsh(String jrlsh) throws GateSystemException {
		AccessLog alog = null;
		
		// One bind value, the jrlsh; a failed call throws rather than returning null, so null from
		// this method always means no matching row.
		ResultVo resultVo = select(new Object[] {jrlsh});
		if (!resultVo.isSuccess()) {
			throw new GateSystemException("", resultVo.getMessage());
		}
		DataSet dataSet = (DataSet) resultVo.getValue();
		// alog is still null here, so an empty result set returns null.
		if (dataSet.isEmpty()) {
			return alog;
		}
		
		// Only row 0 is mapped; any further matching rows are ignored.
		DataRow dataRow = dataSet.getDataRow(0);
		alog = createAccessLog(dataRow);
		return alog;
	}
	
	@Override
	public AccessLog queryAccessLogByWysbh(String wysbh,String jrqdbh) throws GateSystemException {
		AccessLog alog = null;
		
		// Bind order is wysbh first, then jrqdbh.
		ResultVo resultVo = select(new Object[] {wysbh,jrqdbh});
		if (!resultVo.isSuccess()) {
			throw new GateSystemException("", resultVo.getMessage());
		}
		DataSet dataSet = (DataSet) resultVo.getValue();
		if (dataSet.isEmpty()) {
			return alog;
		}
		
		DataRow dataRow = dataSet.getDataRow(0);
		alog = createAccessLog(dataRow);
		return alog;
	}
	
	
	/**
	 * 创建访问日志对象
	 * 
	 * @param dataRow
	 * @return
	 */
	private AccessLog createAccessLog(DataRow dataRow) {
		// Maps upper-case column names onto a new AccessLog; each value is taken as the row gives
		// it, with no conversion.
		AccessLog alog = new AccessLog();
		alog.setJylsh(dataRow.getFieldValueByName("JYLSH"));
		alog.setJybh(dataRow.getFieldValueByName("JYBH"));
		alog.setJrlsh(dataRow.getFieldValueByName("JRLSH"));
		alog.setJrqdbh(dataRow.getFieldValueByName("JRQDBH"));
		alog.setJripdz(dataRow.getFieldValueByName("JRIPDZ"));
		alog.setNsrsbh(dataRow.getFieldValueByName("NSRSBH"));
		alog.setZzjgdm(dataRow.getFieldValueByName("ZZJGDM"));
		alog.setJrsj(dataRow.getFieldValueByName("JRSJ"));
		alog.setJrzt(dataRow.getFieldValueByName("JYZT"));
		alog.setZhgxsj(dataRow.getFieldValueByName("ZHGXSJ"));
		alog.setWysbh(dataRow.getFieldValueByName("WYSBH"));
		return alog;
	}
	
	/* (non-Javadoc)
	 * @see cn.com.talvonia.bonde.gate.dao.IAccessDao#updateAccessLogState(java.lang.String, java.lang.String)
	 */
	@Override
	public void updateAccessLogState(String jylsh, String jrzt) throws GateSystemException {
		// The state comes before the key, so the bound statement receives jrzt first and jylsh
		// second; swapping them would bind the wrong values.
		ResultVo resultVo = update(new Object[]{jrzt,jylsh});
		if (!resultVo.isSuccess()) {
			// Logs the key and the requested state before throwing, so the failing pair can be
			// traced.
			log.error("更新jylsh=" + jylsh + " state=" + jrzt + "失败，" + resultVo.getMessage());
			throw new GateSystemException("", resultVo.getMessage());
		}
		else {
			// The guard skips building the message string when debug output is off.
			if (log.isDebugEnabled()) {
				log.debug("更新jylsh=" + jylsh + " state=" + jrzt + "成功");
			}
		}
	}

	@Override
	public void insertAccessLog(AccessLog alog) throws GateSystemException {
		// Eleven values in this fixed order, with wysbh and macdz last; adding a column means
		// changing this array and the statement together.
		ResultVo resultVo = insert(new Object[] {
			alog.getJylsh()	
			,alog.getJybh()
			,alog.getJrlsh()
			,alog.getJrqdbh()
			,alog.getJripdz()
			,alog.getNsrsbh()
			,alog.getZzjgdm()
			,alog.getJrsj()
			,alog.getJrzt()
			,alog.getWysbh()
			,alog.getMacdz()
		});
		
		if (!resultVo.isSuccess()) {
			if (log.isDebugEnabled()) {
				if (resultVo.isSuccess()) {
					log.debug("写入接入日志成功jylsh=" + alog.getJylsh());
				}
				else {
					log.debug("写入接入日志失败jylsh=" + alog.getJylsh() + " " + resultVo.getMessage());
				}
			}
			// The caller sees the failure only through this exception, since logging above happens
			// at debug level alone.
			throw new GateSystemException("", resultVo.getMessage());
		}
	}

}
