/* 替身：基础框架 cn.com.jdls.foundation.dao.DAOResultMetaData（原框架缺失），结果集的列信息。 */
package cn.com.jdls.foundation.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DAOResultMetaData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<ColumnMetaData> columns = new ArrayList<ColumnMetaData>();

	public void addColumnMetaData(ColumnMetaData column) {
		columns.add(column);
	}

	public ColumnMetaData getColumnMetaData(int index) {
		return columns.get(index);
	}

	/** 按顺序的列名 */
	public String[] getColumnNameArray() {
		String[] names = new String[columns.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = columns.get(i).getLabel();
		}
		return names;
	}

	/** 按列名（不区分大小写）取列序号，没有时返回 -1 */
	public int indexOf(String name) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).getLabel().equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}
}
