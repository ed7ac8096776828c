/*
 * Defines two string constants whose values are the same text as their own names.
 */
package oracle.sysman.emai.rsc.webcache;

public class WebCacheLogMsgID
{


	public static final String APPNAMEINFO = "APPNAMEINFO";

	public static final String SHOWVIEW = "SHOWVIEW";
	

}
