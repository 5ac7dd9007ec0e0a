package cn.com.talvonia.bonde.codec.interfaces;

import cn.com.talvonia.bonde.codec.exception.CodecException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 简述：编解码客户端接口
 */
public interface ICodecClient {
	
	/**
	 * 简述：相应数据流的大小限制
	 */
	long LIMIT_BYTEARRAY_SIZE = 104857600;
	
	/**
	 * 简述：编码
	 */
	public OutputStream encode(InputStream inputStream) throws CodecException;
	
	/**
	 * 简述：编码
	 */
	public String encode(String input) throws CodecException;
	
	/**
	 * 简述：编码
	 */
	public byte[] encode(byte[] input) throws CodecException;

	/**
	 * 简述：解码
	 */
	public OutputStream decode(InputStream inputStream) throws CodecException;
	
	/**
	 * 简述：解码
	 */
	public String decode(String input) throws CodecException;
	
	/**
	 * 简述：解码
	 */
	public byte[] decode(byte[] input) throws CodecException;
	
}
