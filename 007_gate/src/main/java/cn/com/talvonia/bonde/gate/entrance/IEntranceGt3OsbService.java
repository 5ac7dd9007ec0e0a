package cn.com.talvonia.bonde.gate.entrance;

public interface IEntranceGt3OsbService {
	/**
	 * 
	 * 接口主方法，分发处理业务请求，并将处理后的结果返回服务调用方
	 * @param requestMessage  业务报文
	 * @return String 处理结果
	 */
	public String requestService(String requestMessage);
}
