/*
 * Result returned to outside callers, built only through its static factories and serialized to
 * JSON through the shared utility. Success carries code "0000" with data, and failure carries the
 * caller's code and optional message with no data.
 */
package cn.com.talvonia.bonde.commons.vo;

import cn.com.talvonia.bonde.commons.util.JsonUtil;

import java.io.Serializable;

/**
 * 对外返回结果：成功标志、消息代码、消息文本与数据
 */
public class ResultVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;

	private String messageCode;

	private String message;

	private Object data;

	public static ResultVO setSuccess(Object data) {
		ResultVO vo = new ResultVO();
		vo.success = true;
		vo.messageCode = "0000";
		vo.data = data;
		return vo;
	}

	public static ResultVO setFail(String code) {
		// Leaves the message null.
		return setFail(code, null);
	}

	public static ResultVO setFail(String code, String message) {
		ResultVO vo = new ResultVO();
		vo.success = false;
		vo.messageCode = code;
		vo.message = message;
		return vo;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	/**
	 * Serializes through the JSON utility's bean conversion of this object.
	 */
	public String toJsonString() {
		return JsonUtil.getJsonStringForJavaPOJO(this);
	}
}
