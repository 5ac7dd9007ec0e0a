/* 替身：基础框架 cn.com.jdls.foundation.dao.DAOResult（原框架缺失）。一次任务执行的结果：成功标志、错误信息、每条查询语句的结果集。 */
package cn.com.jdls.foundation.dao;

import java.util.ArrayList;

public class DAOResult {

	private final ArrayList resultList = new ArrayList();

	private String error;

	public boolean isSuccess() {
		return error == null;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public ArrayList getResultList() {
		return resultList;
	}

	public DataSet toDataSet(int index) {
		return (DataSet) resultList.get(index);
	}

	/** 第 index 个结果集的列信息 */
	public DAOResultMetaData getSqlResultSetMetaData(int index) {
		return toDataSet(index).metaData;
	}
}
