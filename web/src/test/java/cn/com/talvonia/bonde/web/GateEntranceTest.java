/*
 * Starts the web module once in an embedded server and exercises the gate through HTTP. The checks
 * cover successful trades with their logs and stored messages, refusals with their codes and
 * texts, inner services, and the GT3, NF, ZS5 and OSB XML formats. They also cover the gap
 * servlet, serialised objects, SOAP, the Spring redirect and the JMS queues. Every HTTP call goes
 * through postTo, which names the protocol in a MessageType header and returns the reply body as
 * UTF-8 text. Logs and messages are written asynchronously, so checks on them poll the database
 * through waitFor. Tests that change channel rows or the trade cache restore them in finally
 * blocks and, after a row change, ask the gate to refresh its config again.
 */
package cn.com.talvonia.bonde.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.jdls.foundation.dao.DAOManager;
import cn.com.jdls.foundation.jms.JmsManagerExt;
import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.jdls.foundation.util.SysUtil;
import cn.com.talvonia.bonde.asyn.vo.MessageVO;
import cn.com.talvonia.bonde.commons.vo.BusinessMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.RequestMessageBase;
import cn.com.talvonia.bonde.commons.trade.TradeCacheManager;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.gate.business.IAccessLogManager;
import cn.com.talvonia.bonde.gate.business.IChannelInfoManager;
import cn.com.talvonia.bonde.gate.exception.GateSystemException;
import cn.com.talvonia.bonde.gate.vo.AccessLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.zip.GZIPInputStream;

import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 在 Jetty 中运行 web 模块的 web.xml 与配置，经 HTTP 使用 BondeGate 的入口 EntranceServlet（其他入口：GapReceiverServlet、
 * INNER 序列化对象、CXF Web Service、Spring MVC 转发、ActiveMQ 队列，见文末各测试）：
 * 外部交易经校验、记录、令牌与业务系统替身办理；拒绝；内部交易；XML 协议（GT3、NF 含登录与会话、ZS5、OSB）各按本协议格式作答。渠道、交易等示例数据见 sql/007_gate.sql。
 */
public class GateEntranceTest {

	/**
	 * Base URL of the running web app, with no servlet path, set once in class setup.
	 */
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		url = WebApp.start("src/main/webapp");
	}

	@AfterClass
	public static void stop() throws Exception {
		WebApp.stop();
	}

	@Test
	public void outsideTradeIsLoggedDispatchedWithTokenAndAnswered() throws Exception {
		String request = "{\"TradeId\":\"SB001\",\"ChannelId\":\"QD001\",\"TranSeq\":\"T-OUT-1\",\"Password\":\"qd001pass\","
				+ "\"Body\":\"{\\\"nsrsbh\\\":\\\"913501\\\"}\"}";
		// The jylsh query parameter becomes the receipt's jylsh and keys the log and message rows
		// checked below.
		String reply = post("?jylsh=J-OUT-1", "JSON", request);
		JSONObject answer = JSONObject.fromObject(reply);
		assertEquals("0000", answer.getString("code"));
		assertEquals("交易[SB001]办理成功", answer.getString("message"));
		// The context is itself JSON text and is parsed again. The body keeps the request's inner
		// JSON as a plain string.
		JSONObject receipt = JSONObject.fromObject(answer.getString("context"));
		assertEquals("J-OUT-1", receipt.getString("jylsh"));
		assertEquals("bonde", receipt.getString("server"));
		assertEquals("{\"nsrsbh\":\"913501\"}", receipt.getString("body"));
		// Waits until the log row reaches state 1 with its channel filled in. The channel, access
		// serial and state come back joined by commas.
		assertEquals("QD001,T-OUT-1,1", waitFor("select JRQDBH, JRLSH, JRZT from GATE_JRRZ where JYLSH = ? and JRZT = '1' and JRQDBH is not null", "J-OUT-1"));
		// Message type 0 stores the request exactly as posted, and type 1 the reply exactly as
		// returned.
		assertEquals(request, message("J-OUT-1", "0"));
		assertEquals(reply, message("J-OUT-1", "1"));
	}

	@Test
	public void kvAndByteRequestsBecomeJson() throws Exception {
		// KV-BODY takes fields from a form body. KV-HTTP takes trade and channel from headers and
		// fields from the query string. BYTE-HTTP puts the raw body into base64, so abc becomes
		// YWJj.
		String reply = post("", "KV-BODY", "TradeId=SB002&ChannelId=QD001&nsrsbh=913502", "Content-Type", "application/x-www-form-urlencoded");
		assertTrue(reply, JSONObject.fromObject(JSONObject.fromObject(reply).getString("context")).getString("body").contains("\"nsrsbh\":\"913502\""));
		reply = post("?nsrsbh=913503", "KV-HTTP", null, "TradeId", "SB002", "ChannelId", "QD001");
		assertTrue(reply, JSONObject.fromObject(JSONObject.fromObject(reply).getString("context")).getString("body").contains("\"nsrsbh\":\"913503\""));
		reply = post("", "BYTE-HTTP", "abc", "TradeId", "SB002", "ChannelId", "QD001");
		assertEquals("YWJj", JSONObject.fromObject(JSONObject.fromObject(reply).getString("context")).getString("body"));
	}

	@Test
	public void refusalsCarryCodeAndFeedbackText() throws Exception {
		// An unknown channel gives 9009, a disabled channel 9010 and unparsable JSON 9001. An
		// unknown message type answers 1003.
		assertRefused(post("", "JSON", json("QDX", "SB001", null)), "9009", "系统处理失败：无法识别的接入渠道:QDX");
		assertRefused(post("", "JSON", json("QD002", "SB001", null)), "9010", "渠道[自助办税终端]已停用，暂时无法提供服务");
		assertRefused(post("", "JSON", "{not json"), "9001", "系统繁忙，请稍后再试");
		assertEquals("1003", JSONObject.fromObject(post("", "XML-FOO", "x")).getString("code"));
		// U-1 is marked as in progress directly in the trade cache, so both posts carrying it are
		// refused with 3001. The second refusal shows the first did not clear the mark.
		TradeCacheManager.getInstance().addUniqueInfo("U-1", false);
		try {
			assertRefused(post("", "JSON", json("QD001", "SB001", "U-1")), "3001", "该业务正在办理中，请勿重复提交");
			assertRefused(post("", "JSON", json("QD001", "SB001", "U-1")), "3001", "该业务正在办理中，请勿重复提交");
		} finally {
			// The mark is removed in finally so the value does not stay blocked.
			TradeCacheManager.getInstance().removeUniqueInfo("U-1", false);
		}
		String gt3 = post("", "XML-GT3", "<service><head><tran_id>SB001</tran_id><channel_id>QD003</channel_id>"
				+ "<tran_seq>G-1</tran_seq></head><body>x</body></service>");
		// GT3 refusals keep the XML form, here return code 8 with inner code 806 for a channel not
		// signed in.
		assertTrue(gt3, gt3.contains("<rtn_code>8</rtn_code>") && gt3.contains("<code>806</code>") && gt3.contains("渠道未签到"));
		// A wrong password gives 1004, and so do QD004 and QD005 with these forwarded addresses.
		// QD001 with a valid session but trade SB003 gives 1005.
		assertNf(post("", "XML-NF", nf("QD001", "wrong", "SB001", null)), "1004", "渠道身份认证未通过");
		assertNf(post("", "XML-NF", nf("QD004", null, "SB001", null), "X-Forwarded-For", "10.9.9.9"), "1004", "渠道身份认证未通过");
		assertNf(post("", "XML-NF", nf("QD005", null, "SB001", null), "X-Forwarded-For", "10.2.2.2"), "1004", "渠道身份认证未通过");
		assertNf(post("", "XML-NF", nf("QD001", "qd001pass", "SB003", login())), "1005", "渠道没有办理该业务的权限");
	}

	/** 名单按整项比对；登录按渠道认证；交易校验标志关闭的渠道不查交易权限 */
	@Test
	public void nfListsMatchWholeEntriesLoginIsAuthenticatedAndRightsFollowTheFlag() throws Exception {
		String session = login();
		assertNf(post("", "XML-NF", nf("QD005", null, "SB001", session), "X-Forwarded-For", "7.0.0.1"), "1004", "渠道身份认证未通过");
		assertNf(post("", "XML-NF", nf("QD004", null, "SB001", session), "X-Forwarded-For", "10.9.9.1"), "0000", "交易[SB001]办理成功");
		assertNf(post("", "XML-NF", nf("QD003", "qd003pass", "SB001", session)), "0000", "交易[SB001]办理成功");
		// The login trade sent as JSON is also checked against the channel password: a wrong one
		// gives 1004, the right one 0000.
		String tail = ",\"TradeId\":\"Bonde.Gate.NfLoginService\",\"ChannelId\":\"QD001\","
				+ "\"Body\":\"<NfnsrdlyzRequest xmlns=\\\"http://www.chinatax.gov.cn/dataspec/\\\"/>\"}";
		assertEquals("1004", JSONObject.fromObject(post("", "JSON", "{\"Password\":\"wrong\"" + tail)).getString("code"));
		assertEquals("0000", JSONObject.fromObject(post("", "JSON", "{\"Password\":\"qd001pass\"" + tail)).getString("code"));
	}

	/** 被动日切的渠道：请求不带账务期间时，渠道的账务期间不变 */
	@Test
	public void passiveChannelKeepsItsPeriodWithoutOne() throws Exception {
		// RQFS 2 is set on QD006, and the refresh trade makes the gate reread its channels before
		// the requests.
		update("update GATE_QDXX set RQFS = '2' where JRQDBH = 'QD006'");
		try {
			post("", "JSON", json("QD001", "Bonde.Gate.RefreshConfigService", null));
			// With the expand element removed, the request carries no period at all and still
			// succeeds. The request after it, with period 20240102, must succeed too.
			String reply = post("", "XML-GT3", gt3("QD006", "", "x").replaceFirst("<expand>.*</expand>", ""));
			assertTrue(reply, reply.contains("<rtn_code>0</rtn_code>"));
			reply = post("", "XML-GT3", gt3("QD006", "20240102", "x"));
			assertTrue(reply, reply.contains("<rtn_code>0</rtn_code>"));
		} finally {
			// RQFS is restored and the config refreshed again, so later GT3 tests see QD006 as
			// configured.
			update("update GATE_QDXX set RQFS = '1' where JRQDBH = 'QD006'");
			post("", "JSON", json("QD001", "Bonde.Gate.RefreshConfigService", null));
		}
	}

	@Test
	public void unknownChannelIsNullAndFailedAccessLogInsertIsThrown() throws Exception {
		// Looking up an unknown channel gives null rather than an exception.
		assertNull(((IChannelInfoManager) BondeInterfaceFactory.getInstance().getInterface("ChannelInfoManager")).queryChannelInfo("QDX"));
		AccessLog tooLong = new AccessLog();
		tooLong.setJylsh("J-LOG-1");
		// %0101d of 0 gives 101 zeros, which the insert must not accept. The manager has to throw
		// GateSystemException, and the empty catch counts that as a pass.
		tooLong.setJrlsh(String.format("%0101d", 0));
		try {
			((IAccessLogManager) BondeInterfaceFactory.getInstance().getInterface("AccessLogManager")).insertAccessLog(tooLong);
			fail("接入流水号超长的接入日志没有写入，却没有报错");
		} catch (GateSystemException e) {
		}
	}

	@Test
	public void requestBeforeThePlatformIsUpGetsNothing() throws Exception {
		// With the shared flag cleared, the entrance replies with an empty body. The flag is set
		// back in finally because every other test needs it true.
		AppMgr.isInited = false;
		try {
			assertEquals("", post("", "JSON", json("QD001", "SB001", null)));
		} finally {
			AppMgr.isInited = true;
		}
	}

	@Test
	public void refreshedChannelIsUsed() throws Exception {
		String request = json("QD005", "SB001", null);
		update("update GATE_QDXX set QDZT = 'N' where JRQDBH = 'QD005'");
		try {
			// The first post still succeeds after the table change, because the gate uses its
			// loaded copy. It answers 9010 only after the refresh trade.
			assertEquals("0000", JSONObject.fromObject(post("", "JSON", request)).getString("code"));
			assertEquals("0000", JSONObject.fromObject(post("", "JSON", json("QD001", "Bonde.Gate.RefreshConfigService", null))).getString("code"));
			assertEquals("9010", JSONObject.fromObject(post("", "JSON", request)).getString("code"));
		} finally {
			update("update GATE_QDXX set QDZT = 'Y' where JRQDBH = 'QD005'");
			post("", "JSON", json("QD001", "Bonde.Gate.RefreshConfigService", null));
		}
	}

	@Test
	public void stateOfAnEarlierRequestBySerialNumber() throws Exception {
		// TranSeq S-1 is used first by a real trade, which is awaited until logged in state 1
		// before the state query with the same TranSeq is sent.
		post("?jylsh=J-STATE-1", "JSON", json("QD001", "SB001", "S-1", null));
		waitFor("select JRZT from GATE_JRRZ where JYLSH = ? and JRZT = '1'", "J-STATE-1");
		assertEquals("0000", JSONObject.fromObject(post("", "JSON", json("QD001", "Bonde.Gate.StateQueryService", "S-1", null))).getString("code"));
	}

	@Test
	public void innerServicesAnswerByTradeId() throws Exception {
		JSONObject answer = JSONObject.fromObject(post("", "JSON", json("QD001", "Bonde.Gate.ServerConfigQueryService", null)));
		// This inner service answers 9003 and puts the server address in the message.
		assertEquals("9003", answer.getString("code"));
		assertEquals("127.0.0.1:8080", answer.getString("message"));
		answer = JSONObject.fromObject(post("", "JSON", json("QD001", "Bonde.BaseCode.QueryDataService", null)));
		assertTrue(answer.toString(), answer.getString("context").contains("XT_XTCS"));
		answer = JSONObject.fromObject(post("", "JSON", json("QD001", "Bonde.Asyn.GetQueueInfoService", null)));
		assertTrue(answer.toString(), answer.getString("context").contains("gateJrrzQueue"));
		// Replacing the placeholder body "b" gives the service a JSON body. The inner text is
		// escaped twice, once for Java and once for the outer JSON string.
		answer = JSONObject.fromObject(post("", "JSON", json("QD001", "Bonde.Access.GetTradeStateService", null).replace("\"b\"", "\"{\\\"jybm\\\":\\\"ACC001\\\"}\"")));
		assertEquals(answer.toString(), "0000", answer.getString("code"));
		answer = JSONObject.fromObject(post("", "JSON", json("QD001", "Bonde.BaseCode.RefreshDataService", null).replace("\"b\"", "\"{\\\"name\\\":\\\"XT_XTCS\\\"}\"")));
		assertEquals(answer.toString(), "0000", answer.getString("code"));
		answer = JSONObject.fromObject(post("", "JSON", json("QD001", "Bonde.BaseCode.RefreshDataService", null).replace("\"b\"", "\"{\\\"name\\\":\\\"NOPE\\\"}\"")));
		assertEquals(answer.toString(), "9009", answer.getString("code"));
	}

	@Test
	public void gt3AndOsbAreAnsweredInGt3Format() throws Exception {
		// The body is sent escaped and comes back unescaped inside a CDATA JSON receipt.
		String reply = post("", "XML-GT3", gt3("QD006", "20240101", "&lt;sb/&gt;"));
		assertTrue(reply, reply.contains("<rtn_code>0</rtn_code><rtn_msg><code>000</code>")
				&& reply.contains("<body><![CDATA[{\"jylsh\"") && reply.contains("\"body\":\"<sb/>\"}]]></body>"));
		// Period 20231231 is refused with rtn_code 3 and reference 1002. Truncated XML gets
		// reference 1003.
		reply = post("", "XML-GT3", gt3("QD006", "20231231", "x"));
		assertTrue(reply, reply.contains("<rtn_code>3</rtn_code>") && reply.contains("请求的账务期间与渠道当前账务期间不一致 参考错误代码：1002"));
		reply = post("", "XML-GT3", "<service><head>");
		assertTrue(reply, reply.contains("<rtn_code>3</rtn_code>") && reply.contains("报文格式错误，无法解析 参考错误代码：1003"));
		// An OSB request with only a head is answered in the GT3 service shape with reference
		// 1003.
		reply = post("", "XML-OSB", "<service xmlns=\"http://www.chinatax.gov.cn/spec/\"><head><tran_id>SB001</tran_id>"
				+ "<channel_id>QD001</channel_id><tran_seq>O-1</tran_seq><tran_date>20240101</tran_date></head></service>");
		assertTrue(reply, reply.contains("<service><head>") && reply.contains("<rtn_code>3</rtn_code>") && reply.contains("参考错误代码：1003"));
	}

	@Test
	public void nfLoginSessionAndVersion() throws Exception {
		// The login session lets the trade through, and without it the answer is 1004. Version
		// V1.1.9 is too low, while V1.2.0, the default in nf, passes.
		String session = login();
		String reply = post("", "XML-NF", nf("QD001", "qd001pass", "SB001", session));
		assertNf(reply, "0000", "交易[SB001]办理成功");
		assertTrue(reply, reply.contains("<content>{\"jylsh\""));
		assertNf(post("", "XML-NF", nf("QD001", "qd001pass", "SB001", null)), "1004", "渠道身份认证未通过");
		assertNf(post("", "XML-NF", nf("QD001", "qd001pass", "SB001", session, "V1.1.9")), "1001", "客户端版本号太低不能接入");
		assertNf(post("", "XML-NF", "<tiripPackage>"), "1003", "报文格式错误，无法解析");
	}

	@Test
	public void zs5IsAnsweredInTiripPackage() throws Exception {
		// The ZS5 reply echoes the identity, and the content z becomes the receipt body.
		String reply = post("", "XML-ZS5", "<tiripPackage version=\"1.0\"><identity><serviceId>SB001</serviceId><channelId>QD001</channelId>"
				+ "</identity><businessContent><subPackage><id>1</id><content>z</content></subPackage></businessContent></tiripPackage>");
		assertNf(reply, "0000", "交易[SB001]办理成功");
		assertTrue(reply, reply.contains("<serviceId>SB001</serviceId><channelId>QD001</channelId>") && reply.contains("\"body\":\"z\""));
		assertNf(post("", "XML-ZS5", "<tiripPackage"), "1003", "报文格式错误，无法解析");
	}

	@Test
	public void gapServletTakesParameterOrBody() throws Exception {
		// With no body, the request comes from the resquestMessage query parameter. The second
		// call sends it in the body instead.
		String reply = postTo("/GapReceiverServlet?resquestMessage=" + URLEncoder.encode(json("QD001", "SB001", null), "UTF-8"), "JSON", null);
		assertEquals(reply, "0000", JSONObject.fromObject(reply).getString("code"));
		assertRefused(postTo("/GapReceiverServlet", "JSON", json("QD002", "SB001", null)), "9010", "渠道[自助办税终端]已停用，暂时无法提供服务");
	}

	@Test
	public void innerObjectGetsSerialisedReply() throws Exception {
		RequestMessageBase request = new RequestMessageBase();
		request.setTradeId("SB001");
		request.setChannelId("QD001");
		request.getReqBusinessMessage().add(new BusinessMessage("1", "inner"));
		// The INNER type takes a RequestMessageBase serialised to a string and returns the
		// response object serialised the same way.
		IResponseMessage answer = (IResponseMessage) SysUtil.stringToObject(post("", "INNER", SysUtil.objectToString(request)));
		assertEquals("0000", answer.getCode());
		assertTrue(answer.getContext(), answer.getContext().contains("\"body\":\"inner\""));
	}

	@Test
	public void webServicesServeWsdlAndAnswerSoapCalls() throws Exception {
		// The WSDL is fetched with ?wsdl, and the SOAP calls post to the same path.
		String wsdl = new String(read(new URL(url + "/services/bondeWebService?wsdl").openStream()), "UTF-8");
		assertTrue(wsdl, wsdl.contains("name=\"bondeWebService\"") && wsdl.contains("name=\"requestService\""));
		String reply = soap("bondeWebService", "<arg0>JSON</arg0><arg1>" + json("QD001", "SB001", "WS-1", null) + "</arg1>");
		assertEquals(reply, "0000", JSONObject.fromObject(reply).getString("code"));
		// The log row for serial WS-1 records the caller's address, here the local 127.0.0.1.
		assertEquals("127.0.0.1", waitFor("select JRIPDZ from GATE_JRRZ where JRLSH = ?", "WS-1"));
		// The OSB web service takes the head and body XML, escaped, as two arguments. Even a body
		// of an empty service element gets a reply with its tran_seq.
		reply = soap("bondeOsbWebService", "<arg0>&lt;service xmlns=\"http://www.chinatax.gov.cn/spec/\"&gt;&lt;head&gt;&lt;tran_id&gt;SB001"
				+ "&lt;/tran_id&gt;&lt;channel_id&gt;QD001&lt;/channel_id&gt;&lt;tran_seq&gt;WS-2&lt;/tran_seq&gt;&lt;tran_date&gt;20240101"
				+ "&lt;/tran_date&gt;&lt;/head&gt;&lt;/service&gt;</arg0><arg1>&lt;service&gt;&lt;bizdetail&gt;w&lt;/bizdetail&gt;&lt;/service&gt;</arg1>");
		assertTrue(reply, reply.contains("<tran_seq>WS-2</tran_seq>") && reply.contains("交易[SB001]"));
		reply = soap("bondeOsbWebService", "<arg0>&lt;service xmlns=\"http://www.chinatax.gov.cn/spec/\"&gt;&lt;head&gt;&lt;tran_id&gt;SB001"
				+ "&lt;/tran_id&gt;&lt;channel_id&gt;QD001&lt;/channel_id&gt;&lt;tran_seq&gt;WS-3&lt;/tran_seq&gt;&lt;tran_date&gt;20240101"
				+ "&lt;/tran_date&gt;&lt;/head&gt;&lt;/service&gt;</arg0><arg1>&lt;service/&gt;</arg1>");
		assertTrue(reply, reply.contains("<tran_seq>WS-3</tran_seq>"));
	}

	@Test
	public void springRedirectWrapsResultAndErrorInResultVO() throws Exception {
		// The redirect wraps results as messageCode, message and data instead of code and context.
		JSONObject answer = JSONObject.fromObject(postTo("/GateRedirect/SB", "JSON-HTTP", "{\"nsrsbh\":\"913504\"}", "TradeId", "SB001", "ChannelId", "QD001"));
		assertEquals(answer.toString(), "0000", answer.getString("messageCode"));
		assertEquals("{\"nsrsbh\":\"913504\"}", JSONObject.fromObject(answer.getString("data")).getString("body"));
		answer = JSONObject.fromObject(postTo("/GateRedirect/SB", "JSON-HTTP", "{}", "TradeId", "SB001", "ChannelId", "QDX"));
		assertEquals(answer.toString(), "9009", answer.getString("messageCode"));
		assertEquals("系统处理失败：无法识别的接入渠道:QDX", answer.getString("message"));
		// Two posts in a row with unique info R1 must both answer 0000.
		for (int i = 0; i < 2; i++) {
			answer = JSONObject.fromObject(postTo("/GateRedirect/SB", "JSON-HTTP", "{}", "TradeId", "SB001", "ChannelId", "QD001", "UniqueInfo", "R1"));
			assertEquals(answer.toString(), "0000", answer.getString("messageCode"));
		}
	}

	@Test
	public void jmsRequestIsDispatchedAndReceiptSent() throws Exception {
		// The request goes on gateRequestQueue, and the receipt is read from gateReceiptQueue,
		// waiting up to 10 seconds. The receipt body is the GT3-format reply.
		JmsManagerExt.sendMessage("gateRequestQueue", "<service><head><tran_id>SB001</tran_id><channel_id>QD001</channel_id>"
				+ "<tran_seq>JMS-1</tran_seq></head><body>j</body></service>");
		MessageVO receipt = (MessageVO) JmsManagerExt.receiveObjectMessage("gateReceiptQueue", 10000L);
		String xml = (String) receipt.getMsgBodyObj();
		assertTrue(xml, xml.contains("<tran_seq>JMS-1</tran_seq>") && xml.contains("<rtn_code>0</rtn_code><rtn_msg><code>000</code>"));
		assertEquals("QD001,1", waitFor("select JRQDBH, JRZT from GATE_JRRZ where JRLSH = ? and JRZT = '1'", "JMS-1"));
	}

	private static String json(String channel, String trade, String unique) {
		// nanoTime serves as TranSeq so repeated calls get different serial numbers.
		return json(channel, trade, String.valueOf(System.nanoTime()), unique);
	}

	/**
	 * The body is always "b", and UniqueInfo is added only when given. Values are inserted as they
	 * are, so they must not contain quotes.
	 */
	private static String json(String channel, String trade, String tranSeq, String unique) {
		return "{\"TradeId\":\"" + trade + "\",\"ChannelId\":\"" + channel + "\",\"TranSeq\":\"" + tranSeq
				+ "\",\"Body\":\"b\"" + (unique == null ? "" : ",\"UniqueInfo\":\"" + unique + "\"") + "}";
	}

	private static String nf(String channel, String password, String trade, String session) {
		// V1.2.0 is a version the gate accepts for ordinary trades.
		return nf(channel, password, trade, session, "V1.2.0");
	}

	/**
	 * With no session the sessionId element is empty, and with a null password the password
	 * element is left out entirely.
	 */
	private static String nf(String channel, String password, String trade, String session, String version) {
		return "<tiripPackage xmlns=\"http://www.chinatax.gov.cn/dataspec/\"><sessionId>" + (session == null ? "" : session)
				+ "</sessionId><service><serviceId>" + trade + "</serviceId><tranSeq>" + System.nanoTime() + "</tranSeq>"
				+ "<clientVersion>" + version + "</clientVersion></service><identity><application><applicationId>" + channel
				+ "</applicationId>" + (password == null ? "" : "<password>" + password + "</password>")
				+ "</application><customer><nsrsbh>913501</nsrsbh></customer></identity>"
				+ "<businessContent><subPackage><id>1</id><content>x</content></subPackage></businessContent></tiripPackage>";
	}

	/** NF 登录（不校验版本），返回会话号 */
	private static String login() throws Exception {
		// The content x is replaced with the escaped login request.
		String reply = post("", "XML-NF", nf("QD001", "qd001pass", "Bonde.Gate.NfLoginService", null, "V1.0.0")
				.replace("<content>x", "<content>&lt;NfnsrdlyzRequest xmlns=\"http://www.chinatax.gov.cn/dataspec/\"/&gt;"));
		assertTrue(reply, reply.contains("<returnCode>0000</returnCode>") && reply.contains("&lt;sessionId&gt;"));
		// The session id is the text between the first sessionId tags; 11 is the length of the
		// opening tag.
		return reply.substring(reply.indexOf("<sessionId>") + 11, reply.indexOf("</sessionId>"));
	}

	private static String gt3(String channel, String dzqjbs, String body) {
		// The period travels as dzqjbs in an expand element. A caller wanting no period strips
		// that element.
		return "<service><head><tran_id>SB001</tran_id><channel_id>" + channel + "</channel_id><tran_seq>" + System.nanoTime()
				+ "</tran_seq><expand><name>dzqjbs</name><value>" + dzqjbs + "</value></expand></head><body>" + body + "</body></service>";
	}

	private static void assertRefused(String reply, String code, String text) {
		JSONObject answer = JSONObject.fromObject(reply);
		// optString gives an empty string when code is missing, so the mismatch message shows the
		// whole reply.
		assertEquals(reply, code, answer.optString("code"));
		assertEquals(text, answer.getString("message"));
	}

	private static void assertNf(String reply, String code, String text) {
		// Code and message must appear adjacent and in this order.
		assertTrue(reply, reply.contains("<returnCode>" + code + "</returnCode><returnMessage>" + text + "</returnMessage>"));
	}

	/** SOAP 调用 /services/<service> 的 requestService，参数为 arg0… 元素；返回 return 元素的文字 */
	private static String soap(String service, String args) throws Exception {
		String reply = postTo("/services/" + service, "", "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns:requestService xmlns:ns=\"http://entrance.gate.bonde.talvonia.com.cn/\">" + args + "</ns:requestService></soap:Body></soap:Envelope>",
				"Content-Type", "text/xml; charset=UTF-8");
		// Takes the first return element and unescapes four XML entities. &amp; is replaced last,
		// so that text such as &amp;lt; becomes &lt; rather than <.
		return reply.substring(reply.indexOf("<return>") + 8, reply.indexOf("</return>")).replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&amp;", "&");
	}

	/** POST 到入口 EntranceServlet；headers 为成对的请求头名与值 */
	private static String post(String query, String messageType, String body, String... headers) throws Exception {
		return postTo("/EntranceServlet" + query, messageType, body, headers);
	}

	/** POST 到程序中的路径（含查询串）；headers 为成对的请求头名与值 */
	private static String postTo(String path, String messageType, String body, String... headers) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url + path).openConnection();
		conn.setRequestMethod("POST");
		conn.setRequestProperty("MessageType", messageType);
		// The content type is set before the caller's headers, so a header pair can override it.
		conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
		// Headers come as name, value pairs, so the array length must be even.
		for (int i = 0; i < headers.length; i += 2) {
			conn.setRequestProperty(headers[i], headers[i + 1]);
		}
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		// A null body still opens and closes the output stream, sending an empty POST.
		if (body != null) {
			out.write(body.getBytes("UTF-8"));
		}
		out.close();
		return new String(read(conn.getInputStream()), "UTF-8");
	}

	private static byte[] read(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns 0 or -1, then closes the stream.
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	/** 异步记录：等到查询有结果，返回第一行各列以逗号连接 */
	private static String waitFor(String sql, String arg) throws Exception {
		// Up to 100 tries 100 ms apart, about 10 seconds in all, each with a fresh connection.
		// Columns are read as strings and joined by commas.
		for (int i = 0; i < 100; i++) {
			Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
			try {
				PreparedStatement ps = conn.prepareStatement(sql);
				ps.setString(1, arg);
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					StringBuilder row = new StringBuilder(rs.getString(1));
					for (int c = 2; c <= rs.getMetaData().getColumnCount(); c++) {
						row.append(',').append(rs.getString(c));
					}
					return row.toString();
				}
			} finally {
				conn.close();
			}
			Thread.sleep(100);
		}
		// An AssertionError makes a timeout fail the test with the query shown.
		throw new AssertionError("没有等到：" + sql + " " + arg);
	}

	/** 交易报文：GZIP 解压后的文字 */
	private static String message(String jylsh, String bwlx) throws Exception {
		// The wait comes first because messages are stored asynchronously. BWNR holds the UTF-8
		// text compressed with GZIP.
		waitFor("select BWLX from GATE_JYBW where JYLSH = ? and BWLX = '" + bwlx + "' and BWNR is not null", jylsh);
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
		try {
			PreparedStatement ps = conn.prepareStatement("select BWNR from GATE_JYBW where JYLSH = ? and BWLX = ?");
			ps.setString(1, jylsh);
			ps.setString(2, bwlx);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return new String(read(new GZIPInputStream(new ByteArrayInputStream(rs.getBytes(1)))), "UTF-8");
		} finally {
			conn.close();
		}
	}

	/**
	 * Runs one statement on the platform database and closes the connection even if it throws.
	 */
	private static void update(String sql) throws Exception {
		Connection conn = DAOManager.getInstance().getConnectionByDatabaseName("bsyyptdb");
		try {
			conn.createStatement().executeUpdate(sql);
		} finally {
			conn.close();
		}
	}
}
