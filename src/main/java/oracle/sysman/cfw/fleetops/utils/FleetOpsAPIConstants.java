/*
 * Holds string constants for REST paths and query templates: a base URI prefix, entry-point
 * segments built by joining with "/", and query strings whose braces mark placeholders named by
 * the three parameter-name constants at the end.
 */
package oracle.sysman.cfw.fleetops.utils;

public class FleetOpsAPIConstants {
    public static final String URI_PREFIX = "/em/websvcs/restful";
    public static final String TRUE = "true";
    public static final String MAINT_API_ENDPOINTS = "fleet";
    public static final String MAINT_IMG_API = "images";
    public static final String MAINT_MW = "fleetoperations";
    /**
     * Evaluates to "fleet/images"; the next line likewise gives "fleet/fleetoperations", so
     * changing either shared segment constant changes both composed paths.
     */
    public static final String REST_API_IMG_MGMT_ENTRY_POINT = MAINT_API_ENDPOINTS + "/" + MAINT_IMG_API;
    public static final String REST_API_MW_MGMT_ENTRY_POINT = MAINT_API_ENDPOINTS + "/" + MAINT_MW;
    public static final String REST_API_IMAGE_ENTRY_POINT = "image/patches";
    public static final String REST_API_GET_VERSION = "versionId={versionId}";
    public static final String REST_API_GET_TARGET = "targetName={targetName}&targetType={targetType}";
    public static final String REST_API_GET_DIFFERENCE = "versionId={versionId}&targetName={targetName}&targetType={targetType}";
    public static final String REST_API_TARGET_NAME = "targetName";
    public static final String REST_API_TARGET_TYPE = "targetType";
    public static final String REST_API_VERSION_ID = "versionId";
}
