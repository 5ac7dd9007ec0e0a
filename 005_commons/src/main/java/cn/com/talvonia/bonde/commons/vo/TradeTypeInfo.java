/*
 * Serializable bean of six string fields describing a trade type, with get/set pairs and no other
 * logic.
 */
package cn.com.talvonia.bonde.commons.vo;

import java.io.Serializable;

public class TradeTypeInfo implements Serializable{
	
	private static final long serialVersionUID = -2150855337545745995L;
	
	/**
	 * 9000~9999
	 * 	9000-9300功能类
	 * 	9301-9500业务类
	 * 	9501-9600校验类	
	 * 	9601-9700划款类	
	 * 	9701-9800总分类	
	 * 	9801-9999其他类
	 * 
	 */
	private String jybh;
	private String jymc;
	private String jyms;
	private String jycxfw;
	/**
	 * 交易类型标志位
	 * 	1实时交易
	 * 	2按日期交易
	 */
	private String jylx;
	/**
	 * 是否记录日志(1记录，0不记录)
	 */
	private String jlrz;
	
	public String getJybh() {
		return jybh;
	}
	/**
	 * Stored as given: nothing checks jybh against the 9000–9999 ranges, or jylx and jlrz against
	 * their documented flags.
	 */
	public void setJybh(String jybh) {
		this.jybh = jybh;
	}
	public String getJymc() {
		return jymc;
	}
	public void setJymc(String jymc) {
		this.jymc = jymc;
	}
	public String getJyms() {
		return jyms;
	}
	public void setJyms(String jyms) {
		this.jyms = jyms;
	}
	public String getJycxfw() {
		return jycxfw;
	}
	public void setJycxfw(String jycxfw) {
		this.jycxfw = jycxfw;
	}
	public String getJylx() {
		return jylx;
	}
	public void setJylx(String jylx) {
		this.jylx = jylx;
	}
	/**
	 * The flag is text such as "1" or "0", so checks must compare strings, not numbers.
	 */
	public String getJlrz() {
		return jlrz;
	}
	public void setJlrz(String jlrz) {
		this.jlrz = jlrz;
	}
}
