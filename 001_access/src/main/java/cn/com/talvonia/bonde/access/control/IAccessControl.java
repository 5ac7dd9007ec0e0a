/*
 * Declares trade access control: a check before a request that returns a result, a hook after it,
 * a mock result by code, and execution with a timeout.
 */
package cn.com.talvonia.bonde.access.control;

import cn.com.talvonia.bonde.access.IAccess;
import cn.com.talvonia.bonde.access.config.AccessControlConfig;

import net.sf.cglib.proxy.MethodProxy;

public interface IAccessControl {

	public TradeResultVo controlBefore(Object request, TradeControlInfo controlInfo, AccessControlConfig config);

	public void controlAfter(TradeResultVo resultVo, TradeControlInfo controlInfo, AccessControlConfig config);

	public TradeResultVo executeMock(String jybm);

	public TradeResultVo executeAsync(IAccess access, String jybm, String wbjylsh, Object request,
			long timeoutSeconds);

	/**
	 * Overload for cglib interception that takes the target object, arguments and method proxy.
	 */
	public TradeResultVo executeAsync(Object obj, Object[] args, MethodProxy methodProxy, long timeout);

}
