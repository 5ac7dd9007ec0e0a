/* 替身：JDK 5-7 的 apt 工具的调用入口 com.sun.tools.apt.Main（tools.jar，JDK 8 起已移除）。
 * 用 javac 的注解处理（JSR 269）编译给出的源文件：源文件中出现了工厂所支持的注解时，向工厂要处理器，
 * 以这些源文件中的类型为“指定的类型声明”执行它（apt 只有一轮，这里只处理第一轮）。 */
package com.sun.tools.apt;

import com.sun.mirror.apt.AnnotationProcessorEnvironment;
import com.sun.mirror.apt.AnnotationProcessorFactory;
import com.sun.mirror.declaration.AnnotationTypeDeclaration;
import com.sun.mirror.declaration.TypeDeclaration;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class Main {

	/**
	 * @param args javac 的参数（-classpath、-d 等）与 .java 源文件
	 * @return 0 编译成功，1 失败
	 */
	public static int process(AnnotationProcessorFactory factory, String... args) {
		List<String> options = new ArrayList<String>();
		List<File> files = new ArrayList<File>();
		for (String arg : args) {
			if (arg.endsWith(".java")) {
				files.add(new File(arg));
			} else {
				options.add(arg);
			}
		}
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		StandardJavaFileManager fileManager = javac.getStandardFileManager(null, null, null);
		JavaCompiler.CompilationTask task = javac.getTask(null, fileManager, null, options, null,
				fileManager.getJavaFileObjectsFromFiles(files));
		task.setProcessors(Collections.singletonList(new FactoryProcessor(factory)));
		return task.call() ? 0 : 1;
	}

	private static class FactoryProcessor extends AbstractProcessor {

		private final AnnotationProcessorFactory factory;

		private boolean processed;

		FactoryProcessor(AnnotationProcessorFactory factory) {
			this.factory = factory;
		}

		@Override
		public Set<String> getSupportedAnnotationTypes() {
			return new HashSet<String>(factory.supportedAnnotationTypes());
		}

		@Override
		public Set<String> getSupportedOptions() {
			return new HashSet<String>(factory.supportedOptions());
		}

		@Override
		public SourceVersion getSupportedSourceVersion() {
			return SourceVersion.latestSupported();
		}

		@Override
		public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
			if (processed || annotations.isEmpty()) {
				return false;
			}
			processed = true;
			Set<AnnotationTypeDeclaration> decls = new HashSet<AnnotationTypeDeclaration>();
			for (TypeElement annotation : annotations) {
				decls.add(new AnnotationDeclaration(annotation));
			}
			final List<TypeDeclaration> specified = new ArrayList<TypeDeclaration>();
			for (Element element : roundEnv.getRootElements()) {
				if (element instanceof TypeElement) {
					specified.add(new Declaration((TypeElement) element));
				}
			}
			// Unlike apt's environment, which also hands the processor its options, a filer, a
			// messager and all type declarations, this one answers only
			// getSpecifiedTypeDeclarations.
			factory.getProcessorFor(decls, new AnnotationProcessorEnvironment() {
				public Collection<TypeDeclaration> getSpecifiedTypeDeclarations() {
					return specified;
				}
			}).process();
			return false;
		}
	}

	/**
	 * Exposes only the qualified name and annotations, unlike apt's TypeDeclaration, which also
	 * gives the type's package, fields, methods, nested types and supertypes.
	 */
	private static class Declaration implements TypeDeclaration {

		private final TypeElement element;

		Declaration(TypeElement element) {
			this.element = element;
		}

		public String getQualifiedName() {
			return element.getQualifiedName().toString();
		}

		public <A extends Annotation> A getAnnotation(Class<A> annotationType) {
			return element.getAnnotation(annotationType);
		}
	}

	private static class AnnotationDeclaration extends Declaration implements AnnotationTypeDeclaration {

		AnnotationDeclaration(TypeElement element) {
			super(element);
		}
	}
}
