/*
 * Copies SOA .xml configuration from plugins into WEB-INF/SoaContainer/database/import, converting
 * each file from GBK to the platform default charset on the way. Nothing is done in not-unzip
 * mode. The clearResource override removes nothing.
 */
package cn.com.talvonia.bonde.plugplat.loader.impl;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.talvonia.bonde.plugplat.commons.C;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.loader.BaseResourceLoader;
import cn.com.talvonia.bonde.plugplat.plugin.ResourceInfo;
import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SoaConfigLoader extends BaseResourceLoader {

	private final Log log = LogFactory.getLog(SoaConfigLoader.class);

	public SoaConfigLoader(String loaderMode) {
		super(loaderMode);
		resourcePath = "soa";
	}

	@Override
	protected void deploy() throws PluginPlatBaseException {
		if (PluginConstants.PAR_LOADER_MODE_NOTUNZIP.equals(loaderMode))
			return;
		if (log.isDebugEnabled()) {
			log.debug("===========================开始加载soa配置================================");
		}

		List<String> suffixs = new ArrayList<String>();
		suffixs.add(".xml");

		// Collects the .xml files under each plugin's soa folder.
		Map<String, ResourceInfo> soaConfigFiles = findFilesOnPlugin(resourcePath, suffixs);

		// 读取资源文件
		if (null != soaConfigFiles && soaConfigFiles.size() > 0) {
			String soaImportPath = webinfPath + "SoaContainer" + File.separator + "database" + File.separator + "import" + File.separator;
			
			File soaImportPathFile = new File(soaImportPath);
			if(!soaImportPathFile.exists()){
				// mkdirs is tried only when the directory is missing, and a failure to create it
				// stops deployment.
				if(!soaImportPathFile.mkdirs()){
					throw new PluginPlatBaseException(C.ERROR_CREATEDIR_FAILED,"新建目录"+soaImportPathFile+"失败。");
				}
			}

			for (Map.Entry<String, ResourceInfo> entry : soaConfigFiles.entrySet()) {
				ResourceInfo ri = entry.getValue();

				byte[] soaData = FileUtil.readFileToBytes(ri.getFileFullName());
				try {
					// The source bytes are decoded as GBK and re-encoded with the default charset,
					// so the written bytes differ from the source whenever the default charset is
					// not GBK.
					String soaConfig = new String(soaData, "GBK");

					// The target name is the source file name, so same-named files from different
					// plugins are written to one path.
					FileUtil.writeBytesToFile(soaImportPath + File.separator + ri.getFileName(), soaConfig.getBytes(Charset.defaultCharset().name()));
				} catch (Exception e) {
					log.error("移动soa配置文件到imports目录发生异常。", e);
				}

			}
		}

		if (log.isDebugEnabled()) {
			log.debug("===========================结束加载soa配置================================");
		}

	}

	/**
	 * Overridden with an empty body, so clearing leaves the imported SOA files in place.
	 */
	@Override
	protected void clearResource() throws PluginPlatBaseException {
	}

}
