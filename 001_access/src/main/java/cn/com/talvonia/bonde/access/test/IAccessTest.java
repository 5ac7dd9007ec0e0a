package cn.com.talvonia.bonde.access.test;

import cn.com.jdls.foundation.architectures.aop.ResultVo;

import java.util.Map;

/**
 * 检测单笔接口接口<br>
 *
 */
public interface IAccessTest{
	
	 /**
     * 检测所有单笔接口，根据检测配置，使用JAVA反射调用class和method
     * @return Map<交易编号, 检测结果>
     */
    public Map<String, ResultVo> test();
    
    /**
     * 检测指定单笔接口，根据检测配置，使用JAVA反射调用class和method
     * @param jybm  交易编码
     * @return 检测结果
     */
    public ResultVo test(String jybm);
}
