package cn.com.talvonia.bonde.asyn.dao;

import cn.com.jdlssoft.baseserver.service.interfaces.IBaseInterface;
import cn.com.talvonia.bonde.asyn.exception.QueueException;
import cn.com.talvonia.bonde.asyn.vo.MessageVO;

import java.util.List;

public interface IAsynDAO extends IBaseInterface {


    /**
     * 获取目标队列的长度
     * @param queueName
     * @return
     * @throws QueueException
     */
    public int getQueueLength(String queueName) throws QueueException;

    /**
     * add一条消息到当前队列的尾部，注意：如果为jms队列，转发的队列不一样，即有多个队列循环提供对外服务。
     * @param message
     */
    public void addMessage(MessageVO message)throws QueueException;

    /**
     * 从目标队列中POP出数量[size]消息出来，当消息个数不够[size]时，已有的消息全部POP出来。若队列反之
     * 队列为空，返回null。
     * @param queueNames
     * @param size
     * @return
     * @throws QueueException
     */
    public List<MessageVO> queryMessage(String[] queueNames,int size)throws QueueException;

    /**
     * 从目标队列中POP出数量[size]消息出来，当消息个数不够[size]时，已有的消息全部POP出来。若队列反之
     * 队列为空，返回null。
     * @param targetName
     * @param size
     * @return
     * @throws QueueException
     */
    public List<MessageVO>  queryMessage(String targetName,int size) throws QueueException;


    /**
     * 执行排队轮询取消息
     * @return
     */
    public MessageVO roundRobinQueryMessage();


}
