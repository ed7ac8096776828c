/*
 * Gathers, as public static final String fields of a final class with no usable constructor, the
 * keys that callers pass to the log viewer's message bundle. Each field outside the obsolete group
 * holds a value identical to its own field name, so searching the bundle source for a field name
 * finds its entry. Each field is a compile-time constant, so Java copies its value into every
 * class that reads it. After a value changes, those classes must be recompiled, or they keep
 * looking up the old key. The eight obsolete fields all share one value, so they cannot be told
 * apart at run time.
 */
package oracle.sysman.emas.rsc.logmgmt;

/**
 * Holds the Error Message IDs which can be localized
 * The ID will be used to lookup in resource bundle for appropriate message string
 * 
 */
public final class MASLogViewerMsgID {
    
    /**
     * A bare header key, paired with the _MSG key that follows it. The same bare/_MSG pairing
     * recurs for the online and archive headers below. Each half is its own bundle entry, so
     * renaming one value leaves its partner untouched.
     */
    public static final String CONFIGURE_LOG_LOCATIONS_HDR                    = "CONFIGURE_LOG_LOCATIONS_HDR";
    
    public static final String CONFIGURE_LOG_LOCATIONS_HDR_MSG                = "CONFIGURE_LOG_LOCATIONS_HDR_MSG";
    
    public static final String ONLINE_LOG_CONFIG_HDR                          = "ONLINE_LOG_CONFIG_HDR";
    
    public static final String ONLINE_LOG_CONFIG_HDR_MSG                      = "ONLINE_LOG_CONFIG_HDR_MSG";
    
    /**
     * Has no bare header partner, unlike the keys around it; it stands alone as a message key.
     */
    public static final String DOMAIN_DEFAULT_QUERY_MSG                       = "DOMAIN_DEFAULT_QUERY_MSG";
    
    /**
     * The domain, non-JRF domain and Fusion instance variants each carry only an _HDR_MSG key. The
     * bare domain header key is in the obsolete group, so its value is the shared obsolete one
     * rather than its own name.
     */
    public static final String DOMAIN_ONLINE_LOG_CONFIG_HDR_MSG               = "DOMAIN_ONLINE_LOG_CONFIG_HDR_MSG";
    
    public static final String DOMAIN_ONLINE_LOG_CONFIG_NONJRF_HDR_MSG        = "DOMAIN_ONLINE_LOG_CONFIG_NONJRF_HDR_MSG";
    
    public static final String FUSION_INSTANCE_ONLINE_LOG_CONFIG_HDR_MSG      = "FUSION_INSTANCE_ONLINE_LOG_CONFIG_HDR_MSG";
    
    /**
     * Archive header pair, following the same bare/_MSG pattern as the configure and online
     * headers above.
     */
    public static final String ARCHIVE_LOG_CONFIG_HDR                         = "ARCHIVE_LOG_CONFIG_HDR";
    
    public static final String ARCHIVE_LOG_CONFIG_HDR_MSG                     = "ARCHIVE_LOG_CONFIG_HDR_MSG";
    
    /**
     * The ASSIGN_ keys cover credentials, archive location and online location separately. A
     * caller picks the key for the one value being assigned, and each resolves its own bundle
     * entry.
     */
    public static final String ASSIGN_HOST_CREDS                              = "ASSIGN_HOST_CREDS";
    
    public static final String ASSIGN_ARC_LOCATION                            = "ASSIGN_ARC_LOCATION";
    
    public static final String ASSIGN_ONLINE_LOCATION                         = "ASSIGN_ONLINE_LOCATION";
    
    /**
     * Distinct from DERIVE_ARC_LOCATIONS_INFO_MSG further down. The two differ only by a plural
     * and a suffix, so using the wrong one quietly resolves a different entry instead of failing
     * to compile.
     */
    public static final String DERIVE_ARC_LOCATION                            = "DERIVE_ARC_LOCATION";
    
    public static final String TOTAL_ROWS                                     = "TOTAL_ROWS";
    
    public static final String NO_TARGETS_FOUND                               = "NO_TARGETS_FOUND";
    
    public static final String TARGET_NAME                                    = "TARGET_NAME";
    
    public static final String TARGET_TYPE                                    = "TARGET_TYPE";
    
    public static final String HOST_NAME                                      = "HOST_NAME";
    
    /**
     * The three host-name keys differ only in the middle word: REQ, EMPTY or INVALID. Each needs
     * its own bundle entry.
     */
    public static final String HOST_NAME_REQ_MSG                              = "HOST_NAME_REQ_MSG";
    
    public static final String HOST_NAME_EMPTY_MSG                            = "HOST_NAME_EMPTY_MSG";
    
    public static final String HOST_NAME_INVALID_MSG                          = "HOST_NAME_INVALID_MSG";
    
    public static final String IMPACTED_TARGETS                               = "IMPACTED_TARGETS";
    
    public static final String USER_NAME                                      = "USER_NAME";
    
    public static final String PASSWORD                                       = "PASSWORD";
    
    public static final String ARCHIVE_LOCATION                               = "ARCHIVE_LOCATION";
    
    public static final String ONLINE_LOCATION                                = "ONLINE_LOCATION";
    
    /**
     * Differs from the next key only by the extra _AND. The two are separate entries and easy to
     * swap by mistake.
     */
    public static final String ASSIGN_HOST_CREDS_DIALOG_MSG                   = "ASSIGN_HOST_CREDS_DIALOG_MSG";
    
    public static final String ASSIGN_HOST_AND_CREDS_DIALOG_MSG               = "ASSIGN_HOST_AND_CREDS_DIALOG_MSG";
    
    /**
     * The SELECT_HOST_CREDS_SEGMENT keys share one prefix and split into title, instruction and
     * init-error entries.
     */
    public static final String SELECT_HOST_CREDS_SEGMENT_TITLE                = "SELECT_HOST_CREDS_SEGMENT_TITLE";
    
    public static final String SELECT_HOST_CREDS_SEGMENT_INST_MSG             = "SELECT_HOST_CREDS_SEGMENT_INST_MSG";
    
    public static final String SELECT_HOST_CREDS_SEGMENT_INIT_ERROR           = "SELECT_HOST_CREDS_SEGMENT_INIT_ERROR";
    
    public static final String APPLY_HOST_CREDS_CHILD_CHECKBOX                = "APPLY_HOST_CREDS_CHILD_CHECKBOX";
    
    /**
     * Save failures get one key per configuration kind: archive, online and domain online. Success
     * uses the single CONFIGURE_LOG_LOCATIONS key below. The per-kind success keys sit in the
     * obsolete group and resolve to the shared obsolete value.
     */
    public static final String ARCHIVE_LOG_CONFIG_SAVE_FAILED                 = "ARCHIVE_LOG_CONFIG_SAVE_FAILED";
    
    public static final String ONLINE_LOG_CONFIG_SAVE_FAILED                  = "ONLINE_LOG_CONFIG_SAVE_FAILED";
    
    public static final String DOMAIN_ONLINE_LOG_CONFIG_SAVE_FAILED           = "DOMAIN_ONLINE_LOG_CONFIG_SAVE_FAILED";
    
    public static final String CONFIGURE_LOG_LOCATIONS_SAVE_SUCCESS           = "CONFIGURE_LOG_LOCATIONS_SAVE_SUCCESS";
    
    public static final String DERIVE_ARC_LOCATIONS_INFO_MSG                  = "DERIVE_ARC_LOCATIONS_INFO_MSG";
    
    /**
     * TARGET_URL_PARAMS_EMPTY, HOST_LOGIN_ERROR and HOST_PRIV_LOAD_ERROR are plain error keys.
     * Nothing in this class ties them to a particular screen.
     */
    public static final String TARGET_URL_PARAMS_EMPTY                        = "TARGET_URL_PARAMS_EMPTY";
    
    public static final String HOST_LOGIN_ERROR                               = "HOST_LOGIN_ERROR";
    
    public static final String HOST_PRIV_LOAD_ERROR                           = "HOST_PRIV_LOAD_ERROR";
    
    
    /**
     * Job Strings
     */
    public static final String JOB_TYPE_LABEL                                 = "JOB_TYPE_LABEL";
    
    /**
     * These job keys have no _TIP partner. From JOB_ARCHIVE_HOST down to JOB_NAMED_CREDS_OWNER,
     * each label key is instead followed by a key with the same name plus _TIP.
     */
    public static final String JOB_COMMAND_STEP                               = "JOB_COMMAND_STEP";
    
    public static final String JOB_TARGET_NAME                                = "JOB_TARGET_NAME";
    
    public static final String JOB_TARGET_TYPE                                = "JOB_TARGET_TYPE";
    
    /**
     * Label and tip pairs: the plain key and its _TIP partner are two separate bundle entries.
     * Adding a new parameter label in this style therefore means defining both constants.
     */
    public static final String JOB_ARCHIVE_HOST                               = "JOB_ARCHIVE_HOST";
    
    public static final String JOB_ARCHIVE_HOST_TIP                           = "JOB_ARCHIVE_HOST_TIP";
    
    public static final String JOB_ARCHIVE_HOST_CREDS                         = "JOB_ARCHIVE_HOST_CREDS";
    
    public static final String JOB_ARCHIVE_HOST_CREDS_TIP                     = "JOB_ARCHIVE_HOST_CREDS_TIP";
    
    public static final String JOB_ARCHIVE_LOCATION                           = "JOB_ARCHIVE_LOCATION";
    
    public static final String JOB_ARCHIVE_LOCATION_TIP                       = "JOB_ARCHIVE_LOCATION_TIP";
    
    public static final String JOB_NO_UPDATE                                  = "JOB_NO_UPDATE";
    
    public static final String JOB_NO_UPDATE_TIP                              = "JOB_NO_UPDATE_TIP";
    
    public static final String JOB_NAMED_CREDS_OWNER                          = "JOB_NAMED_CREDS_OWNER";
    
    public static final String JOB_NAMED_CREDS_OWNER_TIP                      = "JOB_NAMED_CREDS_OWNER_TIP";
    
    /**
     * Job error keys from here to the hierarchy SQL error. Several name the failing step, such as
     * the DB connection, target existence check, privilege check, valid-hosts query, credential
     * check and host login.
     */
    public static final String JOB_DB_CONNECTION_ERROR                        = "JOB_DB_CONNECTION_ERROR";
    
    /**
     * NULL and INVALID are separate keys, so a missing parameter and a bad parameter can resolve
     * different messages.
     */
    public static final String JOB_INPUT_PARAM_NULL                           = "JOB_INPUT_PARAM_NULL";
    
    public static final String JOB_INPUT_PARAM_INVALID                        = "JOB_INPUT_PARAM_INVALID";
    
    public static final String JOB_TARGET_NOT_EXIST_ERROR                     = "JOB_TARGET_NOT_EXIST_ERROR";
    
    public static final String JOB_TARGET_CHECK_SQL_ERROR                     = "JOB_TARGET_CHECK_SQL_ERROR";
    
    public static final String JOB_TARGET_CONFIG_PRIV_ERROR                   = "JOB_TARGET_CONFIG_PRIV_ERROR";
    
    public static final String JOB_VALID_HOSTS_SQL_ERROR                      = "JOB_VALID_HOSTS_SQL_ERROR";
    
    public static final String JOB_INVALID_ARCHIVE_HOST                       = "JOB_INVALID_ARCHIVE_HOST";
    
    public static final String JOB_ARCHIVE_HOST_CREDS_CHECK_ERROR             = "JOB_ARCHIVE_HOST_CREDS_CHECK_ERROR";
    
    public static final String JOB_HOST_LOGIN_FAILED                          = "JOB_HOST_LOGIN_FAILED";
    
    public static final String JOB_ARCHIVE_HOST_CREDS_INVALID                 = "JOB_ARCHIVE_HOST_CREDS_INVALID";
    
    public static final String JOB_TARGET_HIERARCHY_SQL_ERROR                 = "JOB_TARGET_HIERARCHY_SQL_ERROR";
    
    /**
     * Result keys for failed, non-updated, updated and empty target sets. Each is its own entry;
     * none shares a value with another.
     */
    public static final String JOB_UPDATE_FAILED_TARGETS_MSG                  = "JOB_UPDATE_FAILED_TARGETS_MSG";
    
    public static final String JOB_NONUPDATED_TARGETS_MSG                     = "JOB_NONUPDATED_TARGETS_MSG";
    
    public static final String JOB_UPDATED_TARGETS_NSG                        = "JOB_UPDATED_TARGETS_NSG";
    
    public static final String JOB_EMTPY_UPDATE_TARGETS_MSG                   = "JOB_EMTPY_UPDATE_TARGETS_MSG";
    
    /**
     * These four keys carry no ERROR or MSG suffix. They mark stages: parameter validation,
     * hierarchy retrieval, target processing and DB update.
     */
    public static final String JOB_PARAM_VALIDATION                           = "JOB_PARAM_VALIDATION";
    
    public static final String JOB_RETRIEVING_HIERARCHY                       = "JOB_RETRIEVING_HIERARCHY";
    
    public static final String JOB_PROCESSING_TARGETS                         = "JOB_PROCESSING_TARGETS";
    
    public static final String JOB_DB_UPDATION                                = "JOB_DB_UPDATION";
    
    /**
     * Script error messages
     */
    public static final String SCRIPT_USAGE_ERROR                             = "SCRIPT_USAGE_ERROR";
    
    /**
     * Script argument keys separate a missing value (NOVALUE) from a value that is present but
     * rejected (VALUE_INVALID).
     */
    public static final String SCRIPT_ARGUMENT_NOVALUE                        = "SCRIPT_ARGUMENT_NOVALUE";
    
    public static final String SCRIPT_ARGUMENT_VALUE_INVALID                  = "SCRIPT_ARGUMENT_VALUE_INVALID";
    
    public static final String SCRIPT_TARGET_DIR_INVALID                      = "SCRIPT_TARGET_DIR_INVALID";
    
    public static final String SCRIPT_TARGET_OBJECT_INVALID                   = "SCRIPT_TARGET_OBJECT_INVALID";
    
    public static final String SCRIPT_GROUPBY_INVALID                         = "SCRIPT_GROUPBY_INVALID";
    
    /**
     * Start time, end time and the pair of times each have their own invalid key, so a single bad
     * bound and a bad combination can resolve different messages.
     */
    public static final String SCRIPT_START_TIME_INVALID                      = "SCRIPT_START_TIME_INVALID";
    
    public static final String SCRIPT_END_TIME_INVALID                        = "SCRIPT_END_TIME_INVALID";
    
    public static final String SCRIPT_START_EMD_TIMES_INVALID                 = "SCRIPT_START_EMD_TIMES_INVALID";
    
    public static final String SCRIPT_MESSAGE_TYPE_INVALID                    = "SCRIPT_MESSAGE_TYPE_INVALID";
    
    public static final String SCRIPT_SEARCH_KEYWORD_INVALID                  = "SCRIPT_SEARCH_KEYWORD_INVALID";
    
    /**
     * SEARCH_ELEMENT and SUPP_SEARCH_ELEMENT are distinct keys despite sharing most of their name.
     */
    public static final String SCRIPT_SEARCH_ELEMENT_INVALID                  = "SCRIPT_SEARCH_ELEMENT_INVALID";
    
    public static final String SCRIPT_SUPP_SEARCH_ELEMENT_INVALID             = "SCRIPT_SUPP_SEARCH_ELEMENT_INVALID";
    
    public static final String SCRIPT_MATCH_ALL_INVALID                       = "SCRIPT_MATCH_ALL_INVALID";
    
    /**
     * EMPTY and INVALID for the target dir list are separate entries, like the NULL and INVALID
     * job parameter keys.
     */
    public static final String SCRIPT_TARGET_DIR_LIST_EMPTY                   = "SCRIPT_TARGET_DIR_LIST_EMPTY";
    
    public static final String SCRIPT_TARGET_DIR_LIST_INVALID                 = "SCRIPT_TARGET_DIR_LIST_INVALID";
    
    public static final String SCRIPT_TARGET_FIND_LOGS_FAILED                 = "SCRIPT_TARGET_FIND_LOGS_FAILED";
    
    /**
     * LOGREP and LOGREPQUERY creation failures are two keys. The SC and query-log failures that
     * follow name later steps, each with its own entry.
     */
    public static final String SCRIPT_LOGREP_CREATION_FAILED                  = "SCRIPT_LOGREP_CREATION_FAILED";
    
    public static final String SCRIPT_LOGREPQUERY_CREATION_FAILED             = "SCRIPT_LOGREPQUERY_CREATION_FAILED";
    
    public static final String SCRIPT_LOGREPQUERY_SC_FAILED                   = "SCRIPT_LOGREPQUERY_SC_FAILED";
    
    public static final String SCRIPT_GROUPBY_FAILED                          = "SCRIPT_GROUPBY_FAILED";
    
    public static final String SCRIPT_QUERYLOGS_FAILED                        = "SCRIPT_QUERYLOGS_FAILED";
    
    public static final String SCRIPT_QUERYLOGS_PARSE_FAILED                  = "SCRIPT_QUERYLOGS_PARSE_FAILED";
    
    /**
     * GET_CREDS_FAILED and GET_CRED_REF_FAILED differ by the singular CRED and the added REF; they
     * are separate entries.
     */
    public static final String GET_CREDS_FAILED                               = "GET_CREDS_FAILED";
    
    public static final String GET_CRED_REF_FAILED                            = "GET_CRED_REF_FAILED";
    
    /**
     * Used when a given server name is invalid.
     */
    public static final String SERVER_NAME_INVALID                            = "SERVER_NAME_INVALID";
    
    /**
     * Used when a connection attempt to an MBeanServer fails.
     */
    public static final String MBEAN_CONNECTION_FAILED                        = "MBEAN_CONNECTION_FAILED";
    
    /**
     * Used when a log configuration is invalid.
     */
    public static final String LOG_CONFIG_INVALID                             = "LOG_CONFIG_INVALID";
    
    /**
     * Used when a connection attempt to a target fails.
     */
    public static final String TARGET_DOWN_FAILED                             = "TARGET_DOWN_FAILED";
    
    /**
     * Used for a secure target that does not have JRF enabled.
     */
    public static final String SECURE_TARGET_NO_JRF_ENABLED                   = "SECURE_TARGET_NO_JRF_ENABLED";
    
    /**
     * Used when a secure target does not have a JMX URL set.
     */
    public static final String SECURE_TARGET_NO_JMX_URL                       = "SECURE_TARGET_NO_JMX_URL";
    
    /**
     * Used when a secure target does not have monitoring credentials
     * set.
     */
    public static final String SECURE_TARGET_NO_MON_CREDS                     = "SECURE_TARGET_NO_MON_CREDS";
    
    /**
     * For Preferred credentials not set
     */
    public static final String PREFERRED_CRED_NOT_SET                         = "PREFERRED_CRED_NOT_SET";
    
    /**
     * Used in online logs when no host is set on the target
     */
    public static final String JRFTGT_NO_HOST_SET                             = "JRFTGT_NO_HOST_SET";
    
    /**
     * Used in online logs when credentials are not set for target
     */
    public static final String JRFTGT_INVALID_CREDS                           = "JRFTGT_INVALID_CREDS";
    
    /**
     * Used in online logs when no credentials are valid for target
     */
    public static final String JRFTGT_AUTH_CREDS_FAILED                       = "JRFTGT_AUTH_CREDS_FAILED";
    
    /**
     * Used in online logs when no host is set on the target
     */
    public static final String NONJRF_NO_HOST_SET                             = "NONJRF_NO_HOST_SET";
    
    /**
     * Used in online logs when credentials are not set for target
     */
    public static final String NONJRF_INVALID_CREDS                           = "NONJRF_INVALID_CREDS";
    
    /**
     * Used in online logs when no credentials are valid for target(not a jrf/fmw home)
     */
    public static final String NONJRF_AUTH_CREDS_FAILED                       = "NONJRF_AUTH_CREDS_FAILED";
    
    /**
     * Used in online logs when DownTarget has no host is set on the target
     */
    public static final String DOWNTGT_NO_HOST_SET                            = "DOWNTGT_NO_HOST_SET";
    
    /**
     * Used in online logs when DownTarget credentials are not set for target
     */
    public static final String DOWNTGT_INVALID_CREDS                          = "DOWNTGT_INVALID_CREDS";
    
    /**
     * Used in online logs when DownTarget  no credentials are valid for target
     */
    public static final String DOWNTGT_AUTH_CREDS_FAILED                      = "DOWNTGT_AUTH_CREDS_FAILED";
    
    /**
     * Used in online logs when AdminDownTarget has no host is set on the target
     */
    public static final String ADMINDOWNTGT_NO_HOST_SET                       = "ADMINDOWNTGT_NO_HOST_SET";
    
    /**
     * Used in online logs when AdminDownTarget credentials are not set for target
     */
    public static final String ADMINDOWNTGT_INVALID_CREDS                     = "ADMINDOWNTGT_INVALID_CREDS";
    
    /**
     * Used in online logs when AdminDownTarget  no credentials are valid for target
     */
    public static final String ADMINDOWNTGT_AUTH_CREDS_FAILED                 = "ADMINDOWNTGT_AUTH_CREDS_FAILED";
    
    /**
     * Navigation keys for the log settings page and the archive log settings page; the archive one
     * is the longer name.
     */
    public static final String NAV_CONF_LOG_SETTINGS_PAGE                     = "NAV_CONF_LOG_SETTINGS_PAGE";
    
    public static final String NAV_CONF_ARCHIVE_LOG_SETTINGS_PAGE             = "NAV_CONF_ARCHIVE_LOG_SETTINGS_PAGE";
    
    /**
     * Archive keys below cover no configuration, invalid credentials and an invalid host. They
     * parallel the online NO_HOST_SET, INVALID_CREDS and AUTH_CREDS_FAILED triples, but under
     * different names.
     */
    public static final String UNABLE_TO_VALIDATE_TARGETS                     = "UNABLE_TO_VALIDATE_TARGETS";
    
    public static final String ARCHIVE_NO_CONFIG                              = "ARCHIVE_NO_CONFIG";
    
    public static final String ARCHIVE_INVALID_CREDS                          = "ARCHIVE_INVALID_CREDS";
    
    public static final String ARCHIVE_INVALID_HOST                           = "ARCHIVE_INVALID_HOST";
    
    /**
     * Three partition keys, split by application target, target and servers.
     */
    public static final String INVALID_PARTITION_APP_TARGET                   = "INVALID_PARTITION_APP_TARGET";
    
    public static final String INVALID_PARTITION_TARGET                       = "INVALID_PARTITION_TARGET";
    
    public static final String INVALID_PARTITION_SERVERS                      = "INVALID_PARTITION_SERVERS";
    
    // Obsolete message IDs
    public static final String OK                                             = "OBSOLETE";
    
    /**
     * Like OK just above, each of the obsolete fields here holds the literal OBSOLETE. Java
     * interns equal string constants, so all eight refer to one String object. A lookup through
     * any of them reads the same single bundle entry. Two of them used as case labels in one
     * string switch would be a duplicate-label compile error.
     */
    public static final String CANCEL                                         = "OBSOLETE";
    
    public static final String ARCHIVE_LOG_CONFIG_TABLE                       = "OBSOLETE";
    
    public static final String ARCHIVE_LOG_CONFIG_TABLE_MSG                   = "OBSOLETE";
    
    public static final String ARCHIVE_LOG_CONFIG_SAVE_SUCCESS                = "OBSOLETE";
    
    public static final String ONLINE_LOG_CONFIG_SAVE_SUCCESS                 = "OBSOLETE";
    
    public static final String DOMAIN_ONLINE_LOG_CONFIG_SAVE_SUCCESS          = "OBSOLETE";
    
    public static final String DOMAIN_ONLINE_LOG_CONFIG_HDR                   = "OBSOLETE";
    
    /**
     * Online Name Constants
     */
    
    public static final String JOB_ONLINE_TYPE_LABEL                          = "JOB_ONLINE_TYPE_LABEL";
    
    /**
     * Online job keys from here on mirror parts of the archive job set, with ONLINE_ inserted. The
     * mapping is not mechanical: JOB_UPDATED_TARGETS_NSG pairs with
     * JOB_ONLINE_UPDATED_TARGETS_MSG. Look each key up by name rather than deriving it.
     */
    public static final String JOB_ONLINE_DEFAULT_AGENT_ROUTE                 = "JOB_ONLINE_DEFAULT_AGENT_ROUTE";
    
    public static final String JOB_ONLINE_DEFAULT_AGENT_ROUTE_TIP             = "JOB_ONLINE_DEFAULT_AGENT_ROUTE_TIP";
    
    /**
     * Label and tip pair for common host credentials, following the _TIP pattern of the archive
     * job keys. The owner, check-error and invalid keys after it have no tip partner.
     */
    public static final String JOB_ONLINE_COMMON_HOST_CREDS                   = "JOB_ONLINE_COMMON_HOST_CREDS";
    
    public static final String JOB_ONLINE_COMMON_HOST_CREDS_TIP               = "JOB_ONLINE_COMMON_HOST_CREDS_TIP";
    
    public static final String JOB_ONLINE_COMMON_HOST_CREDS_OWNER             = "JOB_ONLINE_COMMON_HOST_CREDS_OWNER";
    
    public static final String JOB_ONLINE_COMMON_HOST_CREDS_CHECK_ERROR       = "JOB_ONLINE_COMMON_HOST_CREDS_CHECK_ERROR";
    
    public static final String JOB_ONLINE_HOST_CREDS_INVALID                  = "JOB_ONLINE_HOST_CREDS_INVALID";
    
    /**
     * The online updated, failed and empty target keys correspond to the three archive job result
     * keys. The archive set also has a non-updated key with no online counterpart here.
     */
    public static final String JOB_ONLINE_UPDATED_TARGETS_MSG                 = "JOB_ONLINE_UPDATED_TARGETS_MSG";
    
    public static final String JOB_ONLINE_UPDATE_FAILED_TARGETS_MSG           = "JOB_ONLINE_UPDATE_FAILED_TARGETS_MSG";
    
    public static final String JOB_ONLINE_EMTPY_UPDATE_TARGETS_MSG            = "JOB_ONLINE_EMTPY_UPDATE_TARGETS_MSG";
    
    /**
     * This class cannot be instantiated
     */
    private MASLogViewerMsgID() {
        // Runs Object's constructor, the same call Java would insert if this line were absent. The
        // class is final and the constructor private, so no code outside the class can instantiate
        // it, and no subclass can either.
        super();
    }
    
}
