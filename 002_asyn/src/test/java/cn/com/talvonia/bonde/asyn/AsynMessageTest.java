/*
 * Starts the async component once per class from the test config and sends messages through
 * MessageDispatcher after putting a trade serial number on the calling thread. It then checks what
 * the configured targets record. Target and RecordingService both write into the static RECEIVED
 * queue, and next() takes entries from it one at a time, so each test must consume exactly the
 * entries it causes. Tests that pause execution or shrink a queue undo the change in finally
 * blocks. This keeps the shared startup usable for the tests that follow.
 */
package cn.com.talvonia.bonde.asyn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.jdls.foundation.architectures.soa.agent.BaseServiceVO;
import cn.com.jdls.foundation.architectures.soa.agent.service.BaseService;
import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.talvonia.bonde.asyn.business.IAsynManagerBusiness;
import cn.com.talvonia.bonde.asyn.dao.impl.JmsAsynDAOImpl;
import cn.com.talvonia.bonde.asyn.dao.impl.MemoryAsynDAOImpl;
import cn.com.talvonia.bonde.asyn.exception.AsynExcepion;
import cn.com.talvonia.bonde.asyn.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.asyn.init.ParshConfigUtil;
import cn.com.talvonia.bonde.asyn.memory.ListQueue;
import cn.com.talvonia.bonde.asyn.receiver.MessageDispatcher;
import cn.com.talvonia.bonde.asyn.startup.AsynStartUp;
import cn.com.talvonia.bonde.asyn.vo.MessageVO;
import cn.com.talvonia.bonde.basecode.BaseCodeManager;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 异步组件：以测试配置（src/test/resources/config）启动 AsynStartUp，经 MessageDispatcher 发出的消息由监听执行其目标
 */
public class AsynMessageTest {

	/** 目标收到的消息体与执行时线程上的交易流水号 */
	static final BlockingQueue<Object[]> RECEIVED = new LinkedBlockingQueue<Object[]>();

	/**
	 * Kept static so the instance started in start() is the one shut down in stop().
	 */
	private static final AsynStartUp STARTUP = new AsynStartUp();

	/**
	 * Looked up by interface name through the factory; the tests use it to change queue execution
	 * counts and queue lengths at runtime.
	 */
	private final IAsynManagerBusiness business = BondeInterfaceFactory.getInstance()
			.getInterface("cn.com.talvonia.bonde.asyn.business.IAsynManagerBusiness");

	@BeforeClass
	public static void start() {
		AppMgr.initialization("src/test/resources/config");
		// 本模块测试不启动 BaseCode 组件：系统参数取不到，交易流水按 SPI 经异步队列保存
		BaseCodeManager.getInstance();
		// An empty parameter map is passed; a false result fails every test in the class at setup.
		assertTrue(STARTUP.startup(new HashMap<String, String>()));
	}

	@AfterClass
	public static void stop() {
		// Shutdown runs before unload, the reverse of the startup order.
		STARTUP.shutdown();
		AppMgr.unload();
	}

	@Test
	public void memoryAndJmsMessagesRunTheirMethodTarget() throws Exception {
		MessageDispatcher dispatcher = new MessageDispatcher();
		ThreadLocalHolder.setJylsh("J-MEM-1");
		dispatcher.sendMessage("内存消息", "bonde.test.memory");
		// The recorded serial number equals the one set before sending, so the number travels with
		// the message to where the target runs.
		assertArrayEquals(new Object[] { "内存消息", "J-MEM-1" }, next());

		ThreadLocalHolder.setJylsh("J-JMS-1");
		dispatcher.sendMessage("JMS消息1", "bonde.test.jms");
		dispatcher.sendMessage("JMS消息2", "bonde.test.jms");
		// The two JMS messages may arrive in either order, so their bodies are collected into a
		// set instead of being compared by position.
		Set<Object> bodies = new HashSet<Object>();
		for (int i = 0; i < 2; i++) {
			Object[] seen = next();
			assertEquals("J-JMS-1", seen[1]);
			bodies.add(seen[0]);
		}
		assertTrue(bodies.toString(), bodies.contains("JMS消息1") && bodies.contains("JMS消息2"));
	}

	@Test
	public void bodyOverNeedZipSizeIsQueuedZippedAndArrivesWhole() throws Exception {
		// 300 repetitions of a two-character string give 600 characters, or 1800 bytes in UTF-8,
		// which is meant to exceed the configured need-zip-size.
		StringBuilder big = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			big.append("办税");
		}
		// With the MEMORY execution count at 0, the message can be taken off memQueue1 and
		// inspected before a consumer runs it; the sleep gives the change time to apply.
		assertTrue(business.modifyQueueExeNum("MEMORY", "0"));
		MessageVO queued;
		try {
			Thread.sleep(500);
			ThreadLocalHolder.setJylsh("J-ZIP-1");
			new MessageDispatcher().sendMessage(big.toString(), "bonde.test.memory");
			ListQueue queue = ConfigInfoHolder.getInstance().getMemoryQueue("memQueue1");
			queued = queue.get();
			assertNotNull(queued);
			assertTrue(queued.isZip());
			assertTrue(queued.getMsgBodyObj() instanceof byte[]);
			// The zipped message goes back onto the queue so it is delivered once execution is
			// restored to 50 in the finally block.
			queue.put(queued);
		} finally {
			business.modifyQueueExeNum("MEMORY", "50");
		}
		assertArrayEquals(new Object[] { big.toString(), "J-ZIP-1" }, next());
	}

	@Test
	public void soaTargetGetsTheMapAndItsTradeLogTravelsAsynchronously() throws Exception {
		// 服务ID中没有"."且未配置调用类型（bondeTestSoa）时同样走SOA
		for (String ywlx : new String[] { "bonde.test.soa", "bondeTestSoa" }) {
			HashMap<String, Object> body = new HashMap<String, Object>();
			body.put("nsrsbh", "440100");
			ThreadLocalHolder.setJylsh("J-SOA-1");
			new MessageDispatcher().sendMessage(body, ywlx);
			boolean served = false;
			boolean logged = false;
			// Each send yields two entries in either order: the service's request map and a
			// JylsxxVO trade log that reaches the target through the async queue.
			for (int i = 0; i < 2; i++) {
				Object[] seen = next();
				if (seen[0] instanceof HashMap) {
					HashMap request = (HashMap) seen[0];
					assertEquals("440100", request.get("nsrsbh"));
					// The SOA request carries the thread's serial number under this key.
					assertEquals("J-SOA-1", request.get("_soa_log_center_key_seq"));
					assertEquals(ywlx, request.get("ywlx"));
					served = true;
				} else {
					JylsxxVO jylsxx = (JylsxxVO) seen[0];
					assertEquals("J-SOA-1", jylsxx.getJylsh());
					assertEquals(ywlx, jylsxx.getYwlx());
					logged = true;
				}
			}
			assertTrue(served && logged);
		}
	}

	@Test
	public void memoryBatchTakesOnlyTheNamedQueuesAndNoMoreThanAsked() throws Exception {
		assertTrue(business.modifyQueueExeNum("MEMORY", "0"));
		ListQueue[] queues = { ConfigInfoHolder.getInstance().getMemoryQueue("memQueue1"),
				ConfigInfoHolder.getInstance().getMemoryQueue("memQueue2"),
				ConfigInfoHolder.getInstance().getMemoryQueue("memQueue3") };
		try {
			Thread.sleep(500);
			for (int i = 0; i < 10; i++) {
				queues[0].put(new MessageVO());
			}
			queues[1].put(new MessageVO());
			queues[2].put(new MessageVO());
			// Worked case: memQueue1 holds 10, memQueue2 holds 1, memQueue3 holds 1, and the limit
			// is 6. Five come from memQueue1 (10 leaves 5) and one from memQueue2, and memQueue3
			// keeps its 1 because it was not named.
			assertEquals(6, new MemoryAsynDAOImpl().queryMessage(new String[] { "memQueue1", "memQueue2" }, 6).size());
			assertEquals(5, queues[0].size());
			assertEquals(1, queues[2].size());
		} finally {
			// Cleanup runs even when an assertion fails, before execution is restored to 50.
			for (ListQueue queue : queues) {
				queue.get(-1);
			}
			business.modifyQueueExeNum("MEMORY", "50");
		}
	}

	/**
	 * The timeout bounds the test if a failing queue blocks; a queue that cannot be read gives an
	 * empty list instead of an exception.
	 */
	@Test(timeout = 10000)
	public void jmsBatchGivesUpAQueueThatFailsAndPlainZipSizeIsBytes() throws Exception {
		assertEquals(0, new JmsAsynDAOImpl().queryMessage(new String[] { "bonde.test.nosuch" }, 1).size());
		// A plain number is read as a byte count, so 2048 stays 2048.
		assertEquals(2048, ParshConfigUtil.getNeedZipSize("<asyn-receive><need-zip-size>2048</need-zip-size></asyn-receive>"));
	}

	@Test
	public void unknownTypeAndFullQueueAreRefused() throws Exception {
		try {
			new MessageDispatcher().sendMessage("x", "bonde.test.nosuch");
			fail();
		} catch (AsynExcepion e) {
			assertTrue(e.getMessage().contains("bonde.test.nosuch"));
		}
		// With memQueue2's length set to 0, the send is refused, and the cause lists the type's
		// queues as "memQueue1;memQueue2".
		assertTrue(business.modifyQueueLength("bonde.test.memory", "memQueue2", "0"));
		try {
			new MessageDispatcher().sendMessage("x", "bonde.test.memory");
			fail();
		} catch (AsynExcepion e) {
			assertTrue(e.getCause().getMessage().contains("memQueue1;memQueue2"));
		} finally {
			business.modifyQueueLength("bonde.test.memory", "memQueue2", "100");
		}
		// A JMS queue length of 0 also refuses the send, and the cause names the type; the finally
		// block restores the length to 1000.
		assertTrue(business.modifyQueueLength("bonde.test.jms", "asynTestQueue1", "0"));
		try {
			new MessageDispatcher().sendMessage("x", "bonde.test.jms");
			fail();
		} catch (AsynExcepion e) {
			assertTrue(e.getCause().getMessage().contains("bonde.test.jms"));
		} finally {
			business.modifyQueueLength("bonde.test.jms", "asynTestQueue1", "1000");
		}
	}

	private static Object[] next() throws InterruptedException {
		// A 10-second wait; null means no target ran, and the assertion fails with that message.
		Object[] seen = RECEIVED.poll(10, TimeUnit.SECONDS);
		assertNotNull("异步目标没有执行", seen);
		return seen;
	}

	/** METHOD 目标：记下消息体与交易流水号 */
	public static class Target {

		public void receive(Object body) {
			// Records the body together with the serial number seen on the thread that runs the
			// target.
			RECEIVED.add(new Object[] { body, ThreadLocalHolder.getJylshNotNew() });
		}
	}

	/** 登记为 SOA 服务 bonde.test.soa：记下请求表 */
	public static class RecordingService extends BaseService {

		@Override
		public void doService(BaseServiceVO serviceVO) {
			HashMap request = new HashMap();
			// Copies only these three request values, so the test can check the business field,
			// the serial number key and the type.
			for (String key : new String[] { "nsrsbh", "_soa_log_center_key_seq", "ywlx" }) {
				request.put(key, serviceVO.getRequestObject(key));
			}
			RECEIVED.add(new Object[] { request, ThreadLocalHolder.getJylshNotNew() });
		}
	}
}
