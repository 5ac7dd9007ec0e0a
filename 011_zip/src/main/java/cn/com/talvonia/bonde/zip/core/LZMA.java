/*
 * Compresses one byte stream to LZMA and expands LZMA data into a file or into memory, as the
 * "lzma" implementation of IZipInterface. compress copies the InputStreamVO's stream into an
 * LzmaOutputStream built around the caller's output. uncompress reads an LzmaInputStream one byte
 * at a time into either a FileOutputStream or a ByteArrayOutputStream, then returns the in-memory
 * one. The static logger and the buffer size are the only shared state.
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

import lzma.sdk.lzma.Decoder;
import lzma.streams.LzmaInputStream;
import lzma.streams.LzmaOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 辅助解压缩功能类
 * 
 * 
 */
@Interface("lzma")
public class LZMA implements IZipInterface {

    private static Log log = LogFactory.getLog(LZMA.class);

	/**
	 * 读写缓冲区大小 1024
	 */
	public static final int BUFFER = 1024;

	@Override
	public void compress(InputStreamVO inputVO, OutputStream output) throws ZipException {
		InputStream is = null;// 输入流
		LzmaOutputStream los = null;// 输出流
		int len = 0;
		byte[] buf = new byte[BUFFER];// 存放数据
		try {
			// This validation sits inside try, so the finally block still runs after it throws,
			// while los and is are still null.
			if (null == inputVO) {
				log.error("compress方法的输入参数inputVO为null");
				throw new ZipException("参数fileVO为null");
			}
			if (inputVO.isDirectory()) {
				log.error("LZMA不支持目录压缩");
				throw new ZipException(ZipMessageConstants.LZMA_NOT_SUPPORT_DIR_EXCEPTION, "LZMA不支持目录压缩");
			}
			is = inputVO.getInputStream();
			// A VO whose stream is null is rejected here, before any LZMA output is created.
			if (null == is) {
				log.error("compress方法的输入参数inputVO的inputStream属性值为null");
				throw new ZipException("compress方法的输入参数inputVO的inputStream属性值为null");
			}
			// The stream is built with the Builder's default settings around the caller's output.
			los = new LzmaOutputStream.Builder(output).build();
			// With a 1024-byte buffer, read returns at least one byte or -1 at end of stream, so
			// "> 0" stops only at the end; len limits each write.
			while ((len = is.read(buf)) > 0) {
				los.write(buf, 0, len);
			}
		} catch (IOException e) {
            log.error("LZMA解压时出现IOException异常", e);
			throw new ZipException("LZMA解压时出现IOException异常", e);
		} finally {
			// No flush or finish happens in the try block, so this close is what writes out the
			// remaining compressed data.
			if (null != los) {
				try {
					los.close();
				} catch (IOException e) {
                    log.error("关闭LzmaOutputStream时出现IOException异常", e);
					throw new ZipException("关闭LzmaOutputStream时出现IOException异常", e);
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
		// A directory at targetPath is handed to ZipUtil.deletefile so that a file can be opened
		// there below.
		if (null != targetPath) {
			if (ZipUtil.isDir(targetPath)) {
				ZipUtil.deletefile(targetPath);
			}
		}
		OutputStreamVO resultVO = new OutputStreamVO();
		OutputStream output = null;
		LzmaInputStream lis = null;
		try {
			output = new ByteArrayOutputStream();
			if (!StringUtil.isNullString(targetPath)) {
				output = new FileOutputStream(targetPath);
			}
			// Each call uses a new Decoder. Each decompressed byte is written separately, so
			// output receives one write call per byte.
			lis = new LzmaInputStream(is, new Decoder());
			int b = 0;
			while ((b = lis.read()) != -1) {
				output.write(b);
			}
		} catch (IOException e) {
            log.error("LZMA解压时出现IOException异常", e);
			throw new ZipException("LZMA解压时出现IOException异常", e);
		} finally {
			// is is closed before lis, the stream that wraps it.
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
                    log.error("关闭InputStream时出现IOException异常", e);
					throw new ZipException("关闭InputStream时出现IOException异常", e);
				}
			}
			if (null != lis) {
				try {
					lis.close();
				} catch (IOException e) {
                    log.error("关闭LzmaInputStream时出现IOException异常", e);
					throw new ZipException("关闭LzmaInputStream时出现IOException异常", e);
				}
			}
			// Only the file target is closed; the in-memory buffer is returned open.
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
		// Only when no target path was given does the result hold the decompressed bytes.
		if (StringUtil.isNullString(targetPath)) {
			resultVO.setOutputStream(output);
		}
		return resultVO;
	}
}
