/*
 * Converts a tree of byte-array file records into a matching tree of stream records, recursing
 * into directories and adding each file's byte length to a per-instance total. closeInputStream
 * walks a stream tree the same way and closes each file's stream.
 */
package cn.com.talvonia.bonde.zip.client;

import cn.com.talvonia.bonde.zip.vo.ByteArrayDataVO;
import cn.com.talvonia.bonde.zip.vo.InputStreamVO;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZipClientHelper {
	private static Log log = LogFactory.getLog(ZipClientHelper.class);
	/**
	 * Nothing resets this total, so repeated combineVo calls on one helper keep adding to it.
	 */
	private long size = 0;
	
	public List<InputStreamVO> combineVo(ByteArrayDataVO vo){
		List<ByteArrayDataVO> subFiles = vo.getSubFiles();
		List<InputStreamVO> subFile = new ArrayList<InputStreamVO>();
		for (int i = 0; i < subFiles.size(); i++) {
			InputStreamVO fileVO = new InputStreamVO();
			if(subFiles.get(i).isDir()){
				fileVO.setDirectory(true);
				fileVO.setSubVO(combineVo(subFiles.get(i)));//递归调用
			}else{
				fileVO.setDirectory(false);
				fileVO.setInputStream(new ByteArrayInputStream(subFiles.get(i).getContent()));
				// Files of 3 and 5 bytes raise size by 8.
				size += subFiles.get(i).getContent().length;
			}
			fileVO.setFileName(subFiles.get(i).getFileName());
			subFile.add(fileVO);
		}
		return subFile;
	}
	
	public void closeInputStream(InputStreamVO vo){
		// Only the children are closed, not the root's own stream.
		List<InputStreamVO> subFiles = vo.getSubVO();
		for (int i = 0; i < subFiles.size(); i++) {
			if(subFiles.get(i).isDirectory()){
				closeInputStream(subFiles.get(i));//递归调用
			}else{
				try {
					subFiles.get(i).getInputStream().close();
				} catch (IOException e) {
					// Logs and carries on, so the remaining streams still get closed.
					log.error("关闭IOException时出现IOException异常",e);
				}
			}
		}
	}
	
	public long getSize() {
		return size;
	}
}
