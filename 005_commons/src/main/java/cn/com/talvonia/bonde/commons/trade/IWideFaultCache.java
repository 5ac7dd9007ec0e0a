package cn.com.talvonia.bonde.commons.trade;

import java.util.Map;

/**
 * 广域错缓存管理接口
 *
 */
public interface IWideFaultCache {
    /**
     * 根据广域错误信息判断广域错是否存在
     *
     * @param wyxxx 唯一信息
     * @return 是否存在
     */
    boolean isExist(String wyxxx);

    /**
     * 向缓存中更新广域错误
     *
     * @param wyxxx 唯一信息
     */
    void update(String wyxxx);

    /**
     * 返回全部广域错误
     *
     * @return key-wyxxx,value-flag
     */
    Map<String, Integer> getAll();
}
