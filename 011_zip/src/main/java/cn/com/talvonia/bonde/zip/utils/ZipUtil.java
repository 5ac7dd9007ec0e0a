/*
 * Static helpers for paths on disk. createDir first clears whatever sits at the path through the
 * recursive deletefile, then makes a fresh directory. The other methods are one-call wrappers over
 * File.
 */
package cn.com.talvonia.bonde.zip.utils;

import java.io.File;

/**
 * ZIP操作相关工具类
 */
public class ZipUtil {
	private ZipUtil(){
		
	}
	
	/**
	* 创建文件夹
	* @param dir 需创建的文件夹路径地址，如果已存在则先删除后重新创建
	*/
	public static boolean createDir(String dir){
	    File f = new File(dir);
	    if(f.exists()){
    		if(deletefile(dir)){
    			// mkdir makes only the last path segment, so it returns false when the parent
    			// directory is missing.
    			return f.mkdir();
    		}else{
    			return false;
    		}
	    }else{
	    	return f.mkdir();
	    }
	}
		
	/**
	* 删除指定文件，或指定文件夹及其下所有文件
	* @param targetPath 文件或文件夹完整绝对路径
	*/
	public static boolean deletefile(String targetPath){
		File file = new File( targetPath );
		// 如果是文件，直接删除
        if( !file.isDirectory() ){
            if( !file.delete() ){
            	return false;
            }
        }
        // 如果是文件夹则迭代删除
        else if( file.isDirectory() ){
            String[] filelist = file.list();
            for(int i = 0; i < filelist.length; i++){
                File delfile = new File( targetPath + "/" + filelist[i]);
                //如果是文件，直接删除
                if( !delfile.isDirectory() ){
                    if( !delfile.delete() ){
                    	return false;
                    }
                }else if( delfile.isDirectory() ){
                    deletefile(targetPath + "/" + filelist[i]);
                }
            }
            // 删除文件夹本身
            if( !file.delete() ){
            	return false;
            }
        }
        return true;
	}
	
	public static boolean isDir( String file ){
		return (new File(file)).isDirectory();
	}
	
	public static boolean exists( String file ){
		return (new File(file)).exists();
	}
	
	public static boolean deleteFile( String file ){
		return (new File(file)).delete();
	}
}
