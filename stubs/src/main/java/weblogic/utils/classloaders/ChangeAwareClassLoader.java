/* 替身：WebLogic weblogic.utils.classloaders.ChangeAwareClassLoader（不在 Maven Central），GenericClassLoader 的子类。 */
package weblogic.utils.classloaders;

public class ChangeAwareClassLoader extends GenericClassLoader {
}
