/*
 * Builds one shared lookup object over annotation data gathered from the classes under the cn.com
 * package. The first getInstance call runs init, which has AnnotationScanner collect class file
 * URLs and then fill the static collections: interface key to implementing class, SPI classes,
 * start-up classes with their values, recordable method names per class, and per-class bean data
 * for two named annotations. The instance methods only read those static collections, so they
 * reflect whatever init stored. The static getMethodAnnotation and getAnnotationMap do not trigger
 * init, so they see an empty map until init has run.
 */
package cn.com.talvonia.bonde.commons.annotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * @ClassName AnnotationFactory
 * @Description 注解工厂
 */
public class AnnotationFactory {

    private static Logger log = Logger.getLogger(AnnotationFactory.class);

    private static AnnotationFactory factory;

    /** 注解扫描路径 **/
    private static final String SCAN_PACKAGE_PATH = "cn.com";

    /** 接口注解值与实现类的映射 **/
    private static final Map<String,String> interfaceMap = new HashMap<String, String>();

    /** bonde注解 **/
    private static Map<String,BondeClassBean> annotationMap = new HashMap<String, BondeClassBean>();

    /** SPI类 **/
    private static final Set<String> spiSet = new HashSet<String>();

    /** 带记录器接口 **/
    private static final Map<String,Set<String>> apiMap = new HashMap<String, Set<String>>();

    /** 系统启动类 **/
    private static final Map<String,String> bondeStartUpMap = new HashMap<String, String>();

    private AnnotationFactory() {}

    /**
     * The instance is created under the class lock only after init succeeds; if init fails an
     * Error is thrown and factory stays null, so a later call runs the scan again.
     */
    public static AnnotationFactory getInstance() {
        if (factory == null) {
            synchronized (AnnotationFactory.class) {
                if(factory == null) {
                    if (!init()) {
                        throw new Error("注解工厂初始化失败，扫描注解发生错误。");
                    }
                    factory = new AnnotationFactory();
                }
            }
        }
        return factory;
    }

    /**
     * 初始化注解
     * @return
     */
    public static boolean init(){
        try {
            // Scanning must come first because every find call below iterates the class URLs this
            // step collects.
            AnnotationScanner.scanAnnotationClass(SCAN_PACKAGE_PATH);
            boolean initState = AnnotationScanner.findInterface(interfaceMap,Interface.class);
            // A duplicate interface key stops initialisation here, so the SPI, start-up,
            // recordable and bean data are not filled by this run, while interfaceMap keeps what
            // it was given.
            if(!initState){
                log.error("注解工厂初始化失败，interface注解扫描发生错误。");
                return false;
            }
            AnnotationScanner.findSPI(spiSet,SPI.class);
            AnnotationScanner.findBondeStartUp(bondeStartUpMap,BondeStartUp.class);
            AnnotationScanner.findRecordableAPI(apiMap,RecordableAPI.class);
            /**获取需要的class**/
            Set<String> as=new HashSet<String>();
            as.add("cn.com.talvonia.bonde.commons.annotation.BondeDaoTransaction");
            as.add("cn.com.talvonia.bonde.commons.annotation.RecordableAPI");
            // Replaces the field with a new map rather than adding to it; the map is keyed by
            // class name and built from the two annotation names in as.
            annotationMap = AnnotationScanner.findBondeAnnotation(as);
            return true;
        } catch (Exception e) {
            log.error("初始化失败，扫描注解发生异常。",e);
            return false;
        }
    }

    /**
     * 带记录器接口判断
     * @param className
     * @param methodName
     * @return
     */
    public boolean isRecordableAPI(String className,String methodName) {
    	// Methods are stored by name only, so every overload of a recorded method name answers
    	// true; an unknown class gives false.
    	Set<String> methodSet = apiMap.get(className);
    	if(null != methodSet) {
    		return methodSet.contains(methodName);
    	}
    	return false;
    }

    /**
     * SPI接口判断
     * @param interfaceName
     * @return
     */
    public boolean isSPI(String interfaceName) {
        return spiSet.contains(interfaceName);
    }

    /**
     * 获取类名称
     * @param interfaceName
     * @return
     */
    public String getBean(String interfaceName){
        return interfaceMap.get(interfaceName);
    }

    /**
     * These getters hand out the static collections themselves, so changes made by a caller alter
     * what the lookups above return.
     */
    public Map<String, String> getInterfacemap() {
        return interfaceMap;
    }

    public Set<String> getSpiset() {
        return spiSet;
    }

    public Map<String, Set<String>> getApiset() {
        return apiMap;
    }

    public Map<String, String> getBondestartupmap() {
        return bondeStartUpMap;
    }

    /**
     * 获取带有指定bonde注解的方法信息
     * @param className
     * @param annotationName
     * @return
     */
    public static List<BondeMethodBean> getMethodAnnotation(String className,String annotationName) {
    	List<BondeMethodBean> list = new ArrayList<BondeMethodBean>();
        // An unknown class, or one whose method map is empty, gives a new empty list rather than
        // null.
        BondeClassBean bean = AnnotationFactory.annotationMap.get(className);
        if(bean==null){
        	return list;
        }
        Map<String,BondeMethodBean> methodBeanMap = bean.getMethodAnnotation();
        if(methodBeanMap.isEmpty()){
        	return list;
        }
        for(Map.Entry<String, BondeMethodBean> entry : methodBeanMap.entrySet()){
        	// This local annotationMap holds one method's annotations and hides the static field
        	// of the same name inside the loop.
        	Map<String,Map<String,Object>> annotationMap = entry.getValue().getMethodAnnotation();
        	if(annotationMap.containsKey(annotationName)){
        		list.add(entry.getValue());
        	}
        }
        return list;
    }

    public static Map<String,BondeClassBean> getAnnotationMap() {
        return annotationMap;
    }

}
