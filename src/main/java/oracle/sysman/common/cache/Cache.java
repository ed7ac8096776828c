package oracle.sysman.common.cache;

/**
 * A cache of values by key: a value put may be gone when it is got again, as the cache's policy
 * decides.
 */
public interface Cache<K, V>
{
  /** The value of the key, or null when the cache holds none. */
  V get(K key);

  void put(K key, V value);
}
