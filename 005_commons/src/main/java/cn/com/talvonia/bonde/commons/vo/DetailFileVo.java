/*
 * Serializable pair of a detail file name and its bytes, both fixed at construction with no
 * setters. The byte array is stored and returned by reference.
 */
package cn.com.talvonia.bonde.commons.vo;

import java.io.Serializable;

/**
 * 明细文件：文件名与内容
 */
public class DetailFileVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;

	private byte[] content;

	public DetailFileVo(String fileName, byte[] content) {
		this.fileName = fileName;
		this.content = content;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getContent() {
		return content;
	}
}
