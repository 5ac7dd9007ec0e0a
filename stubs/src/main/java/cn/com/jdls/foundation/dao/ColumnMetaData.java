/* 替身：基础框架 cn.com.jdls.foundation.dao.ColumnMetaData（原框架缺失），结果集一列的名称与类型。 */
package cn.com.jdls.foundation.dao;

import java.io.Serializable;

public class ColumnMetaData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String label;

	private final String typeName;

	public ColumnMetaData(String label, String typeName) {
		this.label = label;
		this.typeName = typeName;
	}

	public String getLabel() {
		return label;
	}

	public String getTypeName() {
		return typeName;
	}
}
