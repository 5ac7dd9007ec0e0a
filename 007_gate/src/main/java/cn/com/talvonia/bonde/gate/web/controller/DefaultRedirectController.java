/*
 * Exposes the dispatch path over HTTP. GET and POST requests under /GateRedirect/ are bound to a
 * HttpRequestMessage and handed to the inherited messageDispatch, and Spring writes the returned
 * ResultVO as the response body.
 */
package cn.com.talvonia.bonde.gate.web.controller;

import cn.com.talvonia.bonde.commons.vo.HttpRequestMessage;
import cn.com.talvonia.bonde.commons.vo.ResultVO;
import cn.com.talvonia.bonde.gate.exception.BondeGateException;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DefaultRedirectController extends AbstractRedirectController{

    @Override
    @RequestMapping(value = "/GateRedirect/**", method = {RequestMethod.POST, RequestMethod.GET})
    public ResultVO redirect(HttpRequestMessage requestMsg) throws BondeGateException{
        return super.messageDispatch(requestMsg);
    }
}
