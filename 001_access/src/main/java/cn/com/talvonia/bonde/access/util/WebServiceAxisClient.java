/*
 * Invokes a remote SOAP operation through Apache Axis and wraps the outcome in a ResultVo instead
 * of throwing. Each call builds its own Service and Call, so no call state is shared between
 * callers, and every failure is logged and mapped to the same error code, differing only in the
 * message.
 */
package cn.com.talvonia.bonde.access.util;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.talvonia.bonde.access.constants.AccessMessageConstants;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @Desc       : webservice 客户端 属于接口访问客户端util
 */
public class WebServiceAxisClient {

    private static Log log = LogFactory.getLog(WebServiceAxisClient.class);

    /**
     * 远程调用webservice方法
     *
     * @param targetUrl    wsdl URL
     * @param targetMethod 方法名
     * @param args         参数列表
     * @return ResultVo
     */
    public static ResultVo call(String targetUrl, String targetMethod, Object... args) {
        Call call;
        try {
            Service service = new Service();
            call = (Call) service.createCall();
            // The target URL also serves as the operation's namespace, so the remote service must
            // match targetMethod under that namespace.
            call.setOperationName(new QName(targetUrl, targetMethod));
            call.setTargetEndpointAddress(new URL(targetUrl));
            // The arguments are passed positionally in the given order, and whatever the operation
            // returns is wrapped as a success.
            return ResultVo.valueOfSuccess(call.invoke(args));
        } catch (ServiceException e) {
            String emsg = "通过Webservice远程调用时出现[ServiceException]异常";
            log.error(emsg, e);
            return ResultVo.valueOfError(emsg, AccessMessageConstants.ERROR_WEBSERVICE_CALL);
        } catch (MalformedURLException e) {
            String emsg = "通过Webservice远程调用时出现[MalformedURLException]异常";
            log.error(emsg, e);
            return ResultVo.valueOfError(emsg, AccessMessageConstants.ERROR_WEBSERVICE_CALL);
        } catch (RemoteException e) {
            String emsg = "通过Webservice远程调用时出现[RemoteException]异常";
            log.error(emsg, e);
            return ResultVo.valueOfError(emsg, AccessMessageConstants.ERROR_WEBSERVICE_CALL);
        } catch (Exception e) {
            String emsg = "通过Webservice远程调用时出现[Exception]异常";
            log.error(emsg, e);
            return ResultVo.valueOfError(emsg, AccessMessageConstants.ERROR_WEBSERVICE_CALL);
        }
    }
}
