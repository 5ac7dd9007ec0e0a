/*
 * Routes a gate request to a local service chosen at runtime. The application code taken from the
 * yybh parameter looks up a system parameter naming the service interface, with a default name
 * when none is set. A response code of 9009 becomes an exception, and any other code yields a
 * success result wrapping the response context.
 */
package cn.com.talvonia.bonde.gate.web.controller;

import cn.com.jdls.foundation.startup.AppEnv;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.basecode.SystemParamClient;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.vo.HttpRequestMessage;
import cn.com.talvonia.bonde.commons.vo.IResponseMessage;
import cn.com.talvonia.bonde.commons.vo.ResultVO;
import cn.com.talvonia.bonde.gate.constants.GateCommonConstants;
import cn.com.talvonia.bonde.gate.dispatch.ILocalService;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;

public abstract class AbstractRedirectController {

    protected ResultVO messageDispatch(HttpRequestMessage requestMsg) throws BondeGateException {
        String yybh = AppEnv.getParameter("yybh");
        String appCode = "";
        if (!StringUtil.isNullString(yybh)) {
            // Only the part before the first hyphen is used, so yybh "ab-01" gives appCode "ab";
            // an empty yybh leaves appCode empty.
            appCode = yybh.split("-")[0];
        }
        String interfaceName = SystemParamClient.getSystemParam(GateCommonConstants.XTCS_GATE_INVOKE_SERVICE, null, appCode);
        if (StringUtil.isNullString(interfaceName)) {
            interfaceName = GateCommonConstants.ANNOTATION_ILOCALSERVICE;
        }
        ILocalService localService = BondeInterfaceFactory.getInstance().getInterface(interfaceName);
        /*处理请求*/
        IResponseMessage responseMsg = localService.dispatch(requestMsg);
        // Only code 9009 raises an error; every other code is returned through setSuccess.
        if ("9009".equals(responseMsg.getCode())) {
            throw new BondeGateException(responseMsg.getCode(), responseMsg.getMessage());
        }
        return ResultVO.setSuccess(responseMsg.getContext());
    }

    public ResultVO redirect(HttpRequestMessage requestMsg) throws BondeGateException{
        return messageDispatch(requestMsg);
    }
}
