package oracle.sysman.emSDK.svc.cache;

/**
 * A cached value that wants to know when it is put into a cache and taken out of it.
 */
public interface CacheBindingListener
{
  public void cacheAdded(CacheBindingEvent event);

  public void cacheRemoved(CacheBindingEvent event);
}
