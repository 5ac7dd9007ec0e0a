/*
 * Detects whether a plugin digest string differs from the one stored in digest.properties under a
 * given directory, and rewrites the stored value when it does. isDigestChanged records that file's
 * path in a static field, which deleteDigestFile reads later. Deletion therefore only targets the
 * file from the most recent comparison. File errors are logged and rethrown as
 * PluginPlatBaseException with a code naming the kind of failure.
 */
package cn.com.talvonia.bonde.plugplat.util;

import cn.com.talvonia.bonde.plugplat.commons.C;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述：比较插件信息变化的工具<br>
 * 
 */
public class CompareUtil {
	private static Log log = LogFactory.getLog(CompareUtil.class);
	
	/**
	 * 摘要文件
	 */
	private static String digestFilePath = null;
	/**
	 * 声明属性集对象
	 */
	private static Properties digestPro = null;
	
	/**
	 * 比较插件摘要信息是否有改变
	 * 
	 * @param rootPath 摘要文件的目录
	 * @param newDigest 最新摘要信息
	 * @return true-有改变，false-未改变
	 * @throws PluginPlatBaseException 
	 */
    public static boolean isDigestChanged(String rootPath, String newDigest) throws PluginPlatBaseException {
    	// rootPath is concatenated directly, so it must end with a separator: "/app/plugins/"
    	// gives "/app/plugins/digest.properties".
    	digestFilePath = rootPath + "digest.properties";
    	File file = new File(digestFilePath);
    	if (!file.exists()) {
    		try {
				// An empty file loads as no properties, so the first comparison finds no old
				// digest and reports a change.
				file.createNewFile();
			} catch (IOException e) {
				log.error("新建digest.properties文件出错", e);
				throw new PluginPlatBaseException(C.ERROR_FILE_CREATE_FAILED, "新建digest.properties文件出错");
			}
    	}
    	
        InputStream is = null;
        try {
            /**
             * 获取属性值
             */
            digestPro = new Properties();
            is = new FileInputStream(file);
            digestPro.load(is);
            String oldDigest = digestPro.getProperty(PluginConstants.KEY_PAR_DIGEST);
            // oldDigest is null when the key is absent, and equals then returns false. newDigest
            // must be non-null, since equals is called on it.
            if (newDigest.equals(oldDigest)) {
            	return false;
            } else {
            	/**
            	 * 如果摘要变化，重新写回
            	 */
                digestPro.put(PluginConstants.KEY_PAR_DIGEST, newDigest);
                // The file is written only when the digest differs, so an unchanged digest leaves
                // it untouched.
                OutputStream os = new FileOutputStream(file);
                try {
                	digestPro.store(os, "");
                } finally {
                	os.flush();
                	os.close();
                }
                return true;
            }
         
        } catch (FileNotFoundException e) {
        	log.error("比较插件摘要信息时出错", e);
        	throw new PluginPlatBaseException(C.ERROR_FILE_NOTFOUND, "比较插件摘要信息时出错");
        } catch (IOException e) {
        	log.error("比较插件摘要信息时出错", e);
        	throw new PluginPlatBaseException(C.ERROR_FILE_READ_FAILED, "比较插件摘要信息时出错");
        } finally {
        	// This close runs after any return or throw above. An exception raised here replaces
        	// the earlier return value or exception.
        	try {
        		if(is != null) {
        			is.close();
        		}
	        	
	        } catch (FileNotFoundException e) {
	        	log.error("比较插件摘要信息时出错", e);
	        	throw new PluginPlatBaseException(C.ERROR_FILE_NOTFOUND, "比较插件摘要信息时出错");
	        } catch (IOException e) {
	        	log.error("比较插件摘要信息时出错", e);
	        	throw new PluginPlatBaseException(C.ERROR_FILE_READ_FAILED, "比较插件摘要信息时出错");
	        }
        }    
    }
    
    /**
     * 删除摘要文件
     * 
     * @return
     */
    public static boolean deleteDigestFile() {
    	// The path is null until isDigestChanged has run; in that case nothing is deleted and true
    	// is returned.
    	if (null != digestFilePath) {
    		File file = new File(digestFilePath);
        	return file.delete();
    	}
    	return true;
    }
}
