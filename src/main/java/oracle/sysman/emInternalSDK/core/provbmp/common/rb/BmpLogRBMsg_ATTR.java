/*
 * Holds attribute key names for message EM_03351, plus a ListResourceBundle whose table has only
 * the marker pair that also opens BmpLogRBMsg.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.rb;

import java.util.ListResourceBundle;

/**
 * Resource bundle attributes for the BMP log messages
 * 
 */

public class BmpLogRBMsg_ATTR extends ListResourceBundle
{

	// Attribute keys for Message EM_03351

	public final static String EM_03351_TYPE = "EM_03351_TYPE";

	public final static String EM_03351_LEVEL = "EM_03351_LEVEL";

	public final static String EM_03351_CAUSE_1 = "EM_03351_CAUSE_1";

	public final static String EM_03351_ACTION_1 = "EM_03351_ACTION_1";
       public final static String EM_03351_CATEGORY = "EM_03351_CATEGORY";

	/**
	 * The key constants above have no rows here, so getString on them throws
	 * MissingResourceException.
	 */
	static final Object[][] contents = 
	{
	  	{ "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "OJDL" }
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
