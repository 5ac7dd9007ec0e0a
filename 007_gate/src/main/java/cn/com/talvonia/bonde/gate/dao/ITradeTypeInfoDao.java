package cn.com.talvonia.bonde.gate.dao;

import cn.com.talvonia.bonde.commons.vo.TradeTypeInfo;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;

import java.util.Map;

/**
 * 交易信息访问层接口
 *
 * @ClassName: ITradeTypeInfoDao
 * @Description: 交易信息访问层接口
 */
public interface ITradeTypeInfoDao
{
    /**
     * 加载全部交易信息
     *
     * @return 结果集
     * @throws BondeGateException
     * @Title: loadTradeTypeInfo
     * @Description: 加载全部交易信息
     * @return: Map<String,TradeTypeInfo>
     */
    Map<String, TradeTypeInfo> loadTradeTypeInfo() throws BondeGateException;

    /**
     * 查询指定交易信息
     *
     * @param tradeId
     *            交易选择即交易类别号
     * @return 结果集
     * @throws BondeGateException
     * @Title: queryTradeTypeInfo
     * @Description: 查询指定交易信息
     * @return: TradeTypeInfo
     */
    TradeTypeInfo queryTradeTypeInfo(String tradeId) throws BondeGateException;

    /**
     * 插入交易信息
     *
     * @param tradeInfo
     *            数据源
     * @return 成功标志
     * @throws BondeGateException
     * @Title: insertTradeTypeInfo
     * @Description: 插入交易信息
     * @return: boolean
     */
    boolean insertTradeTypeInfo(TradeTypeInfo tradeInfo)
            throws BondeGateException;

    /**
     * 更新交易信息
     *
     * @param tradeInfo
     *            数据源
     * @return 成功标志
     * @throws BondeGateException
     * @Title: updateTradeTypeInfo
     * @Description: 更新交易信息
     * @return: boolean
     */
    boolean updateTradeTypeInfo(TradeTypeInfo tradeInfo)
            throws BondeGateException;

    /**
     * 删除交易信息
     *
     * @param tradeInfo
     *            数据源
     * @return 成功标志
     * @throws BondeGateException
     * @Title: deleteTradeTypeInfo
     * @Description: 删除交易信息
     * @return: boolean
     */
    boolean deleteTradeTypeInfo(TradeTypeInfo tradeInfo)
            throws BondeGateException;
}
