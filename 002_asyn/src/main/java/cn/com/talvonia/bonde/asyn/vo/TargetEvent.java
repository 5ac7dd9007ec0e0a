/*
 * Serializable description of what an asynchronous message invokes, built either empty for
 * setter-based filling or complete through the two-argument constructor.
 */
package cn.com.talvonia.bonde.asyn.vo;

import java.io.Serializable;

/**
 * 异步消息的调用目标：服务ID（METHOD 时为 类名.方法名）与调用类型（METHOD/SOA）
 */
public class TargetEvent implements Serializable {

	private static final long serialVersionUID = 3395384735216585271L;

	private String serviceId;

	private String invokeType;

	/**
	 * Needed for bean-style creation where fields are filled through setters.
	 */
	public TargetEvent() {
	}

	public TargetEvent(String serviceId, String invokeType) {
		this.serviceId = serviceId;
		this.invokeType = invokeType;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getInvokeType() {
		return invokeType;
	}

	public void setInvokeType(String invokeType) {
		this.invokeType = invokeType;
	}
}
