/*
 * Contract for supplying an instance by class name for a context, passing reflective loading
 * failures on to the caller.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;

public interface InstanceProvider<T> {
    public T getClassInstance(String className, HwViewContextParameters context) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException;
}
