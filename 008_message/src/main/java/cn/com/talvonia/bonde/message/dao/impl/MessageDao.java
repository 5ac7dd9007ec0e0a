/*
 * Implements IMessageDao by delegating both queries to the inherited select, passing no arguments
 * for the full load and the time value for the incremental one.
 */
package cn.com.talvonia.bonde.message.dao.impl;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.talvonia.bonde.commons.dao.ProjectBaseDAO;
import cn.com.talvonia.bonde.message.dao.IMessageDao;

/**
 * 消息配置数据访问对象
 */
public class MessageDao extends ProjectBaseDAO implements IMessageDao {

    @Override
    public ResultVo queryMessages() {
        return select(new Object[] {});
    }
    
    @Override
    public ResultVo queryMessagesByTime(String time) {
        return select(new Object[] {time});
    }

}
