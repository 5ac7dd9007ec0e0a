/*
 * Holds the names of internal services as constants. Each name follows the pattern
 * Bonde.<module>.<Service>. Gate has login and config refresh. Access has trade state queries and
 * clearing, plus wide fault queries. Asyn has queue info and the timer switch. BaseCode has data
 * queries and refresh. Dispatch has query, delete, refresh and save.
 */
package cn.com.talvonia.bonde.commons.constants;

/**
 * Every field is a public static final String, so its value is inlined into callers at compile
 * time. Changing a value needs those callers recompiled.
 */
public class InnerServiceConstant {
	// 服务名称
	// 业务中心 Access 公共 门户 Gate

	// 网关用户登录
	public static final String BONDE_GATE_NFLOGINSERVICE = "Bonde.Gate.NfLoginService";
	// 交易状态信息查询服务
	public static final String BONDE_ACCESS_GETTRADESTATESERVICE= "Bonde.Access.GetTradeStateService";
	// 宽泛故障类型查询服务
	public static final String BONDE_ACCESS_GETWIDEFAULTSERVICE = "Bonde.Access.GetWideFaultService";
	// 交易状态信息清除服务
	public static final String BONDE_ACCESS_CLEARTRADESTATESERVICE = "Bonde.Access.ClearTradeStateService";
	// 刷新系统所有参数服务
	public static final String BONDE_GATE_REFRESHCONFIGSERVICE="Bonde.Gate.RefreshConfigService";
	// 查询异步队列信息服务
	public static final String BONDE_ASYN_GETQUEUEINFOSERVICE="Bonde.Asyn.GetQueueInfoService";
	// 修改异步队列信息服务
	public static final String BONDE_ASYN_MODIFYQUEUEINFOSERVICE="Bonde.Asyn.ModifyQueueInfoService";
	// 开启或关闭异步定时器服务
	public static final String BONDE_ASYN_SWITCHASYNTIMERSERVICE="Bonde.Asyn.SwitchAsynTimerService";
	// 查询基础代码查询服务
	public static final String BONDE_BASECODE_QUERYDATASERVICE="Bonde.BaseCode.QueryDataService";
	// 刷新代码缓存
	public static final String BONDE_BASECODE_REFRESHDATASERVICE="Bonde.BaseCode.RefreshDataService";
	// 分发查询服务
	public static final String BONDE_DISPATCH_DISPATCHQUERYSERVICE="Bonde.Dispatch.DispatchQueryService";
	// 删除分发服务
	public static final String BONDE_DISPATCH_DISPATCHDELETESERVICE="Bonde.Dispatch.DispatchDeleteService";
	// 刷新分发服务
	public static final String BONDE_DISPATCH_DISPATCHREFRESHSERVICE="Bonde.Dispatch.DispatchRefreshService";
	// 新增分发服务
	public static final String BONDE_DISPATCH_DISPATCHSAVESERVICE="Bonde.Dispatch.DispatchSaveService";

}
