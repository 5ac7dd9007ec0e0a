/*
 * Stores, deletes and reads call records through the insert, delete and select methods inherited
 * from ProjectBaseDAO. Failures are logged, and the caller gets false or an empty list. Reads turn
 * each DataSet row into a RecordCallConfig by reflection. Column labels become map keys. Each
 * declared field of the VO and of its superclasses, up to but not including Object, is set through
 * its setter when a matching non-empty value exists. The value is converted by the field's type,
 * and fields of any other type are logged and left unset.
 */
package cn.com.talvonia.bonde.commons.dao.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdlssoft.baseserver.service.common.DateUtilities;
import cn.com.talvonia.bonde.commons.container.vo.RecordCallConfig;
import cn.com.talvonia.bonde.commons.dao.ICallRecordDao;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CallRecordDaoImpl extends ProjectBaseDAO implements ICallRecordDao {
    
    private static Logger log = Logger.getLogger(CallRecordDaoImpl.class);

    /**
     * Both arguments go straight to the inherited insert. The method returns false after logging
     * the ResultVo message on failure, and true otherwise.
     */
    public boolean insertCallRecord(String interfacename,
                                    String recordcallmethod) {
        ResultVo resultVo = insert(interfacename, recordcallmethod);
        if(!resultVo.isSuccess()) {
            log.error("插入调用记录接口" + interfacename + " method=" + recordcallmethod + "失败，" + resultVo.getMessage());
            return false;
        }
        // The guard skips building the concatenated message when debug logging is off.
        if(log.isDebugEnabled()) {
            log.debug("插入调用记录接口" + interfacename + " method=" + recordcallmethod + "成功");
        }
        return true;
    }

	@SuppressWarnings("rawtypes")
	public boolean deleteCallRecord() {
		ResultVo resultVo = delete();
		if (!resultVo.isSuccess()) {
			log.error("删除调用记录接口失败，" + resultVo.getMessage());
			return false;
		}
		if (log.isDebugEnabled()) {
			log.debug("删除调用记录接口成功");
		}
		return true;
	}
	@SuppressWarnings("unchecked")
	public List<RecordCallConfig> queryCallRecord() {
		ResultVo rvo = select();
		List<RecordCallConfig> recordcalllist =new ArrayList<RecordCallConfig>();
		// A failed select leaves the list empty rather than null, so callers can iterate without a
		// null check.
		if(rvo.isSuccess()) {
			DataSet dataSet = (DataSet)rvo.getValue();
			recordcalllist = buildQueryResult(dataSet, RecordCallConfig.class);
		}
		return recordcalllist;
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> ArrayList<T> buildQueryResult(DataSet dataSet, Class clazz) {
		ArrayList<T> resultlist = new ArrayList<T>();
		while (dataSet.hasNext()) {
			DataRow dataRow = (DataRow) dataSet.next();
			Map onemap = new HashMap();
			for (int i = 0; i < dataRow.getDataList().size(); i++) {
				onemap.put(dataRow.getColumnMetaData(i).getLabel().toLowerCase(), dataRow.getFieldValueByIndex(i));
			}
			Object vo = null;
			try {
				vo = Class.forName(clazz.getName()).newInstance();
			} catch (Exception e) {
				log.error("反射创建VO实例时发生错误！", e);
			}
			castMapToVO(onemap, vo);
			resultlist.add((T) vo);
		}
		return resultlist;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void castMapToVO(Map inMap, Object target) {
		if (target == null)
			return;
		Class clazz = target.getClass();
		Field[] fields = null;
		Object value = null;
		do {
			fields = clazz.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				try {
					String fieldname = fields[i].getName();
					Class[] parameterTypes = new Class[1];
					parameterTypes[0] = fields[i].getType();
					// The setter name is built from the field name, so field interfacename needs
					// setInterfacename taking exactly the field's type. getDeclaredMethod only
					// sees setters declared in the same class as the field. A missing setter
					// throws, which is caught below, and that field is skipped.
					Method method = clazz.getDeclaredMethod(
							"set" + fieldname.substring(0, 1).toUpperCase() + fieldname.substring(1),
							parameterTypes);
					// Matching ignores case and underscores: field recordcallmethod becomes
					// RECORDCALLMETHOD, which matches key "record_call_method" once its
					// underscores are stripped and it is uppercased.
					value = getValueFromMap(fieldname.toUpperCase(), inMap);
					// The value is cast to String. A null or empty value leaves the field at
					// whatever the constructor set.
					if (!StringUtil.isNullString((String) value)) {
						String type = fields[i].getType().getName();
						if ("java.lang.String".equals(type)) {
							Object[] setObject = new Object[] { StringUtil.trim((String) value) };
							method.invoke(target, setObject);
						} else if ("java.util.Date".equals(type)) {
							// Dates must use the yyyy-MM-dd pattern.
							Object[] setObject = new Object[] { DateUtilities.parseDate((String) value, "yyyy-MM-dd") };
							method.invoke(target, setObject);
						} else if ("int".equals(type)) {
							// A non-numeric value such as "abc" throws NumberFormatException. The
							// catch below logs it and moves on to the next field.
							Object[] setObject = new Object[] { Integer.parseInt((String) value) };
							method.invoke(target, setObject);
						} else if ("long".equals(type)) {
							Object[] setObject = new Object[] { Long.parseLong((String) value) };
							method.invoke(target, setObject);
						} else if ("float".equals(type)) {
							Object[] setObject = new Object[] { Float.parseFloat((String) value) };
							method.invoke(target, setObject);
						} else if ("double".equals(type)) {
							Object[] setObject = new Object[] { Double.parseDouble((String) value) };
							method.invoke(target, setObject);
						} else if ("java.lang.Integer".equals(type)) {
							Object[] setObject = new Object[] { Integer.valueOf((String) value) };
							method.invoke(target, setObject);
						} else if ("java.lang.Long".equals(type)) {
							Object[] setObject = new Object[] { Long.valueOf((String) value) };
							method.invoke(target, setObject);
						} else if ("java.lang.Float".equals(type)) {
							Object[] setObject = new Object[] { Float.valueOf((String) value) };
							method.invoke(target, setObject);
						} else if ("java.lang.Double".equals(type)) {
							Object[] setObject = new Object[] { Double.valueOf((String) value) };
							method.invoke(target, setObject);
						} else {
							log.info("类型为：" + type + "的参数未放入VO。");
						}
					}
				} catch (Exception e) {
					log.error("Map转换发生错误！", e);
				}
			}
			// Climbs to the superclass and stops once it is Object, so Object's own fields are
			// never scanned.
			if (Object.class.equals(clazz = clazz.getSuperclass()))
				break;
		} while (true);
	}

	@SuppressWarnings("rawtypes")
	private static Object getValueFromMap(String fieldName, Map map) {
		Iterator iterator = map.keySet().iterator();
		String key = "";
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			if (fieldName.equals(key.replaceAll("_", "").toUpperCase())) {
				return map.get(key);
			}
		}
		return null;
	}
}
