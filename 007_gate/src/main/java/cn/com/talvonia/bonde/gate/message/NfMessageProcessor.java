/*
 * Converts between the NF XML envelope (TiripPackage) and the gateway's request and response
 * objects. parseMessage unmarshals incoming XML through the inherited xmlParse and rejects a null
 * result. It then fills an NfRequestMessage through a fixed sequence of init helpers, keeping the
 * raw ApplicationType and ServiceType under the parameter names "reqChannelAuthInfo" and
 * "serviceType". packageMessage reads those same two parameters back, with the session ID, sign
 * data and customer, to echo the request's identity and service blocks in the reply. It then adds
 * the response's return code, message and business sub-packages and marshals everything as UTF-8
 * XML.
 */
package cn.com.talvonia.bonde.gate.message;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.vo.AdditionInfo;
import cn.com.talvonia.bonde.commons.vo.BusinessMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.NfRequestMessage;
import cn.com.talvonia.bonde.commons.vo.NfResponseMessage;
import cn.com.talvonia.bonde.commons.vo.ReqChannelAuthInfo;
import cn.com.talvonia.bonde.commons.xml.util.XmlUtil;
import cn.com.talvonia.bonde.commons.xml.vo.XmlVO;
import cn.com.talvonia.bonde.commons.xml.vo.nf.ApplicationType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.BusinessContentType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.ContentControlType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.Control;
import cn.com.talvonia.bonde.commons.xml.vo.nf.CustomerType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.IdentityType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.ParamListType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.ReturnStateType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.RouterSessionType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.ServiceType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.SubPackageType;
import cn.com.talvonia.bonde.commons.xml.vo.nf.TiripPackage;
import cn.com.talvonia.bonde.gate.exception.MessageValidateFailedException;
import cn.com.talvonia.bonde.gate.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

@Interface("MessageProcessor_XML-NF")
public class NfMessageProcessor extends BaseMessageProcessor {

    private static Logger log = Logger
            .getLogger(NfMessageProcessor.class);

    @Override
    public String packageMessage(IRequestMessage message,
            IResponseMessage resMessage) {
        // 如果发生异常导致前置无法生成请求对象，则临时生成请求对象
        NfRequestMessage nfmessage = (NfRequestMessage) message;
        if (nfmessage == null) {
            nfmessage = new NfRequestMessage();
        }

        TiripPackage pack = new TiripPackage();

        // Content control is copied only when the response is NF-specific; any other
        // IResponseMessage leaves the package without a control block.
        if (resMessage instanceof NfResponseMessage) {
            NfResponseMessage nfResMsg = (NfResponseMessage) resMessage;

            // 取控制域信息
            pack.setContentControl(nfResMsg.getContentControlType());
        }

        // 取认证信息
        IdentityType it = new IdentityType();
        // Reads back the ApplicationType that initIdentityInfo stored under this name; when the
        // parameter is absent, the identity block carries only the customer.
        Object obj = nfmessage.getParmaeterByName("reqChannelAuthInfo");
        if (obj != null) {
            it.setApplication((ApplicationType) obj);
        }
        it.setCustomer(nfmessage.getCustomerType());
        pack.setIdentity(it);

        // 取交易信息
        obj = nfmessage
                .getParmaeterByName("serviceType");
        // The ServiceType stored by initServcieInfo is echoed back unchanged, so the reply carries
        // the same service data the request arrived with.
        if (obj != null) {
            pack.setService((ServiceType) obj);
        }

        // 取会话ID
        pack.setSessionId(nfmessage.getSessionId());

        // signData
        pack.setSignData(nfmessage.getSignData());

        // 处理返回码
        ReturnStateType rst = new ReturnStateType();
        rst.setReturnCode(resMessage.getCode());
        rst.setReturnMessage(resMessage.getMessage());
        pack.setReturnState(rst);

        // 业务数据
        BusinessContentType bct = new BusinessContentType();
        List<BusinessMessage> bms = resMessage.getContexts();
        // The business content block is attached only when the response has at least one context;
        // with null or empty contexts the package has no business content at all.
        if (bms != null && bms.size() > 0) {
            List<SubPackageType> subPackages = bct.getSubPackage();
            for (BusinessMessage bm : bms) {
                SubPackageType spt = new SubPackageType();
                spt.setId(bm.getId());
                spt.setContent(bm.getContent());

                // Each map entry becomes one name/value ParamListType on the sub-package, in the
                // map's iteration order; for example a map {a=1, b=2} yields two param entries, a
                // and b.
                Map param = bm.getParamMap();
                if (param != null && param.size() > 0) {
                    Iterator iterator = param.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = (Map.Entry) iterator
                                .next();
                        ParamListType plt = new ParamListType();
                        plt.setName(entry.getKey());
                        plt.setValue(entry.getValue());
                        spt.getParamList().add(plt);
                    }
                }
                subPackages.add(spt);
            }

            pack.setBusinessContent(bct);

        }

        return XmlUtil.doXmlBuild(pack, "utf-8");
    }

    @Override
    @SuppressWarnings("unchecked")
    public IRequestMessage parseMessage(String requestMessage,
            String... businessMessage) throws MessageValidateFailedException { // 调用父类方法解析出报文

        XmlVO xmlvo = xmlParse(requestMessage, TiripPackage.class);

        TiripPackage tirippack = (TiripPackage) xmlvo.getXmlParse();
        // A null parse result is reported as a validation failure with code "1003" rather than
        // letting the init helpers below dereference it.
        if (tirippack == null) {
            throw new MessageValidateFailedException("1003", "报文解析失败。");
        }

        // The helpers below run in a fixed order: initIdentityInfo throws when identity,
        // application or customer is missing, and initAdditionInfo, which runs last, reads the
        // customer without checking, so it depends on that earlier validation.
        NfRequestMessage message = new NfRequestMessage();

        // SessionId
        message.setSessionId(tirippack.getSessionId());

        // Service
        initServcieInfo(tirippack, message);

        // Identity
        initIdentityInfo(tirippack, message);

        // ContentControl
        initContentControlInfo(tirippack, message);

        // BusinessContent
        initBusinessContent(tirippack, message);

        // SignData
        initSignData(tirippack, message);

        // routerInfo
        initRouterInfo(tirippack, message);

        // 补充信息
        initAdditionInfo(tirippack, message);

        return message;
    }

    /**
     * Copies two customer fields into AdditionInfo: djxh as-is, and nsrsbh as yhbs.
     */
    private void initAdditionInfo(TiripPackage pack, NfRequestMessage message) {
        AdditionInfo info = new AdditionInfo();
        CustomerType customerType = pack.getIdentity().getCustomer();
        info.setDjxh(customerType.getDjxh());
        info.setYhbs(customerType.getNsrsbh());
        message.setAdditionInfo(info);
    }

    @SuppressWarnings("unchecked")
    private void initRouterInfo(TiripPackage pack, NfRequestMessage message) {
        // Without a router session the method returns before storing anything, so neither the
        // client parameters nor "routerSessionType" are set.
        RouterSessionType routerSession = pack.getRouterSession();
        if (routerSession == null) {
            return;
        }
        List<ParamListType> paramList = routerSession.getParamList();
        if (paramList != null && paramList.size() > 0) {
            for (ParamListType param : paramList) {
                // Only the ClientIp and ClientMac names are lifted into top-level request
                // parameters; other router params remain reachable only through the stored
                // RouterSessionType.
                if ("ClientIp".equals(param.getName())) {
                    log.debug("请求参数【客户端ip】："
                            + param.getValue());
                    message.addParameter("ClientIp",
                            param.getValue());
                } else if ("ClientMac".equals(param.getName())) {
                    log.debug("请求参数【客户端mac地址】："
                            + param.getValue());
                    message.addParameter("ClientMac",
                            param.getValue());
                }
            }
        }

        // The whole router session object is stored even when its param list is null or empty.
        message.addParameter("routerSessionType", routerSession);
    }

    private void initSignData(TiripPackage pack, NfRequestMessage message) {
        // 数字签名
        message.setSignData(pack.getSignData());
    }

    private void initBusinessContent(TiripPackage pack, NfRequestMessage message) {
        BusinessContentType bct = pack.getBusinessContent();
        // Each sub-package becomes one BusinessMessage with the same id and content, its params
        // copied by name; an empty sub-package list gives an empty request list.
        List<SubPackageType> spts = bct.getSubPackage();
        List<BusinessMessage> reqBusinessMessage = new ArrayList<BusinessMessage>();
        for (SubPackageType spt : spts) {
            BusinessMessage rbm = new BusinessMessage(spt.getId(),
                    spt.getContent());
            for (ParamListType pts : spt.getParamList()) {
                rbm.putParam(pts.getName(), pts.getValue());
            }
            reqBusinessMessage.add(rbm);
        }
        message.setReqBusinessMessage(reqBusinessMessage);
    }

    private void initContentControlInfo(TiripPackage pack,
            NfRequestMessage message) {
        ContentControlType cct = pack.getContentControl();

        // A missing content-control block leaves the request's controls unset rather than set to
        // an empty list.
        if (cct == null) {
            return;
        }

        List<Control> cts = cct.getControl();
        message.setControls(cts);
    }

    private void initIdentityInfo(TiripPackage pack, NfRequestMessage message)
            throws MessageValidateFailedException {
        // Each of the three checks throws with code "1004" and a message saying which part is
        // missing: the whole identity, the channel (application) part, or the customer part.
        IdentityType identity = pack.getIdentity();
        if (identity == null) {
            throw new MessageValidateFailedException(
                    "1004",
                    "报文中没有认证信息");
        }
        ApplicationType appType = identity.getApplication();
        if (appType == null) {
            throw new MessageValidateFailedException(
                    "1004",
                    "报文中没有渠道认证信息");
        }
        CustomerType customer = identity.getCustomer();
        if (customer == null) {
            throw new MessageValidateFailedException(
                    "1004",
                    "报文中没有用户认证信息");
        }
        // channelId
        message.setChannelId(appType.getApplicationId());
        // gt3Authinfo
        ReqChannelAuthInfo reqChannelAuthInfo = new ReqChannelAuthInfo(
                appType.getSupplier(), appType.getPassword(),
                appType.getCert(), appType.getAuthenticateType());
        // The ApplicationType is kept twice: flattened into ReqChannelAuthInfo (supplier,
        // password, cert, authenticate type) and as the raw object under "reqChannelAuthInfo",
        // which packageMessage later reads back.
        message.setReqChannelAuthInfo(reqChannelAuthInfo);
        // application
        message.addParameter("reqChannelAuthInfo", appType);
        // customer
        message.setCustomerType(customer);
    }

    private void initServcieInfo(TiripPackage pack, NfRequestMessage message) {
        // The ServiceType is stored as a parameter for packageMessage and also unpacked into trade
        // ID, transaction sequence, unique info, cpid and client version; tradeReqTime is the
        // gateway's system time from DateUtil, not a time taken from the message.
        ServiceType service = pack.getService();
        // service
        message.addParameter("serviceType", service);
        // tradeId
        message.setTradeId(service.getServiceId());
        // tranSeq
        message.setTranSeq(service.getTranSeq());
        // tradeReqTime
        message.setTradeReqTime(DateUtil.getSysDate());
        // uniqueInfo
        message.setUniqueInfo(service.getUnique());

        // cpid
        message.setCpid(service.getClientNo());
        // clientVersion
        String clientVersion = service.getClientVersion();
        message.setClientVersion(clientVersion);
    }
}
