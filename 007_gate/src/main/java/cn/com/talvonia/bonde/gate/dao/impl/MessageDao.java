/*
 * Stores and reads message bodies keyed by jylsh and bwlx, keeping the text gzip-compressed after
 * UTF-8 encoding. On MySQL an insert takes two steps: a row holding the key and type, then
 * insertForMySQL writing the compressed blob. Other databases use one insert with five bind
 * values. queryMessage always reads through queryForMySQL and decompresses each row's blob back to
 * text.
 */
package cn.com.talvonia.bonde.gate.dao.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DAOParamGenerator;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.exception.base.DAOException;
import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.ZipUtil;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.commons.enums.DbTypeEnum;
import cn.com.talvonia.bonde.commons.exception.ProjectBaseDaoException;
import cn.com.talvonia.bonde.gate.dao.IMessageDao;
import cn.com.talvonia.bonde.gate.vo.YwbwVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

@Interface("MessageDao")
public class MessageDao extends ProjectBaseDAO implements IMessageDao {

	/**
	 * Static log4j logger for this class; within this class it takes the place of the inherited
	 * log field.
	 */
	private static Logger log = Logger.getLogger(MessageDao.class);

	@Override
	public void insertMessage(String jylsh, String bwlx, String message) throws DAOException {

		try {
			
			String dbType = AppEnv.getParameter("DBTYPE");

			if (DbTypeEnum.MYSQL.dm.equals(dbType)) {

				// First MySQL step: creates the row with only the key and message type.
				ResultVo result = insertTask("cn.com.talvonia.bonde.gate.dao.impl.MessageDao.insertMessage", new Object[] { jylsh, bwlx });
				if (!result.isSuccess()) {
					log.error("保存报文信息出错 " + result.getMessage());
					throw new DAOException("", "", result.getMessage());
				}

				DAOParamGenerator param = new DAOParamGenerator();
				// Parameters are added as compressed content, jylsh, bwlx, in that order.
				param.addSqlParam(0, ZipUtil.gZip(message.getBytes("UTF-8")));
				param.addSqlParam(0, jylsh);
				param.addSqlParam(0, bwlx);

				try {
					insertForMySQL("cn.com.talvonia.bonde.gate.dao.impl.MessageDao.insertBlob", param.getDAOParam());
				} catch (ProjectBaseDaoException e) {
					log.error("保存报文信息出错", e);
					// The ProjectBaseDaoException is logged, and the DAOException thrown carries
					// empty messages.
					throw new DAOException("", "", "");
				}

			} else {

				// Five values: jylsh, bwlx, the compressed content, then jylsh and bwlx again.
				ResultVo result = insert(new Object[] { jylsh, bwlx, ZipUtil.gZip(message.getBytes("UTF-8")), jylsh, bwlx });
				if (!result.isSuccess()) {
					log.error("保存报文信息出错 " + result.getMessage());
					throw new DAOException("", "", result.getMessage());
				}

			}
		} catch (IOException e) {
			// A compression or encoding failure is only logged; the method returns normally with
			// nothing stored.
			log.error("保存报文时压缩报文失败", e);
		}
	}

	@Override
	public List<YwbwVo> queryMessage(String jylsh, String bwlx) throws DAOException {

		// Two bind values, jylsh then bwlx.
		ArrayList params = new ArrayList();
		params.add(jylsh);
		params.add(bwlx);
		
		List<YwbwVo> result = null;

		DataRow[] drs = null;
		try {
			drs = queryForMySQL("cn.com.talvonia.bonde.gate.dao.impl.MessageDao.queryMessage", params);
			// No rows gives null, not an empty list.
			if (null == drs || drs.length == 0) {
				return result;
			}
			
			for (int i = 0; i < drs.length; i++) {
				DataRow dr = drs[i];

				String vjylsh = dr.getFieldValueByName("jylsh");
				String vbwlx = dr.getFieldValueByName("bwlx");
				String bwnr = "";
				try {
					// stored content is UTF-8 encoded before compression
					bwnr = new String(ZipUtil.unGZip(dr.getBlobFieldValueByName("bwnr")), "UTF-8");
				} catch (IOException e) {
					// On a decompression failure bwnr stays "", so the row is still returned, with
					// empty content.
					log.error("jyslh=" + jylsh + " bwlx=" + bwlx + " 查询报文信息出错", e);
				}
				String xrsj = dr.getFieldValueByName("xrsj");
				YwbwVo ywbw = new YwbwVo(vjylsh, vbwlx, bwnr, xrsj);

				// The list is created on the first row, so a non-null result always has at least
				// one element.
				if (null == result) {
					result = new ArrayList<YwbwVo>();
				}

				result.add(ywbw);
			}
		} catch (ProjectBaseDaoException e1) {
			log.error("查询报文信息出错 jylsh=" + jylsh, e1);
			// The caller receives a DAOException with empty messages; the cause is recorded only
			// in the log.
			throw new DAOException("", "", "");
		}

		return result;
	}
}
