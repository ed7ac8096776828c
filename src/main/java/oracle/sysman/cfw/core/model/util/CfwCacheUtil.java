/*
 * Wraps the CacheManager service, found through the servlet context of the current JSF request, to
 * get and set named objects either per HTTP session or across the whole application, each with a
 * time to cache in milliseconds. Every call looks the service up again. When no FacesContext
 * exists, the getters return null and the setters do nothing. A metadata dirty flag sits on top of
 * this: it is stored in the system cache under a fixed key for the default time and reads as false
 * when absent.
 */
package oracle.sysman.cfw.core.model.util;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;

public abstract class CfwCacheUtil
{
	public static String CFW_SERVICE_FAMILIES_CACHE_OBJ    = "CFW_SERVICE_FAMILIES";
	public static String CFW_METADATA_DIRTY_CACHE_OBJ      = "CFW_METADATA_DIRTY";
	/**
	 * 30 × 60 × 1000 = 1800000 ms, used by updateCachedMetadataDirtyFlag as the flag's lifetime.
	 */
	public static long   DEFAULT_CACHE_TIME                = 1800000L;    // 30 minutes

	public static Object getObjectFromSessionCache( String objectName )
	{
		FacesContext context = FacesContext.getCurrentInstance();
		if ( null != context ) {
			// The session is only a route to the ServletContext where the CacheManager service is
			// registered; getSession(true) creates one if the request has none.
			ServletContext servletContext = ( ( HttpServletRequest ) context.getExternalContext().getRequest() ).getSession( true ).getServletContext();
			CacheManager cacheManager = ( CacheManager ) ServiceUtil.getService( servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager" );
			// Passing the session makes this a per-session lookup, unlike the name-only lookup in
			// getObjectFromSystemCache.
			Object cachedObj = cacheManager.getCachedObject( ( ( HttpServletRequest ) context.getExternalContext().getRequest() ).getSession(), objectName );
			return( cachedObj );
		} else {
			// With no current FacesContext nothing can be looked up, so callers get null just as
			// for a cache miss.
			return( null );
		}
	}

	public static void setObjectToSessionCache( String objectName, Object object, long timeToCache )
	{
		FacesContext context = FacesContext.getCurrentInstance();
		if ( null != context ) {
			ServletContext servletContext = ( ( HttpServletRequest ) context.getExternalContext().getRequest() ).getSession( true ).getServletContext();
			CacheManager cacheManager = ( CacheManager ) ServiceUtil.getService( servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager" );
			// timeToCache is in milliseconds, as DEFAULT_CACHE_TIME shows.
			cacheManager.setCachedObject( ( ( HttpServletRequest ) context.getExternalContext().getRequest() ).getSession(), objectName, object, timeToCache );
		}
	}

	public static Object getObjectFromSystemCache( String objectName )
	{
		FacesContext context = FacesContext.getCurrentInstance();
		if ( null != context ) {
			ServletContext servletContext = ( ( HttpServletRequest ) context.getExternalContext().getRequest() ).getSession( true ).getServletContext();
			CacheManager cacheManager = ( CacheManager ) ServiceUtil.getService( servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager" );
			// Keyed by name alone, so the entry is shared by every session.
			Object cachedObj = cacheManager.getCachedObject( objectName );
			return( cachedObj );
		} else {
			return( null );
		}
	}

	public static void setObjectToSystemCache( String objectName, Object object, long timeToCache )
	{
		FacesContext context = FacesContext.getCurrentInstance();
		if ( null != context ) {
			ServletContext servletContext = ( ( HttpServletRequest ) context.getExternalContext().getRequest() ).getSession( true ).getServletContext();
			CacheManager cacheManager = ( CacheManager ) ServiceUtil.getService( servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager" );
			// On a thread with no current FacesContext, this write is dropped without error.
			cacheManager.setCachedObject( objectName, object, timeToCache );
		}
	}

	public static void updateCachedMetadataDirtyFlag( Boolean isDirty )
	{
		// Once DEFAULT_CACHE_TIME lapses, isCachedMetadataDirty reads FALSE again until the flag
		// is set anew.
		setObjectToSystemCache( CFW_METADATA_DIRTY_CACHE_OBJ, isDirty, DEFAULT_CACHE_TIME );
	}

	public static Boolean isCachedMetadataDirty()
	{
		// Assume that the metadata is not dirty if nothing has been cached
		Object isMetadataDirtyObj = getObjectFromSystemCache( CFW_METADATA_DIRTY_CACHE_OBJ );
		// A missing, expired or stored-null flag all give FALSE; any non-null value is cast to
		// Boolean.
		if ( null != isMetadataDirtyObj ) {
			return( ( Boolean ) isMetadataDirtyObj );
		}
		return( Boolean.FALSE );
	}
}
