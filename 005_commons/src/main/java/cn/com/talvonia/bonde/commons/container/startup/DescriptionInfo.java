/*
 * Finds the container's components by scanning every META-INF resource visible to the context
 * class loader and reading the manifest of the jar or directory holding it. Only manifests whose
 * bundle type marks them as components are kept, in a static map keyed by bundle name that
 * getBondemap builds lazily through init, load and readManifestContext.
 */
package cn.com.talvonia.bonde.commons.container.startup;

import cn.com.talvonia.bonde.commons.container.Constants;
import cn.com.talvonia.bonde.commons.util.JarUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.apache.log4j.Logger;
import org.jboss.vfs.VirtualFile;

/**
 * 描述信息（META-INF） <br />
 */
public class DescriptionInfo {
	private static Logger log = Logger.getLogger(DescriptionInfo.class);
	/**
	 * Null until first use; getBondemap creates and fills it, and setBondemap can replace it.
	 */
	private static Map<String, Attributes> bondemap;
	public static final String JAR_URL_SEPARATOR = "!/";
	public static final String FILE_URL_PREFIX = "file:";

	public static void load() throws IOException {
		String dirPath = "META-INF";

		Enumeration<URL> enumeration = Thread.currentThread().getContextClassLoader().getResources(dirPath);
		while (enumeration.hasMoreElements()) {
			URL url = enumeration.nextElement();
			URLConnection con = url.openConnection();
			URL jarurl = null;
			if (JarUtil.isJarURL(url)) {
				if ((con instanceof JarURLConnection)) {
					JarURLConnection jarCon = (JarURLConnection) con;
					jarurl = jarCon.getJarFileURL();
				} else {
					String urlFile = con.getURL().getFile();
					// For jar URLs not served by a JarURLConnection, the part before "!/" gets a
					// file: prefix, e.g. a file part "/lib/a.jar!/META-INF" yields
					// "file:/lib/a.jar".
					int separatorIndex = urlFile.indexOf(JAR_URL_SEPARATOR);
					String jarFileUrl = urlFile.substring(0, separatorIndex);
					jarFileUrl = FILE_URL_PREFIX + jarFileUrl;
					jarurl = new URL(jarFileUrl);
				}

			} else if (JarUtil.isVfsURL(url)) {
				// On a JBoss VFS URL, the content is a VirtualFile for META-INF; its parent's
				// physical file is the jar or directory to read.
				VirtualFile virtualFile = (VirtualFile) con.getContent();
				String jarPath = virtualFile.getParent().getPhysicalFile().getPath();
				jarurl = new URL(FILE_URL_PREFIX + jarPath);
			}
			// When the URL matches neither kind, jarurl stays null and readManifestContext returns
			// null, so the resource is skipped.
			Attributes attributes = readManifestContext(jarurl);
			if (attributes != null) {
				String name = attributes.getValue(Constants.BUNDLENAME);
				log.info("识别办税应用基础平台组件：" + name + "，获取组件描述文件:" + url.getPath());
				// Components with the same bundle name overwrite each other; the last one found
				// wins.
				bondemap.put(name, attributes);
			}
		}
	}

	public static Attributes readManifestContext(URL url) {
		Attributes attributes = null;
		if ((url == null) || ("".equals(url.getPath()))) {
			return null;
		}
		JarFile jf = null;
		InputStream in = null;
		try {
			String jarpath = URLDecoder.decode(url.getPath(), "UTF-8");
			Manifest mf = null;
			// A path ending in .jar is opened as a jar; any other path is treated as an unpacked
			// directory holding META-INF/MANIFEST.MF.
			if (jarpath.endsWith(".jar")) {
				jf = new JarFile(jarpath);
				mf = jf.getManifest();
			} else {
				File file = new File(jarpath + File.separator + "META-INF" + File.separator + "MANIFEST.MF");
				if (!file.exists()) {
					return null;
				}
				in = new FileInputStream(file);
				mf = new Manifest(in);
			}
			if (mf == null) {
				return null;
			}
			attributes = mf.getMainAttributes();
			if (!Constants.BUNDLETYPE_BONDE.equals(attributes.getValue(Constants.BUNDLETYPE))) {
				return null;
			}
			// Records the jar or directory path under the command-config key, which the query
			// command hides.
			attributes.put(new Attributes.Name(Constants.COMMANDCONFIG), jarpath);
			return attributes;
		} catch (IOException e) {
			log.error("读取Jar包出现异常，异常信息：" + e.getMessage(), e);
		} finally {
			if (jf != null) {
				try {
					jf.close();
				} catch (IOException e) {
					log.error("关闭Jar包流出现异常，异常信息：" + e.getMessage(), e);
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					log.error("关闭文件流出现异常，异常信息：" + e.getMessage(), e);
				}
			}
		}
		return null;
	}

	public static Map<String, Attributes> init() {
		try {
			load();
		} catch (IOException e) {
			log.error("初始化办税应用基础平台组件识别信息出现异常，异常信息：" + e.getMessage(), e);
		}
		return bondemap;
	}

	public static Map<String, Attributes> getBondemap() {
		if (bondemap == null) {
			bondemap = new HashMap();
			bondemap = init();
		}
		return bondemap;
	}

	public static void setBondemap(Map bondemap) {
		DescriptionInfo.bondemap = bondemap;
	}
}
