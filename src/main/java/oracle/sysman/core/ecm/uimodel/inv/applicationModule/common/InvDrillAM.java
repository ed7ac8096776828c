/*
 * Application module interface declaring one operation that takes product, operating-system and
 * target values plus one extra property.
 */
package oracle.sysman.core.ecm.uimodel.inv.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface InvDrillAM extends ApplicationModule {
    void initProps(String productName, String osName, String osVersion,
                   String osVendor, String targetName, String targetType,
                   String extraProperty);
}
