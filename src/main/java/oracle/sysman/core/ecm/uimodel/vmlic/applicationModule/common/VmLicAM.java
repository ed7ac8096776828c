package oracle.sysman.core.ecm.uimodel.vmlic.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface VmLicAM extends ApplicationModule
{
  /**
   * Client-exported method; the remote proxy sends userID first and targetGuid second.
   */
  void setContext(String userID, String targetGuid);
  
  // Stores the LOV target GUID in the session data.
  void setLOVTargetGuidSessionData(String licenseTargetGuid);
}
