package oracle.sysman.emInternalSDK.util.jdk;

import HTTPClient.ProtocolNotSuppException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Every method is a pass-through to oracle.sysman.util.jdk.URLUtil with the same name and
 * arguments.
 */
public class URLUtil
{
	/**
	 * Use this method to get the encoding done
	 * 
	 * @param s
	 * @return s encoded
	 */
	public static String encode(String s)
	{
		// Used by ComponentUtil to encode the file entry path in download URLs.
		return oracle.sysman.util.jdk.URLUtil.encode(s);
	}

	/**
	 * URL encoder counterpart
	 * @param s
	 * @return s decoded - param s's URL decoded form
	 */
	public static final String decode(String s)
	{
		return oracle.sysman.util.jdk.URLUtil.decode(s);
	}
	
	/**
	 * Get ProtocolHandler specific URL, which handles both http and https.
	 * @param urlStr
	 * @return URL with the appropriate protocol handler
	 * @throws MalformedURLException
	 */
	public static URL getURL(String urlStr) 
	throws MalformedURLException, ProtocolNotSuppException 
	{
		// Both getURL forms pick a protocol handler for http or https; other protocols can raise
		// ProtocolNotSuppException.
		return oracle.sysman.util.jdk.URLUtil.getURL(urlStr);
	} 
	
	/**
	 * Get ProtocolHandler specific URL, which handles both http and https.
	 * 
	 * @param protocol
	 * @param host
	 * @param port
	 * @param file
	 * @return ProtocolHandler specific URL
	 * @throws MalformedURLException
	 */
	public static URL getURL(String protocol, String host, int port, String file) 
	throws MalformedURLException, ProtocolNotSuppException 
	{
		return oracle.sysman.util.jdk.URLUtil.getURL(protocol, host, port, file);
	} 

	/**
	 * Constructs the PageFlow URI for the given page.
	 * @param pageName		The name of the pageflow
	 * @param pageProps		The map of parameters to be passed to the pageflow
	 * @return				Fully qualified URI for the pageflow
	 */
	public static String getDestination(String pageName, Map pageProps) 
	{
		return oracle.sysman.util.jdk.URLUtil.getDestination(pageName, pageProps);
	}
}
