/*
 * Lists three version creation types, from reference home to FPP image.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

public enum DbGoldImageVersionCreationTypes {
    REFERENCE_HOME,
    DEPLOY_NEW_HOME_PATCHING,
    FPP_IMAGE;
}
