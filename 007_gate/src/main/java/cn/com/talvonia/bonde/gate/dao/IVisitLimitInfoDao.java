package cn.com.talvonia.bonde.gate.dao;

import cn.com.talvonia.bonde.gate.vo.VisitLimitInfo;

import java.util.Map;

/**
 * 访问限制信息访问层接口
 *
 * @ClassName: IVisitLimitInfoDao
 * @Description: 访问限制信息访问层接口
 */
public interface IVisitLimitInfoDao
{
    /**
     * 加载全部访问限制信息
     *
     * @return 结果集
     * @Title: loadVisitLimitInfo
     * @Description: 加载全部访问限制信息
     * @return: Map<String,VisitLimitInfo>
     */
    Map<String, VisitLimitInfo> loadVisitLimitInfo();

    /**
     * 根据关键字查询访问限制信息
     *
     * @param key
     *            关键字
     * @return 结果集
     * @Title: queryVisitLimitInfo
     * @Description: 根据关键字查询访问限制信息
     * @return: VisitLimitInfo
     */
    VisitLimitInfo queryVisitLimitInfo(String key);

    /**
     * 插入访问限制信息
     *
     * @param visitLimitInfo
     *            结果集
     * @return 成功标志
     * @Title: insertVisitLimitInfo
     * @Description: 插入访问限制信息
     * @return: boolean
     */
    boolean insertVisitLimitInfo(VisitLimitInfo visitLimitInfo);

    /**
     * 更新访问限制信息
     *
     * @param visitLimitInfo
     *            结果集
     * @return 成功标志
     * @Title: updateVisitLimitInfo
     * @Description: 更新访问限制信息
     * @return: boolean
     */
    boolean updateVisitLimitInfo(VisitLimitInfo visitLimitInfo);

    /**
     * 删除访问限制信息
     *
     * @param visitLimitInfo
     *            结果集
     * @return 成功标志
     * @Title: deleteVisitLimitInfo
     * @Description: 删除访问限制信息
     * @return: boolean
     */
    boolean deleteVisitLimitInfo(VisitLimitInfo visitLimitInfo);
}
