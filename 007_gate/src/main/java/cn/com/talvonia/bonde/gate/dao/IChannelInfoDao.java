package cn.com.talvonia.bonde.gate.dao;

import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.vo.ChannelCheckInfo;
import cn.com.talvonia.bonde.gate.vo.ChannelInfo;
import cn.com.talvonia.bonde.gate.vo.ChannelSafeInfo;

import java.util.List;
import java.util.Map;

/**
 * 渠道信息访问层接口
 *
 * @ClassName: IChannelInfoDao
 * @Description: 渠道信息访问层接口
 */
public interface IChannelInfoDao
{
    /**
     * 加载渠道信息列表到内存中
     *
     * @return 渠道信息列表
     * @throws BondeGateException
     */
    Map<String, ChannelInfo> loadChannelInfo() throws BondeGateException;

    /**
     * 根据渠道ID查询渠道信息
     *
     * @param channelId
     *            渠道Id
     * @return 渠道信息
     * @throws BondeGateException
     * @Title: queryChannelInfo
     * @Description: 根据渠道ID查询渠道信息
     * @return: ChannelInfo
     */
    ChannelInfo queryChannelInfo(String channelId) throws BondeGateException;

    /**
     * 根据渠道ID查询渠道安全信息
     *
     * @param channelId
     *            渠道Id
     * @return 渠道安全信息
     * @throws BondeGateException
     * @Title: queryChannelSafeInfo
     * @Description: 根据渠道ID查询渠道安全信息
     * @return: ChannelSafeInfo
     */
    ChannelSafeInfo queryChannelSafeInfo(String channelId)
            throws BondeGateException;

    /**
     * 根据渠道编号查询渠道核查信息
     *
     * @param channelId
     * @return 渠道核查信息
     * @throws BondeGateException
     * @Title: queryChannelCheckInfo
     * @Description: 根据渠道编号查询渠道核查信息
     * @return: ChannelCheckInfo
     */
    ChannelCheckInfo queryChannelCheckInfo(String channelId)
            throws BondeGateException;

    /**
     * 根据渠道ID查询渠道交易类别关系
     *
     * @param channelId
     *            渠道Id
     * @return 渠道交易类别关系列表
     * @throws BondeGateException
     * @Title: queryChannelJylbInfo
     * @Description: 根据渠道ID查询渠道交易类别关系
     * @return: List<String>
     */
    List<String> queryChannelJylbInfo(String channelId)
            throws BondeGateException;

    /**
     * 插入渠道信息
     *
     * @param channelInfo
     *            渠道信息
     * @return 成功标志
     * @throws BondeGateException
     * @Title: insertChannelInfo
     * @Description: 插入渠道信息
     * @return: boolean
     */
    boolean insertChannelInfo(ChannelInfo channelInfo)
            throws BondeGateException;

    /**
     * 更新渠道信息
     *
     * @param channelInfo
     *            渠道信息
     * @return 成功标志
     * @throws BondeGateException
     * @Title: updateChannelInfo
     * @Description: 更新渠道信息
     * @return: boolean
     */
    boolean updateChannelInfo(ChannelInfo channelInfo)
            throws BondeGateException;

    /**
     * 删除渠道信息
     *
     * @param channelInfo
     *            渠道信息
     * @return 成功标志
     * @throws BondeGateException
     * @Title: deleteChannelInfo
     * @Description: 删除渠道信息
     * @return: boolean
     */
    boolean deleteChannelInfo(ChannelInfo channelInfo)
            throws BondeGateException;

    /**
     * 更新渠道的核查信息
     *
     * @param checkInfo
     * @throws BondeGateException
     * @Title: updateCheckInfo
     * @Description: 更新渠道的核查信息
     * @return: void
     */
    public void updateCheckInfo(ChannelCheckInfo checkInfo)
            throws BondeGateException;
}
