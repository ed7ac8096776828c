package oracle.sysman.swlib.impl.storage.cache;

import java.lang.reflect.Method;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Defines the means by which a CacheManager instance may be obtained.
 * This object is obtained by invoking the CacheManagerFactory.getInstance().
 */
public class CacheManagerFactory
{
    // Fields
    protected static final Logger s_log = Logger.getLogger("swlib.storage.cache");
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final CacheManagerFactory INSTANCE = new CacheManagerFactory();
    /**
     * Created lazily in the synchronized getCacheManager; because it is static, every caller
     * shares one manager.
     */
    private static CacheManager MGR_INSTANCE = null;
    private static CacheNodeSelectionHelper CACHE_NODE_SELECTOR = null;
    private static final String CACHE_MGR_IMPL_CLASSNAME =
        "oracle.sysman.swlib.impl.storage.cache.CacheManagerImpl";

    private static final String CACHE_NODE_SELECTION_CLASSNAME =
        "oracle.sysman.swlib.impl.storage.cache.CacheNodeSelectionHelperImpl";

    /**
     * Returns the singleton instance of the CacheManagerFactory.
     * @return instance of CacheManagerFactory.
     */
    public static final CacheManagerFactory getInstance()
    { 
        return INSTANCE;
    }
    
    /**
     * Returns a CacheManager instance.  This object can be  used to access
     * metadata about the various cache nodes which have been configured.  It may also
     * be used to determine which cache node should be used for access to a
     * file or directory on a cache node, for a specific destination host.  
     * @return instance of CacheManager.
     */
    public final synchronized CacheManager getCacheManager() throws StorageException
    {
        if (MGR_INSTANCE == null)
        {
            try
            {
                Class c = Class.forName(CACHE_MGR_IMPL_CLASSNAME);
                Object obj = c.newInstance();
                // The no-argument initialize method is looked up before the cast and the context
                // setup, so a missing method fails during loading.
                Method m = c.getDeclaredMethod("initialize", (Class[])null);
                CacheManager cacheMgr = (CacheManager)obj;
                // The provisioning context is attached before initialize so that initialization
                // runs with it.
                ProvisioningRequest.setContextOnRecipient(cacheMgr);
                // Initialize the Cache Manager
                try
                {
                    s_log.info("Initializing Software Library Cache manager ...", new Object[]{});
                    m.invoke(obj, (Object[])null);
                    s_log.info("Software Library Cache manager initialization complete.", new Object[]{});
                }
                catch (Exception e)
                {
                    s_log.incident("Unexpected error initializing Cache Manager instance!", e);
                    // This StorageException is caught by the outer catch and rewrapped as a
                    // class-loading error.
                    throw new StorageException(e);
                }
                
                // Keep the singleton instance
                MGR_INSTANCE = cacheMgr;
            }
            catch (Exception err)
            {
                s_log.incident("Unexpected error instantiating Cache Manager!", err);
                throw new StorageException(ProvisionRsrc.ERR_LOADING_CLASS,
                                           new Object[]{CACHE_MGR_IMPL_CLASSNAME}, err);
            }
        }
        else
        {
            try
            {
                // The shared manager gets the current caller's context on every call, not only on
                // first creation.
                ProvisioningRequest.setContextOnRecipient(MGR_INSTANCE);
            }
            catch (Exception err)
            {
                s_log.incident("Unexpected error instantiating Cache Manager!", err);
                throw new StorageException(ProvisionRsrc.ERR_LOADING_CLASS,
                                           new Object[]{CACHE_MGR_IMPL_CLASSNAME}, err);
            }
        }
        return MGR_INSTANCE;
    }

    /**
     * Returns a CacheNodeSelectionHelper instance.  This object can be  used to retrieve an available
     * {@link CacheNode}.
     * @return instance of CacheNodeSelectionHelper.
     */
    public final synchronized CacheNodeSelectionHelper getCacheNodeSelectionHelper() throws StorageException
    {
        if (CACHE_NODE_SELECTOR == null)
        {
            try
            {
                Class c = Class.forName(CACHE_NODE_SELECTION_CLASSNAME);
                Object obj = c.newInstance();
                // Mirrors getCacheManager: load, look up initialize, attach the context, run
                // initialize, then keep the instance.
                Method m = c.getDeclaredMethod("initialize", (Class[])null);
                CacheNodeSelectionHelper selectionHelper = (CacheNodeSelectionHelper)obj;
                ProvisioningRequest.setContextOnRecipient(selectionHelper);
                // Initialize the CacheNodeSelectionHelper
                try
                {
                    m.invoke(obj, (Object[])null);
                }
                catch (Exception e)
                {
                    s_log.incident("Unexpected error initializing Cache Node Selection Helper instance!", e);
                    throw new StorageException(e);
                }

                // Keep the singleton instance
                CACHE_NODE_SELECTOR = selectionHelper;
            }
            catch (Exception err)
            {
                s_log.incident("Unexpected error instantiating Cache Node Selection Helper!", err);
                throw new StorageException(ProvisionRsrc.ERR_LOADING_CLASS,
                                           new Object[]{CACHE_NODE_SELECTION_CLASSNAME}, err);
            }
        }
        else
        {
            try
            {
                // The context is attached again on every reuse, just as with the manager.
                ProvisioningRequest.setContextOnRecipient(CACHE_NODE_SELECTOR);
            }
            catch (Exception err)
            {
                s_log.incident("Unexpected error instantiating Cache Node Selection Helper!", err);
                throw new StorageException(ProvisionRsrc.ERR_LOADING_CLASS,
                                           new Object[]{CACHE_NODE_SELECTION_CLASSNAME}, err);
            }
        }
        return CACHE_NODE_SELECTOR;
    }

    /**
     * Constructor private since this is a singleton.
     */
    private CacheManagerFactory()
    {
    }

}
