/* 替身：基础框架 SOA 服务调用器 cn.com.jdls.foundation.architectures.soa.SoaServiceInvoker（原框架缺失）。
 * 服务登记在配置目录下 appconfig.xml 的 <soa-service id="服务ID" class="BaseService 子类"/>（配置目录变化时重新读取）；
 * 本替身只有本机这一个 SOA 容器：按 ID 新建服务对象，以请求表调用 doService，调用方地址为 localhost，
 * 返回服务的应答表；服务未登记或执行出错时应答表的 error 为错误信息。 */
package cn.com.jdls.foundation.architectures.soa;

import cn.com.jdls.foundation.architectures.soa.agent.BaseServiceVO;
import cn.com.jdls.foundation.architectures.soa.agent.ServiceContext;
import cn.com.jdls.foundation.architectures.soa.agent.service.BaseService;
import cn.com.jdls.foundation.startup.AppEnv;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class SoaServiceInvoker {

	private static Logger log = Logger.getLogger(SoaServiceInvoker.class);

	private static final SoaServiceInvoker INSTANCE = new SoaServiceInvoker();

	private final Map<String, String> services = new HashMap<String, String>();

	private String loadedFrom;

	public static SoaServiceInvoker getInstance() {
		return INSTANCE;
	}

	public HashMap doService(String serviceId, HashMap input) {
		HashMap error = new HashMap();
		String className = serviceClass(serviceId);
		if (className == null) {
			error.put(ServiceResult.KEY_ERROR, "SOA服务[" + serviceId + "]未登记");
			return error;
		}
		try {
			BaseServiceVO serviceVO = new BaseServiceVO(input, new ServiceContext("localhost"));
			((BaseService) Class.forName(className).newInstance()).doService(serviceVO);
			return serviceVO.getResponse();
		} catch (Throwable e) {
			log.error("调用SOA服务[" + serviceId + "]出错", e);
			error.put(ServiceResult.KEY_ERROR, "调用SOA服务[" + serviceId + "]出错：" + e);
			return error;
		}
	}

	/** 指定服务器地址与端口的调用：本替身只有本机容器，地址与端口不起作用 */
	public HashMap doService(String serviceId, HashMap input, String ip, int port) {
		return doService(serviceId, input);
	}

	private synchronized String serviceClass(String serviceId) {
		String configPath = AppEnv.getConfigFilePath();
		if (configPath != null && !configPath.equals(loadedFrom)) {
			services.clear();
			loadedFrom = configPath;
			File file = new File(configPath, "appconfig.xml");
			try {
				Element root = new SAXReader().read(file).getRootElement();
				for (Iterator it = root.elementIterator("soa-service"); it.hasNext();) {
					Element e = (Element) it.next();
					services.put(e.attributeValue("id"), e.attributeValue("class"));
				}
			} catch (Exception e) {
				log.error("读取SOA服务配置失败：" + file, e);
			}
		}
		return services.get(serviceId);
	}
}
