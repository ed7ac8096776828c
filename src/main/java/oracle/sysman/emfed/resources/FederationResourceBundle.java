package oracle.sysman.emfed.resources;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Loads the federation message bundle for the client's locale and keeps the last one loaded.
 */
public class FederationResourceBundle
{
    private static ResourceBundle fedRB = null;
    private static final Log4jLogger m_log = Log4jLogger.getLogger(FederationResourceBundle.class);
    private static final String resourceFilePath = "FederationResourceBundle";
    
    public static ResourceBundle getResourceBundle(HttpServletRequest request) {
    	// The kept bundle is reused only when its locale matches this request's locale.
    	ResourceBundle rb = fedRB;
    	try {
    		Locale locale = NLSUtil.getClientLocale(request);
    		if(rb != null && rb.getLocale().equals(locale)) 
    			return rb;
    		rb = ResourceBundle.getBundle(resourceFilePath, locale);
	     } catch (Exception e) {
	        m_log.error("Exception in retrieving FederationResourceBundle.properties file", e);
	        // A failed load returns null and leaves the kept bundle as it was, so the next call tries again.
	        return null;
	     }
    	fedRB = rb;
    	return rb;
    }
}
