/*
 * Finds .par archives in the domain's plugins directory and hashes them together. Each archive is
 * unpacked into the application's WEB-INF plugins area only when CompareUtil reports that combined
 * hash as changed. Each archive becomes a BusinessPlugin keyed by its file name without the
 * suffix, and a plugin whose config file is missing stops the scan with an exception. Call init
 * before getLoaderMode, which then reports the mode chosen for the current archives.
 */
package cn.com.talvonia.bonde.plugplat.plugin;

import cn.com.talvonia.bonde.plugplat.commons.C;
import cn.com.talvonia.bonde.plugplat.exception.PluginConfigNotFoundException;
import cn.com.talvonia.bonde.plugplat.exception.PluginPlatBaseException;
import cn.com.talvonia.bonde.plugplat.exception.UnZipException;
import cn.com.talvonia.bonde.plugplat.plugin.constants.PluginConstants;
import cn.com.talvonia.bonde.plugplat.util.CompareUtil;
import cn.com.talvonia.bonde.plugplat.util.DirUtil;
import cn.com.talvonia.bonde.zip.core.ZIP;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 插件准备：在域目录的plugins目录下查找par包，解压到应用的WEB-INF/plugins/&lt;插件名&gt;/，
 * 由par包的摘要（WEB-INF/plugins/digest.properties）决定加载模式：有变化时"0"（重新解压、部署），否则"1"（已部署）
 */
public class PluginPrepare {

	private final Log log = LogFactory.getLog(PluginPrepare.class);

	/**par包存放目录，在域目录（Bonde.DOMAIN-PATH）下*/
	public static final String PAR_DIR = "plugins";

	/**par包扩展名*/
	public static final String PAR_SUFFIX = ".par";

	/**
	 * Starts as the unzip mode and keeps that value if init returns early because no archives were
	 * found.
	 */
	private String loaderMode = PluginConstants.PAR_LOADER_MODE_UNZIP;

	/**
	 * 找到并准备所有插件
	 * @param rootPath 应用根目录
	 * @param userDir 域目录
	 * @param contextPath 应用上下文
	 * @return 插件名到插件的映射，没有par包时为空
	 * @throws PluginPlatBaseException
	 */
	public Map<String, BusinessPlugin> init(String rootPath, String userDir, String contextPath) throws PluginPlatBaseException {
		Map<String, BusinessPlugin> plugins = new HashMap<String, BusinessPlugin>();
		File parDir = new File(userDir, PAR_DIR);
		File[] pars = parDir.listFiles(new FileFilter() {
			public boolean accept(File f) {
				return f.isFile() && f.getName().endsWith(PAR_SUFFIX);
			}
		});
		// listFiles returns null when the directory is missing or unreadable; that case and an
		// empty directory both give an empty map.
		if (pars == null || pars.length <= 0) {
			log.info("在" + parDir + "下没有找到par包");
			return plugins;
		}
		// Sorting fixes the order in which archives feed the digest, so the same set of files
		// gives the same hash whatever order the directory listing returns.
		Arrays.sort(pars);

		// Example: rootPath /app gives pluginPath /app/<KEY_WEB_INF>/plugins/ where the separator
		// is /.
		String rPath = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
		String pluginPath = rPath + PluginConstants.KEY_WEB_INF + File.separator + PAR_DIR + File.separator;
		DirUtil.checkDir(pluginPath);
		boolean changed = CompareUtil.isDigestChanged(pluginPath, digest(pars));
		loaderMode = changed ? PluginConstants.PAR_LOADER_MODE_UNZIP : PluginConstants.PAR_LOADER_MODE_NOTUNZIP;
		log.info("par包" + (changed ? "有变化，重新解压部署" : "没有变化，不再解压") + "，加载模式：" + loaderMode);

		for (File par : pars) {
			String name = par.getName().substring(0, par.getName().length() - PAR_SUFFIX.length());
			BusinessPlugin bp = new BusinessPlugin(name, pluginPath, par.getPath());
			bp.setCd(new ContainerDir(rPath));
			bp.setNeedUnzip(changed);
			// When nothing changed, nothing is unpacked, so the files unpacked on a previous run
			// must still be there; the config check below verifies this.
			if (changed) {
				unzip(par, bp.getPluginUnzipPath());
			}
			// Throws on the first plugin that lacks its config file, so later archives are not
			// examined and no partial map is returned.
			if (!new File(bp.getPluginConfigPath()).exists()) {
				throw new PluginConfigNotFoundException(C.ERROR_NO_PLUGIN, par + "中没有插件配置文件plugin.xml");
			}
			plugins.put(name, bp);
			log.info("找到插件" + name + "：" + par);
		}
		return plugins;
	}

	public String getLoaderMode() {
		return loaderMode;
	}

	private void unzip(File par, String unzipPath) throws UnZipException {
		try {
			// Any exception from unpacking, including a missing archive, is wrapped in
			// UnZipException with the archive named in the message.
			new ZIP().uncompress(new FileInputStream(par), unzipPath);
		} catch (Exception e) {
			log.error("解压" + par + "失败", e);
			throw new UnZipException(C.ERROR_UNZIP_FAILED, "解压" + par + "失败", e);
		}
	}

	/**
	 * 所有par包的名称与内容的MD5摘要
	 */
	private String digest(File[] pars) throws PluginPlatBaseException {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			for (File par : pars) {
				// Both the name and the bytes feed the hash, so renaming an archive changes the
				// digest even when its content is the same.
				md.update(par.getName().getBytes("UTF-8"));
				md.update(Files.readAllBytes(par.toPath()));
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				// Each byte becomes two lowercase hex digits, so the 16-byte MD5 result gives a
				// 32-character string.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			log.error("计算par包摘要失败", e);
			throw new PluginPlatBaseException(C.ERROR_FILE_READ_FAILED, "计算par包摘要失败", e);
		}
	}
}
