/* 替身：基础框架 SOA 服务的调用上下文（原框架缺失），只含被调用的成员：调用方地址。 */
package cn.com.jdls.foundation.architectures.soa.agent;

public class ServiceContext {

	private final String clientIp;

	public ServiceContext(String clientIp) {
		this.clientIp = clientIp;
	}

	public String getClientIp() {
		return clientIp;
	}
}
