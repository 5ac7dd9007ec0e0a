/*
 * Pulls column and table names out of SQL text with regular expressions, reads SQL and database
 * names from the DAO task configuration, and builds DAO parameters. A typical flow is this:
 * gainSqlClause fetches a task's SQL, one of the column-name methods extracts its columns, and
 * gainSqlParamByColumnsAndVO looks each column up in a property map to fill the parameters.
 */
package cn.com.talvonia.bonde.commons.util;

import cn.com.jdls.foundation.dao.DAOEnv;
import cn.com.jdls.foundation.dao.DAOFactory;
import cn.com.jdls.foundation.dao.DAOParamGenerator;
import cn.com.jdls.foundation.dao.SqlDomain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlClauseUtil {

	/**
	 * Captures every word directly followed by a comma, which gives all columns in the insert list
	 * except the last.
	 */
	private static final Pattern COLUMN_NAMES_PATTERN_FOR_INSERT_SQL = Pattern
			.compile("\\s*(\\w+)\\s*,"); // insert sql

	/**
	 * Captures the first word directly followed by ")", which is the last column of the insert
	 * list.
	 */
	private static final Pattern COLUMN_NAMES_PATTERN_FOR_INSERT_FJ_SQL = Pattern
			.compile("\\s*(\\w+)\\s*\\)"); // insert sql

	private static final Pattern COLUMN_NAMES_PATTERN_FOR_COMMON_SQL = Pattern
			.compile("\\s+(\\w+\\.)?(\\w+)\\s*=\\s*(\\w*\\()?\\?"); // common sql

	/**
	 * For "insert into t (a, b, c) values (?,?,?)", the first pattern yields a and b, because "?"
	 * is not a word character, and the second pattern adds c, giving [a, b, c].
	 */
	public static String[] gainColumnNamesForInsertSql(String sql) {

		Matcher matcherOne = COLUMN_NAMES_PATTERN_FOR_INSERT_SQL.matcher(sql);
		List columnList = new ArrayList();
		while (matcherOne.find()) {
			columnList.add(matcherOne.group(1));
		}
		Matcher matcherTwo = COLUMN_NAMES_PATTERN_FOR_INSERT_FJ_SQL.matcher(sql);
		if (matcherTwo.find()) {
			columnList.add(matcherTwo.group(1));
		}
		return (String[]) columnList.toArray(new String[0]);
	}

	/**
	 * Takes group 2 so that a table prefix is dropped. For " where t.a = ? and b = upper(?)" the
	 * result is [a, b]. A column must be preceded by whitespace to be found.
	 */
	public static String[] gainColumnNames(String sql) {

		Matcher matcher = COLUMN_NAMES_PATTERN_FOR_COMMON_SQL.matcher(sql);
		List columnList = new ArrayList();
		while (matcher.find()) {
			columnList.add(matcher.group(2));
		}
		return (String[]) columnList.toArray(new String[0]);
	}

	public static String gainTableName(String sql, String aliasName) {

		// aliasName goes into the regex unescaped. For "update acct a set a.x = ?" with alias "a",
		// the result is "acct". If nothing matches, "" is returned.
		Pattern pattern = Pattern.compile("\\s+(\\w+)\\s+" + aliasName);
		Matcher matcher = pattern.matcher(sql);
		if (matcher.find()) {
			return matcher.group(1);
		}

		return "";
	}

	public static String gainSqlClause(String daoTaskName) {

		// Only the first SQL defined for the task is used.
		SqlDomain sqlDomain = (SqlDomain) DAOFactory.getInstance().getDao()
				.getTaskDomain(daoTaskName).getSqlList().get(0);

		return sqlDomain.getClause();
	}

	public static String gainDataBaseNameByTaskName(String daoTaskName) {

		return DAOEnv.getInstance().getTaskDomain(daoTaskName)
				.getDatabaseName();
	}

	public static DAOParamGenerator gainSqlParamByColumnsAndVO(String[] columns, Map propertyValueMap) {

		DAOParamGenerator dpg = new DAOParamGenerator();

		// A null columns array gives an empty generator. addFirstSqlParam is called once per
		// column in array order, with the map's value for that column, or null when the key is
		// absent.
		for (int i = 0; (null != columns) && (i < columns.length); i++) {
			dpg.addFirstSqlParam(propertyValueMap.get(columns[i]));
		}

		return dpg;
	}

}
