/*
 * Base for pool tasks whose argument is a TaskParamVO: run unwraps it, puts the carried jylsh into
 * ThreadLocalHolder, passes the inner payload to the subclass's doSubRun, then clears the jylsh.
 */
package cn.com.talvonia.bonde.trade.thread;

import cn.com.jdls.foundation.pool.threadpool.AbstractTask;
import cn.com.talvonia.bonde.trade.vo.TaskParamVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractBaseTask extends AbstractTask{

    private static final long serialVersionUID = -1080251493423318123L;
    private Log log = LogFactory.getLog(AbstractBaseTask.class);

    public void reset() {

    }

    public void run(Object param) {
        // Any other argument type is only logged as an error, and doSubRun is not called.
        if(param instanceof TaskParamVO){
            TaskParamVO paramVO = (TaskParamVO)param;
            String jylsh = paramVO.getJylsh();
            ThreadLocalHolder.setJylsh(jylsh);
            Object paramObj = paramVO.getParamObj();
            doSubRun(paramObj);
            ThreadLocalHolder.cleanJylsh();
        }else{
            log.error("Pool Task Param : "+param+" is Not Cast To [TaskParamVO]");
        }
    }

    public abstract void doSubRun(Object paramObj);
}
