/*
 * Deploys the gate's EJB entrances in an embedded EJB container and calls four of them by their
 * global JNDI names. It checks that the first call starts the platform and that each entrance
 * answers in its own format. Setup links a config directory under target/ejb to the web module's
 * config, and points user.dir there before the container is created. The module part of every
 * lookup name comes from the jar or directory that holds the entrance class.
 */
package cn.com.talvonia.bonde.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.talvonia.bonde.gate.entrance.EntranceEJB;
import cn.com.talvonia.bonde.gate.entrance.IEntranceGapService;
import cn.com.talvonia.bonde.gate.entrance.IEntranceGt3OsbService;
import cn.com.talvonia.bonde.gate.entrance.IEntranceOsbService;
import cn.com.talvonia.bonde.gate.entrance.IEntranceWebservice;

import java.io.File;
import java.nio.file.Files;

import javax.ejb.embeddable.EJBContainer;

import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BondeGate 的 EJB 入口部署在 OpenEJB 的内嵌容器中，按 java:global/<模块>/<Bean> 查找后调用：
 * EntranceEJB 的 @PostConstruct 以 user.dir/lib/BondeGate/config/ 启动基础框架（user.dir 设为 target/ejb，
 * 其下 lib/BondeGate/config 链接到 web 的配置目录），各 EJB 的 requestService 经接入平台办理并作答。
 */
public class GateEjbTest {

	private static EJBContainer container;

	/** 部署 EJB 的模块名：gate 部件的 jar（或目录）名 */
	private static String module;

	@BeforeClass
	public static void start() throws Exception {
		File home = new File("target/ejb").getAbsoluteFile();
		File config = new File(home, "lib/BondeGate/config");
		// The link is made only when missing, so reruns reuse it. A real directory already at that
		// path would make createSymbolicLink throw.
		if (!Files.isSymbolicLink(config.toPath())) {
			config.getParentFile().mkdirs();
			Files.createSymbolicLink(config.toPath(), new File("src/main/webapp/WEB-INF/config").getAbsoluteFile().toPath());
		}
		// Set before createEJBContainer, so the bean's startup sees the new directory.
		System.setProperty("user.dir", home.getPath());
		container = EJBContainer.createEJBContainer();
		// A jar named x.jar gives module x; a class directory keeps its own name.
		module = new File(EntranceEJB.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getName().replaceFirst("\\.jar$", "");
	}

	@AfterClass
	public static void stop() {
		container.close();
	}

	@Test
	public void ejbsStartThePlatformAndAnswer() throws Exception {
		// The platform must be down before the first call, which shows the bean, not the class
		// setup, started it.
		assertFalse(AppMgr.isInited);
		String reply = ((IEntranceWebservice) lookup("EntranceEJB")).requestService("JSON",
				"{\"TradeId\":\"SB001\",\"ChannelId\":\"QD001\",\"TranSeq\":\"EJB-1\",\"Body\":\"e\"}");
		assertTrue(AppMgr.isInited);
		assertEquals(reply, "0000", JSONObject.fromObject(reply).getString("code"));

		reply = ((IEntranceGapService) lookup("EntranceGapEJB")).requestService("JSON",
				"{\"TradeId\":\"SB001\",\"ChannelId\":\"QD001\",\"TranSeq\":\"EJB-2\",\"Body\":\"g\"}", "J-GAP-1");
		// The gap entrance takes the serial number as a third argument, and it comes back as jylsh
		// inside the context.
		assertEquals(reply, "J-GAP-1", JSONObject.fromObject(JSONObject.fromObject(reply).getString("context")).getString("jylsh"));

		reply = ((IEntranceGt3OsbService) lookup("EntranceGt3OsbEJB")).requestService("<service><head><tran_id>SB001</tran_id>"
				+ "<channel_id>QD001</channel_id><tran_seq>EJB-3</tran_seq></head><body>t</body></service>");
		assertTrue(reply, reply.contains("<rtn_code>0</rtn_code>") && reply.contains("\"body\":\"t\""));
		// The GT3 reply must not carry the serial number of the previous gap call.
		assertFalse(reply, reply.contains("\"jylsh\":\"J-GAP-1\""));

		// The OSB entrance takes the head and the body as two XML strings, and the reply echoes
		// tran_seq.
		reply = ((IEntranceOsbService) lookup("EntranceOsbEJB")).requestService("<service xmlns=\"http://www.chinatax.gov.cn/spec/\"><head>"
				+ "<tran_id>SB001</tran_id><channel_id>QD001</channel_id><tran_seq>EJB-4</tran_seq><tran_date>20240101</tran_date>"
				+ "<expand><name>DJXH</name><value>1001</value></expand></head></service>",
				"<service><bizdetail>o</bizdetail></service>");
		assertTrue(reply, reply.contains("<tran_seq>EJB-4</tran_seq>") && reply.contains("<rtn_code>0</rtn_code>") && reply.contains("交易[SB001]办理成功"));
	}

	private static Object lookup(String bean) throws Exception {
		return container.getContext().lookup("java:global/" + module + "/" + bean);
	}
}
