/* 替身：基础框架 SOA 服务的请求对象 cn.com.jdls.foundation.architectures.soa.agent.BaseServiceVO（原框架缺失）：请求参数表、应答表与调用上下文。 */
package cn.com.jdls.foundation.architectures.soa.agent;

import java.util.HashMap;

public class BaseServiceVO {

	private final HashMap request;

	private final HashMap response = new HashMap();

	private final ServiceContext serviceContext;

	public BaseServiceVO(HashMap request, ServiceContext serviceContext) {
		this.request = request;
		this.serviceContext = serviceContext;
	}

	/** 错误信息为空即成功 */
	public static boolean isSuccess(String error) {
		return error == null || error.length() == 0;
	}

	public Object getRequestObject(String key) {
		return request.get(key);
	}

	public ServiceContext getServiceContext() {
		return serviceContext;
	}

	public HashMap getResponse() {
		return response;
	}
}
