/*
 * Holds shared constants for the fleet maintenance service. These are a default numeric limit,
 * property keys such as FPP_REST_USER and the auto-upgrade settings, lower-case yes/no values, and
 * operation words like cleanup and rollback.
 */
package oracle.sysman.db.restfulapi.fleetmaint.util;

/**
 * This class contains all the constants used in fleetmaintenance service package.
 */
public class Constants {
    public static final int DEFAULT_LIMT = 20;
    
    public static final String VERSION = "version"; 
    
    public static final String FPP_REST_USER = "FPP_REST_USER";

    public static final String USE_AUTO_UPGRADE_FROM_ORACLE_HOME = "USE_AUTO_UPGRADE_FROM_ORACLE_HOME";

    public static final String AU_TOOL_PATH = "AU_TOOL_PATH";

    public static final String ENABLE_ARCHIVE_LOG = "ENABLE_ARCHIVE_LOG";

    public static final String CONVERT_TO_AUTOLOGIN_WALLET = "CONVERT_TO_AUTOLOGIN_WALLET";

    public static final String AU_OPTIONS = "AU_OPTIONS";

    public static final String RESTORATION = "restoration";

    public static final String YES = "yes";
    
    public static final String NO = "no";

    public static final String USE_AUTO_UPGRADE = "USE_AUTO_UPGRADE";

    /**
     * Unlike its neighbours, this value is a readable label rather than an upper-case property
     * key.
     */
    public static final String AUTO_UPGRADE_VALIDATIONS = "Upgrade additional input validations";

    /**
     * CLEANUP and ROLLBACK hold the same strings as the operation names of
     * FleetOperationTypes.CLEANUP and FleetOperationTypes.ROLLBACK.
     */
    public static final String CLEANUP = "cleanup";

    public static final String ROLLBACK = "rollback";

    public static final String ERROR = "Error";
}
