package cn.com.talvonia.bonde.access.trade;

import cn.com.talvonia.bonde.commons.trade.TradeLog;

import java.util.List;

public interface ITradeInfoPersistence {
    /**
     * 保存交易日志信息到数据库
     * 
     * @param tradeLog
     */
    public void saveTradeLog(TradeLog tradeLog);

    /**
     * 保存交易报文到数据库
     * 
     * @param tradeMessage
     */
    public void saveTradeMessage(TradeMessage tradeMessage);

    /**
     * 更新交易日志状态
     * 
     * @param wbjylsh
     *            外部交易流水号
     * @param tradeState
     *            交易状态
     */
    public void updateTradeState(String wbjylsh, String tradeState);

    /**
     * 查询状态不明（未确认）的交易信息
     * 
     * @param jybm
     *            交易编码
     * @param num
     *            查询条数
     * @return List
     */
    public List<TradeLog> queryUnknownTrade(String jybm, long num);

    /**
     * 根据外部交易流水号查询交易日志信息
     * 
     * @param wbjylsh
     *            外部交易流水号
     */
    public TradeLog queryTradeLogByWbjylsh(String wbjylsh);
}
