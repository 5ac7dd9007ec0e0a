package cn.com.talvonia.bonde.asyn.ext;

/**
 * 异常扩展接口 在应用系统中可以实现此接口，处理调用异常等信息
 * 
 */
public interface IHandlerException {
	
	/**
	 * 在调用执行过程中出现异常时，调用此方法
	 * @param clasOrSqlName
	 * 		调用服务的全类名/调用SQL标识
	 * @param param
	 * 		异常时传入的参数信息
	 * 		1、异常信息；2、判断异常；3、参数类型异常；4、类型转换异常
	 */
	public void hadlderException(String clasOrSqlName,Object param);

}
