package oracle.sysman.db.restfulapi.goldimage.service;

/**
 * This enum is used for storing the types of Model. For example when a referent home discovered report that the referent home is
 * REFERENCE_HOME
 */
public enum DbGoldImageCreationTypes {
  /**
   * Constants are matched by exact name, so renaming one changes the accepted input.
   */
  REFERENCE_HOME, 
  REFERENCE_HOME_PATCHING, 
  NEW_REFERENCE_HOME_PATCHING, 
  IMPORT, 
  FPP_IMAGE_SERIES, 
  FPP_REFERENCE_HOME_PATCHING, 
  FPP_NEW_REFERENCE_HOME_PATCHING, 
  FPP_DEPLOY_NEW_REFERENCE_HOME_PATCHING
}
