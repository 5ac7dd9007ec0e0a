/*
 * Hands out the JMS listener's target queue names in turn, so that successive reads spread across
 * them. The lazy singleton loads the target list once from the shared configuration holder, and
 * every later call rotates a static cursor through that list.
 */
package cn.com.talvonia.bonde.asyn.dao;

import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.asyn.vo.ListenerConfigVO;

/**
 * JmsQryRoundRobin class
 *
 * @DESC 队列取(POP)方式为轮询
 */
public class JmsQryRoundRobin {
    private static volatile JmsQryRoundRobin jmsQryRoundRobin;
    private static String[] qryTargetNames;
    private static int lastQryIndex;

    /**
     * 单例方式获取
     */
    private JmsQryRoundRobin(){
    }
    /**
     * 单例方式获取
     * @return
     */
    public static JmsQryRoundRobin getInstance(){
        if (jmsQryRoundRobin == null){
            synchronized (JmsQryRoundRobin.class){
                if (jmsQryRoundRobin == null){
                    // 先初始化再发布实例，避免其他线程拿到未初始化的实例
                    init();
                    jmsQryRoundRobin = new JmsQryRoundRobin();
                }
            }
        }
        return jmsQryRoundRobin;
    }

    /**
     * 初始化轮询信息
     */
    private static void init(){
        ListenerConfigVO configVO =  ConfigInfoHolder.getInstance().getListenerConfig(CommonConstants.ASYN_TYPE_JMS);
        qryTargetNames =configVO.getTargetNames();
        // The cursor starts at the last index, so the first call wraps to index 0.
        lastQryIndex = qryTargetNames.length - 1;
    }


    /**
     * This method is synchronized so the cursor is read and advanced in one step. With three
     * targets, calls return indexes 0, 1, 2, 0 and so on. An empty list makes the modulo throw
     * ArithmeticException.
     */
    public synchronized String getQryTargetName(){
        int j = lastQryIndex + 1;
        int length = qryTargetNames.length;
        if (j  != lastQryIndex){
            j = j % length;
            lastQryIndex = j;
            return  qryTargetNames[j];
        }
        return null;
    }

}
