/*
 * Builds links into the support site by joining a base URL with a fixed page path and a caller's
 * value. Each public method gets the base from getMOSURL, which reads a configured property (or a
 * built-in default) and makes sure it ends in "/". Search terms and community titles are
 * URL-encoded as UTF-8, while request numbers and ids are appended unchanged. When getMOSURL
 * yields null, every builder returns null.
 */
package oracle.sysman.core.mosutil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import oracle.sysman.emInternalSDK.core.mosutil.MOSPunchoutURLInternalSDK;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class MOSPunchoutURL {
	// punch out url for service request in mos
	private static final String s_PUNCHOUT_SR_URI      = "epmos/faces/SrDetail?srNumber=";

	// punch out url for KM doc, KM bug, KM community in mos
	private static final String s_PUNCHOUT_KM_DOC_URI       = "epmos/faces/DocumentDisplay?id=";
	private static final String s_PUNCHOUT_KM_BUG_URI       = "epmos/faces/BugDisplay?id=";
	private static final String s_PUNCHOUT_KM_SEARCH_URI    = "rs?sources=KB&type=search&term=";
	private static final String s_PUNCHOUT_KM_COMMUNITY_URI = "epmos/faces/CommunityDisplay?resultTitle=";
	
	// MOS url defined as a property
	private static final String s_MOS_URL = "oracle.sysman.emSDK.core.mos.mos_url";

    // default MOS url    
    private static final String s_MOS_DEFAULT_URL = "https://support.oracle.com/";
    
    /**
     * The logger is registered under the internal SDK class, so its messages appear under that
     * class's name rather than this one.
     */
    private static Logger m_log = Logger.getLogger(MOSPunchoutURLInternalSDK.class);

    /**
     * Private so the class is used only through its static helpers.
     */
    private MOSPunchoutURL()
    {
    }
    
	private static String getMOSURL(){
		ConfigManager configManager = ConfigManager.getInstance();

		String mosURL = configManager.getProperty(s_MOS_URL, s_MOS_DEFAULT_URL);
		// Callers pass this null through as their own result.
		if(mosURL == null){
			return null;
		} else {
			StringBuilder sb = new StringBuilder(mosURL);
			
			if(!sb.toString().endsWith("/")){
				sb.append("/");
			}
			
			return sb.toString();
		}
	}
	
	public static String getServiceRequestURL(String srNumber){
		String mosURL = getMOSURL();
		
		if(mosURL == null){
			return null;
		} else {
			StringBuilder sb = new StringBuilder(mosURL);
			// srNumber is not encoded; a null value is appended as the text "null".
			sb.append(s_PUNCHOUT_SR_URI).append(srNumber);
			
			return sb.toString();
		}
	}
	
	public static String getKMDocumentURL(String id){
		String mosURL = getMOSURL();
		
		if(mosURL == null){
			return null;
		} else {
			StringBuilder sb = new StringBuilder(mosURL).append(s_PUNCHOUT_KM_DOC_URI).append(id);
			return sb.toString();
		}
	}
	
	public static String getKMBugURL(String id){
		String mosURL = getMOSURL();
		
		if(mosURL == null){
			return null;
		} else {
			StringBuilder sb = new StringBuilder(mosURL).append(s_PUNCHOUT_KM_BUG_URI).append(id);
			return sb.toString();
		}
	}
	
	public static String getKMSearchURL(String searchString){
		String mosURL = getMOSURL();
		
		if(mosURL == null){
			return null;
		} else {
			StringBuilder sb = new StringBuilder(mosURL).append(s_PUNCHOUT_KM_SEARCH_URI);
			
			try {
				// Form encoding turns spaces into "+", e.g. "disk full" becomes "disk+full".
				String encodedURL = URLEncoder.encode(searchString, "UTF-8");
				sb.append(encodedURL);
			} catch (UnsupportedEncodingException e) {
				// Java requires UTF-8 support, so this should not run; if it did, the URL would
				// end with an empty term.
				m_log.fine(e.getMessage());
			}
			
			return sb.toString();
		}
	}
	
	public static String getKMCommunityURL(String resultTitle){
		String mosURL = getMOSURL();
		
		if(mosURL == null){
			return null;
		} else {
			StringBuilder sb = new StringBuilder(mosURL).append(s_PUNCHOUT_KM_COMMUNITY_URI);
			
			try {
				// Encoded the same way as the search term, so spaces and "&" in a title cannot
				// break the query string.
				String encodedURL = URLEncoder.encode(resultTitle, "UTF-8");
				sb.append(encodedURL);
			} catch (UnsupportedEncodingException e) {
				m_log.fine(e.getMessage());
			}
			
			return sb.toString();
		}
	}
	
}
