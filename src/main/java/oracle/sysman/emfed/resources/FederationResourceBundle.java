package oracle.sysman.emfed.resources;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Loads the federation message bundle once and keeps it for all later requests.
 */
public class FederationResourceBundle
{
    private static ResourceBundle fedRB = null;
    private static final Log4jLogger m_log = Log4jLogger.getLogger(FederationResourceBundle.class);
    private static final String resourceFilePath = "FederationResourceBundle";
    
    public static ResourceBundle getResourceBundle(HttpServletRequest request) {
    	// Only the first request's locale picks the bundle; later requests get it whatever their
    	// own locale.
    	if(fedRB != null) 
    		return fedRB;
    	try {
    		fedRB = ResourceBundle.getBundle(resourceFilePath, NLSUtil.getClientLocale(request));
	     } catch (Exception e) {
	        m_log.error("Exception in retrieving FederationResourceBundle.properties file", e);
	        // A failed load returns null and leaves the cache empty, so the next call tries again.
	        return null;
	     }
    	return fedRB;
    }
}
