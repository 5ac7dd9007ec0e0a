/*
 * Runs the web module in an embedded server once and drives the commons utilities against it. It
 * covers HTTP invocation of the entrance servlet, calls to registered nodes, a large-object query,
 * the JMX config read at startup, and the timer tasks scheduled from the SOA task file. Class
 * setup inserts two node rows that the node test depends on. One points at the running entrance,
 * the other at a port that was opened and closed so nothing listens there.
 */
package cn.com.talvonia.bonde.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DAOManager;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.talvonia.bonde.access.monitor.MonitorScheduleTimer;
import cn.com.talvonia.bonde.access.recoup.RecoupQueryScheduleTimer;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.commons.jmx.JmxConfigManager;
import cn.com.talvonia.bonde.commons.jmx.JmxManager;
import cn.com.talvonia.bonde.commons.node.NodeCommunicationManager;
import cn.com.talvonia.bonde.commons.util.HttpInvokeUtil;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 在 Jetty 中运行 web 模块，使用 BondeCommons 的其余调用：经 HTTP 调用本程序入口（HttpInvokeUtil、节点通信），
 * 容器启动时读入的 JMX 配置（这里没有 WebLogic），TimeTaskLoader 加载的 SOA 定时任务。
 */
public class CommonsCallsTest {

	/**
	 * Full entrance servlet URL, set in class setup and also stored as the live node's address.
	 */
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		url = WebApp.start("src/main/webapp") + "/EntranceServlet";
		// Binding to port 0 takes a free port from the OS. Closing it at once leaves a port that
		// refuses connections, which becomes the down node.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// 节点：本程序的入口，和一个没有程序在听的端口
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
		try {
			// Both nodes get type 01; the description column is only a label.
			PreparedStatement ps = conn.prepareStatement("insert into BONDE_NODEINFO (YYBH, URL, YYMS, YYLX) values (?, ?, ?, '01')");
			for (String[] node : new String[][] { { "N-LIVE", url, "本机" },
					{ "N-DOWN", "http://127.0.0.1:" + closed.getLocalPort() + "/EntranceServlet", "已停机" } }) {
				ps.setString(1, node[0]);
				ps.setString(2, node[1]);
				ps.setString(3, node[2]);
				ps.executeUpdate();
			}
		} finally {
			conn.close();
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		WebApp.stop();
	}

	@Test
	public void httpInvokeSendsKvBodyToTheGateAndReturnsItsReply() throws Exception {
		// The map is posted as a KV body for trade SB002. The reply's context holds a body that is
		// JSON text again, so it is parsed a second time. With no channel passed, the echoed
		// ChannelId is DEFAULT.
		JSONObject reply = JSONObject.fromObject(HttpInvokeUtil.invoke(url, "SB002", Collections.singletonMap("nsrsbh", "913504")));
		assertEquals("0000", reply.getString("code"));
		JSONObject body = JSONObject.fromObject(JSONObject.fromObject(reply.getString("context")).getString("body"));
		assertEquals("913504", body.getString("nsrsbh"));
		assertEquals("DEFAULT", body.getString("ChannelId"));
	}

	@Test
	public void nodesAreCalledOverHttpAndEachGivesItsResult() throws Exception {
		// The result map holds one entry per node name, whether that node failed or not.
		Map<String, ResultVo> results = NodeCommunicationManager.sendMessageToNodes(Arrays.asList("N-LIVE", "N-DOWN"),
				"Bonde.BaseCode.QueryDataService", null);
		assertEquals(2, results.size());
		ResultVo live = results.get("N-LIVE");
		assertTrue(live.isSuccess());
		// For the live node, the value is a JSON array whose first element's content lists the
		// loaded tables.
		assertEquals("[\"XT_XTCS\"]", ((JSONArray) live.getValue()).getJSONObject(0).getString("content"));
		ResultVo down = results.get("N-DOWN");
		// The down node fails with the empty-result text and still carries its node code under
		// yybh.
		assertFalse(down.isSuccess());
		assertEquals("调用失败，返回结果为空。", down.getMessage());
		assertEquals("N-DOWN", down.getResultMap().get("yybh"));
		// A single-node call to the server config query reports failure while the message carries
		// the address. An unregistered node name also fails.
		ResultVo one = NodeCommunicationManager.sendMessageToNode("N-LIVE", "Bonde.Gate.ServerConfigQueryService", null);
		assertFalse(one.isSuccess());
		assertEquals("127.0.0.1:8080", one.getMessage());
		assertFalse(NodeCommunicationManager.sendMessageToNode("N-NONE", "Bonde.BaseCode.QueryDataService", null).isSuccess());
	}

	@Test
	public void largeObjectColumnsKeepTheirTextAndMayBeNull() throws Exception {
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
		try {
			// The table is created by this test. The query orders by NR descending, and the
			// assertions expect the text row first and the all-null row second.
			conn.createStatement().execute("create table COMMONS_LOB (NR clob, BW blob)");
			conn.createStatement().execute("insert into COMMONS_LOB values ('办税应用', null), (null, null)");
		} finally {
			conn.close();
		}
		// The empty anonymous subclass is what creates an instance of the base DAO; the raw
		// ArrayList is the empty parameter list.
		DataRow[] rows = new ProjectBaseDAO() {
		}.queryForMySQL("select NR, BW from COMMONS_LOB order by NR desc", "bsyyptdb", new ArrayList());
		assertEquals("办税应用", rows[0].getFieldValueByName("NR"));
		assertNull(rows[0].getBlobFieldValueByName("BW"));
		assertNull(rows[1].getFieldValueByName("NR"));
	}

	@Test
	public void jmxConfigIsReadAtStartAndTheQueryEndsWithoutWebLogic() {
		// The config named weblogic is read at container start and uses protocol t3.
		assertEquals("t3", JmxConfigManager.getInstance().getConfig("weblogic").getProtocol());
		// 连接 t3://127.0.0.1:7001 失败（没有 WebLogic 的 t3 连接器），查询返回缺省值 -1
		assertEquals(-1, JmxManager.getInstance().getQueueMessagesCurrentCount("gateRequestQueue", "weblogic"));
	}

	@Test
	public void timerTasksOfSoaTimerTaskFileRun() throws Exception {
		// WEB-INF/SoaContainer/database/soaTimerTask.xml：接口状态监测随即执行，补偿查询在启动 30 秒后
		for (int i = 0; i < 450 && !(MonitorScheduleTimer.getInstance().isRun() && RecoupQueryScheduleTimer.getInstance().isRunned()); i++) {
			Thread.sleep(100);
		}
		// The loop above polls both flags every 100 ms for at most 450 rounds, about 45 seconds,
		// which leaves room over the 30-second delay. The two asserts then show which timer never
		// ran.
		assertTrue(MonitorScheduleTimer.getInstance().isRun());
		assertTrue(RecoupQueryScheduleTimer.getInstance().isRunned());
	}
}
