/*
 * Client-side proxy for IBPerformanceAM. It forwards changeIBNetPerfPageVOs to the server-side
 * application module by method name, with the two String parameter types and the argument values.
 */
package oracle.sysman.core.infiniband.uimodel.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.infiniband.uimodel.applicationModule.common.IBPerformanceAM;

public class IBPerformanceAMClient extends ApplicationModuleImpl
  implements IBPerformanceAM
{


  public void changeIBNetPerfPageVOs(String targetName, String targetType)
  {
    riInvokeExportedMethod(this, "changeIBNetPerfPageVOs", new String[]
                           {"java.lang.String", "java.lang.String"}, new Object[]
                           {targetName, targetType});
  }
}
