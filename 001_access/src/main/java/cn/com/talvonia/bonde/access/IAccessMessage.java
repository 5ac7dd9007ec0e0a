/*
 * Single-method contract that lets message types render themselves as one string.
 */
package cn.com.talvonia.bonde.access;

public interface IAccessMessage{
	
	/**
	 * 返回报文的字符串形式
	 */
    public String toAccessString();
    
}
