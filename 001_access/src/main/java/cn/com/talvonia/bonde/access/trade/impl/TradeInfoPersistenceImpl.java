package cn.com.talvonia.bonde.access.trade.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DAOParamGenerator;
import cn.com.jdls.foundation.dao.DataRow;
import cn.com.jdls.foundation.dao.DataSet;
import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.SysUtil;
import cn.com.jdls.foundation.util.ZipUtil;
import cn.com.talvonia.bonde.access.IAccessMessage;
import cn.com.talvonia.bonde.access.trade.ITradeInfoPersistence;
import cn.com.talvonia.bonde.access.trade.TradeMessage;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.commons.enums.DbTypeEnum;
import cn.com.talvonia.bonde.commons.exception.ProjectBaseDaoException;
import cn.com.talvonia.bonde.commons.trade.TradeLog;
import cn.com.talvonia.bonde.commons.trade.TradeStateConstants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Every Object[] passed to the base DAO is positional, so reordering its elements changes which
 * column receives which value.
 */
public class TradeInfoPersistenceImpl extends ProjectBaseDAO implements ITradeInfoPersistence {

    private static Logger log = Logger.getLogger(TradeInfoPersistenceImpl.class);

    private static final long serialVersionUID = -3937344610425433229L;

    @Override
    public List<TradeLog> queryUnknownTrade(String jybm, long num) {
        List<TradeLog> list = new ArrayList<TradeLog>();
        ResultVo resultVo = this.select(new Object[] {jybm, TradeStateConstants.TRADE_STATE_UNKNOWN, num});
        if (resultVo.isSuccess()) {
            DataSet dataSet = (DataSet) (resultVo.getValue());
            while (dataSet.hasNext()) {
                DataRow row = (DataRow) dataSet.next();
                TradeLog tradeLog = new TradeLog();
                tradeLog.setWbjylsh(row.getFieldValueByName("wbjylsh"));
                tradeLog.setJylsh(row.getFieldValueByName("jylsh"));
                // The code is read from the column named jybh and stored as jybm.
                tradeLog.setJybm(row.getFieldValueByName("jybh"));
                tradeLog.setWyxxx(row.getFieldValueByName("wyxxx"));
                tradeLog.setKssj(row.getFieldValueByName("kssj"));
                tradeLog.setJssj(row.getFieldValueByName("jssj"));
                tradeLog.setJyzt(row.getFieldValueByName("jyzt"));
                tradeLog.setDzbz(row.getFieldValueByName("dzbz"));
                list.add(tradeLog);
            }
        } else {
            // On a failed query the list comes back empty, never null, so callers can iterate it
            // without a check.
            log.error("访问外部应用组件：查询状态不明（未确认）的交易日志信息失败，失败原因：" + resultVo.getMessage());
        }
        return list;
    }

    @Override
    public void saveTradeLog(TradeLog tradeLog) {
        DAOParamGenerator param = new DAOParamGenerator();
        param.addFirstSqlParam(tradeLog.getWbjylsh());
        param.addFirstSqlParam(tradeLog.getJylsh());
        param.addFirstSqlParam(tradeLog.getJybm());
        param.addFirstSqlParam(tradeLog.getWyxxx());
        param.addFirstSqlParam(tradeLog.getKssj());
        param.addFirstSqlParam(tradeLog.getJssj());
        param.addFirstSqlParam(tradeLog.getJyzt());
        param.addFirstSqlParam(tradeLog.getDzbz());
        this.insert(new Object[] {param});
    }

    @Override
    public void saveTradeMessage(TradeMessage tradeMessage) {
        // A null or unconvertible payload gives null here, and then nothing is stored for the
        // message.
        byte[] tradeMessageByte = object2byte(tradeMessage.getTradeObject());
        if (null == tradeMessageByte) {
            return;
        }
        // DBTYPE chooses the path. MySQL inserts the row and then writes the bytes in a second
        // statement. Any other value sends the bytes with a single insert.
        String dbType = AppEnv.getParameter("DBTYPE");
        String jylsh = tradeMessage.getJylsh();
        String bwlx = tradeMessage.getTradeMessageType();
        
        if(DbTypeEnum.MYSQL.dm.equals(dbType)){
            ResultVo result = this.insertTask("cn.com.talvonia.bonde.access.trade.impl.TradeInfoPersistenceImpl.saveTradeMessage", new Object[] {jylsh, bwlx});
            // If the first insert fails, the byte step is skipped and nothing is stored.
            if(!result.isSuccess()){
                log.error("保存报文信息出错 " + result.getMessage());
                return;
            }
            DAOParamGenerator param = new DAOParamGenerator();
            // The bytes go first, followed by jylsh and bwlx as the key. Keep this order in step
            // with the byte statement.
            param.addSqlParam(0, tradeMessageByte);
            param.addSqlParam(0, jylsh);
            param.addSqlParam(0, bwlx);
            try {
                this.insertForMySQL("cn.com.talvonia.bonde.access.trade.impl.TradeInfoPersistenceImpl.updateTradeMessageBlob", param.getDAOParam());
            } catch (ProjectBaseDaoException e) {
                log.error("保存报文信息出错", e);
            }
        } else{
            // jylsh and the message type each appear twice, so all five values must stay in this
            // order.
            this.insert(new Object[] {tradeMessage.getJylsh(), tradeMessage.getTradeMessageType(), tradeMessageByte,
                    tradeMessage.getJylsh(), tradeMessage.getTradeMessageType()});
        }
        
    }

    @Override
    public void updateTradeState(String wbjylsh, String tradeState) {
        this.update(new Object[] {tradeState, wbjylsh});
    }

    @Override
    public TradeLog queryTradeLogByWbjylsh(String wbjylsh) {
        // Returns null when nothing matches or the query fails. Only the first row is used when
        // several share the wbjylsh.
        ResultVo resultVo = this.select(new Object[] {wbjylsh});
        TradeLog tradeLog = null;
        if (resultVo.isSuccess()) {
            DataSet dataSet = (DataSet) (resultVo.getValue());
            if (!dataSet.isEmpty()) {
                DataRow row = dataSet.getDataRow(0);
                tradeLog = new TradeLog();
                tradeLog.setWbjylsh(row.getFieldValueByName("wbjylsh"));
                tradeLog.setJylsh(row.getFieldValueByName("jylsh"));
                tradeLog.setJybm(row.getFieldValueByName("jybh"));
                tradeLog.setWyxxx(row.getFieldValueByName("wyxxx"));
                tradeLog.setKssj(row.getFieldValueByName("kssj"));
                tradeLog.setJssj(row.getFieldValueByName("jssj"));
                tradeLog.setJyzt(row.getFieldValueByName("jyzt"));
                tradeLog.setDzbz(row.getFieldValueByName("dzbz"));
            }
        } else {
            log.error("访问外部应用组件：查询根据外部交易流水号查询交易日志信息失败，失败原因：" + resultVo.getMessage());
        }
        return tradeLog;
    }

    /**
     * 将交易报文对象转化为二进制字节流
     * 
     * @param object
     * @return outByte 返回的字节流
     */
    private byte[] object2byte(Object object) {
        // A null payload gives null, so saveTradeMessage stores nothing.
        if (null == object) {
            log.info("传入的交易报文对象为空，不保存交易报文...");
            return null;
        }
        byte[] outByte = null;
        // Strings and IAccessMessage are stored as UTF-8 text, and other objects are serialized by
        // SysUtil. All three forms are then GZIP-compressed, so a reader must unzip before
        // decoding.
        if (object instanceof String) {
            log.debug("交易报文对象为String类型,直接转化为字节流...");
            try {
                outByte = ((String) object).getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                log.error("交易报文转换字节流出现异常，异常信息：" + e.getMessage(), e);
            }
        } else if (object instanceof IAccessMessage) {
            try {
                IAccessMessage message = (IAccessMessage) object;
                outByte = message.toAccessString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                log.error("交易报文转换字节流出现异常，异常信息：" + e.getMessage(), e);
            }
        } else {
            log.debug("交易报文对象为Object类型,序列化后转化为字节流...");
            try {
                outByte = SysUtil.objectToByte(object);
            } catch (NullPointerException e) {
                log.error("序列化交易报文对象出现异常，异常信息：" + e.getMessage(), e);
            } catch (IOException e) {
                log.error("序列化交易报文对象出现异常，异常信息：" + e.getMessage(), e);
            }
        }
        if (null != outByte) {
            log.debug("GZIP压缩交易对象存储...");
            try {
                outByte = ZipUtil.gZip(outByte);
            } catch (IOException e) {
                log.error("通过GZip压缩交易报文字节流出现异常，异常信息：" + e.getMessage(), e);
            }
        }
        return outByte;
    }

}
