package oracle.sysman.emdrep.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map of at most getSize() entries. Reading or writing an entry makes it the most recently
 * used; putting a new key into a full cache evicts the least recently used entry. The listener,
 * if any, is told of every entry that leaves the cache.
 */
public class LRUCache
{
  private final int m_size;

  private final LinkedHashMap<Object, Object> m_map;

  private LRUCacheEventListener m_listener = null;

  public LRUCache(int size)
  {
    m_size = size;
    m_map = new LinkedHashMap<Object, Object>(16, 0.75f, true);
  }

  public synchronized void setEventListener(LRUCacheEventListener listener)
  {
    m_listener = listener;
  }

  public synchronized Object get(Object key)
  {
    return m_map.get(key);
  }

  public synchronized Object put(Object key, Object value)
  {
    Object old = m_map.put(key, value);
    if (old == null && m_map.size() > m_size)
    {
      Iterator<Map.Entry<Object, Object>> it = m_map.entrySet().iterator();
      Map.Entry<Object, Object> eldest = it.next();
      it.remove();
      removed(eldest.getKey(), eldest.getValue());
    }
    return old;
  }

  public synchronized Object remove(Object key)
  {
    boolean present = m_map.containsKey(key);
    Object value = m_map.remove(key);
    if (present)
      removed(key, value);
    return value;
  }

  public synchronized void clear()
  {
    Map<Object, Object> copy = new LinkedHashMap<Object, Object>(m_map);
    m_map.clear();
    for (Map.Entry<Object, Object> e : copy.entrySet())
      removed(e.getKey(), e.getValue());
  }

  /**
   * A copy of the keys, which leaves the use order as it is.
   */
  public synchronized Set keySet()
  {
    return new HashSet<Object>(m_map.keySet());
  }

  /** The number of entries held. */
  public synchronized int getCount()
  {
    return m_map.size();
  }

  /** The number of entries the cache may hold. */
  public int getSize()
  {
    return m_size;
  }

  private void removed(Object key, Object value)
  {
    if (m_listener != null)
      m_listener.objectRemoved(key, value);
  }
}
