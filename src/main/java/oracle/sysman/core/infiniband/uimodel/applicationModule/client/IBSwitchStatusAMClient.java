/*
 * Client-side proxy for IBSwitchStatusAM. It forwards changeSwitchPortDetVOSQL to the server-side
 * application module by name, with the two String parameter types and the argument values.
 */
package oracle.sysman.core.infiniband.uimodel.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.infiniband.uimodel.applicationModule.common.IBSwitchStatusAM;

public class IBSwitchStatusAMClient extends ApplicationModuleImpl implements IBSwitchStatusAM {

  public void changeSwitchPortDetVOSQL(String targetName, String targetType) {
    riInvokeExportedMethod(this, "changeSwitchPortDetVOSQL",
                           new String[]{"java.lang.String", "java.lang.String" },
                           new Object[]{targetName, targetType });
  }
}
