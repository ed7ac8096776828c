/*
 * Holds cached values in a Hashtable keyed by name or by any key object, each wrapped in a
 * CacheEntry that records creation time, last access time, allowed lifetime and validity policy.
 * CacheManager stores one instance per HttpSession as a session attribute and keeps one more as
 * its global cache. Its checker thread calls cleanCache to drop entries whose isValid check fails.
 * Values that implement CacheBindingListener are told of each addition and removal through a
 * CacheBindingEvent carrying the session recorded when this cache was bound. Unbinding from the
 * session clears every entry, with notifications.
 */
package oracle.sysman.emSDK.svc.cache;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Category;

class ObjectCache
    implements HttpSessionBindingListener
{
	public static final long MAX_INACTIVE_TIME = Long.MAX_VALUE;
	public static final long MIN_INACTIVE_TIME = 60000; // 1 minute in milliseconds
	public static final long DEFAULT_INACTIVE_TIME = MIN_INACTIVE_TIME;
	public static final String SESSION_ATTRIBUTE_NAME = "oracle.sysman.emSDK.svc.cache.ObjectCache";
	/**
	 * Logs under the CacheManager category, so output from both classes goes to one logger.
	 */
	private final static Category m_log = Category.getInstance(CacheManager.class);
	private Hashtable<Object, CacheEntry> m_objects;
	/**
	 * Latest set or access time across all entries; clear resets it to 0.
	 */
	private long lastAccessTime;
	/**
	 * Set only in valueBound, so a cache that is never bound to a session, such as the global
	 * cache, sends events with a null session.
	 */
	private HttpSession m_sess = null;
	private String m_sessID = null;

	ObjectCache()
	{
		m_objects = new Hashtable<Object, CacheEntry>();
	}

	public void valueBound(HttpSessionBindingEvent event)
	{
		m_sess = event.getSession();
		m_sessID = m_sess.getId();
		if ( m_log.isDebugEnabled())
			m_log.debug("ObjectCache.valueBound: session_id=" + m_sessID);
	}

	public void valueUnbound(HttpSessionBindingEvent event)
	{
		if ( m_log.isDebugEnabled())
			m_log.debug("ObjectCache.valueUnbound: session_id=" + m_sessID);
		// Clears before dropping the session reference so the removal events still carry the
		// session.
		clear();
		m_sess = null;
		m_sessID = null;
	}

	public Object getObject(String name)
	{
		Object value = null;
		CacheEntry entry = m_objects.get(name);
		if ( entry != null) {
			// Expired entries are removed lazily here and reported as removed, and the caller gets
			// null as if the key were absent.
			if ( !entry.isValid()) { // The cache is invalid...
				m_objects.remove(name);
				notifyRemove(name, entry);
			}
			else { // The entry is valid...
				value = entry.value;
				// Reading through this overload always counts as an access.
				entry.lastAccessTime = System.currentTimeMillis();
				this.lastAccessTime = entry.lastAccessTime;
			}
		}
		return value;
	}

	public void setObject(String name,
						  Object obj,
						  long maxAllowedTime,
						  int validPolicy)
	{
		// Removing first makes a replaced listener value receive cacheRemoved before the new value
		// receives cacheAdded.
		removeObject(name); // in case a cached one with same name exists
		// Lifetimes below one minute are raised to it; for example 5000 becomes 60000.
		if ( maxAllowedTime < MIN_INACTIVE_TIME)
			maxAllowedTime = MIN_INACTIVE_TIME;
		else
			if ( maxAllowedTime > MAX_INACTIVE_TIME)
				maxAllowedTime = MAX_INACTIVE_TIME;

		CacheEntry entry = new CacheEntry();
		entry.value = obj;
		entry.creationTime = System.currentTimeMillis();
		entry.lastAccessTime = entry.creationTime;
		entry.maxAllowedTime = maxAllowedTime;
		entry.validPolicy = validPolicy;

		// The listener is notified before the put, so during cacheAdded the entry cannot yet be
		// read from this cache.
		notifyAdd(name, entry);
		m_objects.put(name, entry);
		this.lastAccessTime = entry.lastAccessTime;
	}

	public void removeObject(String name)
	{
		CacheEntry entry = m_objects.get(name);
		if ( entry != null) {
			m_objects.remove(name);
			notifyRemove(name, entry);
		}
	}

	public long getObjectCreationTime(String name)
	{
		long time = -1;
		CacheEntry entry = m_objects.get(name);
		if ( entry != null)
			time = entry.creationTime;
		return time;
	}

	public long getObjectLastAccessTime(String name)
	{
		long time = -1;
		CacheEntry entry = m_objects.get(name);
		if ( entry != null)
			time = entry.lastAccessTime;

		return time;
	}

	private void notifyAdd(String name, CacheEntry entry)
	{
		// Tell a CacheBindingListener value that it has been added to the cache.
		if ( entry.value instanceof CacheBindingListener) {
			CacheBindingEvent evt = new CacheBindingEvent(this, name);
			evt.setSession(m_sess);
			((CacheBindingListener)entry.value).cacheAdded(evt);
		}
	}

	private void notifyRemove(String name, CacheEntry entry)
	{
		// Tell a CacheBindingListener value that it no longer exists in the cache.
		if ( entry.value instanceof CacheBindingListener) {
			CacheBindingEvent evt = new CacheBindingEvent(this, name);
			evt.setSession(m_sess);
			((CacheBindingListener)entry.value).cacheRemoved(evt);
		}
	}

	public void cleanCache()
	{
		Enumeration theEnum = m_objects.keys();
		Object key;
		CacheEntry entry;
		// Hashtable key enumerations are not fail-fast, so removing entries while walking the keys
		// does not throw.
		while (theEnum.hasMoreElements()) {
			key = theEnum.nextElement();
			entry = m_objects.get(key);
			if ( !entry.isValid()) {
				m_objects.remove(key);
				notifyRemove(key, entry, false);
			}
		}
	}

	public void clear()
	{
		// The table is swapped for an empty one before notifying, so listeners see an empty cache,
		// and anything they add goes into the new table instead of being dropped with the old one.
		Hashtable oldHT = m_objects;
		m_objects = new Hashtable();
		this.lastAccessTime = 0;

		Enumeration theEnum = oldHT.keys();

		Object key;
		CacheEntry entry;
		while (theEnum.hasMoreElements()) {
			key = theEnum.nextElement();
			entry = (CacheEntry)oldHT.get(key);
			if ( entry != null)
				notifyRemove(key, entry, false);
		}
		oldHT.clear();
	}

	public long getLastAccessTime()
	{
		return lastAccessTime;
	}

	public boolean isEmpty()
	{
		return m_objects.isEmpty();
	}

	public int size()
	{
		return m_objects.size();
	}

	/**
	 * Same lookup as getObject(String), but the caller chooses whether reading counts as access;
	 * passing false leaves both the entry's and the cache's last access time unchanged.
	 */
	public Object getObject(Object key, boolean updateLastAccessTime)
	{
		Object value = null;
		CacheEntry entry = m_objects.get(key);
		if ( entry != null) {
			if ( !entry.isValid()) { // The cache is invalid...
				m_objects.remove(key);
				notifyRemove(key, entry, false);
			}
			else { // The entry is valid...
				value = entry.value;
				if(updateLastAccessTime) {
					entry.lastAccessTime = System.currentTimeMillis();
					this.lastAccessTime = entry.lastAccessTime;
				}
			}
		}
		return value;
	}
    
    public void updateMaxAllowedTimeForObject(Object key, long newMaxAllowedTime) {
        CacheEntry entry = m_objects.get(key);
        if ( entry != null) {
            if ( !entry.isValid()) { // The cache is invalid...
                m_objects.remove(key);
                notifyRemove(key, entry, false);
            }
            else { // The entry is valid...
                // The new lifetime is stored as given, without the one-minute floor that setObject
                // applies.
                entry.maxAllowedTime = newMaxAllowedTime;
            }
        }
    }
    
	public void setObject(Object key,
						  Object obj,
						  long maxAllowedTime,
						  int validPolicy)
	{
		// Passes the replacement flag when removing the old entry; the rest matches the name-based
		// setObject.
		removeObject(key, true); // in case a cached one with same name exists
		if ( maxAllowedTime < MIN_INACTIVE_TIME)
			maxAllowedTime = MIN_INACTIVE_TIME;
		else
			if ( maxAllowedTime > MAX_INACTIVE_TIME)
				maxAllowedTime = MAX_INACTIVE_TIME;

		CacheEntry entry = new CacheEntry();
		entry.value = obj;
		entry.creationTime = System.currentTimeMillis();
		entry.lastAccessTime = entry.creationTime;
		entry.maxAllowedTime = maxAllowedTime;
		entry.validPolicy = validPolicy;

		notifyAdd(key, entry);
		m_objects.put(key, entry);
		this.lastAccessTime = entry.lastAccessTime;
	}

	public void removeObject(Object key)
	{
		removeObject(key, false);
	}

	private void removeObject(Object key, boolean isReplacement)
	{
		CacheEntry entry = m_objects.get(key);
		if ( entry != null) {
			m_objects.remove(key);
			notifyRemove(key, entry, isReplacement);
		}
	}

	private void notifyRemove(Object key, CacheEntry entry, boolean isReplacement)
	{
		// Tell a CacheBindingListener value that it no longer exists in the cache.
		if ( entry.value instanceof CacheBindingListener) {
			// Listeners see an object key only as its toString text, so two distinct keys with
			// equal text look alike in events.
			CacheBindingEvent evt = new CacheBindingEvent(this, key.toString());
			evt.setSession(m_sess);
			((CacheBindingListener)entry.value).cacheRemoved(evt);
		}
	}

	private void notifyAdd(Object key, CacheEntry entry)
	{
		// Tell a CacheBindingListener value that it has been added to the cache.
		if ( entry.value instanceof CacheBindingListener) {
			CacheBindingEvent evt = new CacheBindingEvent(this, key.toString());
			evt.setSession(m_sess);
			((CacheBindingListener)entry.value).cacheAdded(evt);
		}
	}

}
