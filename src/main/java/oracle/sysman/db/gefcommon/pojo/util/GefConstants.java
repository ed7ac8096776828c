package oracle.sysman.db.gefcommon.pojo.util;

/**
 * Provides constant values that are used across gef
 */
public class GefConstants extends oracle.sysman.sdkImpl.db.gef.pojo.util.GefConstants
{

	public GefConstants()
	{

	}

}
