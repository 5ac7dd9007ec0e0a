/*
 * Converts byte arrays to and from hexadecimal text with Apache Commons Codec's Hex, after the
 * usual null and size-limit checks. The library's checked DecoderException is turned into
 * CodecException.
 */
package cn.com.talvonia.bonde.codec.core;

import cn.com.talvonia.bonde.codec.constants.CodecConstants;
import cn.com.talvonia.bonde.codec.constants.CodecMessageConstants;
import cn.com.talvonia.bonde.codec.exception.CodecException;
import cn.com.talvonia.bonde.codec.interfaces.ICodecInterface;
import cn.com.talvonia.bonde.commons.annotation.Interface;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Interface(CodecConstants.HEX)
public class HexCodec implements ICodecInterface{

	private static Log log = LogFactory.getLog(HexCodec.class);
	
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
		// Two lowercase hex characters per byte: 0x1F becomes "1f", so the output is twice the
		// input length.
		return new Hex().encode(inData);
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
		
		byte[] dcData = null;
		try {
			// Each character pair becomes one byte, and "1F" decodes the same as "1f". An odd
			// length, or a non-hex character such as 'g', makes Hex throw DecoderException.
			dcData = new Hex().decode(inData);
		} catch (DecoderException e) {
			log.error("十六进制HEX解码时出现DecoderException异常",e);
			throw new CodecException("十六进制HEX解码时出现DecoderException异常", e);
		}
		return dcData;
	}

}
