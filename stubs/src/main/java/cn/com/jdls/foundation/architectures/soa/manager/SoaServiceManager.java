/* 替身：基础框架 SOA 服务容器管理器（原框架缺失）。这里不运行 SOA 容器，所以总是未启动。 */
package cn.com.jdls.foundation.architectures.soa.manager;

public class SoaServiceManager {

	public static boolean isStarted() {
		return false;
	}
}
