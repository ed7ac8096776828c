package oracle.sysman.emSDK.svc.cache;

public interface CacheBindingListener
{
}
