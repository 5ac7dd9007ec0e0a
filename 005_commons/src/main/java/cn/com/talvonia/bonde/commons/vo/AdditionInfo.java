package cn.com.talvonia.bonde.commons.vo;

import java.io.Serializable;

/**
 * 
 * <p>Title: 附加信息</p>
 */
public class AdditionInfo implements Serializable {

	private static final long serialVersionUID = -3581173716061166406L;
	/*
	 * 接入IP
	 */
	private String jrip;
	/*
	 * 登记序号
	 */
	private String djxh;
	/*
	 * 用户标识
	 */
	private String yhbs;
	/*
	 * 组织机构代码
	 */
	private String zzjgdm;

	/**
	 *
	 * @return 接入IP
	 */
	public String getJrip() {
		return jrip;
	}

	/**
	 * 接入IP
	 * @param jrip
	 */
	public void setJrip(String jrip) {
		this.jrip = jrip;
	}

	/**
	 * 登记序号
	 * @return
	 */
	public String getDjxh() {
		return djxh;
	}
	/**
	 * 登记序号
	 * @param djxh
	 */
	public void setDjxh(String djxh) {
		this.djxh = djxh;
	}

	/**
	 * 用户标识
	 * @return
	 */
	public String getYhbs() {
		return yhbs;
	}

	/**
	 * 用户标识
	 * @param yhbs
	 */
	public void setYhbs(String yhbs) {
		this.yhbs = yhbs;
	}

	/**
	 * 组织机构代码
	 * @return
	 */
	public String getZzjgdm() {
		return zzjgdm;
	}

	/**
	 * 组织机构代码
	 * @param zzjgdm
	 */
	public void setZzjgdm(String zzjgdm) {
		this.zzjgdm = zzjgdm;
	}

}
