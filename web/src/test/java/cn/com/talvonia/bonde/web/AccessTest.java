/*
 * Integration tests that boot the framework once from the web module's configuration and then
 * drive calls to external interfaces through its access layer. They check the results in several
 * places: in the live counters of TradeCacheManager, in the log and message tables of database
 * bsyyptdb, through inner services, through telnet commands, through JMS queues and through an
 * Axis Web Service call. Business is reached only through business() or wrapped in Access by
 * AccessManager, so every call passes the control layer whose effects the assertions check. Rows
 * land in the database with a delay, so the helpers poll until a wanted value shows up or a
 * deadline passes. QueryService reads QUERY_RESULTS and appends to QUIT, static state that the
 * recoup test sets up and then inspects.
 */
package cn.com.talvonia.bonde.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.architectures.soa.uddi.client.UDDIClient;
import cn.com.jdls.foundation.dao.DAOManager;
import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.talvonia.bonde.access.AccessManager;
import cn.com.talvonia.bonde.access.IAccess;
import cn.com.talvonia.bonde.access.IAccessMessage;
import cn.com.talvonia.bonde.access.config.AccessConfigManager;
import cn.com.talvonia.bonde.access.control.TradeResultVo;
import cn.com.talvonia.bonde.access.protocol.jms.IMessageReceiver;
import cn.com.talvonia.bonde.access.protocol.jms.IMessageSender;
import cn.com.talvonia.bonde.access.protocol.jms.JmsConfig;
import cn.com.talvonia.bonde.access.recoup.IAccessQuerySchedule;
import cn.com.talvonia.bonde.access.recoup.IAccessQueryService;
import cn.com.talvonia.bonde.access.recoup.impl.AccessQuerySchedule;
import cn.com.talvonia.bonde.access.util.WebServiceAxisClient;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;
import cn.com.talvonia.bonde.commons.trade.TradeLog;
import cn.com.talvonia.bonde.commons.vo.BusinessMessage;
import cn.com.talvonia.bonde.commons.vo.HttpRequestMessage;
import cn.com.talvonia.bonde.message.Messages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import java.util.zip.GZIPInputStream;

import javax.jms.Session;

import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * 以 web 模块的配置启动程序，经 BondeAccess 访问外部接口：访问控制、普遍故障、补偿查询、内部服务、telnet 命令、JMS 与 Web Service 客户端。
 * 示例交易编码 ACC001~ACC003 的配置见 sql/001_access.sql。
 */
public class AccessTest {

	/** 补偿查询服务对各外部交易流水号的查询结果；放弃补偿的流水号 */
	private static final Map<String, String> QUERY_RESULTS = new ConcurrentHashMap<String, String>();
	/**
	 * Both collections are concurrent because the framework calls QueryService on its own,
	 * possibly from a thread other than the test's, while the test thread writes and reads them.
	 */
	private static final List<String> QUIT = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void start() {
		// The relative path resolves against the web module directory, and AppMgr takes the web
		// root as two levels above the config directory, which gives src/main/webapp.
		AppMgr.initialization("src/main/webapp/WEB-INF/config/");
		// AppMgr logs and swallows any startup exception and leaves isInited false, so this assert
		// is what makes a broken configuration stop the tests.
		assertTrue(AppMgr.isInited);
	}

	@AfterClass
	public static void stop() {
		// Calls the IUnloadPlugin plugins in reverse load order and clears isInited, so a later
		// initialization starts over.
		AppMgr.unload();
	}

	/** 被访问控制的外部接口调用类（仅测试用）：请求 fail 返回失败，sleep 睡 3 秒，其余成功 */
	@Interface("Bonde.Test.AccessBusiness")
	public static class Business {
		public TradeResultVo call(String jybm, String wbjylsh, Object request, String... uniqueInfo) throws Exception {
			// Only the String "fail" matches; any other object, such as an EmptyMessage, falls
			// through to success with "ok:" plus its toString.
			if ("fail".equals(request)) {
				return TradeResultVo.valueOfError("外部接口返回失败", 1, "1", "fail:" + request);
			}
			if ("sleep".equals(request)) {
				// Three seconds is long enough that calls to ACC001 come back with the timeout
				// code 80407953, which the tests expect.
				Thread.sleep(3000);
			}
			return TradeResultVo.valueOfSuccess("ok:" + request, "成功");
		}
	}

	/** 以 IAccess 实现的外部接口调用类（仅测试用） */
	public static class Access implements IAccess<Object> {
		/**
		 * This override throws no checked exception, so an exception from Business, for example an
		 * InterruptedException from the sleep, becomes an inner-error result; info is not passed
		 * on.
		 */
		public TradeResultVo execute(String jybm, String wbjylsh, Object request, String... info) {
			try {
				return new Business().call(jybm, wbjylsh, request);
			} catch (Exception e) {
				return TradeResultVo.valueOfInnerError(e.toString());
			}
		}
	}

	/** 补偿查询服务（仅测试用），即示例配置中的 Bonde.Access.ExampleQueryService */
	@Interface("Bonde.Access.ExampleQueryService")
	public static class QueryService implements IAccessQueryService {
		public String execute(String queryNo) {
			// Any query number not put into QUERY_RESULTS answers "4". The recoup test maps W-101
			// to "0" and leaves W-301 unset, then expects W-301 to end in state "3" and to show up
			// in QUIT.
			String result = QUERY_RESULTS.get(queryNo);
			return result == null ? "4" : result;
		}

		public boolean quitQuery(String queryNo) {
			// Records every number the framework gives up on, so the test can check that quitQuery
			// was reached, and reports success.
			QUIT.add(queryNo);
			return true;
		}
	}

	/** 接口检测类（仅测试用） */
	public static class Checker {
		public ResultVo check(String jybm, String requestXml) {
			// The ACC009 detection row inserted in telnetCommands uses a request with an nsrsbh
			// element, so that code passes this check.
			return requestXml.contains("<nsrsbh>") ? ResultVo.valueOfSuccess(jybm) : ResultVo.valueOfError("请求无纳税人识别号", "1");
		}
	}

	private static Business business() {
		// The generic result is inferred as Business from the return type; "call" names the method
		// whose calls are controlled.
		return AccessManager.getInstance().get("Bonde.Test.AccessBusiness", "call");
	}

	@Test
	public void controlledCallIsCountedLoggedAndItsMessagesStored() throws Exception {
		TradeResultVo result = business().call("ACC010", "W-010", "req");
		assertTrue(result.isSuccess());
		assertEquals("ok:req", result.getResponse());
		assertEquals(Integer.valueOf(1), tradeState("ACC010").get("total"));
		// Type "0" is the request message and "1" the response; both are read back through
		// message(), which unzips the stored content.
		assertEquals("0", waitForTradeState("W-010", "0"));
		assertEquals("req", message("W-010", "0"));
		assertEquals("ok:req", message("W-010", "1"));
		// IAccess 的实现经装饰者控制
		IAccess access = AccessManager.getInstance().get((IAccess) new Access());
		assertTrue(access.execute("ACC010", "W-011", "req2").isSuccess());
		assertEquals(Integer.valueOf(2), tradeState("ACC010").get("success"));
		assertEquals("ok:req2", message("W-011", "1"));
	}

	/** 报文内容为空的请求（仅测试用） */
	public static class EmptyMessage implements IAccessMessage {
		public String toAccessString() {
			return null;
		}
	}

	@Test
	public void messagesAreStoredAfterAFailedSave() throws Exception {
		// 每条保存出错的报文曾使一个消费线程（access_config.xml 中为 2 个）退出
		for (int i = 0; i < 2; i++) {
			// There are two empty messages, one for each consumer thread. If a failed save still
			// ended its thread, no consumer would be left to store W-E2, and message() would give
			// null after 5 seconds.
			business().call("ACC010", "W-E" + i, new EmptyMessage());
		}
		business().call("ACC010", "W-E2", "req");
		assertEquals("req", message("W-E2", "0"));
	}

	@Test
	public void concurrentCallsKeepEveryCountAndOneDefaultConfig() throws Exception {
		// One log object is shared by all threads; it has jyzt "0", and the later asserts show
		// that such a log counts as a success as well as toward the total.
		final TradeLog log = new TradeLog();
		log.setJybm("ACC030");
		log.setJyzt("0");
		// got[t][i] holds the control config that thread t received for code ACC03-i: 4 threads by
		// 10000 codes.
		final Object[][] got = new Object[4][10000];
		// The barrier has one party per thread, so all four threads start their lookups together
		// and race to create the same missing default configs.
		final CyclicBarrier start = new CyclicBarrier(got.length);
		Thread[] threads = new Thread[got.length];
		for (int t = 0; t < threads.length; t++) {
			final Object[] mine = got[t];
			// The control-config keys ACC03-i are shared by all threads, while the monitor keys
			// use a per-thread prefix; for example, thread 2 asks for ACC03-2-0 through
			// ACC03-2-9999.
			final String own = "ACC03-" + t + "-";
			threads[t] = new Thread() {
				public void run() {
					try {
						start.await();
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
					for (int i = 0; i < mine.length; i++) {
						mine[i] = AccessConfigManager.getInstance().getControlConfig("ACC03-" + i);
						AccessConfigManager.getInstance().getMonitorConfig(own + i);
					}
					// 4 threads times 20000 additions give the 80000 expected below for both total
					// and success.
					for (int i = 0; i < 20000; i++) {
						TradeCacheManager.getInstance().addTradeState(log, "cn.com.talvonia.bonde.access.trade.impl.TradeStateDefaultCacheImpl");
					}
				}
			};
			threads[t].start();
		}
		for (Thread thread : threads) {
			// Waiting is capped at 60 seconds, so a stuck thread turns into failed counts below
			// instead of a hung test.
			thread.join(60000);
		}
		assertEquals(Integer.valueOf(80000), tradeState("ACC030").get("total"));
		assertEquals(Integer.valueOf(80000), tradeState("ACC030").get("success"));
		for (int i = 0; i < got[0].length; i++) {
			for (int t = 0; t < got.length; t++) {
				// Identity, not equality: every thread must have got the very same object for a
				// code, so only one default config may exist per code. The next line checks that
				// all 40000 per-thread monitor keys were kept.
				assertTrue("ACC03-" + i, got[t][i] == AccessConfigManager.getInstance().getControlConfig("ACC03-" + i));
				assertTrue("ACC03-" + t + "-" + i, AccessConfigManager.getInstance().getMonitorConfigMap().containsKey("ACC03-" + t + "-" + i));
			}
		}
	}

	@Test
	public void repeatedUniqueInfoIsRefusedAndLongCallsTimeOut() throws Exception {
		TradeResultVo timeout = business().call("ACC001", "W-001", "sleep", "U-001");
		// Trade code "2" with message 80407953 is what a call that outlives ACC001's time limit
		// returns.
		assertEquals("2", timeout.getTradeCode());
		assertEquals(80407953, timeout.getMsgCode());
		assertEquals(Messages.getInstance().getMessage("80407953"), timeout.getMessage());
		// The refusal comes after a timeout, so U-001 stays registered even though its call never
		// finished; the message is formatted with the unique info as its argument.
		TradeResultVo refused = business().call("ACC001", "W-002", "req", "U-001");
		assertEquals(80407951, refused.getMsgCode());
		assertEquals(Messages.getInstance().getMessage("80407951", new String[] { "U-001" }), refused.getMessage());
		assertTrue(refused.getMessage().contains("U-001"));
		// 经装饰者同样超时
		IAccess access = AccessManager.getInstance().get((IAccess) new Access());
		// Access drops the info arguments, so this call has no unique info and is stopped by the
		// time limit alone.
		assertEquals(80407953, access.execute("ACC001", "W-004", "sleep").getMsgCode());
	}

	@Test
	public void wideFaultNeedsTokensAndRecovers() throws Exception {
		// Four failures in a row are enough to mark ACC002 as a wide fault under the test
		// configuration.
		for (int i = 0; i < 4; i++) {
			business().call("ACC002", "W-02F" + i, "fail");
		}
		assertTrue(TradeCacheManager.getInstance().isWideFault("ACC002"));
		List<String> tokens = new ArrayList<String>();
		// Ten tokens are taken and held, so the next call finds none left and is refused with code
		// 9004.
		for (int i = 0; i < 10; i++) {
			tokens.add((String) UDDIClient.getInstance().requestToken("test", "ACC002", null).get("_soa_tokenNo"));
		}
		TradeResultVo noToken = business().call("ACC002", "W-02N", "req");
		assertEquals(9004, noToken.getMsgCode());
		assertEquals("外部示例系统", noToken.getMessage());
		// Once the tokens are back, the four successful calls below are admitted, and the
		// wide-fault flag for ACC002 clears.
		for (String token : tokens) {
			UDDIClient.getInstance().returnToken(token);
		}
		for (int i = 0; i < 4; i++) {
			assertTrue(business().call("ACC002", "W-02S" + i, "req").isSuccess());
		}
		assertFalse(TradeCacheManager.getInstance().isWideFault("ACC002"));
	}

	@Test
	public void unknownTradesAreRecouped() throws Exception {
		business().call("ACC001", "W-101", "sleep", "U-101");
		// The result is registered only after the call returns; the recoup schedule has not run
		// yet at that point, because it starts later.
		QUERY_RESULTS.put("W-101", "0");
		business().call("ACC003", "W-301", "sleep");
		// 补偿查询定时任务启动 30 秒后开始，每 5 秒一次
		assertEquals("0", waitForTradeState("W-101", "0", 60));
		assertTrue(business().call("ACC001", "W-102", "req", "U-101").isSuccess());
		assertEquals("3", waitForTradeState("W-301", "3", 30));
		assertTrue(QUIT.contains("W-301"));
		// 业务系统稍后给出结果：按接口的参数顺序 (外部交易流水号, 查询结果) 处理
		business().call("ACC001", "W-103", "sleep", "U-103");
		// Waiting for state "2" first makes sure the timed-out log row exists before the late
		// result is applied to it.
		assertEquals("2", waitForTradeState("W-103", "2"));
		IAccessQuerySchedule schedule = new AccessQuerySchedule();
		schedule.dealQueryResult("W-103", "1");
		assertEquals("1", waitForTradeState("W-103", "1"));
		// Applying the result "1" also released U-103.
		assertFalse(TradeCacheManager.getInstance().isExistUniqueInfo("U-103"));
	}

	@Test
	public void innerServicesAnswerFromTheLiveCounters() throws Exception {
		// One success and one failure give total 2, success 1, fault 1 and fail 1 in the service
		// answer below.
		business().call("ACC020", "W-201", "req");
		business().call("ACC020", "W-202", "fail");
		assertEquals(JSONObject.fromObject("{'ACC020':{'total':2,'success':1,'fault':1,'fail':1}}"),
				JSONObject.fromObject(innerService("Bonde.Access.GetTradeStateService", "{'jybm':'ACC020'}")));
		for (int i = 0; i < 4; i++) {
			business().call("ACC002", "W-2F" + i, "fail");
		}
		assertEquals(JSONObject.fromObject("{'ACC002':{'total':4,'fault':4,'fail':4}}"),
				JSONObject.fromObject(innerService("Bonde.Access.GetWideFaultService", null)));
		// Clearing one code drops ACC002 from the wide-fault list; clearing with no code resets
		// all counters, so ACC020 then maps to null.
		innerService("Bonde.Access.ClearTradeStateService", "{'jybm':'ACC002'}");
		assertEquals("{}", innerService("Bonde.Access.GetWideFaultService", null));
		innerService("Bonde.Access.ClearTradeStateService", null);
		assertEquals("{\"ACC020\":null}", innerService("Bonde.Access.GetTradeStateService", "{'jybm':'ACC020'}"));
	}

	@Test
	public void telnetCommands() throws Exception {
		// This adds a detection row for ACC009 that names Checker.check and a request containing
		// nsrsbh, which the accesstest command uses below.
		execute("insert into ACCESS_MOCK_CONFIG (jybh, virual_request, test_class, test_method) values ('ACC009', "
				+ "'<request><nsrsbh>1</nsrsbh></request>', '" + Checker.class.getName() + "', 'check')");
		ContainerTelnetTest.Telnet t = new ContainerTelnetTest.Telnet();
		// expect returns the text it received, which later lines search for the other expected
		// lines.
		t.send("login bonde").expect("用户登录成功");
		t.send("widefault").expect("没有出现普遍故障的接口。");
		t.send("mock -m true").expect("设置成功，当前为模拟模式。");
		try {
			// The date is taken just before the calls because the mock response for ACC001 carries
			// the current day as yyyyMMdd.
			String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
			TradeResultVo mock = business().call("ACC001", "W-M1", "req", "U-M1");
			assertEquals("<response><code>0</code><rq>" + today + "</rq></response>", mock.getResponse());
			TradeResultVo noConfig = business().call("ACC002", "W-M2", "req");
			// ACC002 has no mock row, so in mock mode it returns trade code "6" instead of calling
			// Business.
			assertEquals("6", noConfig.getTradeCode());
			assertTrue(noConfig.getMessage(), noConfig.getMessage().contains("未找到交易编码ACC002对应的模拟配置"));
		} finally {
			// Mock mode is switched off in finally, so that a failed assertion does not leave the
			// other tests running against mock responses.
			t.send("mock -m false").expect("设置成功，当前为生产模式。");
		}
		t.send("mock -m x").expect("参数有误，请确认。");
		// The sleep call times out and leaves U-T1 registered, so the uniqueinfo command has
		// something to delete, while U-NONE was never registered.
		business().call("ACC001", "W-U1", "sleep", "U-T1");
		String removed = t.send("uniqueinfo -k U-T1,U-NONE").expect("U-NONE:不存在");
		assertTrue(removed, removed.contains("U-T1:删除成功"));
		String tested = t.send("accesstest -t ACC009,ACC002").expect("交易编码:ACC002，检测结果：检测失败。错误原因：没有找到交易编码对应的检测接口配置。");
		assertTrue(tested, tested.contains("交易编码:ACC009，检测结果：检测成功。"));
		// "all" also tests ACC001, whose detection configuration is expected to report bad
		// parameters.
		t.send("accesstest -t all").expect("交易编码:ACC001，检测结果：检测失败。错误原因：接口检测配置参数错误。");
		t.close();
	}

	@Test
	public void jmsTextAndObjectMessages() throws Exception {
		JmsConfig config = new JmsConfig(false, Session.AUTO_ACKNOWLEDGE, false, null);
		IMessageSender text = BondeInterfaceFactory.getInstance().getInterface("cn.com.talvonia.bonde.commons.jms.IMessageSender_text");
		IMessageReceiver textReceiver = BondeInterfaceFactory.getInstance().getInterface("cn.com.talvonia.bonde.commons.jms.IMessageReceiver_text");
		// The text pair and the object pair share one queue; each message is read before the next
		// one is sent, so every receive gets its own message.
		text.send("BondeAccessQueue", "办税", config);
		assertEquals("办税", textReceiver.receive("BondeAccessQueue", 5000, config));
		IMessageSender object = BondeInterfaceFactory.getInstance().getInterface("cn.com.talvonia.bonde.commons.jms.IMessageSender_object");
		IMessageReceiver objectReceiver = BondeInterfaceFactory.getInstance().getInterface("cn.com.talvonia.bonde.commons.jms.IMessageReceiver_object");
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("jybm", "ACC001");
		object.send("BondeAccessQueue", body, config);
		assertEquals(body, objectReceiver.receive("BondeAccessQueue", 5000, config));
		// The last receive waits only 200 ms and must get null, which shows that the object
		// message was consumed only once.
		assertNull(objectReceiver.receive("BondeAccessQueue", 200, config));
	}

	@Test
	public void webServiceCallThroughAxis() throws Exception {
		// Port 0 makes the system pick a free port; the real port is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ws", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String request = new String(read(exchange.getRequestBody()), "UTF-8");
				// (?s) lets the dots cross line breaks: the pattern skips lazily to the first
				// arg0, then past its attributes to '>', and captures up to the next '</'. For
				// example, a request holding an arg0 element with "abc" inside yields abc. If
				// there is no arg0, the request is left whole.
				String arg = request.replaceAll("(?s).*?arg0[^>]*>(.*?)</.*", "$1");
				byte[] response = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
						+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
						+ "<soapenv:Body><echoResponse><return xsi:type=\"xsd:string\">echo:" + arg
						+ "</return></echoResponse></soapenv:Body></soapenv:Envelope>").getBytes("UTF-8");
				exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
				// The length is known in advance, so the response is sent with a fixed
				// Content-Length.
				exchange.sendResponseHeaders(200, response.length);
				exchange.getResponseBody().write(response);
				exchange.close();
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ws";
			ResultVo result = WebServiceAxisClient.call(url, "echo", "abc");
			assertTrue(result.getMessage(), result.isSuccess());
			assertEquals("echo:abc", result.getValue());
			assertEquals("通过Webservice远程调用时出现[RemoteException]异常",
					WebServiceAxisClient.call("http://127.0.0.1:1/ws", "echo", "abc").getMessage());
		} finally {
			server.stop(0);
		}
	}

	private static Map<String, Integer> tradeState(String jybm) {
		// Uses the same cache implementation class as the concurrency test, so both read the same
		// counters.
		return TradeCacheManager.getInstance().getTradeState(jybm,
				"cn.com.talvonia.bonde.access.trade.impl.TradeStateDefaultCacheImpl");
	}

	private static String innerService(String id, String json) {
		HttpRequestMessage request = new HttpRequestMessage();
		// With null there is no business message at all, which the inner services treat as "no
		// code given".
		if (json != null) {
			request.setReqBusinessMessage(Arrays.asList(new BusinessMessage("1", json)));
		}
		IInnerService service = BondeInterfaceFactory.getInstance().getInterface(id, true);
		return service.doService(request).getContext();
	}

	private static String waitForTradeState(String wbjylsh, String state) throws Exception {
		return waitForTradeState(wbjylsh, state, 5);
	}

	/** 等交易日志（缓冲队列异步写入）出现并到达期望状态，返回最后读到的状态 */
	private static String waitForTradeState(String wbjylsh, String state, int seconds) throws Exception {
		String jyzt = null;
		// The first query runs at once, then one runs every 200 ms, so 5 seconds allow about 25
		// reads. The last value read is returned even when it does not match, which can be null if
		// no row ever appeared, so the assertion shows the actual state.
		for (long end = System.currentTimeMillis() + seconds * 1000L; !state.equals(jyzt)
				&& System.currentTimeMillis() < end; Thread.sleep(200)) {
			Object value = query("select jyzt from ACCESS_WBJYRZ where wbjylsh = ?", wbjylsh);
			jyzt = value == null ? null : value.toString();
		}
		return jyzt;
	}

	/** 等报文（缓冲队列异步写入）并解压 */
	private static String message(String wbjylsh, String bwlx) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			// bwnr is not null skips rows whose content is not yet filled in; the content is GZIP
			// data, so it is unzipped before being decoded as UTF-8.
			Object value = query("select bwnr from ACCESS_WBJYBW where jylsh = ? and bwlx = '" + bwlx + "' and bwnr is not null", wbjylsh);
			if (value != null) {
				return new String(read(new GZIPInputStream(new ByteArrayInputStream((byte[]) value))), "UTF-8");
			}
		}
		return null;
	}

	private static Object query(String sql, String param) throws Exception {
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, param);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Object value = rs.getObject(1);
			// Blob positions start at 1; the length cast to int limits a read to 2 GB, which is
			// plenty for test messages.
			return value instanceof Blob ? ((Blob) value).getBytes(1, (int) ((Blob) value).length()) : value;
		} finally {
			// The connection goes back through DAOManager rather than being closed directly, in
			// finally so that a failed query still releases it.
			DAOManager.getInstance().closeConnectionByDatabaseName("bsyyptdb", conn);
		}
	}

	private static void execute(String sql) throws Exception {
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
		try {
			conn.createStatement().execute(sql);
		} finally {
			DAOManager.getInstance().closeConnectionByDatabaseName("bsyyptdb", conn);
		}
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at end of stream, and never 0 for a non-empty buffer, so the "> 0" test
		// ends the loop only at end of stream.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
