/*
 * Converts between ZS5 XML packets and the gateway's request and response objects. parseMessage
 * unmarshals a TiripPackageType and copies its identity, content-control, business sub-packages
 * and router session into a new Zs5RequestMessage. packageMessage does the reverse for a response:
 * it builds a TiripPackageType and serializes it as UTF-8 XML. Return codes pass through genRst,
 * which keeps four-character codes and maps any other length through a per-protocol code table.
 * The init steps in parseMessage run in a fixed order, with identity first, so a packet without
 * identity fails before anything else is filled.
 */
package cn.com.talvonia.bonde.gate.message;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.AdditionInfo;
import cn.com.talvonia.bonde.commons.vo.BusinessMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.ReqChannelAuthInfo;
import cn.com.talvonia.bonde.commons.vo.Zs5RequestMessage;
import cn.com.talvonia.bonde.commons.vo.Zs5ResponseMessage;
import cn.com.talvonia.bonde.commons.xml.util.XmlUtil;
import cn.com.talvonia.bonde.commons.xml.vo.XmlVO;
import cn.com.talvonia.bonde.commons.xml.vo.nf.ContentControlType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.Control;
import cn.com.talvonia.bonde.commons.xml.vo.zs5.BusinessContentType;
import cn.com.talvonia.bonde.commons.xml.vo.zs5.ControlType;
import cn.com.talvonia.bonde.commons.xml.vo.zs5.IdentityType;
import cn.com.talvonia.bonde.commons.xml.vo.zs5.ParamListType;
import cn.com.talvonia.bonde.commons.xml.vo.zs5.ReturnStateType;
import cn.com.talvonia.bonde.commons.xml.vo.zs5.RouterSessionType;
import cn.com.talvonia.bonde.commons.xml.vo.zs5.SubPackageType;
import cn.com.talvonia.bonde.commons.xml.vo.zs5.TiripPackageType;
import cn.com.talvonia.bonde.gate.exception.MessageValidateFailedException;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;
import cn.com.talvonia.bonde.gate.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * Title: cn.com.talvonia.bonde.gate.message.Zs5MessageProcessor<br>
 * Description: ZS5报文的编辑与解析。<br>
 */
@Interface("MessageProcessor_XML-ZS5")
public class Zs5MessageProcessor extends BaseMessageProcessor {
	private static Logger log = Logger.getLogger(Zs5MessageProcessor.class);

	/**
	 * {@inheritDoc}
	 */
	public String packageMessage(IRequestMessage message, IResponseMessage resMessage) {
		// The cast assumes callers pass a Zs5RequestMessage. A null request is replaced by an
		// empty one, so the identity fields below end up null instead of failing.
		Zs5RequestMessage zs5Message = (Zs5RequestMessage) message;
		if (zs5Message == null)
			zs5Message = new Zs5RequestMessage();

		TiripPackageType pack = new TiripPackageType();
		// Content-control entries are echoed only for a ZS5-specific response. The NF and ZS5
		// schemas use distinct Control classes, so each NF Control is copied field by field into a
		// ZS5 ControlType. A null control list leaves the packet without a content-control
		// element.
		if (resMessage instanceof Zs5ResponseMessage) {
			ContentControlType nfContentControlType = ((Zs5ResponseMessage) resMessage).getContentControlType();
			if ((nfContentControlType != null) && (nfContentControlType.getControl() != null)) {
				cn.com.talvonia.bonde.commons.xml.vo.zs5.ContentControlType zs5ContentControlType = new cn.com.talvonia.bonde.commons.xml.vo.zs5.ContentControlType();
				for (Control control : nfContentControlType.getControl()) {
					ControlType controlType = new ControlType();
					controlType.setId(control.getId());
					controlType.setImpl(control.getImpl());
					controlType.setType(control.getType());
					zs5ContentControlType.getControl().add(controlType);
				}
				pack.setContentControl(zs5ContentControlType);
			}
		}
		// The request's trade id goes into the ZS5 serviceId field, the same pairing that
		// initIdentityInfo reads back when parsing.
		IdentityType it = new IdentityType();
		it.setChannelId(zs5Message.getChannelId());
		it.setServiceId(zs5Message.getTradeId());
		pack.setIdentity(it);

		// 业务回执
		if (resMessage instanceof Zs5ResponseMessage) {
			Zs5ResponseMessage zs5Res = (Zs5ResponseMessage) resMessage;
			pack.setBusinessReceipt(zs5Res.getBusinessReceiptType());
		}

		// 返回状态
		ReturnStateType rst = genRst(resMessage);
		pack.setReturnState(rst);

		// 返回的业务内容
		BusinessContentType bct = new BusinessContentType();
		// 返回的业务报文列表
		List<BusinessMessage> bms = resMessage.getContexts();
		if ((bms != null) && (bms.size() > 0)) {
			List<SubPackageType> subPackages = bct.getSubPackage();
			for (BusinessMessage bm : bms) {
				SubPackageType spt = new SubPackageType();
				spt.setId(bm.getId());
				spt.setContent(bm.getContent());

				Map<String, String> param = bm.getParamMap();
				if ((param != null) && (param.size() > 0)) {
					List<ParamListType> ptls = spt.getParamList();
					for (Map.Entry<String, String> entry : param.entrySet()) {
						ParamListType plt = new ParamListType();
						plt.setName(entry.getKey());
						plt.setValue(entry.getValue());
						ptls.add(plt);
					}
				}
				subPackages.add(spt);
			}
			pack.setBusinessContent(bct);
		}

		// The packet is marshalled with UTF-8 encoding and returned as the reply string.
		return XmlUtil.doXmlBuild(pack, "utf-8");
	}

	/**
	 * 转换错误码后生成对应的错误码对象。
	 *
	 * @param resMessage
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private ReturnStateType genRst(IResponseMessage resMessage) {
		String code = resMessage.getCode();
		ReturnStateType rst = new ReturnStateType();
		rst.setReturnMessage(resMessage.getMessage());
		// A null or empty code becomes 9999. A code of exactly four characters is passed through
		// unchanged, and any other length is looked up in the protocol's code map. For example,
		// "0000" stays "0000", while a six-character code becomes its table entry, or 9999 when
		// the table has no entry.
		if ((code != null) && !"".equals(code)) {
			if (code.length() != 4) {
				// A protocol with no cached code map also falls back to 9999, but unlike an
				// unmapped code it does not append the original code to the message.
				Map<String, String> codeMap = CacheInfoUtil.getCodeMapByProtocol(resMessage.getProtocol());
				if (codeMap == null)
					rst.setReturnCode("9999");
				else {
					String mcode = codeMap.get(code);
					if ((mcode == null) || ("".equals(mcode))) {
						rst.setReturnCode("9999");
						// The unmapped original code is appended to the return message so the
						// caller can still see it.
						rst.setReturnMessage(rst.getReturnMessage() + " 参考错误代码：" + code);
					} else {
						rst.setReturnCode(mcode);
					}
				}
			} else {
				rst.setReturnCode(code);
			}
		} else {
			rst.setReturnCode("9999");
		}

		return rst;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("deprecation")
	public IRequestMessage parseMessage(String requestMessage, String... businessMessage)
			throws MessageValidateFailedException {
		// A null parse result is reported as validation failure 1003.
		XmlVO xmlvo = xmlParse(requestMessage, TiripPackageType.class);
		TiripPackageType tirippack = (TiripPackageType) xmlvo.getXmlParse();
		if (tirippack == null)
			throw new MessageValidateFailedException("1003", "报文解析失败。");
		Zs5RequestMessage message = new Zs5RequestMessage();
		// Identity is read first because it throws 1004 when the packet has no identity element,
		// before any other section is touched.
		initIdentityInfo(tirippack, message);
		initContentControlInfo(tirippack, message);
		initBusinessContent(tirippack, message);
		initRouterInfo(tirippack, message);

		// Each parsed request gets a fresh, empty AdditionInfo.
		message.setAdditionInfo(new AdditionInfo());

		return message;
	}

	/**
	 * 解析报文中的路由信息。
	 *
	 * @param pack
	 * @param message
	 */
	private void initRouterInfo(TiripPackageType pack, Zs5RequestMessage message) {
		// The router session is stored as a generic parameter under "routerSessionType" only when
		// present; an absent session adds nothing.
		RouterSessionType routerSession = pack.getRouterSession();
		if (routerSession == null)
			return;
		message.addParameter("routerSessionType", routerSession);
	}

	/**
	 * 填充报文中的业务内容部分。
	 *
	 * @param pack
	 * @param message
	 */
	private void initBusinessContent(TiripPackageType pack, Zs5RequestMessage message) {
		// Each sub-package becomes a BusinessMessage carrying its id and content plus any
		// param-list entries as params, in packet order.
		BusinessContentType bct = pack.getBusinessContent();
		List<SubPackageType> spts = bct.getSubPackage();
		List<BusinessMessage> reqBusinessMessage = new ArrayList<BusinessMessage>();
		for (SubPackageType spt : spts) {
			BusinessMessage rbm = new BusinessMessage(spt.getId(), spt.getContent());
			List<ParamListType> pts = spt.getParamList();
			if (pts != null) {
				for (ParamListType plt : pts) {
					rbm.putParam(plt.getName(), plt.getValue());
				}
			}
			reqBusinessMessage.add(rbm);
		}
		message.setReqBusinessMessage(reqBusinessMessage);
	}

	/**
	 * 填充报文中的控制协议内容，如签名、加密等内容。
	 *
	 * @param tirippack
	 * @param message
	 */
	private void initContentControlInfo(TiripPackageType tirippack, Zs5RequestMessage message) {
		// Returns without setting controls when the packet has no content-control element.
		// Otherwise each ZS5 ControlType is copied into an NF Control, the inverse of the mapping
		// in packageMessage.
		cn.com.talvonia.bonde.commons.xml.vo.zs5.ContentControlType cct = tirippack.getContentControl();
		if (cct == null)
			return;

		cn.com.talvonia.bonde.commons.xml.vo.zs5.ContentControlType controlType = tirippack.getContentControl();
		List<Control> controls = new ArrayList<Control>();
		Control control = null;
		for (ControlType zs5ControlType : controlType.getControl()) {
			control = new Control();
			control.setId(zs5ControlType.getId());
			control.setImpl(zs5ControlType.getImpl());
			control.setType(zs5ControlType.getType());

			controls.add(control);
		}
		message.setControls(controls);
	}

	/**
	 * 填充报文中的认证信息，即渠道认证信息部分。
	 *
	 * @param tirippack
	 * @param message
	 * @throws MessageValidateFailedException
	 */
	@SuppressWarnings("deprecation")
	private void initIdentityInfo(TiripPackageType tirippack, Zs5RequestMessage message)
			throws MessageValidateFailedException {
		IdentityType identity = tirippack.getIdentity();
		if (identity == null)
			throw new MessageValidateFailedException("1004", "报文中没有认证信息");
		message.setChannelId(identity.getChannelId());
		message.setTradeId(identity.getServiceId());
		String gbid = identity.getGlobalBusinessId();
		// 报文中没有全局业务流水号时生成一个
		if (gbid == null || "".equals(gbid)) {
			gbid = UUID.randomUUID().toString().replaceAll("-", "");
		}
		message.setTranSeq(gbid);
		// The request time is the gateway's system date at parse time, not a value taken from the
		// packet.
		message.setTradeReqTime(DateUtil.getSysDate());
		// Only the password from the identity is carried into the channel auth info; the other
		// three fields are empty strings.
		ReqChannelAuthInfo reqChannelAuthInfo = new ReqChannelAuthInfo("", identity.getPassword(), "", "");
		message.setReqChannelAuthInfo(reqChannelAuthInfo);
	}

}
