package cn.com.talvonia.bonde.commons.enums;

/**
 * @description: 返回码小类对照表（大类见RtncodeDlEnum）
 */
public enum RtncodeXlEnum {
	/**
	 * @description: 报文接收成功
	 */
	XML_RECEIVE_SUCCESS("000","报文接收成功"),

	/**
	 * @description: 系统状态：未分类错误
	 */
	SYSTEM_STATE_WFLCW("899","未分类错误")
	;
	
	public String dm;
	public String mc;

	/**
	 * @param dm, mc 代码和名称
	 */
	private RtncodeXlEnum(String dm, String mc) {
		this.dm = dm;
		this.mc = mc;
	}
}
