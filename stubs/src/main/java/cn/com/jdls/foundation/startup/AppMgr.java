/* 替身：基础框架 cn.com.jdls.foundation.startup.AppMgr（原框架缺失）。
 * initialization(配置目录) 读取该目录下的 appconfig.xml：
 * <app-config>
 *   <parameter name="DBTYPE" value="MYSQL"/>
 *   <database name="bsyyptdb" url="jdbc:h2:..." user="sa" password="" scripts="sql"/>  scripts 目录下 *.sql 按名称顺序执行一次
 *   <dao-tasks dir="dao"/>                                                         DAO 任务文件目录
 *   <plugin class="..."/>                                                          按顺序加载的 AbstractAppPlugIn
 * </app-config>
 * 插件全部加载后 isInited 为真；unload() 逆序卸载 IUnloadPlugin。 */
package cn.com.jdls.foundation.startup;

import cn.com.jdls.foundation.dao.DAOEnv;
import cn.com.jdls.foundation.dao.DAOManager;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class AppMgr {

	private static Logger log = Logger.getLogger(AppMgr.class);

	public static final String CONFIG_FILE = "appconfig.xml";

	public static volatile boolean isInited = false;

	private static final List<IUnloadPlugin> UNLOADS = new ArrayList<IUnloadPlugin>();

	public static synchronized void initialization(String configPath) {
		if (isInited) {
			return;
		}
		try {
			File configDir = new File(configPath).getCanonicalFile();
			File webRoot = configDir.getParentFile().getParentFile();
			AppEnv.setPaths(webRoot.getPath(), configDir.getPath() + File.separator);
			Document doc = new SAXReader().read(new File(configDir, CONFIG_FILE));
			Element root = doc.getRootElement();
			for (Iterator it = root.elementIterator("parameter"); it.hasNext();) {
				Element e = (Element) it.next();
				AppEnv.PARAMETERS.put(e.attributeValue("name"), e.attributeValue("value"));
			}
			for (Iterator it = root.elementIterator("database"); it.hasNext();) {
				initDatabase((Element) it.next(), configDir);
			}
			for (Iterator it = root.elementIterator("dao-tasks"); it.hasNext();) {
				DAOEnv.getInstance().loadTaskDir(new File(configDir, ((Element) it.next()).attributeValue("dir")));
			}
			log.info("基础框架初始化完成，配置目录：" + configDir);
			for (Iterator it = root.elementIterator("plugin"); it.hasNext();) {
				String className = ((Element) it.next()).attributeValue("class");
				Object plugin = Class.forName(className).newInstance();
				boolean loaded = ((AbstractAppPlugIn) plugin).load(new HashMap());
				log.info("加载插件" + className + (loaded ? "成功" : "失败"));
				if (plugin instanceof IUnloadPlugin) {
					UNLOADS.add(0, (IUnloadPlugin) plugin);
				}
			}
			isInited = true;
		} catch (Exception e) {
			log.error("基础框架初始化失败：" + configPath, e);
		}
	}

	private static void initDatabase(Element e, File configDir) throws Exception {
		String name = e.attributeValue("name");
		DAOManager.getInstance().addDatabase(name, e.attributeValue("url"), e.attributeValue("user"),
				e.attributeValue("password", ""));
		File[] scripts = new File(configDir, e.attributeValue("scripts", "sql")).listFiles();
		if (scripts == null) {
			return;
		}
		Arrays.sort(scripts);
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName(name);
		try {
			Statement st = conn.createStatement();
			for (File script : scripts) {
				if (script.getName().endsWith(".sql")) {
					st.execute("RUNSCRIPT FROM '" + script.getPath().replace("'", "''") + "' CHARSET 'UTF-8'");
				}
			}
			st.close();
		} finally {
			conn.close();
		}
	}

	public static synchronized void unload() {
		for (IUnloadPlugin plugin : UNLOADS) {
			try {
				plugin.unload();
			} catch (Exception e) {
				log.error("卸载插件失败", e);
			}
		}
		UNLOADS.clear();
		isInited = false;
	}
}
