package cn.com.talvonia.bonde.commons.container.startup;

import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * 容器启动类 继承HTTPServlet
 */
public class ContainerStartUpServlet extends HttpServlet {
	private static Logger log = Logger.getLogger(ContainerStartUpServlet.class);

	public void destroy() {
		try {
			IContainerStartUp startup = (IContainerStartUp) BondeInterfaceFactory.getInstance()
					.getInterface(IContainerStartUp.class);
			startup.shutdown();
			if (startup.isStart()) {
				log.info("停止失败");
			} else {
				log.info("停止成功");
			}
		} catch (Exception e) {
			log.error(e.getMessage() + e);
		}
	}

	@SuppressWarnings("unchecked")
	public void init() throws ServletException {
		HashMap parammap = new HashMap();

		ServletConfig servletconfig = super.getServletConfig();
		Enumeration<String> enumeration = servletconfig.getInitParameterNames();
		while (enumeration.hasMoreElements()) {
			String parametername = (String) enumeration.nextElement();
			parammap.put(parametername, servletconfig.getInitParameter(parametername));
		}

		String rootPath = servletconfig.getServletContext().getRealPath("/");

		if ((null == rootPath) || ("".equals(rootPath))) {
			try {
				rootPath = servletconfig.getServletContext().getResource("/").getPath();
				log.info("当前应用采用WAR包方式部署,系统获取到应用根目录为：" + rootPath);
			} catch (MalformedURLException e) {
				log.error(e);
			}
		} else {
			log.info("当前应用采用目录方式部署,系统获取到应用根目录为：" + rootPath);
		}

		String WEBROOT_PATH = rootPath;
		String WEBINF_PATH = rootPath + "WEB-INF" + File.separator;
		String CONFIGFILE_PATH = null;
		String CLASS_PATH = getClass().getResource("/").getPath();
		String DOMAIN_PATH = System.getProperty("user.dir");
		String CONTEXT_PATH = servletconfig.getServletContext().getContextPath().replace("/", "");

		parammap.put("Bonde.WEB-ROOT", WEBROOT_PATH);
		parammap.put("Bonde.WEB-INF", WEBINF_PATH);
		parammap.put("Bonde.CONFIGFILE-PATH", CONFIGFILE_PATH);
		parammap.put("Bonde.CLASS-PATH", CLASS_PATH);
		parammap.put("Bonde.DOMAIN-PATH", DOMAIN_PATH);
		parammap.put("Bonde.CONTEXT_PATH", CONTEXT_PATH);
		try {
			IContainerStartUp startup = (IContainerStartUp) BondeInterfaceFactory.getInstance()
					.getInterface(IContainerStartUp.class);

			startup.startUp(parammap);
			if (startup.isStart()) {
				log.info("启动成功");
			} else {
				log.info("启动失败");
			}
		} catch (Exception e) {
			log.error(e.getMessage() + e);
		}
	}
}
