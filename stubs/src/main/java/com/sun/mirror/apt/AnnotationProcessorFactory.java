/* 替身：JDK 5-7 的 apt 接口 com.sun.mirror.apt.AnnotationProcessorFactory（JDK 8 起已移除）。 */
package com.sun.mirror.apt;

import com.sun.mirror.declaration.AnnotationTypeDeclaration;

import java.util.Collection;
import java.util.Set;

public interface AnnotationProcessorFactory {

	Collection<String> supportedOptions();

	Collection<String> supportedAnnotationTypes();

	AnnotationProcessor getProcessorFor(Set<AnnotationTypeDeclaration> decls, AnnotationProcessorEnvironment env);
}
