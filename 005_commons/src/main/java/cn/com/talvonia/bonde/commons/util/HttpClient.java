/*
 * Sends form parameters as a URL-encoded UTF-8 POST body and returns the response body decoded as
 * UTF-8. Any status other than 200 throws an exception, and the connection is disconnected in
 * every case.
 */
package cn.com.talvonia.bonde.commons.util;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 以表单方式POST请求，返回应答内容（UTF-8）
 */
public class HttpClient {

	/**
	 * Ten seconds, applied to both connecting and reading.
	 */
	private static final int TIMEOUT = 10000;

	public <T> T doPost(HttpParams params, Class<T> clazz) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.getRequestParams().entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Names and values are encoded separately; a null value is sent as an empty string, so
			// name=.
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(params.getUrl()).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP请求失败，状态码：" + conn.getResponseCode() + "，地址：" + params.getUrl());
			}
			// The result is a String, so the cast succeeds only when clazz is String or a
			// supertype of it.
			return clazz.cast(new String(IOUtil.inputStream2ByteArray(conn.getInputStream()), "UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
