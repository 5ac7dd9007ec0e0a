/*
 * Wraps each command handled by a subclass so that every run is recorded as a transaction. handle
 * takes the serial number from the request or makes a new one, binds it to the current thread,
 * times doBusiness, and passes the record with its elapsed time to JylsxxProcessor.
 */
package cn.com.talvonia.bonde.trade.in;

import cn.com.jdls.foundation.architectures.command.commands.xml.command.Clientcommand;
import cn.com.jdls.foundation.architectures.command.receivers.BaseReceiver;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;
import cn.com.talvonia.bonde.trade.util.JylsxxUtil;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import java.util.HashMap;

/**
 * 分布式通讯交易处理服务器入口类基类
 *
 */
public abstract class TradeBaseReceiver extends BaseReceiver {

	public Clientcommand handle() {
		
		HashMap request = this.clientCommand.getInputDataMap();
		//交易流水号
		String jylsh =(String) request.get("_soa_log_center_key_seq");
		// An incoming serial number is reused so the caller's trace continues. A new one is made
		// only when the request carries none.
		if(StringUtil.isNullString(jylsh)) {
			// 获取交易流水号
			jylsh = JylsxxUtil.getNewJylsh();
		}
		String ywlx = (String)request.get("ywlx");
		//设置变量线程中
		ThreadLocalHolder.setJylsh(jylsh);
		
		//交易流水信息
		JylsxxVO jylsxxVO = new JylsxxVO();
		jylsxxVO.setJylsh(jylsh);
		jylsxxVO.setYwlx(ywlx);
		
		//记录执行开始时间
		long starttime = System.currentTimeMillis();
		// The record is passed on in finally, so a run that throws is still recorded with its time
		// up to the failure; the exception then propagates.
		try {
			// 执行请求的业务处理
			doBusiness();
		} finally {
			//记录执行结束时间	
	        long endTime = System.currentTimeMillis(); 
	        //计算执行耗时   
	        long zxhs = (endTime - starttime);
	        // Elapsed time is stored as a string of milliseconds; for example, start 1000 and end
	        // 1250 give "250".
	        jylsxxVO.setZxhs(zxhs+"");
	        //记录交易流水信息
	        JylsxxProcessor processor = new JylsxxProcessor();
			processor.processJylsxx(jylsxxVO);
		}
		return this.clientCommand;
	}
	
	public abstract void doBusiness();
}
