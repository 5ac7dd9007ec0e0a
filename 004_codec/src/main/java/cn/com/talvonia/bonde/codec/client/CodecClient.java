/*
 * Adapts one injected ICodecInterface to byte arrays, strings and input streams, for both encoding
 * and decoding. Every call first rejects null with a CodecException. Byte-array calls also enforce
 * the size limit before delegating. String and stream calls pass the full byte array to the
 * delegate, and only the delegate's own checks apply. Stream calls read the whole input into
 * memory, close it, and return the result in a fresh ByteArrayOutputStream.
 */
package cn.com.talvonia.bonde.codec.client;

import cn.com.talvonia.bonde.codec.constants.CodecMessageConstants;
import cn.com.talvonia.bonde.codec.exception.CodecException;
import cn.com.talvonia.bonde.codec.interfaces.ICodecClient;
import cn.com.talvonia.bonde.codec.interfaces.ICodecInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CodecClient implements ICodecClient {

	/**
	 * Chunk size for reading input streams: a 2500-byte stream is read as 1024, 1024 and 452
	 * bytes.
	 */
	public static final int BUFFER = 1024;
	
	/**
	 * Set once in the constructor, so the delegate chosen there decides what every method
	 * produces.
	 */
	private ICodecInterface iCodecInterface;
	
	private static Log log = LogFactory.getLog(CodecClient.class);
	
	public CodecClient(ICodecInterface iCodecInterface){
		this.iCodecInterface = iCodecInterface;
	}
	
	@Override
	public OutputStream encode(InputStream inData) throws CodecException {
		if(null == inData){
			log.error("encode方法的输入参数inData为null");
			throw new CodecException("参数inData为null");
		}
		
		// Collects the whole stream first, because the delegate takes one complete byte array.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream enOut = null;
		byte[] b = new byte[BUFFER];
		int len = 0;
		try {
			while((len = inData.read(b)) != -1){
				out.write(b, 0, len);
			}
			// This class makes no size check on stream input; only the delegate's checks apply.
			byte[] enData = iCodecInterface.encode(out.toByteArray());
			enOut = new ByteArrayOutputStream();
			enOut.write(enData);
		} catch (IOException e) {
			log.error("编码时出现IOException异常",e);
			throw new CodecException("编码时出现IOException异常", e);
		}finally{
			if(null != inData){
				try {
					inData.close();
				} catch (IOException e) {
					log.error("关闭InputStream时出现IOException异常",e);
					throw new CodecException("关闭InputStream时出现IOException异常", e);
				}
			}
			if(null != out){
				try {
					out.close();
				} catch (IOException e) {
					log.error("关闭ByteArrayOutputStream时出现IOException异常",e);
					throw new CodecException("关闭ByteArrayOutputStream时出现IOException异常", e);
				}
			}
		}
		// Declared as OutputStream but really a ByteArrayOutputStream holding the encoded bytes,
		// so callers must cast it to reach toByteArray.
		return enOut;
	}

	@Override
	public String encode(String inData) throws CodecException {
		if(null == inData){
			log.error("encode方法的输入参数inData为null");
			throw new CodecException("参数inData为null");
		}
		
		// Both the string-to-bytes and bytes-to-string steps use the platform default charset, so
		// results depend on the JVM setting.
		return new String(iCodecInterface.encode(inData.getBytes()));
	}

	@Override
	public byte[] encode(byte[] inData) throws CodecException {
		if(null == inData){
			log.error("encode方法的输入参数inData为null");
			throw new CodecException("参数inData为null");
		}
		
		// An array exactly at the limit passes; one more byte fails with the over-limit code.
		if(LIMIT_BYTEARRAY_SIZE < inData.length){
			log.error("传入的字节大小不能超过100M");
			throw new CodecException(CodecMessageConstants.OVER_CODEC_LIMIT_SIZE_EXCEPTION,"传入的字节大小不能超过100M");
		}
		return iCodecInterface.encode(inData);
	}

	@Override
	public OutputStream decode(InputStream inData) throws CodecException {
		if(null == inData){
			log.error("decode方法的输入参数inData为null");
			throw new CodecException("参数inData为null");
		}
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream dcOut = null;
		byte[] b = new byte[BUFFER];
		int len = 0;
		try {
			while((len = inData.read(b)) != -1){
				out.write(b,0,len);
			}
			byte[] dcData = iCodecInterface.decode(out.toByteArray());
			dcOut = new ByteArrayOutputStream();
			dcOut.write(dcData);
		} catch (IOException e) {
			log.error("解码时出现IOException异常",e);
			throw new CodecException("解码时出现IOException异常", e);
		}finally{
			if(null != inData){
				try {
					inData.close();
				} catch (IOException e) {
					log.error("关闭InputStream时出现IOException异常",e);
					throw new CodecException("关闭InputStream时出现IOException异常", e);
				}
			}
			
			if(null != out){
				try {
					out.close();
				} catch (IOException e) {
					log.error("关闭ByteArrayOutputStream时出现IOException异常",e);
					throw new CodecException("关闭ByteArrayOutputStream时出现IOException异常", e);
				}
			}
		}
		return dcOut;
	}

	@Override
	public String decode(String inData) throws CodecException {
		if(null == inData){
			log.error("decode方法的输入参数inData为null");
			throw new CodecException("参数inData为null");
		}
		// If the decoded bytes are not valid in the default charset, String puts in replacement
		// characters rather than failing.
		return new String(iCodecInterface.decode(inData.getBytes()));
	}

	@Override
	public byte[] decode(byte[] inData) throws CodecException {
		if(null == inData){
			log.error("decode方法的输入参数inData为null");
			throw new CodecException("参数inData为null");
		}
		if(LIMIT_BYTEARRAY_SIZE < inData.length){
			log.error("传入的字节大小不能超过100M");
			throw new CodecException(CodecMessageConstants.OVER_CODEC_LIMIT_SIZE_EXCEPTION,"传入的字节大小不能超过100M");
		}
		return iCodecInterface.decode(inData);
	}

}
