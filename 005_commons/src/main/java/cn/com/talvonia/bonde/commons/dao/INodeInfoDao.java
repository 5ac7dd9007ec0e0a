/*
 * Data-access contract that returns node information as a list of NodeInfoVO.
 */
package cn.com.talvonia.bonde.commons.dao;

import cn.com.talvonia.bonde.commons.node.vo.NodeInfoVO;

import java.util.List;

public interface INodeInfoDao {
   public  List<NodeInfoVO> queryNodeInfo();
}
