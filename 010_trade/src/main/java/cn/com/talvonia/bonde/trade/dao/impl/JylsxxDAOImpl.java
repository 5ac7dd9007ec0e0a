/*
 * Reads and writes transaction records through a DAO from DAOFactory, naming each SQL statement by
 * a string key. queryJylsxx binds the serial number, maps each returned row's columns onto a
 * JylsxxVO and keeps them in result order. addJylsxx binds six record fields and runs an insert.
 */
package cn.com.talvonia.bonde.trade.dao.impl;

import cn.com.jdls.foundation.dao.BaseDao;
import cn.com.jdls.foundation.dao.DAOFactory;
import cn.com.jdls.foundation.dao.DAOParamGenerator;
import cn.com.jdls.foundation.dao.DAOResult;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.jdls.foundation.dao.IDAO;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.trade.dao.IJylsxxDAO;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.util.ArrayList;
import java.util.List;

@Interface(value="cn.com.talvonia.bonde.trade.dao.IJylsxxDAO")
public class JylsxxDAOImpl extends BaseDao implements IJylsxxDAO {

	private static final long serialVersionUID = -5808995296422656089L;
	/**
	 * Obtained once when the object is built and shared by both methods.
	 */
	private IDAO dao = DAOFactory.getInstance().getDao();
	
	
	public List<JylsxxVO> queryJylsxx(String jylsh) {
		DAOParamGenerator generator = new DAOParamGenerator();
		generator.addFirstSqlParam(jylsh);
		
		List<JylsxxVO> jylsxxVOs = new ArrayList<JylsxxVO>();		
		
		DAOResult rst = dao.select("cn.com.talvonia.bonde.trade.dao.impl.JylsxxDAOImpl.queryJylsxx(String)", generator.getDAOParam());
		// On failure the error is logged and the still-empty list is returned, so callers cannot
		// tell a failed query from one with no matches.
		if(rst.isSuccess())
		{
			DataSet dataset= rst.toDataSet(0);
			if(dataset.hasNext()){
				while(dataset.hasNext()){
					DataRow dataRow=(DataRow) dataset.next();
					
					JylsxxVO jylsxxVO = new JylsxxVO();
					jylsxxVO.setId(dataRow.getFieldValueByName("xh"));
					jylsxxVO.setJylsh(dataRow.getFieldValueByName("jylsh"));
					jylsxxVO.setLrsj(dataRow.getFieldValueByName("lrsj"));
					jylsxxVO.setServerIp(dataRow.getFieldValueByName("ipdz"));
					jylsxxVO.setYwlx(dataRow.getFieldValueByName("jybh"));
					jylsxxVO.setYybh(dataRow.getFieldValueByName("yybh"));
					// Column names differ from field names: xh fills id, ipdz fills serverIp and
					// jybh fills ywlx. Every value is kept as a string.
					String zxhs = dataRow.getFieldValueByName("zxhs");
					jylsxxVO.setThread_name(dataRow.getFieldValueByName("thread_name"));
					jylsxxVO.setZxhs(zxhs);
					jylsxxVOs.add(jylsxxVO);
				}					
			}
		}
		else
		{
			log.error("查询交易流水号："+jylsh+"的信息失败,"+rst.getError());
		}
		return jylsxxVOs;
	}

	public boolean addJylsxx(JylsxxVO jylsxxVO) {
		DAOParamGenerator generator = new DAOParamGenerator();
		// Six values are bound in this sequence: serial number, business type, app number, server
		// IP, elapsed time, thread name. The order must line up with the statement's placeholders.
		// id and lrsj are not bound here.
		generator.addFirstSqlParam(jylsxxVO.getJylsh());
		generator.addFirstSqlParam(jylsxxVO.getYwlx());
		generator.addFirstSqlParam(jylsxxVO.getYybh());
		generator.addFirstSqlParam(jylsxxVO.getServerIp());
		generator.addFirstSqlParam(jylsxxVO.getZxhs());
		generator.addFirstSqlParam(jylsxxVO.getThread_name());

		DAOResult dr = dao.insert("cn.com.talvonia.bonde.trade.dao.impl.JylsxxDAOImpl.addJylsxx(JylsxxVO)", generator.getDAOParam());
		return dr.isSuccess();
	}

}
