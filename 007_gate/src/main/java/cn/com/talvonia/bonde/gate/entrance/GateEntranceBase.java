/*
 * Shared base that gives each entry its startup check, read straight from AppMgr.isInited.
 */
package cn.com.talvonia.bonde.gate.entrance;

import cn.com.jdls.foundation.startup.AppMgr;

public class GateEntranceBase {
	/**
	 * 
	 * 功能：检测系统是否已经完成启动
	 * <p>描述：
	 *      1：当目前系统完成启动，则返回true，否则返回false
	 */
	protected boolean systemStarted(){
		return AppMgr.isInited;
	}
}
