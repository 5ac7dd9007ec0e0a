/*
 * Holds a target URL and the form parameters for one POST request.
 */
package cn.com.talvonia.bonde.commons.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP请求地址与表单参数
 */
public class HttpParams {

	private final String url;

	/**
	 * Insertion order is kept so the body lists parameters as added; adding a name again replaces
	 * its value in place.
	 */
	private final Map<String, String> requestParams = new LinkedHashMap<String, String>();

	public HttpParams(String url) {
		this.url = url;
	}

	public void addRequestParam(String name, String value) {
		requestParams.put(name, value);
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getRequestParams() {
		return requestParams;
	}
}
