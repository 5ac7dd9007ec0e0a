/*
 * Keeps a process-wide map from plugin ID to the parsed description of its plugin.xml.
 * addDescription parses and stores one entry, findPluginDescription and getJavadoc look entries
 * up, and pluginCount reports how many are stored.
 */
package cn.com.talvonia.bonde.plugplat.util;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.talvonia.bonde.plugplat.plugin.BusinessPlugin;
import cn.com.talvonia.bonde.plugplat.plugin.config.PluginDescription;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述：已加载插件的描述信息（plugin.xml），按插件ID保存<br>
 * 
 */
public class PluginDescriptionUtil {
	private static Log log = LogFactory.getLog(PluginDescriptionUtil.class);

	private static Map<String, PluginDescription> descriptions = new ConcurrentHashMap<String, PluginDescription>();

	/**
	 * 解析插件在应用中的plugin.xml，保存其描述信息
	 * 
	 * @param bp 插件
	 * @return 解析失败或没有描述信息时为false
	 */
	public static boolean addDescription(BusinessPlugin bp) {
		PluginDescription pd;
		try {
			pd = PluginXmlParseUtil.parse(bp.getPluginxmlPathOnApp());
		} catch (Exception e) {
			log.error("解析" + bp.getPluginName() + "插件的描述文件出错", e);
			return false;
		}
		// A description without an ID cannot be keyed, so it is dropped without a log entry.
		if (pd == null || pd.getId() == null) {
			return false;
		}
		if (pd.getJavadoc() != null) {
			pd.setJavadocPath(bp.getJavadocPath(pd.getJavadoc()));
		}
		// A second plugin with the same ID replaces the earlier entry, so pluginCount counts
		// distinct IDs, not plugins.
		descriptions.put(pd.getId(), pd);
		return true;
	}

	/**
	 * 按插件ID取描述信息
	 * 
	 * @param id 插件ID
	 * @return 不存在时为null
	 */
	public static PluginDescription findPluginDescription(String id) {
		// ConcurrentHashMap.get throws on a null key, which is why a null ID is checked first.
		return id == null ? null : descriptions.get(id);
	}

	/**
	 * 插件javadoc文件的内容
	 * 
	 * @param id 插件ID
	 * @return 插件不存在、没有javadoc或读取失败时为null
	 */
	public static OutputStream getJavadoc(String id) {
		PluginDescription pd = findPluginDescription(id);
		if (pd == null || pd.getJavadocPath() == null || !FileUtil.exists(pd.getJavadocPath())) {
			return null;
		}
		// The whole file is read into a ByteArrayOutputStream and returned, so callers get the
		// bytes in memory rather than a stream open on the file.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(FileUtil.readFileToBytes(pd.getJavadocPath()));
		} catch (IOException e) {
			log.error("读取" + id + "插件的javadoc出错", e);
			return null;
		}
		return out;
	}

	/**
	 * 已加载的插件个数
	 */
	public static int pluginCount() {
		return descriptions.size();
	}
}
