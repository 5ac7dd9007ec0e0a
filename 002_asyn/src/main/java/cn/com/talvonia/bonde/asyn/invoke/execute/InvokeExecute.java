/*
 * Runs one asynchronous message against its target. The body is unpacked first, then the call
 * style is worked out. The target is then called in one of two ways: through
 * TradeSoaInvokeUtil.doService with a HashMap body, or by reflection on a class and method named
 * by the service ID. Around the call the elapsed milliseconds are measured, and a JylsxxVO with
 * serial number, business type and time is handed to JylsxxProcessor. Failures the code catches
 * are rethrown as InvokeMessageException for the calling task to deal with.
 */
package cn.com.talvonia.bonde.asyn.invoke.execute;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdls.foundation.util.SysUtil;
import cn.com.jdls.foundation.util.ZipUtil;
import cn.com.talvonia.bonde.asyn.constants.CommonConstants;
import cn.com.talvonia.bonde.asyn.exception.InvokeMessageException;
import cn.com.talvonia.bonde.asyn.vo.MessageVO;
import cn.com.talvonia.bonde.trade.in.JylsxxProcessor;
import cn.com.talvonia.bonde.trade.init.ConfigInfoHolder;
import cn.com.talvonia.bonde.trade.invoke.TradeSoaInvokeUtil;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p>
 * <b>Title:</b>
 * <i>调用执行器</i>
 * </p>
 * <p>
 * <b>Description:</b>
 * </p>
 */
public class InvokeExecute {

	private static Log log = LogFactory.getLog(InvokeExecute.class);
	/**
	 * A separate logger named log_center_uid. For SOA calls only, it receives begin and end
	 * markers, each prefixed with the serial number.
	 */
	private static Log jylsxxlog = LogFactory.getLog("log_center_uid");
	/**
	 * 
	 * <p>
	 * <b>MethodName:</b>
	 * <i>
	 * 执行调用
	 * 
	 * </i>
	 * </p>
	 * <p>
	 * <b>Param:</b>
	 * <> messageVO 消息VO对象 </>
	 * </p>
	 * 
	 * @throws InvokeMessageException
	 */
	@SuppressWarnings("rawtypes")
	public static void invoke(MessageVO messageVO)
			throws InvokeMessageException {
		Object msgBody = null;
		// 是否压缩，要解压缩
		if (messageVO.isZip()) {
			// 先解压缩
			try {
				// A zipped body must be a GZIP byte array holding a Java-serialized object. A
				// NullPointerException while unpacking is reported as a deserialization error, the
				// same as ClassNotFoundException.
				byte[] bodyObj = (byte[]) messageVO.getMsgBodyObj();
				byte[] unzippedBody = ZipUtil.unGZip(bodyObj);
				msgBody = SysUtil.byteToObject(unzippedBody);
			} catch (IOException e) {
				throw new InvokeMessageException("解压缩错误:", e);
			} catch (NullPointerException e) {
				throw new InvokeMessageException("反序列化错误:", e);
			} catch (ClassNotFoundException e) {
				throw new InvokeMessageException("反序列化错误:", e);
			}
		} else {
			// 不是压缩
			msgBody = messageVO.getMsgBodyObj();
		}

		// 判断是否是SOA接口的调用
		String serviceId = messageVO.getTargetEvent().getServiceId();
		// 调用类型：METHOD,SOA
		String invokeType = messageVO.getTargetEvent().getInvokeType();

		// 如果为空则其调用serviceID作为类名来确定是何种方式
		if (StringUtil.isNullString(invokeType)) {
			// With no type given, METHOD is assumed and kept only if the text before the last dot
			// loads as a class. For a.b.Svc.run the class a.b.Svc is tried. For SVC001 there is no
			// dot, so last is -1 and Math.max gives 0; the empty name fails to load and SOA is
			// chosen.
			invokeType = CommonConstants.INVOKE_TYPE_METHOD;
			int last = serviceId.lastIndexOf(".");
			String className = serviceId.substring(0, Math.max(last, 0));
			// 如果其该类存在，则仍然走METHOD（服务ID中没有"."时类名为空，走SOA）
			try {
				Class.forName(className);

			} catch (ClassNotFoundException e) {
				invokeType = CommonConstants.INVOKE_TYPE_SOA;
			}
		}

		// 业务类型
		String ywlx = messageVO.getYwlx();
		// 交易流水号
		String jylsh = messageVO.getJylsh();
		
        // The serial number is set on the thread before either branch, so it is in place while the
        // target runs.
        ThreadLocalHolder.setJylsh(jylsh);
		log.debug("开始调用业务类型" + ywlx + "的目标[" + serviceId + "]，调用类型为：["
				+ invokeType + "]");
		if (CommonConstants.INVOKE_TYPE_SOA.equals(invokeType)) {
			// 是SOA 类型
			if (msgBody instanceof HashMap) {
				HashMap hashMap = (HashMap) msgBody;
				JylsxxVO jylsxxVO=new JylsxxVO();
			
					// The finally block records the JylsxxVO even when doService throws. In that
					// case the execution time stays unset, because setZxhs is reached only on
					// success.
					try {
						
						jylsxxlog.debug(jylsh+"$begin-asyninvoker");//打印异步调用SOA类型程序开始执行时间戳
						long starttime=System.currentTimeMillis();
						TradeSoaInvokeUtil.doService(serviceId, hashMap, ywlx);
						long endTime=System.currentTimeMillis();	
						// The elapsed time is wall-clock milliseconds stored as text, for example
						// "1500".
						long zxhs=endTime-starttime;
						jylsxxVO.setZxhs(zxhs+"");
					}finally{
						jylsxxVO.setJylsh(jylsh);				
						jylsxxVO.setYwlx(ywlx);	
						JylsxxProcessor processor=new JylsxxProcessor();
						processor.processJylsxx(jylsxxVO);
						jylsxxlog.debug(jylsh+"$end-asyninvoker");//打印异步调用SOA类型程序执行结束时间戳
					}
					
			} else {
				// A body that is not a map, including null, fails here and the service is never
				// called.
				throw new InvokeMessageException("调用目标SOA：" + serviceId
						+ "错误，传入的对象不是HashMap对象.");
			}
		} else {

			// 方法类型
			int last = serviceId.lastIndexOf(".");
			// serviceId is split at its last dot into class and method, so a.b.Svc.run gives class
			// a.b.Svc and method run.
			String className = serviceId.substring(0, last);
			String methodName = serviceId.substring(last + 1);
			
			JylsxxVO jylsxxVO=new JylsxxVO();
			try {
				Class c = Class.forName(className);
				// getDeclaredMethod finds only a method declared on that class itself that takes
				// exactly one Object parameter. newInstance needs an accessible no-argument
				// constructor, and a fresh instance is built for every message.
				Method method = c.getDeclaredMethod(methodName, Object.class);
				long starttime=System.currentTimeMillis();
				method.invoke(c.newInstance(), msgBody);
				long endTime=System.currentTimeMillis();
				long zxhs=endTime-starttime;
				jylsxxVO.setZxhs(zxhs+"");
			} catch (ClassNotFoundException e) {
				throw new InvokeMessageException("调用目标对象方法" + serviceId
						+ "错误,业务类型为" + ywlx + ",参数对象为" + msgBody.toString(), e);
			} catch (SecurityException e) {
				throw new InvokeMessageException("调用目标对象方法" + serviceId
						+ "错误,业务类型为" + ywlx + ",参数对象为" + msgBody.toString(), e);
			} catch (NoSuchMethodException e) {
				throw new InvokeMessageException("调用目标对象方法" + serviceId
						+ "错误,业务类型为" + ywlx + ",参数对象为" + msgBody.toString(), e);
			} catch (IllegalArgumentException e) {
				throw new InvokeMessageException("调用目标对象方法" + serviceId
						+ "错误,业务类型为" + ywlx + ",参数对象为" + msgBody.toString(), e);
			} catch (IllegalAccessException e) {
				throw new InvokeMessageException("调用目标对象方法" + serviceId
						+ "错误,业务类型为" + ywlx + ",参数对象为" + msgBody.toString(), e);
			} catch (InvocationTargetException e) {
				throw new InvokeMessageException("调用目标对象方法" + serviceId
						+ "错误,业务类型为" + ywlx + ",参数对象为" + msgBody.toString(), e);
			} catch (InstantiationException e) {
				throw new InvokeMessageException("调用目标对象方法" + serviceId
						+ "错误,业务类型为" + ywlx + ",参数对象为" + msgBody.toString(), e);
			}finally{
				
				// Unlike the SOA branch, the record is saved only when the business type is
				// configured for saving and a serial number is present.
				if(ConfigInfoHolder.getInstance().isNeedSave(ywlx)){
					if (!StringUtil.isNullString(jylsh)) {
						jylsxxVO.setJylsh(jylsh);				
						jylsxxVO.setYwlx(ywlx);	
						JylsxxProcessor processor=new JylsxxProcessor();
						processor.processJylsxx(jylsxxVO);
					}
				}
					
			}
	 

		}

	}

}
