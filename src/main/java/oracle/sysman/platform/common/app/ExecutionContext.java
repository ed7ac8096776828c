package oracle.sysman.platform.common.app;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The platform's execution context: hands out the implementation of a service interface that its
 * service provider file (META-INF/services/INTERFACE) registers, made once and then shared.
 */
public final class ExecutionContext
{
    private static final Map<Class<?>, Object> s_implementations = new ConcurrentHashMap<Class<?>, Object>();

    private ExecutionContext()
    {
    }

    /**
     * @param service the service interface
     * @return its registered implementation, or null when none is registered
     */
    public static Object getImplementation(Class<?> service)
    {
        Object impl = s_implementations.get(service);
        if (impl == null)
        {
            Iterator<?> it = ServiceLoader.load(service, ExecutionContext.class.getClassLoader()).iterator();
            if (!it.hasNext())
            {
                return null;
            }
            s_implementations.putIfAbsent(service, it.next());
            impl = s_implementations.get(service);
        }
        return impl;
    }
}
