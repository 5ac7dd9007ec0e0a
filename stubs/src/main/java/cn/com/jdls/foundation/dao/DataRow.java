/* 替身：基础框架 cn.com.jdls.foundation.dao.DataRow（原框架缺失）。一行数据：值为 String（大字段为 byte[]），列名不区分大小写。 */
package cn.com.jdls.foundation.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataRow implements Serializable {

	private static final long serialVersionUID = 1L;

	private DAOResultMetaData metaData;

	private ArrayList dataList;

	private int rowId;

	public DataRow(DAOResultMetaData metaData, ArrayList dataList, int rowId) {
		this.metaData = metaData;
		this.dataList = dataList;
		this.rowId = rowId;
	}

	public void setResultMetaData(DAOResultMetaData metaData) {
		this.metaData = metaData;
	}

	public void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public int getRowId() {
		return rowId;
	}

	public List getDataList() {
		return dataList;
	}

	public ColumnMetaData getColumnMetaData(int index) {
		return metaData.getColumnMetaData(index);
	}

	public String getFieldValueByIndex(int index) {
		Object value = dataList.get(index);
		if (value == null || value instanceof String) {
			return (String) value;
		}
		return value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value);
	}

	public String getFieldValueByName(String name) {
		int index = metaData.indexOf(name);
		return index < 0 ? null : getFieldValueByIndex(index);
	}

	public byte[] getBlobFieldValueByName(String name) {
		int index = metaData.indexOf(name);
		Object value = index < 0 ? null : dataList.get(index);
		return value instanceof String ? ((String) value).getBytes() : (byte[]) value;
	}
}
