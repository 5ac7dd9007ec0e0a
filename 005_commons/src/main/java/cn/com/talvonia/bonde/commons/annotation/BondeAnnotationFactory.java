/*
 * Tells the apt tool which annotation types it handles and supplies the processor for them; the
 * tool reads the supported types and options, then calls getProcessorFor and runs the returned
 * processor with the same environment.
 */
package cn.com.talvonia.bonde.commons.annotation;

import com.sun.mirror.apt.AnnotationProcessor;
import com.sun.mirror.apt.AnnotationProcessorEnvironment;
import com.sun.mirror.apt.AnnotationProcessorFactory;
import com.sun.mirror.declaration.AnnotationTypeDeclaration;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

/**
 * <p>Title: BondeAnnotationFactory</p>
 * <p>Description: 注解工厂</p>
 */
public class BondeAnnotationFactory implements AnnotationProcessorFactory{

    public AnnotationProcessor getProcessorFor(
            Set<AnnotationTypeDeclaration> decls,
            AnnotationProcessorEnvironment env) {
        // The declaration set is ignored; the processor scans every specified type itself.
        return new BondeAnnotationProcessor(env);
    }

    public Collection<String> supportedAnnotationTypes() {
        // Fully qualified names; only BondeAPI is acted on downstream.
        return Arrays.asList("cn.com.talvonia.bonde.commons.annotation.BondeAPI","cn.com.talvonia.bonde.commons.annotation.BondePackage");
    }

    public Collection<String> supportedOptions() {
        // No processor options are accepted.
        return Arrays.asList(new String[0]);
    }

}
