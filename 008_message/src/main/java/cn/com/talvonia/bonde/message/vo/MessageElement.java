/*
 * Holds one message's data in mutable string fields that start empty, plus a list and a map that
 * start as new empty collections; callers fill it through setters and read it back through
 * getters.
 */
package cn.com.talvonia.bonde.message.vo;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageElement {
	
	private String code = "";
	
	private String param = "";
	
	private String style = "";
	
	private ArrayList<String> systemInfo;
	
	private HashMap<String, String> systemMap = new HashMap<String, String>();
	
	private String content = "";
	
	private String cwjb = "";
	
	public MessageElement(){
		systemInfo = new ArrayList<String>();
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public ArrayList<String> getSystemInfo() {
		return systemInfo;
	}

	/**
	 * Replaces the list made in the constructor; passing null makes getSystemInfo return null,
	 * unlike getSystemMap.
	 */
	public void setSystemInfo(ArrayList<String> systemInfo) {
		this.systemInfo = systemInfo;
	}
	
	public HashMap<String, String> getSystemMap() {
		// A null map only comes from setSystemMap(null); the empty map returned here is not
		// stored, so entries put into it are lost.
		if(null == this.systemMap){
			return new HashMap<String, String>();
		}
		return systemMap;
	}

	public void setSystemMap(HashMap<String, String> systemMap) {
		this.systemMap = systemMap;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCwjb() {
		return cwjb;
	}

	public void setCwjb(String cwjb) {
		this.cwjb = cwjb;
	}
}
