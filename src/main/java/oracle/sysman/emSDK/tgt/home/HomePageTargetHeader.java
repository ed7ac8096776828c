/*
 * Holds one target's name, type, host, display name, status and availability, and keeps one such
 * header per HTTP session in the CacheManager service. setCachedTargetHeader stores it and
 * getCachedTargetHeader reads it back, both under the same session key, so a header saved in one
 * request can be read by a later request in that session. Both call getSession(), which creates a
 * session if none exists.
 */
package oracle.sysman.emSDK.tgt.home;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;

class HomePageTargetHeader
{
	public String _name;
	public String _type;
	public String _hostName;
	public String _displayName;
	public int _currentStatus;
    public String _availState;
    
  	/**
  	 * The one key that both cache methods use, so each session holds at most one header.
  	 */
  	private static final String HOME_PAGE_TARGET_HEADER_ID = "HOME_PAGE_TARGET_HEADER_ID";
  	
	/**
	 * This overload takes two strings, so it does not override Object.equals and is not used by
	 * hash-based collections.
	 */
	public boolean equals(String name, String type)
	{
		// Both sides are upper-cased, so name and type match regardless of case;
		// a null argument or null field throws.
		if(_name.toUpperCase().compareTo(name.toUpperCase())==0
		   &&_type.toUpperCase().compareTo(type.toUpperCase())==0)
			return true;
		else
			return false;
	}
	
    public static void setCachedTargetHeader(
        PageInfo pageInfo, HomePageTargetHeader targetHeader )
    {
        ServletContext svltctx  = pageInfo.getServletContext();
        HttpServletRequest req = pageInfo.getServletRequest();
        HttpSession ses = req.getSession();

        // Look up the CacheManager service
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService( svltctx, 
            "oracle.sysman.emSDK.svc.cache.CacheManager" );  
	   	cacheMgr.setCachedObject(ses, HOME_PAGE_TARGET_HEADER_ID, targetHeader, 300000L);
    }
    public static HomePageTargetHeader getCachedTargetHeader( PageInfo pageInfo )
    {
        ServletContext svltctx  = pageInfo.getServletContext();
        HttpServletRequest req = pageInfo.getServletRequest();
        HttpSession ses = req.getSession();

        // Look up the CacheManager service
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService( svltctx, 
            "oracle.sysman.emSDK.svc.cache.CacheManager" );  

	   	// If some other object sits under this key, the cast throws ClassCastException.
	   	HomePageTargetHeader targetHeader = 
	   		    (HomePageTargetHeader)cacheMgr.getCachedObject(ses, HOME_PAGE_TARGET_HEADER_ID);
	   	return targetHeader;	
    }
}
