/*
 * Reads a plugin descriptor XML file with dom4j and copies the root's child elements into a
 * PluginDescription by element name; unknown elements are ignored and a repeated name overwrites
 * the earlier value. Entries under "models" become Model objects added to the model list of the
 * Models attached to the result. A root without children yields null.
 */
package cn.com.talvonia.bonde.plugplat.util;

import cn.com.talvonia.bonde.plugplat.plugin.config.Model;
import cn.com.talvonia.bonde.plugplat.plugin.config.Models;
import cn.com.talvonia.bonde.plugplat.plugin.config.PluginDescription;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 描述：插件描述文件解析工具<br>
 * 
 */
public class PluginXmlParseUtil {

	/**
	 * 
	 * 描述：解析插件描述信息描述
	 *
	 * @param filePath
	 * @return
	 * @throws DocumentException
	 */
	public static PluginDescription parse(String filePath) throws DocumentException, java.net.MalformedURLException {
		SAXReader reader = new SAXReader();
		File file = new File(filePath);
		// A missing or malformed file surfaces as DocumentException to the caller.
		Document document = reader.read(file);
		Element root = document.getRootElement();
		List<Element> pluginDescEle = root.elements();
		if(pluginDescEle != null && pluginDescEle.size() > 0) {
			PluginDescription pluginDesc = new PluginDescription();
			Models models = new Models();
			// Models are attached before parsing, so the list holds whatever model entries follow,
			// possibly none.
			List<Model> modellist = models.getModel();
			pluginDesc.setModels(models);
			for(Element ele : pluginDescEle) {
				if("id".equals(ele.getName())) {
					pluginDesc.setId(ele.getText());
				} else if("name".equals(ele.getName())) {
					pluginDesc.setName(ele.getText());
				}else if("parname".equals(ele.getName())) {
					pluginDesc.setParname(ele.getText());
				} else if("description".equals(ele.getName())) {
					pluginDesc.setDescription(ele.getText());
				} else if("javadoc".equals(ele.getName())) {
					pluginDesc.setJavadoc(ele.getText());
				} else if("models".equals(ele.getName())) {
					List<Element> modelEles = ele.elements();
					if(modelEles != null && modelEles.size() > 0) {
						for(Element modelEle : modelEles) {
							Model model = new Model();
							// Every model child must contain modelid, name and fun; element
							// returns null for a missing one and getText then throws
							// NullPointerException.
							model.setModelid(modelEle.element("modelid").getText());
							model.setName(modelEle.element("name").getText());
							model.setFun(modelEle.element("fun").getText());
							modellist.add(model);
						}
					}
				}
			}
			return pluginDesc;
		}
		return null;
	}
}
