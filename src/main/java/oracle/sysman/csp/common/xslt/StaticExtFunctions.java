package oracle.sysman.csp.common.xslt;

/**
 * Provides a collection of extension functions that can be imported
 * into stylesheets in order to perform more complex processing within
 * a template or attribute-set.  These methods are static methods called
 * <i>on</i> internal objects ad-hoc when and if the need arises.
 */
public class StaticExtFunctions
{

	/**
	 * Shorthand for trimPatchUrl(patchUrl, true), so any query parameters after the first '&' are
	 * always dropped.
	 */
	public static String trimPatchUrl(String patchUrl)
	{
		return trimPatchUrl(patchUrl, true);
	}

	/**
	 * Trims the supplied patch URL down to the portion starting at the
	 * first slash ( '/' ) and, if requested, ending just before the first
	 * ampersand ( '&' ).
	 * 
	 * @param patchUrl the patch URL
	 * @param stripParams whether to cut the URL at the first ampersand
	 * @return the trimmed patch URL
	 */
	public static String trimPatchUrl(String patchUrl, boolean stripParams)
	{

		if (patchUrl == null) return patchUrl;

		int firstPosition = patchUrl.indexOf("/");
		// With no slash the URL comes back unchanged, and it is not cut at '&' even when
		// stripParams is true.
		if (firstPosition == -1) return patchUrl;
		// The kept part includes the slash itself, e.g. "host/a/b&x=1" becomes "/a/b&x=1".
		patchUrl = patchUrl.substring(firstPosition);

		if (stripParams)
		{
			firstPosition = patchUrl.indexOf("&");
			if (firstPosition == -1) return patchUrl;
			patchUrl = patchUrl.substring(0, firstPosition);
		}
		return patchUrl;
	}
}
