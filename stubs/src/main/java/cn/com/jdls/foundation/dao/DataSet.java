/* 替身：基础框架 cn.com.jdls.foundation.dao.DataSet（原框架缺失）。一个查询结果集：每个元素是一行的值列表，可逐行迭代为 DataRow。 */
package cn.com.jdls.foundation.dao;

import java.util.ArrayList;
import java.util.List;

public class DataSet extends ArrayList<ArrayList> {

	private static final long serialVersionUID = 1L;

	final DAOResultMetaData metaData;

	private int cursor;

	public DataSet(DAOResultMetaData metaData) {
		this.metaData = metaData;
	}

	public boolean hasNext() {
		return cursor < size();
	}

	public Object next() {
		return getDataRow(cursor++);
	}

	public DataRow getDataRow(int index) {
		return new DataRow(metaData, get(index), index);
	}

	public List getResultList() {
		return this;
	}
}
