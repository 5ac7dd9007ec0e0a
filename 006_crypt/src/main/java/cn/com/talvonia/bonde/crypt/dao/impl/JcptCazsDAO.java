/*
 * Reads and stores certificate blobs and a certificate type for a user identifier through the
 * project's base DAO, turning database failures into CryptException codes. queryCert returns the
 * CAFILE blob of the first row matching yhbs, certType and zslx, or null if none match.
 * queryCryptType returns the CALX field of the first row for yhbs. saveCert picks its write path
 * from the DBTYPE application parameter: for MySQL it inserts the row and then writes the blob in
 * a second statement, and otherwise it runs one insert with all the parameters.
 */
package cn.com.talvonia.bonde.crypt.dao.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DAOParamGenerator;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.commons.enums.DbTypeEnum;
import cn.com.talvonia.bonde.commons.exception.ProjectBaseDaoException;
import cn.com.talvonia.bonde.crypt.dao.IJcptCazsDAO;
import cn.com.talvonia.bonde.crypt.exceptions.CryptException;

public class JcptCazsDAO extends ProjectBaseDAO implements IJcptCazsDAO {

    @Override
    public byte[] queryCert(String yhbs, String certType, String zslx) throws CryptException {
        ResultVo resultVo = select(new Object[] { yhbs, certType, zslx });
        if (!resultVo.isSuccess()) {
            throw new CryptException("80407801", resultVo.getMessage());
        }
        DataSet dataSet = (DataSet) resultVo.getValue();
        // No matching row yields null rather than an exception, so callers must check for null.
        if (dataSet.isEmpty()) {
            return null;
        }
        // If several rows match, only the first is used.
        DataRow dataRow = dataSet.getDataRow(0);
        return dataRow.getBlobFieldValueByName("CAFILE");
    }

    @Override
    public boolean saveCert(final byte[] cert, String certType, String yhbs, String zslx) throws CryptException {
        ResultVo resultVo = null;
        String DbType = AppEnv.getParameter("DBTYPE");
        // The MySQL path has two steps; the blob is written only after the first insert succeeds,
        // and a failure in either step throws 80407806.
        if (DbTypeEnum.MYSQL.dm.equals(DbType)) {
            resultVo = insertTask("cn.com.talvonia.bonde.crypt.dao.impl.JcptCazsDAO.saveCert", new Object[] { yhbs, certType, zslx });
            if (!resultVo.isSuccess()) {
                log.error("保存用户证书或服务器证书信息出错 " + resultVo.getMessage());
                throw new CryptException("80407806", resultVo.getMessage());
            } else {
                DAOParamGenerator param = new DAOParamGenerator();
                // Values go in the order cert, yhbs, certType, zslx, which must match the
                // placeholder order of the saveCertBlob statement.
                param.addSqlParam(0, cert);
                param.addSqlParam(0, yhbs);
                param.addSqlParam(0, certType);
                param.addSqlParam(0, zslx);
                try{
                    insertForMySQL("cn.com.talvonia.bonde.crypt.dao.impl.JcptCazsDAO.saveCertBlob", param.getDAOParam());
                } catch (ProjectBaseDaoException e){
                		log.error("保存用户证书或服务器证书信息出错",e);
                        throw new CryptException("80407806", "");
                }
                
            }
        } else {
        	 // The order is significant: the three keys, then the blob, then the three keys again,
        	 // following the statement's placeholders.
        	 DAOParamGenerator params = new DAOParamGenerator();
        	 params.addFirstSqlParam(yhbs);
             params.addFirstSqlParam(certType);
             params.addFirstSqlParam(zslx);
             params.addFirstSqlParam(cert);
             params.addFirstSqlParam(yhbs);
             params.addFirstSqlParam(certType);
             params.addFirstSqlParam(zslx);
        	 resultVo = insert(new Object[] {params});
        }

        // On the MySQL path this result was already checked, so this check matters for the
        // single-insert path.
        if(!resultVo.isSuccess()) {
            throw new CryptException("80407806", resultVo.getMessage());
        }
        return true;
    }

    @Override
    public String queryCryptType(String yhbs) {
        ResultVo resultVo = select(new Object[] {yhbs});
        if (!resultVo.isSuccess()) {
            log.error("查询用户上传的CA证书类型失败，" + resultVo.getMessage());
            // A failure is logged and returned as null, so callers cannot tell a failure from a
            // missing row.
            return null;
        }
        DataSet dataSet = (DataSet) resultVo.getValue();
        if (dataSet.isEmpty()) {
            return null;
        }
        return dataSet.getDataRow(0).getFieldValueByName("CALX");
    }
}
