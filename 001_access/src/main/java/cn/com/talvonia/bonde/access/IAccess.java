package cn.com.talvonia.bonde.access;

import cn.com.talvonia.bonde.access.control.TradeResultVo;

public interface IAccess<T> {

    /**
     * 如果需要对外部接口进行访问控制，需实现该方法；<br>
     * 不管结果如何都必须返回一个对应的结果Vo；<br>
     * @param jybm：    交易编码；
     * @param wbjylsh： 外部交易流水号；
     * @param request： 外部接口请求对象；
     * @param info：    附加的唯一性信息，只使用第一个；
     * @return TradeResultVo： 外部接口返回类型；
     */
    public TradeResultVo execute(String jybm, String wbjylsh, T request, String... info);
    
}
