/*
 * Holds one mock and check setting for a transaction code as plain mutable properties with no
 * validation, so every field starts null until set. The mock response may embed a script section,
 * and the check request, class and method are kept as raw strings for whatever later loads and
 * runs them.
 */
package cn.com.talvonia.bonde.access.mock;

/**
 * 接口模拟与检测配置
 */
public class AccessMockConfig {

	private String jybh; // 交易编码
	private String virtualResponse; // 模拟返回报文，可含 script=[...] 脚本
	private String virualRequest; // 检测请求报文
	private String testClass; // 检测类
	private String testMethod; // 检测方法

	public String getJybh() {
		return jybh;
	}

	public void setJybh(String jybh) {
		this.jybh = jybh;
	}

	public String getVirtualResponse() {
		return virtualResponse;
	}

	public void setVirtualResponse(String virtualResponse) {
		this.virtualResponse = virtualResponse;
	}

	public String getVirualRequest() {
		return virualRequest;
	}

	public void setVirualRequest(String virualRequest) {
		this.virualRequest = virualRequest;
	}

	public String getTestClass() {
		return testClass;
	}

	public void setTestClass(String testClass) {
		this.testClass = testClass;
	}

	public String getTestMethod() {
		return testMethod;
	}

	public void setTestMethod(String testMethod) {
		this.testMethod = testMethod;
	}
}
