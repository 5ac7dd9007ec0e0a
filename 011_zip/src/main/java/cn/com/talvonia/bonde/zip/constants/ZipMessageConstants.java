package cn.com.talvonia.bonde.zip.constants;

/**
 * 
 * <p>功能描述： 用于存放异常信息码使用的常量</p>
 * <p>适用范围：  压缩模块业务层异常信息码</p>
 */
public class ZipMessageConstants{
	
	/**
	 * 
	 * <p>GZIP不支持文件夹压缩的异常信息码</p>
	 */
	public static final String GZIP_NOT_SUPPORT_DIR_EXCEPTION = "80408351";
	
	/**
	 * 
	 * <p>BZIP2不支持文件夹压缩的异常信息码</p>
	 */
	public static final String BZIP2_NOT_SUPPORT_DIR_EXCEPTION = "80408352";
	
	/**
	 * 
	 * <p>LZMA不支持文件夹压缩的异常信息码</p>
	 */
	public static final String LZMA_NOT_SUPPORT_DIR_EXCEPTION = "80408353";
	
	/**
	 * 
	 * <p>压缩长度超出限制的异常信息码</p>
	 */
	public static final String OVER_ZIP_LIMIT_SIZE_EXCEPTION = "80408354";
}
