package oracle.sysman.emSDK.svc.cache;

import java.util.Dictionary;
import java.util.EventObject;

import javax.servlet.http.HttpSession;

/**
 * Event handed to a CacheBindingListener value when it is added to or removed from an ObjectCache;
 * the source is the ObjectCache itself, not the cached value.
 */
public class CacheBindingEvent extends EventObject
{
	private String m_name = null;
	private HttpSession m_sess = null;
	private Dictionary m_prop = null;
	private boolean m_isReplacementEvent = false;

	public CacheBindingEvent(Object  value, String name)
	{
		super(value);
		m_name = name;
	}

	/**
	 * Returns the key associated with the cache entry.
	 *
	 * @return The cache entry key.
	 */
	public String getName()
	{ return m_name; }

	/**
	 * Package-private so only the cache sets it; it is null when the cache was never bound to a
	 * session, as with the global cache.
	 */
	void setSession(HttpSession sess)
	{ m_sess = sess; }

	public HttpSession getSession()
	{ return m_sess; }

	/**
	 * Returns cache properties.  This can be used by an implementation of
	 * CacheBindingListener to store information specific to the entry.
	 *
	 * @return A dictionary holding cache properties.
	 */	
	public Dictionary getCacheProperties()
	{ return m_prop; }

	/**
	 * No caller in this package sets the properties, so getCacheProperties returns null unless
	 * something else in the package sets them.
	 */
	void setCacheProperties(Dictionary properties)
	{ m_prop = properties; }

	public boolean isReplacementEvent()
	{ return m_isReplacementEvent; }

	/**
	 * ObjectCache passes an isReplacement flag on removal but never sets it here, so listeners
	 * always see false.
	 */
	public void setReplacementEvent(boolean isReplacementEvent)
	{ m_isReplacementEvent = isReplacementEvent; }
}
