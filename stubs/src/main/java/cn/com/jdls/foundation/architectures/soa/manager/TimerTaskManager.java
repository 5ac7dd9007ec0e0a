/* 替身：基础框架 SOA 定时任务管理器（原框架缺失）。
 * 任务文件：<timer-tasks><task name="" class="" method="execute" delay="毫秒" period="毫秒"/>...</timer-tasks>
 * 任务对象取类的静态 getInstance()，没有时用无参构造；按周期调用 method。 */
package cn.com.jdls.foundation.architectures.soa.manager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class TimerTaskManager {

	private static Logger log = Logger.getLogger(TimerTaskManager.class);

	private static final TimerTaskManager INSTANCE = new TimerTaskManager();

	private String timerTaskFile;

	private ScheduledExecutorService executor;

	public static TimerTaskManager getInstance() {
		return INSTANCE;
	}

	public void setTimerTaskFile(String timerTaskFile) {
		this.timerTaskFile = timerTaskFile;
	}

	public synchronized void loadTask() throws Exception {
		Element root = new SAXReader().read(new File(timerTaskFile)).getRootElement();
		if (executor == null) {
			executor = Executors.newScheduledThreadPool(2);
		}
		for (Iterator it = root.elementIterator("task"); it.hasNext();) {
			Element task = (Element) it.next();
			final Class<?> clazz = Class.forName(task.attributeValue("class"));
			final Method method = clazz.getMethod(task.attributeValue("method", "execute"));
			final String name = task.attributeValue("name", clazz.getName());
			Runnable run = new Runnable() {
				public void run() {
					try {
						method.invoke(target(clazz));
					} catch (Throwable e) {
						log.error("定时任务[" + name + "]执行失败", e);
					}
				}
			};
			executor.scheduleWithFixedDelay(run, Long.parseLong(task.attributeValue("delay", "0")),
					Long.parseLong(task.attributeValue("period")), TimeUnit.MILLISECONDS);
			log.info("加载定时任务[" + name + "]");
		}
	}

	private static Object target(Class<?> clazz) throws Exception {
		try {
			return clazz.getMethod("getInstance").invoke(null);
		} catch (NoSuchMethodException e) {
			return clazz.newInstance();
		}
	}

	public synchronized void stopAllTask() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}
