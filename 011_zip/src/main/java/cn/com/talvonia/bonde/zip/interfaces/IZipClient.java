package cn.com.talvonia.bonde.zip.interfaces;

import cn.com.talvonia.bonde.zip.exception.ZipException;
import cn.com.talvonia.bonde.zip.vo.ByteArrayDataVO;
import cn.com.talvonia.bonde.zip.vo.InputStreamVO;
import cn.com.talvonia.bonde.zip.vo.OutputStreamVO;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Client-facing zip operations. Instances come from ZipManager.getZipClient, one per zip type.
 */
public interface IZipClient {
	
	/**
	 * Computed in int arithmetic and then widened to long: 1024*1024*100 = 104,857,600 bytes,
	 * which fits in an int. A multiplier of 2048 or more would overflow before the widening.
	 */
	public static final long LIMIT_BYTEARRAY_SIZE = 1024*1024*100;
	
	/**
	 * 压缩文件或者文件夹
	 * @param srcFilePath 待压缩文件路径
	 * @param zipFilePath 压缩后保存的文件的路径
	 * @return 压缩成功则返回true
	 * @throws ZipException
	 */
	public boolean compress(String srcFilePath,String zipFilePath,boolean... compressDir)throws ZipException;
	
	/**
	 * 压缩byte数组
	 * @param srcByte 被压缩的byte数组
	 * @return
	 * @throws ZipException
	 */
	public byte[] compress(byte[] srcByte)throws ZipException;
	
	/**
	 * 压缩文件数据
	 * @param dataVO 被压缩的文件或文件夹数据
	 * @return
	 * @throws ZipException
	 */
	public byte[] compress(ByteArrayDataVO dataVO)throws ZipException;
	
	/**
	 * 压缩输入流
	 * @param dataVO 被压缩的输入流数据
	 * @return 输出流
	 * @throws ZipException
	 */
	public OutputStream compress(InputStreamVO dataVO)throws ZipException;
	
	/**
	 * 解压缩文件
	 * @param srcFilePath 待解压缩的文件路径
	 * @param targetPath 解压缩至的文件夹
	 * @return 解压成功返回true
	 * @throws ZipException
	 */
	public boolean uncompress(String srcFilePath,String targetPath) throws ZipException;
	
	/**
	 * 解压缩byte数组
	 * @param srcByte 待解压缩的byte数组
	 * @return 解压后的byte数组
	 * @throws ZipException
	 */
	public byte[] uncompressToByte(byte[] srcByte) throws ZipException;
	
	
	/**
	 * 解压缩byte数组
	 * @param srcByte 待解压缩的byte数组
	 * @return 解压后的文件数据
	 * @throws ZipException
	 */
	public ByteArrayDataVO uncompressToVO(byte[] srcByte) throws ZipException;
	
	/**
	 * 解压缩输入流
	 * @param inputStream 待解压缩的输入流
	 * @return 解压后的输出流数据
	 * @throws ZipException
	 */
	public OutputStreamVO uncompress(InputStream inputStream) throws ZipException;
}
