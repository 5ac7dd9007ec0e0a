/* 替身：基础框架 cn.com.jdls.foundation.pool.threadpool.ThreadPool（原框架缺失）。固定大小的命名线程池（java.util.concurrent，守护线程）。 */
package cn.com.jdls.foundation.pool.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {

	private final ThreadPoolExecutor executor;

	private final PoolPara poolPara;

	public ThreadPool(final String name, int size) {
		final AtomicInteger count = new AtomicInteger();
		executor = new ThreadPoolExecutor(size, size, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadFactory() {
					public Thread newThread(Runnable r) {
						Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
						thread.setDaemon(true);
						return thread;
					}
				});
		poolPara = new PoolPara(executor.getQueue());
	}

	public PoolPara getPoolPara() {
		return poolPara;
	}

	/** 空闲线程数 */
	public int getIdle() {
		return Math.max(0, executor.getMaximumPoolSize() - executor.getActiveCount());
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
