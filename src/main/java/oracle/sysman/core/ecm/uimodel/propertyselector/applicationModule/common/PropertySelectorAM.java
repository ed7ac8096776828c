/*
 * Client interface exposing one module method, run with a target type string.
 */
package oracle.sysman.core.ecm.uimodel.propertyselector.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface PropertySelectorAM extends ApplicationModule
{
    void initializeCISelectorPopUp(String targetType);
}
