/*
 * Shared platform constants.
 */
package cn.com.talvonia.bonde.commons.constants;

/**
 * 公共常量
 *
 */
public class CommonConstants {
	/**
	 * Configuration key name for the deployment type.
	 */
	public static final String DEPLOY_TYPE_CONFIG="deployTypeConfig";
	
	/**
	 * Bonde平台公共的数据库名称
	 */
	public static final String BondeCommonsDB = "bsyyptdb";
}
