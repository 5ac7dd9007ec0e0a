/* 替身：业务系统的 SOA 服务 cn.com.talvonia.bonde.service.wwtyywcl（外网统一业务处理；业务系统不在本工程中，不重建）。
 * 登记在 appconfig.xml 的 <soa-service>。按请求作答：请求表 resquestMessage 为接入平台的请求消息，应答表 responseMessage 为反馈消息。
 * 有业务报文的交易办理成功（0000），反馈内容为按请求生成的受理回执；没有业务报文的办理失败（9009）。
 * 带参数 tran_seq 的请求是对先前交易的查询（接入平台 StateQueryService 发来）：反馈该流水号先前的办理结果，没办理过的为 9009。 */
package cn.com.talvonia.bonde.service;

import cn.com.jdls.foundation.architectures.soa.agent.BaseServiceVO;
import cn.com.jdls.foundation.architectures.soa.agent.service.BaseService;
import cn.com.talvonia.bonde.commons.util.JsonUtil;
import cn.com.talvonia.bonde.commons.vo.ContentVo;
import cn.com.talvonia.bonde.commons.vo.HttpResponseMessage;
import cn.com.talvonia.bonde.commons.vo.IRequestMessage;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HANDLED is static, so the results it records are shared by every instance of this service.
 */
public class WwtyywclService extends BaseService {

	/** 已办理的交易：接入流水号 -> 办理结果代码 */
	private static final Map<String, String> HANDLED = new ConcurrentHashMap<String, String>();

	public void doService(BaseServiceVO serviceVO) {
		IRequestMessage request = (IRequestMessage) serviceVO.getRequestObject("resquestMessage");
		HttpResponseMessage response;
		// The presence of tran_seq decides the branch before any body is looked at, so a query
		// request is answered as a query even if it also carries content.
		String querySeq = (String) request.getParmaeterByName("tran_seq");
		String content = getBusinessContent(request);
		if (querySeq != null) {
			// For example, after a request with tranSeq A1 succeeded, a query for A1 gives 0000; a
			// never-handled B2 gives 9009.
			String code = HANDLED.get(querySeq);
			response = new HttpResponseMessage(code == null ? "9009" : code, "流水号[" + querySeq + "]的办理结果");
		} else if (content == null || content.length() == 0) {
			response = new HttpResponseMessage("9009", "交易[" + request.getTradeId() + "]没有业务报文");
		} else {
			response = new HttpResponseMessage("0000", "交易[" + request.getTradeId() + "]办理成功");
			Map<String, Object> receipt = new LinkedHashMap<String, Object>();
			// The serial number is read from the request objects under _soa_log_center_key_seq and
			// goes into the receipt as is, even if it is null.
			receipt.put("jylsh", serviceVO.getRequestObject("_soa_log_center_key_seq"));
			receipt.put("tradeId", request.getTradeId());
			receipt.put("channelId", request.getChannelId());
			receipt.put("tranSeq", request.getTranSeq());
			receipt.put("server", request.getTargetServer());
			receipt.put("body", content);
			// LinkedHashMap keeps the JSON keys in insertion order, from jylsh through body.
			response.setContext(JsonUtil.getJsonStringForJavaPOJO(receipt));
		}
		// Only non-query requests that carry their own tranSeq are recorded, for both 0000 and
		// 9009 results; a repeated tranSeq overwrites the earlier code.
		if (querySeq == null && request.getTranSeq() != null) {
			HANDLED.put(request.getTranSeq(), response.getCode());
		}
		serviceVO.getResponse().put("responseMessage", response);
	}

	/** 业务报文：第一个业务报文的文本内容；为空时取其第一个明细文件的内容（OSB 请求的 bizdetail 或 bizfiles） */
	private static String getBusinessContent(IRequestMessage request) {
		// A null content stays null and ends in 9009; only an empty string triggers the fallback
		// below.
		String content = request.getFirstContext();
		if (content != null && content.length() == 0) {
			// Reads the message at index 0, so this step needs at least one business message.
			ContentVo contentVo = request.getReqBusinessMessage().get(0).getContentVO();
			if (contentVo != null && contentVo.getDetailFileList() != null && !contentVo.getDetailFileList().isEmpty()) {
				content = new String(contentVo.getDetailFileList().get(0).getContent(), StandardCharsets.UTF_8);
			}
		}
		return content;
	}
}
