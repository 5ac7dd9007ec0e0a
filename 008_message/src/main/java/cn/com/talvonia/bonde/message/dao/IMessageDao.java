package cn.com.talvonia.bonde.message.dao;

import cn.com.jdls.foundation.architectures.aop.ResultVo;

/**
 * 消息管理接口
 *
 */
public interface IMessageDao {
    /**
     * 查询所有消息配置信息
     */
    public ResultVo queryMessages();
    
    /**
     * 根据修改时间查询消息配置信息
     * @param time
     */
    public ResultVo queryMessagesByTime(String time);
}
