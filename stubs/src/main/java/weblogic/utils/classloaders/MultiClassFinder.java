/* 替身：WebLogic weblogic.utils.classloaders.MultiClassFinder（不在 Maven Central），依次持有多个 ClassFinder。 */
package weblogic.utils.classloaders;

import java.util.ArrayList;
import java.util.List;

public class MultiClassFinder implements ClassFinder {

	private final List<ClassFinder> finders = new ArrayList<ClassFinder>();

	/**
	 * Only collects the finders, unlike WebLogic's MultiClassFinder, which also looks classes up
	 * through them.
	 */
	public void addFinder(ClassFinder finder) {
		finders.add(finder);
	}
}
