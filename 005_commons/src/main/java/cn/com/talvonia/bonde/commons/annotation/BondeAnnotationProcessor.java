/*
 * Writes one record per specified type annotated with BondeAPI into a fixed text file, as
 * name=<name>#clazz=<qualified name>, using the environment captured at construction to list the
 * types.
 */
package cn.com.talvonia.bonde.commons.annotation;

import com.sun.mirror.apt.AnnotationProcessor;
import com.sun.mirror.apt.AnnotationProcessorEnvironment;
import com.sun.mirror.declaration.TypeDeclaration;

import java.io.File;
import java.io.FileWriter;

/**
 * <p>Title: BondeAnnotationProcessor</p>
 * <p>Description: bonde服务类注解处理器</p>
 */
public class BondeAnnotationProcessor implements AnnotationProcessor {

    private final AnnotationProcessorEnvironment env;

    public BondeAnnotationProcessor(AnnotationProcessorEnvironment env) {
        this.env = env;
    }

    public void process() {
        // FileWriter truncates, so each run replaces earlier content.
        File file =new File("D:/annotation111.txt");
        FileWriter fw;
        try {
            fw = new FileWriter(file);
            for (TypeDeclaration type : env.getSpecifiedTypeDeclarations()) {
                BondeAPI component = type.getAnnotation(BondeAPI.class);
                // Types lacking BondeAPI are skipped; BondePackage is never checked here.
                if (component == null) continue;
                // Records have no separator, so two types yield one continuous line.
                fw.write("name=" + component.name() + "#clazz=" + type.getQualifiedName());

            }
            fw.flush();
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
