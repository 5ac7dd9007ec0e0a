/*
 * Runs BondeAnnotationFactory over two small sources through com.sun.tools.apt.Main.process and
 * checks the text file it writes. Only the annotated interface should appear, as its name and
 * class joined by "#clazz=", while the plain class is skipped.
 */
package cn.com.talvonia.bonde.commons.annotation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * apt（替身 com.sun.tools.apt.Main）以 BondeAnnotationFactory 处理源文件：处理器把指定类型中 @BondeAPI 构件的名称与类名
 * 写入 "D:/annotation111.txt"（在 Linux 上是当前目录下 D: 目录中的文件）。
 */
public class BondeAnnotationProcessorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aptRunWritesNameAndClassOfEachBondeApiType() throws Exception {
		File api = BondeApiAnnotationProcessorTest.write(new File(tmp.getRoot(), "demo/IDemo.java"), "package demo;\n"
				+ "@cn.com.talvonia.bonde.commons.annotation.BondeAPI(name = \"demo\", type = \"service\")\npublic interface IDemo {}\n");
		File plain = BondeApiAnnotationProcessorTest.write(new File(tmp.getRoot(), "demo/Plain.java"), "package demo;\npublic class Plain {}\n");
		// The result of mkdir is ignored, so a D: directory left from an earlier run does not fail
		// the test.
		File dir = new File("D:");
		dir.mkdir();
		try {
			String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
			assertEquals(0, com.sun.tools.apt.Main.process(new BondeAnnotationFactory(), "-cp", cp, "-d", tmp.getRoot().getPath(),
					api.getPath(), plain.getPath()));
			assertEquals("name=demo#clazz=demo.IDemo", new String(Files.readAllBytes(new File(dir, "annotation111.txt").toPath()), "UTF-8"));
		} finally {
			new File(dir, "annotation111.txt").delete();
			dir.delete();
		}
	}
}
