package cn.com.talvonia.bonde.gate.entrance;

public interface IEntranceGapService {
	/**
	 * 
	 * 接口主方法，分发处理业务请求，并将处理后的结果返回服务调用方
	 * @param messageType  请求报文类型
	 * @param requestMessage  请求报文（全报文格式）
	 * @param jylsh  交易流水号
	 * @return String 处理结果
	 */
	public String requestService(String messageType, String requestMessage, String jylsh);
}
