package cn.com.talvonia.bonde.asyn.business;

import java.util.List;
import java.util.Map;

public interface IAsynManagerBusiness {


    /**
     * 获取所有配置的队列信息
     * @return
     */
     List<Map> getAllQueueInfo();

    /**
     * 修改队列最大长度
     * @param ywlx
     * @param queueName
     * @param length
     * @return
     */
     boolean modifyQueueLength(String ywlx, String queueName, String length);

    /**
     * 修改异步类型的队列单次处理消息个数
     * @param asynType
     */
     boolean modifyQueueExeNum(String asynType, String exeNum);

}
