/*
 * Wraps each SOA service call. It takes the jylsh from the request or the thread, runs the
 * subclass's doSubService, then records a JylsxxVO with jylsh, ywlx and elapsed time through
 * JylsxxProcessor, unless the caller's IP is "localhost".
 */
package cn.com.talvonia.bonde.trade.in;

import cn.com.jdls.foundation.architectures.soa.agent.BaseServiceVO;
import cn.com.jdls.foundation.architectures.soa.agent.service.BaseService;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import org.apache.log4j.Logger;

/**
 * 交易流水的子服务
 * @Description: 添加交易流水记录前记录开始时间，结束记录交易耗时
 */

public abstract class TradeSOAService extends BaseService {

    private final Logger log = Logger.getLogger(TradeSOAService.class);

    @Override
    public void doService(BaseServiceVO serviceVO) {
        //添加交易流水记录
        String jylsh = (String) serviceVO.getRequestObject("_soa_log_center_key_seq");
        // TradeCommandExecutor and TradeSoaInvokeUtil put this same key into outgoing requests.
        // When it is present, the value is stored in ThreadLocalHolder so later calls from this
        // thread carry it on; otherwise the thread's current value is used.
        if (StringUtil.isNullString(jylsh)) {
            jylsh = ThreadLocalHolder.getJylsh();
        }
        else {
            ThreadLocalHolder.setJylsh(jylsh);
        }
        String ywlx = (String) serviceVO.getRequestObject("ywlx");

        JylsxxVO jylsxxVO = new JylsxxVO();
        jylsxxVO.setJylsh(jylsh);
        jylsxxVO.setYwlx(ywlx);

        long starttime = System.currentTimeMillis();
        try {
            this.doSubService(serviceVO);
        }
        finally {
            long endTime = System.currentTimeMillis();
            // Timing and recording sit in finally, so a failed doSubService is still timed and
            // recorded before its exception propagates to the caller.
            long zxhs = endTime - starttime;
            jylsxxVO.setZxhs(zxhs + "");

            String clientip = serviceVO.getServiceContext().getClientIp();
            //本地服务调用通过相应为：localhost，不需要记录交易流水
            if ("localhost".equals(clientip)) {
                log.debug("本地服务调用，无需记录交易流水日志...");
            }
            else {
                JylsxxProcessor processor = new JylsxxProcessor();
                processor.processJylsxx(jylsxxVO);
            }
        }
    }

    /**
     * 子类服务的实现方法
     * @param serviceVO
     */
    public abstract void doSubService(BaseServiceVO serviceVO);

}
