/*
 * Tree node describing something to compress: either a file with an open InputStream or a
 * directory holding child nodes in subVO. load builds such a tree from disk, opening a
 * FileInputStream for every file it finds, while createFileVO, createDirectoryVO and addVO build
 * one by hand. compressDir defaults to true and is changed only through createDirectoryVO or
 * setCompressDir.
 */
package cn.com.talvonia.bonde.zip.vo;

import cn.com.talvonia.bonde.zip.exception.ZipException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InputStreamVO {
	private static Log log = LogFactory.getLog(InputStreamVO.class);
	//是否是目录
	private boolean directory;
	//是否需要压缩目录
	private boolean compressDir = true;
	//文件名
	private String fileName;
	//文件内容
	private InputStream inputStream;
	//子文件
	private List<InputStreamVO> subVO = new ArrayList<>();
	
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
	public InputStream getInputStream() {
		return inputStream;
	}
	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	
	public List<InputStreamVO> getSubVO() {
		return subVO;
	}
	public void setSubVO(List<InputStreamVO> subVO) {
		this.subVO = subVO;
	}
	
	
	public static InputStreamVO load(String filePath)throws ZipException{
		File srcFile = new File(filePath);
		InputStreamVO fileVO = new InputStreamVO();
		// A directory gets children but no stream; a file gets a stream and keeps an empty child
		// list.
		if (srcFile.isDirectory()) {
			fileVO.setDirectory(true);
			fileVO.setSubVO(getSubfile(srcFile));
		}else{
			fileVO.setDirectory(false);
			try {
				fileVO.setInputStream(new FileInputStream(srcFile));
			} catch (FileNotFoundException e) {
				log.error("文件"+filePath+"没找到，请检查",e);
				throw new ZipException("文件"+filePath+"没找到，请检查",e);
			}
		}
		// Only the last path element is stored, so a loaded root keeps its own name but not its
		// parent path.
		fileVO.setFileName(srcFile.getName());
		return fileVO;
	}
	
	/**
	 * Appends each given node in order and marks this node a directory, even if it was built as a
	 * file; returning this lets calls chain, as in main.
	 */
	public InputStreamVO addVO(InputStreamVO ...vos){
		for(InputStreamVO vo :vos){
			this.getSubVO().add(vo);
		}
		this.setDirectory(true);
		return this;
	}
	
	public static InputStreamVO createFileVO(String fileName,InputStream inputStream){
		InputStreamVO newvo  = new InputStreamVO();
		newvo.setInputStream(inputStream);
		newvo.setFileName(fileName);
		newvo.setDirectory(false);
		return newvo;
	}
	
	/**
	 * Only the first flag is read; with none given, compressDir is true, the same as the field
	 * default.
	 */
	public static InputStreamVO createDirectoryVO(String fileName,boolean... isCompressDir){
		InputStreamVO newvo  = new InputStreamVO();
		newvo.setFileName(fileName);
		newvo.setDirectory(true);
		if(isCompressDir!=null&&isCompressDir.length!=0){
			newvo.setCompressDir(isCompressDir[0]);
		}else {
			newvo.setCompressDir(true);
		}
		return newvo;
	}
	
	/**
	 * Does what load does for each child of file, recursing into subdirectories, so the result
	 * covers the whole tree below it; any file that cannot be opened aborts the build with
	 * ZipException.
	 */
	private static List<InputStreamVO> getSubfile(File file)throws ZipException{
    	File[] subFiles = file.listFiles();
    	List<InputStreamVO> subFile = new ArrayList<>();
    	for(int i=0;i<subFiles.length;i++){
    		  InputStreamVO fileVO = new InputStreamVO();
    		if (subFiles[i].isDirectory()) {
    			fileVO.setDirectory(true);
    			fileVO.setSubVO(getSubfile(subFiles[i]));
			}else{
				fileVO.setDirectory(false);
				try {
					fileVO.setInputStream(new FileInputStream(subFiles[i]));
				} catch (FileNotFoundException e) {
					log.error("文件"+subFiles[i].getName()+"没找到，请检查",e);
					throw new ZipException("文件"+subFiles[i].getName()+"没找到，请检查",e);
				}
			}
    		// Children are named by their own name only, not by a path relative to the root.
    		fileVO.setFileName(subFiles[i].getName());
  	      subFile.add(fileVO);
    	}
		return subFile;
    }
	
	/**
	 * Builds by hand a tree named D:/test containing a.txt, b.txt and a www directory holding
	 * c.txt; here names keep the full path given, unlike nodes made by load.
	 */
	public static void main(String[] args) throws ZipException, FileNotFoundException {
    	InputStreamVO testVO = createDirectoryVO("D:/test");
    	InputStreamVO aVO = createFileVO("D:/a.txt", new FileInputStream("D:/a.txt"));
       	InputStreamVO bVO = createFileVO("E:/b.txt", new FileInputStream("E:/b.txt"));
       	InputStreamVO wwwVO = createDirectoryVO("E:/www");
       	InputStreamVO cVO = createFileVO("E:/www/c.txt", new FileInputStream("E:/www/c.txt"));
    	wwwVO.addVO(cVO);
     	testVO.addVO(aVO).addVO(bVO).addVO(wwwVO);
	}
	public boolean isCompressDir() {
		return compressDir;
	}
	public void setCompressDir(boolean compressDir) {
		this.compressDir = compressDir;
	}
	
	
}
