/*
 * Finds classes under given packages and reads their annotations straight from the class bytes
 * with ASM, without loading the classes. scanAnnotationClass must run first: it turns each package
 * into class file URLs from directories, jar files or JBoss VFS resources and adds them to the
 * static classSet, which keeps insertion order and grows across calls. Each find method then
 * reopens every URL, parses it and fills the collection passed in, or returns a new map, from
 * annotations whose type name matches. The ClassNode-based find methods read only
 * visibleAnnotations, so annotations without runtime retention are skipped.
 */
package cn.com.talvonia.bonde.commons.annotation;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.util.JarUtil;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;
import org.jboss.vfs.VirtualFile;

/**
 * @ClassName AnnotationScanner
 * @Description 注释扫描器
 */
public class AnnotationScanner {
	private static final Logger log = Logger.getLogger(AnnotationScanner.class);
	/**
	 * Shared by every find method and filled only by scanAnnotationClass, so before that call they
	 * all find nothing.
	 */
	private static final Set<URL> classSet = new LinkedHashSet<URL>();
	/**
	 * 扫描注解类
	 * @param packagePaths 以逗号分隔的包路径
	 * @throws Exception
	 */
	public static void scanAnnotationClass(String packagePaths) throws Exception {
		// Example: "cn.com,org.demo" scans two package roots, each adding its URLs to classSet.
		String[] paths = packagePaths.split(",");
		for(String path : paths){
		    classSet.addAll(scanClass(path));
		}
	}

	/**
	 * 查询接口注解
	 * @param annotationClass
	 * @return
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static boolean findInterface(Map<String,String> interfaceMap,Class<? extends Annotation> annotationClass) throws IOException,
			ClassNotFoundException {
		// 遍历所有的类
		Iterator<URL> urlIterator = classSet.iterator();
		// Conflicts are collected across all classes and reported together in one log entry rather
		// than stopping at the first.
		StringBuffer error = new StringBuffer("");
		while (urlIterator.hasNext()) {
			URL classUrl = urlIterator.next();
			URLConnection urlConn = classUrl.openConnection();
			ClassReader cr;
			try (InputStream in = urlConn.getInputStream()) {
				cr = new ClassReader(in);
			}
	 		ClassNode classNode = new ClassNode();
			cr.accept(classNode, Opcodes.ASM4);
			// 读取此类的注解变量集合
			List<AnnotationNode> nlist = classNode.visibleAnnotations;
			if (nlist == null || nlist.size() == 0)  continue;
			for (AnnotationNode annotationNode : nlist) {
				// 判断类的注解是否为指定的注解
				String des = Type.getType(annotationNode.desc).getClassName();
				if (annotationClass.getName().equals(des)) {
					// Each value of the annotation becomes its own key, so one class can register
					// under several keys.
					List<String> keyList = parseAnnotationValue(annotationNode.values);
					/**
					 * key为注解值
					 */
					String value = formatPackagePath(classNode.name);
					for(String key : keyList){
						// A key mapped again to the same class is not a conflict; for a real
						// conflict the later class in scan order still overwrites, e.g. A then B
						// both using key k leaves k mapped to B and makes the method return false.
						if(interfaceMap.containsKey(key) && !interfaceMap.get(key).equals(value)){
							error.append("注解【").append(key).append("】存在重复配置，请检查代码，避免影响业务！！！重复的Class为:")
								 .append(interfaceMap.get(key)).append("与").append(value)
							     .append("\n");
						}
						interfaceMap.put(key,value);
					}
				}
			}
		}
		String errorMsg = error.toString();
		// Any recorded conflict makes the result false, though the map is left filled.
		if(!StringUtil.isNullString(errorMsg)){
			log.error(errorMsg);
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 查询SPI注解
	 * @param annotationClass
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static void findSPI(Set<String> spiSet,Class<? extends Annotation> annotationClass) throws IOException,
			ClassNotFoundException {
		// 遍历所有的类
		Iterator<URL> urlIterator = classSet.iterator();
		while (urlIterator.hasNext()) {
			URL classUrl = urlIterator.next();
			ClassReader cr = null;
			URLConnection urlConn = classUrl.openConnection();
            try (InputStream in = urlConn.getInputStream()) {
                cr = new ClassReader(in);
            }
	 		ClassNode classNode = new ClassNode();
			cr.accept(classNode, Opcodes.ASM4);
			// 读取此类的注解变量集合
			List<AnnotationNode> nlist = classNode.visibleAnnotations;
			if (nlist == null || nlist.size() == 0)  continue;
			for (AnnotationNode annotationNode : nlist) {
				// 判断类的注解是否为指定的注解
				String des = Type.getType(annotationNode.desc).getClassName();
				if (annotationClass.getName().equals(des)) {
					// Only membership is recorded; the annotation's values are ignored.
					spiSet.add(formatPackagePath(classNode.name));
				}
			}
		}
	}

	/**
	 * 查询带记录器注解
	 * @param annotationClass
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static void findRecordableAPI(Map<String,Set<String>> apiMap,Class<? extends Annotation> annotationClass) throws IOException,
			ClassNotFoundException {
		// 遍历所有的类
		Iterator<URL> urlIterator = classSet.iterator();
		while (urlIterator.hasNext()) {
			URL classUrl = urlIterator.next();
			ClassReader cr = null;
			URLConnection urlConn = classUrl.openConnection();
            try (InputStream in = urlConn.getInputStream()) {
                cr = new ClassReader(in);
            }
	 		ClassNode classNode = new ClassNode();
			cr.accept(classNode, Opcodes.ASM4);
			// Unlike the other find methods, this one inspects method annotations rather than
			// class ones.
			List<MethodNode> mlist = classNode.methods;
			for (MethodNode node : mlist) {
				// 读取此方法的注解变量集合
				List<AnnotationNode> nlist = node.visibleAnnotations;
				if (nlist == null || nlist.size() == 0)  continue;
				for (AnnotationNode annotationNode : nlist) {
					// 判断方法的注解是否为指定的注解
					String des = Type.getType(annotationNode.desc).getClassName();
					if (annotationClass.getName().equals(des)) {
						String className = formatPackagePath(classNode.name);
						Set<String> methodSet = apiMap.get(className);
						if(null == methodSet) {
							methodSet = new HashSet<String>();
							apiMap.put(className, methodSet);
						}
						// Methods are recorded by name only, so overloads collapse into one entry
						// and a constructor would appear as <init>.
						methodSet.add(node.name);
					}
				}
			}
		}
	}

	/**
	 * 查询启动类注解
	 * @param annotationClass
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static void findBondeStartUp(Map<String,String> bondeStartUpMap,Class<? extends Annotation> annotationClass) throws IOException,
			ClassNotFoundException {
		// 遍历所有的类
		Iterator<URL> urlIterator = classSet.iterator();
		while (urlIterator.hasNext()) {
			URL classUrl = urlIterator.next();
			ClassReader cr = null;
			URLConnection urlConn = classUrl.openConnection();
            try (InputStream in = urlConn.getInputStream()) {
                cr = new ClassReader(in);
            }
	 		ClassNode classNode = new ClassNode();
			cr.accept(classNode, Opcodes.ASM4);
			// 读取此类的注解变量集合
			List<AnnotationNode> nlist = classNode.visibleAnnotations;
			if (nlist == null || nlist.size() == 0)  continue;
			for (AnnotationNode annotationNode : nlist) {
				// 判断类的注解是否为指定的注解
				String des = Type.getType(annotationNode.desc).getClassName();
				if (annotationClass.getName().equals(des)) {
					List<String> annoList = parseAnnotationValue(annotationNode.values);
					for(String annotation : annoList){
						// Every value is written under the same class key, so with values
						// {"a","b"} the map ends up holding the class mapped to "b".
						bondeStartUpMap.put(formatPackagePath(classNode.name),annotation);
					}
				}
			}
		}
	}

	/**
	 * 解析注解
	 * @param annotationValueList
	 * @return
	 */
	private static List<String> parseAnnotationValue(List annotationValueList){
		// ASM stores annotation elements as alternating name and value entries, so index 1 is the
		// value of the first element in the class file.
		Object annotationValue = annotationValueList.get(1);
		List<String> annoList = new ArrayList<String>() ;
        // An enum value arrives as a two-string array of type descriptor and constant name, so [1]
        // takes the constant name; an array value arrives as a List and is returned as that list;
        // any other value is cast to String, which throws for non-string types.
        if(annotationValue instanceof String[]){
            annoList.add(((String[]) annotationValue)[1]);
        }else if(annotationValue instanceof List){//支持注解中使用数组
            annoList = (List<String>) annotationValue;
        }else{
            annoList.add((String)annotationValue);
        }
        return annoList;
	}

	/**
	 * 格式化URL路径，替换/为.
	 * @param path
	 * @return
	 */
	private static String formatPackagePath(String path){
		// Turns an internal name such as cn/com/Foo into cn.com.Foo; the replacement is escaped so
		// a literal dot is inserted, and nested classes keep their $ part.
		return path.replaceAll("/", "\\.");
	}

	/**
	 * 扫描类
	 * @param packagePath
	 * @return
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	private static Set<URL> scanClass(String packagePath) throws IOException, URISyntaxException {
		// cn.com becomes cn/com/, and getResources returns one URL per classpath root that
		// contains that directory, whether in a jar or on disk.
		String path = packagePath.replaceAll("\\.", "/");
		if (!path.endsWith("/")) {
			path = path + "/";
		}
		Enumeration<URL> enumeration = Thread.currentThread().getContextClassLoader().getResources(path);
		Set<URL> result = new LinkedHashSet<URL>(8);
		while(enumeration.hasMoreElements()){
			URL url = enumeration.nextElement();
			// Chooses a reader by URL kind as judged by JarUtil: jar entries, JBoss VFS resources,
			// or plain file system directories.
			if (JarUtil.isJarURL(url)) {
				result.addAll(scanJars(url));
			} else {
				if (JarUtil.isVfsURL(url)) {
					URLConnection conn = url.openConnection();
					VirtualFile virtualFile = (VirtualFile)conn.getContent();
					// getChildrenRecursively lists every descendant of the VFS directory, so no
					// recursion is needed here; only names ending in .class are kept.
					List<VirtualFile> files = virtualFile.getChildrenRecursively();
					for(VirtualFile ccFile : files){
						virtualFile = ccFile;
						if(ccFile.getName().endsWith(".class")){
							result.add(ccFile.toURL());
						}
					}
				} else {
					// Going through toURI decodes escaped characters such as %20 in the path
					// before the directory is walked.
					File rootDir = new File(url.toURI()).getAbsoluteFile();
					result.addAll(scanFiles(rootDir));
				}
			}
		}
		return result;
	}

	/**
	 * Scans all class files in the jar below the given jar URL.
	 *
	 * @param jarUrl
	 *            The jar URL to start with
	 * @return The URLs of the class files
	 * @throws IOException
	 */
	private static Set<URL> scanJars(URL jarUrl) throws IOException {
		Set<URL> result = new LinkedHashSet<URL>();
		URLConnection con = jarUrl.openConnection();

		String rootEntryPath = "";
		JarFile jarFile = null;
		// A JarURLConnection gives the jar and entry directly; otherwise both are cut out of the
		// URL text around !/, e.g. file:/lib/a.jar!/cn/com/ gives the jar /lib/a.jar and the root
		// cn/com/.
		if (con instanceof JarURLConnection) {
			JarURLConnection jarCon = (JarURLConnection) con;
			jarFile = jarCon.getJarFile();
			JarEntry jarEntry = jarCon.getJarEntry();
			rootEntryPath = jarEntry != null ? jarEntry.getName() : "";
		} else {
			String urlFile = con.getURL().getFile();
			int separatorIndex = urlFile.indexOf("!/");
			String jarFileUrl = urlFile.substring(0, separatorIndex);
			if (jarFileUrl.startsWith("file:")) {
				jarFileUrl = jarFileUrl.substring("file:".length());
			}
			jarFile = new JarFile(jarFileUrl);
			rootEntryPath = urlFile.substring(separatorIndex + "!/".length());
		}

		// The added slash keeps cn/com from also matching entries under cn/common/; an empty root
		// matches the whole jar.
		if (!"".equals(rootEntryPath) && !rootEntryPath.endsWith("/")) {
			rootEntryPath = rootEntryPath + "/";
		}

		for (Enumeration<JarEntry> entries = jarFile.entries(); entries
				.hasMoreElements();) {
			JarEntry entry = entries.nextElement();
			String entryPath = entry.getName();
			// Jar entries form a flat list, so each one is tested against the root prefix instead
			// of walking a tree.
			if (entryPath.startsWith(rootEntryPath) && entryPath.endsWith(".class")) {
				String relativePath = entryPath.substring(rootEntryPath.length());
				// Resolving the relative path against the directory URL, e.g. talvonia/X.class
				// against ...!/cn/com/, gives ...!/cn/com/talvonia/X.class, which the find methods
				// can open later.
				result.add(new URL(jarUrl,relativePath));
			}
		}
		return result;
	}

	/**
	 * Recursively collects the class files below the given directory.
	 *
	 * @param rootDir The directory to start with
	 * @return The URLs of the class files
	 * @throws MalformedURLException
	 */
	private static Set<URL> scanFiles(File rootDir) throws MalformedURLException {
		// A missing, non-directory or unreadable root gives an immutable empty set instead of an
		// exception.
		if (!rootDir.exists() || !rootDir.isDirectory() || !rootDir.canRead()) {
			return Collections.emptySet();
		}

		File[] dirContents = rootDir.listFiles();
		// listFiles returns null on an I/O error, which is handled the same way.
		if (dirContents == null) {
			return Collections.emptySet();
		}
		Set<URL> result = new LinkedHashSet<URL>();
		for (File content : dirContents) {
			if (content.isDirectory()) {
				// Unreadable subdirectories are skipped without notice.
				if (content.canRead()) {
					result.addAll(scanFiles(content));
				}
			} else {
				if (content.getName().endsWith(".class")) {
					result.add(content.toURI().toURL());
				}
			}
		}
		return result;
	}

	/**
	 * 查询bonde注解
	 * @param annotationSet
	 * @return
	 * @throws Exception
	 */
	public static  Map<String,BondeClassBean> findBondeAnnotation(Set<String> annotationSet) throws Exception {
		// 遍历所有的类
		Iterator<URL> urlIterator = classSet.iterator();
		Map<String,BondeClassBean> beanMap = new HashMap<String,BondeClassBean>();
		while (urlIterator.hasNext()) {
			URL classUrl = urlIterator.next();
			URLConnection urlConn = classUrl.openConnection();
			ClassReader cr;
			try (InputStream in = urlConn.getInputStream()) {
				cr = new ClassReader(in);
			}
	 		// The visitor supplies the class name and the class and method annotations filtered by
	 		// annotationSet, which decide whether a bean is made.
	 		BondeClassVisitor bondeClassVisitor = new BondeClassVisitor(Opcodes.ASM5);
			cr.accept(bondeClassVisitor, Opcodes.ASM4);
			BondeClassBean bcb = null;
			// 读取此类的注解变量集合
			List<AnnotationNode> classNodeList = bondeClassVisitor.getClassAnnotationList(annotationSet);
			if(!classNodeList.isEmpty()){
				bcb = new BondeClassBean(bondeClassVisitor.getName(),classNodeList);
			}
			Map<String,List<AnnotationNode>> methodNodeMap = bondeClassVisitor.getMethodNodeMap(annotationSet);
			if(!methodNodeMap.isEmpty()){
				// A class with only method annotations still gets a bean, created from its name
				// alone.
				if(bcb==null){
					bcb = new BondeClassBean(bondeClassVisitor.getName());
				}
				bcb.addMethodAnnotation(methodNodeMap);
			}
			// Classes with no matching annotation at either level are left out, so the map holds
			// only annotated classes, keyed by the bean's class name.
			if(bcb!=null){
				beanMap.put(bcb.getClassName(), bcb);
			}
		}
		return beanMap;
	}

	public static void main(String[] args) throws Exception {
		// Scans cn.com and builds the bean map for BondeDaoTransaction alone, discarding the
		// result, which runs the scan without going through the factory.
		AnnotationScanner.scanAnnotationClass("cn.com");
		Set<String> as=new HashSet<String>();
        as.add("cn.com.talvonia.bonde.commons.annotation.BondeDaoTransaction");
		AnnotationScanner.findBondeAnnotation(as);
	}

}
