/* 替身：基础框架 cn.com.jdls.foundation.pool.PoolManager（原框架缺失）。
 * 命名线程池：大小取自配置目录下 appconfig.xml 的 <thread-pool name="池名" size="线程数"/>，未配置的池 10 个线程；
 * 不给池名时用池 default。executeTask 提交后即返回；executeFJTask 等全部任务执行完才返回。 */
package cn.com.jdls.foundation.pool;

import cn.com.jdls.foundation.pool.threadpool.AbstractTask;
import cn.com.jdls.foundation.pool.threadpool.ThreadPool;
import cn.com.jdls.foundation.startup.AppEnv;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class PoolManager {

	private static Logger log = Logger.getLogger(PoolManager.class);

	private static final PoolManager INSTANCE = new PoolManager();

	private static final String DEFAULT_POOL = "default";

	private static final int DEFAULT_SIZE = 10;

	private final Map<String, ThreadPool> pools = new HashMap<String, ThreadPool>();

	public static PoolManager getPoolManagerInstance() {
		return INSTANCE;
	}

	public synchronized ThreadPool getThreadPool(String name) {
		ThreadPool pool = pools.get(name);
		if (pool == null) {
			pool = new ThreadPool(name, configuredSize(name));
			pools.put(name, pool);
		}
		return pool;
	}

	public void executeTask(AbstractTask task, Object param) {
		executeTask(DEFAULT_POOL, task, param);
	}

	public void executeTask(String name, AbstractTask task, Object param) {
		getThreadPool(name).execute(runnable(task, param, null));
	}

	public void executeTask(AbstractTask[] tasks, Object[] params) {
		executeTask(DEFAULT_POOL, tasks, params);
	}

	public void executeTask(String name, AbstractTask[] tasks, Object[] params) {
		for (int i = 0; i < tasks.length; i++) {
			executeTask(name, tasks[i], params[i]);
		}
	}

	public void executeFJTask(AbstractTask[] tasks, Object[] params) {
		executeFJTask(DEFAULT_POOL, tasks, params);
	}

	public void executeFJTask(String name, AbstractTask[] tasks, Object[] params) {
		CountDownLatch done = new CountDownLatch(tasks.length);
		for (int i = 0; i < tasks.length; i++) {
			getThreadPool(name).execute(runnable(tasks[i], params[i], done));
		}
		try {
			done.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static Runnable runnable(final AbstractTask task, final Object param, final CountDownLatch done) {
		return new Runnable() {
			public void run() {
				try {
					task.run(param);
				} catch (Throwable e) {
					log.error("线程池任务执行失败：" + task, e);
				} finally {
					task.reset();
					if (done != null) {
						done.countDown();
					}
				}
			}
		};
	}

	private static int configuredSize(String name) {
		String configPath = AppEnv.getConfigFilePath();
		if (configPath == null) {
			return DEFAULT_SIZE;
		}
		try {
			Element root = new SAXReader().read(new File(configPath, "appconfig.xml")).getRootElement();
			for (Iterator it = root.elementIterator("thread-pool"); it.hasNext();) {
				Element e = (Element) it.next();
				if (name.equals(e.attributeValue("name"))) {
					return Integer.parseInt(e.attributeValue("size"));
				}
			}
		} catch (Exception e) {
			log.error("读取线程池配置失败：" + name, e);
		}
		return DEFAULT_SIZE;
	}
}
