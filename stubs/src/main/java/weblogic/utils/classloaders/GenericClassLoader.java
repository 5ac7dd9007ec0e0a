/* 替身：WebLogic weblogic.utils.classloaders.GenericClassLoader（不在 Maven Central），持有加入的 ClassFinder。 */
package weblogic.utils.classloaders;

import java.util.ArrayList;
import java.util.List;

public class GenericClassLoader extends ClassLoader {

	private final List<ClassFinder> finders = new ArrayList<ClassFinder>();

	/**
	 * Finders are only kept in the list here; unlike WebLogic, loading classes never consults
	 * them.
	 */
	public void addClassFinder(ClassFinder finder) {
		finders.add(finder);
	}
}
