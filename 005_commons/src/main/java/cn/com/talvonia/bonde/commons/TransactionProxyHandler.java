/*
 * Wraps chosen methods in a DAO transaction. doBefore reads the database name from the method's
 * BondeDaoTransaction annotation and begins a transaction, intercept runs the method, and doAfter
 * ends the transaction with a success flag. The steps pass state in ResultVo objects whose value
 * carries the database name. Intercepted methods must return ResultVo, and a failed begin or end
 * returns its error in place of the method's result.
 */
package cn.com.talvonia.bonde.commons;

import cn.com.jdls.foundation.architectures.aop.ResultVo;
import cn.com.jdls.foundation.dao.DAOFactory;
import cn.com.jdls.foundation.dao.IDAO;
import cn.com.talvonia.bonde.commons.annotation.BondeDaoTransaction;
import cn.com.talvonia.bonde.commons.util.AnnotationUtil;

import java.lang.reflect.Method;
import java.util.Map;

import net.sf.cglib.proxy.MethodProxy;

import org.apache.log4j.Logger;

/** 
 * @Description: 事务处理代理类
 */
public class TransactionProxyHandler extends BondeProxyHandler {

	private static Logger log = Logger.getLogger(TransactionProxyHandler.class);

	/**
	 * This is taken from the factory when the handler is created and is shared by every proxy
	 * bound to it.
	 */
	private final IDAO dao = DAOFactory.getInstance().getDao();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object doBefore(Object object, Method method, Object[] args, MethodProxy proxy) {

		// 读取事务定义注解
		Map<String, Object> annotationValue = AnnotationUtil.getAnnotationValue(method.getDeclaringClass().getName(),
				method.getName(), BondeDaoTransaction.class.getName());

		if (log.isDebugEnabled()) {
			log.debug("=========>DAO事务代理类创建事务。");
		}
		// 开启DAO事务
		String dbname = (String) annotationValue.get("dbname");
		try {
			dao.beginTransaction(dbname);
		} catch (Exception e) {
			log.error("DAO事务代理类创建事务发生错误。", e);
			// This error result makes intercept return at once, before the target method runs.
			return ResultVo.valueOfError("DAO事务代理类创建事务发生错误。");
		}

		// The database name travels in the success result, so intercept and doAfter use the same
		// one.
		return ResultVo.valueOfSuccess(dbname);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object doAfter(Object object, Method method, Object[] args, MethodProxy proxy, Object beforeResult) {
		ResultVo resultVo = (ResultVo) beforeResult;
		if (log.isDebugEnabled()) {
			log.debug("=========>DAO事务代理类提交事务，事务状态：" + resultVo.isSuccess());
		}

		// 提交事务
		String dbname = (String) resultVo.getValue();
		try {
			// The flag comes from the ResultVo passed in, which intercept rebuilds from the
			// method's outcome rather than from the begin step.
			dao.endTransaction(dbname, resultVo.isSuccess());
		} catch (Exception e) {
			log.error("提交事务发生异常。", e);
			return ResultVo.valueOfError("提交事务发生异常。");
		}

		return ResultVo.valueOfSuccess();
	}

	/**
	 * Unlike the parent, this needs a non-null method list and assumes the target method returns
	 * ResultVo.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public Object intercept(Object object, Method method, Object[] args, MethodProxy proxy) throws Throwable {

		if (!methodList.contains(method.getName())) {
			return proxy.invokeSuper(object, args);
		}

		// 开启事务
		ResultVo beforeResult = (ResultVo) doBefore(object, method, args, proxy);
		if (!beforeResult.isSuccess()) {
			return beforeResult;
		}

		// 事务库名
		String dbname = (String) beforeResult.getValue();
		ResultVo proxyResult = ResultVo.valueOfSuccess();
		try {
			proxyResult = (ResultVo) proxy.invokeSuper(object, args);
			if (!proxyResult.isSuccess()) {
				// An unsuccessful ResultVo from the method marks the transaction as failed but
				// keeps the database name for doAfter.
				beforeResult = ResultVo.valueOfError("");
				beforeResult.setValue(dbname);
			} else {
				beforeResult = ResultVo.valueOfSuccess(dbname);
			}
		} catch (Exception e) {
			// Only Exception is caught here; it becomes an error result, and the transaction is
			// still ended with a failed flag.
			proxyResult = ResultVo.valueOfError("执行事务发生未知异常。");
			beforeResult = ResultVo.valueOfError("");
			beforeResult.setValue(dbname);
			log.error("执行事务发生未知异常。", e);
		}
		// Example: when the method returns success, endTransaction(dbname, true) runs and the
		// method's result is returned; if ending the transaction fails, that error is returned
		// instead.
		ResultVo afterResult = (ResultVo) doAfter(object, method, args, proxy, beforeResult);
		if (!afterResult.isSuccess()) {
			return afterResult;
		}

		return proxyResult;
	}
}
