/*
 * Buffers trade logs and trade messages in two bounded queues and saves them on background
 * threads, so callers never block on storage. On first use, getInstance looks up the persistence
 * implementation, reads queue capacity and thread count from the XML config, and builds the single
 * instance. The constructor then starts that many consumers of each kind. The offer methods drop
 * items with a warning when a queue is full, and the consumers poll, sleep when idle and pass each
 * item to the shared persistence object.
 */
package cn.com.talvonia.bonde.access.buffer;

import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.access.config.AccessXmlConfig;
import cn.com.talvonia.bonde.access.trade.ITradeInfoPersistence;
import cn.com.talvonia.bonde.access.trade.TradeMessage;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.trade.TradeLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * 消息缓冲区管理类
 *
 */
public class MessageBufferManager {
	private static Logger log = Logger.getLogger(MessageBufferManager.class);
	
    /** 日志存储线程池  */
    private final ExecutorService tradeLogExecutor;
    /** 报文存储线程池 */
    private final ExecutorService tradeMessageExecutor;
    
    //单例
    private static volatile MessageBufferManager manager;
    
    //交易信息持久化类接口的实现类
    private static ITradeInfoPersistence tradeInfoPersistence;
    
    //交易日志缓存队列
    private static BlockingQueue<TradeLog> tradeLogQueue;
    
    //交易报文缓存队列
    private static BlockingQueue<TradeMessage> tradeMsgQueue;
    
    /**
     * 构造方法
     * @param capacity 缓存队列最大容量
     * @param num 线程数量
     */
    private MessageBufferManager(final int capacity, final int num) {
        // The queues are static but are only created here, so nothing can be offered before
        // getInstance has run; ArrayBlockingQueue rejects a capacity below 1.
        tradeLogQueue = new ArrayBlockingQueue<TradeLog>(capacity);
        tradeMsgQueue = new ArrayBlockingQueue<TradeMessage>(capacity);
        
        // A cached pool gives each submitted task its own thread, and since the consumers never
        // return, each of those threads stays tied up for good.
        tradeLogExecutor = Executors.newCachedThreadPool();
        tradeMessageExecutor = Executors.newCachedThreadPool();
        
        // With num at 0 no consumer starts, so queues fill up and every later offer is dropped.
        for (int i = 0; i < num; i++) {			
			tradeLogExecutor.submit(new TradeLogConsumer());
			tradeMessageExecutor.submit(new TradeMessageConsumer());
		}
    }
    
    /**
     * 获取对象实例
     * @return 单例对象
     */
    public static MessageBufferManager getInstance() {
    	if (null == manager) {
    		synchronized (MessageBufferManager.class) {
    			if (null == manager) {
    				//获取实现类
    				tradeInfoPersistence = BondeInterfaceFactory.getInstance().getInterface(ITradeInfoPersistence.class);
    				//判断
    				if (null == tradeInfoPersistence) {
						// Throwing here leaves manager null, so the next getInstance call repeats
						// the lookup.
						throw new Error("访问外部应用组件：实例化交易信息持久化类出现异常");
					}
    				//获取XML配置信息
    				AccessXmlConfig config = AccessConfigManager.getInstance().getXmlConfig();
    				
    				if (log.isDebugEnabled()) {
    					log.debug("启动访问外部组件消息消费线程，队列容量：" + config.getMessageCapacity() + "，线程数：" + config.getMessageThreadNum());
					}
    				
    				// Persistence is assigned before construction because the consumers started in
    				// the constructor use it at once.
    				manager = new MessageBufferManager(config.getMessageCapacity(), config.getMessageThreadNum());
				}
			}
		}

    	return manager;
    }

    /**
     * 将交易日志放入交易队列中去
     * @param tradeLog
     */
    public void offerTradeLog(TradeLog tradeLog) {
    	// offer returns false at once instead of waiting when the queue is full, and the log is
    	// then lost.
    	boolean flag = tradeLogQueue.offer(tradeLog);
    	
    	if (!flag) {
    		log.warn("交易日志缓冲队列中的消息大于最大值，丢弃消息...");
		}
    }
    
    /**
     * 将交易报文信息放入交易队列中去
     * @param tradeMessage
     */
    public void offerTradeMessage(TradeMessage tradeMessage) {
    	boolean flag = tradeMsgQueue.offer(tradeMessage);
    	
    	if (!flag) {
    		log.warn("交易报文缓冲队列中的消息大于最大值，丢弃消息...");
		}
    }
    
    /**
     * 交易日志消息消费类
     *
     */
    private class TradeLogConsumer implements Callable<Object> {
		@Override
		public Object call() throws Exception {
			while(true) {
				// poll returns null at once on an empty queue, and the thread then sleeps 800 ms,
				// so a new log can wait up to that long before being saved.
				TradeLog tradeLog = tradeLogQueue.poll();
				
				if (tradeLog == null) {
					try {
		            	Thread.sleep(800);
		            } catch (InterruptedException e) {
		            	// An interrupt is only logged and the loop goes on, so interrupting does
		            	// not stop the consumer.
		            	log.debug("休眠线程被中断", e);
		            }
					
					continue;
				}
				
				if (log.isDebugEnabled()) {
					log.debug("记录交易日志，当前队列长度：" + tradeLogQueue.size());
				}
				
				try {
					// Catching per item keeps one failed save from ending the loop; the failed log
					// is not requeued.
					tradeInfoPersistence.saveTradeLog(tradeLog);
				} catch (Exception e) {
					log.error("记录交易日志出现异常，异常信息：" + e.getMessage(), e);
				}
			}
		};
    }
    
    /**
     * 交易报文消息消费类
     *
     */
    private class TradeMessageConsumer implements Callable<Object> {
		@Override
		public Object call() throws Exception {
			while(true) {
				TradeMessage tradeMessage = tradeMsgQueue.poll();
				
				if (tradeMessage == null) {
					try {
		            	// Same polling as the log consumer, with a 700 ms pause.
		            	Thread.sleep(700);
		            } catch (InterruptedException e) {
		            	log.debug("休眠线程被中断", e);
		            }
					
					continue;
				}
				
				if (log.isDebugEnabled()) {
					log.debug("记录交易报文，当前队列长度：" + tradeMsgQueue.size());
				}
				
				try {
					// On failure the message is logged and discarded.
					tradeInfoPersistence.saveTradeMessage(tradeMessage);
				} catch (Exception e) {
					log.error("记录交易报文出现异常，异常信息：" + e.getMessage(), e);
				}
			}
		};
    }
}
