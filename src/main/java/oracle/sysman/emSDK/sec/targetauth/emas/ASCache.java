/*
 * Keeps per-user cached values in the HTTP session of the current JSF request. getFMWCache and
 * setFMWCache read and write one HashMap under a single session attribute. They return quietly
 * when the context, request, session or map is absent, and setFMWCache does not create that map.
 * getCache and clearCache manage a second session attribute mapping cache names to LRUCache
 * instances, which is created lazily.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ASCache
{
	private static final String MAPPING_CACHE_KEY = "oracle.sysman.emSDK.sec.targetauth.emas.ASTool_MAPPING_CACHE_KEY";
	private static final String m_LRUSessionCacheName = "oracle.sysman.emSDK.sec.targetauth.emas_m_LRUSessionCacheName";
	
	// Make sure private ctor to avoid instance
	private ASCache() {
	}

	public static Object getFMWCache(final String theRootTargetName, final String theRootTargetType, final String theKey) 
	{
		// Cache key combines the root target name, the root target type and the key
		final String newKey = theRootTargetName + '|' + theRootTargetType + '|' + theKey;
		Object value = null;
		
		// Get HashMap from the session
		try
		{
			FacesContext fc = FacesContext.getCurrentInstance();
			if (fc == null)
			{
				return null;
			}
			Object objReq = fc.getExternalContext().getRequest();
			if (objReq == null)
			{
				return null;
			}
			
			HttpServletRequest req = (HttpServletRequest) objReq;
			HttpSession sess = req.getSession();
			if (sess == null)
			{
				return null;
			}

			HashMap m_sessCache = (HashMap)sess.getAttribute(MAPPING_CACHE_KEY);
			// An empty map is handled like a missing one, so setFMWCache also writes nothing until
			// the map holds at least one entry.
			if (m_sessCache == null || m_sessCache.size() == 0)
			{
				return null;
			}
			
			 // With name "A", type "host" and key "k", the lookup key is "A|host|k"; null covers
			 // both an absent key and a stored null.
			 value = m_sessCache.get(newKey);
		} 
		catch (Throwable e) 
		{ 
			// Any failure, such as a session attribute of another type, reads as a cache miss.
			return null; 
		}
		return value;
	}

	public static void setFMWCache(final String theRootTargetName, final String theRootTargetType, final String theKey, final Object theValue) 
	{
		// Cache key combines the root target name, the root target type and the key
		final String newKey = theRootTargetName + '|' + theRootTargetType + '|' + theKey;
		try 
		{
			FacesContext fc = FacesContext.getCurrentInstance();
			if (fc == null)
			{
				return;
			}
			Object objReq = fc.getExternalContext().getRequest();
			if (objReq == null)
			{
				return;
			}

			HttpServletRequest req = (HttpServletRequest)objReq;
			HttpSession sess = req.getSession();
			if (sess == null)
			{
				return;
			}
			HashMap m_sessCache = (HashMap)sess.getAttribute(MAPPING_CACHE_KEY);
			if (m_sessCache == null || m_sessCache.size() == 0)
			{
				return;
			}

			m_sessCache.put(newKey, theValue);
		} 
		catch (Throwable e) 
		{ 
			return; 
		}
	}
	
	public static LRUCache getCache(String cacheName)
	{
		// Default capacity is 1000 entries.
		return getCache(cacheName, 1000);
	}
    
    public static LRUCache getCache(String cacheName, int size)
    {
		// Unlike the FMW methods, there are no null checks here, so calling this without a
		// FacesContext throws.
		FacesContext fcContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fcContext.getExternalContext().getRequest();
		HttpSession session = request.getSession();

		HashMap<String, LRUCache> sessionMap = (HashMap) session.getAttribute(m_LRUSessionCacheName);
		if (sessionMap == null)
		{
			sessionMap = new HashMap<String, LRUCache>();
			// The map is stored before being filled, and later puts into the same object are seen
			// through the session.
			session.setAttribute(m_LRUSessionCacheName,sessionMap);
		}
		
		LRUCache lruCache = sessionMap.get(cacheName);
		if (lruCache == null)
		{
			// The size only applies at creation; later calls with another size return the existing
			// cache unchanged.
			lruCache = new LRUCache(size);
			sessionMap.put(cacheName, lruCache);
		}
		return lruCache;
    }
    
    
    public static void clearCache(String cacheName)
    {
		FacesContext fcContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest)fcContext.getExternalContext().getRequest();
		HttpSession session = request.getSession();
		
		HashMap<String, LRUCache> sessionMap = (HashMap) session.getAttribute(m_LRUSessionCacheName);
		if (sessionMap == null)
		{
			return;
		}
		LRUCache lruCache = sessionMap.get(cacheName);
		if (lruCache == null)
		{
			return;
		}
		// Dropping the entry means the next getCache for this name builds a new, empty cache.
		sessionMap.remove(cacheName);
    }
}
