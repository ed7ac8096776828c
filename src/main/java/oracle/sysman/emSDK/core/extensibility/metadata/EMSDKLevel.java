/*
 * Ranks SDK levels by an integer code from SELF (0) to END_USER (4), and maps SDK folder names to
 * a level.
 */
package oracle.sysman.emSDK.core.extensibility.metadata;

import java.util.HashMap;

/**
 * Enumeration of SDK levels.
 */
public enum EMSDKLevel
{
	SELF(0),
	INTERNAL_ADDON(1),         // indicates emInternalSDK folder
	ADDON(2),
	PARTNER(3),
	END_USER(4);

	private int code;

	EMSDKLevel(int c)
	{
		code = c;
	}

	/**
	 * Two folder names can map to one level, since emSDK and sdk both give ADDON, and no folder
	 * name maps to PARTNER.
	 */
	private static HashMap<String, EMSDKLevel> m_sdkLevelMap = null;
	static
	{
		m_sdkLevelMap=new HashMap<String, EMSDKLevel>();
		m_sdkLevelMap.put("emEndUserSDK", END_USER);
		m_sdkLevelMap.put("emSDK", ADDON);
		m_sdkLevelMap.put("sdk", ADDON);
		m_sdkLevelMap.put("emInternalSDK", INTERNAL_ADDON);
	}

	public static EMSDKLevel getSDKLevelFromFolderName(String folderName)
	{
		// A null name means SELF, while a name missing from the map, such as "foo", returns null
		// rather than a level.
		if (folderName==null)
			return SELF;
		else
			return m_sdkLevelMap.get(folderName);
	}

	public int getCode() { return code; }

	@Override
	public String toString()
	{
		// Picks the lowercase name by comparing codes, so INTERNAL_ADDON (code 1) gives
		// "internal_addon".
		if (this.code == this.SELF.getCode())
            return "self";
        else if (this.code == this.INTERNAL_ADDON.getCode())
            return "internal_addon";
        else if (this.code == this.ADDON.getCode())
            return "addon";
        else if (this.code == this.PARTNER.getCode())
            return "partner";
        else if (this.code == this.END_USER.getCode())
            return "end_user";
        else
            return "none";
	}
}
