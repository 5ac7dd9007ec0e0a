/*
 * Turns the text of an asynchronous configuration XML file into value objects using the XmlUtil
 * helpers. Each repeated config element becomes one ReceiveConfigVO or ListenerConfigVO, and its
 * children are looked up by name within that element's value string. An absent child leaves the
 * matching field at its default. Numeric children are read with Integer.parseInt, so a non-numeric
 * value throws NumberFormatException out of the call. The methods keep no state, and
 * ConfigInfoHolder calls them once per file.
 */
package cn.com.talvonia.bonde.asyn.init;

import cn.com.jdls.foundation.util.StringUtil;
import cn.com.jdls.foundation.util.XmlUtil;
import cn.com.jdls.foundation.xml.XmlNode;
import cn.com.talvonia.bonde.asyn.constants.XmlNodeConstants;
import cn.com.talvonia.bonde.asyn.vo.ListenerConfigVO;
import cn.com.talvonia.bonde.asyn.vo.ReceiveConfigVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步处理配置解析
 * 
 * 
 */
public class ParshConfigUtil
{
	/**
	 * 解析接收配置数据
	 * @param xml
	 * @return List<ReceiveConfigVO>
	 */
	public static List<ReceiveConfigVO> parshReceiveConfig(String xml)
	{
		// When no config element is found, an empty list is returned rather than null, so callers
		// can iterate it directly.
		XmlNode[] xmlNodes = XmlUtil.getElementNodeList(xml, XmlNodeConstants.NODE_ASYNS_CONFIG);
		List<ReceiveConfigVO> resultList = new ArrayList<ReceiveConfigVO>();

		if (xmlNodes == null || xmlNodes.length == 0)
		{
			return resultList;
		}

		for (int i = 0; i < xmlNodes.length; i++)
		{
			XmlNode xmlNode = xmlNodes[i];
			ReceiveConfigVO configVO = new ReceiveConfigVO();

			XmlNode ywlxNode = XmlUtil.getFirstElementNode(xmlNode.getValueStr(), XmlNodeConstants.NODE_YWLX);
			if (ywlxNode != null)
			{
				configVO.setYwlx(ywlxNode.getValueStr());
			}
			
			XmlNode asynTypeNode = XmlUtil.getFirstElementNode(xmlNode.getValueStr(), XmlNodeConstants.NODE_ASYNTYPE);
			if (asynTypeNode != null)
			{
				configVO.setAsyntype(asynTypeNode.getValueStr());
			}
			
			XmlNode targetNameNode = XmlUtil.getFirstElementNode(xmlNode.getValueStr(), XmlNodeConstants.NODE_TARGETNAME);
			if (targetNameNode != null)
			{
				// split keeps surrounding spaces and drops trailing empty strings, so "a, b,"
				// gives "a" and " b".
				String[] targetNames = targetNameNode.getValueStr().split(",");
				configVO.setTargetNames(targetNames);
			}
			
			XmlNode sidNode = XmlUtil.getFirstElementNode(xmlNode.getValueStr(), XmlNodeConstants.NODE_TARGETSID);
			if (sidNode != null)
			{
				configVO.setTargetServiceId(sidNode.getValueStr());
			}

			XmlNode invokeNode = XmlUtil.getFirstElementNode(xmlNode.getValueStr(), XmlNodeConstants.NODE_INVOKE_TYPE);
			if (invokeNode != null)
			{
				configVO.setInvokeType(invokeNode.getValueStr());
			}

			// A missing or empty target service id falls back to ywlx, so a config with only ywlx
			// A targets service A.
			if (StringUtil.isNullString(configVO.getTargetServiceId()))
			{
				configVO.setTargetServiceId(configVO.getYwlx());
			}

			XmlNode mqlNode = XmlUtil.getFirstElementNode(xmlNode.getValueStr(), XmlNodeConstants.NODE_MQL);

			if (mqlNode != null)
			{
				String maxlength = mqlNode.getValueStr();
				if (!StringUtil.isNullString(maxlength))
				{
					// A value such as "10" sets a maximum queue length of 10, while a non-numeric
					// value throws.
					configVO.setMaxQueueLength(Integer.parseInt(maxlength));
				}
			}

			resultList.add(configVO);
		}
		
		return resultList;
	}

	/**
	 * 解析数据压缩大小配置
	 * 
	 * @param xml
	 * @return 需要压缩的字节数，未配置时为0
	 */
	public static int getNeedZipSize(String xml)
	{
		// Only the first matching element in the whole file is used.
		XmlNode zipNode = XmlUtil.getFirstElementNode(xml, XmlNodeConstants.NODE_NEED_ZIP_SIZE);

		if (zipNode != null)
		{
			String value = zipNode.getValueStr();
			if (!StringUtil.isNullString(value))
			{
				// 如果有M或KB或MB字样，对应换算
				if (value.endsWith("M") || value.endsWith("MB"))
				{
					// Suffix matching is case-sensitive, so "2m" falls through to the plain branch
					// and fails to parse. replace strips every M, so "2MB" becomes 2 and 2 * 1024
					// * 1024 = 2097152. From 2048M upward the product exceeds the int range and
					// wraps.
					value = value.replace("MB", "").replace("M", "");
					return Integer.parseInt(value) * 1024 * 1024;
				}
				else if (value.endsWith("K") || value.endsWith("KB"))
				{
					// "512KB" does not end with M, so it reaches this branch rather than the one
					// above; it becomes 512 and 512 * 1024 = 524288.
					value = value.replace("KB", "").replace("K", "");
					return Integer.parseInt(value) * 1024;
				}
				else
				{
					// A plain number is taken as bytes, so "100" gives 100.
					return Integer.parseInt(value);
				}
			}
		}
		// Returns 0 when the node is absent or its value is empty.
		return 0;
	}
	/**
	 * 解析调用配置数据
	 * @param xml
	 * @return List<ListenerConfigVO>
	 */
	public static List<ListenerConfigVO> parshInvokeConfig(String xml)
	{
		// When no asyn element is found, an empty list is returned rather than null.
		XmlNode[] xmlNodes = XmlUtil.getElementNodeList(xml, XmlNodeConstants.NODE_ASYN);
		List<ListenerConfigVO> resultList = new ArrayList<ListenerConfigVO>();

		if(xmlNodes==null||xmlNodes.length==0)
		{
			return resultList;
		}
		
		for(int i=0;i<xmlNodes.length;i++)
		{	
			XmlNode xmlNode = xmlNodes[i];
			ListenerConfigVO configVO = new ListenerConfigVO();
			XmlNode asynTypeNode = XmlUtil.getFirstElementNode(xmlNode.getValueStr(), XmlNodeConstants.NODE_ASYNTYPE);
			if(asynTypeNode!=null)
			{
				configVO.setAsyntype(asynTypeNode.getValueStr());
			}
			
			XmlNode targetNameNode = XmlUtil.getFirstElementNode(xmlNode.getValueStr(), XmlNodeConstants.NODE_TARGETNAME);
			if(targetNameNode!=null)
			{
				String[] targetNames = targetNameNode.getValueStr().split(",");
				configVO.setTargetNames(targetNames);
			}
			
			XmlNode multiThreadNode = XmlUtil.getFirstElementNode(xmlNode.getValueStr(), XmlNodeConstants.NODE_MUITITHREAD);
			if(multiThreadNode!=null)
			{
				// An empty value is read as false, and parseBoolean also gives false for anything
				// other than true (ignoring case), so "yes" gives false. An absent node leaves the
				// field at its default.
				String multiThread = multiThreadNode.getValueStr();
				if(StringUtil.isNullString(multiThread))
				{
					multiThread = "false";
				}
				configVO.setMultiThread((Boolean.parseBoolean(multiThread)));
			}
			
			XmlNode maxNode = XmlUtil.getFirstElementNode(xmlNode.getValueStr(), XmlNodeConstants.NODE_MEL);
			if (maxNode != null)
			{
				String maxlength = maxNode.getValueStr();
				if (!StringUtil.isNullString(maxlength))
				{
					// A non-numeric maximum execution length throws NumberFormatException and
					// aborts parsing of the whole file.
					configVO.setMaxExeLength(Integer.parseInt(maxlength));
				}
			}
			
			XmlNode cclassNode = XmlUtil.getFirstElementNode(xmlNode.getValueStr(), XmlNodeConstants.NODE_CCLASS);
			if (cclassNode != null)
			{
				configVO.setCalculateClass(cclassNode.getValueStr());
			}
			
			
			resultList.add(configVO);
		}
		
		return resultList;
	}
}
