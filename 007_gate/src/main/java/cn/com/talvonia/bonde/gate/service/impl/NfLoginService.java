/*
 * Handles a login request by parsing the first business message as an NfnsrdlyzRequest and
 * authenticating the calling channel. The authenticator is chosen from the channel's cached
 * settings; on success a new session id is issued. That id is written back onto the request when
 * it is an NfRequestMessage and returned in an NfnsrdlyzFkywbw reply that replaces the first
 * business message's content. It is cached as a GateSession only when the session-id validation
 * system parameter is true. Each early exit responds with code 1004 and a message, and success
 * responds with 0000.
 */
package cn.com.talvonia.bonde.gate.service.impl;

import cn.com.talvonia.bonde.basecode.SystemParamClient;
import cn.com.talvonia.bonde.commons.IInnerService;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.BusinessMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.NfRequestMessage;
import cn.com.talvonia.bonde.commons.vo.ResponseMessageBase;
import cn.com.talvonia.bonde.commons.xml.util.XmlUtil;
import cn.com.talvonia.bonde.commons.xml.vo.XmlVO;
import cn.com.talvonia.bonde.gate.authenticate.AuthenticateFactory;
import cn.com.talvonia.bonde.gate.authenticate.IChannelAuthenticate;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;
import cn.com.talvonia.bonde.gate.vo.ChannelInfo;
import cn.com.talvonia.bonde.gate.vo.ChannelSafeInfo;
import cn.com.talvonia.bonde.gate.vo.GateSession;
import cn.com.talvonia.bonde.gate.vo.nfnsrdl.req.NfnsrdlyzRequest;
import cn.com.talvonia.bonde.gate.vo.nfnsrdl.res.NfnsrdlyzFkywbw;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;

@Interface("Bonde.Gate.NfLoginService")
public class NfLoginService implements IInnerService {
	private static Logger log = Logger.getLogger(NfLoginService.class);

	@Override
	public IResponseMessage doService(IRequestMessage requestMessage) {
		// Only the first business message is used. A null or empty list falls through to the "no
		// login message" 1004 response at the end.
		List<BusinessMessage> bms = requestMessage.getReqBusinessMessage();
		if ((bms != null) && (bms.size() > 0)) {
			BusinessMessage bm = bms.get(0);
			String message = bm.getContent();
			XmlVO xml = null;
			try {
				xml = XmlUtil.doXmlParse(message.getBytes("UTF-8"), NfnsrdlyzRequest.class, new String[0]);
				// A parse that reports failure ends the login with 1004 before any authentication
				// is attempted.
				if (!xml.isSuccess()) {
					IResponseMessage res = new ResponseMessageBase();
					res.setCode("1004");
					res.setMessage("解析登录请求业务报文失败");

					return res;
				}
			} catch (UnsupportedEncodingException e) {
				log.error("解析登录请求业务报文失败", e);
				IResponseMessage res = new ResponseMessageBase();
				res.setCode("1004");
				res.setMessage("解析登录请求业务报文失败");
			}
			NfnsrdlyzRequest req = (NfnsrdlyzRequest) xml.getXmlParse();
			// 按渠道的认证方式校验登录请求的身份（口令、IP名单等），通过后才发放会话
			ChannelInfo channel = CacheInfoUtil.getChannelInfo(requestMessage.getChannelId());
			ChannelSafeInfo safe = channel == null ? null : channel.getSafeInfo();
			IChannelAuthenticate authenticate = safe == null ? null
					: AuthenticateFactory.getInstance().getAuthenticate(channel.getRzfs(), safe.getQdrzsx());
			if (authenticate == null || !authenticate.doValidate(requestMessage, safe)) {
				IResponseMessage res = new ResponseMessageBase();
				res.setCode("1004");
				res.setMessage("渠道认证失败");

				return res;
			}
			NfnsrdlyzFkywbw dlres = new NfnsrdlyzFkywbw();
			dlres.setClientNo(GateCommonConstants.CLIENT_NO);

			// The session id is a random UUID with its hyphens removed, giving 32 hex characters.
			String sessionId = UUID.randomUUID().toString();
			sessionId = sessionId.replace("-", "");
			if (requestMessage instanceof NfRequestMessage) {
				NfRequestMessage nfRequestMessage = (NfRequestMessage) requestMessage;
				nfRequestMessage.setSessionId(sessionId);
			}
			dlres.setSessionId(sessionId);

			String resText = XmlUtil.doXmlBuild(dlres, "UTF-8");
			// The reply XML overwrites the content of the request's own BusinessMessage, so the
			// response contexts reuse the request's list.
			bm.setContent(resText);
			bms.set(0, bm);

			IResponseMessage res = new ResponseMessageBase();
			res.setCode("0000");
			res.setContexts(bms);
			// 若控制session为开启状态，则将生成的sessionId放入缓存。
			boolean sessionIdValidationFlag = Boolean
					.valueOf(SystemParamClient.getSystemParam(GateCommonConstants.XTCS_SESSIONID_VALIDATION_FLAG)).booleanValue();
			if (sessionIdValidationFlag) {
				GateSession gs = new GateSession(GateCommonConstants.CLIENT_NO, sessionId, new Date(), -1);
				CacheInfoUtil.putSession(sessionId, gs);
			}

			return res;
		}

		IResponseMessage res = new ResponseMessageBase();
		res.setCode("1004");
		res.setMessage("没有登录请求业务报文");

		return res;
	}
}
