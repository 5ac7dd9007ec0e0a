/*
 * When run is called, walks a directory tree recursively and collects the paths of files the
 * filter accepts into a list that displaySearchResult returns.
 */
package cn.com.talvonia.bonde.plugplat.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * 描述：在指定目录（含子目录）下查找所有符合过滤规则的文件<br>
 * 
 */
public class FileSearcher implements Runnable {

	private final File baseDir;

	private final IOFileFilter filter;

	private final List<String> result = new ArrayList<String>();

	public FileSearcher(File baseDir, IOFileFilter filter) {
		this.baseDir = baseDir;
		this.filter = filter;
	}

	public void run() {
		search(baseDir);
	}

	private void search(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null for a missing or unreadable directory, which is skipped, so a
		// missing base directory leaves the result empty.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				search(file);
			} else if (filter.accept(file)) {
				result.add(file.getPath());
			}
		}
	}

	/**
	 * 查找结果
	 * 
	 * @return 找到的文件的全路径，目录不存在时为空
	 */
	public List<String> displaySearchResult() {
		return result;
	}
}
