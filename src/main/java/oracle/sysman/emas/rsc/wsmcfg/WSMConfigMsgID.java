package oracle.sysman.emas.rsc.wsmcfg;

/**
 * Holds the key strings for the WSMConfigMsg bundle, so keys are not typed out at each call site.
 */
public final class WSMConfigMsgID
{

	//Bundle key message IDs
	public static final String OWSM_CONFIG_TITLE = "OWSM_CONFIG_TITLE";
	
	public static final String OWSM_CONFIG = "OWSM_CONFIG";
	
	private WSMConfigMsgID()
	{
		//utility class - not instantiated
	}


}
