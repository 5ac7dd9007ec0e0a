/*
 * Posts requests to HTTP services and turns the replies back into objects, tagging each call with
 * the current thread's transaction serial number (jylsh) from ThreadLocalHolder. The two
 * form-style invokeHttp overloads append ywlx and jylsh to the parameter string, send it as UTF-8,
 * and read a serialized ResultVo through ResultVoInputStream, reporting failures as an error
 * ResultVo. The object overload carries jylsh and ywlx in the query string, serializes the body
 * with SysUtil and returns null on failure. Each call opens its own connection and disconnects it
 * in finally.
 */
package cn.com.talvonia.bonde.trade.invoke;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.util.SysUtil;
import cn.com.talvonia.bonde.trade.constants.CommonConstants;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * HTTP方式服务的内部调用辅助类
 */
public class HttpInvokeUtil {

	private static Log log = LogFactory.getLog(HttpInvokeUtil.class);

	/**
	 * 调用http,返回ResultVo类型对象
	 * @param targetUrl
	 * @param timeout
	 * @param params
	 * @param ywlx
	 * @return ResultVo
	 */
	public static ResultVo invokeHttp(String targetUrl, int timeout, String params, String ywlx) {
		URL url = null;
		HttpURLConnection httpurlconnection = null;

		try {
			url = new URL(targetUrl);
			httpurlconnection = (HttpURLConnection) url.openConnection();
			httpurlconnection.setConnectTimeout(timeout); // 设置连接超时时间
			httpurlconnection.setReadTimeout(timeout); // 设置读取数据超时时间
			httpurlconnection.setDoOutput(true);
			httpurlconnection.setRequestMethod("POST");// 设置请求方式

			String jylsh = ThreadLocalHolder.getJylsh();
			// Values are appended without URL encoding, so for params a=1 the body becomes a=1
			// followed by the ywlx and jylsh pairs, each written as &key=value.
			params = params + "&" + CommonConstants.GLOBAL_PARAM_YWLX + "=" + ywlx + "&" + CommonConstants.GLOBAL_PARAM_JYLSH + "=" + jylsh;

			OutputStream outPutStream = httpurlconnection.getOutputStream();

			outPutStream.write(params.getBytes("UTF-8"));
			outPutStream.flush();
			outPutStream.close();

			InputStream ins = httpurlconnection.getInputStream();

			// Reading through the restricted stream means that a reply naming any class outside
			// ALLOWED_CLASSES throws here and is returned as an error ResultVo.
			ObjectInputStream ois = new ResultVoInputStream(ins);

			return (ResultVo) ois.readObject();
		}
		catch (Exception e) {
			// Any Exception, such as a connect or read timeout, a bad URL or a rejected class, is
			// logged and turned into an error ResultVo carrying the exception message, so callers
			// get a ResultVo rather than an exception.
			log.error("调用目标URL失败" + targetUrl, e);
			return ResultVo.valueOfError(e.getMessage());
		}
		finally {
			if (httpurlconnection != null) {
				httpurlconnection.disconnect();
			}
		}
	}

	/**
	 * 调用http,返回ResultVo类型对象，超时时间为30秒
	 * @param targetUrl
	 * @param params
	 * @param ywlx
	 * @return ResultVo
	 */
	public static ResultVo invokeHttp(String targetUrl, String params, String ywlx) {
		URL url = null;
		HttpURLConnection httpurlconnection = null;

		try {
			url = new URL(targetUrl);
			httpurlconnection = (HttpURLConnection) url.openConnection();
			// Same flow as the overload above, with a fixed 30000 ms, i.e. 30 seconds, for both
			// connecting and reading.
			httpurlconnection.setConnectTimeout(30000); // 设置连接超时时间
			httpurlconnection.setReadTimeout(30000); // 设置读取数据超时时间
			httpurlconnection.setDoOutput(true);
			httpurlconnection.setRequestMethod("POST");// 设置请求方式

			String jylsh = ThreadLocalHolder.getJylsh();
			params = params + "&" + CommonConstants.GLOBAL_PARAM_YWLX + "=" + ywlx + "&" + CommonConstants.GLOBAL_PARAM_JYLSH + "=" + jylsh;

			OutputStream outPutStream = httpurlconnection.getOutputStream();

			outPutStream.write(params.getBytes("UTF-8"));
			outPutStream.flush();
			outPutStream.close();

			InputStream ins = httpurlconnection.getInputStream();

			ObjectInputStream ois = new ResultVoInputStream(ins);

			return (ResultVo) ois.readObject();
		}
		catch (Exception e) {
			log.error("调用目标URL失败" + targetUrl, e);
			return ResultVo.valueOfError(e.getMessage());
		}
		finally {
			if (httpurlconnection != null) {
				httpurlconnection.disconnect();
			}
		}
	}

	/**
	 * 调用http，将返回的字符串还原为对象
	 * @param targetUrl
	 * @param content
	 * @param ywlx
	 * @return Object
	 */
	public static Object invokeHttp(String targetUrl, Object content, String... ywlx) {
		String jylsh = ThreadLocalHolder.getJylsh();
		// A ? after the first character means a query already exists, so jylsh joins it with &;
		// otherwise jylsh starts the query.
		if (targetUrl.indexOf("?") > 0) {
			targetUrl += "&" + CommonConstants.GLOBAL_PARAM_JYLSH + "=" + jylsh;
		} else {
			targetUrl += "?" + CommonConstants.GLOBAL_PARAM_JYLSH + "=" + jylsh;
		}
		// Only the first ywlx is used; with none given, the URL carries jylsh alone.
		if (ywlx != null && ywlx.length > 0)
			targetUrl += "&" + CommonConstants.GLOBAL_PARAM_YWLX + "=" + ywlx[0];
		URL url = null;
		HttpURLConnection httpurlconnection = null;
		try {
			url = new URL(targetUrl);
			httpurlconnection = (HttpURLConnection) url.openConnection();
			// 10 * 60 * 1000 = 600000 ms, a ten-minute limit for both connecting and reading.
			httpurlconnection.setConnectTimeout(10 * 60 * 1000); // 设置连接超时时间
			httpurlconnection.setReadTimeout(10 * 60 * 1000); // 设置读取数据超时时间
			httpurlconnection.setUseCaches(false);
			httpurlconnection.setDoOutput(true);
			httpurlconnection.setRequestMethod("POST");// 设置请求方式
			String requestObject = SysUtil.objectToString(content);
			OutputStream outPutStream = httpurlconnection.getOutputStream();
			// The body is encoded with the platform default charset, unlike the UTF-8 used by the
			// other overloads, and the reply below is decoded the same way.
			outPutStream.write(requestObject.getBytes());
			outPutStream.close();
			InputStream ins = httpurlconnection.getInputStream();
			byte[] responseData = SysUtil.readFromStream(ins);
			return SysUtil.stringToObject(new String(responseData));
		}
		catch (Exception e) {
			log.error("调用目标URL失败" + targetUrl, e);
			return null;
		}
		finally {
			if (httpurlconnection != null) {
				httpurlconnection.disconnect();
			}
		}
	}

	/**
	 * 只还原 ResultVo 及其值、结果表中常见类型的对象输入流
	 */
	private static class ResultVoInputStream extends ObjectInputStream {

		/**
		 * Checked by exact class name, so subclasses are not admitted: a Double or a LinkedHashMap
		 * inside the reply is rejected even though Number and HashMap are listed.
		 */
		private static final List<String> ALLOWED_CLASSES = Arrays.asList(ResultVo.class.getName(),
				String.class.getName(), Boolean.class.getName(), Number.class.getName(), Integer.class.getName(),
				Long.class.getName(), HashMap.class.getName(), ArrayList.class.getName());

		ResultVoInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			// Called for every class descriptor in the stream, including the types of ResultVo's
			// own fields, before the class is resolved.
			if (!ALLOWED_CLASSES.contains(desc.getName())) {
				throw new InvalidClassException(desc.getName(), "不允许反序列化的类");
			}
			return super.resolveClass(desc);
		}
	}
}
