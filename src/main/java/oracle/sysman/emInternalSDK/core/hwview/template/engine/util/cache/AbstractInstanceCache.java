/*
 * Creates instances by class name through their no-argument constructor and reuses them for the
 * same class name and context. Subclasses supply initInstance, which prepares each new instance
 * before it is stored and returned.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;

public abstract class AbstractInstanceCache<T> implements InstanceProvider<T> {
    private final Cache<CacheInstanceId, T> cache = new Cache<>(100);

    @Override
    public final T getClassInstance(String className, HwViewContextParameters context) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException {
        CacheInstanceId id = new CacheInstanceId(className, context);
        if (cache.containsKey(id)) {
            return cache.get(id);
        }

        Class<?> clazz = Class.forName(className);
        @SuppressWarnings("unchecked")
        T instance = (T) clazz.newInstance();

        // Initialization runs before caching, so an instance whose init throws is never stored.
        initInstance(instance, context);

        cache.put(id, instance);
        return instance;
    }

    protected abstract void initInstance(T instance, HwViewContextParameters context);
}
