/*
 * Lists the authentication modes, with codes "0" to "3" for channel id plus password, channel id
 * plus certificate, blacklist checks and whitelist checks.
 */
package cn.com.talvonia.bonde.gate.enums;

public enum RzfsEnum
{
    PASSWORD("0", "渠道id+password认证"),
    CERT("1", "渠道id+cert认证"),
    BLACKLIST("2", "黑名单认证"),
    WHITELIST("3", "白名单认证");  
    
    public String dm;
    
    public String mc;
    
    public String getDm()
    {
        return dm;
    }
    
    private RzfsEnum(String dm, String mc)
    {
        this.dm = dm;
        this.mc = mc;
    }
}
