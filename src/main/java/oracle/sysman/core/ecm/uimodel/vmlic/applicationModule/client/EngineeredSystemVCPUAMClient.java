/*
 * Client-side proxy for EngineeredSystemVCPUAM. Each method forwards its call by name through
 * riInvokeExportedMethod, passing the parameter type names and the argument values so the module's
 * exported method with that signature runs.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.applicationModule.common.EngineeredSystemVCPUAM;

public class EngineeredSystemVCPUAMClient extends ApplicationModuleImpl implements EngineeredSystemVCPUAM
{
  public EngineeredSystemVCPUAMClient()
  {
  }

  public void setContext(String userID, String targetGuid) {
      // The type-name array must list parameter types in the same order as the values in the
      // argument array.
      riInvokeExportedMethod(this, "setContext", new String[]{ "java.lang.String", "java.lang.String" }, new Object[]{ userID, targetGuid }); 
  }

  // Stores the LOV target GUID in the session data.
  public void setLOVTargetGuidSessionData(String targetGuid) {
      riInvokeExportedMethod(this, "setLOVTargetGuidSessionData", new String[]{ "java.lang.String" }, new Object[]{ targetGuid }); 
  }
}
