/*
 * Reads basecode definitions from XML files in a directory into a shared map keyed by upper-cased
 * name. It then fills each basecode's data in one of two ways: it runs the basecode's named DAO
 * select and hands the rows to a pluggable store, or it runs a custom struct class. Both shared
 * maps stay null until getInstance has run once, so every static lookup depends on that call and
 * on a prior loadConfig or load. Lookups go from name to config element, then to the store
 * implementation, then to rows. getNameByCode falls back to a lazy DAO query for memory-stored
 * basecodes that allow it.
 */
package cn.com.talvonia.bonde.basecode;

import cn.com.jdls.foundation.dao.DAOFactory;
import cn.com.jdls.foundation.dao.DAOParamGenerator;
import cn.com.jdls.foundation.dao.DAOResult;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.jdls.foundation.dao.IDAO;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.basecode.constants.BaseCodeConstants;
import cn.com.talvonia.bonde.basecode.store.BaseCodeStore;
import cn.com.talvonia.bonde.basecode.store.BaseCodeStoreMemory;
import cn.com.talvonia.bonde.basecode.struct.BaseCodeStruct;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;

import java.io.File;
import java.io.FileFilter;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class BaseCodeManager {
	
	private static BaseCodeManager manager = null;
	
	/**
	 * 基础数据配置对象map，key：基础数据名称（大写），value：基础数据配置对象
	 */
	private static Map<String, BaseCodeElement> basecodeConfigMap = null;
	
	/**
	 * 基础数据元信息对象map，根据sql查询数据时生成
	 * key：基础数据名称（大写），value：sql查询结果集字段名数组
	 */
	private static Map<String, String[]> basecodeMetaMap = null;
	
	/**
	 * 配置文件扩展名
	 */
	private static final String CONFIG_FILE_TYPE = ".XML";
	
	/**
	 * XML BaseCode配置文件根节点节点名字常量
	 */
	private static final String XML_NODENAME_ROOT = "basecode";
	
	/**
	 * XML BaseCode配置文件Code节点节点名字常量
	 */
	private static final String XML_NODENAME_CODE = "code";
	
	/**
	 * XML BaseCode配置Code节点name属性常量
	 */
	private static final String XML_NODE_ATTRIBUTE_NAME = "name";
	
	/**
	 * XML BaseCode配置Code节点daoTaskName属性常量
	 */
	private static final String XML_NODE_ATTRIBUTE_DAOTASKNAME = "dao-name";
	
	/**
	 * XML BaseCode配置Code节点lazyLoad属性常量
	 */
	private static final String XML_NODE_ATTRIBUTE_LAZYLOAD = "lazyLoad";
	
	/**
	 * XML BaseCode配置文件Code节点lazyDaoTaskName属性常量
	 */
	private static final String XML_NODE_ATTRIBUTE_LAZYDAOTASKNAME = "lazy-dao-name";
	
	/**
	 * XML BaseCode配置文件Code节点存储类型属性常量
	 */
	private static final String XML_NODE_ATTRIBUTE_STORETYPE = "storeType";
	
	/**
	 * XML BaseCode配置文件Code节点基本数据缓存key属性常量
	 */
	private static final String XML_NODE_ATTRIBUTE_CACHEKEY = "cacheKey";
	
	/**
	 * XML BaseCode配置文件Code节点定制基本数据结构化类属性常量
	 */
	private static final String XML_NODE_ATTRIBUTE_STRUCTCLASS = "structClass";
	
	private static final Log log = LogFactory.getLog(BaseCodeManager.class);

	
	private BaseCodeManager(){
		
	}
	
    /**
     * Creates the singleton and both shared maps on the first call. The second null check inside
     * the lock stops two racing threads from each building the maps. The maps are static, so the
     * static accessors only work after this has run once.
     */
    public static BaseCodeManager getInstance(){
    	if(null == manager){
    		synchronized(BaseCodeManager.class){
    			if(null == manager){
    				// The maps are created here rather than where they are declared, so they stay
    				// null until this first call.
    				basecodeConfigMap = new HashMap<String, BaseCodeElement>();
    				basecodeMetaMap = new HashMap<String, String[]>();
    				manager = new BaseCodeManager();
    			}
    		}
    	}
    	return manager;
    }

    
    /**
     * 加载指定目录下的BaseCode配置文件
     * @param filepath BaseCode配置文件路径
     * @return true 加载成功  false 加载失败
     */
    @SuppressWarnings("unchecked")
	public boolean loadConfig(String filepath){
    	
    	//过滤出.xml文件
    	File file = new File(filepath);
    	// Matches names ending in .xml in any letter case, e.g. codes.Xml becomes CODES.XML.
    	// listFiles returns null when the path is not a readable directory, and the next check
    	// handles that case.
    	File[] configFileArray = file.listFiles(new FileFilter(){
			public boolean accept(File pathname) {
				return pathname.getName().toUpperCase().endsWith(CONFIG_FILE_TYPE);
			}
    	});
    	
    	//判断文件是否存在
    	if(null == configFileArray || configFileArray.length == 0){
    		log.warn("不存在有效的BaseCode配置文件，请确认配置是否正确...");
    		// A missing or empty directory counts as success, so load still goes on to
    		// loadDataAll, which then has nothing to load.
    		return true;
    	}
    	
    	// A parse failure in any file ends the whole loop with false, but entries already added
    	// from earlier files stay in basecodeConfigMap.
    	try{
			//开始加载BaseCode配置文件
	    	for(File configFile : configFileArray){
	    		log.debug("正在加载BaseCode配置文件：" + configFile.getAbsolutePath());
	    		SAXReader reader = new SAXReader();  
	    		//禁止解析外部实体
	    		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    		Element root = reader.read(configFile).getRootElement();
	    		//判断该xml是否为基础数据配置文件
	    		if(!root.getName().equals(XML_NODENAME_ROOT)){
	    			log.warn("无法识别的BaseCode配置文件，请确认配置是否正确。文件URL：" + configFile.getAbsolutePath());
	    			// A file whose root element is not basecode is skipped with a warning and does
	    			// not count as a failure.
	    			continue;
	    		}
	    		
	    		// Only direct children of the root named code are read; deeper elements are
	    		// ignored.
	    		Iterator<Element> it = root.elementIterator(XML_NODENAME_CODE);
	    		Element element = null;
	    		while(it.hasNext()){
	    			element = it.next();	    			
	    			String baseCodeName = element.attributeValue(XML_NODE_ATTRIBUTE_NAME);
	    			//baseCodeName属性为空，忽略该配置
	    			if(StringUtil.isNullString(baseCodeName)){
	    				continue;
	    			}
	    			//使用大写
	    			baseCodeName = baseCodeName.toUpperCase();
	    			//判断基础数据是否存在
	    			if(basecodeConfigMap.containsKey(baseCodeName)){
	    				//存在重复的BaseCode配置信息，以先读取到的为准，请确认配置是否正确
	    				log.warn("存在重复的BaseCode配置信息，以先读取到的为准，请确认配置是否正确。" +
	    						"BaseCodeName:" + baseCodeName);
	    				// The first definition read wins, both within one file and across files.
	    				// listFiles gives no guaranteed order, so which duplicate wins across
	    				// files can vary.
	    				continue;
	    			}
	    			else{
	    				String lazyLoad = element.attributeValue(XML_NODE_ATTRIBUTE_LAZYLOAD);
	    				// Boolean.valueOf gives true only for "true" in any letter case; a missing
	    				// attribute gives false.
	    				boolean isLazyLoad = Boolean.valueOf(lazyLoad);
	    				String storeType = element.attributeValue(XML_NODE_ATTRIBUTE_STORETYPE);
	    				BaseCodeElement baseCode = new BaseCodeElement();
	    				baseCode.setName(baseCodeName);
	    				baseCode.setDaoTaskName(element.attributeValue(XML_NODE_ATTRIBUTE_DAOTASKNAME));
	    				baseCode.setLazyLoad(isLazyLoad);
	    				// A blank storeType falls back to STORETYPE_DEFAULT, so every element
	    				// carries a store type.
	    				baseCode.setStoreType(StringUtil.isNullString(storeType) ? BaseCodeConstants.STORETYPE_DEFAULT : storeType);
	    				baseCode.setLazyDaoTaskName(element.attributeValue(XML_NODE_ATTRIBUTE_LAZYDAOTASKNAME));
	    				baseCode.setCacheKey(element.attributeValue(XML_NODE_ATTRIBUTE_CACHEKEY));
	    				baseCode.setStructClass(element.attributeValue(XML_NODE_ATTRIBUTE_STRUCTCLASS));
	    				
	    				basecodeConfigMap.put(baseCodeName, baseCode);
	    			}
	    		}
	    		log.debug("BaseCode配置文件：" + configFile.getAbsolutePath() + "，加载成功。");
	    	}
	    	
	    	return true;
    	}
    	catch(MalformedURLException e){
    		log.error("解析BaseCode配置文件出现异常，异常原因：" + e.getMessage(), e);
    		return false;
    	}catch(DocumentException e){
    		log.error("解析BaseCode配置文件出现异常，异常原因：" + e.getMessage(), e);
    		return false;
    	}catch(SAXException e){
    		log.error("解析BaseCode配置文件出现异常，异常原因：" + e.getMessage(), e);
    		return false;
    	}
    }
    
    
    
    /**
     * 加载全部基础数据
     */
    @SuppressWarnings("unchecked")
	public void loadDataAll(){
    	// The keys are the upper-cased names from loadConfig, so they match loadData's exact
    	// lookup. loadData's return value is ignored, so one failing basecode does not stop the
    	// rest from loading.
    	Iterator it = basecodeConfigMap.keySet().iterator();
    	while(it.hasNext()){
    		loadData((String)it.next());
    	}
    }
    
    /**
     * 加载指定BaseCode所对应的数据
     * @param baseCodeName BaseCode名称
     * @return true 加载成功  false 加载失败
     */
	public boolean loadData(String baseCodeName){
		
		// This lookup uses the name exactly as given, with no upper-casing, unlike
		// getBaseCodeElement.
		BaseCodeElement baseCodeElement = basecodeConfigMap.get(baseCodeName);
		if(baseCodeElement == null){
			log.warn("找不到对应BaseCode配置，BaseCodeName：" + baseCodeName);
			return false;
		}
		
		//判断是否为sql查询
		String daoTaskName = baseCodeElement.getDaoTaskName();
		// A non-blank dao-name selects the SQL path. Otherwise the struct class runs, and with
		// neither set the call still succeeds.
		if(!StringUtil.isNullString(daoTaskName)){
			IDAO dao = DAOFactory.getInstance().getDao();
			// The select runs with null parameters.
			DAOResult daoResult = dao.select(daoTaskName, null);
			
			if(daoResult.isSuccess()){
				//保存sql查询结果集元信息
				basecodeMetaMap.put(baseCodeName, daoResult.getSqlResultSetMetaData(0).getColumnNameArray());
				//保存基础数据
				DataSet dataSet = daoResult.toDataSet(0);
				if(dataSet.isEmpty()){
					log.warn("BaseCode：" + baseCodeName + "。加载不到数据，请确认配置是否正确...");
					// An empty result counts as success, but nothing is handed to the store.
					return true;
				}
				//实现存储机制为可配置方式
				BaseCodeStore baseCodeStore = getStoreDataImpl(baseCodeElement.getStoreType());
				if(baseCodeStore == null){
					return false;
				}
				// The store's own result becomes loadData's result.
				return baseCodeStore.storeData(baseCodeName, dataSet.getResultList());
			}
			else{
				log.error("BaseCode：" + baseCodeName + "。加载数据失败，失败原因：" + daoResult.getError());
				return false;
			}
		}
		else{
			return struct(baseCodeElement.getStructClass());
		}
	}
	
	/**
	 * 获取存储机制实现类
	 * @param storeType 存储类型
	 * @return 指定存储类型的实现类实例，找不到storeType对应的实现类则返回默认的实现
	 */
	private static BaseCodeStore getStoreDataImpl(String storeType){
		// Looks up the store by a key made of the interface name, an underscore and the storeType.
		// For example, storeType memory gives
		// cn.com.talvonia.bonde.basecode.store.BaseCodeStore_memory.
		BaseCodeStore codeStore = BondeInterfaceFactory.getInstance().getInterface
		  (BaseCodeStore.class.getName() + "_" + storeType);
		if(codeStore == null){
			//无法识别的BaseCode存储类型，请确认配置是否正确
			log.error("无法识别的BaseCode存储类型，请确认配置是否正确。StoreType：" +storeType + "。"
					+ "默认使用内存方式进行BaseCode存储。");
			// Because of this fallback the method never returns null; an unknown type is logged
			// and served by a new memory store.
			codeStore = new BaseCodeStoreMemory();
		}
		return codeStore;
	}
    
    
	/**
	 * 清空基础数据配置和元信息内容
	 */
	public void unload(){
		// Clears the maps in place, so they stay non-null and loadConfig can run again. Data
		// already handed to stores is not touched here.
		basecodeConfigMap.clear();
		basecodeMetaMap.clear();
	}
	
	/**
	 * 加载指定目录下的BaseCode配置和全部数据
	 * @param filepath 文件路径
	 * @return true 加载成功  false 加载失败
	 */
	public boolean load(String filepath){
		//加载BaseCode配置文件
		boolean result = loadConfig(filepath);
		// A config failure skips data loading. Failures inside loadDataAll do not change the true
		// returned below.
		if(!result){
			return false;
		}
		//加载全部基础数据
		loadDataAll();
		return true;
	}
	
	
    /**
     * 定制基本数据结构化
     * @param structClass 定制的BaseCode结构化类
     * @return 是否成功
     */
	private boolean struct(String structClass){
		// A blank class name counts as success; this is the result for a basecode that has neither
		// dao-name nor structClass.
		if(StringUtil.isNullString(structClass)){
			return true;
		}
		try {
			// The class needs a no-argument constructor and must implement BaseCodeStruct. Any
			// exception, including a failed cast, is logged and gives false.
			Class struct = Class.forName(structClass);
			BaseCodeStruct baseCodeStruct = (BaseCodeStruct)struct.newInstance();
			return baseCodeStruct.struct();
		} catch (Exception e) {
			//结构化BaseCode出现异常，异常信息：
			log.error("结构化BaseCode出现异常，异常信息：" + e.getMessage(), e);
			return false;
		}
	}
	
	
	/**
	 * 根据指定的BaseCodeName从缓存中获取全部BaseCode数据
	 * @param baseCodeName 
	 * @return baseCodeName对应的缓存数据集合，返回null表示找不到与之对应的BaseCode数据
	 */
	public static List getResultList(String baseCodeName){
		// Resolves the element through getBaseCodeElement, which upper-cases the name; an unknown
		// name is logged and gives null.
		BaseCodeElement baseCodeElement = getBaseCodeElement(baseCodeName);
		if(baseCodeElement != null){
			BaseCodeStore baseCodeStore = getStoreDataImpl(baseCodeElement.getStoreType());
			// The name is upper-cased for the store lookup because loadDataAll stores data under
			// the upper-cased keys.
			return baseCodeStore == null ? null : baseCodeStore.getData(baseCodeName.toUpperCase());
		}
		return null;
	}
	
	/**
	 * 根据BaseCodeName获取sql查询结果集元信息
	 * @param baseCodeName BaseCode名称
	 * @return BaseCodeName对应的结果集元信息数组，返回null则表示找不到与之对应的BaseCode
	 */
	public static String[] getDataMeta(String baseCodeName){
		// This lookup uses the exact name with no upper-casing, so the key must match the name
		// loadData received.
		return basecodeMetaMap.get(baseCodeName);
	}
	
	
	/**
	 * 根据指定的BaseCodeName，从缓存中获取对应的一行缓存数据
	 * @param baseCodeName BaseCode名称 
	 * @param code 基础数据key值
	 * @return 基础数据key值对应的一行数据。
	 * 如果baseCodeName无效或找不到与之对应的BaseCode，则返回null
	 */
	public static List getDataList(String baseCodeName, String code){
		BaseCodeElement baseCodeElement = getBaseCodeElement(baseCodeName);
		if(baseCodeElement != null){
			BaseCodeStore baseCodeStore = getStoreDataImpl(baseCodeElement.getStoreType());
			return baseCodeStore == null ? null : baseCodeStore.getData(baseCodeName.toUpperCase(), code);
		}
		return null;
	}
	
	
	/**
	 * 根据指定BaseCodeName和BaseCodeName key值，从缓存中获取BaseCodeName对应的缓存数据第二列的数据
	 * 使用场景：页面下拉框显示属性只要求显示代码对应的名称，而不需要显示全部的基础数据信息
	 * @param baseCodeName BaseCode名称
	 * @param code 基础数据key值
	 * @return 页面下拉框只要求显示代码对应的名称
	 * 如果BaseCodeName无效或找不到与之对应的BaseCode，则返回null
	 */
	public static String getNameByCode(String baseCodeName, String code){
		//参数无效
		if(StringUtil.isNullString(baseCodeName) || StringUtil.isNullString(code)){
			return null;
		}
		//先直接从缓存取值
		List dataList = getDataList(baseCodeName, code);
		if(dataList != null){
			// Column 1 of the matched row is the display name; for example, a row ["01","Beijing"]
			// gives "Beijing".
			return (String)dataList.get(1);
		}
		//判断是否容许懒加载
		if(isLazyLoad(baseCodeName)){
			//懒加载
			BaseCodeManager baseCodeManager = getInstance();
			// Queries the lazy DAO with code as the only parameter, then scans the returned rows
			// for one whose column 0 matches code.
			List resultList = baseCodeManager.loadLazyData(baseCodeName, code);
			if(resultList != null){
				int count = resultList.size();
				for(int i = 0; i < count; i++){
					List dataElement = (List)resultList.get(i);
					//根据key值获取
					if(code.equals(String.valueOf(dataElement.get(0)))){
						return (String)dataElement.get(1);
					}
				}
			}
		}
		return null;
	}
	

	/**
	 * 判断该基础数据是否允许懒加载
	 * @param baseCodeName 基础数据对应的名称
	 * @return true 容许懒加载  false 不容许懒加载
	 */
	public static boolean isLazyLoad(String baseCodeName){
		BaseCodeElement baseCodeElement = getBaseCodeElement(baseCodeName);
		if(baseCodeElement != null){
			/**
			 * 当前懒加载机制只有使用内存存储方式的BaseCode才容许懒加载
			 */
			return baseCodeElement.isLazyLoad() && "memory".equals(baseCodeElement.getStoreType());
		}
		return false;
	}
	
	/**
	 * 根据baseCode名获取basecode配置对象
	 * @param baseCodeName BaseCode名称
	 * @return BaseCodeElement 对象
	 */
	public static BaseCodeElement getBaseCodeElement(String baseCodeName){
		// baseCodeName must be non-null because it is upper-cased before the lookup.
		BaseCodeElement baseCodeElement = basecodeConfigMap.get(baseCodeName.toUpperCase());
		if(baseCodeElement == null){
			//无法识别的BaseCode：找不到BaseCode配置信息
			log.error("无法识别的BaseCode：找不到BaseCode配置信息。BaseCodeName:" + baseCodeName.toUpperCase());
			return null;
		}
		return baseCodeElement;
	}

	
	/**
	 * 懒加载数据
	 * @param baseCodeName BaseCodeName
	 * @param params 页面传入的变长参数（基础数据key值列表）
	 * @return 懒加载
	 */
	public List loadLazyData(String baseCodeName, String... params){
		BaseCodeElement baseCodeElement = getBaseCodeElement(baseCodeName);
		if(baseCodeElement != null){
			String lazyDaoTaskName = baseCodeElement.getLazyDaoTaskName();
			if(!StringUtil.isNullString(lazyDaoTaskName)){
				//获取查询参数
				DAOParamGenerator paramGenerator = new DAOParamGenerator();
				// Each key is added through addFirstSqlParam in argument order; an empty varargs
				// array adds nothing.
				if(params != null){
					int count = params.length;
					for(int i = 0; i < count; i++){
						paramGenerator.addFirstSqlParam(params[i]);
					}
				}
				//查询数据
				IDAO dao = DAOFactory.getInstance().getDao();
				DAOResult daoResult = dao.select(lazyDaoTaskName, paramGenerator.getDAOParam());
				if(daoResult.isSuccess()){
					//保存懒加载数据
					DataSet dataSet = daoResult.toDataSet(0);
					List resultList = dataSet.getResultList();
					BaseCodeStore baseCodeStore = getStoreDataImpl(baseCodeElement.getStoreType());
					if(baseCodeStore != null){
						// Lazy rows go to the store's lazy-data path under the upper-cased name.
						baseCodeStore.storeLazyData(baseCodeName.toUpperCase(), resultList);
					}
					// The rows are returned whether or not they were stored; a failed query is
					// logged and falls through to null.
					return resultList;
				}
				else{
					//懒加载BaseCode失败，失败原因：
					log.error("懒加载BaseCode失败，失败原因：" + daoResult.getError());
				}
			}
		}
		return null;
	}
	

    /**
     * 获取基础数据配置对象map
     * @return basecodeConfigMap
     */
    public Map<String,BaseCodeElement> getBasecodeConfigMap(){
		// Returns the live shared map, so any change a caller makes affects every later lookup.
		return basecodeConfigMap;
	}
}
