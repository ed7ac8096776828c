/*
 * Lists the five type names for creating a database gold image; the delete factories print them in
 * their empty-type error.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

public enum DbGoldImageCreationTypes {
    REFERENCE_HOME,
    REFERENCE_HOME_PATCHING,
    NEW_REFERENCE_HOME_PATCHING,
    IMPORT,
    FPP_IMAGE_SERIES;
}
