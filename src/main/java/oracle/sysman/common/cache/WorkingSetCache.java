package oracle.sysman.common.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that keeps the working set: at most its policy's limit of entries, dropping the one
 * least recently used when a new one comes in (no limit until a policy sets one).
 */
public class WorkingSetCache<K, V> implements Cache<K, V>
{
  /** How many entries the cache keeps. */
  public static class Policy
  {
    private int m_limit = Integer.MAX_VALUE;

    public Policy setLimit(int limit)
    {
      m_limit = limit;
      return this;
    }
  }

  private Policy m_policy = new Policy();

  private final LinkedHashMap<K, V> m_entries = new LinkedHashMap<K, V>(16, 0.75f, true)
  {
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
    {
      return size() > m_policy.m_limit;
    }
  };

  /** A policy of no limit, to set and hand to setPolicy. */
  public Policy newPolicy()
  {
    return new Policy();
  }

  public synchronized void setPolicy(Policy policy)
  {
    m_policy = policy;
    while (m_entries.size() > policy.m_limit)
      m_entries.remove(m_entries.keySet().iterator().next());
  }

  public synchronized V get(K key)
  {
    return m_entries.get(key);
  }

  public synchronized void put(K key, V value)
  {
    m_entries.put(key, value);
  }
}
