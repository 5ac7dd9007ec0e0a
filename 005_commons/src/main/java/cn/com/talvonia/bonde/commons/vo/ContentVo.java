/*
 * Groups a file name with a list of DetailFileVo entries. The static factory supplies an empty
 * list. The no-arg constructor leaves the list null, and addDetailFileVo creates it on first use.
 */
package cn.com.talvonia.bonde.commons.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>Title: 内容数据包</p>
 */

public class ContentVo implements Serializable {
	private String fileName;
	
	private List<DetailFileVo> detailFileList;
	
	public ContentVo(){
		
	}
	
	/**
	 * Starts with an empty ArrayList, so callers can add entries through getDetailFileList
	 * straight away.
	 */
	public static ContentVo createContentVo(String fileName){
		return new ContentVo(fileName, new ArrayList<DetailFileVo>());
	}
	
	public ContentVo(String fileName,List<DetailFileVo> detailFileList) {
		// The list is stored as given rather than copied, so later changes the caller makes to it
		// show up here.
		this.detailFileList = detailFileList;
		this.fileName = fileName;
	}

	public void addDetailFileVo(DetailFileVo detailFileVo){
		if(detailFileList == null){
			detailFileList = new ArrayList<DetailFileVo>();
		}
		detailFileList.add(detailFileVo);
	}
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public List<DetailFileVo> getDetailFileList() {
		return detailFileList;
	}

	public void setDetailFileList(List<DetailFileVo> detailFileList) {
		this.detailFileList = detailFileList;
	}
	
}
