package cn.com.talvonia.bonde.gate.dao;

import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.vo.VersionInfo;

import java.util.Map;

/**
 * 版本信息访问层接口
 *
 * @ClassName: IVersionInfoDao
 * @Project: bonde-gate
 * @Description: 版本信息访问层接口
 */
public interface IVersionInfoDao
{
    /**
     * 加载版本信息列表到内存中
     *
     * @return 结果集合
     * @throws BondeGateException
     * @Title: loadVersionInfo
     * @Description: 加载版本信息列表到内存中
     * @return: Map<String,VersionInfo>
     */
    Map<String, VersionInfo> loadVersionInfo() throws BondeGateException;

    /**
     * 根据key值获取对应的版本信息
     *
     * @param version
     *            关键字
     * @return 版本信息
     * @throws BondeGateException
     * @Title: queryVersionInfo
     * @Description: 根据key值获取对应的版本信息
     * @return: VersionInfo
     */
    VersionInfo queryVersionInfo(String version) throws BondeGateException;

    /**
     * 插入版本信息
     *
     * @param versionInfo
     *            版本信息
     * @return 成功标志
     * @throws BondeGateException
     * @Title: insertVersionInfo
     * @Description: 插入版本信息
     * @return: boolean
     */
    boolean insertVersionInfo(VersionInfo versionInfo)
            throws BondeGateException;

    /**
     * 更新版本信息
     *
     * @param versionInfo
     *            版本信息
     * @return 成功标志
     * @throws BondeGateException
     * @Title: updateVersionInfo
     * @Description: 更新版本信息
     * @return: boolean
     */
    boolean updateVersionInfo(VersionInfo versionInfo)
            throws BondeGateException;

    /**
     * 删除版本信息
     *
     * @param versionInfo
     *            版本信息
     * @return 成功标志
     * @throws BondeGateException
     * @Title: deleteVersionInfo
     * @Description: 删除版本信息
     * @return: boolean
     */
    boolean deleteVersionInfo(VersionInfo versionInfo)
            throws BondeGateException;
}
