/*
 * Builds a named InstanceImpl and attaches the given component collection as its components in one
 * call.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.Components;

public class InstanceFactory {
    public static InstanceImpl createInstance(String name, Components components) {
        InstanceImpl instance = new InstanceImpl(name);
        instance.addComponents(components);
        return instance;
    }
}
