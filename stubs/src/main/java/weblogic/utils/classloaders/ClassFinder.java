/* 替身：WebLogic weblogic.utils.classloaders.ClassFinder（不在 Maven Central），只作为 JarLoader 用到的类型。 */
package weblogic.utils.classloaders;

public interface ClassFinder {
}
