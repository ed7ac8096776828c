/*
 * Client-side proxy for TargetDiscoveryAM, built on the remote ApplicationModuleImpl, whose only
 * method forwards initModel to the server module by name.
 */
package oracle.sysman.core.discovery.uimodel.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.discovery.uimodel.applicationModule.common.TargetDiscoveryAM;

public class TargetDiscoveryAMClient 
  extends ApplicationModuleImpl 
  implements TargetDiscoveryAM {

  public TargetDiscoveryAMClient() {
  }

  public void initModel() {
    // Null argument types and values, since initModel takes no parameters.
    riInvokeExportedMethod(this, "initModel", null, null);
  }
}
