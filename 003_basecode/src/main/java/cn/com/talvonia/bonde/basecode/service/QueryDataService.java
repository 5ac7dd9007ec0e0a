/*
 * Inner service, registered as Bonde.BaseCode.QueryDataService, that reports which BaseCode
 * configurations are currently loaded. It reads the config map from the BaseCodeManager singleton
 * and answers code 9009 when that map is null or empty. Otherwise it answers 0000, with the map's
 * keys as a JSON array string in the context.
 */
package cn.com.talvonia.bonde.basecode.service;

import cn.com.talvonia.bonde.basecode.BaseCodeElement;
import cn.com.talvonia.bonde.basecode.BaseCodeManager;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.HttpResponseMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.sf.json.JSONArray;

import org.apache.log4j.Logger;

@Interface("Bonde.BaseCode.QueryDataService")
public class QueryDataService implements IInnerService {

	private Logger log = Logger.getLogger(QueryDataService.class);

	public IResponseMessage doService(IRequestMessage requestMessage) {
		
		Map<String, BaseCodeElement> basecodeConfigMap = BaseCodeManager.getInstance().getBasecodeConfigMap();
		if(null == basecodeConfigMap || basecodeConfigMap.isEmpty()){
			log.error("未查询到BaseCode相关配置，请检查配置文件。");
			// The request message is never read, so every call gets the same answer for the same
			// loaded map.
			return new HttpResponseMessage("9009", null);
		}
		
		HttpResponseMessage response = new HttpResponseMessage("0000", null);

		List<String> resultList = new ArrayList<String>();
		
		//查询现在BaseCode组件中加载的所有配置，将实际加载的名称列表查询并返回。
		Iterator<Entry<String, BaseCodeElement>> iterator = basecodeConfigMap.entrySet().iterator();
		while(iterator.hasNext()){
			String key = iterator.next().getKey();
			resultList.add(key);
		}
		// Example: keys "sex" and "nation" become ["sex","nation"], in the map's iteration order.
		JSONArray jsob = JSONArray.fromObject(resultList);
		response.setContext(jsob.toString());
		
		return response;
	}

}
