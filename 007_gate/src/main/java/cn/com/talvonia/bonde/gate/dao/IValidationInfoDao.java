package cn.com.talvonia.bonde.gate.dao;

import cn.com.talvonia.bonde.gate.validation.GateValidationConfig;

import java.util.List;

/**
 * 服务接入验证信息 访问层接口
 *
 * @ClassName: IValidationInfoDao
 * @Description: 服务接入验证信息-访问层接口
 */
public interface IValidationInfoDao
{
    /**
     * 查询验证配置信息
     *
     * @return 验证配置信息列表
     * @Title: queryValidationConfig
     * @Description: 查询验证配置信息
     * @return: List<GateValidationConfig>
     */
    List<GateValidationConfig> queryValidationConfig();
}
