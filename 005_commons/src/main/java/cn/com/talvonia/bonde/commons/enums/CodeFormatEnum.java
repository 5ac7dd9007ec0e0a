/*
 * Each constant carries a fixed string code, from "-1" to "2", exposed through dm or getDm.
 */
package cn.com.talvonia.bonde.commons.enums;

public enum CodeFormatEnum {

	TY("-1"),
	
	GT3("0"), 
	
	ZS5("1"),
	
	NF("2"); 
	
	public String dm;
	
	private CodeFormatEnum(String code) {
		this.dm = code;
	}

	/**
	 * @return the dm
	 */
	public String getDm() {
		return dm;
	}
}
