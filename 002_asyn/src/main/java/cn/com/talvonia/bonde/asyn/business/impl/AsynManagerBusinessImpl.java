/*
 * Exposes and edits at run time the queue settings held by the ConfigInfoHolder singleton. Reads
 * pair each business type's receive config with the listener config for its async type. Writes
 * change the config objects from the holder in place, and nothing is persisted here.
 */
package cn.com.talvonia.bonde.asyn.business.impl;

import cn.com.talvonia.bonde.asyn.business.IAsynManagerBusiness;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.asyn.vo.ListenerConfigVO;
import cn.com.talvonia.bonde.asyn.vo.ReceiveConfigVO;
import cn.com.talvonia.bonde.commons.annotation.Interface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Interface(value = CommonConstants.INTERFACE_ASYNMANAGER_BUSINESS)
public class AsynManagerBusinessImpl implements IAsynManagerBusiness {

    private static final Log log = LogFactory.getLog(AsynManagerBusinessImpl.class);

    @Override
    public List<Map> getAllQueueInfo() {
        Map<String, ReceiveConfigVO> receiveConfigMap = ConfigInfoHolder.getInstance().getReceiveConfigMap();
        List<Map> queueInfoList = new ArrayList<Map>();
        for (String ywlx : receiveConfigMap.keySet()) {
            ReceiveConfigVO receiveVo = receiveConfigMap.get(ywlx);
            String[] targetNames = receiveVo.getTargetNames();
            String asyntype = receiveVo.getAsyntype();
            // One row is added per target name, so a business type with three targets gives three
            // rows that share the same type and length.
            for (int i = 0; i < targetNames.length; i++) {
                Map<String, String> queueMap = new HashMap<String, String>();
                queueMap.put("ywlx", ywlx);
                queueMap.put("name", targetNames[i]);
                queueMap.put("type", asyntype);
                queueMap.put("length", String.valueOf(receiveVo.getMaxQueueLength()));

                ListenerConfigVO listenerVo = ConfigInfoHolder.getInstance().getListenerConfig(asyntype);
                // Queues whose async type has no listener config get a fixed placeholder text
                // instead of a number, so callers must not assume exeNum parses as an integer.
                queueMap.put("exeNum", listenerVo != null ? String.valueOf(listenerVo.getMaxExeLength()) : "未配置");
                queueInfoList.add(queueMap);
            }
        }

        return queueInfoList;
    }

    @Override
    public boolean modifyQueueLength(String ywlx, String queueName, String length) {
        Map<String, ReceiveConfigVO> receiveConfigMap = ConfigInfoHolder.getInstance().getReceiveConfigMap();
        ReceiveConfigVO receiveVo = receiveConfigMap.get(ywlx);
        if (receiveVo == null) {
            log.error("没有业务类型[" + ywlx + "]的相关配置");
            return false;
        }
        String[] targetNames = receiveVo.getTargetNames();
        // The max length sits on the receive config rather than on each queue, so matching any
        // target name changes the limit for every target of this business type. An unlisted name
        // returns false, and a non-numeric length throws NumberFormatException.
        for (int i = 0; i < targetNames.length; i++) {
            if (targetNames[i].equals(queueName)) {
                receiveVo.setMaxQueueLength(Integer.parseInt(length));
                log.debug("修改队列[" + queueName + "]的最大长度为：" + length);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean modifyQueueExeNum(String asynType, String exeNum) {
        ListenerConfigVO listenerConfigVO = ConfigInfoHolder.getInstance().getListenerConfig(asynType);
        if (listenerConfigVO == null) {
            log.error("没有找到异步类型[" + asynType + "]对应的配置");
            return false;
        }
        // Every queue configured with this async type shares this listener config, so the batch
        // size changes for all of them. Non-numeric input throws NumberFormatException instead of
        // returning false.
        listenerConfigVO.setMaxExeLength(Integer.parseInt(exeNum));
        log.debug("修改异步类型为：[" + asynType + "]的队列的单次处理消息数量为：" + exeNum);
        return true;
    }
}
