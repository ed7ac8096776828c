/*
 * Remote client proxy for BdaTargetAM whose one method forwards the call by name, with no
 * arguments, to the server-side module.
 */
package oracle.sysman.bda.target.model.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.bda.target.model.applicationModule.common.BdaTargetAM;

public class BdaTargetAMClient extends ApplicationModuleImpl implements BdaTargetAM {
  public void longRunningProcess() {
    riInvokeExportedMethod(this, "longRunningProcess", null, null);
  }
}
