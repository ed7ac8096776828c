/*
 * Names the ways a database gold image version can be created; the constants carry no fields or
 * behavior.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

public enum DbGoldImageVersionCreationTypes {
  REFERENCE_HOME, 
  REFERENCE_HOME_PATCHING, 
  NEW_REFERENCE_HOME_PATCHING, 
  DEPLOY_NEW_HOME_PATCHING, 
  FPP_IMAGE, 
  FPP_REFERENCE_HOME_PATCHING, 
  FPP_NEW_REFERENCE_HOME_PATCHING, 
  FPP_DEPLOY_NEW_REFERENCE_HOME_PATCHING
}
