/*
 * Compresses a tree of InputStreamVO nodes into a zip stream using Commons Compress, and unpacks a
 * zip stream either onto disk under a target directory or into an in-memory OutputStreamVO tree.
 * Compression recurses through compressFiles, carrying the parent's entry-name prefix down each
 * level. For disk extraction, every entry path goes through checkEntryPath before anything is
 * created. In-memory extraction first collects entries into a map keyed by full entry name, adding
 * any missing ancestor directories. combineVo then links each node to its parent, and formatVo
 * cuts every name down to its last segment.
 */
package cn.com.talvonia.bonde.zip.core;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.zip.exception.ZipException;
import cn.com.talvonia.bonde.zip.interfaces.IZipInterface;
import cn.com.talvonia.bonde.zip.manager.ZipManager;
import cn.com.talvonia.bonde.zip.utils.ZipUtil;
import cn.com.talvonia.bonde.zip.vo.ByteArrayDataVO;
import cn.com.talvonia.bonde.zip.vo.InputStreamVO;
import cn.com.talvonia.bonde.zip.vo.OutputStreamVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述：ZIP压缩处理类
 * 
 */
@Interface("zip")
public class ZIP implements IZipInterface {

	/** 日志 */
	private static Log log = LogFactory.getLog(ZIP.class);
	/** 常量：文件流缓存值 */
	public static final int BUFFER = 1024;
	/**
	 * uncompressToDisk compares entry names with this literal: an entry with this exact name is
	 * written to targetPath itself rather than to a child path, and it does not trigger creation
	 * of the target directory.
	 */
	public static final String ZIP_NULL_STRING = "null";
	/**
	 * 压缩处理
	 * 
	 * @param inputVO 文件VO对象
	 * @param output OutputStream
	 * @throws ZipException ZIP压缩过程中异常
	 */
	@Override
	public void compress(InputStreamVO inputVO, OutputStream output) throws ZipException {
		// Both arguments are checked before the archive stream is wrapped, so nothing is written
		// to output on bad input.
		if (null == inputVO) {
			log.error("compress方法的输入参数inputVO为null");
			throw new ZipException("参数fileVO为null");
		}
		if (null == output) {
			log.error("compress方法的输入参数output为null");
			throw new ZipException("参数output为null");
		}
		// compressFiles starts with an empty prefix, so top-level entries sit at the archive root.
		ZipArchiveOutputStream zipOut = new ZipArchiveOutputStream(output);
		try {
			// 压缩处理
			compressFiles(inputVO, zipOut, "");
			//通知Archive不再写入其他条目
			zipOut.finish();
		} catch (IOException e) {
			log.error("关闭ZipOutputStream时出现IOException异常", e);
			throw new ZipException("关闭ZipOutputStream时出现IOException异常", e);
		} finally {
			// zipOut is always non-null here. Closing it also closes the caller's output. A
			// ZipException thrown here replaces any exception already propagating from the try
			// block.
			if (null != zipOut) {
				try {
					zipOut.close();
				} catch (IOException e) {
					log.error("关闭ZipArchiveOutputStream时出现IOException异常", e);
					throw new ZipException("关闭ZipArchiveOutputStream时出现IOException异常", e);
				}
			}
		}

	}

	/**
	 * filePath is the entry-name prefix of the parent directory. A directory whose compressDir is
	 * false adds no level: its children restart with an empty prefix. For example, directory "a"
	 * holding "b.txt" gives the entry "b.txt", but with compressDir true it gives "a/" and then
	 * "a/b.txt".
	 */
	private void compressFiles(InputStreamVO inputVO, ZipArchiveOutputStream zipOut,
			String filePath) throws ZipException {
		// Backslashes become slashes and a trailing slash is added. An empty prefix stays empty,
		// so top-level names get no leading slash.
		filePath = formatPath(filePath);
		//对压缩文件输入流的处理
		InputStream is = null;
		//如果总输入参数是目录
		if (inputVO.isDirectory()) {
			//如果总输入对象是目录，但不需要压缩的参数
			if (!inputVO.isCompressDir()) {
				//遍历所有的子目录
				for (InputStreamVO subInputVO : inputVO.getSubVO()) {
					compressFiles(subInputVO, zipOut, "");
				}
			} else {
				// A trailing slash marks a zip directory entry, which carries no data.
				ZipArchiveEntry entry = new ZipArchiveEntry(filePath + inputVO.getFileName() + "/");
				try {
					//写入ZipArchiveOutputStream
					zipOut.putArchiveEntry(entry);
					//目录条目没有文件内容写入，直接关闭ArchiveEntry对象
					zipOut.closeArchiveEntry();
				} catch (IOException e) {
					log.error("ZIP压缩时出现IOException异常", e);
					throw new ZipException("ZIP压缩时出现IOException异常", e);
				}
				for (InputStreamVO subInputVO : inputVO.getSubVO()) {
					compressFiles(subInputVO, zipOut, filePath + inputVO.getFileName() + "/");
				}
			}
		} else {
			try {
				//输出到压缩文件条目
				zipOut.putArchiveEntry(new ZipArchiveEntry(filePath + inputVO.getFileName()));
				is = inputVO.getInputStream();
				// Copies in BUFFER-sized chunks. The loop ends when read returns 0 or -1.
				byte[] buf = new byte[BUFFER];
				int len;
				//先把文件流读入到缓存,然后通过zipOut写入压缩文件
				while ((len = is.read(buf)) > 0) {
					zipOut.write(buf, 0, len);
				}
				//关闭zipOutputArchiveEntry对象
				zipOut.closeArchiveEntry();
			} catch (IOException e) {
				log.error("ZIP压缩时出现IOException异常", e);
				throw new ZipException("ZIP压缩时出现IOException异常", e);
			} finally {
				//最终关闭InputStream
				if (null != is) {
					try {
						is.close();
					} catch (IOException e) {
						log.error("关闭InputStream时出现IOException异常", e);
						throw new ZipException("关闭InputStream时出现IOException异常", e);
					}
				}
			}
		}
	}

	/**
	 * 解压处理:如果第二个参数不是空则解压结果写到第二个参数中，如果第二个参数为空，则把解压结果封装成VO对象返回
	 * 
	 * @param is InputStream
	 * @param targetPath 解压缩目标目录
	 * @return 解压后的VO对象
	 * @throws ZipException ZIP解压缩出现异常
	 */
	@Override
	public OutputStreamVO uncompress(InputStream is, String targetPath) throws ZipException {
		// With a target path the returned VO stays empty; only the in-memory branch fills it.
		OutputStreamVO resultVO = new OutputStreamVO();
		try {
			if (!StringUtil.isNullString(targetPath)) {
				uncompressToDisk(is, targetPath);
			} else {
				resultVO = uncompressToVo(is);
			}
		} catch (ZipException e) {
			log.error("ZIP解压时出现异常", e);
			throw new ZipException("ZIP解压时出现异常", e);
		}
		return resultVO;
	}

	/**
	 * 解压处理,把解压结果写入输入参数指定的磁盘目录中
	 * 
	 * @param is InputStream
	 * @param targetPath 解压缩目标目录
	 * @throws ZipException ZIP解压时出现的异常
	 */
	private void uncompressToDisk(InputStream is, String targetPath) throws ZipException {
		// Both the archive stream and the caller's stream are closed in finally.
		ZipArchiveInputStream in = null;
		try {
			in = new ZipArchiveInputStream(is);
			ArchiveEntry entry;
			boolean createDir = false;
			//解压zip文件
			while ((entry = in.getNextEntry()) != null) {
				// The target path is normalized and created once, on the first entry not named
				// "null"; the flag stops any repeat.
				if (!ZIP_NULL_STRING.equals(entry.getName()) && !createDir) {
					targetPath = formatPath(targetPath);
					createDir = createDir(targetPath);
				}
				if (entry.isDirectory()) {
					String name = entry.getName();
					// Drops the directory entry's trailing slash, so "a/b/" becomes targetPath +
					// "a/b".
					name = name.substring(0, name.length() - 1);
					File f = new File(targetPath + name);
					// Runs before anything is created, so a name such as "../x" that resolves
					// outside the target is rejected without touching the disk.
					checkEntryPath(targetPath, f);
					// mkdirs also returns false when the directory already exists, for example
					// when an earlier file entry created it as a parent, and that case throws too.
					if (!f.mkdirs()) {
						log.error(f.getName() + "创建失败");
						throw new ZipException(f.getName() + "创建失败");
					}
				} else {
					//对文件创建的处理
					String newName = targetPath;
					if (!ZIP_NULL_STRING.equals(entry.getName())) {
						newName = targetPath + entry.getName();
					}
					File f = new File(newName);
					checkEntryPath(targetPath, f);
					//没有单独目录条目的上级目录
					f.getParentFile().mkdirs();
					// createNewFile returns false for an existing file, so extracting over an
					// existing file throws.
					if (!f.createNewFile()) {
						log.error(f.getName() + "创建失败");
						throw new ZipException(f.getName() + "创建失败");
					}
					// in.read yields only the current entry's bytes and returns -1 at its end, so
					// each file receives exactly that entry's data.
					FileOutputStream out = new FileOutputStream(f);
					int len = -1;
					byte[] buf = new byte[BUFFER];
					//把压缩文件流读出
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					out.close();
				}
			}
		} catch (IOException e) {
			log.error("ZIP解压时出现IOException异常", e);
			throw new ZipException("ZIP解压时出现IOException异常", e);
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					log.error("关闭java.util.zip.ZipInputStream时出现IOException异常！", e);
					throw new ZipException("关闭java.util.zip.ZipInputStream时出现IOException异常！", e);
				}
			}
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					log.error("关闭FileInputStream时出现IOException异常！", e);
					throw new ZipException("关闭FileInputStream时出现IOException异常！", e);
				}
			}
		}
	}

	/**
	 * 校验解压条目是否位于目标目录之内
	 * 
	 * @param targetPath 解压缩目标目录
	 * @param f 解压条目对应的文件
	 * @throws IOException 获取规范路径时出现的异常
	 * @throws ZipException 条目路径不在目标目录之内
	 */
	private void checkEntryPath(String targetPath, File f) throws IOException, ZipException {
		// Canonical paths resolve ".." and symbolic links before comparing. The
		// separator-terminated prefix stops base "/tmp/out" from accepting "/tmp/outside/x".
		String base = new File(targetPath).getCanonicalPath();
		String path = f.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!path.equals(base) && !path.startsWith(prefix)) {
			log.error(f.getName() + "不在解压目标目录之内");
			throw new ZipException(f.getName() + "不在解压目标目录之内");
		}
	}

	/**
	 * 创建目录
	 * 
	 * @param targetPath 创建目录的名称
	 * @return boolean创建的状态
	 */
	private boolean createDir(String targetPath) {
		// Both branches return true, so the caller treats the directory as handled after one call,
		// whatever targetPath holds.
		if (!StringUtil.isNullString(targetPath)) {
			ZipUtil.createDir(targetPath);
			return true;
		} else {
			return true;
		}
	}

	/**
	 * 解压处理,把解压结果写入VO对象
	 * 
	 * @param is InputStream
	 * @return 解压后的VO对象
	 * @throws ZipException Zip解压出现异常
	 */
	private OutputStreamVO uncompressToVo(InputStream is) throws ZipException {
		// The whole archive is held in memory. Map keys are full entry names such as "a/" or
		// "a/b.txt" and link the later steps together.
		ByteArrayOutputStream out = null;
		ZipArchiveInputStream in = null;
		ArchiveEntry entry = null;
		String name = null;
		OutputStreamVO subVO = null;
		Map<String, OutputStreamVO> map = new HashMap<String, OutputStreamVO>();
		try {
			in = new ZipArchiveInputStream(is);
			while ((entry = in.getNextEntry()) != null) {
				name = entry.getName();
				// Each entry gets a fresh buffer; directories keep an empty one.
				out = new ByteArrayOutputStream();
				subVO = new OutputStreamVO();
				if (entry.isDirectory()) {
					subVO.setDirectory(true);
				} else {
					int len = -1;
					byte[] buf = new byte[BUFFER];
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
				}
				subVO.setFileName(name);
				subVO.setOutputStream(out);
				map.put(name, subVO);
				//没有单独目录条目的上级目录
				for (String dir = getParentDir(name); !StringUtil.isNullString(dir) && !map.containsKey(dir); dir = getParentDir(dir)) {
					OutputStreamVO dirVO = new OutputStreamVO();
					dirVO.setDirectory(true);
					dirVO.setFileName(dir);
					dirVO.setOutputStream(new ByteArrayOutputStream());
					map.put(dir, dirVO);
				}
			}
			//合并VO
			OutputStreamVO resultVO = combineVo(map);
			String fileName = resultVO.getFileName();
			// Cuts the result name to its last segment, for example "a/" becomes "a". The root's
			// empty name stays empty, because lastIndexOf returns -1 and substring(0) keeps the
			// whole string.
			if (fileName.endsWith("/")) {
				fileName = fileName.substring(0, fileName.length() - 1);
			}
			String newName = fileName.substring(fileName.lastIndexOf("/") + 1);
			resultVO.setFileName(newName);

			//把VO中所有的路径去掉
			formatVo(resultVO);
			return resultVO;
		} catch (IOException e) {
			log.error("ZIP解压时出现IOException异常", e);
			throw new ZipException("ZIP解压时出现IOException异常", e);
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					log.error("关闭java.util.zip.ZipInputStream时出现IOException异常！", e);
					throw new ZipException("关闭java.util.zip.ZipInputStream时出现IOException异常！", e);
				}
			}
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					log.error("关闭FileInputStream时出现IOException异常！", e);
					throw new ZipException("关闭FileInputStream时出现IOException异常！", e);
				}
			}
		}
	}

	/**
	 * 根据输入的键值对合并VO
	 * 
	 * @param map将zip解压后的结果放入到HashMap中，key为相对路径，value为文件流VO
	 * @return 合并后的VO对象
	 */
	private OutputStreamVO combineVo(Map<String, OutputStreamVO> map) {
		// The root lives under the reserved key "%ROOT%", and entries with an empty parent attach
		// to it. The loop changes only child lists, never the map's keys, so iterating the map is
		// not disturbed.
		OutputStreamVO rootVo = new OutputStreamVO();
		//设定根目录
		rootVo.setFileName("");
		rootVo.setDirectory(true);
		rootVo.setHasRootDir(false);
		rootVo.setOutputStream(new ByteArrayOutputStream());
		rootVo.setSubVO(new ArrayList<OutputStreamVO>());
		map.put("%ROOT%", rootVo);
		String name = null;
		String parentDir = null;
		Iterator<Map.Entry<String, OutputStreamVO>> iter = map.entrySet().iterator();
		Map.Entry<String, OutputStreamVO> entry = null;
		while (iter.hasNext()) {
			entry = iter.next();
			name = entry.getKey();
			//获取父目录
			parentDir = getParentDir(name);
			//如果是根目录就忽略
			if ("%ROOT%".equals(name)) {
				continue;
			}
			//如果父目录不是空
			if (!StringUtil.isNullString(parentDir)) {
				//把当前条目添加到父目录
				map.get(parentDir).getSubVO().add(map.get(name));
			} else {
				map.get("%ROOT%").getSubVO().add(map.get(name));
			}
		}

		//如果根目录的下级是一个目录，则把去掉根目录；没有条目时返回根目录
		if (map.get("%ROOT%").getSubVO().size() <= 1) {
			if (map.get("%ROOT%").getSubVO().size() == 1) {
				if (map.get("%ROOT%").getSubVO().get(0).isDirectory()) {
					return map.get("%ROOT%").getSubVO().get(0);
				} else {
					return map.get("%ROOT%");
				}
			} else {
				return map.get("%ROOT%");
			}
		} else {
			return map.get("%ROOT%");
		}
	}

	/**
	 * 转换VO中的路径，去掉路径
	 * @param vo 需要转换的VO对象
	 */
	private void formatVo(OutputStreamVO vo) {
		// Names are shortened only after combineVo has built the links, so renaming cannot change
		// the structure. For example, "a/b/c.txt" becomes "c.txt".
		List<OutputStreamVO> subFiles = vo.getSubVO();
		for (int i = 0; i < subFiles.size(); i++) {
			if (subFiles.get(i).isDirectory()) {
				String name = subFiles.get(i).getFileName();
				if (name.endsWith("/")) {
					name = name.substring(0, name.length() - 1);
				}
				String newName = name.substring(name.lastIndexOf("/") + 1);
				subFiles.get(i).setFileName(newName);
				formatVo(subFiles.get(i));
			} else {
				String name = subFiles.get(i).getFileName();
				if (name.endsWith("/")) {
					name = name.substring(0, name.length() - 1);
				}
				String newName = name.substring(name.lastIndexOf("/") + 1);
				subFiles.get(i).setFileName(newName);
			}
		}
	}

	/**
	 * 获取父目录
	 * 
	 * @param fileName 文件或目录名称
	 * @return String
	 */
	private String getParentDir(String fileName) {
		//如果以/结尾，则去掉结尾的/
		if (fileName.endsWith("/")) {
			fileName = fileName.substring(0, fileName.length() - 1);
		}
		return fileName.substring(0, fileName.lastIndexOf("/") + 1);
	}

	/**
	 * 获取根结的VO对象
	 * 
	 * @param map 放有解压后的VO对象集
	 * @return 根结的VO对象OutPutStreamVO
	 */
	private OutputStreamVO getRootVo(Map<String, OutputStreamVO> map) {
		// Returns the first map value whose key has an empty parent, in HashMap iteration order,
		// or null when none exists.
		Iterator<Map.Entry<String, OutputStreamVO>> iter = map.entrySet().iterator();
		Map.Entry<String, OutputStreamVO> entry = null;
		String name = null;
		String parentDir = null;
		while (iter.hasNext()) {
			entry = iter.next();
			name = entry.getKey();
			parentDir = getParentDir(name);
			if (StringUtil.isNullString(parentDir)) {
				return map.get(name);
			}
		}
		return null;
	}

	/**
	 * 转义文件路径名称
	 * 
	 * @param path String 文件路径名称
	 * @return String 转义后的路径
	 */
	private String formatPath(String path) {
		// "dir\\sub" becomes "dir/sub/". Values that StringUtil counts as null strings are
		// returned unchanged.
		if (!StringUtil.isNullString(path)) {
			path = StringUtil.replaceStr(path, "\\", "/");
			if (!path.endsWith("/")) {
				path = path + "/";
			}
		}
		return path;
	}

	/**
	 * Reads a local zip file, prints its raw bytes as text, then prints the file name of the VO
	 * returned by the client that ZipManager returns for "zip".
	 */
	public static void main(String[] args) throws ZipException {
		byte[] zipData = FileUtil.readFileToBytes("C:/111.zip");
		System.out.println(new String(zipData));
		ByteArrayDataVO byteArrayVo = ZipManager.getZipClient("zip")
				.uncompressToVO(zipData);
		System.out.println(byteArrayVo.getFileName());
	}
}
