/*
 * Two constants, each carrying a code string equal to its own name.
 */
package cn.com.talvonia.bonde.commons.enums;

public enum DbTypeEnum {

	ORA("ORA"),
	
	MYSQL("MYSQL");
	
	public String dm;

	/**
	 * @return the dm
	 */
	public String getDm() {
		return dm;
	}

	private DbTypeEnum(String dm) {
		this.dm = dm;
	}
}
