/*
 * Turns rows from the inherited parameterless select into lookup maps. queryXxDmDzgx groups rows
 * by xylx, mapping each code to dldm, with xldm appended after a comma when present. queryFeedBack
 * maps each row's first column to its second.
 */
package cn.com.talvonia.bonde.gate.dao.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.jdls.foundation.exception.base.DAOException;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.gate.dao.IMessageCodeMapDao;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

@Interface("MessageCodeMapDao")
public class MessageCodeMapDao extends ProjectBaseDAO implements IMessageCodeMapDao {
	
	private static Logger log = Logger.getLogger(MessageCodeMapDao.class);

	@Override
	public Map<String, Map<String, String>> queryXxDmDzgx() throws DAOException {
		try {
			ResultVo result = select(new Object[] {});
			if (!result.isSuccess()) {
				log.error(result.getMessage());
				// The catch block below also catches this exception and wraps it again in a
				// DAOException.
				throw new DAOException("", "", result.getMessage());
			}

			DataSet dataSet = (DataSet) result.getValue();
			if (dataSet.isEmpty()) {
				// No rows yields null rather than an empty map.
				return null;
			}
			Map<String, Map<String, String>> dmdzMap = new HashMap<String, Map<String, String>>();
			while (dataSet.hasNext()) {
				DataRow dataRow = (DataRow) dataSet.next();

				String xylx = dataRow.getFieldValueByName("xylx");
				String code = dataRow.getFieldValueByName("code");
				String dldm = dataRow.getFieldValueByName("dldm");
				String xldm = dataRow.getFieldValueByName("xldm");

				Map<String, String> xylxMap = dmdzMap.get(xylx);
				if (xylxMap == null) {
					xylxMap = new HashMap<String, String>();
				}
				// A row with code "A", dldm "1" and xldm "2" stores "1,2". A null or empty xldm
				// stores just "1". A repeated xylx and code pair keeps the last row's value.
				if (xldm == null || "".equals(xldm)) {
					xylxMap.put(code, dldm);
				} else {
					xylxMap.put(code, dldm + "," + xldm);
				}
				dmdzMap.put(xylx, xylxMap);
			}
			return dmdzMap;
		} catch (Exception e) {
			log.error("查询消息代码对照关系失败", e);
			throw new DAOException("查询消息代码对照关系失败", "", "", e);
		}
	}

	@Override
	public Map<String, String> queryFeedBack() {
		Map<String, String> map = new HashMap<String, String>();
		ResultVo resultVo = select(new Object[]{});
		// A failed select is not reported and returns an empty map.
		if(resultVo.isSuccess()){
			DataSet dataSet = (DataSet) resultVo.getValue();
			while(dataSet.hasNext()){
				DataRow dataRow = (DataRow) dataSet.next();
				map.put(dataRow.getFieldValueByIndex(0), dataRow.getFieldValueByIndex(1));
			}
		}
		return map;
	}
}
