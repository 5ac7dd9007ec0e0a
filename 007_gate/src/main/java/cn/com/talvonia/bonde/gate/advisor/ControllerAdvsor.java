/*
 * Converts Exceptions thrown by controller methods into a ResultVO failure body sent with HTTP
 * 200, so callers read the failure from the result code rather than the status. The handler
 * unwraps proxy-wrapped exceptions, then picks a code by type: 1009 for form validation, 1008 for
 * unauthenticated access, the exception's own code for BondeGateException, and 9001 for anything
 * else. The message text for each code comes from CacheInfoUtil.getFeedBack.
 */
package cn.com.talvonia.bonde.gate.advisor;

import cn.com.talvonia.bonde.commons.vo.ResultVO;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;
import cn.com.talvonia.bonde.gate.util.CacheInfoUtil;

import java.lang.reflect.UndeclaredThrowableException;

import org.apache.log4j.Logger;
import org.apache.shiro.authz.UnauthenticatedException;
import org.springframework.core.Ordered;
import org.springframework.http.HttpStatus;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/***
 * 增强spring MVC 的Controller
 * 
 */
@ControllerAdvice//此注解能够捕获所有标注@Controller的类方法内发生的异常。
public class ControllerAdvsor implements Ordered {

    private static final Logger LOG = Logger.getLogger(ControllerAdvsor.class);

    /***
     * 捕获mvc层内所有异常。
     * @param e 捕获的异常
     * @return 封装错误码和错误信息的ResultVO对象
     */
    @ExceptionHandler({Exception.class})
    @ResponseStatus(HttpStatus.OK)//请求成功
    @ResponseBody
    public ResultVO errorResponse(Exception e) {
        Exception iException = e;
        if (e instanceof UndeclaredThrowableException) {//被JDK动态代理了，返回未经动态代理的异常
            // A JDK dynamic proxy wraps undeclared checked exceptions, so the cause is taken out
            // here to let the type checks below match the real exception.
            iException = (Exception) e.getCause();
        }
        if (iException instanceof MethodArgumentNotValidException) {
            LOG.error("MVC控制器表单校验不通过。", iException);
            MethodArgumentNotValidException validException = (MethodArgumentNotValidException) iException;
            StringBuilder sb = new StringBuilder("表单校验失败，失败原因：");
            // Each default message is followed by ";", so errors "a" and "b" yield
            // "表单校验失败，失败原因：a;b;".
            for (ObjectError error : validException.getBindingResult().getAllErrors()) {
                sb.append(error.getDefaultMessage()).append(";");
            }
            String message = CacheInfoUtil.getFeedBack("1009", sb.toString());
            ResultVO resultVo = ResultVO.setFail("1009");
            resultVo.setMessage(message);
            return resultVo;
        } else if (iException instanceof UnauthenticatedException) {
            LOG.error("权限校验不通过。", iException);
            String message = CacheInfoUtil.getFeedBack("1008","");
            ResultVO resultVo = ResultVO.setFail("1008");
            resultVo.setMessage(message);
            return resultVo;
        } else if(iException instanceof BondeGateException) {
            LOG.error("权限校验不通过。", iException);
            BondeGateException ge = (BondeGateException) iException;
            String message = CacheInfoUtil.getFeedBack(ge.getErrorCode(),ge.getMessage());
            //code业务错误码，message具体错误(原始异常信息)
            ResultVO resultVo = ResultVO.setFail(ge.getErrorCode(),iException.getMessage());
            resultVo.setMessage(message);
            return resultVo;
        } else {
            LOG.error("MVC控制器处理发生异常。", iException);
            String message = CacheInfoUtil.getFeedBack("9001","");
            ResultVO resultVo = ResultVO.setFail("9001");
            resultVo.setMessage(message);
            return resultVo;
        }
    }


    /**
     * An empty binder hook: it runs before binding but leaves the WebDataBinder unchanged.
     */
    @InitBinder
    public void beforeInvoke(WebDataBinder binder) {
    }




    /***
     * 设置为最高优先级。
     * @return 排序值
     */
    @Override
    public int getOrder() {
        // Highest precedence makes this advice get consulted ahead of other ordered controller
        // advice.
        return Ordered.HIGHEST_PRECEDENCE;
    }

}
