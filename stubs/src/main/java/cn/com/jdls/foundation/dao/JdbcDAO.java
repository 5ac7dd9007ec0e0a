/* 替身：基础框架 IDAO 的 JDBC 实现（原框架缺失）。执行任务的每条 SQL：查询语句的结果集值读为 String（二进制为 byte[]）。 */
package cn.com.jdls.foundation.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

class JdbcDAO implements IDAO {

	private static Logger log = Logger.getLogger(JdbcDAO.class);

	public DAOResult select(String taskName, ArrayList params) {
		return execute(taskName, params);
	}

	public DAOResult insert(String taskName, ArrayList params) {
		return execute(taskName, params);
	}

	public DAOResult update(String taskName, ArrayList params) {
		return execute(taskName, params);
	}

	public DAOResult delete(String taskName, ArrayList params) {
		return execute(taskName, params);
	}

	public TaskDomain getTaskDomain(String taskName) {
		return DAOEnv.getInstance().getTaskDomain(taskName);
	}

	public void beginTransaction(String databaseName) throws Exception {
		DAOManager.getInstance().beginTransaction(databaseName);
	}

	public void endTransaction(String databaseName, boolean commit) throws Exception {
		DAOManager.getInstance().endTransaction(databaseName, commit);
	}

	private DAOResult execute(String taskName, ArrayList params) {
		DAOResult result = new DAOResult();
		TaskDomain task = getTaskDomain(taskName);
		if (task == null) {
			result.setError("task[" + taskName + "]不存在.");
			return result;
		}
		DAOManager manager = DAOManager.getInstance();
		Connection conn = null;
		try {
			conn = manager.getConnectionByDatabaseName(task.getDatabaseName());
			List sqlList = task.getSqlList();
			for (int i = 0; i < sqlList.size(); i++) {
				SqlDomain sql = (SqlDomain) sqlList.get(i);
				List sqlParams = params != null && i < params.size() ? (List) params.get(i) : new ArrayList();
				if (sql.isRepeat()) {
					for (Object group : sqlParams) {
						run(conn, sql.getClause(), (List) group, result);
					}
				} else {
					run(conn, sql.getClause(), sqlParams, result);
				}
			}
		} catch (Exception e) {
			log.error("执行DAO任务[" + taskName + "]失败", e);
			result.setError("执行DAO任务[" + taskName + "]失败：" + e.getMessage());
		} finally {
			try {
				manager.closeConnectionByDatabaseName(task.getDatabaseName(), conn);
			} catch (Exception e) {
				log.error("关闭连接失败", e);
			}
		}
		return result;
	}

	private void run(Connection conn, String clause, List params, DAOResult result) throws Exception {
		PreparedStatement ps = conn.prepareStatement(clause);
		try {
			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + 1, params.get(i));
			}
			if (!ps.execute()) {
				return;
			}
			ResultSet rs = ps.getResultSet();
			ResultSetMetaData rsmd = rs.getMetaData();
			DataSet dataSet = new DataSet(DAOManager.getInstance().transDBResultSetMetaDataToDAOResultMetaData(rsmd));
			while (rs.next()) {
				ArrayList row = new ArrayList();
				for (int c = 1; c <= rsmd.getColumnCount(); c++) {
					int type = rsmd.getColumnType(c);
					boolean binary = type == Types.BLOB || type == Types.BINARY || type == Types.VARBINARY
							|| type == Types.LONGVARBINARY;
					row.add(binary ? rs.getBytes(c) : rs.getString(c));
				}
				dataSet.add(row);
			}
			result.getResultList().add(dataSet);
		} finally {
			ps.close();
		}
	}
}
