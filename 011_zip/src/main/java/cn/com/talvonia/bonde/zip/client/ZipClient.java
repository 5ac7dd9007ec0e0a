/*
 * Adapts file paths, byte arrays and streams to an IZipInterface backend, which does the actual
 * zip work. For compression, each entry point builds an InputStreamVO tree (from a file or
 * directory on disk, from a ByteArrayDataVO, or from raw bytes) and passes it with a target stream
 * to zipInterface.compress. For decompression, it passes an input stream to
 * zipInterface.uncompress. The returned OutputStreamVO tree is then converted into bytes or a
 * ByteArrayDataVO tree. Byte-array entry points reject input larger than LIMIT_BYTEARRAY_SIZE, and
 * the injected interface is the only instance state.
 */
package cn.com.talvonia.bonde.zip.client;

import cn.com.talvonia.bonde.zip.constants.ZipMessageConstants;
import cn.com.talvonia.bonde.zip.exception.ZipException;
import cn.com.talvonia.bonde.zip.interfaces.IZipClient;
import cn.com.talvonia.bonde.zip.interfaces.IZipInterface;
import cn.com.talvonia.bonde.zip.vo.ByteArrayDataVO;
import cn.com.talvonia.bonde.zip.vo.InputStreamVO;
import cn.com.talvonia.bonde.zip.vo.OutputStreamVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZipClient implements IZipClient {
	private static Log log = LogFactory.getLog(ZipClient.class);
	
	/**
	 * All compression and decompression is delegated to this backend, so every public method
	 * depends on it being non-null.
	 */
	private final IZipInterface zipInterface;
	
	public ZipClient(final IZipInterface zipInterface) {
		this.zipInterface = zipInterface;
	}
	
	@Override
	public boolean compress(String inFilePath,String outFilePath, boolean ... isCompressDir)
			throws ZipException {
		File srcFile = new File(inFilePath);
		File zipFile = new File(outFilePath);
		// The source tree is built before the zip file is opened, so every file under a directory
		// already has its FileInputStream open at this point.
		InputStreamVO fileVO = createFileVO(srcFile, isCompressDir);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(zipFile);
		} catch (FileNotFoundException e) {
			ZipClient.log.error("文件" + zipFile + "没有找到，请检查！",e);
			throw new ZipException("文件" + zipFile + "没有找到，请检查！",e);
		}
		// The try/finally closes the zip file whether or not the backend throws.
		try {
			zipInterface.compress(fileVO, fos);
		} finally {
			try {
				if(null != fos){
					fos.close();
				}
			} catch (IOException e) {
				ZipClient.log.error("关闭FileOutputStream时出现IOException异常！",e);
				throw new ZipException("关闭FileOutputStream时出现IOException异常！",e);
			}
		}
		return true;
	}
	
	@Override
	public byte[] compress(ByteArrayDataVO vo) throws ZipException {
		long size = 0;
		// The helper is created per call because it accumulates the total size while combineVo
		// walks the tree.
		ZipClientHelper helper = new ZipClientHelper();
		InputStreamVO fileVO = new InputStreamVO();
		if(vo.isDir()){
			fileVO.setDirectory(true);
			fileVO.setSubVO(helper.combineVo(vo));
			// getSize is read only after combineVo has run, because that walk is what fills in the
			// total.
			size = helper.getSize();
		}else{
			fileVO.setDirectory(false);
			fileVO.setInputStream(new ByteArrayInputStream(vo.getContent()));
			if(null != vo.getContent()){
				size = vo.getContent().length;
			}
		}
		fileVO.setFileName(vo.getFileName());
		fileVO.setCompressDir(vo.isCompressDir());
		// 100M limit
		if(LIMIT_BYTEARRAY_SIZE < size){
			helper.closeInputStream(fileVO);
			ZipClient.log.error("传入的字节大小不能超过100M");
			throw new ZipException(ZipMessageConstants.OVER_ZIP_LIMIT_SIZE_EXCEPTION,"传入的字节大小不能超过100M");
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		zipInterface.compress(fileVO, bos);
		byte[] outData = bos.toByteArray();
		try {
			bos.close();
			return outData;
		} catch (IOException e) {
			ZipClient.log.error("关闭ByteArrayOutputStream时出现IOException异常！",e);
			throw new ZipException("关闭ByteArrayOutputStream时出现IOException异常！",e);
		}
	}
	
	/**
	 * 调压缩方法
	 * @param inData 要压缩的流
	 * @return 压缩后的流
	 * @throws ZipException
	 */
	@Override
	public byte[] compress(byte[] inData)throws ZipException  {
		// The null check comes first so that inData.length below cannot fail.
		if(null == inData){
			ZipClient.log.error("compress方法的输入参数inData为null");
			throw new ZipException("参数inData为null");
		}
		InputStreamVO fileVO = new InputStreamVO();
		fileVO.setInputStream(new ByteArrayInputStream(inData));
		if(LIMIT_BYTEARRAY_SIZE < inData.length){
			ZipClient.log.error("传入的字节大小不能超过100M");
			throw new ZipException(ZipMessageConstants.OVER_ZIP_LIMIT_SIZE_EXCEPTION,"传入的字节大小不能超过100M");
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		zipInterface.compress(fileVO, bos);
		byte[] outData = bos.toByteArray();
		try {
			bos.close();
			return outData;
		} catch (IOException e) {
			ZipClient.log.error("关闭ByteArrayOutputStream时出现IOException异常！",e);
			throw new ZipException("关闭ByteArrayOutputStream时出现IOException异常！",e);
		}
	}
	
	@Override
	public OutputStream compress(InputStreamVO inputStreamVO) throws ZipException {
		// There is no size limit here, and the in-memory stream is returned unclosed with the
		// compressed bytes in it.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		zipInterface.compress(inputStreamVO, bos);
		return bos;
	}

	@Override
	public boolean uncompress(String inFilePath,String outFilePath) throws ZipException  {
		File zipFile = new File(inFilePath);
		try {
			// The extraction target is passed as a path string, so writing the entries to disk is
			// left to the backend.
			zipInterface.uncompress(new FileInputStream(zipFile), outFilePath);
		} catch (FileNotFoundException e) {
			ZipClient.log.error("文件" + zipFile + "没有找到，请检查！",e);
			throw new ZipException("文件" + zipFile + "没有找到，请检查！",e);
		}
		return true;			
	}
	
	/**
	 * 解压：解压后文件名返回给调用者
	 * @param inData 要解压的流
	 * @return 解压后的流
	 * @throws ZipException
	 */

	@Override
	public ByteArrayDataVO uncompressToVO(byte[] inData) throws ZipException {
		if(null == inData){
			ZipClient.log.error("uncompressToVO方法的输入参数inData为null");
			throw new ZipException("参数inData为null");
		}
		if(LIMIT_BYTEARRAY_SIZE < inData.length){
			ZipClient.log.error("传入的字节大小不能超过100M");
			throw new ZipException(ZipMessageConstants.OVER_ZIP_LIMIT_SIZE_EXCEPTION,"传入的字节大小不能超过100M");
		}
		// A null output path makes the backend return entries in memory, and the casts below
		// require each one to be a ByteArrayOutputStream.
		OutputStreamVO vo = zipInterface.uncompress(new ByteArrayInputStream(inData), null);
		ByteArrayDataVO fileVO = new ByteArrayDataVO();
		if(vo.isDirectory()){
			fileVO.setDir(true);
			fileVO.setSubFiles(combineVo(vo));
		}else{
			fileVO.setDir(false);
			fileVO.setContent(((ByteArrayOutputStream) vo.getOutputStream()).toByteArray());
		}
		fileVO.setFileName(vo.getFileName());
		// The root-directory flag from the archive is copied onto the result only at the top
		// level, since combineVo does not set it on children.
		fileVO.setCompressDir(vo.isHasRootDir());
		return fileVO;
	}
	
	@Override
	public byte[] uncompressToByte(byte[] inData) throws ZipException {
		if(null == inData){
			ZipClient.log.error("uncompressToByte方法的输入参数inData为null");
			throw new ZipException("参数inData为null");
		}
		if(LIMIT_BYTEARRAY_SIZE < inData.length){
			ZipClient.log.error("传入的字节大小不能超过100M");
			throw new ZipException(ZipMessageConstants.OVER_ZIP_LIMIT_SIZE_EXCEPTION,"传入的字节大小不能超过100M");
		}
		OutputStreamVO vo = zipInterface.uncompress(new ByteArrayInputStream(inData), null);
		// With no sub-entries, the root's own bytes are returned; otherwise only the first
		// sub-entry is returned. For example, an archive holding a.txt and b.txt yields just the
		// bytes of whichever entry is first in getSubVO.
		return ((ByteArrayOutputStream)(vo.getSubVO().isEmpty() ? vo : vo.getSubVO().get(0)).getOutputStream()).toByteArray();
	}
	

	@Override
	public OutputStreamVO uncompress(InputStream inputStream)
			throws ZipException {
		return zipInterface.uncompress(inputStream, null);
	}
	
	/**
	 * Recursively mirrors an OutputStreamVO tree into ByteArrayDataVO nodes, keeping the name,
	 * directory flag and, for files, the buffered bytes.
	 */
	private List<ByteArrayDataVO> combineVo(OutputStreamVO vo){
		List<OutputStreamVO> subFiles = vo.getSubVO();
		List<ByteArrayDataVO> subFile = new ArrayList<ByteArrayDataVO>();
		for (int i = 0; i < subFiles.size(); i++) {
			ByteArrayDataVO fileVO = new ByteArrayDataVO();
			if(subFiles.get(i).isDirectory()){
				fileVO.setDir(true);
				fileVO.setSubFiles(combineVo(subFiles.get(i)));//递归调用
			}else{
				fileVO.setDir(false);
				fileVO.setContent(((ByteArrayOutputStream) subFiles.get(i).getOutputStream()).toByteArray());
			}
			fileVO.setFileName(subFiles.get(i).getFileName());
			subFile.add(fileVO);
		}
		return subFile;
	}

	/**
	 * Only the first varargs flag is read, and only for directories. compressDir is set to false
	 * when that flag is false; otherwise the InputStreamVO default is left as it is.
	 */
	private InputStreamVO createFileVO(File srcFile, boolean ... isCompressDir) throws ZipException{
		InputStreamVO fileVO = new InputStreamVO();
		try {
			if(srcFile.isDirectory()){
				if(null != isCompressDir && 0 < isCompressDir.length && !isCompressDir[0]){
					fileVO.setCompressDir(false);
				}
				fileVO.setDirectory(true);
				fileVO.setSubVO(getSubfile(srcFile));
			}else{
				fileVO.setDirectory(false);
				fileVO.setInputStream(new FileInputStream(srcFile));
			}
			fileVO.setFileName(srcFile.getName());
			return fileVO;
		} catch (FileNotFoundException e) {
			ZipClient.log.error("文件" + srcFile + "没有找到，请检查！",e);
			throw new ZipException("文件" + srcFile + "没有找到，请检查！",e);
		}
	}
	
	private List<InputStreamVO> getSubfile(File file) throws ZipException{
		File[] subFiles = file.listFiles();
		List<InputStreamVO> subFile = new ArrayList<InputStreamVO>();
		// i is declared outside the loop so the catch block can name the file that failed to open.
		int i = 0;
		try {
			// Entries are taken in the order listFiles returns them, and each subdirectory is
			// expanded by recursion before its siblings.
			for (; i < subFiles.length; i++) {
				InputStreamVO fileVO = new InputStreamVO();
				if(subFiles[i].isDirectory()){
					fileVO.setDirectory(true);
					fileVO.setSubVO(getSubfile(subFiles[i]));//递归调用
				}else{
					fileVO.setDirectory(false);
					fileVO.setInputStream(new FileInputStream(subFiles[i]));
				}
				fileVO.setFileName(subFiles[i].getName());
				subFile.add(fileVO);
			}
			return subFile;
		} catch (FileNotFoundException e) {
			ZipClient.log.error("文件" + subFiles[i] + "没有找到，请检查！",e);
			throw new ZipException("文件" + subFiles[i] + "没有找到，请检查！",e);
		}
	}
}
