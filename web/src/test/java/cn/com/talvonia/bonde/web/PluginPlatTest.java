/*
 * Builds a small plugin archive in a scratch domain directory and starts the web module with
 * user.dir pointed at that domain. It then checks the deployed plugin three ways: through the
 * telnet plugin commands, through the container interface lookup, and through HTTP requests routed
 * by the diff mapping packed in the archive. Every test reads state that start creates. stop shuts
 * the server down and restores user.dir.
 */
package cn.com.talvonia.bonde.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.jdls.foundation.startup.AppMgr;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.plugplat.plugin.outinterface.IPluginDescirptionForContainer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 在 Jetty 中运行 web 模块（复制到 target 下的应用目录），域目录 plugins/ 下有测试现做的 par 包：
 * 组件容器启动 BondePlugPlat 时部署该插件；telnet 的插件命令回答其描述与差异化路由，
 * DiffRequestDispatcherFilter 按差异化路由转发 .do 请求
 */
public class PluginPlatTest {

	/**
	 * Scratch root under target; start deletes it first, so no webapp copy or archive from an
	 * earlier run carries over.
	 */
	private static final File BASE = new File("target/plugplat-web");

	/**
	 * Packed as plugin.xml: plugin hello with models m01 and m02, whose names and texts the telnet
	 * and interface tests assert on exactly.
	 */
	private static final String PLUGIN_XML = "<PluginDescription><id>hello</id><name>示例插件</name><version>1.0</version>"
			+ "<parname>hello</parname><description>问候插件</description><models>"
			+ "<model><modelid>m01</modelid><name>问好</name><fun>说你好</fun></model>"
			+ "<model><modelid>m02</modelid><name>道别</name><fun>说再见</fun></model></models></PluginDescription>";

	private static String userDir;

	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		FileUtils.deleteDirectory(BASE);
		File webroot = new File(BASE, "webapp");
		FileUtils.copyDirectory(new File("src/main/webapp"), webroot);
		File domain = new File(BASE, "domain");
		new File(domain, "plugins").mkdirs();
		ZipOutputStream par = new ZipOutputStream(new FileOutputStream(new File(domain, "plugins/hello.par")));
		// Each directory entry ends in a slash, which ZipEntry treats as a directory, and goes in
		// before the files under it.
		for (String dir : new String[] { "WEB-INF/", "WEB-INF/diff/", "hello/" }) {
			par.putNextEntry(new ZipEntry(dir));
		}
		par.putNextEntry(new ZipEntry("WEB-INF/diff/hello.properties"));
		// Maps the key 137/foo/bar.do to the page inside the archive, written in ISO-8859-1, the
		// encoding Properties.load(InputStream) reads.
		par.write("137/foo/bar.do=/hello/bar137.txt\n".getBytes("ISO-8859-1"));
		par.putNextEntry(new ZipEntry("hello/bar137.txt"));
		// Stored as UTF-8 because get decodes bodies as UTF-8 before the exact string compare.
		par.write("137 的页面".getBytes("UTF-8"));
		par.putNextEntry(new ZipEntry("plugin.xml"));
		par.write(PLUGIN_XML.getBytes("UTF-8"));
		par.close();
		// 组件容器以 user.dir 为域目录（Bonde.DOMAIN-PATH）
		userDir = System.getProperty("user.dir");
		// Must be set before WebApp.start so the container sees the scratch domain; the old value
		// stays in userDir for stop.
		System.setProperty("user.dir", domain.getAbsolutePath());
		base = WebApp.start(webroot.getPath());
		assertTrue(AppMgr.isInited);
	}

	@AfterClass
	public static void stop() throws Exception {
		WebApp.stop();
		System.setProperty("user.dir", userDir);
	}

	@Test
	public void pluginCommandsAnswer() throws Exception {
		ContainerTelnetTest.Telnet t = new ContainerTelnetTest.Telnet();
		t.send("login bonde").expect("用户登录成功");
		t.send("plugincount -i hello").expect("hello插件下共有2个模块");
		t.send("plugincount -i nosuch").expect("没有ID=nosuch的插件信息。");
		// Full description: the plugin description, then the name and function of each model in
		// order, joined by CRLF.
		t.send("plugindesc -i hello").expect("问候插件\r\n问好\r\n说你好\r\n道别\r\n说再见\r\n");
		t.send("plugindesc -i hello -m m02").expect("道别\r\n说再见");
		t.send("plugindesc -i hello -m m09").expect("在ID=hello的插件下没有，编号为m09的模块描述信息。");
		t.send("plugindiff -k 137").expect("137/foo/bar.do=/hello/bar137.txt\r\n");
		t.close();
	}

	@Test
	public void deployedDescriptionThroughTheContainerInterface() {
		IPluginDescirptionForContainer desc = BondeInterfaceFactory.getInstance()
				.getInterface(IPluginDescirptionForContainer.class);
		assertEquals("示例插件", desc.findPluginDescription("hello").getName());
	}

	@Test
	public void diffRoutingForwardsByTheKeyOfTheRequest() throws Exception {
		// The first ssswjgDm begins with the 137 key of the archive mapping and must get the page
		// with status 200. The second begins with 244, which has no mapping, and must answer 404.
		assertEquals("200 137 的页面", get("/foo/bar.do?ssswjgDm=13701000000"));
		assertEquals(404, Integer.parseInt(get("/foo/bar.do?ssswjgDm=24401000000").substring(0, 3)));
	}

	/**
	 * Returns the status code, a space and the body. For codes of 400 and above it reads
	 * getErrorStream, which may be null, hence the null check in the loop. The loop ends when read
	 * returns 0 or -1.
	 */
	private static String get(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return code + " " + out.toString("UTF-8");
	}
}
