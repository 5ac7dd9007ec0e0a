package cn.com.talvonia.bonde.asyn.invoke.execute;

/**
 * <p><b>Title:</b><i>处理线程数目的计算，获取实际应该分配的线程数</i></p>
 * <p><b>Description:</b></p>
 */
public interface IAsynCountNumerate {

	/**
	 * 
	 * <p><b>MethodName:</b><i>计算当前可能范围获取的数目</i></p>
	 */
	public int getMaxExeableNum(String threadPoolName,int currentExeableNum);
	
}
