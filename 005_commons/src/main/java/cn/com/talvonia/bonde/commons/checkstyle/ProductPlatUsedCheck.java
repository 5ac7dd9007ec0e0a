package cn.com.talvonia.bonde.commons.checkstyle;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.jdls.foundation.util.StringUtil;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

/**
 * 功能：获取项目中业务构件的使用情况.
 * 行为方式：当一个项目开始依赖分析时，获取其中所有的类的名字，通过规划需要检查的业务构件列表，检查类中是否存在该构件的类名，
 * 如果存在，则产生一个txt文档，以标志此构件在此类中被使用，并放在路径：业务构件路径/当前工程名/构件名.txt.
 */
public class ProductPlatUsedCheck extends Check {
	/**
	 * Maps a component's qualified name to one class name; a later class that also uses the
	 * component overwrites the earlier entry.
	 */
	private static HashMap<String, String> productPlatUsedInfo = new HashMap<String, String>();// 业务构件使用情况Map
	private static Set<String> checkedProductPlatSet = new HashSet<String>();// 保存需要检查的业务构件名
	private static final boolean DEBUG = true;// 是否要显示输出结果
	private static String productPlatFilePath = null;// 业务构件使用情况的存放路径
	private static final String EXTENSION = ".txt";
	/**
	 * Stays true until the first tree is scanned, so the output folder is cleared once per JVM run
	 * and not before each file.
	 */
	private static boolean projectStartScann = true;
	private static String projectName = null;
	private static String standardProductPlatPath = null;

	/**
	 * 声明需要检查的标记类型
	 */
	public int[] getDefaultTokens() {
		// Registering these tokens has no effect on the results, because all scanning happens in
		// beginTree.
		return new int[] { TokenTypes.CLASS_DEF, // 类声明
				TokenTypes.INTERFACE_DEF // 接口声明
		};
	}

	/**
	 * 开始扫描一个文件时调用
	 */
	@Override
	public void beginTree(DetailAST rootAST) {
		// 获取当前工程名字
		getProjectName();
		System.out.println("获取当前工程的名字:" + projectName);
		if (StringUtil.isNullString(projectName)) {
			System.err.println("未扫描到工程的名字，结束扫描");
			return;
		}
		// 获取构件依赖关系的文档存放地址
		productPlatFilePath = getConfiguration().getMessages().get(
				"usagePath");
		System.out.println("获取业务构件使用情况存放地址:" + productPlatFilePath);
		// 获取标准的构件列表存放地址
		standardProductPlatPath = getConfiguration().getMessages()
				.get("standardPath");
		System.out.println("获取标准的业务构件地址:" + standardProductPlatPath);
		System.out.println("开始加载待检查的业务构件列表...");
		// Must run before scanProductPlatUsedInfo, which matches against the loaded set.
		loadCheckedProductPlat();
		String classFullname = getScannedClassFullname(rootAST);
		if (projectStartScann) {// 如果是工程开始扫描，则删除以前的使用文档
			deleteUsedInfoFile();
			projectStartScann = false;
		}
		System.out.println("开始扫描类中业务构件的使用情况...");
		scanProductPlatUsedInfo(classFullname);
		System.out.println("正在将使用情况写入到文件中...");
		writeUsedInfo2File(classFullname);
	}

	/**
	 * 获取当前工程的名字
	 */
	private void getProjectName() {
		try {
			// plugin.xml is resolved against the working directory; if reading or parsing fails,
			// projectName keeps its earlier static value.
			String pluginXml = new String(FileUtil.readFileToBytes("plugin.xml"), "UTF-8");
			SAXReader reader = new SAXReader();
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = reader.read(new StringReader(pluginXml));
			projectName = doc.valueOf("PluginDescription/id");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除以前每次扫描后产生的业务构件使用情况，以便重新生成 即第一次扫描某工程前，应将以前此工程的构件依赖情况删除
	 */
	private void deleteUsedInfoFile() {
		// No separator is inserted, so usagePath must end with one for the folder to sit under it.
		FileUtil.deleteFile(productPlatFilePath + projectName);
	}

	/**
	 * writeUsedInfo2File: 将相应的业务构件使用情况写入到[工程名]/[构件名].txt文档中
	 * 
	 * @param classFullname 当前被扫描类的全名
	 */
	private void writeUsedInfo2File(String classFullname) {
		Iterator<String> it = productPlatUsedInfo.keySet().iterator();
		while (it.hasNext()) {
			String productPlat = it.next();
			String classname = productPlatUsedInfo.get(productPlat);
			// Only components whose recorded class is the current one are written. The file path
			// is usagePath, project name, separator, component name and .txt, and its content is
			// the class name plus CRLF.
			if (classFullname.equals(classname)) {
				FileUtil.writeBytesToFile(productPlatFilePath + projectName
						+ File.separator + productPlat + EXTENSION, (classname
						+ "\r\n").getBytes(), true);
			}
		}
	}

	/**
	 * scanProductPlatUsedInfo: 扫描类中各业务构件的使用情况
	 * 
	 * @param classname
	 *            当前被扫描类的全名
	 */
	private void scanProductPlatUsedInfo(String classname) {
		if (DEBUG) {
			System.out.println("*********开始扫描在类[" + classname + "]中的使用情况************");
		}
		String[] lines = getLines();
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			Iterator<String> iterator = checkedProductPlatSet.iterator();
			while (iterator.hasNext()) {
				String productPlatName = iterator.next();
				// This is a plain substring test on raw text. A component a.b.C therefore also
				// matches a line containing a.b.CD, or one inside a comment.
				if (line.indexOf(productPlatName) > -1) {
					productPlatUsedInfo.put(productPlatName, classname);
				}
			}
		}
		if (DEBUG) {
			System.out.println("业务构件在已扫描所有类中的使用情况为：");
			Iterator<String> it = productPlatUsedInfo.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				System.out.println("业务构件【" + key + "】使用的类有：" + productPlatUsedInfo.get(key));
			}
		}
	}

	/**
	 * getScannedClassFullname: 获取当前扫描类的全名
	 * 
	 * @param rootAST
	 *            语法树根节点
	 * 
	 * @return 当前扫描类的全名
	 */
	public String getScannedClassFullname(DetailAST rootAST) {
		if (DEBUG) {
			System.out.println("***************开始获取被扫描类的类全名***************");
		}
		String packagename = "";
		String classname = "";
		// 通过树结构获取当前被扫描类中的最外部类的包名
		DetailAST packageAst = rootAST.getFirstChild().getNextSibling();
		List<String> packageList = new ArrayList<String>();
		while (packageAst != null) {
			if (DEBUG) {
				System.out.println("List=" + packageAst.toStringList());
				System.out.println("Type=" + packageAst.getType() + ", Text="
						+ packageAst.getText());
			}
			// 跳过点号(59)和分号(45)
			if (packageAst.getNextSibling() != null) {
				if (packageAst.getNextSibling().getType() != TokenTypes.DOT
						&& packageAst.getNextSibling().getType() != TokenTypes.SEMI) {
					packageList.add(packageAst.getNextSibling().getText());
				}
				if (packageAst.getType() != TokenTypes.DOT
						&& packageAst.getType() != TokenTypes.SEMI) {
					packageList.add(packageAst.getText());
				}
			}
			packageAst = packageAst.getFirstChild();
		}
		// The list is read back to front, so [c,b,a] yields "a.b.c.", with a trailing dot ready
		// for the class name.
		for (int i = packageList.size() - 1; i >= 0; i--) {
			packagename += packageList.get(i) + '.';
		}
		// 通过树结构获得当前被扫描类的类名
		DetailAST classAst = rootAST.getNextSibling();
		// All top-level siblings are visited, so when a file has several CLASS_DEF nodes, the last
		// one's IDENT gives the name.
		do {
			// 类声明(14)下的标识符(58)即为类名
			if (classAst.getType() == TokenTypes.CLASS_DEF) {
				DetailAST child = classAst.getFirstChild();
				while (child != null) {
					if (child.getType() == TokenTypes.IDENT) {
						classname = child.getText();
						break;
					} else {
						child = child.getNextSibling();
					}
				}
			}
		} while ((classAst = classAst.getNextSibling()) != null);
		if (DEBUG) {
			System.out.println("当前被扫描类全名为：" + packagename + classname);
		}
		return packagename + classname;
	}

	/**
	 * loadCheckedProductPlat: 加载需要扫描的业务构件。
	 * 此方法加载标准的业务构件列表，从配置中“standardPath”路径下的json文件加载
	 */
	public void loadCheckedProductPlat() {
		// A non-empty set means it was already loaded in this JVM; an empty result is retried on
		// every tree.
		if (checkedProductPlatSet.size() > 0) {
			// 如果已经加载过，则直接返回
			return;
		}
		if (DEBUG) {
			System.out.println("***************开始加载需要扫描的业务构件列表***************");
		}
		try {
			File file = new File(standardProductPlatPath);
			if (file.isDirectory()) {
				String[] files = file.list();
				if (files != null && files.length > 0) {
					for (String filepath : files) {
						// Every .json file directly in standardPath is read as an array of
						// objects, and each object's qualifiedName is added to the set.
						if (filepath.endsWith(".json")) {

							String json = new String(FileUtil
									.readFileToBytes(file.getAbsolutePath()
											+ File.separator + filepath),
									"UTF-8");

							@SuppressWarnings("unchecked")
							List<Map<String, String>> jsonList = (List) JSONArray
									.toCollection(JSONArray.fromObject(json),
											HashMap.class);

							for (Map<String, String> temp : jsonList) {
								checkedProductPlatSet.add(temp
										.get("qualifiedName"));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (DEBUG) {
			System.out.println("需要扫描的业务构件列表为:" + checkedProductPlatSet);
		}
	}
}
