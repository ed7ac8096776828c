/*
 * Keeps built target menus per HTTP session in a small map stored as a session attribute, keyed by
 * target name and type joined with a separator. Reads and writes reach the session through the
 * current ADF servlet request, or through a request that is passed in. getTargetMenu updates an
 * entry's access time while the peek methods do not. storeTargetMenu evicts the entry with the
 * oldest access time once the map holds MAX_CACHE_SIZE entries, giving least-recently-used
 * eviction per session.
 */
package oracle.sysman.core.app.menu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.view.util.AdfUtil;

class TargetMenuCache
{
	private static final String TARGET_MENU_CACHE_KEY	= "oracle.sysman.core.app.menu.target_menu_cache";
	private static final String KEY_SEP					= "'''";
	private static final int MAX_CACHE_SIZE				= 10;


	static EMMenu getTargetMenu(String targetName, String targetType)
	{
		CachedValue cachedValue	= getCachedValue(targetName, targetType);
		if (cachedValue != null)
		{
			// Refreshing the access time here is what keeps a menu in use from being evicted.
			cachedValue.setAccessTime(System.currentTimeMillis());

			return cachedValue.getMenu();
		}

		return null;
	}

	static EMMenu peekTargetMenu(String targetName, String targetType)
	{
		CachedValue cachedValue	= getCachedValue(targetName, targetType);
		if (cachedValue != null)
		{
			return cachedValue.getMenu();
		}

		return null;
	}

	static List<EMMenu> peekTargetMenus(String targetType)
	{
		List<EMMenu> cachedMenus	= new ArrayList<EMMenu>();

		Map<String, CachedValue> cache	= getCache(false);

		// Matches keys that end in the separator plus the type; for example, type host matches the
		// key "db1'''host".
		String keySuffix= KEY_SEP + targetType;

		if (cache != null)
		{
			for (String key : cache.keySet())
			{
				if (key.endsWith(keySuffix))
				{
					CachedValue cachedValue	= cache.get(key);
					if (cachedValue != null)
					{
						cachedMenus.add(cachedValue.getMenu());
					}
				}
			}
		}

		return cachedMenus;
	}

	static List<EMMenu> peekTargetMenus(HttpServletRequest request)
	{
		List<EMMenu> cachedMenus	= new ArrayList<EMMenu>();

		if (request == null)
		{
			return cachedMenus;
		}

		Map<String, CachedValue> cache	= getCache(request, false);

		if (cache != null)
		{
			Collection<CachedValue> values	= cache.values();

			if (values != null)
			{
				for (CachedValue oneValue : values)
				{
					cachedMenus.add(oneValue.getMenu());
				}
			}
		}

		return cachedMenus;
	}

	private static CachedValue getCachedValue(String targetName, String targetType)
	{
		CachedValue cachedValue	= null;

		Map<String, CachedValue> cache	= getCache(false);

		if (cache != null)
		{
			String key	= targetName + KEY_SEP + targetType;
			cachedValue	= cache.get(key);
		}

		return cachedValue;
	}

	static void storeTargetMenu(String targetName, String targetType, EMMenu targetMenu)
	{
		Map<String, CachedValue> cache	= getCache(true);

		String cacheKey			= targetName + KEY_SEP + targetType;

		CachedValue cachedValue	= new CachedValue(cacheKey, targetMenu);

		cachedValue.setAccessTime(System.currentTimeMillis());

		int cacheSize	= cache.size();

		// Below the limit, a put on an existing key just replaces its value.
		if (cacheSize < MAX_CACHE_SIZE)
		{
			cache.put(cacheKey, cachedValue);
		}
		else
		{
			//When the cache is full evict the least recently accessed entry to prevent
			//increasing it beyond MAX_CACHE_SIZE
			Collection<CachedValue> values	= cache.values();
			// With ten entries stamped 100 through 1000, the one stamped 100 is removed and the
			// new entry is put, so the size stays at 10.
			CachedValue oldestValue			= Collections.min(values);   //works because CachedValue implements Comparable
			String oldestValueKey			= oldestValue.getCacheKey();
			cache.remove(oldestValueKey);
			cache.put(cacheKey, cachedValue);
		}
	}

	private static Map<String, CachedValue> getCache(boolean create)
	{
		HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
		return getCache(request, create);
	}


	private static Map<String, CachedValue> getCache(HttpServletRequest request, boolean create)
	{
		// getSession() creates a session when none exists, so even a peek can start one. With
		// create false, the map is left absent and null is returned.
		HttpSession session			= request.getSession();
		Map<String, CachedValue> cache	= (Map<String, CachedValue>) session.getAttribute(TARGET_MENU_CACHE_KEY);

		//Use concurrentHashMap so that it is thread safe
		if (cache == null && create)
		{
			// ConcurrentHashMap rejects null keys and values, but here the key is always a
			// concatenated string and the value a new CachedValue.
			cache	= new ConcurrentHashMap<String, CachedValue>();
			session.setAttribute(TARGET_MENU_CACHE_KEY, cache);
		}

		return cache;
	}

	private static class CachedValue implements Comparable
	{
		private String cacheKey;
		private EMMenu menu;
		private long accessTime;

		private CachedValue(String cacheKey, EMMenu menu)
		{
			this.cacheKey 	= cacheKey;
			this.menu		= menu;
		}

		private String getCacheKey()
		{
			return this.cacheKey;
		}

		private EMMenu getMenu()
		{
			return this.menu;
		}

		private void setAccessTime(long accessTime)
		{
			this.accessTime	= accessTime;
		}

		@Override
		public int compareTo(Object o)
		{
			CachedValue cachedValue	= (CachedValue) o;

			// Orders entries by access time ascending, so Collections.min picks the least recently
			// read or stored entry.
			if (this.accessTime < cachedValue.accessTime)
			{
				return -1;
			}
			else if (this.accessTime > cachedValue.accessTime)
			{
				return 1;
			}

			return 0;
		}
	}
}
