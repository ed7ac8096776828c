/*
 * Keeps one bulk provider per class name for the current thread. initBulkDataProvider must run
 * first: it builds the provider from the class part of a dynamic resource, gives it all the
 * initial contexts, initializes it and stores it. Later lookups hand back that shared instance
 * after switching it to the requested context. clear drops the thread's cache, so the next
 * getInstance starts empty.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache;

import java.util.List;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.provider.BulkDataProvider;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.DynamicResourceHelper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class BulkDataProviderCache implements InstanceProvider<BulkDataProvider> {
    private static final Logger logger = Logger.getLogger(BulkDataProviderCache.class.getName());

    private final Cache<String, BulkDataProvider> cache = new Cache<>(100);

    private static final ThreadLocal<BulkDataProviderCache> INSTANCE = new ThreadLocal<BulkDataProviderCache>() {
        @Override
        protected BulkDataProviderCache initialValue() {
            return new BulkDataProviderCache();
        }
    };

    public static BulkDataProviderCache getInstance() {
        return INSTANCE.get();
    }

    public void initBulkDataProvider(String dynamicResource, List<HwViewContextParameters> initialContexts) {
        try {
            String className = DynamicResourceHelper.getClassFrom(dynamicResource);
            Class<?> clazz = Class.forName(className);
            // Any failure here, including a class that is not a BulkDataProvider, is logged and
            // leaves the cache unchanged.
            BulkDataProvider instance = (BulkDataProvider) clazz.newInstance();
            instance.setInitialContexts(initialContexts);
            instance.init();

            cache.put(className, instance);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unable to load bulk data provider for dynamic resource: " + dynamicResource, e);
        }
    }

    @Override
    public BulkDataProvider getClassInstance(String className, HwViewContextParameters context) {
        // Returns null when no provider was initialized for this class name on this thread;
        // otherwise the single shared instance is switched to the given context.
        BulkDataProvider bulkProvider = cache.get(className);
        if(bulkProvider != null){
            bulkProvider.setContext(context);
        }

        return bulkProvider;
    }

    public static void clear() {
        INSTANCE.remove();
    }
}
