/*
 * Declares one settings operation, updateSourceTypeParamValue, which takes three String values, on
 * top of the ApplicationModule contract.
 */
package oracle.sysman.cat.cpa.model.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface SettingAM extends ApplicationModule
{
    void updateSourceTypeParamValue(String tabName,
                                    String VlsNotUsedCpu,
                                    String LccBufferZone);
}
