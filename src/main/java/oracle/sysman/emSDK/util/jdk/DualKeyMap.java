package oracle.sysman.emSDK.util.jdk;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A map whose values stand under a pair of keys, such as a target and a usage, and that can be
 * read by either key alone.
 */
public class DualKeyMap<K1, K2, V>
{
  private final Map<K1, Map<K2, V>> m_map = new LinkedHashMap<K1, Map<K2, V>>();

  /** A value with its two keys. */
  public static class ThreeTuple<K1, K2, V>
  {
    private final K1 m_firstKey;
    private final K2 m_secondKey;
    private final V m_value;

    public ThreeTuple(K1 firstKey, K2 secondKey, V value)
    {
      m_firstKey = firstKey;
      m_secondKey = secondKey;
      m_value = value;
    }

    public K1 getFirstKey()
    {
      return m_firstKey;
    }

    public K2 getSecondKey()
    {
      return m_secondKey;
    }

    public V getValue()
    {
      return m_value;
    }

    public String toString()
    {
      return "(" + m_firstKey + ", " + m_secondKey + ", " + m_value + ")";
    }
  }

  /** Puts the value under the keys; returns the value it replaces, or null. */
  public V put(K1 key1, K2 key2, V value)
  {
    Map<K2, V> inner = m_map.get(key1);
    if (inner == null)
    {
      inner = new LinkedHashMap<K2, V>();
      m_map.put(key1, inner);
    }
    return inner.put(key2, value);
  }

  /** Puts each value of the map under key1 and its own key. */
  public void putForKey1(K1 key1, Map<K2, V> values)
  {
    for (Map.Entry<K2, V> e : values.entrySet())
      put(key1, e.getKey(), e.getValue());
  }

  /** Puts every value of the other map under its keys, replacing the values there. */
  public void putAll(DualKeyMap<K1, K2, V> other)
  {
    for (Map.Entry<K1, Map<K2, V>> e : other.m_map.entrySet())
      putForKey1(e.getKey(), e.getValue());
  }

  public V get(K1 key1, K2 key2)
  {
    Map<K2, V> inner = m_map.get(key1);
    return (inner == null) ? null : inner.get(key2);
  }

  /** The value under the keys with the keys, or null if there is none. */
  public ThreeTuple<K1, K2, V> getTuple(K1 key1, K2 key2)
  {
    Map<K2, V> inner = m_map.get(key1);
    if (inner == null || !inner.containsKey(key2))
      return null;
    return new ThreeTuple<K1, K2, V>(key1, key2, inner.get(key2));
  }

  /** The values under key1, by their second keys (the map itself), or null. */
  public Map<K2, V> getByKey1(K1 key1)
  {
    return m_map.get(key1);
  }

  /** The values under key2, by their first keys (a new map), or null if there are none. */
  public Map<K1, V> getByKey2(K2 key2)
  {
    Map<K1, V> result = new LinkedHashMap<K1, V>();
    for (Map.Entry<K1, Map<K2, V>> e : m_map.entrySet())
      if (e.getValue().containsKey(key2))
        result.put(e.getKey(), e.getValue().get(key2));
    return result.isEmpty() ? null : result;
  }

  /** Removes the value under the keys; returns it, or null. */
  public V remove(K1 key1, K2 key2)
  {
    Map<K2, V> inner = m_map.get(key1);
    if (inner == null)
      return null;
    V value = inner.remove(key2);
    if (inner.isEmpty())
      m_map.remove(key1);
    return value;
  }

  /** Removes all values under key1; returns them by their second keys, or null. */
  public Map<K2, V> removeKey1Mappings(K1 key1)
  {
    return m_map.remove(key1);
  }

  /** The number of first keys that have values. */
  public int key1Size()
  {
    return m_map.size();
  }

  public Set<K1> getKey1Keys()
  {
    return m_map.keySet();
  }

  public Set<K2> getKey2Keys()
  {
    Set<K2> keys = new LinkedHashSet<K2>();
    for (Map<K2, V> inner : m_map.values())
      keys.addAll(inner.keySet());
    return keys;
  }

  public String toString()
  {
    return m_map.toString();
  }
}
