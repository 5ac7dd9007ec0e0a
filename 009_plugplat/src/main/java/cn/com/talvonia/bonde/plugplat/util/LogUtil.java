/*
 * Configures log4j in code so that the plugplat package logs at debug level to a rolling file, in
 * addition to any appenders on ancestor loggers.
 */
package cn.com.talvonia.bonde.plugplat.util;

import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

/**
 * 描述：日志配置工具<br>
 * 
 */
public class LogUtil {

	/**
	 * 初始化日志配置
	 */
	public static void initLogProperties() {
		Properties properties = new Properties();
        
        properties.put("log4j.logger.cn.com.talvonia.bonde.plugplat", "debug,pluginappender");
        properties.put("log4j.additivity.cn.com.talvonia.bonde.plugplat", "true");
        properties.put("log4j.appender.pluginappender", "org.apache.log4j.RollingFileAppender");
        // The relative file name resolves against the process working directory.
        properties.put("log4j.appender.pluginappender.File", "pluginstart.log");
        // Each file grows to 50MB and three backups are kept, so at most four files exist.
        properties.put("log4j.appender.pluginappender.MaxFileSize", "50MB");
        properties.put("log4j.appender.pluginappender.MaxBackupIndex", "3");
        properties.put("log4j.appender.pluginappender.layout", "org.apache.log4j.PatternLayout");
        properties.put("log4j.appender.pluginappender.layout.ConversionPattern", "%d [%t] %-5p %c %M %L - %m%n");

        PropertyConfigurator.configure(properties);
	}
}
