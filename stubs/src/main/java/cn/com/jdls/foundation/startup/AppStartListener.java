/* 替身：基础框架的 Web 启动入口（原框架缺失）。web.xml 中登记；启动时以 WEB-INF/config/ 调用 AppMgr.initialization，停止时 AppMgr.unload。 */
package cn.com.jdls.foundation.startup;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class AppStartListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		AppMgr.initialization(event.getServletContext().getRealPath("/WEB-INF/config/"));
	}

	public void contextDestroyed(ServletContextEvent event) {
		AppMgr.unload();
	}
}
