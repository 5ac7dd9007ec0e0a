/*
 * Request message carrying a sign-data string plus the live HttpServletRequest. Because the
 * request field is transient, it comes back null after deserialization, while SignData survives.
 */
package cn.com.talvonia.bonde.commons.vo;

import javax.servlet.http.HttpServletRequest;

public class HttpRequestMessage extends RequestMessageBase {
	
	private static final long serialVersionUID = -5088402872029382738L;
	private String SignData;
	//HttpServletRequest对象不应该进行序列化
	private transient HttpServletRequest httpRequest;
	
	public String getSignData() {
		return SignData;
	}
	public void setSignData(String signData) {
		SignData = signData;
	}
	public HttpServletRequest getHttpRequest() {
		return httpRequest;
	}
	public void setHttpRequest(HttpServletRequest httpRequest) {
		this.httpRequest = httpRequest;
	}
	
}
