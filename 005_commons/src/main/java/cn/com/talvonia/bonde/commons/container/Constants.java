/*
 * Gathers shared string constants in one place: most are attribute names found in a jar's
 * manifest, with one attribute value mixed in.
 */
package cn.com.talvonia.bonde.commons.container;

public class Constants {
	/*jar文件的manifest属性*/
	public final static String MANIFESTVERSION = "Manifest-Version";
	public final static String BUNDLETYPE = "Bundle-type";
	/**
	 * Unlike its neighbours this is a value, not a key: the content expected under the Bundle-type
	 * attribute.
	 */
	public final static String BUNDLETYPE_BONDE = "bonde";
	public final static String BUNDLENAME = "Bundle-Name";
	public final static String BUNDLESYMBOLICNAME = "Bundle-SymbolicName";
	public final static String BUNDLEVERSION = "Bundle-Version";
	public final static String REQUIREBUNDLE = "Require-Bundle";
	public final static String EXPORTAPI = "Export-API";
	public final static String EXPORTSPI = "Export-SPI";
	public final static String BUNDLESTARTUP = "Bundle-StartUp";
	public final static String BUNDLECONFIGPATH = "Bundle-ConfigPath";
	/**
	 * These last three drop the Bundle- prefix, and startlevel is all lowercase.
	 */
	public final static String COMMANDCONFIG = "TelnetConfig";
	public final static String STARTLEVEL = "startlevel";
	public final static String CALLRECORDCONFIG = "CallRecordConfig";
}
