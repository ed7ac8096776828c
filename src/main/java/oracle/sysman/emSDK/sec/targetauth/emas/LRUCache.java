package oracle.sysman.emSDK.sec.targetauth.emas;

/**
 * The session's caches of application server URLs (see ASCache): a least recently used cache of
 * at most the given number of entries.
 */
public class LRUCache extends oracle.sysman.emdrep.util.LRUCache
{
  public LRUCache(int size)
  {
    super(size);
  }
}
