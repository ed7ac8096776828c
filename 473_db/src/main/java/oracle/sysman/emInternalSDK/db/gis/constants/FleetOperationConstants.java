/*
 * String constants shared by fleet operation code: execution statuses for maintenance windows,
 * type labels, a credential separator with two key names, and validation identifiers. The class
 * holds no state or logic, and its private constructor keeps it from being instantiated, so
 * callers only read the static fields.
 */
package oracle.sysman.emInternalSDK.db.gis.constants;

/**
 * All fleet operations related constants put here.
 */
public class FleetOperationConstants {
	
	 /**
     * Maintenance Windows/execution statuses
     */
    public static final String STATUS_SUCCESS = "SUCCESS";
    /**
     * Each status constant's value is exactly its name in upper case, so a comparison against a
     * stored or returned status string must match that case.
     */
    public static final String STATUS_ERROR  = "ERROR";
    public static final String STATUS_WARNING = "WARNING";
    public static final String STATUS_SUBMITTED = "SUBMITTED";
    
    
    /**
     * Type labels with the same name-equals-value rule as the statuses. UNDEFINED gives callers an
     * explicit label to use when none of the other three applies.
     */
    public static final String TYPE_VIRTUAL = "VIRTUAL";
    public static final String TYPE_BUILTIN = "BUILTIN";
    public static final String TYPE_LOCAL = "LOCAL";
    public static final String TYPE_UNDEFINED = "UNDEFINED";
    
    /**
     * A single colon, so any part joined or split with this separator must not itself contain a
     * colon, or splitting would produce the wrong number of pieces.
     */
    public static final String CRED_SEP = ":";
    /**
     * Unlike the other constants, PATH and TYPE are mixed-case keys ("Path", "Type"), so a
     * case-sensitive lookup must use them exactly as written.
     */
    public static final String PATH = "Path";
    public static final String TYPE = "Type";
    
    /**
     * Validation names
     */
    
    public static final String METADATA_VALIDATIONS = "METADATA_VALIDATIONS";
    /**
     * Every validation constant below carries its own name as its value. Three of them
     * (METADATA_VALIDATIONS, LISTENER_TARGET_VALIDATIONS, BACKEND_VALIDATIONS) end in the plural
     * form, so the exact spelling matters when matching them.
     */
    public static final String TARGET_ON_DEST_OH_VALIDATION = "TARGET_ON_DEST_OH_VALIDATION";
    public static final String SRC_OH_TARGET_VALIDATION = "SRC_OH_TARGET_VALIDATION";
    public static final String OH_TARGET_VALIDATION = "OH_TARGET_VALIDATION";
    public static final String TARGET_CDB_VALIDATION= "TARGET_CDB_VALIDATION";
    public static final String CDB_TARGET_DISCOVERY_VALIDATION = "CDB_TARGET_DISCOVERY_VALIDATION";
    public static final String TARGET_ON_IMAGE_VALIDATION = "TARGET_ON_IMAGE_VALIDATION";
    public static final String LISTENER_TARGET_VALIDATIONS = "LISTENER_TARGET_VALIDATIONS";
    public static final String LISTENER_LOCATION_VALIDATION = "LISTENER_LOCATION_VALIDATION";
    public static final String IMAGE_SUBSCRIPTION_VALIDATION = "IMAGE_SUBSCRIPTION_VALIDATION";
    public static final String TARGETS_PLATFORM_VALIDATION = "TARGETS_PLATFORM_VALIDATION";
    public static final String OH_DEPLOYMENT_VALIDATION = "OH_DEPLOYMENT_VALIDATION";
    public static final String CVU_FLAGS_VALIDATION = "CVU_FLAGS_VALIDATION";
    public static final String EMERGENCY_OH_DEPLOYMENT_VALIDATION = "EMERGENCY_OH_DEPLOYMENT_VALIDATION";
    public static final String IMAGE_VERSION_DEPLOYMENT_VALIDATION = "IMAGE_VERSION_DEPLOYMENT_VALIDATION";
    public static final String MAINTENANCE_ACTIVITY_VALIDATION = "MAINTENANCE_ACTIVITY_VALIDATION";
    public static final String DEST_OH_VALIDATION = "DEST_OH_VALIDATION";
    public static final String BACKEND_VALIDATIONS = "BACKEND_VALIDATIONS";
    public static final String OH_TARGET_ASSOC_VALIDATION = "OH_TARGET_ASSOC_VALIDATION";
    public static final String LSNR_TARGET_ASSOC_VALIDATION = "LSNR_TARGET_ASSOC_VALIDATION";
    public static final String CONFIG_TARGET_USER_PRIV_VALIDATION = "CONFIG_TARGET_USER_PRIV_VALIDATION";
    public static final String CLUSTER_NODES_VALIDATION = "CLUSTER_NODES_VALIDATION";
    
    /**
     * The private constructor blocks instantiation; the class exists only for its static fields.
     */
    private FleetOperationConstants()
    {
    }
	

}
