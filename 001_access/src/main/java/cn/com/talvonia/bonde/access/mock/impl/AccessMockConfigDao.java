/*
 * Loads AccessMockConfig records through the inherited select call and turns each result row into
 * a config object. Both queries check the ResultVo first, log its message on failure, and return a
 * fallback value instead of throwing.
 */
package cn.com.talvonia.bonde.access.mock.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.talvonia.bonde.access.mock.AccessMockConfig;
import cn.com.talvonia.bonde.access.mock.IAccessMockConfigDao;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class AccessMockConfigDao extends ProjectBaseDAO implements
		IAccessMockConfigDao {

	private static Logger log = Logger.getLogger(AccessMockConfigDao.class);
	
	public AccessMockConfig queryMockConfigByJybm(String jybh) {
		// Passes jybh as the only query parameter; if several rows come back, only the first is
		// used.
		ResultVo resultVo = select(new Object[]{jybh});
		if(!resultVo.isSuccess()){
			log.error("查询接口模拟与检测配置信息出错，错误原因："+resultVo.getMessage());
			// A failed query returns null, the same as finding no row, so callers cannot tell the
			// two cases apart.
			return null;
		}
		DataSet dataSet = (DataSet)resultVo.getValue();
		AccessMockConfig config = null;
		if(!dataSet.isEmpty()){
			DataRow dataRow = dataSet.getDataRow(0);
			config = createAccessMockConfig(dataRow);
		}
		return config;
	}

	public List<AccessMockConfig> queryMockConfig() {
		// An empty parameter array runs the query with no filter value.
		ResultVo resultVo = select(new Object[]{});
		if(!resultVo.isSuccess()){
			log.error("查询接口模拟与检测配置信息出错，错误原因："+resultVo.getMessage());
			// On failure this returns the shared immutable empty list, so callers must not add to
			// the result.
			return Collections.EMPTY_LIST;
		}
		DataSet dataSet = (DataSet)resultVo.getValue();
		List<AccessMockConfig> mockConfigList = new ArrayList<AccessMockConfig>();
		// Walks the DataSet's own cursor, so rows are added once each, in the order returned.
		while(dataSet.hasNext()){
			DataRow dataRow = (DataRow)dataSet.next();
			mockConfigList.add(createAccessMockConfig(dataRow));
		}
		return mockConfigList;
	}

	/**
	 * Reads five columns by name into a new config object.
	 */
	private AccessMockConfig createAccessMockConfig(DataRow dataRow) {
		AccessMockConfig config = new AccessMockConfig();
		config.setJybh(dataRow.getFieldValueByName("jybh"));
		config.setVirtualResponse(dataRow.getFieldValueByName("virtual_response"));
		config.setVirualRequest(dataRow.getFieldValueByName("virual_request"));
		config.setTestClass(dataRow.getFieldValueByName("test_class"));
		config.setTestMethod(dataRow.getFieldValueByName("test_method"));
		return config;
	}

}
