/*
 * Holds one node's configuration: yybh is the key NodeManager.getNodeInfo matches, url is where
 * CommunicationThread sends calls, and yylx drives type filtering.
 */
package cn.com.talvonia.bonde.commons.node.vo;

/**
 * 节点管理信息
 */
public class NodeInfoVO {

	/** 营业部编号 */
	private String yybh;
	/** URL地址  */
	private String url;
	/** 营业部描述 */
	private String yyms;
	/** 营业部类型 */
	private String yylx;
	
	public String getYybh() {
		return yybh;
	}
	
	public void setYybh(String yybh) {
		this.yybh = yybh;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getYyms() {
		return yyms;
	}
	
	public void setYyms(String yyms) {
		this.yyms = yyms;
	}
	
	public String getYylx() {
		return yylx;
	}
	
	public void setYylx(String yylx) {
		this.yylx = yylx;
	}
}
