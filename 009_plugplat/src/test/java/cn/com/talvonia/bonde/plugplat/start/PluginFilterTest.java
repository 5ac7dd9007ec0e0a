/*
 * Runs PluginFilter in an embedded Jetty web app against a par package that the test builds
 * itself. setUp compiles the plugin's filter and servlet into a jar and points user.dir at a
 * temporary domain folder. Each server test writes the par, starts Jetty and queries it over HTTP,
 * and tearDown stops the server and restores user.dir. Two tests call XmlUtil and
 * PluginStartManager directly instead.
 */
package cn.com.talvonia.bonde.plugplat.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.talvonia.bonde.commons.xml.util.XmlUtil;
import cn.com.talvonia.bonde.commons.xml.vo.XmlVO;
import cn.com.talvonia.bonde.plugplat.plugin.config.PluginDescription;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.tools.ToolProvider;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 在嵌入的 Jetty 中以 PluginFilter 启动业务插件平台：域目录 plugins/ 下的 par 包由测试现做，
 * 插件平台的类由 Web 应用类加载器加载（如同在 war 的 WEB-INF/lib 中），插件 jar 加到该加载器上。
 */
public class PluginFilterTest {

	private static final String PAR_WEB_XML = "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\">"
			+ "<filter><filter-name>mark</filter-name><filter-class>sample.MarkFilter</filter-class>"
			+ "<init-param><param-name>mark</param-name><param-value>[filtered]</param-value></init-param></filter>"
			+ "<filter-mapping><filter-name>mark</filter-name><url-pattern>/hello/*</url-pattern></filter-mapping>"
			+ "<servlet><servlet-name>hello</servlet-name><servlet-class>sample.HelloServlet</servlet-class>"
			+ "<init-param><param-name>greeting</param-name><param-value>%s</param-value></init-param></servlet>"
			+ "<servlet-mapping><servlet-name>hello</servlet-name><url-pattern>/hello/*</url-pattern></servlet-mapping>"
			+ "</web-app>";

	/**
	 * Descriptor whose id and par name are both hello; pluginXmlReadsThroughJaxb replaces the
	 * empty models element to add a model and a javadoc.
	 */
	private static final String PLUGIN_XML = "<PluginDescription><id>hello</id><name>示例插件</name><version>1.0</version>"
			+ "<parname>hello</parname><description>问候</description><models/></PluginDescription>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * user.dir as it was before the test, put back in tearDown so later tests in the same JVM see
	 * the original.
	 */
	private String userDir;

	private File webroot;

	private File par;

	private byte[] jar;

	private Server server;

	@Before
	public void setUp() throws Exception {
		userDir = System.getProperty("user.dir");
		File domain = tmp.newFolder("domain");
		webroot = tmp.newFolder("webroot");
		par = new File(domain, "plugins/hello.par");
		jar = compilePluginJar();
		// FilterUtil 以 user.dir 为域目录（Bonde.DOMAIN-PATH）
		System.setProperty("user.dir", domain.getPath());
	}

	@After
	public void tearDown() throws Exception {
		// Stops any server still running, even after a failed assertion, before user.dir is
		// restored.
		stop();
		System.setProperty("user.dir", userDir);
	}

	@Test
	public void parDeployedAndItsServletAnsweredThroughPluginFilter() throws Exception {
		writePar("hello v1");
		int port = start();
		// /app/hello/say passes through the plugin's MarkFilter and then HelloServlet, while
		// /app/other matches no plugin mapping and reaches HostServlet.
		assertEquals("[filtered]hello v1", get(port, "/app/hello/say"));
		assertEquals("host", get(port, "/app/other"));
		// Deployment copies the jar into WEB-INF/parlib and the descriptors into WEB-INF under
		// names prefixed with hello.
		assertTrue(new File(webroot, "WEB-INF/parlib/hello.jar").isFile());
		assertTrue(new File(webroot, "WEB-INF/hello_plugin.xml").isFile());
		assertTrue(new File(webroot, "WEB-INF/hello_ParWeb.xml").isFile());
	}

	@Test
	public void restartSkipsUnzipUntilTheParChanges() throws Exception {
		writePar("hello v1");
		start();
		stop();
		// The par does not contain this file, so it survives the next start only if the package is
		// not unpacked again.
		File marker = new File(webroot, "WEB-INF/plugins/hello/marker");
		assertTrue(marker.createNewFile());

		// Same par bytes, so the stored digest matches and unpacking is skipped, yet the plugin
		// still answers.
		int port = start();
		assertTrue("摘要未变，不再解压", marker.exists());
		assertEquals("[filtered]hello v1", get(port, "/app/hello/say"));
		stop();

		// A new greeting changes the par bytes and its digest, so the next start unpacks again and
		// the marker disappears.
		writePar("hello v2");
		port = start();
		assertFalse("摘要变化，重新解压", marker.exists());
		assertEquals("[filtered]hello v2", get(port, "/app/hello/say"));
	}

	@Test
	public void pluginXmlReadsThroughJaxb() throws Exception {
		String xml = PLUGIN_XML.replace("<models/>", "<models><model><modelid>m01</modelid><name>问好</name><fun>回答</fun></model>"
				+ "</models><javadoc>doc.zip</javadoc>");
		// Parses the descriptor with JAXB and no server; if parsing fails, the message from the VO
		// becomes the assertion text.
		XmlVO<PluginDescription> vo = XmlUtil.doXmlParse(xml.getBytes("UTF-8"), PluginDescription.class);
		assertTrue(vo.getMessage(), vo.isSuccess());
		assertEquals("回答", vo.getXmlParse().getModel("m01").getFun());
		assertEquals("doc.zip", vo.getXmlParse().getJavadoc());
	}

	@Test
	public void parWithoutPluginXmlFailsTheStartAndForgetsTheDigest() throws Exception {
		// The par holds only the web.xml and no plugin.xml, so loading must fail.
		Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
		entries.put("WEB-INF/hello_ParWeb.xml", String.format(PAR_WEB_XML, "hello").getBytes("UTF-8"));
		zip(par, entries);
		Map<String, String> config = new HashMap<String, String>();
		config.put("Bonde.WEB-ROOT", webroot.getPath());
		// The parent of plugins/, which is the same domain folder setUp assigned to user.dir.
		config.put("Bonde.DOMAIN-PATH", par.getParentFile().getParent());
		assertFalse(PluginStartManager.load(config));
		assertFalse("下次启动重新部署", new File(webroot, "WEB-INF/plugins/digest.properties").exists());
	}

	private int start() throws Exception {
		// Port 0 lets the system pick a free port; the real one is read back from the first
		// connector after start.
		server = new Server(0);
		WebAppContext ctx = new WebAppContext();
		ctx.setContextPath("/app");
		ctx.setResourceBase(webroot.getPath());
		// Puts PluginFilter's class location on the web app class path, so the platform is loaded
		// by the web app class loader that plugin jars are added to.
		ctx.setExtraClasspath(PluginFilter.class.getProtectionDomain().getCodeSource().getLocation().getPath());
		ctx.addServlet(HostServlet.class, "/*");
		FilterHolder pluginFilter = new FilterHolder();
		pluginFilter.setClassName(PluginFilter.class.getName());
		// Configured by class name so Jetty creates the filter inside the web app; it applies to
		// direct requests only.
		ctx.addFilter(pluginFilter, "/*", EnumSet.of(DispatcherType.REQUEST));
		server.setHandler(ctx);
		server.start();
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	private void stop() throws Exception {
		// Does nothing when no server is running, so tearDown may call it after a test has already
		// stopped the server.
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	private static String get(int port, String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		// From status 400 up the body comes from the error stream, so a failed response is still
		// returned as text for the assertion to show.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** par 包：plugin.xml、WEB-INF/hello_ParWeb.xml、WEB-INF/parlib/hello.jar，带目录条目 */
	private void writePar(String greeting) throws IOException {
		Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
		entries.put("plugin.xml", PLUGIN_XML.getBytes("UTF-8"));
		entries.put("WEB-INF/hello_ParWeb.xml", String.format(PAR_WEB_XML, greeting).getBytes("UTF-8"));
		entries.put("WEB-INF/parlib/hello.jar", jar);
		zip(par, entries);
	}

	/**
	 * Writes each file entry after an entry for each of its parent directories not yet written.
	 * For example, WEB-INF/parlib/hello.jar adds WEB-INF/ and WEB-INF/parlib/ once.
	 */
	static void zip(File file, Map<String, byte[]> entries) throws IOException {
		file.getParentFile().mkdirs();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
		Map<String, Boolean> dirs = new LinkedHashMap<String, Boolean>();
		for (Map.Entry<String, byte[]> e : entries.entrySet()) {
			String name = e.getKey();
			// Visits each slash after position 0: for "a/b/c", i is 1 then 3, giving "a/" and
			// "a/b/"; a name whose first slash is at 0 gets no directory entries.
			for (int i = name.indexOf('/'); i > 0; i = name.indexOf('/', i + 1)) {
				String dir = name.substring(0, i + 1);
				// put returns null only the first time a directory is seen, so shared parents are
				// written once.
				if (dirs.put(dir, Boolean.TRUE) == null) {
					out.putNextEntry(new ZipEntry(dir));
					out.closeEntry();
				}
			}
			out.putNextEntry(new ZipEntry(name));
			out.write(e.getValue());
			out.closeEntry();
		}
		out.close();
	}

	/** 编译插件的 filter 与 servlet，打成 jar */
	private byte[] compilePluginJar() throws IOException {
		// Passing two names creates src/sample, matching the package of both sources.
		File src = tmp.newFolder("src", "sample");
		File classes = tmp.newFolder("classes");
		File filter = new File(src, "MarkFilter.java");
		Files.write(filter.toPath(), ("package sample; import javax.servlet.*;"
				+ "public class MarkFilter implements Filter { private String mark;"
				+ " public void init(FilterConfig c) { mark = c.getInitParameter(\"mark\"); }"
				+ " public void doFilter(ServletRequest q, ServletResponse s, FilterChain c) throws java.io.IOException, ServletException {"
				+ "  s.getWriter().print(mark); c.doFilter(q, s); }"
				+ " public void destroy() { } }").getBytes("UTF-8"));
		File servlet = new File(src, "HelloServlet.java");
		Files.write(servlet.toPath(), ("package sample; import javax.servlet.http.*;"
				+ "public class HelloServlet extends HttpServlet {"
				+ " protected void doGet(HttpServletRequest q, HttpServletResponse s) throws java.io.IOException {"
				+ "  s.getWriter().print(getInitParameter(\"greeting\")); } }").getBytes("UTF-8"));
		String servletApi = new File(HttpServlet.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getPath();
		// --release 8 emits Java 8 class files, and the only compile dependency is the servlet API
		// jar found above; run returns 0 on success.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-cp", servletApi,
				"-d", classes.getPath(), filter.getPath(), servlet.getPath()));
		Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
		entries.put("sample/MarkFilter.class", Files.readAllBytes(new File(classes, "sample/MarkFilter.class").toPath()));
		entries.put("sample/HelloServlet.class", Files.readAllBytes(new File(classes, "sample/HelloServlet.class").toPath()));
		File jarFile = new File(tmp.getRoot(), "hello.jar");
		zip(jarFile, entries);
		return Files.readAllBytes(jarFile.toPath());
	}

	/** 宿主应用的 servlet：插件没有映射的请求由它回答 */
	public static class HostServlet extends HttpServlet {
		/**
		 * Prints "host" so a response from the host app can be told apart from one given by the
		 * plugin.
		 */
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			resp.getWriter().print("host");
		}
	}
}
