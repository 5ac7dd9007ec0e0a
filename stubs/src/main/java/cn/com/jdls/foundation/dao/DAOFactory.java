/* 替身：基础框架 cn.com.jdls.foundation.dao.DAOFactory（原框架缺失）。提供唯一的 JDBC 实现 JdbcDAO。 */
package cn.com.jdls.foundation.dao;

public class DAOFactory {

	private static final DAOFactory INSTANCE = new DAOFactory();

	private final IDAO dao = new JdbcDAO();

	public static DAOFactory getInstance() {
		return INSTANCE;
	}

	public IDAO getDao() {
		return dao;
	}
}
