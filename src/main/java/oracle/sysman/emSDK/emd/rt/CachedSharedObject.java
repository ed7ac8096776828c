package oracle.sysman.emSDK.emd.rt;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * An object of the factory that sessions share, with a reference for each session that uses it,
 * kept in that session's cache for the object's timeout (milliseconds) after its last use. When
 * the last reference leaves its cache, the factory lets the object go.
 */
class CachedSharedObject
{
  private static int s_count = 0;

  private final Object m_key;
  private Object m_sharedObject;
  private final MetricCollectorTargetFactory m_factory;
  private final long m_timeout;
  private final String m_cachedName;
  private final List<CachedObjectReference> m_references = new ArrayList<CachedObjectReference>();

  CachedSharedObject(Object key, Object sharedObject, MetricCollectorTargetFactory factory, long timeout)
  {
    m_key = key;
    m_sharedObject = sharedObject;
    m_factory = factory;
    m_timeout = timeout;
    synchronized (CachedSharedObject.class)
    {
      m_cachedName = CachedSharedObject.class.getName() + "#" + (s_count++);
    }
  }

  Object getKey()
  {
    return m_key;
  }

  Object getSharedObject()
  {
    return m_sharedObject;
  }

  void setSharedObject(Object sharedObject)
  {
    m_sharedObject = sharedObject;
  }

  MetricCollectorTargetFactory getFactory()
  {
    return m_factory;
  }

  /** Records the session's use: a new reference, or a new access of the one it has. */
  synchronized void setSessionReference(HttpSession session)
  {
    for (CachedObjectReference ref : m_references)
    {
      if (ref.getSession() == session)
      {
        m_factory.getCacheManager().getCachedObject(session, ref.getCachedName());
        return;
      }
    }
    m_references.add(new CachedObjectReference(session, this, m_cachedName, m_timeout));
  }

  /** Drops the reference of a session that no longer uses the object. */
  synchronized void removeSessionReference(CachedObjectReference ref)
  {
    if (m_references.remove(ref) && m_references.isEmpty())
      m_factory.setObjectUnreferenced(this);
  }
}
