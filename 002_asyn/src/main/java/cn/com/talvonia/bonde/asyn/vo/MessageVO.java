/*
 * Serializable carrier for one asynchronous message: its business type, asynchronous mode,
 * candidate queues, the target to invoke, the transaction serial number and the body. Fields are
 * plain mutable properties with no checks, so a sender fills what the route needs.
 */
package cn.com.talvonia.bonde.asyn.vo;

import java.io.Serializable;

/**
 * 异步消息：业务类型、异步方式、目标队列、调用目标、交易流水号与消息体（可能已压缩）
 */
public class MessageVO implements Serializable {

	private static final long serialVersionUID = -7215489329734925385L;

	private String ywlx;

	private String asynType;

	/**
	 * Candidate queue names the message may be sent to.
	 */
	private String[] targetNames;

	private TargetEvent targetEvent;

	private String jylsh;

	/**
	 * Held as Object so a compressed or uncompressed body fits the same field; zip tells which.
	 */
	private Object msgBodyObj;

	/**
	 * When true the body in msgBodyObj is compressed and must be expanded before use.
	 */
	private boolean zip;

	public String getYwlx() {
		return ywlx;
	}

	public void setYwlx(String ywlx) {
		this.ywlx = ywlx;
	}

	public String getAsynType() {
		return asynType;
	}

	public void setAsynType(String asynType) {
		this.asynType = asynType;
	}

	public String[] getTargetNames() {
		return targetNames;
	}

	public void setTargetNames(String[] targetNames) {
		this.targetNames = targetNames;
	}

	public TargetEvent getTargetEvent() {
		return targetEvent;
	}

	public void setTargetEvent(TargetEvent targetEvent) {
		this.targetEvent = targetEvent;
	}

	public String getJylsh() {
		return jylsh;
	}

	public void setJylsh(String jylsh) {
		this.jylsh = jylsh;
	}

	public Object getMsgBodyObj() {
		return msgBodyObj;
	}

	public void setMsgBodyObj(Object msgBodyObj) {
		this.msgBodyObj = msgBodyObj;
	}

	public boolean isZip() {
		return zip;
	}

	public void setZip(boolean zip) {
		this.zip = zip;
	}
}
