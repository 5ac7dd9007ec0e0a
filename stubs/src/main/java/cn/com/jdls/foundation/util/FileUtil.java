/* 替身：基础框架 cn.com.jdls.foundation.util.FileUtil（原框架缺失），只含被调用的方法。 */
package cn.com.jdls.foundation.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/** 读失败时抛出 UncheckedIOException（调用方只处理 FileNotFoundException/ZipException） */
	public static byte[] readFileToBytes(String path) {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			throw new UncheckedIOException("读文件失败：" + path, e);
		}
	}

	/** 读完并关闭输入流；读失败时抛出 UncheckedIOException */
	public static byte[] readFileToBytes(InputStream in) {
		try {
			return SysUtil.readFromStream(in);
		} catch (IOException e) {
			throw new UncheckedIOException("读输入流失败", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// 关闭失败不影响已读出的内容
			}
		}
	}

	public static void writeFile(String path, String content, boolean append) throws IOException {
		writeBytes(path, content.getBytes("UTF-8"), append);
	}

	/** 写出失败时抛出 RuntimeException（调用方不处理受检异常） */
	public static void writeBytesToFile(String path, byte[] content, boolean append) {
		try {
			writeBytes(path, content, append);
		} catch (IOException e) {
			throw new RuntimeException("写文件失败：" + path, e);
		}
	}

	/** 删除文件或整个目录 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child.getPath());
			}
		}
		return file.delete();
	}

	/** 覆盖写出，同 writeBytesToFile(path, content, false) */
	public static void writeBytesToFile(String path, byte[] content) {
		writeBytesToFile(path, content, false);
	}

	/** 按 UTF-8 覆盖写出文本；写失败时抛出 RuntimeException */
	public static void writeFile(String path, String content) {
		writeBytesToFile(path, content.getBytes(StandardCharsets.UTF_8));
	}

	/** 源为目录时把其中内容（递归）复制到目标目录下，源为文件时复制到目标目录下同名文件；源不存在时不做事；失败时抛出 UncheckedIOException */
	public static void copyFile(String src, String destDir) {
		File source = new File(src);
		File[] children = source.listFiles();
		if (children != null) {
			for (File child : children) {
				copyFile(child.getPath(), child.isDirectory() ? new File(destDir, child.getName()).getPath() : destDir);
			}
			new File(destDir).mkdirs();
		} else if (source.isFile()) {
			copyFileToFile(src, new File(destDir, source.getName()).getPath());
		}
	}

	/** 复制文件到指定文件名（目标目录不存在时创建）；失败时抛出 UncheckedIOException */
	public static void copyFileToFile(String srcFile, String destFile) {
		try {
			writeBytes(destFile, Files.readAllBytes(new File(srcFile).toPath()), false);
		} catch (IOException e) {
			throw new UncheckedIOException("复制文件失败：" + srcFile, e);
		}
	}

	private static void writeBytes(String path, byte[] content, boolean append) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		OutputStream out = new FileOutputStream(file, append);
		try {
			out.write(content);
		} finally {
			out.close();
		}
	}

	/** 按 UTF-8 读出文本文件；读失败时抛出 UncheckedIOException */
	public static String readFile(String path) {
		return new String(readFileToBytes(path), StandardCharsets.UTF_8);
	}
}
