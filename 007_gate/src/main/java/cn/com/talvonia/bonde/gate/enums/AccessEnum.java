/*
 * Lists the access channels, each pairing a code string (dm, read through getDm) with a display
 * name (mc); both fields are public and set only by the private constructor.
 */
package cn.com.talvonia.bonde.gate.enums;

public enum AccessEnum
{
    WEBSRVICE("WEBSRVICE", "WEBSRVICE接入"),
    WEBSRVICEWS("WEBSRVICEWS接入", "WEBSRVICEWS接入"),
    EJB("EJB", "EJB接入"),
    HTTP("HTTP", "HTTP接入"),
    FILEMONITOR("FILEMONITOR", "FILEMONITOR接入"),
    JMS("JMS", "JMS接入");
    
    public String dm;
    
    public String mc;
    
    public String getDm()
    {
        return dm;
    }
    
    private AccessEnum(String dm, String mc)
    {
        this.dm = dm;
        this.mc = mc;
    }
}
