/*
 * Reads node information through the inherited select and maps each row to a NodeInfoVO with
 * DAOUtil.buildDataSet.
 */
package cn.com.talvonia.bonde.commons.dao.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.talvonia.bonde.commons.dao.INodeInfoDao;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.commons.node.vo.NodeInfoVO;
import cn.com.talvonia.bonde.commons.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class NodeInfoDaoImpl extends ProjectBaseDAO implements INodeInfoDao{

	private static final Logger LOGGER = Logger.getLogger(NodeInfoDaoImpl.class);
	
	/* (non-Javadoc)
	 * @see cn.com.talvonia.bonde.commons.dao.INodeInfoDao#queryNodeInfo()
	 */
	@Override
	public List<NodeInfoVO> queryNodeInfo() {
		ResultVo resultVo = select();
		// Callers must tell the outcomes apart: a failed query returns null, while a null or empty
		// DataSet returns an empty list.
		if(!resultVo.isSuccess()) {
			LOGGER.error("节点信息查询失败，失败原因：" + resultVo.getMessage());
			return null;
		}
		DataSet ds = (DataSet)resultVo.getValue();
		if(ds == null || ds.isEmpty()) {
			LOGGER.warn("节点信息查询结果为空");
			return new ArrayList<NodeInfoVO>();
		}
		return DAOUtil.buildDataSet(ds, NodeInfoVO.class);
	}

}
