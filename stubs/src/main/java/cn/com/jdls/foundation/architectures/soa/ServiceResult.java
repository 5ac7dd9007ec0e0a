/* 替身：基础框架 SOA 调用结果 cn.com.jdls.foundation.architectures.soa.ServiceResult（原框架缺失）：应答表，键 error 为错误信息。 */
package cn.com.jdls.foundation.architectures.soa;

import cn.com.jdls.foundation.architectures.soa.agent.BaseServiceVO;

import java.util.HashMap;

public class ServiceResult {

	public static final String KEY_ERROR = "error";

	private final HashMap result;

	public ServiceResult(HashMap result) {
		this.result = result == null ? new HashMap() : result;
	}

	public Object get(String key) {
		return result.get(key);
	}

	public String getError() {
		return (String) result.get(KEY_ERROR);
	}

	public boolean isSuccess() {
		return BaseServiceVO.isSuccess(getError());
	}
}
