package oracle.sysman.emdrep.util;

/**
 * Told of each entry that leaves an LRUCache: evicted, removed or cleared.
 */
public interface LRUCacheEventListener
{
  public void objectRemoved(Object key, Object value);
}
