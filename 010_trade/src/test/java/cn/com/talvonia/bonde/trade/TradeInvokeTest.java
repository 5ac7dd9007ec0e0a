/*
 * Checks that the trade serial number set on the test thread travels with SOA, JMS and HTTP calls
 * made through the invoke helpers. The receivers below (EchoService, RecordingDriver,
 * RecordingSaver) push what they see onto the static queues RECEIVED and SAVED, and each test
 * polls those queues with a timeout. The queues are shared by all tests and never cleared, so each
 * test must take exactly the entries its own call adds. The class-level setup loads the
 * application configuration before any test and unloads it after the last one.
 */
package cn.com.talvonia.bonde.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.architectures.soa.agent.BaseServiceVO;
import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.talvonia.bonde.basecode.BaseCodeManager;
import cn.com.talvonia.bonde.trade.dao.AbstractSaveJylsxx;
import cn.com.talvonia.bonde.trade.in.TradeMessageDriver;
import cn.com.talvonia.bonde.trade.in.TradeSOAService;
import cn.com.talvonia.bonde.trade.invoke.HttpInvokeUtil;
import cn.com.talvonia.bonde.trade.invoke.JMSInvokeUtil;
import cn.com.talvonia.bonde.trade.invoke.TradeSoaInvokeUtil;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import com.sun.net.httpserver.HttpServer;

import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.spi.InitialContextFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 调用辅助类：SOA、JMS、HTTP 调用时带上交易流水号，接收方以同一流水号处理并登记交易流水
 */
public class TradeInvokeTest {

	/**
	 * JNDI initial context factory of ActiveMQ. It is used directly for the listener, and as the
	 * delegate inside ClosingContextFactory.
	 */
	private static final String ACTIVEMQ_FACTORY = "org.apache.activemq.jndi.ActiveMQInitialContextFactory";

	private static final String BROKER = "vm://tradetest?broker.persistent=false&broker.useJmx=false&jms.trustAllPackages=true";

	/** 接收方看到的内容 */
	static final BlockingQueue<Object[]> RECEIVED = new LinkedBlockingQueue<Object[]>();

	/** 登记的交易流水 */
	static final BlockingQueue<JylsxxVO> SAVED = new LinkedBlockingQueue<JylsxxVO>();

	@BeforeClass
	public static void start() {
		// The configuration path is relative, so the tests must run with the module folder as the
		// working directory.
		AppMgr.initialization("src/test/resources/config");
		// 本模块测试不启动 BaseCode 组件：建好空的 BaseCode 配置，系统参数 TRADE_JYLSXX_SAVE_TYPE 取不到，交易流水交给 SPI 登记的 RecordingSaver
		BaseCodeManager.getInstance();
	}

	@AfterClass
	public static void stop() {
		AppMgr.unload();
	}

	@Test
	public void soaCallReachesRegisteredServiceWithTheSerialNumber() throws Exception {
		// The serial number is put on this thread before the call. EchoService is expected to see
		// it under the request key _soa_log_center_key_seq, and to see the business type under
		// ywlx.
		ThreadLocalHolder.setJylsh("J-SOA-1");
		HashMap<String, Object> input = new HashMap<String, Object>();
		input.put("nsrsbh", "440100");
		ResultVo result = TradeSoaInvokeUtil.doService("bonde.trade.test", input, "test.soa");
		assertTrue(result.getMessage(), result.isSuccess());
		// If nothing arrives within 5 seconds, poll returns null and the test fails on seen[0].
		Object[] seen = RECEIVED.poll(5, TimeUnit.SECONDS);
		assertEquals("440100", seen[0]);
		assertEquals("J-SOA-1", seen[1]);
		assertEquals("test.soa", seen[2]);

		// For an id with no registered service, the test expects a failed result whose message
		// names that id.
		ResultVo missing = TradeSoaInvokeUtil.doService("bonde.trade.nosuch", new HashMap<String, Object>(), "test.soa");
		assertFalse(missing.isSuccess());
		assertTrue(missing.getMessage(), missing.getMessage().contains("bonde.trade.nosuch"));
	}

	@Test
	public void jmsSendIsReceivedByMessageDriverUnderTheSameSerialNumber() throws Exception {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, ACTIVEMQ_FACTORY);
		env.put(Context.PROVIDER_URL, BROKER);
		InitialContext ctx = new InitialContext(env);
		// ActiveMQ's JNDI context exposes a factory named ConnectionFactory, and names under
		// dynamicQueues/ create the queue on demand.
		Connection conn = ((ConnectionFactory) ctx.lookup("ConnectionFactory")).createConnection();
		try {
			Session session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// The listener is attached and the connection started before anything is sent. It runs
			// on a JMS session thread, not the test thread, so the serial number it reads must
			// have come with the message.
			session.createConsumer((Queue) ctx.lookup("dynamicQueues/trade.test")).setMessageListener(new RecordingDriver());
			conn.start();

			ThreadLocalHolder.setJylsh("J-JMS-1");
			HashMap<String, Object> head = new HashMap<String, Object>();
			head.put("source", "TradeInvokeTest");
			// Arguments, in order: context factory class, provider URL, connection factory name,
			// queue name, message head, body, business type.
			JMSInvokeUtil.sendMsgToRemoteJmsServer(ACTIVEMQ_FACTORY, BROKER, "ConnectionFactory",
					"dynamicQueues/trade.test", head, "报文1", "test.jms");

			Object[] seen = RECEIVED.poll(10, TimeUnit.SECONDS);
			assertNotNull("消息驱动没有收到消息", seen);
			assertEquals("报文1", seen[0]);
			assertEquals("J-JMS-1", seen[1]);
			// The driver path is expected to register one trade record carrying the sender's
			// serial number and business type.
			JylsxxVO jylsxx = SAVED.poll(5, TimeUnit.SECONDS);
			assertEquals("J-JMS-1", jylsxx.getJylsh());
			assertEquals("test.jms", jylsxx.getYwlx());
			assertNotNull(jylsxx.getZxhs());
		} finally {
			// Closing stops the listener. The second send below targets a different queue with no
			// consumer, so it adds nothing to RECEIVED.
			conn.close();
		}
		// Passing ClosingContextFactory makes the helper's own JNDI context a counting proxy. The
		// assertion expects the helper to close that context exactly once.
		JMSInvokeUtil.sendMsgToRemoteJmsServer(ClosingContextFactory.class.getName(), BROKER, "ConnectionFactory",
				"dynamicQueues/trade.test.closed", new HashMap<String, Object>(), "报文2", "test.jms");
		assertEquals(1, ClosingContextFactory.CLOSED.get());
	}

	@Test
	public void httpPostCarriesSerialNumberAndReadsSerializedResultVo() throws Exception {
		// Port 0 binds any free port, and a backlog of 0 uses the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler echoes the raw request body as the value of a serialized success ResultVo,
		// so the test sees exactly what the helper posted. A length of 0 means a chunked response.
		server.createContext("/echo", exchange -> {
			byte[] body = cn.com.jdls.foundation.util.SysUtil.readFromStream(exchange.getRequestBody());
			exchange.sendResponseHeaders(200, 0);
			ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
			out.writeObject(ResultVo.valueOfSuccess(new String(body, "UTF-8")));
			out.close();
		});
		// This handler answers with a ResultVo whose value is an Unexpected instance, which the
		// helper is expected to refuse.
		server.createContext("/unexpected", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
			out.writeObject(ResultVo.valueOfSuccess(new Unexpected()));
			out.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
		try {
			ThreadLocalHolder.setJylsh("J-HTTP-1");
			ResultVo result = HttpInvokeUtil.invokeHttp(url, "nsrmc=%E5%8A%9E%E7%A8%8E", "test.http");
			assertTrue(result.isSuccess());
			// The caller's query is sent unchanged, with &ywlx=... and then &jylsh=... appended in
			// that order.
			assertEquals("nsrmc=%E5%8A%9E%E7%A8%8E&ywlx=test.http&jylsh=J-HTTP-1", result.getValue());
			// 应答中只还原 ResultVo 及其常见值类型
			assertFalse(HttpInvokeUtil.invokeHttp(url.replace("/echo", "/unexpected"), "a=1", "test.http").isSuccess());
		} finally {
			server.stop(0);
		}
		// With the server stopped the connection fails, and the helper is expected to return a
		// failed result rather than throw.
		assertFalse(HttpInvokeUtil.invokeHttp(url, "a=1", "test.http").isSuccess());
	}

	/** 登记为 SOA 服务 bonde.trade.test：记下收到的请求 */
	public static class EchoService extends TradeSOAService {

		@Override
		public void doSubService(BaseServiceVO serviceVO) {
			RECEIVED.add(new Object[] { serviceVO.getRequestObject("nsrsbh"),
					serviceVO.getRequestObject("_soa_log_center_key_seq"), serviceVO.getRequestObject("ywlx") });
		}
	}

	/** 应答中不应还原的类 */
	static class Unexpected implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/** ActiveMQ 的命名上下文，记下 close 次数 */
	public static class ClosingContextFactory implements InitialContextFactory {

		static final AtomicInteger CLOSED = new AtomicInteger();

		@Override
		public Context getInitialContext(Hashtable<?, ?> environment) throws javax.naming.NamingException {
			// The environment is copied and its factory swapped to ActiveMQ's. Otherwise new
			// InitialContext would call this factory again, without end.
			Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
			env.put(Context.INITIAL_CONTEXT_FACTORY, ACTIVEMQ_FACTORY);
			final Context ctx = new InitialContext(env);
			// The proxy implements only Context. It forwards every call to the real context and
			// counts close before forwarding it.
			return (Context) Proxy.newProxyInstance(TradeInvokeTest.class.getClassLoader(), new Class<?>[] { Context.class },
					(proxy, method, args) -> {
						if ("close".equals(method.getName())) {
							CLOSED.incrementAndGet();
						}
						return method.invoke(ctx, args);
					});
		}
	}

	/** 记下消息体与处理时线程上的交易流水号 */
	static class RecordingDriver extends TradeMessageDriver {

		@Override
		public void onSubMessage(Object msgObj) {
			// Stores the body together with the serial number found on the listener thread while
			// the driver handles the message.
			RECEIVED.add(new Object[] { msgObj, ThreadLocalHolder.getJylshNotNew() });
		}
	}

	/** 测试中经 SPI 取得的交易流水保存方式 */
	public static class RecordingSaver extends AbstractSaveJylsxx {

		@Override
		public void saveJylsxx(JylsxxVO jylsxx) {
			SAVED.add(jylsxx);
		}
	}
}
