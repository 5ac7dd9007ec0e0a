/*
 * Groups the exception description message constants for database-related errors.
 */
package cn.com.talvonia.bonde.commons.constants;

/**
 * 定义异常描述信息
 */
public class SysMessageConst {

	public static final String DBERR = "";
	public static final String DB_SERACHERR = "";
	public static final String DB_UPDATEERR = "";
	public static final String DB_NOTASK = "";
}
