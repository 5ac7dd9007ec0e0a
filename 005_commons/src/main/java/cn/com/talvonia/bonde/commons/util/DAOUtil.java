/*
 * Converts each query result row into an instance of the given class by delegating to the
 * call-record DAO's result builder.
 */
package cn.com.talvonia.bonde.commons.util;

import cn.com.jdls.foundation.dao.DataSet;
import cn.com.talvonia.bonde.commons.dao.impl.CallRecordDaoImpl;

import java.util.List;

/**
 * 查询结果转换
 */
public class DAOUtil {

	/**
	 * 结果集每行转为一个VO（列名去掉下划线后对应属性名）
	 */
	public static <T> List<T> buildDataSet(DataSet dataSet, Class<T> clazz) {
		return CallRecordDaoImpl.buildQueryResult(dataSet, clazz);
	}
}
