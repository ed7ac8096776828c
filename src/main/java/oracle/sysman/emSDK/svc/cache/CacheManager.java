package oracle.sysman.emSDK.svc.cache;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;

import org.apache.log4j.Category;

/**
 * A variety of methods are provided to cache an object that is bound to a server object. It is bound to a
 * HttpSession and included extra properties which control how long the object can be kept in the cache.
 * Also, in order to store a singleton object that can be used accross different HttpSessions, methods
 * that cache an object without any association to a HttpSession is provided.
 * <p>
 * It is also registered as an HttpSessionListener so that each new session gets its own object cache.
 * The cached objects of a session are cleared when that object cache is unbound from the session.
 */
public class CacheManager
	implements Service, HttpSessionListener
{
	private final static Category m_log = Category.getInstance(CacheManager.class);
	private ObjectCache m_globalCache;		// cache objects for a global access
	private Hashtable m_sessTable = new Hashtable();
	private Checker m_mgrRunnable;
	private Thread m_mgrThread;
	/**
	 * Used both as the checker's sleep period and as the default lifetime for the two- and
	 * three-argument setCachedObject overloads.
	 */
	private final static long CHECKING_INTERVAL = 60000; // 1 minute

	public final static String SERVICE_NAME = "oracle.sysman.emSDK.svc.cache.CacheManager";

	/** The cache is valid for the time period specified by the user when setting the cached object. */
	public final static int VALID_POLICY_MAX_INACTIVE_TIME = 0;

	/**
	 * The cache is valid for the time period specified by the user when setting the cached object
	 * from the time when the object is created.
	 */
	public final static int VALID_POLICY_CREATION_TIME = 1;

	/**
	 * Constructs this service.
	 */
	public CacheManager()
	{
		m_globalCache = new ObjectCache();
	}

	/**
	 * Calls to this method do nothing.
	 *
	 * @param context The servlet context found.
	 */
	public void init(ServletContext context)
		throws Exception
	{}

	/** Stops the checker thread and clears the object caches of all known sessions. */
	public void destroy()
	{
		// Stops the checker first so it is not cleaning caches while they are cleared below; the
		// thread exits after its current pass.
		if ( m_mgrRunnable != null) {
			m_mgrRunnable.requestStop();
			m_mgrRunnable = null;
			m_mgrThread = null;
		}

		Enumeration theEnum;
		Object key;
		HttpSession sess;
		ObjectCache cache;

		for (theEnum = m_sessTable.keys(); theEnum.hasMoreElements();) {
			key = theEnum.nextElement();
			// Each cache is cleared but left bound to its session, so the sessions stay usable
			// with empty caches.
			sess = (HttpSession)m_sessTable.get(key);
			cache = null;
			try {
				// A session that has already been invalidated throws IllegalStateException; it is
				// skipped.
				cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
            }
            catch (IllegalStateException e) {
            }
			if ( cache == null) {
				continue;
			}
			cache.clear();
		}
		m_sessTable.clear();
	}

	/**
	 * Returns the cached object by the specified name bound to a given session. Calling this method
	 * updates the last access time of the cached object. Null is returned if the name and session is
	 * not valid.
	 *
	 * @param sess The session to which the cached object is bound.
	 * @param name The name specified when the object is cached.
	 * @return The cached object with a given name and the session or null if not found.
	 * @exception IllegalArgumentException Thrown if either argument is null.
	 */
	public Object getCachedObject(HttpSession sess, String name)
	{
		Object value = null;
		if ( sess == null)
			throw new IllegalArgumentException("sess = null");

		if ( name == null)
			throw new IllegalArgumentException("name = null");

		// Without a cache attribute, null is returned rather than creating a cache; only the
		// setters recreate it.
		ObjectCache cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
		if ( cache != null)
			value = cache.getObject(name);

		return value;
	}

	/**
	 * Caches an object by a specified name and binds it to a given session. By default, the cached object
	 * cannot reside in the cache if it has not been accessed for more than one minute.
	 *
	 * @param sess   The session to which the object is to be bound.
	 * @param name   The name associated with the cached object.
	 * @param object The object must either be serializable or implement {@link CacheBindingListener}.
	 * @exception IllegalArgumentException Thrown if either of the first three arguments is null.
	 */
	public void setCachedObject(HttpSession sess, String name, Object object)
	{ setCachedObject(sess, name, object, CHECKING_INTERVAL); }

	/**
	 * Caches an object by a specified name and binds it to a given session. By design, the cached object
	 * whill not reside in the cache beyond maxAllowedTime milliseconds if the object is not removed from
	 * the cache explicitly. If the cached object has not been accessed for the specified maxAllowedTime
	 * milliseconds, then it will not be kept in the cache.
	 *
	 * @param sess   The session to which the object is to be bound.
	 * @param name   The name associated with the cashed object.
	 * @param object The object must either be serializable or implement {@link CacheBindingListener}.
	 * @param maxAllowedTime The cache validation period (in milliseconds).
	 * @exception IllegalArgumentException Thrown if either of the first three arguments is null.
	 */
	public void setCachedObject(HttpSession sess, String name, Object object, long maxAllowedTime)
	{ setCachedObject(sess, (Object)name, object, maxAllowedTime, VALID_POLICY_MAX_INACTIVE_TIME); }

	/**
	 * Caches an object by a specified name and binds it to a given session. By design, the cached object
	 * whill not reside in the cache beyond maxAllowedTime milliseconds if the object is not removed from
	 * the cache explicitly. If the cached object has not been accessed for the specified maxAllowedTime
	 * milliseconds, then it will not be kept in the cache.
	 *
	 * @param  sess          The session to which the object is to be bound.
	 * @param  name          The name associated with the cashed object.
	 * @param  object        The object must either be serializable or implement {@link CacheBindingListener}.
	 * @param  maxAllowedTime The cache validation period (in milliseconds).
	 * @param  validPolicy   {@link  VALID_POLICY_MAX_INACTIVE_TIME VALID_POLICY_MAX_INACTIVE_TIME}
	 * 	                     or {@link  VALID_POLICY_CREATION_TIME VALID_POLICY_CREATION_TIME}.
	 * @exception IllegalArgumentException Thrown if either of the first three arguments is null.
	 */
	public void setCachedObject(HttpSession sess,
								String name,
	                            Object object,
	                            long maxAllowedTime,
	                            int validPolicy)
	{
		if ( sess == null)
			throw new IllegalArgumentException("sess = null");

		if ( name == null)
			throw new IllegalArgumentException("name = null");

		if ( object == null)
			throw new IllegalArgumentException("value = null");

		String sessID = sess.getId();
		if ( m_log.isDebugEnabled())
			m_log.debug("CacheManager.setCachedObject: session_id=" + sessID + ", name=" + name + ",objectClass=" + object.getClass().getName() + ",time=" + maxAllowedTime);
		// Double-checked so the common case, a session already tracked, takes no lock; Hashtable
		// reads are themselves synchronized.
		if ( m_sessTable.get(sessID) == null)
			synchronized (m_sessTable) {
				if ( m_sessTable.get(sessID) == null)
					m_sessTable.put(sessID, sess);
			}

		// The cache attribute is normally put there by sessionCreated, but may be missing if it
		// was removed from the session.
		ObjectCache cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
		if ( cache == null) {
			// This will happen if by any chance the ObjectCache was removed from the session by the user
			m_log.error("CacheManager.setCachedObject: ObjectCache null. Must have been mistakenly removed. Recreate it. session_id=" + sessID);
			cache = new ObjectCache();
			sess.setAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME, cache);
		}
		// ObjectCache raises times under one minute to one minute, so maxAllowedTime 0 still keeps
		// the entry for 60000 ms.
		cache.setObject(name, object, maxAllowedTime, validPolicy);
		// The checker thread is started lazily by the first set call, under the m_sessTable lock,
		// and runs as a daemon so it never blocks JVM exit.
		if ( m_mgrRunnable == null) {
			synchronized (m_sessTable) {
				if ( m_mgrRunnable == null) {
					m_mgrRunnable = new Checker();
					m_mgrThread = new Thread(m_mgrRunnable);
					m_mgrThread.setDaemon(true);
					m_mgrThread.setName("CacheManager");
					m_mgrThread.start();
				}
			}
		}

	}

	/**
	 * Resets the cached object by a specified name. The object is to be reclaimed by the garbage
	 * collectory as soon as no outside references exist.
	 *
	 * @param sess The session to which the object is bound.
	 * @param name The name associated with the cached object.
	 */
	public void resetCachedObject(HttpSession sess, String name)
	{
		if ( m_log.isDebugEnabled())
			m_log.debug("CacheManager.resetCachedObject: session_id=" + sess.getId() + ", name=" + name);
		ObjectCache cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
		if ( cache != null)
			cache.setObject(name, null, 0, VALID_POLICY_MAX_INACTIVE_TIME);
	}

	/**
	 * Removes the global cached object by a specified name.
	 *
	 * @param name The name associated with the cached object.
	 * @exception IllegalArgumentException Thrown if the input argument is null.
	 */
	public void removeCachedObject(String name)
	{
		if ( name == null)
			throw new IllegalArgumentException("name = null");

		synchronized (m_globalCache) {
			m_globalCache.removeObject(name);
		}
	}

	/**
	 * Removes the cached object by a specified name using session info.
	 *
	 * @param sess The session to which the object is bound.
	 * @param name The name associated with the cached object.
	 */
	public void removeCachedObject(HttpSession sess, String name)
	{
		if ( m_log.isDebugEnabled())
			m_log.debug("CacheManager.removeCachedObject: session_id=" + sess.getId() + ", name=" + name);
		ObjectCache cache = null;
		try {
            cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
        }
        catch (IllegalStateException e) {
        	// Invalidated sessions throw here; the call then does nothing instead of failing.
        	m_log.debug("CacheManager.removeCachedObject: session is already invalid.");
        }
		if ( cache != null)
			cache.removeObject(name);
	}

	/**
	 * Gets a global cached object by name. Null is returned if the name is not valid.
	 *
	 * @param name The name associated with the cached object.
	 * @return The cached object with the name specified.
	 * @exception IllegalArgumentException Thrown if the input argument is null.
	 */
	public Object getCachedObject(String name)
	{
		Object value = null;
		if ( name == null)
			throw new IllegalArgumentException("name = null");

		synchronized (m_globalCache) {
			value = m_globalCache.getObject(name);
		}
		return value;
	}

    
    /**
     * Returns the cached object associated with the key in the cache entries for the object cache bound to the specified session. <p> The key can be any <code>Object</code> that is immutable and has 
     * implemented the <code>Object#hashCode</code> and <code>Object#equals</code> methods.
     * 
     * @param  sess   The session to which the object is bound.
     * @param  key    The key that is associated with the cached object.
     * @return        The cached object with the key specified.
     */
    public Object getCachedObject(HttpSession sess, Object key)
    {
        return getCachedObject(sess, key, true);
    }
    

	/**
	 * Returns the cached object associated with the key in the cache entries for the object cache bound to the specified session. <p> The key can be any <code>Object</code> that is immutable and has 
     * implemented the <code>Object#hashCode</code> and <code>Object#equals</code> methods. <p> If <strong><code>updateLastAccessTime == true</code></strong>,
     * the last access time of the cached object is updated to the current system time in milliseconds (By calling {@link System#currentTimeMillis()}).
     * <p>
     * If <strong><code>updateLastAccessTime == false</code></strong>,
     * the last access time of the cached object is not changed.
     * 
     * 
	 * @param sess The session to which the object is bound.
     * @param key The key which associated with the cached object.
     * @param updateLastAccessTime whether update the life cycle of a cache entry. 
	 * @return The cached object with the key specified.
     * @see oracle.sysman.emSDK.svc.cache.CacheBindingListener
     * @see oracle.sysman.emSDK.svc.cache.CacheManager#updateMaxAllowedTimeForCachedObject(HttpSession, Object, long)
	 */
	public Object getCachedObject(HttpSession sess, Object key, boolean updateLastAccessTime)
	{
		Object value = null;
		if ( sess == null)
			throw new IllegalArgumentException("sess = null");

		if ( key == null)
			throw new IllegalArgumentException("key = null");

		ObjectCache cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
		if ( cache != null)
			value = cache.getObject(key, updateLastAccessTime);

		return value;
	}
    
    /**
     * To update the "maximum inactive time" of a specified cached object to a new one. 
     * <p>
     * By default, the maximum inactive time of a cached object is 
     * set to one minute (<strong> {@link ObjectCache#DEFAULT_INACTIVE_TIME}</strong>). 
     * User can change the default setting by calling this method.
     * <p>
     * Please note: If your code calls this method to remove the 
     * life constraints from a cached object so that the object 
     * can survive the whole server instance life cycle or 
     * the whole client session life cycle, the cached object will not be purged within the lifetime of 
     * the server instance or the client session. In this situation,
     * your application can call {@link #removeCachedObject(HttpSession, Object)} method to remove the object from the cache manually.  Or 
     * you will have the risk of effecting the performance of your application and even run out of memory.
     * 
     * @param sess The session to which the object is bound.
     * @param key The key which associated with the cached object.
     * @param newMaxAllowedTime the new maximum allowed time for the specified cache entry.
     * 
     * @see oracle.sysman.emSDK.svc.cache.CacheBindingListener
     * @see oracle.sysman.emSDK.svc.cache.CacheManager#getCachedObject(HttpSession, Object, boolean)
     * 
     */
    public void updateMaxAllowedTimeForCachedObject(HttpSession sess, Object key, long newMaxAllowedTime) {
   
        Object value = null;
        if ( sess == null)
            throw new IllegalArgumentException("sess = null");

        if ( key == null)
            throw new IllegalArgumentException("key = null");

        ObjectCache cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
        if ( cache != null)
            cache.updateMaxAllowedTimeForObject(key, newMaxAllowedTime);
    }

	/**
	 * Caches an object by a specified key and binds it to a given session. If the cached object has not
	 * been accessed for the specified maxInactiveTime milliseconds, then it will not be kept in the cache.
	 *
	 * @param sess   The session to which the object is to be bound.
	 * @param key    The key associated with the cached object.
	 * @param object The object must either be serializable or implement {@link CacheBindingListener}.
	 * @param maxInactiveTime The cache validation period (in milliseconds).
	 * @exception IllegalArgumentException Thrown if either of the first three arguments is null.
	 */
	public void setCachedObject(HttpSession sess, Object key, Object object, long maxInactiveTime)
	{ setCachedObject(sess, key, object, maxInactiveTime, VALID_POLICY_MAX_INACTIVE_TIME); }

	/**
	 * Caches an object by a specified key and binds it to a given session. By design, the cached object
	 * will not reside in the cache beyond maxAllowedTime milliseconds if the object is not removed from
	 * the cache explicitly.
	 *
	 * @param  sess          The session to which the object is to be bound.
	 * @param  key           The key associated with the cached object.
	 * @param  object        The object must either be serializable or implement {@link CacheBindingListener}.
	 * @param  maxAllowedTime The cache validation period (in milliseconds).
	 * @param  validPolicy   {@link  VALID_POLICY_MAX_INACTIVE_TIME VALID_POLICY_MAX_INACTIVE_TIME}
	 * 	                     or {@link  VALID_POLICY_CREATION_TIME VALID_POLICY_CREATION_TIME}.
	 * @exception IllegalArgumentException Thrown if either of the first three arguments is null.
	 */
	public void setCachedObject(HttpSession sess,
								Object key,
	                            Object object,
	                            long maxAllowedTime,
	                            int validPolicy)
	{
		if ( sess == null)
			throw new IllegalArgumentException("sess = null");

		if ( key == null)
			throw new IllegalArgumentException("key = null");

		if ( object == null)
			throw new IllegalArgumentException("value = null");

		String sessID = sess.getId();
		if ( m_log.isDebugEnabled())
			m_log.debug("CacheManager.setCachedObject: session_id=" + sessID + ", key=" + key + ",objectClass=" + object.getClass().getName() + ",time=" + maxAllowedTime);
		if ( m_sessTable.get(sessID) == null)
			synchronized (m_sessTable) {
				if ( m_sessTable.get(sessID) == null)
					m_sessTable.put(sessID, sess);
			}

		ObjectCache cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
		if ( cache == null) {
			// This will happen if by any chance the ObjectCache was removed from the session by the user
			m_log.error("CacheManager.setCachedObject: ObjectCache null. Must have been mistakenly removed. Recreate it. session_id=" + sessID);
			cache = new ObjectCache();
			sess.setAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME, cache);
		}
		cache.setObject(key, object, maxAllowedTime, validPolicy);
		if ( m_mgrRunnable == null) {
			synchronized (m_sessTable) {
				if ( m_mgrRunnable == null) {
					m_mgrRunnable = new Checker();
					m_mgrThread = new Thread(m_mgrRunnable);
					m_mgrThread.setDaemon(true);
					m_mgrThread.setName("CacheManager");
					m_mgrThread.start();
				}
			}
		}
	}
    
	/**
	 * Caches an object by a specified name in the global cache. By default, the cached object
	 * cannot reside in the cache if it has not been accessed for more than one minute.
	 *
	 * @param name   The name associated with the cached object.
	 * @param object The object must either be serializable or implement {@link CacheBindingListener}.
	 * @exception IllegalArgumentException Thrown if either argument is null.
	 */
	public void setCachedObject(String name, Object object)
	{ setCachedObject(name, object, CHECKING_INTERVAL); }

	/**
	 * Caches an object by a specified name. By design, the cached object
	 * whill not reside in the cache beyond maxAllowedTime milliseconds if the object is not removed from
	 * the cache explicitly. If the cached object has not been accessed for the specified maxAllowedTime
	 * milliseconds, then it will not be kept in the cache.
	 *
	 * @param name   The name associated with the cashed object.
	 * @param object The object must either be serializable or implement {@link CacheBindingListener}.
	 * @param maxAllowedTime The cache validation period (in milliseconds).
	 * @exception IllegalArgumentException Thrown if either of the first two arguments is null.
	 */
	public void setCachedObject(String name, Object object, long maxAllowedTime)
	{ setCachedObject(name, object, maxAllowedTime, VALID_POLICY_MAX_INACTIVE_TIME); }

	/**
	 * Removes the cached object by a specified key using session info.
	 *
	 * @param sess The session to which the object is bound.
	 * @param key The key associated with the cached object.
	 */
	public void removeCachedObject(HttpSession sess, Object key)
	{
		if ( m_log.isDebugEnabled())
			m_log.debug("CacheManager.removeCachedObject: session_id=" + sess.getId() + ", key=" + key);
		ObjectCache cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
		if ( cache != null)
			cache.removeObject(key);
	}
    
	/**
	 * Caches an object by a specified name. By design, the cached object
	 * whill not reside in the cache beyond maxAllowedTime milliseconds if the object is not removed from
	 * the cache explicitly. If the cached object has not been accessed for the specified maxAllowedTime
	 * milliseconds, then it will not be kept in the cache.
	 *
	 * @param  name          The name associated with the cashed object.
	 * @param  object        The object must either be serializable or implement {@link CacheBindingListener}.
	 * @param  maxAllowedTime The cache validation period (in milliseconds).
	 * @param  validPolicy   {@link  VALID_POLICY_MAX_INACTIVE_TIME VALID_POLICY_MAX_INACTIVE_TIME}
	 * 	                     or {@link  VALID_POLICY_CREATION_TIME VALID_POLICY_CREATION_TIME}.
	 * @exception IllegalArgumentException Thrown if either of the first two arguments is null.
	 */
	public void setCachedObject(String name,
								Object object,
	                            long maxAllowedTime,
	                            int validPolicy)
	{
		if ( name == null)
			throw new IllegalArgumentException("name = null");

		if ( object == null)
			throw new IllegalArgumentException("value = null");

		if ( m_log.isDebugEnabled())
			m_log.debug("CacheManager.setCachedObject: global cache, name=" + name + ",objectClass=" + object.getClass().getName() + ",time=" + maxAllowedTime);

		synchronized (m_globalCache) {
			m_globalCache.setObject(name, object, maxAllowedTime, validPolicy);
		}

		// Unlike the session overloads there is no unlocked pre-check, so every global set takes
		// the m_sessTable lock.
		synchronized (m_sessTable) {
			if ( m_mgrRunnable == null) {
				m_mgrRunnable = new Checker();
				m_mgrThread = new Thread(m_mgrRunnable);
				m_mgrThread.setDaemon(true);
				m_mgrThread.setName("CacheManager");
				m_mgrThread.start();
			}
		}
	}

	/**
	 * Gets the object's creation time by a specified name.
	 *
	 * @param name The cash's key.
	 * @return The object's creation time by a specified name. If there is not such a cache, -1 is returned.
	 */
	public long getObjectCreationTime(String name)
	{ return m_globalCache.getObjectCreationTime(name); }

	/**
	 * Gets the object's last access time by a specified name.
	 *
	 * @param name The cache's key.
	 * @return The object's last access time by a specified name. If there is not such a cache, -1 is returned.
	 */
	public long getObjectLastAccessTime(String name)
	{ return m_globalCache.getObjectLastAccessTime(name); }

	/**
	 * Gets the object's creation time by a specified name using session info.
	 *
	 * @param sess The session to which the object is bound.
	 * @param name The name associated with the cached object.
	 * @return The object's creation time by a specified name and session. If there is not such a cache, -1 is returned.
	 */
	public long getObjectCreationTime(HttpSession sess,
									  String name)
	{
		long time = -1;
		ObjectCache cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
		if ( cache != null)
			time = cache.getObjectCreationTime(name);

		return time;
	}

	/**
	 * Gets the object's last access time by a specified name using session info.
	 *
	 * @param  sess The session to which the object is bound.
	 * @param  name The name associated with the cached object.
	 * @return The object's last access time by a specified name. If there is not such a cache, -1 is returned.
	 */
	public long getObjectLastAccessTime(HttpSession sess,
										String name)
	{
		long time = -1;
		ObjectCache cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
		if ( cache != null)
			time = cache.getObjectLastAccessTime(name);

		return time;
	}

	/**
	 * Background cleaner: about once a minute it purges expired entries from every tracked session
	 * cache and from the global cache, and drops sessions whose cache is gone or empty.
	 */
	private class Checker
	    implements Runnable, TaskCallback
	{
		/**
		 * Timeout handed to HealthMonitor; if ping is not called within it, pingPastDue restarts
		 * the manager.
		 */
		private int m_cacheManagerTimeout = 300;
		private TaskRegistration m_taskRegistry = null;

private volatile boolean working = true;
private Object m_stopLock = new Object();

		public void run()
		{
			m_taskRegistry = HealthMonitor.registerTask(m_cacheManagerTimeout, true, this);
			ActivityManager.setActivity("CacheManager", new String[]
			                            {"Checker"});

while (working) {
			ActivityManager.onActivityStart();
			boolean activityEnded = false;

			// Pinged once per pass; a pass plus the CHECKING_INTERVAL wait must stay within
			// m_cacheManagerTimeout.
			m_taskRegistry.ping();

			try {
				long time = System.currentTimeMillis();
				Enumeration theEnum = m_sessTable.keys();
				Object key;
				HttpSession sess;
				ObjectCache cache;
				while (theEnum.hasMoreElements()) {
					key = theEnum.nextElement();
					// sess can be null if destroy cleared the table during this pass; the
					// NullPointerException below covers that.
					sess = (HttpSession)m_sessTable.get(key);
					cache = null;

					try {
						cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
					}
					catch (IllegalStateException e) // the session has been invalidated
					{
					}
					catch (NullPointerException e) {
					}

					if ( cache == null) {
						// Removing while enumerating a Hashtable is allowed with the legacy
						// Enumeration; the session is re-added by the next setCachedObject.
						m_sessTable.remove(key);
						continue;
					}
					cache.cleanCache();
					// A session left empty stops being checked until a new object is cached for
					// it.
					if ( cache.isEmpty())
						m_sessTable.remove(key);
				}
				// Not under the m_globalCache lock, so it can run while a global get or set is in
				// progress.
				m_globalCache.cleanCache();

				time = System.currentTimeMillis() - time;

				ActivityManager.onActivityEnd();
				activityEnded = true;

synchronized (m_stopLock) {
// Rechecks working under m_stopLock so a requestStop that happens just before the wait is not
// missed; otherwise the thread would sleep a full interval.
if (working) {
try
{
  m_stopLock.wait(CHECKING_INTERVAL);
}
catch (InterruptedException e)
{
}
}
}

			}
			catch (OutOfMemoryError e) {
				m_log.error(e, e);
				// Out-of-memory is handed to HealthMonitor for a restart; any other Throwable is
				// logged and the loop keeps running.
				HealthMonitor.restartOnOutOfMemory("CacheManager");
			}
			catch (Throwable e) {
					m_log.error("Exception message: " + e.getMessage(), e);
			}
			finally {
				// Makes every onActivityStart have a matching onActivityEnd even when the pass
				// throws.
				if ( !activityEnded)
					ActivityManager.onActivityEnd();
			}
}
// working has now become false, so clean up before we exit
if (m_taskRegistry != null)
{
  HealthMonitor.deregisterTask(m_taskRegistry);
  m_taskRegistry = null;
}

		}

private void requestStop()
{
synchronized (m_stopLock)
{
// Set under the same lock the checker waits on, so notify wakes it at once instead of after the
// full minute.
working = false;
m_stopLock.notify();
}
}

		public int pingPastDue()
		{
			String errMsg = "CacheManager thread timed out.";
			// Called by HealthMonitor when the checker misses its ping deadline.
			HealthMonitor.restart("CacheManager", errMsg);
			return 0;
		}
	}

	/**
	 * Creates the object cache of a session when the session is created.
	 *
	 * @param se The HttpSessionEvent.
	 */
	public void sessionCreated(HttpSessionEvent se)
	{
		// Every new session gets an empty cache; binding it calls ObjectCache.valueBound, which
		// records the session for listener events.
		HttpSession session = se.getSession();		
		ObjectCache cache = new ObjectCache();
		session.setAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME, cache);		
	}
		
	/**
	 * Session notification when the session is destroyed.
	 *
	 * @param se The HttpSessionEvent.
	 */
	public void sessionDestroyed(HttpSessionEvent se)
	{
		// The stale m_sessTable entry is removed later by the checker thread
		HttpSession session = se.getSession();		
	}
}
