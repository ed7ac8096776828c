package oracle.sysman.core.ecm.uimodel.vmlic.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface EngineeredSystemVCPUAM extends ApplicationModule
{
  /**
   * The arguments are a user ID and a target GUID, in that order.
   */
  void setContext(String userID, String targetGuid);

  // Stores the LOV target GUID in the session data.
  void setLOVTargetGuidSessionData(String licenseTargetGuid);
}
