/*
 * Fans one request, a trade id plus a parameter map, out to a set of nodes and collects one
 * ResultVo per node, keyed by its yybh. Each public entry point only picks the node list through
 * NodeManager and passes it to sendMessage. sendMessage runs one CommunicationThread per node on
 * the shared cached pool under a ten-second limit. It then swaps each node's preset timeout error
 * for the result of every task that finished.
 */
package cn.com.talvonia.bonde.commons.node;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.talvonia.bonde.commons.node.vo.NodeInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * 节点通信管理类
 * 
 * 
 */
public class NodeCommunicationManager {
	/** 任务执行池 */
	private static ExecutorService executorService = Executors.newCachedThreadPool();
	private static Logger log=Logger.getLogger(NodeCommunicationManager.class);
	
	/**
	 * 向多个节点发送消息
	 * @param yybhList 节点营业部号列表
	 * @param tradeId 交易号
	 * @param paramMap 请求参数
	 * @return
	 */
	public static Map<String, ResultVo> sendMessageToNodes(List<String> yybhList, String tradeId, Map<String, String> paramMap) {
		NodeInfoVO nodeInfo=null;
		List<NodeInfoVO> nodeList=new ArrayList<NodeInfoVO>();
		// Codes with no configured node are logged and skipped, so the returned map has no entry
		// for them, whereas the single-node method returns an explicit error.
		for(String yybh : yybhList){
			nodeInfo = NodeManager.getInstance().getNodeInfo(yybh);
			if(nodeInfo == null){
				log.error("节点管理，向节点发送消息，节点【"+yybh+"】未配置。");
				continue;
			}
			nodeList.add(nodeInfo);
		}
		return sendMessage(nodeList, tradeId, paramMap);
	}
	
	/**
	 * 向所有节点发送消息
	 * @param tradeId 交易代码
	 * @param paramMap 请求参数
	 * @return
	 */
	public static Map<String, ResultVo> sendMessageToAll(String tradeId, Map<String, String> paramMap) {
		List<NodeInfoVO> yybhList=NodeManager.getInstance().getNodeInfos();
		return sendMessage(yybhList, tradeId, paramMap);
	}
	
	/**
	 * 向内部节点发送消息
	 * @param tradeId 交易代码
	 * @param paramMap 请求参数
	 * @return
	 */
	public static Map<String, ResultVo> sendMessageToInner(String tradeId, Map<String, String> paramMap) {
		List<NodeInfoVO> yybhList = NodeManager.getInstance().getInnerNodeInfos();
		return sendMessage(yybhList, tradeId, paramMap);
	}
	
	/**
	 * 向业务类型节点发送消息 
	 * @param tradeId 交易代码
	 * @param yylx 业务类型
	 * @param paramMap 请求参数
	 * @return
	 */
	public static Map<String, ResultVo> sendMessageToYylxNode(String tradeId, String yylx,Map<String, String> paramMap) {
		List<NodeInfoVO> yybhList=NodeManager.getInstance().getNodeInfos(yylx);
		return sendMessage(yybhList, tradeId, paramMap);
	}
	
	/**
	 * 发送消息
	 * @param nodeList 节点信息列表
	 * @param tradeId 交易代码
	 * @param paramMap 请求参数
	 * @return
	 */
	public static Map<String, ResultVo> sendMessage(List<NodeInfoVO> nodeList, String tradeId, Map<String, String> paramMap) {
		List<Callable<ResultVo>> taskList=new ArrayList<Callable<ResultVo>>();
		Map<String,ResultVo> resultMap=new HashMap<String,ResultVo>();
		String yybh="";
		for(NodeInfoVO nodeInfo : nodeList){
			yybh=nodeInfo.getYybh();
			// Every node starts with a timeout error so that a node whose task is cancelled or
			// fails still has an entry; a duplicate yybh keeps one entry but is still sent twice.
			resultMap.put(yybh, ResultVo.valueOfError("节点【"+yybh+"】发送消息发生超时异常吗，请确认节点是否正常。"));
			taskList.add(new CommunicationThread(nodeInfo, tradeId,paramMap));
		}
		
		List<Future<ResultVo>> futureList=null;
		try {
			// The ten seconds covers all tasks together, not each one. Tasks still running at the
			// limit are cancelled. The returned futures follow the task list order and are all
			// done, so get below does not wait.
			futureList=executorService.invokeAll(taskList,10,TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			log.error("节点管理，向节点发送消息发生异常。", e);
			// Restores the interrupt flag and returns with every node still marked as timed out.
			Thread.currentThread().interrupt();
			return resultMap;
		}
		//循环取出
		for(Future<ResultVo> future : futureList){
			try {
				ResultVo resultVo=future.get();
				// Results are matched to nodes by the yybh entry inside the returned result, not
				// by the future's position in the list.
				String currentYybh=(String) resultVo.getResultMap().get("yybh");
				resultMap.put(currentYybh, resultVo);
			} catch (CancellationException e) {
				// 超时被取消的任务保留预置的超时结果
				continue;
			} catch (InterruptedException e) {
				log.error("节点管理，向节点发送消息发生异常。", e);
			} catch (ExecutionException e) {
				log.error("节点管理，向节点发送消息发生异常。", e);
			}
		}
		return resultMap;
	}

	public static ResultVo sendMessageToNode(String yybh,String tradeId, Map<String, String> paramMap) {
		NodeInfoVO nodeInfo = NodeManager.getInstance().getNodeInfo(yybh);
		if(nodeInfo == null){
			log.error("节点管理，向节点发送消息，节点【"+yybh+"】未配置。");
			return ResultVo.valueOfError("节点【"+yybh+"】未配置。");
		}
		List<NodeInfoVO> nodeList=new ArrayList<NodeInfoVO>();
		nodeList.add(nodeInfo);
		Map<String, ResultVo> resultMap = sendMessage(nodeList, tradeId, paramMap);
		// The entry under this yybh is the node's result, or the preset timeout error if its task
		// did not finish in time.
		return resultMap.get(yybh);
	}
}
