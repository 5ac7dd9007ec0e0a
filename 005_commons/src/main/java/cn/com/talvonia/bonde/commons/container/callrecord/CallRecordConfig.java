/*
 * Keeps an in-memory map from interface name to RecordCallConfig and mirrors it to the database.
 * init fills the map from the DAO, but only when the settings map holds callrecord_enable set to
 * "true". save and remove change the map first and then call reconfigfile. reconfigfile rewrites
 * the stored rows from the map in one transaction.
 */
package cn.com.talvonia.bonde.commons.container.callrecord;

import cn.com.jdls.foundation.dao.DAOFactory;
import cn.com.jdls.foundation.dao.IDAO;
import cn.com.talvonia.bonde.commons.BondeInterfaceFactory;
import cn.com.talvonia.bonde.commons.constants.CommonConstants;
import cn.com.talvonia.bonde.commons.container.vo.RecordCallConfig;
import cn.com.talvonia.bonde.commons.dao.ICallRecordDao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CallRecordConfig {
	/**
	 * Keyed by interface name, so adding a config under a name already present replaces the
	 * earlier one.
	 */
	public static Map<String,RecordCallConfig> callrecordconfig = new HashMap<String,RecordCallConfig>();
	private static Logger log = Logger.getLogger(CallRecordConfig.class);
	private static ICallRecordDao callrecorddao = BondeInterfaceFactory.getInstance().getInterface(ICallRecordDao.class);
	protected static IDAO dao = DAOFactory.getInstance().getDao();
	
	public static void init(Map<String,String> map){
		// The "true" check below is case-sensitive, so "TRUE" or a missing key also leaves
		// recording off. Loaded rows are added to whatever the map already holds.
		if(null == map || map.isEmpty()){
			log.warn("callrecord服务配置文件不存在，不启动接口记录功能服务。");
			return ;
		}
		String callrecord_enable = map.get("callrecord_enable");
		if(!"true".equals(callrecord_enable)){
			log.warn("callrecord服务配置为false，不启动接口记录功能服务。");
			return ;
		}
		
		List<RecordCallConfig> callconfiglist = callrecorddao.queryCallRecord();
		if(callconfiglist != null && callconfiglist.size()>0){
			for(RecordCallConfig callconfig:callconfiglist){
				callrecordconfig.put(callconfig.getInterfacename(), callconfig);
			}
		}else{
			log.error("获取接口调用情况记录配置为空");
		}
		
	}
	
	public static void save(String interfacename){
		// The new config has only its interface name set, so it replaces any existing entry for
		// that name, including its recordcallmethod value.
		RecordCallConfig callconfig = new RecordCallConfig();
		callconfig.setInterfacename(interfacename);
		callrecordconfig.put(callconfig.getInterfacename(), callconfig);
		reconfigfile();
	}
	
	public static void remove(String interfacename){
		callrecordconfig.remove(interfacename);
		reconfigfile();
	}
	
	public static void clear(){
		reconfigfile();
		callrecordconfig.clear();
	}
	
	public static void reconfigfile(){
		//trucate callrecordconfig
		try {
			dao.beginTransaction(CommonConstants.BondeCommonsDB);
		} catch (Exception e1) {
			log.error("保存调用情况记录配置，创建事务发生错误。",e1);
		}
		// All stored rows are deleted first. If that delete fails, nothing is inserted and false
		// is passed to endTransaction.
		boolean flag = callrecorddao.deleteCallRecord();
		if(flag){
			Iterator iterator = callrecordconfig.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<String,RecordCallConfig> callrecord = (Map.Entry) iterator.next();
				flag = callrecorddao.insertCallRecord(callrecord.getValue().getInterfacename(), callrecord.getValue().getRecordcallmethod());
				// Stops at the first failed insert so that flag stays false when it reaches
				// endTransaction.
				if(!flag){
					break;
				}
			}
		}
		try {
			dao.endTransaction(CommonConstants.BondeCommonsDB,flag);
		} catch (Exception e) {
			log.error("保存调用情况记录配置，创建事务发生错误。",e);
		}
	}
}
