package oracle.sysman.common.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A cache whose entries expire: an entry is got for its policy's expiry after it was put, and
 * is gone after that (entries don't expire until a policy sets an expiry).
 */
public class ExpirationCache<K, V> implements Cache<K, V>
{
  /** How long an entry stays. */
  public static class Policy
  {
    private long m_expiryNanos = Long.MAX_VALUE;

    public Policy setExpiry(long expiry, TimeUnit unit)
    {
      m_expiryNanos = unit.toNanos(expiry);
      return this;
    }
  }

  private Policy m_policy = new Policy();

  /** The values by key, each with the time it was put. */
  private final Map<K, Object[]> m_entries = new HashMap<K, Object[]>();

  /** Every this many gets, the expired entries are removed; 0 never. */
  private int m_compactEvery = 0;
  private int m_getsSinceCompact = 0;

  /** A cache whose entries don't expire until a policy sets an expiry. */
  public ExpirationCache()
  {
  }

  /**
   * A cache whose entries expire the time after they were put; every compactEvery gets, the
   * expired entries are removed.
   */
  public ExpirationCache(long expireAfter, TimeUnit unit, int compactEvery)
  {
    m_policy.setExpiry(expireAfter, unit);
    m_compactEvery = compactEvery;
  }

  /** A policy of no expiry, to set and hand to setPolicy. */
  public Policy newPolicy()
  {
    return new Policy();
  }

  public synchronized void setPolicy(Policy policy)
  {
    m_policy = policy;
  }

  @SuppressWarnings("unchecked")
  public synchronized V get(K key)
  {
    if (m_compactEvery > 0 && ++m_getsSinceCompact >= m_compactEvery)
    {
      m_getsSinceCompact = 0;
      long now = System.nanoTime();
      m_entries.values().removeIf(e -> now - (Long) e[0] >= m_policy.m_expiryNanos);
    }
    Object[] entry = m_entries.get(key);
    if (entry == null)
      return null;
    if (System.nanoTime() - (Long) entry[0] >= m_policy.m_expiryNanos)
    {
      m_entries.remove(key);
      return null;
    }
    return (V) entry[1];
  }

  public synchronized void put(K key, V value)
  {
    m_entries.put(key, new Object[] { System.nanoTime(), value });
  }
}
