/* 替身：基础框架 cn.com.jdls.foundation.pool.threadpool.AbstractTask（原框架缺失）。交给线程池执行的任务：run(参数)，执行后 reset()。 */
package cn.com.jdls.foundation.pool.threadpool;

import java.io.Serializable;

public abstract class AbstractTask implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract void run(Object param);

	public abstract void reset();
}
