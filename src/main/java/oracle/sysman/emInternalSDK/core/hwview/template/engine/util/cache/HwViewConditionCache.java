/*
 * Per-thread cache of HwViewCondition instances keyed by class name and context. A new instance
 * has its context set and then init called, and clear removes the thread's cache, so later
 * getInstance calls start from an empty one.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition.HwViewCondition;

public class HwViewConditionCache extends AbstractInstanceCache<HwViewCondition> {
    private static final ThreadLocal<HwViewConditionCache> INSTANCE = new ThreadLocal<HwViewConditionCache>() {
        @Override
        protected HwViewConditionCache initialValue() {
            return new HwViewConditionCache();
        }
    };

    @Override
    protected void initInstance(HwViewCondition instance, HwViewContextParameters context) {
        instance.setContext(context);
        instance.init();
    }

    public static HwViewConditionCache getInstance() {
        return INSTANCE.get();
    }

    public static void clear() {
        INSTANCE.remove();
    }
}
