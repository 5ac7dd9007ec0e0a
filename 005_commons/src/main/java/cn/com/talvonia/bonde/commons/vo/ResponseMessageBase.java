/*
 * Base response holding a code, a message, a transaction number, a protocol tag, a list of
 * BusinessMessage contexts and a lazily created result map. protocol has no setter here; it is set
 * by the Gt3, Nf and Zs5 subclass constructors.
 */
package cn.com.talvonia.bonde.commons.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseMessageBase implements IResponseMessage, Serializable {

	private static final long serialVersionUID = 1426899379466666756L;
	protected String code;
	protected String message;
	protected List<BusinessMessage> contexts;
	protected String jylsh;
	protected String protocol;
	private Map<String, Object> resultMap;

	@Override
	public void addResult(String key, Object result) {
		if(this.resultMap == null) {
			this.resultMap = new HashMap<String, Object>();
		}
		this.resultMap.put(key, result);
	}

	@Override
	public Object getResult(String key) {
		// Reads without creating the map, so any key gives null before the first addResult.
		if(resultMap == null) {
			return null;
		}
		return resultMap.get(key);
	}

	@Override
	public Map<String, Object> getResultMap() {
		if(resultMap == null) {
			resultMap = new HashMap<String, Object>();
		}
		return resultMap;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public void setMessage(String msg) {
		this.message = msg;
	}

	@Override
	public String getJylsh() {
		return jylsh;
	}

	@Override
	public void setJylsh(String jylsh) {
		this.jylsh = jylsh;
	}

	@Override
	public List<BusinessMessage> getContexts() {
		// Unlike getResultMap, this may return null: contexts exist only after setContext or
		// setContexts.
		return contexts;
	}

	@Override
	public void setContexts(List<BusinessMessage> context) {
		this.contexts = context;
	}

	@Override
	public String getContext() {
		if (contexts != null && contexts.size() > 0) {
			BusinessMessage bm = contexts.get(0);
			return bm.getContent();
		}
		return null;
	}

	@Override
	public void setContext(String value) {
		if (this.contexts == null) {
			contexts = new ArrayList<BusinessMessage>();
		}
		// Each call appends rather than replaces, passing size+1 as the first argument: the first
		// call gives "1" and the second "2". getContext still returns only the first entry's
		// content.
		BusinessMessage bm = new BusinessMessage(String.valueOf(contexts.size() + 1), value);
		contexts.add(bm);
	}

	@Override
	public String getProtocol() {
		return this.protocol;
	}

}
