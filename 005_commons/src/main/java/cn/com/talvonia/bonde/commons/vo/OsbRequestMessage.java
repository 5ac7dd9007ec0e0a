/*
 * Adds a file name, file path, business ID and two batch counters to the inherited request fields.
 * Every member is a plain get/set pair with no checks, so the strings stay null and the counters
 * stay 0 until set.
 */
package cn.com.talvonia.bonde.commons.vo;

/**
 * OSB总线请求消息：纳税人信息同NF请求，另有文件与批次信息
 */
public class OsbRequestMessage extends NfRequestMessage {

	private static final long serialVersionUID = 1L;
	private String fileName;
	private String filePath;
	private String bizId;
	/**
	 * Nothing enforces that currentBatch stays within totalBatch; callers set both independently.
	 */
	private int totalBatch;
	private int currentBatch;
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setBizId(String bizId) {
		this.bizId = bizId;
	}
	public void setTotalBatch(int totalBatch) {
		this.totalBatch = totalBatch;
	}
	public void setCurrentBatch(int currentBatch) {
		this.currentBatch = currentBatch;
	}
	public String getFileName() {
		return fileName;
	}
	public String getFilePath() {
		return filePath;
	}
	public String getBizId() {
		return bizId;
	}
	public int getTotalBatch() {
		return totalBatch;
	}
	public int getCurrentBatch() {
		return currentBatch;
	}
}
