/*
 * Reads version rows through the inherited select calls and turns each row into a VersionInfo by
 * copying four named columns. loadVersionInfo walks every returned row and keys the results by
 * jrqdbh, while queryVersionInfo passes one key to select and keeps only the first row. Both throw
 * BondeGateException carrying the result message when select reports failure, and both return null
 * rather than an empty result when no rows come back.
 */
package cn.com.talvonia.bonde.gate.dao.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.gate.dao.IVersionInfoDao;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.vo.VersionInfo;

import java.util.HashMap;
import java.util.Map;

@Interface("VersionInfoDao")
public class VersionInfoDao extends ProjectBaseDAO implements
        IVersionInfoDao {

    @Override
    public boolean deleteVersionInfo(VersionInfo versionInfo)
            throws BondeGateException {
        return false;
    }

    @Override
    public boolean insertVersionInfo(VersionInfo versionInfo)
            throws BondeGateException {
        return false;
    }

    @Override
    public Map<String, VersionInfo> loadVersionInfo() throws BondeGateException {
        // The result's success flag is checked before its value is cast to a DataSet, so a failed
        // query never reaches the cast.
        ResultVo result = select();
        if (!result.isSuccess()) {
            throw new BondeGateException("", result.getMessage());
        }
        DataSet dataSet = (DataSet) result.getValue();
        // Callers get null here, not an empty map, so they must check for null before using the
        // result.
        if (dataSet.isEmpty()) {
            return null;
        }
        DataRow dataRow;
        Map<String, VersionInfo> versionInfoMap = new HashMap<String, VersionInfo>();
        while (dataSet.hasNext()) {
            dataRow = (DataRow) dataSet.next();
            VersionInfo versionInfo = createVersionInfo(dataRow);
            // Rows that share a jrqdbh overwrite one another, so the map keeps the last row read
            // for each key.
            versionInfoMap.put(versionInfo.getJrqdbh(), versionInfo);
        }
        return versionInfoMap;
    }

    /**
     * Only the jrqdbh, fwbs, bbgz and msxx columns are copied by name; any other column in the row
     * is left out.
     */
    private VersionInfo createVersionInfo(DataRow dataRow) {
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.setJrqdbh(dataRow.getFieldValueByName("jrqdbh"));
        versionInfo.setFwbs(dataRow.getFieldValueByName("fwbs"));
        versionInfo.setBbgz(dataRow.getFieldValueByName("bbgz"));
        versionInfo.setMsxx(dataRow.getFieldValueByName("msxx"));
        return versionInfo;
    }

    @Override
    public VersionInfo queryVersionInfo(String qdbh) throws BondeGateException {
        ResultVo result = select(qdbh);
        if (!result.isSuccess()) {
            throw new BondeGateException("", result.getMessage());
        }
        DataSet dataSet = (DataSet) result.getValue();
        if (dataSet.isEmpty()) {
            return null;
        }
        // Only the first row is used, and any further rows returned for this qdbh are ignored.
        DataRow dataRow = dataSet.getDataRow(0);
        return createVersionInfo(dataRow);
    }

    @Override
    public boolean updateVersionInfo(VersionInfo versionInfo)
            throws BondeGateException {
        return false;
    }

}
