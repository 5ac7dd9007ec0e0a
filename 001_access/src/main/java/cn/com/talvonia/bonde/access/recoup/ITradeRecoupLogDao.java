package cn.com.talvonia.bonde.access.recoup;

public interface ITradeRecoupLogDao {

	/** 
	 *<ul>
	 *<li>Title: saveRecoupLog</li>
	 *<li>Description: 保存补偿记录</li>
	 *</ul>
	 * @param recoupInfo 补偿日志信息
	 */	
	public void saveRecoupLog(String recoupInfo) ;

	/** 
	 *<ul>
	 *<li>Title: queryAttemptCount</li>
	 *<li>Description: 查询交易流水当前补偿查询计数
	 *</ul>
	 * @param serialNo
	 * @return 补偿查询计数
	 */
	public int queryAttemptCount(String serialNo);

}
