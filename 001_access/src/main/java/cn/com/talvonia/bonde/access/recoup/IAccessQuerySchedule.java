package cn.com.talvonia.bonde.access.recoup;

/**
 * <ul>
 * <li>Title:IAccessQuerySchedule.java</li>
 * <li>Description: 补偿查询服务接口</li>
 * </ul>
 */
public interface IAccessQuerySchedule {

	/**
	 * <ul>
	 * <li>Title: schedule</li>
	 * <li>Description: 执行补偿查询
	 * </ul>
	 */
	public void schedule();

	/**
	 * <ul>
	 * <li>Title: dealQueryResult</li>
	 * <li>Description: 处理补偿查询结果
	 * </ul>
	 */
	public void dealQueryResult(String requestNo, String queryResult);

}
