package oracle.sysman.emInternalSDK.ip.render.util;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;

/**
 * <p>Utility class for IP Advanced Reports Functions</p>
 */
public class IPHelp
{

	/**
	 * @param strHelpTopic
	*/
	public static void setHelpTopic( PageSegmentContext pageSegmentContext , String strHelpTopic)
	{
		// Forwards to the eml IPHelp so callers of the SDK keep a stable signature while the work
		// stays in eml.
		oracle.sysman.eml.ip.render.util.IPHelp.setHelpTopic( pageSegmentContext , strHelpTopic);
	}

}
