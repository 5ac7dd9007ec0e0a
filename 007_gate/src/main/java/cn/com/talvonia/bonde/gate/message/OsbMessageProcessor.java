/*
 * Converts between the OSB XML format and the gateway's request and response objects. parseMessage
 * reads a technical envelope (js Service) and a business document (yw Service, the first vararg),
 * copies head fields and expand params into an OsbRequestMessage, and stores a transaction serial
 * number in ThreadLocalHolder for the current thread. It wraps the business payload in a single
 * BusinessMessage. packageMessage turns any response into a Gt3ResponseMessage and maps non-GT3
 * return codes through a table from CacheInfoUtil. It then builds a GT3-style head echoing
 * channel, sequence, trade ID and all String request parameters, and splices the business context
 * into the body as CDATA.
 */
package cn.com.talvonia.bonde.gate.message;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdls.foundation.util.SysUtil;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.enums.RtncodeDlEnum;
import cn.com.talvonia.bonde.commons.enums.RtncodeXlEnum;
import cn.com.talvonia.bonde.commons.vo.AdditionInfo;
import cn.com.talvonia.bonde.commons.vo.BusinessMessage;
import cn.com.talvonia.bonde.commons.vo.ContentVo;
import cn.com.talvonia.bonde.commons.vo.DetailFileVo;
import cn.com.talvonia.bonde.commons.vo.Gt3ResponseMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.OsbRequestMessage;
import cn.com.talvonia.bonde.commons.xml.util.XmlUtil;
import cn.com.talvonia.bonde.commons.xml.vo.XmlVO;
import cn.com.talvonia.bonde.commons.xml.vo.gdosb.js.ExpandParam;
import cn.com.talvonia.bonde.commons.xml.vo.gdosb.yw.BizBatchType;
import cn.com.talvonia.bonde.commons.xml.vo.gdosb.yw.BizFilesType;
import cn.com.talvonia.bonde.commons.xml.vo.gt3.HeadType;
import cn.com.talvonia.bonde.commons.xml.vo.gt3.ParamListType;
import cn.com.talvonia.bonde.commons.xml.vo.gt3.RtnMsg;
import cn.com.talvonia.bonde.commons.xml.vo.gt3.Service;
import cn.com.talvonia.bonde.commons.xml.vo.nf.CustomerType;
import cn.com.talvonia.bonde.gate.exception.MessageValidateFailedException;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;
import cn.com.talvonia.bonde.gate.util.CommUtil;
import cn.com.talvonia.bonde.gate.util.DateUtil;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

@Interface("MessageProcessor_XML-OSB")
public class OsbMessageProcessor extends BaseMessageProcessor {

    private static Logger log = Logger
            .getLogger(OsbMessageProcessor.class);

    @Override
    public String packageMessage(IRequestMessage message,
            IResponseMessage resMessage) {
        Gt3ResponseMessage gt3Res = null;
        // A null request is replaced by an empty OsbRequestMessage so the head-building code below
        // can still read channel, sequence and trade ID from it.
        if (message == null) {
            message = new OsbRequestMessage();
        }
        // 国地集中接收报文时,前置无法精确处理报文,因此交易发生异常时,构造响应对象
        if (CommUtil.isTrasferMode(message)) {
            String bizMessage = "";
            try {
                bizMessage = SysUtil.objectToString(resMessage);
            } catch (Exception e) {
                log.error("生成纳服反馈信息，序列化时发生错误。",e);
            }
            log.debug("返回错误代码:" + resMessage.getCode());
            gt3Res = new Gt3ResponseMessage(resMessage.getCode(), "",
                    resMessage.getMessage(), resMessage.getMessage(), "2");
            gt3Res.setContext(bizMessage);
        } else if (resMessage instanceof Gt3ResponseMessage) {
            gt3Res = (Gt3ResponseMessage) resMessage;
        } else {
            gt3Res = new Gt3ResponseMessage(resMessage.getCode(), "",
                    resMessage.getMessage(), resMessage.getMessage(), "2");
            gt3Res.setContext(resMessage.getContext());
        }

        // 如果获取的不是 GT3的编码则刷新编码
        if (!gt3Res.isGt3Format()) {
            Map<String, String> codeMap = CacheInfoUtil.getCodeMapByProtocol(gt3Res
                    .getCodeFormat());
            log.debug("代码对照表内容:" + codeMap);
            if (codeMap == null) {
                doInitRtn(gt3Res);
            } else {
                String codes = codeMap.get(gt3Res.getCode());
                if (codes == null || "".equals(codes)) {
                    doInitRtn(gt3Res);
                } else {
                    String[] codesAry = codes.split(",");
                    gt3Res.setCode(codesAry[0]);
                    if (codesAry.length > 0 && codesAry.length == 1) {
                        gt3Res.setScode(RtncodeXlEnum.SYSTEM_STATE_WFLCW.dm);
                    } else {
                        gt3Res.setScode(codesAry[1]);
                        gt3Res.setCode(codesAry[0]);
                    }
                }
            }

        }

        // 头部信息
        HeadType ht = new HeadType();
        ht.setChannelId(message.getChannelId());
        ht.setTranSeq(message.getTranSeq());
        ht.setTranId(message.getTradeId());
        // Transaction date and time are the packaging time from DateUtil, not values taken from
        // the request.
        ht.setTranDate(DateUtil.formateDate("yyyyMMdd"));
        ht.setTranTime(DateUtil.formateDate("HHmmssSSS"));
        ht.setRtnCode(gt3Res.getCode());
        RtnMsg rtnMsg = new RtnMsg();
        // The head carries the main code while RtnMsg carries the detail code (scode), so both
        // values set by the mapping above reach the reply.
        rtnMsg.setCode(gt3Res.getScode());
        rtnMsg.setMessage(gt3Res.getMessage());
        rtnMsg.setReason(gt3Res.getReason());
        ht.setRtnMsg(rtnMsg);
        // 将请求参数保存
        for (Map.Entry<String, Object> entry : message.getParameterMap()
                .entrySet()) {
            // Only String-valued parameters are echoed in the head's expand list; parameters
            // holding other objects are skipped.
            if (entry.getValue() instanceof String) {
                ParamListType param = new ParamListType();
                param.setName(entry.getKey());
                param.setValue((String) entry.getValue());
                ht.getExpand().add(param);
            }
        }

        Service service = new Service();
        service.setHead(ht);
        // The body is left empty so the marshalled XML holds a placeholder that the replace below
        // swaps for the raw context.
        service.setBody("");

        String resultXml = XmlUtil.doXmlBuild(service, "utf-8");

        // 业务体不能编码，再做一次处理
        String bodyxml = "<body><![CDATA[" + gt3Res.getContext() + "]]></body>";
        resultXml = resultXml.replace("<body></body>", bodyxml);
        return resultXml;
    }

    @Override
    public IRequestMessage parseMessage(String requestMessage,
            String... businessMessage) throws MessageValidateFailedException {
        OsbRequestMessage request = new OsbRequestMessage();
        // 调用父类方法解析出报文
        XmlVO<cn.com.talvonia.bonde.commons.xml.vo.gdosb.js.Service> xmlVO = xmlParse(requestMessage,
                cn.com.talvonia.bonde.commons.xml.vo.gdosb.js.Service.class);
        cn.com.talvonia.bonde.commons.xml.vo.gdosb.js.Service jsService = xmlVO.getXmlParse();
        jsService.getHead().getChannelId();
        initServiceInfo(request, jsService);
            String bizMsg = "";
            // The business document comes from the first vararg; with none given, an empty string
            // is passed to xmlParse.
            if (businessMessage != null && businessMessage.length > 0) {
                bizMsg = businessMessage[0];
            }
            XmlVO<cn.com.talvonia.bonde.commons.xml.vo.gdosb.yw.Service> ywbwXmlVo = xmlParse(
                    bizMsg,
                    cn.com.talvonia.bonde.commons.xml.vo.gdosb.yw.Service.class);
            cn.com.talvonia.bonde.commons.xml.vo.gdosb.yw.Service ywService = ywbwXmlVo
                    .getXmlParse();
            // initBusinessInfo needs both documents because the technical head's expand params are
            // also copied onto the business message.
            initBusinessInfo(request, ywService, jsService);
            
        return request;
    }

    private void initServiceInfo(OsbRequestMessage request,
            cn.com.talvonia.bonde.commons.xml.vo.gdosb.js.Service service) {
        // Service
        cn.com.talvonia.bonde.commons.xml.vo.gdosb.js.HeadType headVo = service
                .getHead();
        // 初始化 ChannelId
        request.setChannelId(headVo.getChannelId());
        // 初始化 ServiceId
        request.setTradeId(headVo.getTranId());
        // 初始化 TranSeq
        request.setTranSeq(headVo.getTranSeq());
        // TranDate arrives in yyyyMMdd form and is reformatted to "yyyy-MM-dd HH:mm:ss" for the
        // request time.
        request.setTradeReqTime(DateUtil.formatDate(headVo.getTranDate(),"yyyyMMdd","yyyy-MM-dd HH:mm:ss"));
        //~ 初始化head 中的expand
        List<ExpandParam> paramList = headVo.getExpand();
        // When the head has no expand list the method returns here, so AdditionInfo, the JYLSH
        // thread value and CustomerType are never set for that request.
        if (paramList == null) {
            return;
        }

        for (ExpandParam param : paramList) {
            request.addParameter(param.getName(), param.getValue());
        }
        //~ 添加补充信息
        AdditionInfo additionInfo = new AdditionInfo();
        // DJXH is read back from the parameters just added from the expand list, so it is null
        // when the envelope does not include that name.
        additionInfo.setDjxh((String)request.getParmaeterByName("DJXH"));
        request.setAdditionInfo(additionInfo);
        
        //~ 添加交易流水号
        String jylsh = (String)request.getParmaeterByName("JYLSH");

		// A missing or empty JYLSH makes ThreadLocalHolder clear and then supply the value; either
		// way the result is stored for the current thread.
		if (StringUtil.isNullString(jylsh)) {
			ThreadLocalHolder.cleanJylsh();
			jylsh = ThreadLocalHolder.getJylsh();
		}

        ThreadLocalHolder.setJylsh(jylsh);
        
        //~ 添加认证信息
        CustomerType customerType = new CustomerType();
        customerType.setDjxh((String)request.getParmaeterByName("DJXH"));
        request.setCustomerType(customerType);    
        customerType.setNsrsbh((String)request.getParmaeterByName("NSRSBH"));
        request.setCustomerType(customerType);
        
    }

    private void initBusinessInfo(OsbRequestMessage request, 
            cn.com.talvonia.bonde.commons.xml.vo.gdosb.yw.Service bizService, cn.com.talvonia.bonde.commons.xml.vo.gdosb.js.Service tecService) {
        BizFilesType bizFilesType = bizService.getBizfiles();
        byte[] detailBiz = null; 
        // Inline bizdetail text takes priority over file content; it is UTF-8 encoded, and if
        // encoding fails detailBiz stays null so the file content is used instead.
        if (bizService.getBizdetail()!=null && !StringUtil.isNullString(bizService.getBizdetail())) {
        	try {
				detailBiz = bizService.getBizdetail().getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				log.error("OSB请求报文解析,业务报文转码发生错误。",e);
			}
        } 
        
        String fileName="";
        // File name and path are copied whenever a bizfiles block exists, even when the inline
        // detail supplied the bytes; without that block fileName stays the empty string.
        if (bizFilesType != null) {
        	request.setFileName(bizFilesType.getFileName());
        	request.setFilePath(bizFilesType.getFilePath());
        	if (detailBiz == null) {
        		detailBiz = bizFilesType.getFileContent(); 
        	}
        	fileName = bizFilesType.getFileName();
		}
        
        log.debug("获取到的业务报文为：" + (detailBiz == null ? "" : new String (detailBiz)));
        // All payload goes into one BusinessMessage with id "1" and empty content; the bytes
        // travel in a ContentVo holding one DetailFileVo named after the file, and may be null
        // when neither source supplied any.
        BusinessMessage businessMessage = new BusinessMessage("1","");
        
        ContentVo contentVo;
        
        contentVo = ContentVo.createContentVo(fileName);
        contentVo.addDetailFileVo(new DetailFileVo(fileName, detailBiz));
        businessMessage.setContentVO(contentVo);
        
        
        // Expand params from the technical head are repeated as business-message params, so they
        // appear both on the request and on the message.
        for (ExpandParam param : tecService.getHead().getExpand()) {
            businessMessage.putParam(param.getName(), param.getValue());
        }
        
        request.getReqBusinessMessage().add(businessMessage);
        
        BizBatchType bizBatchType = bizService.getBizbatch();
        // Batch fields (bizId, total count, current sequence) are set only when the business
        // document has a bizbatch block.
        if(bizBatchType != null){
        	request.setBizId(bizBatchType.getBizId());
        	request.setTotalBatch(bizBatchType.getBizQty());
        	request.setCurrentBatch(bizBatchType.getBizSeq());
        }
    }
    

    /**
     * The reason is built from the original message and code before the code is overwritten, so
     * the unmapped code survives only in the reason text; code and scode are then set to
     * RtncodeDlEnum.BUSINESS_SYSTEM_WRONG and RtncodeXlEnum.SYSTEM_STATE_WFLCW.
     */
    private void doInitRtn(Gt3ResponseMessage gt3Res) {
        gt3Res.setReason(gt3Res.getMessage() + " 参考错误代码："
                + gt3Res.getCode());
        gt3Res.setCode(RtncodeDlEnum.BUSINESS_SYSTEM_WRONG.dm);
        gt3Res.setScode(RtncodeXlEnum.SYSTEM_STATE_WFLCW.dm);
    }
}
