/* 替身：JDK 5-7 的 apt 接口 com.sun.mirror.declaration.TypeDeclaration（JDK 8 起已移除）。 */
package com.sun.mirror.declaration;

import java.lang.annotation.Annotation;

public interface TypeDeclaration {

	String getQualifiedName();

	<A extends Annotation> A getAnnotation(Class<A> annotationType);
}
