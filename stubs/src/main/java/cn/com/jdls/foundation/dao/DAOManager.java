/* 替身：基础框架 cn.com.jdls.foundation.dao.DAOManager（原框架缺失）。
 * 按库名管理 JDBC 连接（配置来自 AppMgr），事务中的连接按线程保存。 */
package cn.com.jdls.foundation.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DAOManager {

	private static final DAOManager INSTANCE = new DAOManager();

	private final Map<String, String[]> databases = new ConcurrentHashMap<String, String[]>();

	private final ThreadLocal<Map<String, Connection>> transactions = new ThreadLocal<Map<String, Connection>>() {
		protected Map<String, Connection> initialValue() {
			return new HashMap<String, Connection>();
		}
	};

	public static DAOManager getInstance() {
		return INSTANCE;
	}

	public static boolean existTask(String taskName) {
		return DAOEnv.getInstance().getTaskDomain(taskName) != null;
	}

	/** 登记数据库：库名、JDBC URL、用户、口令 */
	public void addDatabase(String name, String url, String user, String password) {
		databases.put(name, new String[] { url, user, password });
	}

	public Connection getConnectionByDatabaseName(String name) throws SQLException {
		Connection conn = transactions.get().get(name);
		if (conn != null) {
			return conn;
		}
		String[] db = databases.get(name);
		if (db == null) {
			throw new SQLException("数据库[" + name + "]未配置");
		}
		return DriverManager.getConnection(db[0], db[1], db[2]);
	}

	public void closeConnectionByDatabaseName(String name, Connection conn) throws SQLException {
		if (conn != null && conn != transactions.get().get(name)) {
			conn.close();
		}
	}

	void beginTransaction(String name) throws SQLException {
		Connection conn = getConnectionByDatabaseName(name);
		conn.setAutoCommit(false);
		transactions.get().put(name, conn);
	}

	void endTransaction(String name, boolean commit) throws SQLException {
		Connection conn = transactions.get().remove(name);
		if (conn == null) {
			return;
		}
		try {
			if (commit) {
				conn.commit();
			} else {
				conn.rollback();
			}
		} finally {
			conn.close();
		}
	}

	public DAOResultMetaData transDBResultSetMetaDataToDAOResultMetaData(ResultSetMetaData rsmd) throws SQLException {
		DAOResultMetaData metaData = new DAOResultMetaData();
		for (int i = 1; i <= rsmd.getColumnCount(); i++) {
			int type = rsmd.getColumnType(i);
			String typeName = type == Types.BLOB ? "BLOB" : type == Types.CLOB ? "CLOB" : rsmd.getColumnTypeName(i);
			metaData.addColumnMetaData(new ColumnMetaData(rsmd.getColumnLabel(i), typeName));
		}
		return metaData;
	}
}
