/* 替身：公司基础服务的接口工厂（原框架缺失）。它的接口登记配置不在本项目中，所以不认识任何名称，一律返回 null。 */
package cn.com.jdlssoft.baseserver.service.common;

public class InterfaceFactory {

	private static final InterfaceFactory INSTANCE = new InterfaceFactory();

	public static InterfaceFactory getInstance() {
		return INSTANCE;
	}

	public Object getInterface(String name) {
		return null;
	}
}
