/* 替身：基础框架 cn.com.jdls.foundation.dao.DAOParamGenerator（原框架缺失）。按 SQL 序号收集参数：getDAOParam().get(i) 是第 i 条 SQL 的参数列表。 */
package cn.com.jdls.foundation.dao;

import java.util.ArrayList;

public class DAOParamGenerator {

	private final ArrayList<ArrayList> params = new ArrayList<ArrayList>();

	public void addFirstSqlParam(Object value) {
		addSqlParam(0, value);
	}

	public void addSqlParam(int sqlIndex, Object value) {
		while (params.size() <= sqlIndex) {
			params.add(new ArrayList());
		}
		params.get(sqlIndex).add(value);
	}

	public ArrayList getDAOParam() {
		return params;
	}
}
