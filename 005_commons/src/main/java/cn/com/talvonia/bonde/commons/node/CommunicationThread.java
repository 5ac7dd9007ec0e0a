/*
 * Wraps one HTTP call to a node as a Callable, so callers can run it on an executor and collect a
 * ResultVo. call() sends the node's URL, the trade id and the parameters through HttpInvokeUtil,
 * then parses the JSON reply. Every outcome, including an empty reply, carries the node's yybh in
 * the result map.
 */
package cn.com.talvonia.bonde.commons.node;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.node.vo.NodeInfoVO;
import cn.com.talvonia.bonde.commons.util.HttpInvokeUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * 节点通信线程
 *
 */
public class CommunicationThread implements Callable<ResultVo> {
	private static Logger log=Logger.getLogger(CommunicationThread.class);
	
	/** 节点信息 */
	private final NodeInfoVO nodeInfo;
	/** 交易标识 */
	private final String tradeId;
	/** 请求参数  */
	private final Map<String, String> paramMap;
	
	
	/**
	 * 默认构造函数
	 * @param nodeInfo 节点信息
	 * @param tradeId 交易标识
	 * @param paramMap 请求参数 
	 */
	public CommunicationThread(NodeInfoVO nodeInfo, String tradeId,Map<String, String> paramMap){
		this.nodeInfo=nodeInfo;
		this.tradeId=tradeId;
		this.paramMap=paramMap;
	}
	
	@Override
	public ResultVo call() throws Exception {
		String result=HttpInvokeUtil.invoke(nodeInfo.getUrl(), tradeId, paramMap);
		if(log.isDebugEnabled()){
			log.debug("调用节点【"+nodeInfo.getYybh()+"】返回结果："+result);
		}
		ResultVo resultVo=null;
		// yybh is put in before any remote entries, so a "yybh" key in the reply's resultMap would
		// overwrite it on success.
		Map<String,String> resultMap=new HashMap<String,String>();
		resultMap.put("yybh", nodeInfo.getYybh());
		// An empty reply becomes an error here without parsing, so the JSON steps below only ever
		// see a non-empty string.
		if(StringUtil.isNullString(result)){
			resultVo=ResultVo.valueOfError("调用失败，返回结果为空。");
			resultVo.setResultMap(resultMap);
			return resultVo;
		}
		JSONObject object=JSONObject.fromObject(result);
		String code=(String)object.get("code");
		// Only the exact code "0000" counts as success. Any other code, or a missing one (null),
		// takes the error branch with the reply's message.
		if("0000".equals(code)){
			resultVo=ResultVo.valueOfSuccess(object.get("contexts"));			
			resultMap.putAll(object.getJSONObject("resultMap"));
			resultVo.setResultMap(resultMap);
			return resultVo;
		}else{
			String message = (String)object.get("message");
			resultVo=ResultVo.valueOfError(message);
			resultVo.setResultMap(resultMap);
			return resultVo;
		}
	}
	
}
