/*
 * Sends a transaction record to the log centre as one info line on the log_center_uid logger. The
 * record is serialized to JSON and wrapped in JYLSXX tags.
 */
package cn.com.talvonia.bonde.trade.dao.impl;

import cn.com.talvonia.bonde.commons.annotation.Interface;
import cn.com.talvonia.bonde.trade.constants.CommonConstants;
import cn.com.talvonia.bonde.trade.dao.AbstractSaveJylsxx;
import cn.com.talvonia.bonde.commons.util.JsonUtil;
import cn.com.talvonia.bonde.trade.vo.JylsxxVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 交易流水信息保存到日志中心
 */
@Interface(value=CommonConstants.INTERFACE_ANNOTATION_PREFIX+"LOGCENTER")
	public class SaveJylsxxByLogCenter extends AbstractSaveJylsxx {
		
		private Log log = LogFactory.getLog("log_center_uid");
		
		public void saveJylsxx(JylsxxVO jylsxx) {
			// isNeedSave from the superclass decides by business type whether anything is written.
			// A null record throws here because getYwlx is called first.
			if(isNeedSave(jylsxx.getYwlx())){
				String jylsxxJson = JsonUtil.getJsonStringForJavaPOJO(jylsxx);
				StringBuffer sb = new StringBuffer();
				// The line looks like <logtype>JYLSXX</logtype><jylsxx>{...}</jylsxx>, with the
				// JSON between the jylsxx tags.
				sb.append("<logtype>JYLSXX</logtype>");
				sb.append("<jylsxx>");
				sb.append(jylsxxJson);
				sb.append("</jylsxx>");
				log.info(sb.toString());
			}
		}
	}
