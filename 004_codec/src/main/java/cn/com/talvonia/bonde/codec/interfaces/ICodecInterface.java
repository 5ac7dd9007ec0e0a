package cn.com.talvonia.bonde.codec.interfaces;

import cn.com.talvonia.bonde.codec.exception.CodecException;

/**
 * 简述：编解码接口
 */
public interface ICodecInterface{

	/**
	 * 简述：相应数据流的大小限制
	 */
	long LIMIT_BYTEARRAY_SIZE = 104857600;
	
	/**
	 * 简述：执行加密操作
	 * @param resource 待加密的源数据
	 * @return 密文BYTE[]
	 */
    public byte[] encode(byte[] resource) throws CodecException;
    
    /**
	 * 简述：执行解密操作
	 * @param resource 待解密的源数据
	 * @return 明文BYTE[]
	 */
    public byte[] decode(byte[] resource) throws CodecException;
}
