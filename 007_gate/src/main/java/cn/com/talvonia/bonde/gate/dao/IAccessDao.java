package cn.com.talvonia.bonde.gate.dao;

import cn.com.talvonia.bonde.gate.exception.GateSystemException;
import cn.com.talvonia.bonde.gate.vo.AccessLog;

/**
 * 访问日志访问层接口
 *
 * @ClassName: IAccessDao
 * @Project: bonde-gate
 * @Description: 访问日志访问层接口
 */
public interface IAccessDao
{
    /**
     * 获得访问日志
     *
     * @param jrlsh
     * @return 日志信息
     * @throws GateSystemException
     * @Title: queryAccessLogByJrlsh
     * @Description: 获得访问日志
     * @return: AccessLog
     */
    AccessLog queryAccessLogByJrlsh(String jrlsh) throws GateSystemException;

    /**
     * 获取访问日志
     *
     * @param wysbh
     *            唯一识别号
     * @param channelId
     *            渠道ID
     * @return 日志信息
     * @throws GateSystemException
     * @Title: queryAccessLogByWysbh
     * @Description: 获取访问日志
     * @return: AccessLog
     */
    AccessLog queryAccessLogByWysbh(String wysbh, String channelId)
            throws GateSystemException;

    /**
     * 更新访问日志状态
     *
     * @param jrlsh
     * @param state
     * @throws GateSystemException
     * @Title: updateAccessLogState
     * @Description: 更新访问日志状态
     * @return: void
     */
    void updateAccessLogState(String jrlsh, String state)
            throws GateSystemException;

    /**
     * 增加访问日志
     *
     * @param accessLog
     * @throws GateSystemException
     * @Title: insertAccessLog
     * @Description: 增加访问日志
     * @return: void
     */
    void insertAccessLog(AccessLog accessLog) throws GateSystemException;

}
