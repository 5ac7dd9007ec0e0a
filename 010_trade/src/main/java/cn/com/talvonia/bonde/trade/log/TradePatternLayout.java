/*
 * Prefixes each log4j line with the current thread's jylsh, for example "[-JYLSH-x-] " before the
 * normal pattern output.
 */
package cn.com.talvonia.bonde.trade.log;

import cn.com.talvonia.bonde.trade.thread.ThreadLocalHolder;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

public class TradePatternLayout extends PatternLayout {

    public String format(LoggingEvent event) {
        String jylsh = "";
        try{
            // Only reads, never assigns; an unset value also prints as "null".
            jylsh = ThreadLocalHolder.getJylshNotNew();
        }catch(Exception e){
            jylsh = "null";
        }
        return "[-JYLSH-"+jylsh+"-] " + super.format(event);
    }
}
