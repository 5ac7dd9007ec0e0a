/*
 * Servlet entry point that starts the component when the container initializes the servlet and
 * shuts it down on destroy. init collects the config-file path from a servlet init parameter, plus
 * the root, WEB-INF, class and working-directory paths, then calls AccessStartUpImpl.startup. A
 * failed start is raised as a ServletException, so the container does not put the servlet into
 * service.
 */
package cn.com.talvonia.bonde.access.startup;

import cn.com.talvonia.bonde.access.constants.AccessCommonConstants;
import cn.com.talvonia.bonde.commons.constants.StartupConstants;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 启动类_Servlet<br>
 */
public class AccessStartUpServlet extends HttpServlet {

	private static final long serialVersionUID = -8169477452898403938L;
	private static Log log = LogFactory.getFactory().getInstance(AccessStartUpServlet.class);

	@Override
	public void destroy() {
		log.info("销毁访问外部应用组件...");
		// A fresh instance is enough because shutdown acts on static state.
		new AccessStartUpImpl().shutdown();
	}

	@Override
	public void init() throws ServletException {
		log.info("启动访问外部应用组件...");

		Map<String, String> parammap = new HashMap<String, String>();
		ServletConfig servletconfig = super.getServletConfig();

		//获取外部配置文件的路径
		parammap.put(AccessCommonConstants.ACCESS_CONFIGFILE_PATH, servletconfig.getInitParameter(AccessCommonConstants.ACCESS_CONFIGFILE_PATH));

		// When getRealPath gives null or an empty string, as for a WAR that is not unpacked, the
		// root is taken from the path of the context's root resource URL instead.
		String rootPath = servletconfig.getServletContext().getRealPath("/");
		if (null == rootPath || "".equals(rootPath)) {
			try {
				rootPath = servletconfig.getServletContext().getResource("/").getPath();
				log.info("当前应用采用WAR包方式部署,系统获取到应用根目录为：" + rootPath);
			} catch (MalformedURLException e) {
				throw new ServletException("获取应用根目录出现异常", e);
			}
		} else {
			log.info("当前应用采用目录方式部署,系统获取到应用根目录为：" + rootPath);
		}

		parammap.put(StartupConstants.WEBROOT_PATH, rootPath);
		// No separator is inserted before WEB-INF, so this expects rootPath to end in one, e.g.
		// /srv/app/ gives /srv/app/WEB-INF/.
		parammap.put(StartupConstants.WEBINF_PATH, rootPath + "WEB-INF" + File.separator);
		parammap.put(StartupConstants.CLASS_PATH, this.getClass().getResource("/").getPath()); 
		// The JVM working directory is passed on as the domain path.
		parammap.put(StartupConstants.DOMAIN_PATH, System.getProperty("user.dir"));
		boolean isSuccess = new AccessStartUpImpl().startup(parammap);
		if (isSuccess) {
			log.info("访问外部应用组件启动成功。");
		} else {
			throw new ServletException("访问外部应用组件启动失败。");
		}
	}
}
