/* 替身：公司基础服务 cn.com.jdlssoft...IBaseInterface（原框架缺失），标记接口。 */
package cn.com.jdlssoft.baseserver.service.interfaces;

public interface IBaseInterface {
}
