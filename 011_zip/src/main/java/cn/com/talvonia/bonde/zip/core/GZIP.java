/*
 * Gzip-compresses and inflates single streams. compress copies the stream from an InputStreamVO
 * through a GZIPOutputStream into the caller's stream, then closes both. uncompress inflates a
 * gzip stream into a file at targetPath, or into an in-memory buffer when StringUtil.isNullString
 * reports no path, and returns that buffer in an OutputStreamVO. Both methods log each IOException
 * and rethrow it as ZipException.
 */
package cn.com.talvonia.bonde.zip.core;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.zip.constants.ZipMessageConstants;
import cn.com.talvonia.bonde.zip.exception.ZipException;
import cn.com.talvonia.bonde.zip.interfaces.IZipInterface;
import cn.com.talvonia.bonde.zip.utils.ZipUtil;
import cn.com.talvonia.bonde.zip.vo.InputStreamVO;
import cn.com.talvonia.bonde.zip.vo.OutputStreamVO;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 辅助解压缩功能类
 * 
 * 
 */
@Interface("gzip")
public class GZIP implements IZipInterface {

    private static Log log = LogFactory.getLog(GZIP.class);
	/**
	 * 读写缓冲区大小 1024
	 */
	public static final int BUFFER = 1024;

	@Override
	public void compress(InputStreamVO inputVO, OutputStream output) throws ZipException {
		if (null == inputVO) {
			log.error("compress方法的输入参数inputVO为null");
			throw new ZipException("参数fileVO为null");
		}
		// Gzip holds a single unnamed stream, so directory inputs are rejected before any stream
		// is opened.
		if (inputVO.isDirectory()) {
			log.error("GZip不支持目录压缩");
			throw new ZipException(ZipMessageConstants.GZIP_NOT_SUPPORT_DIR_EXCEPTION, "GZip不支持目录压缩");
		}
		java.io.InputStream fin = null;
		java.util.zip.GZIPOutputStream gzout = null;
		try {
			fin = inputVO.getInputStream();
			// Closing gzout in the finally block writes the gzip trailer and also closes the
			// caller's output, so that stream cannot be written to afterwards.
			gzout = new java.util.zip.GZIPOutputStream(output);
			byte[] buf = new byte[BUFFER];// 存放数据
			int num;
			while ((num = fin.read(buf)) != -1) {
				gzout.write(buf, 0, num);
			}
		} catch (IOException e) {
            log.error("GZIP压缩时出现IOException异常", e);
			throw new ZipException("GZIP压缩时出现IOException异常", e);
		} finally {
			if (null != gzout) {
				try {
					gzout.close();
				} catch (IOException e) {
                    log.error("关闭GZIPOutputStream时出现IOException异常", e);
					throw new ZipException("关闭GZIPOutputStream时出现IOException异常", e);
				}
			}
			if (null != fin) {
				try {
					fin.close();
				} catch (IOException e) {
                    log.error("关闭InputStream时出现IOException异常", e);
					throw new ZipException("关闭InputStream时出现IOException异常", e);
				}
			}

		}
	}

	@Override
	public OutputStreamVO uncompress(InputStream is, String targetPath) throws ZipException {
		// When ZipUtil.isDir reports the target path as a directory, ZipUtil.deletefile is called
		// on it before the file is created.
		if (null != targetPath) {
			if (ZipUtil.isDir(targetPath)) {
				ZipUtil.deletefile(targetPath);
			}
		}
		OutputStreamVO resultVo = new OutputStreamVO();
		OutputStream output = null;
		java.util.zip.GZIPInputStream in = null;
		int len = 0;
		byte[] buf = new byte[BUFFER];
		try {
			// The ByteArrayOutputStream is kept only when StringUtil.isNullString reports no
			// target path; otherwise it is replaced by a FileOutputStream.
			output = new ByteArrayOutputStream();
			if (!StringUtil.isNullString(targetPath)) {
				output = new FileOutputStream(targetPath);
			}
			in = new java.util.zip.GZIPInputStream(is);
			while ((len = in.read(buf)) > 0) {
				output.write(buf, 0, len);
			}
		} catch (IOException e) {
            log.error("GZIP解压时出现IOException异常", e);
			throw new ZipException("GZIP解压时出现IOException异常", e);
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
                    log.error("关闭GZIPInputStream时出现IOException异常", e);
					throw new ZipException("关闭GZIPInputStream时出现IOException异常", e);
				}
			}
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
                    log.error("关闭InputStream时出现IOException异常", e);
					throw new ZipException("关闭InputStream时出现IOException异常", e);
				}
			}
			// Only a file target is closed here; the in-memory buffer stays open so it can be
			// returned.
			if (!StringUtil.isNullString(targetPath)) {
				if (null != output) {
					try {
						output.close();
					} catch (IOException e) {
                        log.error("关闭OutputStream时出现IOException异常", e);
						throw new ZipException("关闭OutputStream时出现IOException异常", e);
					}
				}
			}
		}
		// The result holds the buffer only in the in-memory case; for a file target the VO is
		// returned without an output stream.
		if (StringUtil.isNullString(targetPath)) {
			resultVo.setOutputStream(output);
		}
		return resultVo;
	}

}
