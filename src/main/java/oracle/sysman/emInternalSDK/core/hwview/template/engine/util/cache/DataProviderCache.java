/*
 * Per-thread cache of DataProvider instances keyed by class name and context. Each new instance
 * receives its context before init is called, and clear discards the current thread's cache, so
 * the next getInstance creates an empty one.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.provider.DataProvider;

public class DataProviderCache extends AbstractInstanceCache<DataProvider> {
    private static final ThreadLocal<DataProviderCache> INSTANCE = new ThreadLocal<DataProviderCache>() {
        @Override
        protected DataProviderCache initialValue() {
            return new DataProviderCache();
        }
    };

    @Override
    protected void initInstance(DataProvider instance, HwViewContextParameters context) {
        instance.setContext(context);
        instance.init();
    }

    public static DataProviderCache getInstance() {
        return INSTANCE.get();
    }

    public static void clear() {
        INSTANCE.remove();
    }
}
