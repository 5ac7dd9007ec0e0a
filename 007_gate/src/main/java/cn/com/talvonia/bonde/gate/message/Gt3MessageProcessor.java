/*
 * Converts between GT3-format XML and the gateway's request and response objects. parseMessage
 * parses the XML into a Service and copies the head fields, the expand parameters and the body
 * into a Gt3RequestMessage, keeping the head on it. packageMessage reuses that head, or builds one
 * when there is no request, and stamps it with response codes from initRtnMsg. It then emits XML
 * with the response context wrapped in CDATA. Codes not in GT3 format are mapped through a
 * per-protocol code table, with a generic business-system error as the fallback.
 */
package cn.com.talvonia.bonde.gate.message;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.enums.RtncodeDlEnum;
import cn.com.talvonia.bonde.commons.enums.RtncodeXlEnum;
import cn.com.talvonia.bonde.commons.vo.AdditionInfo;
import cn.com.talvonia.bonde.commons.vo.BusinessMessage;
import cn.com.talvonia.bonde.commons.vo.Gt3RequestMessage;
import cn.com.talvonia.bonde.commons.vo.Gt3ResponseMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.xml.util.XmlUtil;
import cn.com.talvonia.bonde.commons.xml.vo.XmlVO;
import cn.com.talvonia.bonde.commons.xml.vo.gt3.HeadType;
import cn.com.talvonia.bonde.commons.xml.vo.gt3.ParamListType;
import cn.com.talvonia.bonde.commons.xml.vo.gt3.RtnMsg;
import cn.com.talvonia.bonde.commons.xml.vo.gt3.Service;
import cn.com.talvonia.bonde.gate.exception.MessageValidateFailedException;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;
import cn.com.talvonia.bonde.gate.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报文处理---GT3格式
 * **/
@Interface("MessageProcessor_XML-GT3")
public class Gt3MessageProcessor extends BaseMessageProcessor {
    @Override
    public String packageMessage(IRequestMessage message, IResponseMessage resMessage) {
        String resultXml;
        Gt3RequestMessage gt3 = (Gt3RequestMessage)message;
        HeadType ht;
        // With no request, the head is built from a fresh Gt3RequestMessage plus the current date
        // and time, and only String-valued parameters become expand entries.
        if(gt3==null){
        	message = new Gt3RequestMessage();
        	ht = new HeadType();
        	ht.setChannelId(message.getChannelId());
        	ht.setTranSeq(message.getTranSeq());
        	ht.setTranId(message.getTradeId());
        	ht.setTranDate(DateUtil.formateDate("yyyyMMdd"));
        	ht.setTranTime(DateUtil.formateDate("HHmmssSSS"));
        	ParamListType param;
        	for(Map.Entry<String, Object> entry : message.getParameterMap().entrySet()){
        		if(entry.getValue() instanceof String){
        			param = new ParamListType();
        			param.setName(entry.getKey());
        			param.setValue((String)entry.getValue());
        			ht.getExpand().add(param);
        		}
        	}
        }else{
        	// Reusing the head parsed in parseMessage makes the reply echo the caller's channel,
        	// transaction id and sequence.
        	ht = gt3.getHeadType();
        }
        Gt3ResponseMessage gt3Res = initRtnMsg(resMessage);
        ht.setRtnCode(gt3Res.getCode());
        RtnMsg rtnMsg = new RtnMsg();
        rtnMsg.setCode(gt3Res.getScode());
        rtnMsg.setMessage(gt3Res.getMessage());
        rtnMsg.setReason(gt3Res.getReason());
        ht.setRtnMsg(rtnMsg);
        //设置返回消息体
        Service service = new Service();
        service.setHead(ht);
        // The body is set empty so the XML builder writes an empty body element, which is then
        // replaced as text with the response context inside CDATA; this depends on the builder
        // rendering exactly "<body></body>".
        service.setBody("");
        //生成xml
        resultXml = XmlUtil.doXmlBuild(service, "utf-8");
        String bodyxml = "<body><![CDATA["+resMessage.getContext()+"]]></body>";
        resultXml = resultXml.replace("<body></body>", bodyxml);
        return resultXml;
    }
    /**
     * 初始化返回码信息
     * 非GT3格式的返回码按码表替换，码表无相应码时统一处理
     */
    private Gt3ResponseMessage initRtnMsg(IResponseMessage resMessage){
    	Gt3ResponseMessage gt3Res = null;
    	if(resMessage instanceof Gt3ResponseMessage){
    		gt3Res = (Gt3ResponseMessage)resMessage;
    	}else{
    		// A non-GT3 response is wrapped with an empty sub-code, and its message is used as
    		// both the message and the reason.
    		gt3Res = new Gt3ResponseMessage(resMessage.getCode(),"",resMessage.getMessage(),resMessage.getMessage(),null);
    	}
    	// Table values are comma-separated, with the GT3 code first and an optional sub-code after
    	// it: "0001,0002" sets code 0001 and scode 0002, while "0001" alone gets the default
    	// sub-code.
    	if(!gt3Res.isGt3Format()){
    		Map<String, String> codeMap = CacheInfoUtil.getCodeMapByProtocol(gt3Res.getCodeFormat());
    		if(codeMap == null){
    			doInitRtn(gt3Res);
    		}else{
    			String codes = codeMap.get(gt3Res.getCode());
    			if(codes!=null&&!"".equals(codes)){ 
    				String []codesAry = codes.split(",");
        			gt3Res.setCode(codesAry[0]);
        			// A value with one element gets the SYSTEM_STATE_WFLCW sub-code; a value with
        			// two or more elements takes its second element.
        			if(codesAry.length>0&&codesAry.length==1){
        				gt3Res.setScode(RtncodeXlEnum.SYSTEM_STATE_WFLCW.dm);
        			}else{
        				gt3Res.setScode(codesAry[1]);
        			}
    			}else{
    				doInitRtn(gt3Res);
    			}
    		}
    	}
    	return gt3Res;
    }
    /**
     * Applied when there is no code table or no entry for the code. The original code survives
     * only in the reason text: message "timeout" with code "E9" gives reason "timeout 参考错误代码：E9",
     * and then the code and sub-code are replaced with the generic values.
     */
    private void doInitRtn(Gt3ResponseMessage gt3Res){
		gt3Res.setReason(gt3Res.getMessage() + " 参考错误代码：" + gt3Res.getCode());
		gt3Res.setCode(RtncodeDlEnum.BUSINESS_SYSTEM_WRONG.dm);
		gt3Res.setScode(RtncodeXlEnum.SYSTEM_STATE_WFLCW.dm);
    }

    @Override
    public IRequestMessage parseMessage(String requestMessage, String... businessMessage) throws MessageValidateFailedException {
        XmlVO xmlvo = xmlParse(requestMessage, Service.class);
        Service reqMessage = (Service) xmlvo.getXmlParse();
        // A parse that succeeds but yields no Service is reported as the same 1003 failure.
        if(reqMessage==null){
        	throw new MessageValidateFailedException("1003", "报文解析失败。");
        }
        HeadType ht =  reqMessage.getHead();
        List<ParamListType> paramList = ht.getExpand();
        Map<String,String> paramMap = changeExpandNodeToMap(paramList);
        Gt3RequestMessage gt3 = new Gt3RequestMessage();
        gt3.setChannelId(ht.getChannelId());
        gt3.setTradeId(ht.getTranId());
        // The request time is the gateway's current system time, not the date and time carried in
        // the head.
        gt3.setTradeReqTime(DateUtil.getSysDate());
        gt3.setTranSeq(ht.getTranSeq());
        // The whole XML body becomes the only BusinessMessage, tagged "1".
        BusinessMessage bm = new BusinessMessage("1",reqMessage.getBody());
        List<BusinessMessage> bms = new ArrayList<BusinessMessage>();
        bms.add(bm);
        gt3.setReqBusinessMessage(bms);
        // The head is kept so packageMessage can echo it in the reply.
        gt3.setHeadType(ht);
        for(Map.Entry<String, String> entry : paramMap.entrySet()){
            gt3.addParameter(entry.getKey(),entry.getValue());
        }
        gt3.setAdditionInfo(new AdditionInfo());
        return gt3;
    }
    private String parseReqTime(HeadType ht){
    	String tranDate = ht.getTranDate();
    	String tranTime = ht.getTranTime();
    	try{
    		if(tranDate==null||"".equals(tranDate)||tranTime==null||"".equals(tranTime)){
    			return DateUtil.formateDate("yyyy-MM-dd HH:mm:ss");
    		}
    		return tranDate.substring(0,4)+"-"+tranDate.substring(4,6)+"-"+tranDate.substring(6,8)+" "+tranTime.substring(0,2)+":"+tranTime.substring(2,4)+":"+tranTime.substring(4,6);
    	}catch(Exception e){
    		return DateUtil.formateDate("yyyy-MM-dd HH:mm:ss");
    	}
    }
    /**
     * If parameter names repeat, the last value wins.
     */
    private Map<String,String> changeExpandNodeToMap(List<ParamListType> paramList)
    {
    	Map<String,String> parmMap = new HashMap<String,String>();
    	for(ParamListType param :paramList){
    		parmMap.put(param.getName(), param.getValue());
    	}
    	return parmMap;
    }
}
