/*
 * Client-visible contract that exposes one operation, initModel, beyond the base
 * ApplicationModule.
 */
package oracle.sysman.core.discovery.uimodel.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface TargetDiscoveryAM extends ApplicationModule {

  void initModel();
}
