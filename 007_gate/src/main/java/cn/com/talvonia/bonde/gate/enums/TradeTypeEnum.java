/*
 * Holds the only trade type, internal trade, whose code "000" getDm returns while mc keeps its
 * description.
 */
package cn.com.talvonia.bonde.gate.enums;

public enum TradeTypeEnum
{
    NBJY("000", "内部交易");
    
    public String dm;
    
    public String mc;
    
    public String getDm()
    {
        return dm;
    }
    
    private TradeTypeEnum(String dm, String mc)
    {
        this.dm = dm;
        this.mc = mc;
    }
}
