/*
 * Client-side proxy for the application module. It does not run applyFilter locally but forwards
 * the call as a remote exported-method invocation.
 */
package oracle.sysman.core.ppc.model.applicationModule.client;

import java.util.List;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.ppc.model.applicationModule.common.CorePpcAM;
import oracle.sysman.emSDK.core.ppc.PolicyType;

public class CorePpcAMClient extends ApplicationModuleImpl implements CorePpcAM {

  @Override
  public void applyFilter(List<PolicyType> policyTypes, List<String> targetTypes, List<String> actionsToHide) {
    // Sends the method name, each parameter's declared type as a string and the argument values,
    // all in parameter order.
    this.riInvokeExportedMethod(this, "applyFilter", new String[]{"java.util.List<oracle.sysman.emSDK.core.ppc.PolicyType>", "java.util.List<java.lang.String>", "java.util.List<java.lang.String>"}, new Object[]{policyTypes, targetTypes, actionsToHide});
  }
}
