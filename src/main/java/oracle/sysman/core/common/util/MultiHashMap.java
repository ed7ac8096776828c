package oracle.sysman.core.common.util;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A map that holds a set of values under each key: a value put under a key joins those already
 * there. Safe for use by several threads.
 */
public class MultiHashMap
{
  private final Map<Object, Set<Object>> m_map = new HashMap<Object, Set<Object>>();

  /** Adds the value to the set of the key. */
  public synchronized void put(Object key, Object value)
  {
    Set<Object> values = m_map.get(key);
    if (values == null)
    {
      values = new LinkedHashSet<Object>();
      m_map.put(key, values);
    }
    values.add(value);
  }

  /** The values of the key, as a set; null when the key has none. */
  public synchronized Set get(Object key)
  {
    Set<Object> values = m_map.get(key);
    return values == null ? null : new LinkedHashSet<Object>(values);
  }

  /** Removes the value from the set of the key; the key goes once its set is empty. */
  public synchronized void remove(Object key, Object value)
  {
    Set<Object> values = m_map.get(key);
    if (values != null)
    {
      values.remove(value);
      if (values.isEmpty())
        m_map.remove(key);
    }
  }

  public synchronized void clear()
  {
    m_map.clear();
  }
}
