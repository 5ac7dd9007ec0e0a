/*
 * Data-access contract to add, delete and list call-record settings, with boolean results for the
 * writes.
 */
package cn.com.talvonia.bonde.commons.dao;

import cn.com.talvonia.bonde.commons.container.vo.RecordCallConfig;

import java.util.List;

public interface ICallRecordDao {
	
   public boolean insertCallRecord(String method,String mode);
   
   public boolean deleteCallRecord();
   
   public  List<RecordCallConfig> queryCallRecord();
   

}
