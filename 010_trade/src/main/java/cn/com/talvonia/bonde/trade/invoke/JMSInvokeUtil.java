/*
 * Sends objects to JMS queues wrapped in a JmsParamVO that pairs the body with ywlx and the
 * current thread's jylsh, and reads such wrappers back. sendMsgToJmsServer does the work against a
 * given JNDI context; the local and remote variants only build that context and close it
 * afterwards. The object-pool methods hand the wrapper to JmsManagerExt by configuration name
 * instead of opening connections here.
 */
package cn.com.talvonia.bonde.trade.invoke;

import cn.com.jdls.foundation.jms.JmsManagerExt;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.vo.JmsParamVO;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * JMS服务的内部调用辅助类
 */
public class JMSInvokeUtil {

    /**
     * 向JMS Server发送消息
     * @param ctx
     * @param factoryJNDI
     * @param queueJNDI
     * @param headMap
     * @param bodyObj
     * @param ywlx
     * @throws JMSException
     * @throws NamingException
     */
    public static void sendMsgToJmsServer(Context ctx, String factoryJNDI,
            String queueJNDI, HashMap headMap, Object bodyObj, String ywlx)
            throws JMSException, NamingException {

        QueueSender qSender = null;
        QueueSession qs = null;
        QueueConnection qc = null;

        try {

            // Both names are resolved in ctx, so they must be bound in whichever naming service
            // the caller's context points to.
            QueueConnectionFactory qcf = (QueueConnectionFactory) ctx.lookup(factoryJNDI);

            qc = qcf.createQueueConnection();
            // Non-transacted session with automatic acknowledgement, so send delivers the message
            // without a commit call.
            qs = qc.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            Queue q = (Queue) ctx.lookup(queueJNDI);
            qSender = qs.createSender(q);
            ObjectMessage om = qs.createObjectMessage();

            // Every key must be a String or the cast fails, and headMap must not be null; each
            // entry becomes a message property, so values must be types that JMS properties
            // accept.
            Iterator i = headMap.keySet().iterator();
            while (i.hasNext()) {
                String key = (String) i.next();
                om.setObjectProperty(key, headMap.get(key));
            }

            // jylsh comes from the calling thread's ThreadLocalHolder, so a message sent from
            // another thread carries that thread's value.
            String jylsh = ThreadLocalHolder.getJylsh();

            JmsParamVO paramVO = new JmsParamVO(jylsh, ywlx, bodyObj);

            om.setObject(paramVO);
            qSender.send(om);

        }
        finally {
            // Closed in reverse order of creation; each is null-checked because a failed lookup or
            // create leaves the later ones unset.
            if (qSender != null) {
                qSender.close();
            }
            if (qs != null) {
                qs.close();
            }
            if (qc != null) {
                qc.close();
            }
        }

    }

    /**
     * 向本地的JMS Server发送消息
     * @param factoryJNDI
     * @param queueJNDI
     * @param headMap
     * @param bodyObj
     * @param ywlx
     * @throws JMSException
     * @throws NamingException
     */
    public static void sendMsgToLocalJmsServer(String factoryJNDI,
            String queueJNDI, HashMap headMap, Object bodyObj, String ywlx)
            throws JMSException, NamingException {

        // Default InitialContext, using whatever naming environment the runtime supplies.
        Context ctx = new InitialContext();

        try {
            sendMsgToJmsServer(ctx, factoryJNDI, queueJNDI, headMap, bodyObj, ywlx);
        }
        finally {
            ctx.close();
        }

    }

    /**
     * 向远程JMS Server发送消息
     * @param contextFactory
     * @param providerURL
     * @param factoryJNDI
     * @param queueJNDI
     * @param headMap
     * @param bodyObj
     * @param ywlx
     * @throws JMSException
     * @throws NamingException
     */
    public static void sendMsgToRemoteJmsServer(String contextFactory,
            String providerURL, String factoryJNDI, String queueJNDI,
            HashMap headMap, String bodyObj,
            String ywlx)
            throws JMSException, NamingException {
        Context ctx = null;
        // The context factory class and provider URL select the remote naming service; no
        // credentials are set.
        Hashtable ht = new Hashtable();
        ht.put(Context.INITIAL_CONTEXT_FACTORY,
                contextFactory);
        ht.put(Context.PROVIDER_URL, providerURL);
        ctx = new InitialContext(ht);

        try {
            sendMsgToJmsServer(ctx, factoryJNDI, queueJNDI, headMap, bodyObj, ywlx);
        }
        finally {
            // The context is closed even when the send fails, and any exception still reaches the
            // caller.
            ctx.close();
        }

    }

    /**
     * 通过对象池，向JMS 写消息
     * @param jmsConfName
     * @param msgObj
     * @param poolName
     * @param ywlx
     * @throws Exception
     */
    public static void sendMsgByObjectPool(String jmsConfName,
            Object msgObj,
            String poolName,
            String ywlx)
            throws Exception {

        String jylsh = ThreadLocalHolder.getJylsh();

        JmsParamVO paramVO = new JmsParamVO(jylsh, ywlx, msgObj);

        JmsManagerExt.sendMessage(jmsConfName, paramVO);
    }

    /**
     * 通过对象池，从JMS 读消息
     * @param jmsConfName
     * @param poolName
     * @throws Exception
     */
    public static JmsParamVO receiveMsgByObjectPool(String jmsConfName,
            String poolName)
            throws Exception {

        Object obj = JmsManagerExt.receiveObjectMessage(jmsConfName);

        // Anything that is not a JmsParamVO, including null, is returned as null.
        if (obj instanceof JmsParamVO) {
            return (JmsParamVO) obj;
        }

        return null;
    }
}
