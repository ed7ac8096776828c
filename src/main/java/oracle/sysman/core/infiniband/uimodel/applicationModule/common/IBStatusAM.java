/*
 * Exported contract for the InfiniBand home page's per-target view-object switch.
 */
package oracle.sysman.core.infiniband.uimodel.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface IBStatusAM extends ApplicationModule
{

  void changeIBNetHomePageVOs(String targetName, String targetType);
}
