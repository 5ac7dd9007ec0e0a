/*
 * Builds a JSON index of the types annotated with BondeAPI during compilation. init must run
 * first. It loads the category properties, reads the project name from pom.xml and may replace the
 * output directory. Each process round turns every class or interface whose category key is found
 * in those properties into a BondeApiVo. For an interface, it also lists the Interface-annotated
 * classes that implement it directly. It then writes the properties and the JSON of every entry
 * collected so far to <path>/<projectName>.properties and .json.
 */
package cn.com.talvonia.bonde.commons.annotation;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdls.foundation.util.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

import net.sf.json.JSONArray;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

@SupportedAnnotationTypes({"cn.com.talvonia.bonde.commons.annotation.BondeAPI","cn.com.talvonia.bonde.commons.annotation.Interface"})
@SupportedSourceVersion(SourceVersion.RELEASE_6)
public class BondeApiAnnotationProcessor extends AbstractProcessor{

	private static Logger log = Logger.getLogger(BondeApiAnnotationProcessor.class);
	
	static {
		BasicConfigurator.configure();
	}
	
	// Default output directory, used unless the root pom.xml has a BondeApiPath element.
	private String path = "D:/Component";
	
	// Text of the first artifactId element in the project's pom.xml; it stays null when that file
	// is missing or loading fails.
	private String projectName;
	
	private Properties typeProperties;
	
	// Grows across rounds and is never cleared, so each round rewrites the JSON with every entry
	// found in any round so far.
	private final List<BondeApiVo> componentVoList = new ArrayList<BondeApiVo>();

	Elements elementUtils;

	private Types types;
	
	@Override
	public boolean process(Set<? extends TypeElement> annotations,
			RoundEnvironment roundEnv) {
		// Later rounds often carry no supported annotations, so they return here without rewriting
		// the output files.
		if(annotations.size() == 0){
			log.error("扫描到的注解内容为空。");
			return true;
		}
		// Empty when no BondeAPI.properties was found in init, so nothing is scanned or written.
		if(typeProperties.isEmpty()){
			log.error("未配置分类信息，不进行构件扫描。");
			return true;
		}
		Set<? extends Element> elememts = roundEnv.getElementsAnnotatedWith(BondeAPI.class);
		BondeAPI bondeComponent = null;
		TypeElement classElement = null;
		BondeApiVo componentVo = null;
		for (Element element : elememts) {
			// Elements other than classes and interfaces are skipped.
			if(!element.getKind().equals(ElementKind.CLASS) && !element.getKind().equals(ElementKind.INTERFACE)){
				continue;
			}
			classElement = (TypeElement) element;
			bondeComponent = classElement.getAnnotation(BondeAPI.class);
			if(bondeComponent == null){
				continue;
			}
			componentVo = new BondeApiVo();
			componentVo.setWeight(bondeComponent.weight());
			componentVo.setComponentName(bondeComponent.name());
			componentVo.setQualifiedName(classElement.getQualifiedName().toString());
			componentVo.setProjectName(projectName);
			if(element.getKind().equals(ElementKind.INTERFACE)){
				//当class为接口的时候，找出他的所有实现类
				List<String> implList = this.getImplList(classElement,roundEnv);
				componentVo.setImplList(implList);
			}
			// The category key must be a key in the loaded properties, otherwise the entry is
			// logged and dropped before it is added to the list.
			String typeName = typeProperties.getProperty(bondeComponent.type());
			if(StringUtil.isNullString(typeName)){
				log.error("构件【"+bondeComponent.name()+"】配置的所属类别【"+bondeComponent.type()+"】未配置。");
				continue;
			}else{
				componentVo.setType(bondeComponent.type());
			}
			componentVoList.add(componentVo);
		}
		// If the output directory cannot be created, process returns false and writes nothing.
		File file = new File(path);
		if (!file.exists()) {
			//文件所在目录不存在，创建文件目录
			log.debug("创建目录:" + path);
			boolean flag = file.mkdirs();
			if (!flag) {
				log.error("创建构件库目录发生错误。");
				return false;
			}
		}
		try {
			log.debug("创建API分类文件:" + path + "/" + projectName + ".properties");
			FileWriter writer = new FileWriter(new File(path + 
					"/" + projectName + ".properties"));
			try {
				// Writes back the loaded categories under an empty comment, with the date header
				// that Properties.store adds.
				typeProperties.store(writer, "");
			} finally {
				writer.close();
			}
			log.debug("创建API索引文件:" + path + "/" + projectName + ".json");
			log.debug("索引文件内容：" + this.getJson(componentVoList));
			FileUtil.writeFile(path + "/" + projectName + ".json",this.getJson(componentVoList), false);
		} catch (IOException e) {
			log.error("保存扫描结果文件发生错误。",e);
		}
		return true;
	}
	

	@Override
	public synchronized void init(ProcessingEnvironment processingEnv) {
		super.init(processingEnv);	
		typeProperties = new Properties();
		String rootProjectPath = "";
		try{
			// The class-path root climbed two levels, for example project/target/classes up to
			// project, is taken as the project directory.
			String classPath = BondeApiAnnotationProcessor.class.getResource("/").getPath();
			File classFile = new File(classPath);
			File targetFile = classFile.getParentFile().getParentFile();
			String projectPath = targetFile.getPath();
			//加载分类配置文件
			File file = new File(projectPath + File.separator + "BondeAPI.properties");
			if(file.exists()){
				typeProperties.load(new FileInputStream(file));
				rootProjectPath = projectPath;
			}else{
				// Without BondeAPI.properties in the project, the parent directory is tried, and
				// it also becomes the place where the BondeApiPath pom is read.
				rootProjectPath = targetFile.getParent();
				file = new File(rootProjectPath + File.separator + "BondeAPI.properties");
				if(file.exists()){
					typeProperties.load(new FileInputStream(file));
				}else{
					log.error("未配置BondeAPI分类配置信息。");
				}
			}
			//加载pom.xml文件，获取项目的名称用于命名API索引文件
			Document doc = null;
			file = new File(projectPath + File.separator + "pom.xml");
			if(!file.exists()){
				log.error("未找到pom.xml文件。");
			}else{
				doc = XmlUtil.createDOM(projectPath + File.separator + "pom.xml");
				// Takes the first artifactId element in document order, which is the parent's when
				// a parent block comes before the project's own.
				projectName = doc.getElementsByTagName("artifactId").item(0).getTextContent();
			}
			file = new File(rootProjectPath + File.separator + "pom.xml");
			if(!file.exists()){
				log.error("未找到pom.xml文件。");
			}else{
				doc = XmlUtil.createDOM(rootProjectPath + File.separator + "pom.xml");
				NodeList pathNodeList = doc.getElementsByTagName("BondeApiPath");
				if(pathNodeList.getLength() > 0){
					// Overrides the default output directory with the text of the first
					// BondeApiPath element in the root pom.
					path = pathNodeList.item(0).getTextContent();
				}else{
					log.error("pom文件中未配置索引文件存放路径，请确认。");
				}
			}
		}catch(Exception e){
			// Any failure is only logged, so fields keep the values set before it and init still
			// fetches the element and type utilities below.
			log.error("加载构件配置文件发生错误。",e);
		}
		log.debug("初始化，API分类配置文件内容为：" + typeProperties.toString());
		log.debug("初始化，配置的索引保存路径为：" + path);
		elementUtils = processingEnv.getElementUtils();
		types = processingEnv.getTypeUtils();
	}
	
	private String getJson(List<BondeApiVo> componentVoList){
		return JSONArray.fromObject(componentVoList).toString();
	}
	
	// Only classes carrying Interface are checked, and only against the interfaces they declare
	// directly, so an implementation inherited from a superclass is not listed.
	private List<String> getImplList(TypeElement inputElement, RoundEnvironment roundEnv){
		List<String> implList = new ArrayList<String>();
		Set<? extends Element> elememts = roundEnv.getElementsAnnotatedWith(Interface.class);
		TypeElement classElement = null;
		for (Element element : elememts) {
			if(!element.getKind().equals(ElementKind.CLASS)){
				continue;
			}
			classElement = (TypeElement) element;
			List<? extends TypeMirror> interfaceList = classElement.getInterfaces();
			for (TypeMirror tm : interfaceList) {
				Element interfaceElement = types.asElement(tm);
				if(inputElement.equals(interfaceElement)){
					//当前构件实现了传入的接口
					implList.add(classElement.getQualifiedName().toString());
				}
			}
		}
		return implList;
	}

	
}
