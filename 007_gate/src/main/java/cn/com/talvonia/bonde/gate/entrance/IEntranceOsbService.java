package cn.com.talvonia.bonde.gate.entrance;

public interface IEntranceOsbService {
	/**
	 * 
	 * 接口主方法，分发处理业务请求，并将处理后的结果返回服务调用方
	 * @param tecMessage  技术报文内容
	 * @param bizMessage  业务报文
	 * @return String 处理结果
	 */
	public String requestService(String tecMessage, String bizMessage);
}
