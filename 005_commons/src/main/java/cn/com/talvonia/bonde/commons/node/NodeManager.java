/*
 * Singleton that caches node configuration read from INodeInfoDao in a static list. getInstance
 * loads the list once, under a class lock, before it creates the instance. Lookups then scan that
 * list in order, by yybh or by yylx.
 */
package cn.com.talvonia.bonde.commons.node;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.dao.INodeInfoDao;
import cn.com.talvonia.bonde.commons.node.vo.NodeInfoVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 节点管理
 *
 */
public class NodeManager {
	private static NodeManager nodeManager;
	
	private static Logger log=Logger.getLogger(NodeManager.class);
	/** 节点配置信息  */
	private static List<NodeInfoVO> nodeInfoList;
	
	/**
	 * 构造函数 
	 */
	private NodeManager(){
	}
	
	/**
	 * 获取单例模式
	 * @return 节点管理单例
	 */
	public static NodeManager getInstance(){
		// The list is loaded before the instance is assigned, so the first caller gets a manager
		// that already has its data.
		if(nodeManager == null){
			synchronized (NodeManager.class){
				if(nodeManager == null){
					NodeManager.loadNodeInfo();
					nodeManager = new NodeManager();
				}
			}
		}
		return nodeManager;				
	}
	//加载节点配置信息
	private static void loadNodeInfo(){
		INodeInfoDao dao = BondeInterfaceFactory.getInstance().getInterface(INodeInfoDao.class);
		nodeInfoList = dao.queryNodeInfo();
	}
	/**
	 * 根据节点营业部号获取信息
	 * @param yybh 营业部编号
	 * @return 节点信息
	 */
	public NodeInfoVO getNodeInfo(String yybh) {
		// Returns null, not an empty value, when the list never loaded or the key is blank, so
		// callers must null-check.
		if(nodeInfoList == null || StringUtil.isNullString(yybh)){
			return null;
		}
		NodeInfoVO nodeInfo=null;
		// The first match wins, so a duplicate yybh later in the list is never returned.
		for(NodeInfoVO node : nodeInfoList){
			if(yybh.equals(node.getYybh())){
				nodeInfo=node;
				break;
			}
		}
		return nodeInfo;
	}
	
	/**
	 * 根据业务类型获取节点信息
	 * @param yylx 业务类型 
	 * @return 节点列表
	 */
	public List<NodeInfoVO> getNodeInfos(String yylx) {
		// Gives null when the list is missing or yylx is blank, and an empty list when nothing
		// matches.
		if(nodeInfoList == null || StringUtil.isNullString(yylx)){
			return null;
		}
		List<NodeInfoVO> resultList=new ArrayList<NodeInfoVO>();
		
		for(NodeInfoVO nodeInfoVO : nodeInfoList){
			if(yylx.equals(nodeInfoVO.getYylx())){
				resultList.add(nodeInfoVO);
			}
		}
		return resultList;
	}
	
	/**
	 * 获取内部节点
	 * @return 节点列表
	 */
	public List<NodeInfoVO> getInnerNodeInfos() {
		if(nodeInfoList == null){
			return null;
		}
		List<NodeInfoVO> resultList=new ArrayList<NodeInfoVO>();
		for(NodeInfoVO nodeInfoVO : nodeInfoList){
			// Inner nodes are those whose yylx starts with "0": "01" is included, "10" is not, and
			// a blank yylx is skipped.
			if(!StringUtil.isNullString(nodeInfoVO.getYylx()) && nodeInfoVO.getYylx()
					.startsWith("0")){
				resultList.add(nodeInfoVO);
			}
		}
		return resultList;		
	}
	
	/**
	 * 获取所有节点
	 * @return 节点列表
	 */
	public List<NodeInfoVO> getNodeInfos() {
		// Only this method retries a load when the list is null; the other lookups just return
		// null.
		if(nodeInfoList == null){
			NodeManager.loadNodeInfo();
		}
		// Returns the shared cached list itself, so a caller's changes affect every later lookup.
		return nodeInfoList;
	}
}
