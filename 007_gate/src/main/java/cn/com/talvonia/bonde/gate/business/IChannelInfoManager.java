/*
 * Contract for channel records: a bulk load into a map, a single lookup by qdbm, insert, update
 * and delete with boolean results, and check-in and check-out operations that take only the qdbm.
 */
package cn.com.talvonia.bonde.gate.business;

import cn.com.talvonia.bonde.gate.vo.ChannelInfo;

import java.util.Map;

public interface IChannelInfoManager{
	
	/**
	 * 加载所有的渠道信息
	 */
	public Map<String,ChannelInfo> loadChannelInfo();
	
	/**
	 * 根据渠道编号查询渠道信息
	 * @param qdbm 渠道编号
	 */
	public ChannelInfo queryChannelInfo(String qdbm);
	
	public boolean insertChannelInfo(ChannelInfo channelInfo);
	
	public boolean updateChannelInfo(ChannelInfo channelInfo);
	
	public boolean deleteChannelInfo(ChannelInfo channelInfo);
	
	/**
	 * 渠道签入操作
	 * @param qdbm
	 */
	public void channelCheckIn(String qdbm);
	
	/**
	 * 渠道签出操作
	 * @param qdbm
	 */
	public void channelCheckOut(String qdbm);
}
