package cn.com.talvonia.bonde.commons.enums;

/**
 * @description: 返回码对照表
 */
public enum RtncodeDlEnum {
	/**
	 * @description: 成功
	 */
	SUCCESS("0","成功"),
	
	/**
	 * @description: 安全认证或权限错
	 */
	PERM_WRONG("1","安全认证或权限错"),
	
	/**
	 * @description: 报文错
	 */
	MESSAGE_WRONG("2","报文错"),
	
	/**
	 * @description: 业务系统执行错误
	 */
	BUSINESS_SYSTEM_WRONG("3","业务系统执行错误"),
	
	/**
	 * @description: 系统状态错
	 */
	SYSTEM_STATE_WRONG("8","系统状态错"),
	
	/**
	 * @description: 系统错误
	 */
	SYSTEM_WRONG("9","系统错误"),
	
	/**
	 * @description: 中断错误
	 */
	SUSPEND_WRONG("-1","中断错误")
	;
	
	public String dm;
	public String mc;
	/**
	 * @return the dm
	 */
	public String getDm() {
		return dm;
	}

	/**
	 * @return the mc
	 */
	public String getMc() {
		return mc;
	}

	/**
	 * @param dm, mc 代码和名称
	 */
	private RtncodeDlEnum(String dm, String mc) {
		this.dm = dm;
		this.mc = mc;
	}
}
