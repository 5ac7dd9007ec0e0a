/*
 * Monitoring contract: one call takes no argument, the other takes a jybm code.
 */
package cn.com.talvonia.bonde.access.monitor;

public interface IAccessStateMonitor {

	public void monitor();
	public void monitor(String jybm);
}
