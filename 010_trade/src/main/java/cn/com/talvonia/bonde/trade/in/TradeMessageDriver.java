/*
 * Receives JMS messages whose body is a JmsParamVO and puts the message's jylsh into
 * ThreadLocalHolder. It then passes the payload to the subclass through onSubMessage and records a
 * JylsxxVO holding jylsh, ywlx and elapsed time through JylsxxProcessor. Because the jylsh is set
 * before onSubMessage runs, code the subclass calls on the same thread can read it.
 */
package cn.com.talvonia.bonde.trade.in;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;
import cn.com.talvonia.bonde.trade.vo.JmsParamVO;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 从队列中获取消息的处理抽象类
 * @Description: 子类实现 onSubMessage 方法核心处理代码
 */
public abstract class TradeMessageDriver implements MessageListener {

    private Log log = LogFactory.getLog(TradeMessageDriver.class);

    /**
     * 实现MessageListener的onMessage方法
     */
    public void onMessage(Message message) {
        try {
            // Messages of any other type are dropped silently, without even the closing debug log.
            if (!(message instanceof ObjectMessage)) {
                return;
            }
            Object obj = ((ObjectMessage) message).getObject();

            if (obj instanceof JmsParamVO) {//框架专用的消息体对象
                JmsParamVO paramVO = (JmsParamVO) obj;

                String jylsh = paramVO.getJylsh();

                //保存交易流水到ThreadLocal
                if (StringUtil.isNullString(jylsh)) {
                    // With no jylsh in the message, the value from JylsxxUtil.getNewJylsh is used;
                    // in this branch AppEnv is not updated and no begin log is written.
                    jylsh = JylsxxUtil.getNewJylsh();
                }
                else {
                    AppEnv.getAndSetRequestUID(jylsh);
                    log.debug(jylsh + "$begin#0");
                }

                Object msgObj = paramVO.getMsgObj();
                String ywlx = paramVO.getYwlx();

                ThreadLocalHolder.setJylsh(jylsh);

                //交易流水对象，提前设置它的参数值，为后面记录交易流水使用
                JylsxxVO jylsxxVO = new JylsxxVO();
                jylsxxVO.setJylsh(jylsh);
                jylsxxVO.setYwlx(ywlx);

                long starttime = System.currentTimeMillis();
                //调用处理的抽象方法
                try {
                    // Exceptions from the subclass still pass through finally, so the record is
                    // written before the outer catch logs them; the listener never rethrows an
                    // Exception.
                    this.onSubMessage(msgObj);
                }
                finally {
                    long endTime = System.currentTimeMillis();
                    // Elapsed time in milliseconds, kept as a string: a start of 1000 and an end
                    // of 1250 give "250".
                    long zxhs = endTime - starttime;
                    jylsxxVO.setZxhs(zxhs + "");
                    //处理交易流水
                    JylsxxProcessor processor = new JylsxxProcessor();
                    processor.processJylsxx(jylsxxVO);

                }
            }

            log.debug("MDB处理队列消息结束...");
        }
        catch (Exception e) {
            log.error("处理队列消息异常。", e);
        }

    }

    /**
     * 子类　实现该方法，获取消息内容后的业务处理
     * @param msgObj
     */
    public abstract void onSubMessage(Object msgObj);

}
