/*
 * Builds a name-keyed registry of Command objects from "_commands.xml" descriptors. For each
 * Attributes value, load reads the path under COMMANDCONFIG. A path ending in ".jar" is scanned
 * entry by entry, and matching entries are read through the context class loader by entry name.
 * Any other path is treated as a directory whose META-INF/commands files are read. parse turns
 * each command element into a Command with Commons CLI Options and stores it in commandmap.
 */
package cn.com.talvonia.bonde.commons.container.command;

import cn.com.jdls.foundation.util.FileUtil;
import cn.com.jdls.foundation.util.StringUtil;
import cn.com.talvonia.bonde.commons.container.Constants;
import cn.com.talvonia.bonde.commons.container.vo.Command;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.cli.Options;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class CommandLineManager {
	private static Logger log = Logger.getLogger(CommandLineManager.class);
	public static Map<String,Command> commandmap = new HashMap<String, Command>();
	
	public static void load(Map<String,Attributes> bondemap) throws DocumentException{
		for(Map.Entry<String, Attributes> entry:bondemap.entrySet()){
			Attributes attributes = entry.getValue();
			// Entries for which StringUtil.isNullString reports the path as empty are skipped.
			String jarpath = attributes.getValue(Constants.COMMANDCONFIG);
			if(StringUtil.isNullString(jarpath)){
				continue;
			}
			try{
				if(jarpath.endsWith(".jar")){
					// The jar is opened only to list entry names. The content is loaded through
					// the context class loader, so an entry not visible there gives a null stream
					// and fails inside the inner catch.
					JarFile jarFile = new JarFile(jarpath);
					Enumeration<JarEntry> entries = jarFile.entries();
					while(entries.hasMoreElements()){
						JarEntry jarentry = entries.nextElement();
						String entryPath = jarentry.getName();
						if(entryPath.endsWith("_commands.xml") ){
							log.info("读取jar中的xml文件"+entryPath);
							try {
								Reader reader = new InputStreamReader(Thread.currentThread().getContextClassLoader().getResourceAsStream(entryPath), "UTF-8");
								BufferedReader  bufferedReader = new BufferedReader(reader);
								StringBuffer sb = new StringBuffer("");
								String line="";
								// Lines are joined with no separator, so line breaks inside
								// element text are lost.
								while((line=bufferedReader.readLine())!=null){
									sb = sb.append(line);
								}
								parse(sb.toString());
							} catch (Exception e1) {
								log.error("组件解析"+entryPath+"文件异常",e1);
							}
						}
					}
				}else{
					// A non-jar path must contain a META-INF/commands directory.
					File myfile = new File(jarpath + "/META-INF/commands");
					File[] contents = myfile.listFiles();
					if (myfile.exists() == true) {
						for (File file : contents) { 
							String entryPath = file.getAbsolutePath();
							if(entryPath.endsWith("_commands.xml")){
								log.info("读取jar中的xml文件"+entryPath);
								try {
									// File bytes are decoded as UTF-8 and handed to parse. Any
									// failure is logged and the next file is tried.
									String s = new String(FileUtil.readFileToBytes(entryPath),"UTF-8");
									parse(s);
								} catch (Exception e1) {
									log.error("组件解析"+entryPath+"文件异常",e1);
								}
							}
						}
					}
				}
			}catch(IOException e){
				// A jar that cannot be opened is only reported. The loop goes on with the
				// remaining attribute entries.
				e.printStackTrace();
			}
		}
	}
	
	/**将命令注册到CommandLineManager类，供后面telnet命令行调用*/
	private static void parse(String commandconfig) throws DocumentException {
		SAXReader saxReader = new SAXReader();
		try {
			// Turns off external entity and external DTD loading. If the parser rejects a feature,
			// a warning is logged and parsing proceeds anyway.
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			log.warn("XML解析器不支持禁用外部实体", e);
		}
		Document document = saxReader.read(new StringReader(commandconfig));
		Node childNode = null;
		// Matches command elements at any depth in the descriptor.
		List<Node> commandList = document.selectNodes("//command"); 
		for(Node commandnode:commandList){
			Command c = new Command();
			childNode = commandnode.selectSingleNode("name");
			// name, syntax, command-class and description must all be present. A missing one gives
			// a null node, and getText then throws. load catches and logs that, dropping the rest
			// of the file, while commands stored earlier stay in the map.
			String name = childNode.getText();
			childNode = commandnode.selectSingleNode("syntax");
			String syntax = childNode.getText();
			childNode = commandnode.selectSingleNode("command-class");
			String commandclass = childNode.getText();
			childNode = commandnode.selectSingleNode("description");
			String description = childNode.getText();
			
			// Option paths are relative to the current command element, so each command gets only
			// its own options.
			List<Node> nodeList = commandnode.selectNodes("options/option");
			
			String shortoption = "";
	        String longoption = "";
	        String hasarg = "";
	        String des = "";
	        Options options = new Options();
			for(Node bondeNode:nodeList){
				childNode = bondeNode.selectSingleNode("short-option");
				shortoption = childNode.getText();
				childNode = bondeNode.selectSingleNode("long-option");
				longoption = childNode.getText();
				childNode = bondeNode.selectSingleNode("hasArg");
				hasarg = childNode.getText();
				childNode = bondeNode.selectSingleNode("description");
				des = childNode.getText();
				
				// Boolean.parseBoolean yields true only for "true" in any letter case. Any other
				// hasArg text means the option takes no argument.
				options.addOption(shortoption, longoption, Boolean.parseBoolean(hasarg), des);
			}
			c.setCommandclass(commandclass);
			c.setName(name);
			c.setSyntax(syntax);
			c.setOptions(options);
			c.setDescription(description);
			// A later command with the same name, from any file, replaces the earlier one.
			commandmap.put(c.getName(), c);
		}
	}

	/**
	 * Empties the registry; nothing is reloaded until load runs again.
	 */
	public static void clear() {
		commandmap.clear();
	}
	
}
