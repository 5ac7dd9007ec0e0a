/*
 * Loads the request-filter validator settings through the inherited select() call and turns each
 * returned row into a GateValidationConfig. Each config carries an enabled flag, validator name,
 * message and numeric order. The list keeps the row order of the data set and is never null.
 */
package cn.com.talvonia.bonde.gate.dao.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.gate.dao.IValidationInfoDao;
import cn.com.talvonia.bonde.gate.validation.GateValidationConfig;

import java.util.ArrayList;
import java.util.List;

@Interface("cn.com.talvonia.bonde.gate.dao.IValidationInfoDao")
public class ValidationInfoDao extends ProjectBaseDAO implements IValidationInfoDao {
	@Override
	public List<GateValidationConfig> queryValidationConfig() {
		List<GateValidationConfig> configList = new ArrayList<GateValidationConfig>();
		ResultVo resultVo = select();

		// On a failed query the error is logged and an empty list is returned instead of throwing.
		if (!resultVo.isSuccess()) {
			log.error("查询接入请求过滤配置信息发生错误，错误原因：" + resultVo.getMessage());
			return configList;
		}
		DataSet dataSet = (DataSet) resultVo.getValue();
		DataRow dataRow = null;
		GateValidationConfig config = null;

		while (dataSet.hasNext()) {
			dataRow = (DataRow) dataSet.next();
			config = new GateValidationConfig();
			
			// Only the exact text "Y" enables a validator, so "y", "N" or a missing value all
			// disable it.
			config.setEnabled("Y".equals(dataRow.getFieldValueByName("QYBZ")));
			config.setValidatorName(dataRow.getFieldValueByName("VALIDATOR_NAME"));
			config.setMessage(dataRow.getFieldValueByName("MESSAGE"));
			String validateOrder = dataRow.getFieldValueByName("VALIDATE_ORDER");
			// A value StringUtil treats as a null string becomes order 0, so "3" gives 3 and a
			// blank gives 0, while non-numeric text makes parseInt throw.
			config.setValidateOrder(StringUtil.isNullString(validateOrder) ? 0 : Integer.parseInt(validateOrder));

			configList.add(config);
		}

		return configList;
	}

}
