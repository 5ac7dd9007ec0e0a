/* 替身：基础框架 cn.com.jdls.foundation.architectures.aop.ResultVo（原框架缺失）。调用结果：成功标志、值、消息、结果表。 */
package cn.com.jdls.foundation.architectures.aop;

import java.io.Serializable;
import java.util.Map;

public class ResultVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;

	private Object value;

	private String message;

	/** 错误码 */
	private String code;

	private Map resultMap;

	public static ResultVo valueOfSuccess() {
		return valueOfSuccess(null);
	}

	public static ResultVo valueOfSuccess(Object value) {
		ResultVo vo = new ResultVo();
		vo.success = true;
		vo.value = value;
		return vo;
	}

	public static ResultVo valueOfError(String message) {
		ResultVo vo = new ResultVo();
		vo.message = message;
		return vo;
	}

	/** 带错误码的错误结果 */
	public static ResultVo valueOfError(String message, String code) {
		ResultVo vo = valueOfError(message);
		vo.code = code;
		return vo;
	}

	public boolean isSuccess() {
		return success;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Map getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map resultMap) {
		this.resultMap = resultMap;
	}
}
