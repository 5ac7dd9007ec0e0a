package cn.com.talvonia.bonde.gate.entrance;

/**
 * 功能：应用接入平台接收入口接口
 * <p>
 * 描述：
 *       1：用于接收服务调用方的请求报文
 *       2：该接口为同步接口，会阻塞调用线程
 *       3：分发处理业务请求，并将处理后的结果返回服务调用方
 */
public interface IEntranceWebservice {
	
	/**
	 * 
	 * 接口主方法，分发处理业务请求，并将处理后的结果返回服务调用方
	 * @param messageType 请求报文类型
	 * @param requestMessage 请求报文（全报文格式）
	 * @return String 处理结果
	 */
	public String requestService(String messageType, String requestMessage);

}
