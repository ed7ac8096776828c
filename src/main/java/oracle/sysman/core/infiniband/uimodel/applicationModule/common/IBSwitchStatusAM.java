/*
 * Exported contract for changing switch port detail view-object SQL per target.
 */
package oracle.sysman.core.infiniband.uimodel.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface IBSwitchStatusAM extends ApplicationModule {

  void changeSwitchPortDetVOSQL(String targetName, String targetType);
}
