package oracle.sysman.core.uifwk.mobile.ws.dao;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emInternalSDK.core.ui.template.EMProduct;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  UtilDao class does the repository side processing for the mobile
 *  utility services (version check, site version and about data).
 *
 */

public class UtilDao extends BaseDao
{
	private static final Logger log = Logger.getLogger(UtilDao.class);
	
	/**
	 * Built once at class load and shared by every caller; ping and getSiteVersion hand out this
	 * same mutable map, so a caller that changes it changes it for all later responses.
	 */
	private static final Map<String,Object> siteVersion = new LinkedHashMap<String,Object>() {{
        put("productReleaseVersion", AboutApplicationUtil.getProductBPReleaseVersion());
    }};
    
    // Provide the minimum client version (minClientVersion) that the server will support. 
    private static final String minClientVersion="1.5.3";
	
	public UtilDao(ServletContext ctx, HttpServletRequest req)
	{
		super(ctx, req);
		
	}
	/**
	 * Check if clientVersion is compatible with the specified minClientVersion.
	 * @param version The clientVersion input from the client side.
	 * @return Boolean true or false
	 * @throws EMException 
	 */
	private static final boolean isVersionCompatible(String version) throws EMException {
		// Copied into ArrayLists because Arrays.asList is fixed-size and padding below must add
		// elements.
		final List<String> minParts = new ArrayList<String>(Arrays.asList(minClientVersion.split("\\.")));
		final List<String> releaseParts = new ArrayList<String>(Arrays.asList(version.split("\\.")));
		// The shorter list is padded with "0" parts, so "1.5" compares as "1.5.0" against "1.5.3".
		int difference = Math.abs(minParts.size() - releaseParts.size());
		boolean compatible = true; // Default value means server and client version are compatible.
		
		// To compare the minClientVersion and clientVersion in case one of them is more complete than the other one.
		// (e.g.: 1.5.0.11 with 1.5) 
		if(minParts.size() > releaseParts.size()){
			for(int i = 0; i < difference ; i++){
				releaseParts.add("0");
			}
		}else if(minParts.size() < releaseParts.size()){
			for(int i = 0; i < difference ; i++){
				minParts.add("0");
			}
		}

		for (int i = 0; i < releaseParts.size(); i++) {
			int minNum = 0;
			try
			{
				// An unparsable minimum part counts as 0 instead of failing.
				minNum = Integer.parseInt(minParts.get(i));
			}catch(NumberFormatException nfe){
				// only occurs when minClientVersion is malformed
			}
			int releaseNum = 0;
			try
			{
				// A non-numeric client part (e.g. "1.5a") is rejected with an exception, not
				// treated as incompatible; an empty string splits to a single "" part and fails
				// here too.
				releaseNum = Integer.parseInt(releaseParts.get(i));
			}catch(NumberFormatException nfe){
				final String msg = MessageFormat.format("Malformed clientVersion {0}.", version);
				throw new EMException(msg);
			}
			
			// Check releaseNum less than, equal to or greater than minNum
			if (releaseNum < minNum) {
				compatible = false;
				break;
			} else if (releaseNum > minNum) {
				compatible = true;
				break;
			}
		}
		return compatible;
	}
        
   /**
    * Answers a client handshake; a null version is rejected before any comparison, and the result
    * carries the minimum, the verdict, the shared site version and the server's default time zone
    * ID.
    */
   public Map<String,Object> ping(String clientVersion) throws EMException {
	   if(null==clientVersion){
		   final String msg = "The clientVersion is undefined.";
		   throw new EMException(msg);
	   }
	   
	   final Boolean supported=isVersionCompatible(clientVersion);
	   final Map<String,Object> map = new LinkedHashMap<String,Object>();
       map.put("minClientVersion", minClientVersion);
       map.put("supported", supported);
       map.put("siteVersion", siteVersion);
       map.put("timeZone",java.util.TimeZone.getDefault().getID());
       return map;
        
    }
   
   /**
    * Returns the shared static map, not a copy.
    */
   public Map<String,Object>  getSiteVersion(){
   	return siteVersion;
   }
   
   //This is to prepare the About data
   public Map<String,Object> getAbout(){
   	 // The product data must be initialized before its about getters are read.
   	 final EMProduct product = new EMProduct();
  	 product.initializeData();
  	// getting internationalized message for "Unauthorized access Msg" from the resource bundle 	 
  	 final ResourceBundle bundle = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),SDKUIMsg.class.getName());
  	 final Map<String,Object> res = new HashMap<String,Object>();
  	// now, adding all the information to the map 
  	 res.put("aboutTitle",product.getAboutTitle());
  	 res.put("brandName",product.getBrandName());
  	 res.put("aboutEmVersionText",product.getAboutEmVersionText());
  	 res.put("imgAltText",product.getImgAltText());
  	 res.put("aboutVersion",product.getAboutVersion());
  	 res.put("copyrightMessage",product.getCopyrightMessage());
  	 // getString throws MissingResourceException if the bundle lacks this key.
  	 res.put("unauthorizedWarning",bundle.getString("UNAUTHORIZED_ACCESS_MSG"));
  	
  	return res;   
   }

}
