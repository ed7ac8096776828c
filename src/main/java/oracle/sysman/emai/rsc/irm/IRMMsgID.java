/*
 * Holds the keys that IRMMsg maps to text, and each constant's value is spelled exactly like its
 * name. A key need not match its label: MENU_DOWNLOAD_SETTING shows as Desktop Installers.
 */
package oracle.sysman.emai.rsc.irm;

/**
 * This is the string constants class for IRM domain message keys.
 * 
 */
public class IRMMsgID 
{
	public static final String IRM = "IRM";
	public static final String ADMINISTRATION= "ADMINISTRATION";
	public static final String MENU_GENERAL_SETTING="MENU_GENERAL_SETTING";
	public static final String MENU_DOWNLOAD_SETTING="MENU_DOWNLOAD_SETTING";
	public static final String MENU_TRANSLATION_SETTING="MENU_TRANSLATION_SETTING";
	public static final String MENU_TESTCONTENT_SETTING="MENU_TESTCONTENT_SETTING";
    public static final String IRM_PERFORMANCE_OVERVIEW = "IRM_PERFORMANCE_OVERVIEW";
	
}
