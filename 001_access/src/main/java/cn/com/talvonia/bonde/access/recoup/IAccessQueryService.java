package cn.com.talvonia.bonde.access.recoup;

/**
 * <ul>
 * <li>Title:IAccessQueryService.java</li>
 * <li>Description: 补偿查询服务接口</li>
 * </ul>
 */
public interface IAccessQueryService {

	/**
	 * <ul>
	 * <li>Title: execute</li>
	 * <li>Description: 执行补偿查询
	 * </ul>
	 * @param queryNo 需要执行补偿查询的请求号
	 */
	public String execute(String queryNo);

	/**
	 * <ul>
	 * <li>Title: quitQuery</li>
	 * <li>Description: 停止补偿查询
	 * </ul>
	 */
	public boolean quitQuery(String queryNo);

}
