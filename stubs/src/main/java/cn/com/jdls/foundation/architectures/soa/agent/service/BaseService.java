/* 替身：基础框架 SOA 服务基类 cn.com.jdls.foundation.architectures.soa.agent.service.BaseService（原框架缺失）。 */
package cn.com.jdls.foundation.architectures.soa.agent.service;

import cn.com.jdls.foundation.architectures.soa.agent.BaseServiceVO;

public abstract class BaseService {

	public abstract void doService(BaseServiceVO serviceVO);
}
