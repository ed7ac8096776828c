package oracle.sysman.db.gefcommon.pojo.util;

/**
 * Provides constant values that are used across gef
 */
public class GefConstants extends oracle.sysman.sdkImpl.db.gef.pojo.util.GefConstants
{
	/**
	 * How many times an extract, a transfer or a load in error is tried again before its source
	 * is paused.
	 */
	public static final int EXTRACT_RETRY_COUNT = 3;
	public static final int TRANSFER_RETRY_COUNT = 3;
	public static final int LOAD_RETRY_COUNT = 3;

	public GefConstants()
	{

	}

}
