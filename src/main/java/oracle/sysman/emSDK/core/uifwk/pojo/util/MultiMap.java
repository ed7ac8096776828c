package oracle.sysman.emSDK.core.uifwk.pojo.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map that keeps every value put under a key, in the order they were put; keys keep the order
 * of their first value.
 */
public class MultiMap<K, V>
{
  private final Map<K, List<V>> m_map = new LinkedHashMap<K, List<V>>();

  /** Adds the value to those of the key. */
  public void put(K key, V value)
  {
    List<V> values = m_map.get(key);
    if (values == null)
    {
      values = new ArrayList<V>();
      m_map.put(key, values);
    }
    values.add(value);
  }

  /** The values of the key, none when it has none; the collection can't be changed. */
  public Collection<V> get(K key)
  {
    List<V> values = m_map.get(key);
    return (values == null) ? Collections.<V>emptyList() : Collections.unmodifiableList(values);
  }

  /** The keys that have values. */
  public Set<K> keySet()
  {
    return Collections.unmodifiableSet(m_map.keySet());
  }
}
