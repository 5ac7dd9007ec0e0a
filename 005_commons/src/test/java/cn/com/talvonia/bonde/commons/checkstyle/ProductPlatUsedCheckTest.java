package cn.com.talvonia.bonde.commons.checkstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 以 checkstyle 6.19 的命令行在一个插件工程目录（有 plugin.xml）中检查源文件：标准构件列表来自 standardPath 下 API 索引 json 的 qualifiedName，
 * 用到某构件的类名写入 usagePath/<插件id>/<构件>.txt，工程开始扫描时先删除该插件以前的使用情况。
 */
public class ProductPlatUsedCheckTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void classesUsingStandardComponentsAreWrittenPerPlugin() throws Exception {
		File project = tmp.newFolder("plugin");
		File standard = tmp.newFolder("Component");
		File usage = tmp.newFolder("usage");
		// Two standard components are listed, but the source imports only demo.IDemo, so only that
		// usage file should appear.
		write(new File(standard, "demo-api.json"), "[{\"qualifiedName\":\"demo.IDemo\",\"componentName\":\"示例构件\"},{\"qualifiedName\":\"demo.IOther\"}]");
		// Leftover usage for plugin id hello, which must be gone after the scan.
		write(new File(usage, "hello/stale.txt"), "old");
		write(new File(project, "plugin.xml"), "<PluginDescription><id>hello</id><name>示例插件</name></PluginDescription>");
		// Both folders reach the check as message entries of its module, with usagePath given a
		// trailing separator.
		File config = write(new File(project, "checkstyle.xml"), "<?xml version=\"1.0\"?>\n"
				+ "<!DOCTYPE module PUBLIC \"-//Puppy Crawl//DTD Check Configuration 1.3//EN\" \"http://www.puppycrawl.com/dtds/configuration_1_3.dtd\">\n"
				+ "<module name=\"Checker\"><module name=\"TreeWalker\"><module name=\"" + ProductPlatUsedCheck.class.getName() + "\">"
				+ "<message key=\"usagePath\" value=\"" + usage + File.separator + "\"/><message key=\"standardPath\" value=\"" + standard + "\"/>"
				+ "</module></module></module>");
		File source = write(new File(project, "src/hello/web/HelloAction.java"), "package hello.web;\n\nimport demo.IDemo;\n\n"
				+ "public class HelloAction {\n\tprivate IDemo demo;\n}\n");
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process checkstyle = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
				"com.puppycrawl.tools.checkstyle.Main", "-c", config.getPath(), source.getPath())
				.directory(project).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "checkstyle.log")).start();
		assertEquals(0, checkstyle.waitFor());
		// The usage file is named after the component's qualified name and holds the using class
		// name ended by CRLF.
		assertEquals("hello.web.HelloAction\r\n", new String(Files.readAllBytes(new File(usage, "hello/demo.IDemo.txt").toPath()), "UTF-8"));
		// Exactly one file remains for hello: the new usage file.
		assertEquals(1, new File(usage, "hello").list().length);
		assertFalse(new File(usage, "hello/stale.txt").exists());
	}

	private static File write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}
}
