/*
 * Builds a throwaway project in a temporary folder, with BondeAPI.properties, a pom naming the
 * artifact and index path, one @BondeAPI interface and one implementation. It compiles the project
 * with an external javac that runs BondeApiAnnotationProcessor and checks the JSON index written
 * for the artifact. The static write helper is shared with BondeAnnotationProcessorTest.
 */
package cn.com.talvonia.bonde.commons.annotation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 以 javac 编译一个构件工程：处理器在处理器路径上，路径的第一项是该工程的 target/classes，
 * 处理器由它找到工程目录下的 BondeAPI.properties 与 pom.xml，把 @BondeAPI 构件写入 BondeApiPath 下的 <artifactId>.json。
 */
public class BondeApiAnnotationProcessorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void compilingAnnotatedTypesWritesTheApiIndex() throws Exception {
		File project = tmp.newFolder("demo");
		File classes = new File(project, "target/classes");
		classes.mkdirs();
		// Index folder put into the pom as BondeApiPath; the processor is expected to write
		// demo-api.json here, named after the artifactId.
		File index = new File(tmp.getRoot(), "Component");
		write(new File(project, "BondeAPI.properties"), "service=service api\n");
		write(new File(project, "pom.xml"), "<project><artifactId>demo-api</artifactId><properties><BondeApiPath>" + index
				+ "</BondeApiPath></properties></project>");
		File api = write(new File(project, "src/demo/IDemo.java"), "package demo;\n"
				+ "@cn.com.talvonia.bonde.commons.annotation.BondeAPI(name = \"示例构件\", type = \"service\", weight = 3)\n"
				+ "public interface IDemo {}\n");
		File impl = write(new File(project, "src/demo/DemoImpl.java"), "package demo;\n"
				+ "@cn.com.talvonia.bonde.commons.annotation.Interface(\"demo\")\npublic class DemoImpl implements IDemo {}\n");
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// target/classes is the first processor path entry because the processor finds the project
		// from it, and the working directory is the project too. Compiler output goes to javac.log
		// so a failed build can be inspected.
		Process javac = new ProcessBuilder(System.getProperty("java.home") + "/bin/javac", "-encoding", "UTF-8",
				"-processor", BondeApiAnnotationProcessor.class.getName(), "-processorpath", classes + File.pathSeparator + cp,
				"-cp", cp, "-d", classes.getPath(), api.getPath(), impl.getPath())
				.directory(project).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "javac.log")).start();
		assertEquals(0, javac.waitFor());
		JSONArray entries = JSONArray.fromObject(new String(Files.readAllBytes(new File(index, "demo-api.json").toPath()), "UTF-8"));
		// Only IDemo carries @BondeAPI, so one entry is expected; DemoImpl shows up in its
		// implList through @Interface, and weight 3 comes from the annotation.
		assertEquals(1, entries.size());
		assertEquals(JSONObject.fromObject("{'componentName':'示例构件','implList':['demo.DemoImpl'],'projectName':'demo-api',"
				+ "'qualifiedName':'demo.IDemo','type':'service','weight':3}"), entries.getJSONObject(0));
	}

	/**
	 * Creates missing parent directories, writes the text as UTF-8 and returns the same file so a
	 * call can feed the next step.
	 */
	static File write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}
}
