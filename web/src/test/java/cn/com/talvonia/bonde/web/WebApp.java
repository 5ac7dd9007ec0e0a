/*
 * Hosts a web root in an embedded Jetty server on a free port; start must come before stop, since
 * both use the one static server field.
 */
package cn.com.talvonia.bonde.web;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * 在嵌入的 Jetty 中运行 web 模块的 web.xml 与配置（每个测试类在自己的 JVM 中启动一次）
 */
final class WebApp {

	private static Server server;

	private WebApp() {
	}

	/** 启动，返回 http://127.0.0.1:端口 */
	static String start(String webroot) throws Exception {
		// Port 0 lets the OS pick a free port, which is read back after start.
		server = new Server(0);
		WebAppContext webapp = new WebAppContext(webroot, "/");
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	static void stop() throws Exception {
		server.stop();
	}
}
