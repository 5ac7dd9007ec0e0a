package cn.com.talvonia.bonde.zip.vo;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.talvonia.bonde.zip.exception.ZipException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tree node: a file holds its bytes in content, and a directory holds children in subFiles.
 */
public class ByteArrayDataVO {
	private static Log log = LogFactory.getLog(ByteArrayDataVO.class);
	/**
	 * compressDir stays false unless set. Only createDirectoryVO defaults it to true, so
	 * directories built by load() keep false.
	 */
	private boolean dir;
	//是否需要压缩文件夹
	private boolean compressDir;
	//文件名称或文件夹名称
	private String fileName;
	
	//文件内容,如果是文件夹则为null
	private byte[] content;
	
	/**
	 * Starts non-null so addVO can append without setSubFiles. setSubFiles replaces the list
	 * reference.
	 */
	private List<ByteArrayDataVO> subFiles = new ArrayList<>(); 
	
	/**
	 * Reads the whole tree into memory at once. fileName keeps only the last path segment. One
	 * missing file aborts the load with ZipException.
	 */
	public static ByteArrayDataVO load(String filePath)throws ZipException{
		File srcFile = new File(filePath);
		ByteArrayDataVO fileVO = new ByteArrayDataVO();
		if (srcFile.isDirectory()) {
			fileVO.setDir(true);
			fileVO.setSubFiles(getSubfile(srcFile));
		}else{
			fileVO.setDir(false);
			try {
				fileVO.setContent(FileUtil.readFileToBytes(new FileInputStream(srcFile)));
			} catch (FileNotFoundException e) {
				log.error("文件"+filePath+"没找到，请检查",e);
				throw new ZipException("文件"+filePath+"没找到，请检查",e);
			}
		}
		fileVO.setFileName(srcFile.getName());
		return fileVO;
	}
	
	/**
	 * Marks this node as a directory even if it was built as a file, and leaves content as it was.
	 * With no arguments it still sets dir.
	 */
	public ByteArrayDataVO addVO(ByteArrayDataVO ...vos){
		for(ByteArrayDataVO vo :vos){
			this.getSubFiles().add(vo);
		}
		this.setDir(true);
		return this;
	}
	
	public static ByteArrayDataVO createFileVO(String fileName,byte[] content){
		ByteArrayDataVO newvo  = new ByteArrayDataVO();
		newvo.setContent(content);
		newvo.setFileName(fileName);
		newvo.setDir(false);
		return newvo;
	}
	
	/**
	 * Only the first flag is read. With no flag, compressDir is true.
	 */
	public static ByteArrayDataVO createDirectoryVO(String fileName,boolean... isCompressDir){
		ByteArrayDataVO newvo  = new ByteArrayDataVO();
		newvo.setFileName(fileName);
		newvo.setDir(true);
		if(isCompressDir!=null&&isCompressDir.length!=0){
			newvo.setCompressDir(isCompressDir[0]);
		}else {
			newvo.setCompressDir(true);
		}
		return newvo;
	}
	
	
	public boolean isDir() {
		return dir;
	}
	public void setDir(boolean dir) {
		this.dir = dir;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public byte[] getContent() {
		return content;
	}
	public void setContent(byte[] content) {
		this.content = content;
	}
	public List<ByteArrayDataVO> getSubFiles() {
		return subFiles;
	}
	public void setSubFiles(List<ByteArrayDataVO> subFiles) {
		this.subFiles = subFiles;
	}
	
	/**
	 * Children follow the order of listFiles, which the platform does not fix.
	 */
	private static List<ByteArrayDataVO> getSubfile(File file)throws ZipException{
    	File[] subFiles = file.listFiles();
    	List<ByteArrayDataVO> subFile = new ArrayList<>();
    	for(int i=0;i<subFiles.length;i++){
    		  ByteArrayDataVO fileVO = new ByteArrayDataVO();
    		if (subFiles[i].isDirectory()) {
    			fileVO.setDir(true);
    			fileVO.setSubFiles(getSubfile(subFiles[i]));
			}else{
				fileVO.setDir(false);
				try {
					fileVO.setContent(FileUtil.readFileToBytes(new FileInputStream(subFiles[i])));
				} catch (FileNotFoundException e) {
					log.error("文件"+subFiles[i].getName()+"没找到，请检查",e);
					throw new ZipException("文件"+subFiles[i].getName()+"没找到，请检查",e);
				}
			}
    		fileVO.setFileName(subFiles[i].getName());
  	      subFile.add(fileVO);
    	}
		return subFile;
    }

	/**
	 * createFileVO stores the name exactly as given, so these nodes carry full paths, unlike
	 * load(). addVO returns this, so the chained calls all add to testVO.
	 */
	public static void main(String[] args) throws ZipException, FileNotFoundException {
    	ByteArrayDataVO testVO = createDirectoryVO("D:/test");
    	ByteArrayDataVO aVO = createFileVO("D:/a.txt", FileUtil.readFileToBytes(new FileInputStream("D:/a.txt")));
    	ByteArrayDataVO bVO =   createFileVO("E:/b.txt", FileUtil.readFileToBytes(new FileInputStream("E:/b.txt")));
    	ByteArrayDataVO wwwVO = createDirectoryVO("E:/www");
    	ByteArrayDataVO cVO = createFileVO("E:/www/c.txt", FileUtil.readFileToBytes(new FileInputStream("E:/www/c.txt")));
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
