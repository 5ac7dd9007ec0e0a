package cn.com.talvonia.bonde.gate.dao;

import cn.com.jdls.foundation.exception.base.DAOException;

import java.util.Map;

/**
 * bonde-gate 广税和地税之间数据字典的对照关系
 *
 * @ClassName: IMessageCodeMapDao
 * @Project: bonde-gate
 * @Description: bonde-gate 广税和地税之间数据字典的对照关系
 */
public interface IMessageCodeMapDao
{
    /**
     * 获取 Symbol 与 Code 映射关系
     *
     * @return Symbol -> Code
     * @throws DAOException
     * @Title: queryXxDmDzgx
     * @Description: 获取 Symbol 与 Code 映射关系
     * @return: Map<String,Map<String,String>>
     */
    public Map<String, Map<String, String>> queryXxDmDzgx()
            throws DAOException;

    /**
     * @Title: queryFeedBack
     * @Description: 查询业务报文反馈信息
     * @return: Map<String,String>
     */
    public Map<String, String> queryFeedBack();
}
