/*
 * Contract the starters use: startUp with a parameter map, isStart to check the result, and
 * shutdown to stop.
 */
package cn.com.talvonia.bonde.commons.container.startup;

import java.util.HashMap;

public abstract interface IContainerStartUp {
	@SuppressWarnings("rawtypes")
	public abstract void startUp(HashMap paramMap);

	public abstract boolean isStart();

	public abstract void shutdown();
}
