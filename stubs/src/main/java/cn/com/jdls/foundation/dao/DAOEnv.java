/* 替身：基础框架 cn.com.jdls.foundation.dao.DAOEnv（原框架缺失）。
 * 读取 DAO 任务文件（目录下每个 *.xml）：
 * <dao-tasks database="库名"><task name="类名.方法名"><sql repeat="false" types="VARCHAR,BLOB">SQL</sql>...</task></dao-tasks>
 * types 缺省时每个 ? 按 VARCHAR。 */
package cn.com.jdls.foundation.dao;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DAOEnv {

	private static Logger log = Logger.getLogger(DAOEnv.class);

	private static final DAOEnv INSTANCE = new DAOEnv();

	private final Map<String, TaskDomain> tasks = new ConcurrentHashMap<String, TaskDomain>();

	public static DAOEnv getInstance() {
		return INSTANCE;
	}

	public TaskDomain getTaskDomain(String taskName) {
		return tasks.get(taskName);
	}

	/** 读取目录下所有任务文件 */
	public void loadTaskDir(File dir) throws Exception {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.getName().endsWith(".xml")) {
				loadTaskFile(file);
			}
		}
	}

	private void loadTaskFile(File file) throws Exception {
		Document doc = new SAXReader().read(file);
		Element root = doc.getRootElement();
		String database = root.attributeValue("database");
		for (Iterator it = root.elementIterator("task"); it.hasNext();) {
			Element task = (Element) it.next();
			TaskDomain domain = new TaskDomain(task.attributeValue("database", database));
			for (Iterator sqls = task.elementIterator("sql"); sqls.hasNext();) {
				Element sql = (Element) sqls.next();
				String clause = sql.getTextTrim();
				ArrayList types = new ArrayList();
				String typeText = sql.attributeValue("types");
				if (typeText != null) {
					types.addAll(Arrays.asList(typeText.split("\\s*,\\s*")));
				} else {
					for (int i = clause.indexOf('?'); i >= 0; i = clause.indexOf('?', i + 1)) {
						types.add("VARCHAR");
					}
				}
				domain.getSqlList().add(new SqlDomain(clause, "true".equals(sql.attributeValue("repeat")), types));
			}
			tasks.put(task.attributeValue("name"), domain);
		}
		log.info("读取DAO任务文件：" + file);
	}
}
