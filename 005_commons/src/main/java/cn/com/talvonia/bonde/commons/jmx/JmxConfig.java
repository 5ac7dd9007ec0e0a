/*
 * Mutable settings for one named JMX connection node. Port and timeout are kept as strings exactly
 * as read, so users of this class parse them and handle bad values themselves.
 */
package cn.com.talvonia.bonde.commons.jmx;

/**
 * JMX连接配置（jmx-config文件中的一个jmx节点）
 */
public class JmxConfig {

	private String name;

	private String protocol;

	private String host;

	private String port;

	private String user;

	private String password;

	private String timeout;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}
}
