/*
 * Serializable business message with a fixed id and mutable content, an optional parsed content
 * object, and ordered string parameters.
 */
package cn.com.talvonia.bonde.commons.vo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 业务报文：编号、内容、参数
 */
public class BusinessMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String content;

	private ContentVo contentVO;

	/**
	 * Keeps parameters in the order added; putting an existing name replaces its value.
	 */
	private Map<String, String> paramMap = new LinkedHashMap<String, String>();

	public BusinessMessage(String id, String content) {
		this.id = id;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void putParam(String name, String value) {
		paramMap.put(name, value);
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}

	public ContentVo getContentVO() {
		return contentVO;
	}

	public void setContentVO(ContentVo contentVO) {
		this.contentVO = contentVO;
	}
}
