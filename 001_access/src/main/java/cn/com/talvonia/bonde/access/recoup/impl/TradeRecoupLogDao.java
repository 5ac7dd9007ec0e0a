/*
 * Records and counts recoup attempts per external serial number, using the inherited insert and
 * select with that serial as the only parameter. Database failures are logged and not thrown, so
 * the schedule keeps running.
 */
package cn.com.talvonia.bonde.access.recoup.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.talvonia.bonde.access.recoup.ITradeRecoupLogDao;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;

import org.apache.log4j.Logger;

public class TradeRecoupLogDao extends ProjectBaseDAO implements ITradeRecoupLogDao {
	
	private static Logger log = Logger.getLogger(TradeRecoupLogDao.class);

	@Override
	public void saveRecoupLog(String wbjylsh) {
		ResultVo resultVo =  insert(new Object[] { wbjylsh });
		if (!resultVo.isSuccess()) {
			log.error("\u8bb0\u5f55\u8865\u507f\u4ea4\u6613\u65e5\u5fd7\u53d1\u751f\u9519\u8bef\u3002\u9519\u8bef\u539f\u56e0:" + resultVo.getMessage());
		}
	}

	@Override
	public int queryAttemptCount(String wbjylsh) {
		// Zero is returned both on a failed select and on an empty result, so the caller then
		// treats the trade as never attempted.
		int attemptCount = 0;
		ResultVo resultVo =  select(new Object[] { wbjylsh });
		if (!resultVo.isSuccess()) {
			log.error("\u8bb0\u5f55\u8865\u507f\u4ea4\u6613\u5c1d\u8bd5\u6b21\u6570\u53d1\u751f\u9519\u8bef\u3002\u9519\u8bef\u539f\u56e0:" + resultVo.getMessage());
			return attemptCount;
		}
		
		DataSet dataSet = (DataSet) resultVo.getValue();
		if (!dataSet.isEmpty()) {
			// The first field of the first row is read as the count. Integer.parseInt throws
			// NumberFormatException if that text is not a number.
			String attemptCountStr = dataSet.getDataRow(0).getFieldValueByIndex(0);
			attemptCount = Integer.parseInt(attemptCountStr);
		}	
		return attemptCount;
	}

	
	
}
