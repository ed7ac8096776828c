/*
 * Holds the lookup keys for the discovery message bundle as String constants. MASDiscoveryMsg uses
 * them as the first element of each contents row, and callers pass the same constants to
 * ResourceBundle.getString. Lookup compares the string values, not the field names, so renaming a
 * field is harmless while changing its value breaks lookup. Because these are compile-time
 * constants, their values are inlined into referencing classes, which must be recompiled after a
 * value change.
 */
package oracle.sysman.emas.rsc.discovery;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated; it only
 * groups constants.
 */
public final class MASDiscoveryMsgID
{

    private MASDiscoveryMsgID()
    {
    }

    /**
     * Most constants use their own field name as the value, which keeps keys readable in bundle
     * rows.
     */
    public static final String TARGETS = "TARGETS";
    public static final String NEEDS_CONFIGURING = "NEEDS_CONFIGURING";
    public static final String TARGETS_MON_BY_AGENTS = "TARGETS_MON_BY_AGENTS";
    public static final String AGENTS_NOT_CONFIGURED = "AGENTS_NOT_CONFIGURED";
    public static final String AGENT_MON_TARGET_CONFIG_WARN = "AGENT_MON_TARGET_CONFIG_WARN";
    public static final String TARGETS_MON_INFO = "TARGETS_MON_INFO";
    /**
     * Its message has one {0} placeholder, so callers format the looked-up text with one argument.
     */
    public static final String TARGETS_MON_COUNT = "TARGETS_MON_COUNT";
    public static final String TARGET_NOT_MONITORED = "TARGET_NOT_MONITORED";
    public static final String CHANGE_AGENT = "CHANGE_AGENT";
    public static final String ADD_FMW_FARM = "ADD_FMW_FARM";
    public static final String ADD_FMW_FARM_INSTRUCTIONS = "ADD_FMW_FARM_INSTRUCTIONS";
    public static final String COLUMN_HOST = "COLUMN_HOST";
    public static final String PORT = "PORT";
    public static final String USERNAME = "USERNAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String SERVICE_URL = "SERVICE_URL";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    public static final String SUBMIT = "SUBMIT";
    public static final String CONTINUE = "CONTINUE";
    public static final String REFRESH_FARM = "REFRESH_FARM";
    public static final String CONFIGURE_TARGETS = "CONFIGURE_TARGETS";
    public static final String CONFIGURE_TARGETS_LIST = "CONFIGURE_TARGETS_LIST";
    public static final String REFRESH_FARM_MESSAGE = "REFRESH_FARM_MESSAGE";
    public static final String CONFIGURE_TARGET_SUMMARY = "CONFIGURE_TARGET_SUMMARY";
    public static final String CONFIGURE_TARGET = "CONFIGURE_TARGET";
    public static final String SET_FARM_CREDS_JPS = "SET_FARM_CREDS_JPS";
    /**
     * The _TIP and _TIP_REPO keys select two variants of the credentials help text.
     */
    public static final String SET_FARM_CREDS_JPS_TIP = "SET_FARM_CREDS_JPS_TIP";
    public static final String SET_FARM_CREDS_JPS_TIP_REPO = "SET_FARM_CREDS_JPS_TIP_REPO";
    public static final String SET_FARM_CREDS_TRGT_WARNING_MISSING_CREDS = "SET_FARM_CREDS_TRGT_WARNING_MISSING_CREDS";
    /**
     * The value is "Test", not the field name, so any bundle row for it must use that exact
     * mixed-case string.
     */
    public static final String TEST = "Test";
    public static final String INVALID_CREDS = "INVALID_CREDS";
    public static final String SUCCESS = "SUCCESS";
    public static final String FAILED = "FAILED";
    public static final String WL_MON_USERNAME = "WL_MON_USERNAME";
    public static final String WL_MON_PASSWORD = "WL_MON_PASSWORD";
    public static final String LIST_DELETE_TARGETS = "LIST_DELETE_TARGETS";
    public static final String CAN_DELETE = "CAN_DELETE";
    public static final String CAN_BLACKOUT = "CAN_BLACKOUT";
    public static final String DELETES_MEMBERS = "DELETES_MEMBERS";
    public static final String NO_SYNC_REQUIRED = "NO_SYNC_REQUIRED";
    public static final String CAN_NOT_DETERMINE_DELETE = "CAN_NOT_DETERMINE_DELETE";
    public static final String DELETE_STATUS = "DELETE_STATUS";
    public static final String DUPLICATE_TARGET_MESSAGE = "DUPLICATE_TARGET_MESSAGE";
    /**
     * The key text keeps the spelling DEPLYED, and the bundle row and callers must use this same
     * string.
     */
    public static final String NO_LONGER_CLUSTER_DEPLYED = "NO_LONGER_CLUSTER_DEPLYED";
    /**
     * DELETE_EXCEPTION and SYNC_EXCEPTION messages take three arguments; DELETING_TARGET and
     * TARGET_DELETED take two.
     */
    public static final String DELETE_EXCEPTION = "DELETE_EXCEPTION";
    public static final String SYNC_EXCEPTION = "SYNC_EXCEPTION";
    public static final String REMOVE_TARGET = "REMOVE_TARGET";
    public static final String TARGET_DELETED = "TARGET_DELETED";
    public static final String DELETING_TARGET = "DELETING_TARGET";
    public static final String TARGETS_BLACKEDOUT = "TARGETS_BLACKEDOUT";
    public static final String BLACKINGOUT_TARGETS = "BLACKINGOUT_TARGETS";
    public static final String BLACKOUT_ERROR = "BLACKOUT_ERROR";
    public static final String CLICK_CLOSE_TO_CONTINUE = "CLICK_CLOSE_TO_CONTINUE";
    public static final String CLUSTER_APP_DELETED = "CLUSTER_APP_DELETED";
    public static final String CLUSTER_DOWN ="CLUSTER_DOWN";
    public static final String SERVER_DOWN = "SERVER_DOWN";
    public static final String NEW_VERSIONED_APP = "NEW_VERSIONED_APP";
    public static final String LIST_DELETE_OR_BLACKOUT_TARGETS = "LIST_DELETE_OR_BLACKOUT_TARGETS";
}
