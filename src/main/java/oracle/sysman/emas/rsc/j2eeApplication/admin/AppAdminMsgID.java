/*
 * Declares a final, non-instantiable holder of String constants, grouped by blank lines into
 * numbered EM, CAUSE and ACTION triples followed by sets of plain identifiers. The only method is
 * a private constructor, so no code here reads, joins or changes the values; the class just
 * supplies fixed strings that other code can name instead of writing literals. Each field is a
 * static final String set from a literal, which makes it a compile-time constant that javac copies
 * into every class using it, so a changed value reaches a caller only after that caller is
 * recompiled.
 */
package oracle.sysman.emas.rsc.j2eeApplication.admin;

public final class AppAdminMsgID
{
    /**
     * The value spells the number with a hyphen, EM-01321, where the field uses an underscore,
     * because a hyphen cannot appear in a Java identifier. The three fields that share the number
     * 01321 form one set, with EM, CAUSE and ACTION prefixes.
     */
    public static final String EM_01321                 = "EM-01321";
    /**
     * CAUSE01321 has no separator in the field name, yet its value is CAUSE-01321, so the value
     * cannot be rebuilt by string work on the field name alone.
     */
    public static final String CAUSE01321               = "CAUSE-01321";
    public static final String ACTION01321              = "ACTION-01321";

    /**
     * The numbered sets run from 01321 through 01325 without gaps, five sets in all, each with the
     * same three prefixes. Adding a number therefore means adding three fields in this same
     * pattern.
     */
    public static final String EM_01322                 = "EM-01322";
    public static final String CAUSE01322               = "CAUSE-01322";
    public static final String ACTION01322              = "ACTION-01322";

    public static final String EM_01323                 = "EM-01323";
    public static final String CAUSE01323               = "CAUSE-01323";
    public static final String ACTION01323              = "ACTION-01323";

    public static final String EM_01324                 = "EM-01324";
    public static final String CAUSE01324               = "CAUSE-01324";
    public static final String ACTION01324              = "ACTION-01324";

    /**
     * Last of the numbered triples. Every constant after this point uses a value that is letter
     * for letter the same as its field name, with one exception in the clustering group.
     */
    public static final String EM_01325                 = "EM-01325";
    public static final String CAUSE01325               = "CAUSE-01325";
    public static final String ACTION01325              = "ACTION-01325";

    /**
     * These two values carry no number and no EM prefix, unlike the triples above.
     */
    public static final String MODEL_BEAN_ACCESS_ERROR  = "MODEL_BEAN_ACCESS_ERROR";
    public static final String REASON_FOR_FAILURE       = "REASON_FOR_FAILURE";

    /**
     * Each of these six values ends in _ERROR, as does every value in the next group.
     */
    public static final String GET_MDS_SVC_MBEAN_ERROR = "GET_MDS_SVC_MBEAN_ERROR";
    public static final String MAS_CONN_ERROR          = "MAS_CONN_ERROR";
    public static final String INIT_TARGET_REPO_ERROR  = "INIT_TARGET_REPO_ERROR";
    public static final String INIT_SHARED_REPO_ERROR  = "INIT_SHARED_REPO_ERROR";
    public static final String SET_SHARED_REPO_ERROR   = "SET_SHARED_REPO_ERROR";
    public static final String COMMIT_MDS_CONFIG_ERROR = "COMMIT_MDS_CONFIG_ERROR";

    /**
     * GET_AVAIL_SHARED_LIBS_ERROR has no space before its equals sign, but the value still matches
     * the field name exactly.
     */
    public static final String GET_APP_OBJ_NAME_ERROR     = "GET_APP_OBJ_NAME_ERROR";
    public static final String GET_APP_CFG_MBEAN_ERROR    = "GET_APP_CFG_MBEAN_ERROR";
    public static final String GET_AVAIL_SHARED_LIBS_ERROR= "GET_AVAIL_SHARED_LIBS_ERROR";
    public static final String INIT_SH_LIBS_ERROR         = "INIT_SH_LIBS_ERROR";
    public static final String SET_SHARED_LIBS_ERROR      = "SET_SHARED_LIBS_ERROR";
    public static final String GET_AVAIL_REPO_ERROR       = "GET_AVAIL_REPO_ERROR";

    /**
     * Only GET_SH_MDS_REPO_ERROR in this group ends in _ERROR; the rest put ERROR first or leave
     * it out, so a search by suffix alone misses most of this set.
     */
    public static final String NO_MDS_CFG_MBEAN                 = "NO_MDS_CFG_MBEAN";
    public static final String ERROR_WITH_MBEAN                 = "ERROR_WITH_MBEAN";
    public static final String ERROR_GETTING_MBEAN_OBJECT_NAME  = "ERROR_GETTING_MBEAN_OBJECT_NAME";
    public static final String ERROR_FINDING_TARGET             = "ERROR_FINDING_TARGET";
    public static final String ERROR_SETTING_PROPERTIES         = "ERROR_SETTING_PROPERTIES";
    public static final String GET_SH_MDS_REPO_ERROR            = "GET_SH_MDS_REPO_ERROR";

    /**
     * These come in pairs, NO_..._SELECTED and SELECT_A_..., one pair for a repository and one for
     * a partition.
     */
    public static final String NO_REPOSITORY_SELECTED           = "NO_REPOSITORY_SELECTED";
    public static final String NO_PARTITION_SELECTED            = "NO_PARTITION_SELECTED";
    public static final String SELECT_A_REPOSITORY              = "SELECT_A_REPOSITORY";
    public static final String SELECT_A_PARTITION               = "SELECT_A_PARTITION";

    /**
     * CONFIG_MDS_CONN_HDR is a separate constant from CONFIGE_MDS_CONN_HDR near the end of the
     * class; their values differ by one letter, so each names a different string.
     */
    public static final String CONFIG_MDS_CONN_HDR              = "CONFIG_MDS_CONN_HDR";
    public static final String TARGET_MDS_REP                   = "TARGET_MDS_REP";
    public static final String PARTITION                        = "PARTITION";
    public static final String CHG_TARGET_REPO_BUTTON           = "CHG_TARGET_REPO_BUTTON";
    public static final String CHG_SHARED_REPO_BUTTON           = "CHG_SHARED_REPO_BUTTON";
    public static final String SHARED_MDS_REP                   = "SHARED_MDS_REP";
    public static final String NO_SHARED_MDS_REPOS_FOUND_MSG    = "NO_SHARED_MDS_REPOS_FOUND_MSG";
    public static final String NO_TARGET_MDS_REPOS_FOUND_MSG    = "NO_TARGET_MDS_REPOS_FOUND_MSG";
    /**
     * PACKAGE is a legal field name because Java is case-sensitive and only the lowercase word is
     * a keyword; the same holds for IMPORT, EXPORT and NULL further down.
     */
    public static final String PACKAGE                          = "PACKAGE";
    public static final String SELECT_TARGET_MDS_REPO           = "SELECT_TARGET_MDS_REPO";
    public static final String SELECT_TARGET_REPO_TEXT          = "SELECT_TARGET_REPO_TEXT";
    public static final String SELECT_SHARED_MDS_REPO           = "SELECT_SHARED_MDS_REPO";
    public static final String SELECT_SHARED_REPO_TEXT          = "SELECT_SHARED_REPO_TEXT";
    public static final String APPLY_MDS_CONNECTION_CHANGES     = "APPLY_MDS_CONNECTION_CHANGES";
    /**
     * Pairs with APPLY_MDS_CONNECTION_CHANGES. The shared-library group repeats the same APPLY_
     * and CONFIRM_APPLY_ pattern with its own two constants.
     */
    public static final String CONFIRM_APPLY_MDS_CONNECTION_CHANGES = "CONFIRM_APPLY_MDS_CONNECTION_CHANGES";
    public static final String SAVE                             = "SAVE";
    public static final String CANCEL                           = "CANCEL";
    /**
     * This and CONFIRM_APPLY_MDS_CONNECTION_CHANGES are two independent values; neither is built
     * from the other.
     */
    public static final String CONFIRM_RESTART_APP               = "CONFIRM_RESTART_APP";
    /**
     * The saved-and-restarted and saved-only values are separate constants, and FAILED_TO_SAVE_MSG
     * is a third, so code picks one by choosing the field.
     */
    public static final String INLINE_SAVED_AND_RESTARTED_MSG = "INLINE_SAVED_AND_RESTARTED_MSG";
    public static final String INLINE_SAVED_MSG = "INLINE_SAVED_MSG";
    public static final String FAILED_TO_SAVE_MSG = "FAILED_TO_SAVE_MSG";
    /**
     * The value is INVALID_REPOSITORY_SELECTED, distinct from NO_REPOSITORY_SELECTED above.
     */
    public static final String INVALID_REPOSITORY_SELECTED = "INVALID_REPOSITORY_SELECTED";
    public static final String NEED_REPO_WITH_SAME_PARTITION    = "NEED_REPO_WITH_SAME_PARTITION";
    public static final String TARGET_MDS_REPO_TABLE        = "TARGET_MDS_REPO_TABLE";
    public static final String SHARED_MDS_REPOS_TABLE       = "SHARED_MDS_REPOS_TABLE";
    public static final String ADVANCED_CONFIGURATION       = "ADVANCED_CONFIGURATION";
    public static final String CONFIG_MBEAN_BROWSER         = "CONFIG_MBEAN_BROWSER";
    public static final String RUNTIME_MBEAN_BROWSER        = "RUNTIME_MBEAN_BROWSER";
    public static final String IMPORT                       = "IMPORT";
    public static final String EXPORT                       = "EXPORT";
    /**
     * Three task-name constants here, for import, export and purge.
     */
    public static final String IMPORT_TASK_NAME             = "IMPORT_TASK_NAME";
    public static final String EXPORT_TASK_NAME             = "EXPORT_TASK_NAME";
    public static final String PURGE_TASK_NAME              = "PURGE_TASK_NAME";
    /**
     * These four labels form a two-by-two set: IMPORT or EXPORT crossed with LOCAL or REMOTE.
     */
    public static final String MDS_IMPORT_OPTION_LABEL_LOCAL  = "MDS_IMPORT_OPTION_LABEL_LOCAL";
    public static final String MDS_IMPORT_OPTION_LABEL_REMOTE = "MDS_IMPORT_OPTION_LABEL_REMOTE";
    public static final String MDS_EXPORT_OPTION_LABEL_LOCAL  = "MDS_EXPORT_OPTION_LABEL_LOCAL";
    public static final String MDS_EXPORT_OPTION_LABEL_REMOTE = "MDS_EXPORT_OPTION_LABEL_REMOTE";
    public static final String DIALOG_HD_PROCESSING         = "DIALOG_HD_PROCESSING";
    public static final String MDS_IMPORT_IN_PROGRESS_MSG   = "MDS_IMPORT_IN_PROGRESS_MSG";
    public static final String MDS_IMPORT_SUC_MSG           = "MDS_IMPORT_SUC_MSG";
    /**
     * Import has one _TEMP value, for success, while export has two, for success and for failure.
     * Code that treats import and export alike cannot assume a matching _TEMP field exists for
     * each.
     */
    public static final String MDS_IMPORT_SUC_MSG_TEMP      = "MDS_IMPORT_SUC_MSG_TEMP";
    public static final String MDS_IMPORT_FAILS_MSG         = "MDS_IMPORT_FAILS_MSG";
    public static final String MDS_EXPORT_IN_PROGRESS_MSG   = "MDS_EXPORT_IN_PROGRESS_MSG";
    public static final String MDS_EXPORT_SUC_MSG           = "MDS_EXPORT_SUC_MSG";
    public static final String MDS_EXPORT_SUC_MSG_TEMP      = "MDS_EXPORT_SUC_MSG_TEMP";
    public static final String MDS_EXPORT_FAILS_MSG         = "MDS_EXPORT_FAILS_MSG";
    public static final String MDS_EXPORT_FAILS_MSG_TEMP    = "MDS_EXPORT_FAILS_MSG_TEMP";
    /**
     * ERROR_POPUP_TITLE is the last value in this run before the empty-file-path pair.
     */
    public static final String ERROR_POPUP_TITLE            = "ERROR_POPUP_TITLE";

    /**
     * One value for each direction: MDS_IMPORT_EMPTY_FILE_PATH and MDS_EXPORT_EMPTY_FILE_PATH.
     */
    public static final String MDS_IMPORT_EMPTY_FILE_PATH  = "MDS_IMPORT_EMPTY_FILE_PATH";
    public static final String MDS_EXPORT_EMPTY_FILE_PATH  = "MDS_EXPORT_EMPTY_FILE_PATH";
    public static final String TENANT_NAME_LABEL = "TENANT_NAME_LABEL";
    public static final String SELECT_EXISTING_TENANT_LABEL = "SELECT_EXISTING_TENANT_LABEL";

    /**
     * ENTER_A_NEW_TENANT_LABEL and ENTER_A_NEW_TENANT_SHORT_DESC are two fields with different
     * values, not one value used twice.
     */
    public static final String ENTER_A_NEW_TENANT_LABEL = "ENTER_A_NEW_TENANT_LABEL";
    public static final String ENTER_A_NEW_TENANT_SHORT_DESC = "ENTER_A_NEW_TENANT_SHORT_DESC";
    /**
     * TENANT_NAME_GLOBAL is its own value, separate from TENANT_NAME_LABEL.
     */
    public static final String TENANT_NAME_GLOBAL = "TENANT_NAME_GLOBAL";
    /**
     * NEW_TENANT_NAME_EMPTY is the only tenant value here that names an empty input.
     */
    public static final String NEW_TENANT_NAME_EMPTY = "NEW_TENANT_NAME_EMPTY";
    /**
     * EXPORT_MESSAGE is distinct from EXPORT_MESSAGE_SHORT further down; the same split exists for
     * IMPORT_MESSAGE.
     */
    public static final String EXPORT_MESSAGE = "EXPORT_MESSAGE";
    public static final String HEADER_SOURCE_SECTION = "HEADER_SOURCE_SECTION";
    public static final String HEADER_DESTINATION_SECTION = "HEADER_DESTINATION_SECTION";
    public static final String LABEL_SOURCE_REPOSITORY = "LABEL_SOURCE_REPOSITORY";
    public static final String LABEL_SOURCE_PARTITION = "LABEL_SOURCE_PARTITION";
    public static final String LABEL_TARGET_DIRECTORY = "LABEL_TARGET_DIRECTORY";
    /**
     * LABEL_CREATE_SUB_DIR has no import counterpart in this class.
     */
    public static final String LABEL_CREATE_SUB_DIR = "LABEL_CREATE_SUB_DIR";
    public static final String LABEL_REPOSITORY = "LABEL_REPOSITORY";
    public static final String LABEL_APPLICATION = "LABEL_APPLICATION";
    public static final String LABEL_HELP = "LABEL_HELP";
    /**
     * LABEL_OK and LABEL_CANCEL have different values from OK and CANCEL elsewhere in the class,
     * so swapping one field for the other changes the string passed on.
     */
    public static final String LABEL_OK = "LABEL_OK";
    public static final String LABEL_CANCEL = "LABEL_CANCEL";
    public static final String LABEL_CLOSE = "LABEL_CLOSE";

    /**
     * From here the export and import values mirror each other. For example EXPORT_SOURCE_DIR_HELP
     * matches IMPORT_SOURCE_DIR_HELP, and each STATUS_SUCCESS has a STATUS_FAILURE.
     */
    public static final String LABEL_SOURCE_FILE_REPOSITORY = "LABEL_SOURCE_FILE_REPOSITORY";
    public static final String LABEL_EXCLUDE_BASE_DOCUMENTS = "LABEL_EXCLUDE_BASE_DOCUMENTS";
    public static final String EXCLUDE_BASE_DOCS_TIP = "EXCLUDE_BASE_DOCS_TIP";
    public static final String EXPORT_SOURCE_DIR_HELP = "EXPORT_SOURCE_DIR_HELP";
    public static final String EXPORT_SOURCE_DIR_INSTRUCTION = "EXPORT_SOURCE_DIR_INSTRUCTION";
    /**
     * SOURCE_DIR_TIP has no IMPORT or EXPORT prefix, unlike the source-directory help and
     * instruction values around it.
     */
    public static final String SOURCE_DIR_TIP = "SOURCE_DIR_TIP";
    public static final String EXPORT_MESSAGE_SHORT = "EXPORT_MESSAGE_SHORT";
    public static final String EXPORT_PROGRESS_MESSAGE = "EXPORT_PROGRESS_MESSAGE";
    public static final String EXPORT_STATUS_SUCCESS = "EXPORT_STATUS_SUCCESS";
    public static final String EXPORT_STATUS_FAILURE = "EXPORT_STATUS_FAILURE";
    /**
     * VIEW_LOG_MESSAGES sits between the export and import sets and carries neither prefix.
     */
    public static final String VIEW_LOG_MESSAGES = "VIEW_LOG_MESSAGES";
    public static final String IMPORT_MESSAGE = "IMPORT_MESSAGE";
    public static final String LABEL_SOURCE_DIRECTORY = "LABEL_SOURCE_DIRECTORY";
    public static final String LABEL_TARGET_REPOSITORY = "LABEL_TARGET_REPOSITORY";
    public static final String LABEL_TARGET_PARTITION = "LABEL_TARGET_PARTITION";
    public static final String IMPORT_SOURCE_DIR_HELP = "IMPORT_SOURCE_DIR_HELP";
    public static final String IMPORT_SOURCE_DIR_INSTRUCTION = "IMPORT_SOURCE_DIR_INSTRUCTION";
    public static final String IMPORT_MESSAGE_SHORT = "IMPORT_MESSAGE_SHORT";
    public static final String IMPORT_PROGRESS_MESSAGE = "IMPORT_PROGRESS_MESSAGE";
    public static final String IMPORT_STATUS_SUCCESS = "IMPORT_STATUS_SUCCESS";
    public static final String IMPORT_STATUS_FAILURE = "IMPORT_STATUS_FAILURE";
    /**
     * The purge set holds PURGE, PURGE_INST, two numbered messages, and two failure values.
     * PURGE_ERROR and PURGE_FAILED are different strings.
     */
    public static final String PURGE = "PURGE";
    public static final String PURGE_INST = "PURGE_INST";
    public static final String PURGE_MSG1 = "PURGE_MSG1";
    public static final String PURGE_MSG2 = "PURGE_MSG2";
    /**
     * HOURS through YEARS are declared from the smallest unit to the largest. These are plain
     * String fields, not an enum, so that order has no effect at run time and gives no ordinal or
     * comparison.
     */
    public static final String HOURS = "HOURS";
    public static final String DAYS = "DAYS";
    public static final String WEEKS = "WEEKS";
    public static final String MONTHS = "MONTHS";
    public static final String YEARS = "YEARS";
    public static final String PURGE_ERROR = "PURGE_ERROR";
    public static final String PURGE_FAILED = "PURGE_FAILED";

    /**
     * RESTART_TIP and OP_TIP are the only _TIP values in this group.
     */
    public static final String LOCATION      = "LOCATION";
    public static final String RESTART_TIP   = "RESTART_TIP";
    public static final String OP_TIP        = "OP_TIP";
    public static final String ERROR_SETTING = "ERROR_SETTING";
    public static final String ERROR_RESTARTING = "ERROR_RESTARTING";
    public static final String ERROR_RESTARTING_TIME = "ERROR_RESTARTING_TIME";
    /**
     * ERROR_TAREGETING and ERROR_TAREGETING_LOCK have values matching their field names letter for
     * letter. A search for TARGETING finds SUCCESS_TARGETING but not these two.
     */
    public static final String ERROR_TAREGETING = "ERROR_TAREGETING";
    public static final String ERROR_TAREGETING_LOCK = "ERROR_TAREGETING_LOCK";
    /**
     * The three SUCCESS_ values line up with ERROR_SETTING, ERROR_RESTARTING and the targeting
     * errors above, one success value per operation.
     */
    public static final String SUCCESS_SETTING = "SUCCESS_SETTING";
    public static final String SUCCESS_RESTARTING = "SUCCESS_RESTARTING";
    public static final String SUCCESS_TARGETING = "SUCCESS_TARGETING";

    /**
     * Each of these holds only its own name as text, such as DBUSER, and no user, vendor, JNDI or
     * URL data.
     */
    public static final String DBUSER   = "DBUSER";
    public static final String DBNAME   = "DBNAME";
    public static final String DBVENDOR = "DBVENDOR";
    public static final String JNDI     = "JNDI";
    public static final String JDBCURL  = "JDBCURL";
    public static final String PATH     = "PATH";
    /**
     * REPO_DETAILS closes the repository-detail group.
     */
    public static final String REPO_DETAILS = "REPO_DETAILS";

    /**
     * The clustering group begins here and runs until the class-loading group, the largest run of
     * constants in the class.
     */
    public static final String SELECT                      = "SELECT";
    public static final String INTRO                       = "INTRO";
    public static final String CLUSTERING_PROPERTIES       = "CLUSTERING_PROPERTIES";
    /**
     * INHERIT_SETTINGS and OVERRIDE_SETTINGS are a pair of separate values.
     */
    public static final String INHERIT_SETTINGS            = "INHERIT_SETTINGS";
    public static final String OVERRIDE_SETTINGS           = "OVERRIDE_SETTINGS";
    public static final String PARENT_APPLICATION          = "PARENT_APPLICATION";
    public static final String CLUSTERING                  = "CLUSTERING";
    /**
     * CLUSTERED and NOT_CLUSTERED are separate strings; neither is derived by adding or removing a
     * prefix at run time.
     */
    public static final String CLUSTERED                   = "CLUSTERED";
    public static final String NOT_CLUSTERED               = "NOT_CLUSTERED";
    public static final String PARENT_NAME                 = "PARENT_NAME";
    public static final String PARENT_PROTOCOL             = "PARENT_PROTOCOL";
    public static final String REPLICATION_PROTOCOL        = "REPLICATION_PROTOCOL";
    /**
     * Each of the three replication values has an _INFO value further down, but with a shortened
     * stem. For example, MULTICAST_IP_REPLICATION plus _INFO would give
     * MULTICAST_IP_REPLICATION_INFO, which is not declared; the declared field is
     * MULTICAST_IP_REP_INFO.
     */
    public static final String PEER_PEER_REP               = "PEER_PEER_REP";
    public static final String MULTICAST_IP_REPLICATION    = "MULTICAST_IP_REPLICATION";
    public static final String DATABASE_REPLICATION        = "DATABASE_REPLICATION";
    public static final String BIND_ADDRESS                = "BIND_ADDRESS";
    public static final String REP_PROTOCOL_INFO           = "REP_PROTOCOL_INFO";
    public static final String MULTICAST_IP_ADDRESS        = "MULTICAST_IP_ADDRESS";
    public static final String MULTICAST_PORT              = "MULTICAST_PORT";
    public static final String DATABASE_JNDI_LOCATION      = "DATABASE_JNDI_LOCATION";
    /**
     * The field name ends in INTO while its value ends in INTRO. Anything that uses the value sees
     * REP_PROTOCOL_INTRO, so the value, not the field name, is what must match elsewhere.
     */
    public static final String REP_PROTOCOL_INTO           = "REP_PROTOCOL_INTRO";
    public static final String PEER_PEER_REP_INFO          = "PEER_PEER_REP_INFO";
    public static final String MULTICAST_IP_REP_INFO       = "MULTICAST_IP_REP_INFO";
    public static final String DATABASE_REP_INFO           = "DATABASE_REP_INFO";
    public static final String REPLICATION_PROPERTIES      = "REPLICATION_PROPERTIES";
    /**
     * REPLICATION_WRITE_QUOTA has REP_WRITE_QUOTA_INFO as its companion, and REPLICATION_FREQUENCY
     * has REP_FREQUENCY_INFO, using the same shortened stem.
     */
    public static final String REPLICATION_WRITE_QUOTA     = "REPLICATION_WRITE_QUOTA";
    public static final String REP_WRITE_QUOTA_INFO        = "REP_WRITE_QUOTA_INFO";
    /**
     * CACHE_MISS_DELAY has no _INFO companion, unlike its neighbours.
     */
    public static final String CACHE_MISS_DELAY            = "CACHE_MISS_DELAY";
    public static final String ALLOW_COLOCATION            = "ALLOW_COLOCATION";
    public static final String ALLOW_COLOCATION_INFO       = "ALLOW_COLOCATION_INFO";
    public static final String REPLICATION_FREQUENCY       = "REPLICATION_FREQUENCY";
    public static final String REP_FREQUENCY_INFO          = "REP_FREQUENCY_INFO";
    public static final String CHANGES_TO_REPLICATE        = "CHANGES_TO_REPLICATE";
    /**
     * ENABLE and DISABLE are a two-value pair.
     */
    public static final String ENABLE                      = "ENABLE";
    public static final String DISABLE                     = "DISABLE";
    /**
     * Three ON_ values here, for request end, attribute set and shutdown, followed by a separate
     * two-value set for modified-only or all settings.
     */
    public static final String ON_REQUEST_END              = "ON_REQUEST_END";
    public static final String ON_SET_ATTRIBUTE            = "ON_SET_ATTRIBUTE";
    public static final String ON_SHUTDOWN                 = "ON_SHUTDOWN";
    public static final String MODIFIED_SETTINGS_ONLY      = "MODIFIED_SETTINGS_ONLY";
    public static final String ALL_SETTINGS                = "ALL_SETTINGS";
    public static final String NODES                       = "NODES";
    public static final String NO_NODES_FOUND              = "NO_NODES_FOUND";
    public static final String HOST                        = "HOST";
    public static final String PORT                        = "PORT";
    /**
     * ADD, DELETE, OK and DONE are plain values, distinct from ADD_NODE and from the LABEL_ forms
     * declared earlier.
     */
    public static final String ADD                         = "ADD";
    public static final String DELETE                      = "DELETE";
    public static final String OK                          = "OK";
    public static final String DONE                        = "DONE";
    public static final String ADD_NODE                    = "ADD_NODE";
    /**
     * START_PORT and RESPONSE_TIMEOUT hold only their names as text and no numbers.
     */
    public static final String START_PORT                  = "START_PORT";
    public static final String RESPONSE_TIMEOUT            = "RESPONSE_TIMEOUT";

    /**
     * The class-loading group has seven values, ending with the APPLY_ and CONFIRM_APPLY_ pair for
     * shared libraries.
     */
    public static final String CONFIG_CLASS_LOADING                 = "CONFIG_CLASS_LOADING";
    public static final String SHARED_LIBRARIES                     = "SHARED_LIBRARIES";
    public static final String IMPORTED_SH_LIB_ICON_DESC            = "IMPORTED_SH_LIB_ICON_DESC";
    /**
     * The value is the four-letter text NULL, not a Java null reference. A null check on a
     * variable never matches it, and equals with this constant never matches a null.
     */
    public static final String NULL                                 = "NULL";
    public static final String SHARED_LIBS_TABLE                    = "SHARED_LIBS_TABLE";
    public static final String APPLY_SHARED_LIB_CHANGES             = "APPLY_SHARED_LIB_CHANGES";
    public static final String CONFIRM_APPLY_SHARED_LIB_CHANGES     = "CONFIRM_APPLY_SHARED_LIB_CHANGES";

    /**
     * The persistence-unit group runs to the end of the constant list except for the final header
     * value.
     */
    public static final String PERSISTENCE_UNITS                                = "PERSISTENCE_UNITS";
    public static final String NO_PERSISTENCE_UNITS_FOUND                       = "NO_PERSISTENCE_UNITS_FOUND";
    public static final String PERSISTENCE_PROVIDER                             = "PERSISTENCE_PROVIDER";
    public static final String MODULE_NAME                                      = "MODULE_NAME";
    public static final String TRANSACTION_TYPE                                 = "TRANSACTION_TYPE";
    public static final String JTA_DS_LOCATION                                  = "JTA_DS_LOCATION";
    public static final String NON_JTA_DS_LOCATION                              = "NON_JTA_DS_LOCATION";
    public static final String EDIT_PERSISTENCE_UNIT                            = "EDIT_PERSISTENCE_UNIT";
    /**
     * CONFIGURABLE and READONLY are a pair of separate values.
     */
    public static final String CONFIGURABLE                                     = "CONFIGURABLE";
    public static final String READONLY                                         = "READONLY";
    public static final String PROVIDER                                         = "PROVIDER";
    public static final String MAPPING_FILES                                    = "MAPPING_FILES";
    public static final String JAR_FILES                                        = "JAR_FILES";
    public static final String JPA_CLASSES                                      = "JPA_CLASSES";
    /**
     * Each NO_..._FOUND value matches a list value just above it: mapping files, jar files, and
     * JPA classes.
     */
    public static final String NO_MAPPING_FILES_FOUND                           = "NO_MAPPING_FILES_FOUND";
    public static final String NO_JAR_FILES_FOUND                               = "NO_JAR_FILES_FOUND";
    public static final String NO_CLASSES_FOUND                                 = "NO_CLASSES_FOUND";
    /**
     * Error and success values for persistence units come as one getting error, one success and
     * one updating error.
     */
    public static final String ERROR_GETTING_PERSISTENCE_UNIT_BEANS             = "ERROR_GETTING_PERSISTENCE_UNIT_BEANS";
    public static final String PERSISTENCE_UNIT_UPDATED_SUCCESSFULLY            = "PERSISTENCE_UNIT_UPDATED_SUCCESSFULLY";
    public static final String ERROR_UPDATING_PERSISTENCE_UNIT                  = "ERROR_UPDATING_PERSISTENCE_UNIT";
    public static final String TOPLINK                                          = "TOPLINK";
    /**
     * The JTA and non-JTA data-source values are separate constants, and both share
     * NO_DATA_SOURCES_FOUND and JNDI_LOCATION.
     */
    public static final String SELECT_JTA_DATA_SOURCE                           = "SELECT_JTA_DATA_SOURCE";
    public static final String NO_DATA_SOURCES_FOUND                            = "NO_DATA_SOURCES_FOUND";
    public static final String JNDI_LOCATION                                    = "JNDI_LOCATION";
    public static final String SELECT_NON_JTA_DATA_SOURCE                       = "SELECT_NON_JTA_DATA_SOURCE";
    public static final String ENTER_PROVIDER_PROPERTIES                        = "ENTER_PROVIDER_PROPERTIES";
    public static final String ADD_ANOTHER_ROW                                  = "ADD_ANOTHER_ROW";
    public static final String NO_PROPERTIES_FOUND                              = "NO_PROPERTIES_FOUND";

    /**
     * Separate from CONFIG_MDS_CONN_HDR; the extra E in the value makes it a different string.
     */
    public static final String CONFIGE_MDS_CONN_HDR            = "CONFIGE_MDS_CONN_HDR";

    /**
     * Private, and with the class declared final, this stops any instance or subclass from being
     * made. Every member is static, so an instance would carry no state.
     */
    private AppAdminMsgID()
    {
        // Calls only Object's no-argument constructor, which the compiler would insert in any
        // case.
        super();
    }
}
