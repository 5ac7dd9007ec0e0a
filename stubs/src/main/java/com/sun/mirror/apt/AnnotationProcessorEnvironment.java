/* 替身：JDK 5-7 的 apt 接口 com.sun.mirror.apt.AnnotationProcessorEnvironment（JDK 8 起已移除）。 */
package com.sun.mirror.apt;

import com.sun.mirror.declaration.TypeDeclaration;

import java.util.Collection;

public interface AnnotationProcessorEnvironment {

	Collection<TypeDeclaration> getSpecifiedTypeDeclarations();
}
