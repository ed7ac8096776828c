/*
 * Maps a mode name, matched case-insensitively, to one of three modes; any other string, including
 * null, yields null.
 */
package oracle.sysman.emSDK.core.extensibility.metadata;

public enum EMConfigMode 
{
	FRESH, UPGRADE, DECONFIG; 
	
	public static EMConfigMode getMode( String configMode )
	{
		if ( "FRESH".equalsIgnoreCase( configMode ))
			return FRESH;
		else if ( "UPGRADE".equalsIgnoreCase( configMode ))
			return UPGRADE;
		else if ( "DECONFIG".equalsIgnoreCase( configMode ))
			return DECONFIG;
		// Unknown mode.
		return null;
	}
}
