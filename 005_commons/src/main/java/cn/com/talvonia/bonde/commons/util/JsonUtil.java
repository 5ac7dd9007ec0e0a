/*
 * Thin static wrappers over fastjson that turn JSON text into beans, maps, lists and arrays, and
 * turn objects back into JSON text.
 */
package cn.com.talvonia.bonde.commons.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class JsonUtil {


	public static <T> T getObjectForJsonString(String jsonString, Class<T> pojoClass) {
		return JSONObject.parseObject(jsonString, pojoClass);
	}

	/**
	 * The parsed JSONObject is returned directly, since it implements Map.
	 */
	public static Map getMapForJson(String jsonString) {
		return JSONObject.parseObject(jsonString);
	}

	/**
	 * Elements are returned as fastjson parsed them, so nested objects stay JSON objects rather
	 * than beans.
	 */
	public static Object[] getObjectArrayForJson(String jsonString) {
		JSONArray jsonArray = JSONArray.parseArray(jsonString);
		return jsonArray.toArray();
	}

	public static <T> List<T> getListForJson(String jsonString, Class<T> pojoClass) {
		return JSONArray.parseArray(jsonString, pojoClass);
	}

	public static String[] getStringArrayForJson(String jsonString) {
		JSONArray jsonArray = JSONArray.parseArray(jsonString);
		String[] stringArray = new String[jsonArray.size()];
		for (int i = 0; i < jsonArray.size(); i++) {
			// Each element is converted to its string form, so [1,"a"] gives {"1","a"}.
			stringArray[i] = jsonArray.getString(i);
		}

		return stringArray;
	}

	/*
	 * 返回对象的JSON字符串
	 */
	public static String getJsonStringForJavaPOJO(Object javaObj) {
		// List input is serialized through JSONArray, and any other object through JSONObject.
		if(javaObj instanceof List){
			return JSONArray.toJSONString(javaObj);
		}else{
			return JSONObject.toJSONString(javaObj);
		}
	}

	public static String getJsonStringForJavaArray(Object[] javaObjs) {
		return JSONArray.toJSONString(javaObjs);
	}

	public static String getJsonStringForList(List javaObjs) {
		return JSONArray.toJSONString(javaObjs);
	}
}
