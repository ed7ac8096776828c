/*
 * Defines the string keys that DiscoveryMsg and its callers share for looking up discovery text.
 * Each constant's value spells out its own name, so a key seen in a log or in a
 * MissingResourceException points straight at the constant.
 */
package oracle.sysman.emas.rsc.iam.dsee;

/**
 * Holds only static final String constants. Because they are compile-time constants, their values
 * are copied into the classes that use them, so changing a value means rebuilding those callers as
 * well as updating the row with the same key in DiscoveryMsg.
 */
public class DiscoveryMsgID {
    public static final String DSEE = "DSEE";
    public static final String ADD_DSEE_FIND_TGTS = "ADD_DSEE_FIND_TGTS";
    public static final String ADD_DSEE_ADD_TGTS = "ADD_DSEE_ADD_TGTS";
    public static final String REFRESH_DSEE_ADD_TGTS = "REFRESH_DSEE_ADD_TGTS";
    public static final String CONTINUE = "CONTINUE";
    public static final String CANCEL = "CANCEL";
    public static final String DSEE_DISCOVERY_ADD_HELP = "DSEE_DISCOVERY_ADD_HELP";
    public static final String DSCC_REGISTRY_HOST = "DSCC_REGISTRY_HOST";
    public static final String DSCC_REGISTRY_HOST_SEARCH_DSEC = "DSCC_REGISTRY_HOST_SEARCH_DSEC";
    public static final String DSCC_REGISTRY_PORT = "DSCC_REGISTRY_PORT";
    public static final String SSL_ENABLED = "SSL_ENABLED";
    public static final String CERT_LOC = "CERT_LOC";
    public static final String DEFAULT_DN = "DEFAULT_DN";
    public static final String DEFAULT_DN_PWD = "DEFAULT_DN_PWD";
    public static final String HOST_USERNAME = "HOST_USERNAME";
    public static final String HOST_PWD = "HOST_PWD";
    public static final String HOST = "HOST";
    public static final String STATUS = "STATUS";
    public static final String NAME = "NAME";
    public static final String VERSION = "VERSION";
    public static final String SECURE_PORT = "SECURE_PORT";
    public static final String EM_AGENT = "EM_AGENT";
    public static final String DSEE_HOME = "DSEE_HOME";
    public static final String MEMBERS = "MEMBERS";
    /**
     * Six keys have text with a {0} slot: this one, DISCOVERY_SAVE_FAILED, PLUGIN_NOT_DEPLOYED,
     * and the DELETE_DSEE_ENT confirm, info and failed keys. Each needs one argument at format
     * time; the others are plain labels.
     */
    public static final String DISCOVERY_FAILED = "DISCOVERY_FAILED";
    public static final String DISCOVERY_SAVE_FAILED = "DISCOVERY_SAVE_FAILED";
    public static final String TGTS_FOUND = "TGTS_FOUND";
    public static final String PORT = "PORT";
    public static final String AGENT = "AGENT";
    public static final String UNIQUE_DEP = "UNIQUE_DEP";
    public static final String PLUGIN_NOT_DEPLOYED = "PLUGIN_NOT_DEPLOYED";
    public static final String REFRESH_DEPLOYMENT = "REFRESH_DEPLOYMENT";
    public static final String REFRESH_DSEE = "REFRESH_DSEE";
    public static final String REFRESH_DSEE_MSG = "REFRESH_DSEE_MSG";
    public static final String TARGET_NEW = "TARGET_NEW";
    public static final String TARGET_EXISTS = "TARGET_EXISTS";
    public static final String TARGET_MODIFIED = "TARGET_MODIFIED";
    public static final String DELETE_DSEE_ENT = "DELETE_DSEE_ENT";
    public static final String DELETE_DSEE_ENT_CONFIRM = "DELETE_DSEE_ENT_CONFIRM";
    public static final String DELETE_DSEE_ENT_DSEC = "DELETE_DSEE_ENT_DSEC";
    public static final String DELETE_DSEE_ENT_INFO = "DELETE_DSEE_ENT_INFO";
    public static final String DELETE_DSEE_ENT_FAILED = "DELETE_DSEE_ENT_FAILED";
}
