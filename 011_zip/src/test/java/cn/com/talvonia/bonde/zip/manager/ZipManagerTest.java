/*
 * Round-trip tests for the IZipClient returned by ZipManager for zip, gzip, bzip2 and lzma,
 * covering file paths, byte arrays, and stream or VO forms. Every file is written under a JUnit
 * temporary folder that is emptied after each test. Zip is the only format checked for folders: it
 * unpacks into a directory tree, while the other formats are expected to reject folders with a
 * per-format message key.
 */
package cn.com.talvonia.bonde.zip.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.com.talvonia.bonde.zip.exception.ZipException;
import cn.com.talvonia.bonde.zip.interfaces.IZipClient;
import cn.com.talvonia.bonde.zip.vo.ByteArrayDataVO;
import cn.com.talvonia.bonde.zip.vo.InputStreamVO;
import cn.com.talvonia.bonde.zip.vo.OutputStreamVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipManagerTest {

	private static final String[] TYPES = { "zip", "gzip", "bzip2", "lzma" };
	/**
	 * Only byte equality after a round trip is checked, so the platform charset used by getBytes
	 * does not affect the result.
	 */
	private static final byte[] DATA = "办税 Bonde 压缩测试 aaaaaaaaaaaaaaaaaaaa".getBytes();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileToFileAndBack() throws Exception {
		File src = write(new File(tmp.getRoot(), "a.txt"), DATA);
		for (String type : TYPES) {
			IZipClient client = ZipManager.getZipClient(type);
			// Packed file and output names include the type, so the four formats never overwrite
			// each other in the shared folder.
			String packed = new File(tmp.getRoot(), "a." + type).getPath();
			String target = new File(tmp.getRoot(), "out-" + type).getPath();
			client.compress(src.getPath(), packed);
			client.uncompress(packed, target);
			// zip 解到目录中，其余格式直接写成目标文件
			File result = "zip".equals(type) ? new File(target, "a.txt") : new File(target);
			assertArrayEquals(type, DATA, Files.readAllBytes(result.toPath()));
		}
	}

	@Test
	public void zipFolderTreeWithAndWithoutRootFolder() throws Exception {
		File root = tmp.newFolder("root");
		write(new File(root, "a.txt"), DATA);
		write(new File(root, "sub/c.txt"), "c".getBytes());
		IZipClient client = ZipManager.getZipClient("zip");
		File withRoot = new File(tmp.getRoot(), "with.zip");
		File noRoot = new File(tmp.getRoot(), "without.zip");
		// The two-argument compress is expected to keep the folder name as the top entry
		// (out1/root/a.txt). Passing false stores only its contents (out2/a.txt).
		client.compress(root.getPath(), withRoot.getPath());
		client.compress(root.getPath(), noRoot.getPath(), false);
		File out1 = new File(tmp.getRoot(), "out1");
		File out2 = new File(tmp.getRoot(), "out2");
		client.uncompress(withRoot.getPath(), out1.getPath());
		client.uncompress(noRoot.getPath(), out2.getPath());
		for (File base : new File[] { new File(out1, "root"), out2 }) {
			assertArrayEquals(DATA, Files.readAllBytes(new File(base, "a.txt").toPath()));
			assertArrayEquals("c".getBytes(), Files.readAllBytes(new File(base, "sub/c.txt").toPath()));
		}
	}

	@Test
	public void bytesCompressAndUncompressToByte() throws Exception {
		for (String type : TYPES) {
			IZipClient client = ZipManager.getZipClient(type);
			assertArrayEquals(type, DATA, client.uncompressToByte(client.compress(DATA)));
		}
	}

	@Test
	public void streamsViaInputStreamVOAndByteArrayDataVO() throws Exception {
		for (String type : TYPES) {
			IZipClient client = ZipManager.getZipClient(type);
			// The test expects compressing an InputStreamVO to return a ByteArrayOutputStream; any
			// other type fails here with a ClassCastException.
			ByteArrayOutputStream fromStream = (ByteArrayOutputStream) client
					.compress(InputStreamVO.createFileVO("a.txt", new ByteArrayInputStream(DATA)));
			byte[] fromData = client.compress(ByteArrayDataVO.createFileVO("a.txt", DATA));
			// Output packed from a stream and from a byte array must both unpack to the same
			// content.
			for (byte[] packed : new byte[][] { fromStream.toByteArray(), fromData }) {
				OutputStreamVO vo = client.uncompress(new ByteArrayInputStream(packed));
				// zip 的结果是带一个文件的根目录，其余格式内容就在 VO 本身
				if ("zip".equals(type)) {
					assertEquals("a.txt", vo.getSubVO().get(0).getFileName());
					vo = vo.getSubVO().get(0);
				}
				assertArrayEquals(type, DATA, ((ByteArrayOutputStream) vo.getOutputStream()).toByteArray());
			}
		}
	}

	@Test
	public void folderRejectedByGzipBzip2Lzma() throws Exception {
		File dir = tmp.newFolder("dir");
		write(new File(dir, "a.txt"), DATA);
		String[][] cases = { { "gzip", "80408351" }, { "bzip2", "80408352" }, { "lzma", "80408353" } };
		for (String[] c : cases) {
			// fail runs only if compress returns normally. A ZipException must carry the key
			// listed for that format.
			try {
				ZipManager.getZipClient(c[0]).compress(dir.getPath(), new File(tmp.getRoot(), "d." + c[0]).getPath());
				fail(c[0] + " 不应接受目录");
			} catch (ZipException e) {
				assertEquals(c[0], c[1], e.getMessageKey());
			}
		}
	}

	@Test
	public void zipWithoutFolderEntriesAndEmptyZip() throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The archive holds one nested file entry and no directory entries. Unpacking must
		// therefore create root/sub itself, and uncompressToVO must build the root, sub, c.txt
		// tree from the path alone.
		ZipOutputStream zos = new ZipOutputStream(bos);
		zos.putNextEntry(new ZipEntry("root/sub/c.txt"));
		zos.write("c".getBytes());
		zos.close();
		File packed = write(new File(tmp.getRoot(), "nodirs.zip"), bos.toByteArray());
		IZipClient client = ZipManager.getZipClient("zip");
		File out = new File(tmp.getRoot(), "out");
		client.uncompress(packed.getPath(), out.getPath());
		assertArrayEquals("c".getBytes(), Files.readAllBytes(new File(out, "root/sub/c.txt").toPath()));
		ByteArrayDataVO vo = client.uncompressToVO(bos.toByteArray());
		assertEquals("root", vo.getFileName());
		assertEquals("sub", vo.getSubFiles().get(0).getFileName());
		assertArrayEquals("c".getBytes(), vo.getSubFiles().get(0).getSubFiles().get(0).getContent());

		bos.reset();
		// An archive with no entries is expected to give a VO with an empty sub-file list, not
		// null.
		new ZipOutputStream(bos).close();
		assertEquals(0, client.uncompressToVO(bos.toByteArray()).getSubFiles().size());
	}

	@Test(expected = ZipException.class)
	public void lzmaTargetThatCannotBeOpenedIsReported() throws Exception {
		File packed = write(new File(tmp.getRoot(), "a.lzma"), ZipManager.getZipClient("lzma").compress(DATA));
		// The target's parent folders do not exist. The test expects the lzma client to throw
		// ZipException instead of creating them.
		ZipManager.getZipClient("lzma").uncompress(packed.getPath(), new File(tmp.getRoot(), "no/such/a.txt").getPath());
	}

	private static File write(File file, byte[] content) throws Exception {
		// The parent folders are created first, so nested paths such as sub/c.txt can be written.
		// The file is returned so callers can use it inline.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
		return file;
	}
}
