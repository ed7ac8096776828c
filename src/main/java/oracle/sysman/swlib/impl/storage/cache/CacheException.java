package oracle.sysman.swlib.impl.storage.cache;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Class CacheException is the parent class for all exceptions that can be 
 * thrown by the Cache Manager.
 */
public class CacheException extends LocalizedException
{
    
    /**
     * All constructors delegate to LocalizedException; the key picks the message and the args fill
     * its placeholders.
     */
    public CacheException(ResourceKey key, Object args[], Exception cause)
    {
        super(key, args, cause);
    }
    
    public CacheException(ResourceKey key, Exception cause)
    {
        super(key, cause);
    }
    
    public CacheException(ResourceKey key, Object args[])
    {
        super(key, args);
    }
    
    public CacheException(Exception cause)
    {
        super(cause);
    }
    
    public CacheException(ResourceKey key)
    {
        super(key);
    }   
}
