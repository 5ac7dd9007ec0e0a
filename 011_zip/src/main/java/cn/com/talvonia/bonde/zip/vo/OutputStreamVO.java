/*
 * Holds one extracted archive entry, either a file or a directory, with its content stream and its
 * child entries, so that nested entries form a tree through subVO.
 */
package cn.com.talvonia.bonde.zip.vo;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 解压结果：文件或目录，文件内容在输出流中（解压到内存时为ByteArrayOutputStream）
 */
public class OutputStreamVO {
	//是否是目录
	private boolean directory;
	//文件名
	private String fileName;
	//文件内容
	private OutputStream outputStream;
	//子文件
	private List<OutputStreamVO> subVO = new ArrayList<>();
	//压缩包中是否带根目录
	private boolean hasRootDir;

	public boolean isDirectory() {
		return directory;
	}
	public void setDirectory(boolean directory) {
		this.directory = directory;
	}

	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public OutputStream getOutputStream() {
		return outputStream;
	}
	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	/**
	 * Returns the live list, so callers add children to it in place; it starts empty rather than
	 * null, and is only null if setSubVO is given null.
	 */
	public List<OutputStreamVO> getSubVO() {
		return subVO;
	}
	/**
	 * Replaces the list reference outright, so any list obtained earlier from getSubVO is no
	 * longer the one attached.
	 */
	public void setSubVO(List<OutputStreamVO> subVO) {
		this.subVO = subVO;
	}

	public boolean isHasRootDir() {
		return hasRootDir;
	}
	public void setHasRootDir(boolean hasRootDir) {
		this.hasRootDir = hasRootDir;
	}
}
