/* 替身：WebLogic weblogic.utils.classloaders.JarClassFinder（不在 Maven Central），按 jar 文件查找类，构造时打开该 jar。 */
package weblogic.utils.classloaders;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;

/**
 * Opens the jar but gives no way to look up classes in it, unlike WebLogic's class finders, which
 * serve class sources.
 */
public class JarClassFinder implements ClassFinder {

	private final JarFile jar;

	public JarClassFinder(File file) throws IOException {
		this.jar = new JarFile(file);
	}
}
