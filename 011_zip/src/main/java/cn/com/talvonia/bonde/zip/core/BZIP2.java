/*
 * Compresses one byte stream to BZip2 and expands BZip2 data either into a file or into memory, as
 * the "bzip2" implementation of IZipInterface. compress pulls bytes from the InputStreamVO's
 * stream in BUFFER-sized chunks into a BZip2CompressorOutputStream wrapped around the caller's
 * output. uncompress does the reverse through a BZip2CompressorInputStream. Both methods close the
 * streams they were handed in their finally blocks, so callers cannot reuse them afterwards.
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
@Interface("bzip2")
public class BZIP2 implements IZipInterface {

    private static Log log = LogFactory.getLog(BZIP2.class);
	/**
	 * 读写缓冲区大小 1024
	 */
	public static final int BUFFER = 1024;

	@Override
	public void compress(InputStreamVO inputVO, OutputStream output) throws ZipException {
		// These checks run before any stream is opened, so a rejected call leaves both inputVO's
		// stream and output untouched.
		if (null == inputVO) {
			log.error("compress方法的输入参数inputVO为null");
			throw new ZipException("参数fileVO为null");
		}
		if (null == output) {
			log.error("compress方法的输入参数output为null");
			throw new ZipException("参数output为null");
		}
		// Directories are refused with BZIP2_NOT_SUPPORT_DIR_EXCEPTION, since the code only copies
		// one byte stream.
		if (inputVO.isDirectory()) {
			log.error("BZIP2不支持目录压缩");
			throw new ZipException(ZipMessageConstants.BZIP2_NOT_SUPPORT_DIR_EXCEPTION, "BZIP2不支持目录压缩");
		}
		java.io.InputStream is = null;
		org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream bzout = null;
		int count;
		byte data[] = new byte[BUFFER];
		try {
			is = inputVO.getInputStream();
			bzout = new org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream(output);
			// The last read may return less than BUFFER bytes, which is why only count bytes are
			// written. For example, a 2500-byte input arrives as 1024, 1024 and 452 bytes.
			while ((count = is.read(data, 0, BUFFER)) != -1) {
				bzout.write(data, 0, count);
			}
			// finish writes the final compressed block and the stream trailer; flush then passes
			// them on to output.
			bzout.finish();// 结束
			bzout.flush();
		} catch (IOException e) {
            log.error("BZIP2压缩时出现IOException异常", e);
			throw new ZipException("BZIP2压缩时出现IOException异常", e);
		} finally {
			// Closing bzout also closes the caller's output, as commons-compress compressor
			// streams close the stream they wrap.
			if (null != bzout) {
				try {
					bzout.close();
				} catch (IOException e) {
                    log.error("关闭BZip2CompressorOutputStream时出现IOException异常", e);
					throw new ZipException("关闭BZip2CompressorOutputStream时出现IOException异常", e);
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

		}
	}

	@Override
	public OutputStreamVO uncompress(InputStream is, String targetPath) throws ZipException {
		// A targetPath that ZipUtil.isDir reports as a directory is passed to ZipUtil.deletefile
		// before a file is opened at that path.
		if (null != targetPath) {
			if (ZipUtil.isDir(targetPath)) {
				ZipUtil.deletefile(targetPath);
			}
		}
		OutputStreamVO resultVO = new OutputStreamVO();
		java.io.OutputStream output = null;
		org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream bis = null;
		int count = 0;
		byte data[] = new byte[BUFFER];
		try {
			// The in-memory buffer is the default target. It is replaced by a FileOutputStream,
			// which creates or truncates the file, when StringUtil.isNullString rejects
			// targetPath.
			output = new ByteArrayOutputStream();
			if (!StringUtil.isNullString(targetPath)) {
				output = new FileOutputStream(targetPath);
			}
			bis = new org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream(is);
			while ((count = bis.read(data, 0, BUFFER)) != -1) {
				output.write(data, 0, count);
			}
		} catch (IOException e) {
            log.error("BZIP2解压时出现IOException异常", e);
			throw new ZipException("BZIP2解压时出现IOException异常", e);
		} finally {
			if (null != bis) {
				try {
					bis.close();
				} catch (IOException e) {
                    log.error("关闭BZip2CompressorInputStream时出现IOException异常", e);
					throw new ZipException("关闭BZip2CompressorInputStream时出现IOException异常", e);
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
			// Only a file target is closed here; the ByteArrayOutputStream stays open because it
			// is returned to the caller.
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
		// The result carries the decompressed bytes only in the in-memory case; after writing to a
		// file, the returned VO has no stream set.
		if (StringUtil.isNullString(targetPath)) {
			resultVO.setOutputStream(output);
		}
		return resultVO;
	}

}
