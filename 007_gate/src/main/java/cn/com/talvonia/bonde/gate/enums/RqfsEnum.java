/*
 * Lists the day-switch modes, mapping codes "0", "1" and "2" to no switch, active switch and
 * passive switch.
 */
package cn.com.talvonia.bonde.gate.enums;

public enum RqfsEnum 
{
	NOTDO("0", "不日切"),
	INITIATIVE("1", "主动日切"),
	PASSIVE("2", "被动日切");
	
	public String dm;
	
	public String mc;
	
	public String getDm()
	{
		return dm;
	}
	
	private RqfsEnum(String dm, String mc) 
	{
		this.dm = dm;
		this.mc = mc;
	}
}
