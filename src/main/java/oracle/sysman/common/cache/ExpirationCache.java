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
