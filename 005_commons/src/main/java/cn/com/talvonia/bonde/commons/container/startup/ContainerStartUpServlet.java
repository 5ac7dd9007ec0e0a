/*
 * Starts the container when the servlet initialises and stops it when the servlet is destroyed.
 * init copies every servlet init parameter into a map, adds the web root, WEB-INF, class path,
 * working directory and context name, and hands the map to the IContainerStartUp implementation
 * from BondeInterfaceFactory; destroy asks the same factory for it and calls shutdown.
 */
package cn.com.talvonia.bonde.commons.container.startup;

import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.constants.StartupConstants;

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
			IContainerStartUp startup = BondeInterfaceFactory.getInstance()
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
			String parametername = enumeration.nextElement();
			// Init parameters go in first, so the path entries put below replace any init
			// parameter with the same key.
			parammap.put(parametername, servletconfig.getInitParameter(parametername));
		}

		String rootPath = servletconfig.getServletContext().getRealPath("/");

		// getRealPath gives null or empty when the application is not unpacked on disk, so the
		// path of the context's root resource URL is used instead.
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

		String webRootPath = rootPath;
		// No separator is added before WEB-INF, so rootPath must already end with one.
		String webInfPath = rootPath + "WEB-INF" + File.separator;
		String configFilePath = null;
		String classPath = getClass().getResource("/").getPath();
		String domainPath = System.getProperty("user.dir");
		// All slashes are removed, e.g. "/app" becomes "app" and the root context becomes an empty
		// string.
		String contextPath = servletconfig.getServletContext().getContextPath().replace("/", "");

		parammap.put(StartupConstants.WEBROOT_PATH, webRootPath);
		parammap.put(StartupConstants.WEBINF_PATH, webInfPath);
		parammap.put(StartupConstants.CONFIGFILE_PATH, configFilePath);
		parammap.put(StartupConstants.CLASS_PATH, classPath);
		parammap.put(StartupConstants.DOMAIN_PATH, domainPath);
		parammap.put(StartupConstants.CONTEXT_PATH, contextPath);
		try {
			IContainerStartUp startup = BondeInterfaceFactory.getInstance()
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
