/*
 * Client-side proxy for VmLicAM that forwards each interface method by name, parameter type names
 * and argument values through riInvokeExportedMethod.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.applicationModule.common.VmLicAM;

public class VmLicAMClient extends ApplicationModuleImpl implements VmLicAM
{
  public VmLicAMClient()
  {
  }

  public void setContext(String userID, String targetGuid) {
      riInvokeExportedMethod(this, "setContext", new String[]{ "java.lang.String", "java.lang.String" }, new Object[]{ userID, targetGuid }); 
  }
  
  // Stores the LOV target GUID in the session data.
  public void setLOVTargetGuidSessionData(String licenseTargetGuid) {
      // No null check here; the null GUID is passed on, and VmLicAMImpl's version then stores
      // nothing.
      riInvokeExportedMethod(this, "setLOVTargetGuidSessionData", new String[]{ "java.lang.String" }, new Object[]{ licenseTargetGuid }); 
  }
}
