/*
 * Exported contract for the InfiniBand performance page's per-target view-object switch.
 */
package oracle.sysman.core.infiniband.uimodel.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface IBPerformanceAM extends ApplicationModule
{

  void changeIBNetPerfPageVOs(String targetName, String targetType);
}
