/*
 * Starts the web module once for the class and exercises the trade log, async queue and message
 * features over HTTP, telnet and direct service calls, checking stored records in BONDE_JYLSXX of
 * the bsyyptdb database. The trade log save type is an XT_XTCS row that setSaveType rewrites and
 * reloads into BaseCodeManager, so the test that changes it puts DAO back in finally. Asynchronous
 * saves are checked with waitRows, which polls the table instead of reading it once. Each test
 * uses its own serial numbers, since all share one database and one server.
 */
package cn.com.talvonia.bonde.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.jdls.foundation.dao.DAOManager;
import cn.com.talvonia.bonde.basecode.BaseCodeManager;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.vo.BusinessMessage;
import cn.com.talvonia.bonde.commons.vo.HttpRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.message.Messages;
import cn.com.talvonia.bonde.trade.in.JylsxxProcessor;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 在 Jetty 中运行 web 模块的 web.xml 与配置，经 HTTP、telnet 使用 BondeTrade、BondeAsyn、BondeMessage：
 * 交易流水号与交易流水（TradeFilter、TradeBrowserServlet、jylsh 命令）、异步队列管理、消息编码。
 */
public class TradeAsynMessageTest {

	/**
	 * URL returned by WebApp.start; get and post prefix it to each path.
	 */
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		base = WebApp.start("src/main/webapp");
	}

	@AfterClass
	public static void stop() throws Exception {
		WebApp.stop();
	}

	@Test
	public void tradeFilterKeepsOrAssignsSerialNumberAndSavesLogByEachSaveType() throws Exception {
		try {
			get("/page.jsp?jylsh=J-DAO-1&ywlx=web.dao");
			List<String[]> rows = rows("JYLSH", "J-DAO-1");
			assertEquals(1, rows.size());
			assertEquals("web.dao", rows.get(0)[1]);
			assertEquals("BONDE-001", rows.get(0)[2]);
			get("/page.jsp?ywlx=web.new");
			rows = rows("JYBH", "web.new");
			assertEquals(1, rows.size());
			assertEquals(32, rows.get(0)[0].length());

			// In LOGCENTER mode the record goes to the log_center_uid logger instead of the table,
			// so an appender collects rendered messages, and no J-LOG-1 row may appear.
			setSaveType("LOGCENTER");
			final StringBuilder logCenter = new StringBuilder();
			Logger.getLogger("log_center_uid").addAppender(new AppenderSkeleton() {
				protected void append(LoggingEvent event) {
					logCenter.append(event.getRenderedMessage()).append('\n');
				}

				public boolean requiresLayout() {
					return false;
				}

				public void close() {
				}
			});
			get("/page.jsp?jylsh=J-LOG-1&ywlx=web.log");
			assertTrue(logCenter.toString(), logCenter.indexOf("<logtype>JYLSXX</logtype><jylsxx>{") >= 0);
			assertTrue(logCenter.toString(), logCenter.indexOf("\"jylsh\":\"J-LOG-1\"") >= 0);
			assertEquals(0, rows("JYLSH", "J-LOG-1").size());

			// In ASYN mode the row is written later, so waitRows polls for it.
			setSaveType("ASYN");
			get("/page.jsp?jylsh=J-ASYN-1&ywlx=web.asyn");
			rows = waitRows("J-ASYN-1");
			assertEquals("web.asyn", rows.get(0)[1]);
		} finally {
			// Restores DAO even when an assertion fails, so the other tests run with the table
			// save type.
			setSaveType("DAO");
		}
	}

	@Test
	public void browserServletStoresPostedTradeLogs() throws Exception {
		// Two records: the first has a serial number and zxhs 35 and is stored with YYBH browser.
		// The second has an empty serial number and is still stored, found by JYBH page.load.
		String json = "[{\"jylsh\":\"J-BROWSER-1\",\"ywlx\":\"page.load\",\"zxhs\":\"35\"},{\"jylsh\":\"\",\"ywlx\":\"page.load\"}]";
		assertEquals(200, post("/TradeBrowserServlet", "jylsxx=" + URLEncoder.encode(json, "UTF-8")));
		List<String[]> rows = waitRows("J-BROWSER-1");
		assertEquals("browser", rows.get(0)[2]);
		assertEquals("35", rows.get(0)[3]);
		assertEquals(1, rows("JYBH", "page.load").size());
		// A body that is not JSON still answers 200.
		assertEquals(200, post("/TradeBrowserServlet", "jylsxx=not-json"));
	}

	@Test
	public void telnetTracePrintsServersAndTimesOfASerialNumber() throws Exception {
		// Stores a record directly with 12 as its time, which the trace must print as 耗时:12ms.
		new JylsxxProcessor().saveJylsxx("J-TRACE-1", "web.trace", "12");
		ContainerTelnetTest.Telnet t = new ContainerTelnetTest.Telnet();
		t.send("login bonde").expect("用户登录成功");
		String trace = t.send("jylsh J-TRACE-1").expect("ms\r\n");
		assertTrue(trace, trace.contains("本次请求交易流水号:J-TRACE-1\r\n本次请求经过的应用服务器:\r\n"));
		assertTrue(trace, trace.contains(" 耗时:12ms"));
		t.send("jylsh -j J-TRACE-1").expect("耗时:12ms");
		t.send("jylsh -j J-NONE").expect("Sorry, No J-NONE Info.");
		t.send("jylsh").expect("Missing parameter :jylsh.");
		t.close();
	}

	@Test
	public void queuesAreReadAndChangedByServicesAndTelnet() throws Exception {
		String ywlx = "cn.com.servyon.bonde.trade.jyls";
		IInnerService query = BondeInterfaceFactory.getInstance().getInterface("Bonde.Asyn.GetQueueInfoService");
		IInnerService modify = BondeInterfaceFactory.getInstance().getInterface("Bonde.Asyn.ModifyQueueInfoService");
		// The query service answers JSON listing the queues; jylsQueue1 must be a MEMORY queue.
		String info = query.doService(new HttpRequestMessage()).getContext();
		assertTrue(info, info.contains("\"name\":\"jylsQueue1\"") && info.contains("\"type\":\"MEMORY\""));

		// Setting jylsQueue1 to length 800 and exeNum 100 answers code 0000 and context true; an
		// unknown queue name answers false.
		IResponseMessage changed = modify.doService(request("{\"params\":[{\"ywlx\":\"" + ywlx
				+ "\",\"name\":\"jylsQueue1\",\"length\":\"800\",\"type\":\"MEMORY\",\"exeNum\":\"100\"}]}"));
		assertEquals("0000", changed.getCode());
		assertEquals("true", changed.getContext());
		assertEquals("false", modify.doService(request("{\"params\":[{\"ywlx\":\"" + ywlx
				+ "\",\"name\":\"nosuch\",\"length\":\"1\",\"type\":\"MEMORY\",\"exeNum\":\"100\"}]}")).getContext());

		ContainerTelnetTest.Telnet t = new ContainerTelnetTest.Telnet();
		t.send("login bonde").expect("用户登录成功");
		String table = t.send("asynqueue").expect("jylsQueue2");
		assertTrue(table, table.contains("YWLX"));
		// (?s) lets the dot cross line breaks; the row reads name, type, length and exec number
		// separated by spaces.
		assertTrue(table, table.matches("(?s).*jylsQueue1 +MEMORY +800 +100 .*"));
		// The exec number is set per queue type, so the later table shows 150 for jylsQueue1. An
		// unknown type fails, and a missing -t or -n is reported.
		t.send("asynexecnum -t MEMORY -n 150").expect("修改成功");
		t.send("asynexecnum -t NOSUCH -n 5").expect("修改失败");
		t.send("asynexecnum -n 5").expect("队列类型不能为空");
		t.send("asynexecnum -t MEMORY").expect("处理量不能为空");
		t.send("asynqueuelength -y " + ywlx + " -q jylsQueue1 -l 1000").expect("修改成功");
		t.send("asynqueuelength -q jylsQueue1 -l 1").expect("业务类型不能为空");
		t.send("asynqueuelength -y " + ywlx + " -l 1").expect("队列名称不能为空");
		t.send("asynqueuelength -y " + ywlx + " -q jylsQueue1").expect("队列长度不能为空");
		// After both telnet changes the jylsQueue1 row reads length 1000 and exec number 150.
		assertTrue(t.send("asynqueue").expect("jylsQueue2").matches("(?s).*jylsQueue1 +MEMORY +1000 +150 .*"));
		t.close();
	}

	@Test
	public void messagesFillVariablesInTheirStyle() throws Exception {
		Messages messages = Messages.getInstance();
		assertTrue(messages.isInited());
		// The 80407951 text puts its code in brackets before the text and fills in U-1; the
		// unknown code 00000000 gives an empty string.
		assertEquals("[80407951]交易重复，交易唯一性信息：U-1", messages.getMessage("80407951", "U-1"));
		assertEquals("", messages.getMessage("00000000"));
		// 参数值中的 $、\ 照原样，多出的参数与 null 值不替换
		assertEquals("[80407951]交易重复，交易唯一性信息：U$1\\2", messages.getMessage("80407951", "U$1\\2", "多余"));
		assertEquals("[80407951]交易重复，交易唯一性信息：%uniqueInfo%", messages.getMessage("80407951", (String) null));

		// Adds template T0000001 with STYLE 2, PARAM name,code and placeholders @name@ and %code%;
		// init reloads it. In this style the bracketed code follows the text.
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
		try {
			conn.createStatement().execute("insert into BONDE_MESSAGE (CODE, PARAM, STYLE, CONTENT, CWJB, SYSTEM_NAME, SYSTEM_CODE)"
					+ " values ('T0000001', 'name,code', '2', '纳税人@name@的编码%code%有误', '3', 'GT3', 'E01')");
		} finally {
			conn.close();
		}
		assertTrue(messages.init());
		assertEquals("纳税人张三的编码C9有误[T0000001]", messages.getMessage("T0000001", "张三", "C9"));
		// getMessageWithJylsh adds 交易流水号：J-MSG-1 between the filled text and the bracketed code.
		assertEquals("纳税人张三的编码C9有误交易流水号：J-MSG-1[T0000001]",
				messages.getMessageWithJylsh("T0000001", "J-MSG-1", "张三", "C9"));
		assertEquals("纳税人$张三的编码C9有误交易流水号：J-MSG-1[T0000001]",
				messages.getMessageWithJylsh("T0000001", "J-MSG-1", "$张三", "C9", "多余"));
		// Lookup by SYSTEM_NAME GT3 and SYSTEM_CODE E01 reaches the same T0000001 template.
		assertEquals("纳税人李四的编码C1有误[T0000001]", messages.getMessageBySystem("GT3", "E01", "李四", "C1"));
	}

	/**
	 * Adds the JSON context as one BusinessMessage, with "1" as its first argument, to the
	 * request's business message list.
	 */
	private static HttpRequestMessage request(String context) {
		HttpRequestMessage request = new HttpRequestMessage();
		request.getReqBusinessMessage().add(new BusinessMessage("1", context));
		return request;
	}

	/**
	 * Rewrites the TRADE_JYLSXX_SAVE_TYPE row, then reloads XT_XTCS so the running app reads the
	 * new value; the assert fails if the reload returns false.
	 */
	private static void setSaveType(String type) throws Exception {
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
		try {
			conn.createStatement().execute("update XT_XTCS set CSZ = '" + type + "' where CSDM = 'TRADE_JYLSXX_SAVE_TYPE'");
		} finally {
			conn.close();
		}
		assertTrue(BaseCodeManager.getInstance().loadData("XT_XTCS"));
	}

	/** 交易流水表中某列等于 value 的行：JYLSH, JYBH, YYBH, ZXHS */
	private static List<String[]> rows(String column, String value) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
		try {
			// column goes into the SQL text and callers pass only JYLSH or JYBH; value is bound as
			// a parameter.
			PreparedStatement ps = conn.prepareStatement("select JYLSH, JYBH, YYBH, ZXHS from BONDE_JYLSXX where " + column + " = ?");
			ps.setString(1, value);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				rows.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4) });
			}
		} finally {
			conn.close();
		}
		return rows;
	}

	/** 异步保存：等到交易流水入库 */
	private static List<String[]> waitRows(String jylsh) throws Exception {
		List<String[]> rows = rows("JYLSH", jylsh);
		// Polls up to 100 times at 100 ms, about 10 seconds, then requires exactly one row.
		for (int i = 0; i < 100 && rows.isEmpty(); i++) {
			Thread.sleep(100);
			rows = rows("JYLSH", jylsh);
		}
		assertEquals(1, rows.size());
		return rows;
	}

	/**
	 * Returns only the status code; the body is not read.
	 */
	private static int get(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		return conn.getResponseCode();
	}

	private static int post(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		conn.setDoOutput(true);
		// The charset in the header matches the UTF-8 bytes written below, so the Chinese in the
		// JSON survives decoding.
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		return conn.getResponseCode();
	}
}
