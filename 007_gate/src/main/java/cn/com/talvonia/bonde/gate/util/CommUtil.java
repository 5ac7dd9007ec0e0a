/*
 * Static helpers for the gate: one turns any object into bytes with Java serialization, and the
 * other checks a request's channel against the channel cache to decide whether that channel uses
 * transfer mode.
 */
package cn.com.talvonia.bonde.gate.util;

import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.gate.vo.ChannelInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.apache.log4j.Logger;

/**
 * description:公共方法
 */
public class CommUtil {

	private static Logger log = Logger.getLogger(CommUtil.class);

	/**
	 * description:将对象转换为byte数组
	 * @param obj
	 * @return
	 */
	public static byte[] object2byte(Object obj) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream ops = new ObjectOutputStream(baos);
			ops.writeObject(obj);
		} catch (IOException e) {
			// A failure is logged rather than thrown, so the caller still gets the bytes written
			// so far, which may be empty.
			log.error("将对象转换为java字节数据时发生错误。", e);
		}
		return baos.toByteArray();
	}

	/**
	 * description:判断渠道接入方式是否为转发
	 * @param reqMessage IRequestMessage
	 * @return boolean （T为转发）
	 */
	public static boolean isTrasferMode(IRequestMessage reqMessage) {

		String channelId = reqMessage.getChannelId();

		log.debug("判断渠道接入方式是否为转发模式，渠道ID:" + channelId);

		// An unknown channel yields null here, so it counts as not transfer mode.
		ChannelInfo channelInfo = CacheInfoUtil.getChannelInfo(channelId);

		if (channelInfo != null) {
			// Only the exact value "T" from getJrfs() means transfer; "t" or null return false.
			return "T".equals(channelInfo.getJrfs());
		}
		return false;
	}
}
