/*
 * Base64-encodes and decodes byte arrays with Apache Commons Codec, after rejecting null and
 * over-limit input with CodecException.
 */
package cn.com.talvonia.bonde.codec.core;

import cn.com.talvonia.bonde.codec.constants.CodecConstants;
import cn.com.talvonia.bonde.codec.constants.CodecMessageConstants;
import cn.com.talvonia.bonde.codec.exception.CodecException;
import cn.com.talvonia.bonde.codec.interfaces.ICodecInterface;
import cn.com.talvonia.bonde.commons.annotation.Interface;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Interface(CodecConstants.BASE64)
public class Base64Codec implements ICodecInterface {

	private static Log log = LogFactory.getLog(Base64Codec.class);
	
	@Override
	public byte[] encode(byte[] inData) throws CodecException {
		if(null == inData){
			log.error("encode方法的输入参数inData为null");
			throw new CodecException("参数inData为null");
		}
		if(LIMIT_BYTEARRAY_SIZE < inData.length){
			log.error("传入的字节大小不能超过100M");
			throw new CodecException(CodecMessageConstants.OVER_CODEC_LIMIT_SIZE_EXCEPTION,"传入的字节大小不能超过100M");
		}
		
		// Standard alphabet with padding and no line breaks: every 3 input bytes become 4 ASCII
		// bytes, so "Man" gives "TWFu" and a 1-byte input gives 4 bytes ending in "==".
		return Base64.encodeBase64(inData);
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
		
		// The limit is checked on the encoded length. Commons Codec skips bytes outside the Base64
		// alphabet instead of throwing, so malformed input gives shorter output, not an exception.
		return Base64.decodeBase64(inData);
	}

}
