package cn.com.talvonia.bonde.gate.dao;

import cn.com.jdls.foundation.exception.base.DAOException;
import cn.com.talvonia.bonde.gate.vo.YwbwVo;

import java.util.List;

/**
 * 业务报文
 * 
 * @ClassName: IMessageDao
 * @Project: bonde-gate
 * @Description: 业务报文持久层
 */
public interface IMessageDao
{
    /**
     * 插入业务报文表和日志表
     * 
     * @param jylsh
     *            交易流水号
     * @param bwlx
     *            报文类型
     * @param message
     *            业务报文
     * @throws DAOException
     * @Title: insertMessage
     * @Description: 插入业务报文表和日志表
     * @return: void
     */
    void insertMessage(String jylsh, String bwlx, String message)
            throws DAOException;

    /**
     * 获得缓存的业务报文
     * 
     * @param jylsh
     *            交易流水号
     * @param bwlx
     *            报文类型
     * @return 业务报文列表
     * @throws DAOException
     */
    List<YwbwVo> queryMessage(String jylsh, String bwlx) throws DAOException;
}
