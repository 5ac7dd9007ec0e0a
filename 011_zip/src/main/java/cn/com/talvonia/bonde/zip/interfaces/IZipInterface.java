/*
 * Contract for a format-specific codec that ZipManager wraps in a ZipClient: compress writes an
 * InputStreamVO tree to a stream, and uncompress reads a stream into a target path.
 */
package cn.com.talvonia.bonde.zip.interfaces;

import cn.com.talvonia.bonde.zip.exception.ZipException;
import cn.com.talvonia.bonde.zip.vo.InputStreamVO;
import cn.com.talvonia.bonde.zip.vo.OutputStreamVO;

import java.io.InputStream;
import java.io.OutputStream;

public interface IZipInterface {

	public void compress(InputStreamVO srcFileVO, OutputStream os)throws ZipException ;
	
	public OutputStreamVO uncompress(InputStream is,String targetPath)throws ZipException;




}
