/* 替身：基础框架 cn.com.jdls.foundation.dao.IDAO（原框架缺失）。按任务名执行 SQL 的数据访问接口。 */
package cn.com.jdls.foundation.dao;

import java.util.ArrayList;

public interface IDAO {

	DAOResult select(String taskName, ArrayList params);

	DAOResult insert(String taskName, ArrayList params);

	DAOResult update(String taskName, ArrayList params);

	DAOResult delete(String taskName, ArrayList params);

	TaskDomain getTaskDomain(String taskName);

	void beginTransaction(String databaseName) throws Exception;

	void endTransaction(String databaseName, boolean commit) throws Exception;
}
