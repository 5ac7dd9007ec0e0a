/*
 * Mutable holder for one interface's call statistics: its name, call count, and average, last and
 * largest times, all read and written through plain accessors.
 */
package cn.com.talvonia.bonde.commons.container.vo;

public class CallRecord {
	
   private String interfacename;
   
   private long callnum;
   
   private long avgTime;
   
   private long lastTime;
   
   /**
    * The class never compares or updates these values itself, so callers must keep them
    * consistent.
    */
   private long mostTime;

public String getInterfacename() {
	return interfacename;
}

public void setInterfacename(String interfacename) {
	this.interfacename = interfacename;
}

public long getCallnum() {
	return callnum;
}

public void setCallnum(long callnum) {
	this.callnum = callnum;
}

public long getAvgTime() {
	return avgTime;
}

public void setAvgTime(long avgTime) {
	this.avgTime = avgTime;
}

public long getLastTime() {
	return lastTime;
}

public void setLastTime(long lastTime) {
	this.lastTime = lastTime;
}

public long getMostTime() {
	return mostTime;
}

public void setMostTime(long mostTime) {
	this.mostTime = mostTime;
}
   
   
  
}
