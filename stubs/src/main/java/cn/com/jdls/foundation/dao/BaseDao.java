/* 替身：基础框架 cn.com.jdls.foundation.dao.BaseDao（原框架缺失），只提供子类使用的 log 字段。 */
package cn.com.jdls.foundation.dao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public abstract class BaseDao implements Serializable {

	private static final long serialVersionUID = 1L;

	protected transient Logger log = Logger.getLogger(getClass());
}
