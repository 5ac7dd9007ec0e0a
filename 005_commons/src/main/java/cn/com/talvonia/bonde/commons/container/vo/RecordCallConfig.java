/*
 * Plain holder pairing an interface name with a record-call method string. It is the element type
 * returned by ICallRecordDao.queryCallRecord.
 */
package cn.com.talvonia.bonde.commons.container.vo;

public class RecordCallConfig {
	
	private String interfacename;

	private String recordcallmethod;

	
	public String getInterfacename() {
		return interfacename;
	}

	public void setInterfacename(String interfacename) {
		this.interfacename = interfacename;
	}

	public String getRecordcallmethod() {
		return recordcallmethod;
	}

	public void setRecordcallmethod(String recordcallmethod) {
		this.recordcallmethod = recordcallmethod;
	}
	

}
