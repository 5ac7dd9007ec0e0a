/*
 * Serializable bean that groups global settings for a monitor timer, a recoup timer, and a message
 * queue with its worker thread count. Each field is only stored and returned, with no parsing or
 * range checks here.
 */
package cn.com.talvonia.bonde.access.config;

import java.io.Serializable;

public class AccessXmlConfig implements Serializable {

	/**
	 * The fixed id lets serialized instances still read back after compatible field changes;
	 * changing it makes older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -5239396795271310722L;

	/**
	 * Timer and fire types are kept as raw strings, so this class accepts any text, not only the
	 * digit-string codes.
	 */
	private String monitorFireType;
	private String monitorTimerType;
	private long monitorScheduleInterval;
	private String recoupTimerType;
	private long recoupScheduleInterval;
	/**
	 * A long, unlike the int capacity and thread count below.
	 */
	private long recoupQueryNum;
	private int messageCapacity;
	private int messageThreadNum;

	public String getMonitorFireType() {
		return monitorFireType;
	}

	public void setMonitorFireType(String monitorFireType) {
		this.monitorFireType = monitorFireType;
	}

	public String getMonitorTimerType() {
		return monitorTimerType;
	}

	public void setMonitorTimerType(String monitorTimerType) {
		this.monitorTimerType = monitorTimerType;
	}

	public long getMonitorScheduleInterval() {
		return monitorScheduleInterval;
	}

	public void setMonitorScheduleInterval(long monitorScheduleInterval) {
		this.monitorScheduleInterval = monitorScheduleInterval;
	}

	public String getRecoupTimerType() {
		return recoupTimerType;
	}

	public void setRecoupTimerType(String recoupTimerType) {
		this.recoupTimerType = recoupTimerType;
	}

	public long getRecoupScheduleInterval() {
		return recoupScheduleInterval;
	}

	public void setRecoupScheduleInterval(long recoupScheduleInterval) {
		this.recoupScheduleInterval = recoupScheduleInterval;
	}

	public long getRecoupQueryNum() {
		return recoupQueryNum;
	}

	public void setRecoupQueryNum(long recoupQueryNum) {
		this.recoupQueryNum = recoupQueryNum;
	}

	public int getMessageCapacity() {
		return messageCapacity;
	}

	public void setMessageCapacity(int messageCapacity) {
		this.messageCapacity = messageCapacity;
	}

	public int getMessageThreadNum() {
		return messageThreadNum;
	}

	public void setMessageThreadNum(int messageThreadNum) {
		this.messageThreadNum = messageThreadNum;
	}

}
