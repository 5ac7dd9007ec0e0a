/* 替身：基础框架 cn.com.jdls.foundation.dao.SqlDomain（原框架缺失）。任务中的一条 SQL：语句、参数类型、是否按参数组重复执行。 */
package cn.com.jdls.foundation.dao;

import java.util.ArrayList;

public class SqlDomain {

	private final String clause;

	private final boolean repeat;

	private final ArrayList parameterTypeList;

	public SqlDomain(String clause, boolean repeat, ArrayList parameterTypeList) {
		this.clause = clause;
		this.repeat = repeat;
		this.parameterTypeList = parameterTypeList;
	}

	public String getClause() {
		return clause;
	}

	public boolean isRepeat() {
		return repeat;
	}

	public ArrayList getParameterTypeList() {
		return parameterTypeList;
	}
}
