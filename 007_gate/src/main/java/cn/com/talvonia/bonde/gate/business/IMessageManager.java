package cn.com.talvonia.bonde.gate.business;

public interface IMessageManager {

	/**
	 * 插入报文
	 * @param jylsh
	 * @param bwlx
	 * @param message
	 */
	public void insertMessage(String jylsh,String bwlx,String message);
	
}
