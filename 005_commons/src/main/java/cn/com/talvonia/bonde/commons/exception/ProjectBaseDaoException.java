/*
 * Checked DAO exception that carries an error code fixed at construction, with an optional cause.
 */
package cn.com.talvonia.bonde.commons.exception;

/**
 * DAO操作异常
 */
public class ProjectBaseDaoException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String code;

	public ProjectBaseDaoException(String code, String msg) {
		super(msg);
		this.code = code;
	}

	public ProjectBaseDaoException(String code, String msg, Throwable cause) {
		super(msg, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
