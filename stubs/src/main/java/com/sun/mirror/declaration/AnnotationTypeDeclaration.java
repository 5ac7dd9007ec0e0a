/* 替身：JDK 5-7 的 apt 接口 com.sun.mirror.declaration.AnnotationTypeDeclaration（JDK 8 起已移除）。 */
package com.sun.mirror.declaration;

public interface AnnotationTypeDeclaration extends TypeDeclaration {
}
