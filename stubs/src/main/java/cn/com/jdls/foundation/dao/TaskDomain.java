/* 替身：基础框架 cn.com.jdls.foundation.dao.TaskDomain（原框架缺失）。一个 DAO 任务：名称、数据库名、SQL 列表。 */
package cn.com.jdls.foundation.dao;

import java.util.ArrayList;
import java.util.List;

public class TaskDomain {

	private final String databaseName;

	private final List<SqlDomain> sqlList = new ArrayList<SqlDomain>();

	public TaskDomain(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public List getSqlList() {
		return sqlList;
	}
}
