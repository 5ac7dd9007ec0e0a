/*
 * Builds a readable trace of one transaction serial number. It loads every stored record for that
 * number through JylsxxDAOImpl, then lists each record's server IP and elapsed milliseconds, one
 * per line.
 */
package cn.com.talvonia.bonde.trade;

import cn.com.talvonia.bonde.trade.dao.IJylsxxDAO;
import cn.com.talvonia.bonde.trade.dao.impl.JylsxxDAOImpl;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.util.Iterator;
import java.util.List;

public class JylshTraceQuery {

	public String queryJylsh(String jylsh)
	{
		IJylsxxDAO jylsxxDAO = new JylsxxDAOImpl();
		List<JylsxxVO> jylsxxVOs = jylsxxDAO.queryJylsxx(jylsh);
		int size = jylsxxVOs.size();
		// A failed query also returns an empty list, so both no matches and a failure give null
		// here rather than text.
		if(size == 0)
			return null;
		
		StringBuffer sb = new StringBuffer();
		sb.append("本次请求交易流水号:" + jylsh + "\r\n");
		sb.append("本次请求经过的应用服务器:\r\n");
		Iterator iterator = jylsxxVOs.iterator();
		while(iterator.hasNext())
		{
			JylsxxVO jylsxxVO = (JylsxxVO)iterator.next();
			sb.append(jylsxxVO.getServerIp());
			sb.append(" 耗时:" + jylsxxVO.getZxhs() + "ms\r\n");
		}
		return sb.toString();
	}
}
