/*
 * Response message carrying a ContentControlType, with protocol fixed at "2"; Gt3 uses "0" and Zs5
 * uses "1".
 */
package cn.com.talvonia.bonde.commons.vo;

import cn.com.talvonia.bonde.commons.xml.vo.nf.ContentControlType;

public class NfResponseMessage extends ResponseMessageBase {
	
	private static final long serialVersionUID = -7485981893716758405L;
	private ContentControlType contentControlType;

	public NfResponseMessage(){
		super();
		// ResponseMessageBase has no protocol setter, so this constructor is the only place this
		// value comes from.
		this.protocol="2";
	}
	public ContentControlType getContentControlType() {
		return contentControlType;
	}

	public void setContentControlType(ContentControlType contentControlType) {
		this.contentControlType = contentControlType;
	}
	
}
