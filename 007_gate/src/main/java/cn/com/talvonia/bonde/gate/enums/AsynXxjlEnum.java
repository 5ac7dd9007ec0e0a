/*
 * Lists the kinds of asynchronous record writing, each with a dotted code (dm) and a description
 * (mc); JRRZ and UJRRZ share one code, so dm alone cannot tell them apart.
 */
package cn.com.talvonia.bonde.gate.enums;

public enum AsynXxjlEnum
{
    JYBW("cn.com.servyon.bonde.gate.jybw", "记录交易报文"),
    JRRZ("cn.com.servyon.bonde.gate.jrrz", "记录接入日志"),
    UJRRZ("cn.com.servyon.bonde.gate.jrrz", "更新接入日志"),
    JYLS("cn.com.servyon.bonde.gate.jyls", "记录交易流水");
    
    public String dm;
    
    public String mc;
    
    public String getDm()
    {
        return dm;
    }
    
    private AsynXxjlEnum(String dm, String mc)
    {
        this.dm = dm;
        this.mc = mc;
    }
}
