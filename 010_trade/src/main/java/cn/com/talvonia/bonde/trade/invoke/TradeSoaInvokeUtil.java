/*
 * Calls SOA services through SoaServiceInvoker and turns the returned map into a ResultVo. Each of
 * the three entry points first adds the thread's jylsh and a ywlx to the caller's map, which is
 * modified in place. Each one also converts any exception into an error ResultVo carrying its
 * message instead of throwing.
 */
package cn.com.talvonia.bonde.trade.invoke;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.architectures.soa.ServiceResult;
import cn.com.jdls.foundation.architectures.soa.SoaServiceInvoker;
import cn.com.jdls.foundation.architectures.soa.uddi.client.UDDIClient;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.util.CommUtil;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SOA方式服务的内部调用辅助类
 */
public class TradeSoaInvokeUtil {

	private static Log log = LogFactory.getLog(TradeSoaInvokeUtil.class);

	/**
	 * 直接调用Soap服务，采用固定的Ip及Port，不使用uddi服务器。
	 * @param serviceId
	 * @param ywlx
	 * @param ip
	 * @param port
	 * @param inputParam
	 * @return
	 */
	public static ResultVo invokeSoa(String serviceId, String ywlx,
			String ip, int port, HashMap<String, Object> inputParam) {
		String jylsh = ThreadLocalHolder.getJylsh();

		inputParam.put("_soa_log_center_key_seq", jylsh);
		inputParam.put("ywlx", ywlx);

		HashMap ret = null;
		try {
			ret = SoaServiceInvoker.getInstance().doService(serviceId, inputParam, ip, port);
			return toResultVo(ret);
		}
		catch (Exception e) {
			log.error("调用SOA异常。", e);
			return ResultVo.valueOfError(e.getMessage());
		}
	}

	/**
	 * Works like invokeSoa but takes no fixed ip and port, so choosing the endpoint is left to
	 * SoaServiceInvoker.
	 */
	public static ResultVo doService(String serviceId, HashMap<String, Object> input, String ywlx) {
		String jylsh = ThreadLocalHolder.getJylsh();

		input.put("_soa_log_center_key_seq", jylsh);
		input.put("ywlx", ywlx);

		HashMap ret = null;
		try {
			ret = SoaServiceInvoker.getInstance().doService(serviceId, input);
			return toResultVo(ret);
		}
		catch (Exception e) {
			log.error("调用SOA异常。", e);
			return ResultVo.valueOfError(e.getMessage());
		}
	}

	public static ResultVo invoke(String serverId,
			String serviceId,
			String businessTypeValue,
			String supportAsyn,
			String requestContainerVersion,
			HashMap<String, Object> inputParam) {

		// The map is serialized before the _soa_ keys below are added, so the reported data size
		// covers only the caller's own entries; a null result is reported as "0".
		byte[] data = CommUtil.object2byte(inputParam);

		if (StringUtil.isNullString(serverId)) {
			// An empty serverId falls back to UDDIClient's default server, and an empty
			// supportAsyn falls back to "false".
			serverId = UDDIClient.getInstance().getDefaultServer();
		}

		if (StringUtil.isNullString(supportAsyn)) {
			supportAsyn = "false";
		}

		String jylsh = ThreadLocalHolder.getJylsh();

		inputParam.put("_soa_log_center_key_seq", jylsh);
		inputParam.put("_soa_uddiServerId", serverId);
		inputParam.put("_soa_uddiServerBusinessTypeValue", businessTypeValue);
		// 业务类型同时作为ywlx传递
		inputParam.put("ywlx", businessTypeValue);

		String dataSizeValue = data == null ? "0" : Integer.toString(data.length);
		inputParam.put("_soa_uddiServerDataSizeValue", dataSizeValue);
		inputParam.put("_soa_enableSupportAsynMode", supportAsyn);
		inputParam.put("_soa_uddiServerContainerVersion", requestContainerVersion);

		HashMap<String, Object> ret = null;
		try {
			ret = SoaServiceInvoker.getInstance().doService(serviceId, inputParam);
			return toResultVo(ret);
		}
		catch (Exception e) {
			log.error("调用SOA异常。", e);
			return ResultVo.valueOfError(e.getMessage());
		}
	}

	private static ResultVo toResultVo(HashMap ret) {
		// ServiceResult decides success or failure; in both cases the raw returned map is
		// attached, so callers can still read the service's own fields on error.
		ServiceResult sr = new ServiceResult(ret);
		ResultVo res = null;
		if (sr.isSuccess()) {
			res = ResultVo.valueOfSuccess();
		}
		else {
			res = ResultVo.valueOfError(sr.getError());
		}
		res.setResultMap(ret);

		return res;
	}
}
