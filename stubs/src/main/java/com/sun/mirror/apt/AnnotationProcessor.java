/* 替身：JDK 5-7 的 apt 接口 com.sun.mirror.apt.AnnotationProcessor（JDK 8 起已移除）。 */
package com.sun.mirror.apt;

public interface AnnotationProcessor {

	void process();
}
