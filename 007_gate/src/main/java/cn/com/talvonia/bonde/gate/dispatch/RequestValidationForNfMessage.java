/*
 * Validates an incoming NF request in three steps run by process: channel identity, channel
 * business permission, then client version. Each step reads cached configuration through
 * CacheInfoUtil and rejects the request by throwing GateBusinessException with a step-specific
 * code (1010/1004 for identity, 1005 for permission, 1011/1012/1001 for version). The login trade
 * skips both the session check and the version check, so a client can get a session before it has
 * one.
 */
package cn.com.talvonia.bonde.gate.dispatch;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.basecode.SystemParamClient;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.NfRequestMessage;
import cn.com.talvonia.bonde.commons.vo.TradeTypeInfo;
import cn.com.talvonia.bonde.gate.authenticate.AuthenticateFactory;
import cn.com.talvonia.bonde.gate.authenticate.IChannelAuthenticate;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.exception.GateBusinessException;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;
import cn.com.talvonia.bonde.gate.vo.ChannelInfo;
import cn.com.talvonia.bonde.gate.vo.ChannelSafeInfo;
import cn.com.talvonia.bonde.gate.vo.GateSession;
import cn.com.talvonia.bonde.gate.vo.VersionInfo;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 请求报文校验
 */
@Interface("Validation_XML-NF")
public class RequestValidationForNfMessage extends RequestValidation
{

	private static final Log log = LogFactory.getLog(RequestValidationForNfMessage.class);

	/**
	 * The first failing step ends validation by its exception, so permission and version are
	 * checked only for authenticated requests.
	 */
	@Override
	public void process(IRequestMessage requestMessage) throws BondeGateException
	{
		// 身份校验
		this.authuenticateValidate(requestMessage);

		// 权限校验
		this.visitLimitValidate(requestMessage);

		// 版本信息校验
		if (!"Bonde.Gate.NfLoginService".equals(requestMessage.getTradeId()))
		{

			this.versionInfoValidate(requestMessage);
		}

	}

	/**
	 * Uses the authenticator that AuthenticateFactory returns for the channel's rzfs and qdrzsx,
	 * failing if there is none or it rejects the request; for non-login trades it may also require
	 * a cached session.
	 */
	private void authuenticateValidate(IRequestMessage requestMessage) throws BondeGateException
	{
		if (log.isDebugEnabled())
		{
			log.debug("开始渠道身份认证");
		}

		String channelId = requestMessage.getChannelId();

		ChannelInfo channel = CacheInfoUtil.getChannelInfo(channelId);
		if (channel == null)
			throw new GateBusinessException("1010", "接入平台中没有渠道编号为" + channelId + "渠道信息。");

		ChannelSafeInfo safe = channel.getSafeInfo();
		if (safe == null)
			throw new GateBusinessException("1004", "接入平台中没有渠道" + channelId + "的认证配置信息。");

		if (log.isDebugEnabled())
		{
			log.debug("认证方式：" + channel.getRzfs());
		}

		IChannelAuthenticate authenticate = AuthenticateFactory.getInstance().getAuthenticate(channel.getRzfs(), safe.getQdrzsx());
		if (authenticate == null)
			throw new GateBusinessException("1004", "接入平台不支持认证方式" + channel.getRzfs() + "。");

		if (!authenticate.doValidate(requestMessage, safe))
			throw new GateBusinessException("1004", "渠道认证失败");
		
		// The request must be an NfRequestMessage here, otherwise the cast throws
		// ClassCastException.
		NfRequestMessage nfmessage = (NfRequestMessage)requestMessage;
		
		if(!"Bonde.Gate.NfLoginService".equals(nfmessage.getTradeId())){
			
			// Boolean.valueOf gives true only for the text "true" in any case, so a missing or
			// different value turns the session check off.
			boolean sessionIdValidationFlag = Boolean.valueOf(SystemParamClient.getSystemParam(GateCommonConstants.XTCS_SESSIONID_VALIDATION_FLAG));
			if (sessionIdValidationFlag) {
				
				if (log.isDebugEnabled())
					log.debug("SessionID校验标志为：" + sessionIdValidationFlag + ",开始进行SessionID校验...");
				
				if(null == nfmessage.getSessionId() || 
						"".equals(nfmessage.getSessionId())){
					
					throw new GateBusinessException("1004", "没有登录");
				}
				GateSession session = CacheInfoUtil.getSession(nfmessage.getSessionId());
				if(session == null){
					throw new GateBusinessException("1004", "没有登录");
				}
				log.debug("SessionID校验结束。");
				
			} else {
				if (log.isDebugEnabled())
					log.debug("SessionID校验标志为：" + sessionIdValidationFlag + ",不进行SessionID校验。");
			}
			
		}

		if (log.isDebugEnabled())
		{
			log.debug("结束渠道身份认证");
		}
	}

	/**
	 * When jyjybz is "Y", the channel's jylbs list must contain the trade id; any other value
	 * skips that check. Every trade id must have cached TradeTypeInfo, whatever jyjybz is.
	 */
	private void visitLimitValidate(IRequestMessage requestMessage) throws BondeGateException
	{
		if (log.isDebugEnabled())
		{
			log.debug("开始渠道业务访问权限判断");
		}

		String channelId = requestMessage.getChannelId();
		ChannelInfo channel = CacheInfoUtil.getChannelInfo(channelId);
		if (channel == null)
			throw new GateBusinessException("1005", "接入平台中没有渠道编号为" + channelId + "渠道信息。");

		List<String> jylbs = channel.getJylbs();
		String serviceId = requestMessage.getTradeId();
		if ("Y".equals(channel.getJyjybz()))
		{
			if (jylbs != null && jylbs.size() > 0 && !jylbs.contains(serviceId))
				throw new GateBusinessException("1005", "当前渠道" + channelId + "没有办理" + serviceId + "业务的权限。");
		}
		else
		{
			if (log.isDebugEnabled())
				log.debug("交易校验标志jyjybz为：" + channel.getJyjybz() + ",不进行业务权限的校验。");
		}

		// With jyjybz "Y", a null or empty list denies every trade instead of allowing all.
		if ("Y".equals(channel.getJyjybz()) && (jylbs == null || !(jylbs.size() > 0)))
			throw new GateBusinessException("1005", "当前渠道" + channelId + "没有办理" + serviceId + "业务的权限。");

		if (log.isDebugEnabled())
		{
			log.debug("请求业务编码=" + serviceId);
		}
		TradeTypeInfo tti = CacheInfoUtil.getTradeTypeInfo(serviceId);
		if (tti == null)
			throw new GateBusinessException("1005", "接入平台中没有" + serviceId + "业务配置信息无法办理该业务请求。");

		if (log.isDebugEnabled())
		{
			log.debug("结束渠道业务访问权限判断");
		}
	}

	/**
	 * Looks up version info by cpid, falling back to the channel id when cpid is blank or has no
	 * entry; with no entry for either, the request passes unchecked.
	 */
	private void versionInfoValidate(IRequestMessage requestMessage) throws BondeGateException
	{
		if (log.isDebugEnabled())
		{
			log.debug("开始版本信息校验");
		}

		String cpid = requestMessage.getCpid();
		VersionInfo vinfo = null;

		if (StringUtil.isNullString(cpid))
		{
			cpid = requestMessage.getChannelId();
			vinfo = CacheInfoUtil.getVersionInfo(cpid);
		}
		else
		{
			vinfo = CacheInfoUtil.getVersionInfo(cpid);
			if (vinfo == null)
			{
				cpid = requestMessage.getChannelId();
				vinfo = CacheInfoUtil.getVersionInfo(cpid);
			}
		}

		if (vinfo == null)
		{
			if (log.isDebugEnabled())
			{
				log.debug("服务端没有版本信息，不进行版本校验");
			}
			return;
		}

		String clientVersion = requestMessage.getClientVersion();
		if (StringUtil.isNullString(clientVersion))
			throw new GateBusinessException("1011", "请求方没有传递客户端版本号信息");
		// replace removes every "V", not only a leading one, and uppercasing first removes
		// lowercase "v" too.
		clientVersion = clientVersion.toUpperCase().replace("V", "");

		String serverVersion = vinfo.getBbgz();
		serverVersion = serverVersion.toUpperCase().replace("V", "");

		if (log.isDebugEnabled())
		{
			log.debug("服务端版本号：" + serverVersion + " 客户端版本号：" + clientVersion);
		}

		String[] cvary = clientVersion.split("\\.");
		String[] svary = serverVersion.split("\\.");

		// Segments are compared by position, so client "1.2" against server "1.2.0" is rejected
		// with 1012.
		if (cvary.length != svary.length)
			throw new GateBusinessException("1012", "客户端版本号信息" + clientVersion + "不正确");

		// 逐段比较，客户端某段较高则通过，较低则拒绝
		for (int index = 0; index < svary.length; index++)
		{
			// Example: server "V1.2.0" gives 1,2,0; client "1.3.0" passes at the second segment (2
			// < 3), "1.1.9" fails there with 1001, and an equal version passes. A non-numeric
			// segment makes Integer.valueOf throw NumberFormatException.
			int sVersion = Integer.valueOf(svary[index]);
			int cVersion = Integer.valueOf(cvary[index]);

			if (sVersion < cVersion)
				break;
			else if (sVersion > cVersion)
				throw new GateBusinessException("1001", "客户端版本号太低不能接入");
		}

		if (log.isDebugEnabled())
		{
			log.debug("结束版本信息校验");
		}
	}
}
