/*
 * Adapts the Messages singleton to two startup contracts: load and startup both run its init and
 * return the result, isStart reports whether it is initialised, and unload and shutdown both end
 * in its unload call.
 */
package cn.com.talvonia.bonde.message.startup;

import cn.com.jdls.foundation.startup.AbstractAppPlugIn;
import cn.com.jdls.foundation.startup.IUnloadPlugin;
import cn.com.talvonia.bonde.commons.IStartUp;
import cn.com.talvonia.bonde.message.Messages;

import java.util.HashMap;
import java.util.Map;

public class MessageLoader extends AbstractAppPlugIn implements IUnloadPlugin,IStartUp{

	@Override
	public boolean load(HashMap params) {
		return Messages.getInstance().init();
	}
	
	@Override
	public void shutdown(){
		Messages.getInstance().unload();
	}

	@Override
	public boolean isStart() {
		return Messages.getInstance().isInited();
	}

	@Override
	public boolean startup(Map<String, String> config) {
		return Messages.getInstance().init();
	}

	@Override
	public void changeConfigFile(String configFileName) {
		
	}
	
	@Override
	public void unload() {
		// Goes through shutdown so both teardown paths release the singleton the same way.
		this.shutdown();
	}
}
