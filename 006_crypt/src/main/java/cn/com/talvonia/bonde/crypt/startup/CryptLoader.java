/*
 * Connects two plugin lifecycles to the shared CryptManager singleton. Both load and startup
 * initialise it from a config path read from their parameter maps, each using a different key.
 * Shutdown and unload release it, and isStart reports whether it is initialised.
 */
package cn.com.talvonia.bonde.crypt.startup;

import cn.com.jdls.foundation.startup.AbstractAppPlugIn;
import cn.com.jdls.foundation.startup.IUnloadPlugin;
import cn.com.talvonia.bonde.commons.IStartUp;
import cn.com.talvonia.bonde.commons.constants.StartupConstants;
import cn.com.talvonia.bonde.crypt.CryptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 加载初始化
 *
 */

public class CryptLoader extends AbstractAppPlugIn implements IUnloadPlugin, IStartUp {

    /**
     * Key for the config path in the load map. Startup reads StartupConstants.BUNDLE_CONFIG_PATH
     * instead.
     */
    private static final String CRYPT_CONFIG_PATH = "cryptConfigPath";

    @Override
    public boolean load(HashMap paramMap) {
        String cryptConfigPath = (String) paramMap.get(CRYPT_CONFIG_PATH);
        return CryptManager.getInstance().init(cryptConfigPath);
    }

    @Override
    public void shutdown() {
        CryptManager.getInstance().unload();
    }

    @Override
    public boolean isStart() {
        return CryptManager.getInstance().isInited();
    }

    @Override
    public boolean startup(Map<String, String> paramMap) {
        String configPath = paramMap.get(StartupConstants.BUNDLE_CONFIG_PATH);
        // The init result is discarded here, so startup returns true whatever init returns.
        CryptManager.getInstance().init(configPath);
        return true;
    }

    @Override
    public void changeConfigFile(String configFileName) {

    }

    @Override
    public void unload() {
        // Sends unload through shutdown, so both interfaces release the manager the same way.
        shutdown();
    }
}
