/*
 * Defines a fixed table of string identifiers as public static final String fields, with no
 * methods and no state that changes. Other code reads a field to get the identifier text, so the
 * field chosen decides which key is passed on. Most values repeat their field name exactly, but
 * three carry an "AuditMsgID." prefix, so code should use the field rather than guess the text.
 * The class is final and its only constructor is private, so it is never instantiated or extended
 * and is reached only through its static fields.
 */
package oracle.sysman.emas.rsc.audit;

/**
 * This class contains message IDs.
 */
public final class AuditMsgID
{  
  /**
   * Each constant here is a static final String set from a literal, so javac copies its text into
   * every class that reads it. After changing a value, recompile those classes as well, or they
   * keep the old key.
   */
  public static final String  NAME                                = "NAME";
  public static final String  CRITERIA                            = "CRITERIA";
  public static final String  ENABLED                             = "ENABLED";
  /**
   * The value repeats the field name character for character, as FILTER_CRITERIA holds
   * "FILTER_CRITERIA". A new entry that keeps this pattern lets the key be read straight off the
   * field.
   */
  public static final String  FILTER_CRITERIA                     = "FILTER_CRITERIA";
  public static final String  EDIT_CRITERIA                       = "EDIT_CRITERIA";
  public static final String  FILTER_PRESET                       = "FILTER_PRESET";
  /**
   * Title and header ids come in pairs for each page: FILTER_PAGE_TITLE with FILTER_PAGE_HEADER,
   * and the same for the repository and home pages. The two values in a pair differ only in their
   * last word, so choosing the wrong field compiles without complaint.
   */
  public static final String  FILTER_PAGE_TITLE                   = "FILTER_PAGE_TITLE";
  public static final String  FILTER_PAGE_HEADER                  = "FILTER_PAGE_HEADER";   
  public static final String  REPOSITORY_PAGE_TITLE               = "REPOSITORY_PAGE_TITLE"; 
  public static final String  REPOSITORY_PAGE_HEADER              = "REPOSITORY_PAGE_HEADER"; 
  public static final String  HOME_PAGE_TITLE                     = "HOME_PAGE_TITLE";
  public static final String  HOME_PAGE_HEADER                    = "HOME_PAGE_HEADER";
  public static final String  FILTER_CRITERIA_PAGE_HEADER         = "FILTER_CRITERIA_PAGE_HEADER";
  public static final String  CONDITION                           = "CONDITION";
  /**
   * These are plain strings, so any id can be passed where another is expected. The compiler
   * cannot tell FARM from FARM_SETTINGS, and only the field named at the call decides the key.
   */
  public static final String  FARM_SETTINGS                       = "FARM_SETTINGS";   
  public static final String  VIEW_FARM_SETTINGS                  = "VIEW_FARM_SETTINGS"; 
  public static final String  FARM                                = "FARM";
  public static final String  J2EE_APPLICATION_LABEL              = "J2EE_APPLICATION_LABEL";
  public static final String  FILTER_SETTINGS                     = "FILTER_SETTINGS";  
  public static final String  REPOSITORY_SETTINGS                 = "REPOSITORY_SETTINGS";  
  public static final String  REPOSITORY_TYPE                     = "REPOSITORY_TYPE";  
  /**
   * FILE_SYSTEM and DATABASE sit beside REPOSITORY_TYPE, but nothing in this class ties them
   * together. They are independent strings with no enum or ordering behind them.
   */
  public static final String  FILE_SYSTEM                         = "FILE_SYSTEM";  
  public static final String  DATABASE                            = "DATABASE";  
  public static final String  FILE                                = "FILE";  
  public static final String  CONNECTION_STRING                   = "CONNECTION_STRING";
  /**
   * OFF, ON, NO and YES are text ids, not booleans. Comparing a runtime string to them needs
   * equals(), because only constant expressions are guaranteed to share the interned instance
   * these literals use.
   */
  public static final String  OFF                                 = "OFF";  
  public static final String  ON                                  = "ON";  
  public static final String  NO                                  = "NO";  
  public static final String  YES                                 = "YES";  
  public static final String  MASTER_ENABLED                      = "MASTER_ENABLED";  
  public static final String  COMPONENT_TYPE                      = "COMPONENT_TYPE"; 
  public static final String  COMPONENT_TYPE_TITLE                = "COMPONENT_TYPE_TITLE";  
  public static final String  COPY_TO_LOG                        = "COPY_TO_LOG";
  public static final String  OVERRIDEN                           = "OVERRIDEN";
  public static final String  INHERITED                           = "INHERITED";
  public static final String  REVERT                              = "REVERT";
  public static final String  APPLY                               = "APPLY";
  public static final String  OK                                  = "OK";
  public static final String  CANCEL                              = "CANCEL";
  public static final String  CLOSE                               = "CLOSE";
  /**
   * AND and OR are ids on the same footing as any other. They hold only text and carry no logic
   * for combining conditions.
   */
  public static final String  AND                                 = "AND";  
  public static final String  OR                                  = "OR"; 
  public static final String  ADD                                 = "ADD";
  /**
   * WARNINGS, ERROR and INFORMATION are three separate keys. Nothing here ranks them by severity
   * or maps one to another.
   */
  public static final String  WARNINGS                            = "WARNINGS";
  public static final String  ERROR                               = "ERROR";
  public static final String  INFORMATION                         = "INFORMATION";
  public static final String  CUSTOMIZE                           = "CUSTOMIZE";
  /**
   * INHERIT_SETTINGS and OVERRIDE_SETTINGS are distinct from the shorter INHERIT and OVERRIDE
   * further down. Each of the four fields holds a different value, so swapping them changes which
   * key a caller passes.
   */
  public static final String  INHERIT_SETTINGS                    = "INHERIT_SETTINGS";
  public static final String  OVERRIDE_SETTINGS                   = "OVERRIDE_SETTINGS";
  public static final String  AUDITING_ENABLED                    = "AUDITING_ENABLED";
  public static final String  AUDITING_DISABLED                   = "AUDITING_DISABLED";
  public static final String  HOMEPAGE_INFO                       = "HOMEPAGE_INFO";
  public static final String  CUSTOMIZATION_INFO                  = "CUSTOMIZATION_INFO";
  public static final String  LOCATION                            = "LOCATION";
  /**
   * These ids hold only names. No number, unit or limit for rotation or for file and directory
   * sizes is stored in this class.
   */
  public static final String  ROTATION_FREQ                       = "ROTATION_FREQ";
  public static final String  BASE_ROTATION_TIME                  = "BASE_ROTATION_TIME";
  public static final String  MAXFILESIZE                         = "MAXFILESIZE";
  public static final String  MAXDIRSIZE                          = "MAXDIRSIZE";
  /**
   * The success ids end in _MESSAGE, while many error ids further down end in _MSG. The suffix is
   * part of the value, so each must be used exactly as its field holds it.
   */
  public static final String  DATA_STORE_SUCCESS_MESSAGE          = "DATA_STORE_SUCCESS_MESSAGE";  
  public static final String  POLICY_CONFIG_SUCCESS_MESSAGE       = "POLICY_CONFIG_SUCCESS_MESSAGE";
  /**
   * SEARCH_PAGE_TITLE and SEARCH_PAGE_HEADER follow the same title and header pairing as the
   * filter, repository and home pages above.
   */
  public static final String  SEARCH_PAGE_TITLE                   = "SEARCH_PAGE_TITLE"; 
  public static final String  SEARCH_PAGE_HEADER                  = "SEARCH_PAGE_HEADER"; 
  public static final String  AUDIT_RECORDS                       = "AUDIT_RECORDS"; 
  public static final String  SEARCH                              = "SEARCH"; 
  public static final String  COMPONENT_NAME                      = "COMPONENT_NAME"; 
  public static final String  APPLICATION                         = "APPLICATION"; 
  public static final String  EVENT_CATEGORY                      = "EVENT_CATEGORY";
  public static final String  EVENT_TYPE                          = "EVENT_TYPE";
  public static final String  CATEGORY                            = "CATEGORY";
  public static final String  OUTCOME                             = "OUTCOME";
  public static final String  EVENT                               = "EVENT";
  public static final String  EVENT_OUTCOME                       = "EVENT_OUTCOME";
  /**
   * USER_NAME, USER, USER_ID and USERS are four different fields with four different values. Only
   * USERS carries a class-name prefix, shown further down.
   */
  public static final String  USER_NAME                           = "USER_NAME"; 
  public static final String  QUERY_STRING                        = "QUERY_STRING"; 
  public static final String  AUDIT_RECORDS_BETWEEN               = "AUDIT_RECORDS_BETWEEN"; 
  public static final String  CLEAR                               = "CLEAR"; 
  public static final String  ADD_FIELDS                          = "ADD_FIELDS"; 
  public static final String  SEARCH_RESULTS                      = "SEARCH_RESULTS";
  public static final String  AUDIT_TEXT                          = "AUDIT_TEXT"; 
  public static final String  TIME                                = "TIME"; 
  public static final String  COMPONENT                           = "COMPONENT"; 
  public static final String  EXPORT_RESULTS                      = "EXPORT_RESULTS";
  public static final String  QUICK_SEARCH                        = "QUICK_SEARCH";
  public static final String  USER_SEARCH_ATTR                    = "USER_SEARCH_ATTR";
  /**
   * RECORD_PAGE_TITLE has no matching RECORD_PAGE_HEADER in this class. Code that pairs titles
   * with headers by name cannot assume every title has one.
   */
  public static final String  RECORD_PAGE_TITLE                   = "RECORD_PAGE_TITLE";
  public static final String  ORGANIZATION                        = "ORGANIZATION";
  public static final String  AUDIT_RECORD                        = "AUDIT_RECORD";
  public static final String  INSTANCE                            = "INSTANCE";
  public static final String  HOSTING_CLIENT                      = "HOSTING_CLIENT";
  public static final String  HOST_NW_ADDR                        = "HOST_NW_ADDR";
  public static final String  MODULE                              = "MODULE";
  public static final String  ORACLE_HOME                         = "ORACLE_HOME";
  public static final String  ORACLE_INSTANCE                     = "ORACLE_INSTANCE";
  public static final String  THREAD_ID                           = "THREAD_ID";
  public static final String  UP_COMPONENT_ID                     = "UP_COMPONENT_ID";
  public static final String  DOWN_COMPONENT_ID                   = "DOWN_COMPONENT_ID";
  public static final String  ECID                                = "ECID";
  public static final String  SESSION_ID                          = "SESSION_ID";
  public static final String  APPLICATION_NAME                    = "APPLICATION_NAME";
  public static final String  USER                                = "USER";
  public static final String  AUTH_TYPE                           = "AUTH_TYPE"; 
  /**
   * ATTRIBUTE1 is the only id in this class that ends in a digit. There is no numbered series of
   * attributes to loop over.
   */
  public static final String  ATTRIBUTE1                          = "ATTRIBUTE1"; 
  /**
   * The four ids ending in _DETAILS share only that suffix. Nothing here links them to the
   * individual fields listed above them.
   */
  public static final String  CLIENT_DETAILS                      = "CLIENT_DETAILS";     
  public static final String  CONTEXT_DETAILS                     = "CONTEXT_DETAILS";  
  public static final String  EVENT_DETAILS                       = "EVENT_DETAILS";
  public static final String  OTHER_DETAILS                       = "OTHER_DETAILS";
  public static final String  SERVER_NAME                         = "SERVER_NAME";
  public static final String  SERVICE_NAME                        = "SERVICE_NAME";
  public static final String  SCHEMA_NAME                         = "SCHEMA_NAME"; 
  public static final String  SCHEMA_TYPE                         = "SCHEMA_TYPE"; 
  public static final String  USER_ID                             = "USER_ID"; 
  public static final String  HELP                                = "HELP"; 
  public static final String  SETTINGS                            = "SETTINGS"; 
  public static final String  EDIT                                = "EDIT"; 
  /**
   * Report ids appear in two forms, such as FILTER_REPORTS and AUDIT_FILTER_REPORTS further down.
   * They hold different values, so the field picked decides which key is used.
   */
  public static final String  AUDIT_REPORTS                       = "AUDIT_REPORTS";
  public static final String  FILTER_REPORTS                      = "FILTER_REPORTS";
  public static final String  VIEW_FILTER_REPORTS                 = "VIEW_FILTER_REPORTS";
  public static final String  REPOSITORY_REPORTS                  = "REPOSITORY_REPORTS";
  public static final String  LOGIN_REPORTS                       = "LOGIN_REPORTS";
  public static final String  FILE_PATH_ERROR_MSG                 = "FILE_PATH_ERROR_MSG";
  /**
   * From here the spacing around the equals sign varies. Java ignores the extra blanks, and each
   * constant still holds the literal on its right.
   */
  public static final String  INSTANCE_NAME                       =   "INSTANCE_NAME";
  public static final String   REPOSITORY_DETAILS                 =   "REPOSITORY_DETAILS";
  public static final String   AUDIT_REPORTS_PAGE_HEADER          =   "AUDIT_REPORTS_PAGE_HEADER";
  public static final String  CANONICAL_PATH                      = "CANONICAL_PATH";
  public static final String  INTERNAL_ID                         = "INTERNAL_ID";  
  public static final String  DBSCHEMAS_DIALOG_HEADER             = "DBSCHEMAS_DIALOG_HEADER";
  public static final String   AUDIT_REPO_REPORTS                 =   "AUDIT_REPO_REPORTS";
  public static final String   AUDIT_FILTER_REPORTS               =   "AUDIT_FILTER_REPORTS";  
  /**
   * Every menu id from here to MENU_AUDIT_SETTINGS starts with MENU_AUDIT_ in both field and
   * value. A prefix search on MENU_AUDIT_ finds all menu ids defined in this class.
   */
  public static final String  MENU_AUDIT_CONFUGURATION            =  "MENU_AUDIT_CONFUGURATION";
  public static final String  MENU_AUDIT_HOME                     =  "MENU_AUDIT_HOME";
  public static final String  MENU_AUDIT_REPOSITORY               =  "MENU_AUDIT_REPOSITORY";
  public static final String  MENU_AUDIT_FILTER                   =  "MENU_AUDIT_FILTER";
  public static final String  MENU_AUDIT_SEARCH                   =  "MENU_AUDIT_SEARCH";
  public static final String  MENU_AUDIT_SEARCH_DATA              = "MENU_AUDIT_SEARCH_DATA";
  public static final String  MENU_AUDIT_STORE                    = "MENU_AUDIT_STORE";
  public static final String  MENU_AUDIT_POLICY                   = "MENU_AUDIT_POLICY";     
  public static final String  MENU_AUDIT_SETTINGS                 = "MENU_AUDIT_SETTINGS";    
  public static final String   TARGET_TYPE                        =   "TARGET_TYPE";    
  public static final String   TARGET_NAME                        =   "TARGET_NAME";  
  /**
   * NO_DATA_AVAILABLE, NO_SEARCH_CONDUCTED and NO_RECORDS_AVAILABLE are separate keys for
   * different empty states. None of them stands in for another.
   */
  public static final String   NO_DATA_AVAILABLE                  =   "NO_DATA_AVAILABLE";
  public static final String   NO_SEARCH_CONDUCTED                =   "NO_SEARCH_CONDUCTED";
  public static final String   NO_RECORDS_AVAILABLE               =   "NO_RECORDS_AVAILABLE";
  /**
   * SUCCESS and FAILURE are plain text ids. A test such as outcome.equals(AuditMsgID.SUCCESS)
   * compares content, while == is only guaranteed to match when both sides are compile-time
   * constants.
   */
  public static final String   SUCCESS                            =   "SUCCESS"; 
  public static final String   FAILURE                            =   "FAILURE"; 
  /**
   * The value is "AuditMsgID.USERS", not "USERS". It carries the class name and a dot in front, so
   * a key built from the field name alone would not match it.
   */
  public static final String   USERS                              =   "AuditMsgID.USERS";
  /**
   * FAILURES_ONLY, AUDIT_FAILURES_ONLY and SELECT_FAILURES_ONLY are three distinct keys despite
   * their shared ending.
   */
  public static final String   FAILURES_ONLY                      =   "FAILURES_ONLY";
  public static final String   ENABLE_AUDITING                    =   "ENABLE_AUDITING";
  public static final String   EVENT_SETTINGS                     =   "EVENT_SETTINGS";
  public static final String   OVERRIDE                           =   "OVERRIDE";
  public static final String   INHERIT                            =   "INHERIT";
  public static final String   ADVANCE_CONF                       =   "ADVANCE_CONF";
  public static final String   USER_LEVEL_OVERRIDE                =   "USER_LEVEL_OVERRIDE";
  /**
   * FILE_SEARCH_ERROR_MSG and FILE_SEARCH_INFO_MSG differ only in their middle word. The field
   * name is the only guard against picking the wrong one.
   */
  public static final String   FILE_SEARCH_ERROR_MSG              =   "FILE_SEARCH_ERROR_MSG";
  public static final String   FILE_SEARCH_INFO_MSG              =   "FILE_SEARCH_INFO_MSG";
  public static final String    EDIT_CRITERIA_TITLE               =   "EDIT_CRITERIA_TITLE";
  public static final String    VIEW_CRITERIA_TITLE              =   "VIEW_CRITERIA_TITLE";
  /**
   * AT, INDEX and AT_INDEX are three values. AT_INDEX is its own key and is not formed by joining
   * AT and INDEX at run time.
   */
  public static final String    AT              =   "AT";
  public static final String    INDEX              =   "INDEX";
  public static final String    AT_INDEX              =   "AT_INDEX";
  public static final String    TYPE              =   "TYPE";
  /**
   * AUDIT_FAILURES_ONLY differs from FAILURES_ONLY above by the AUDIT_ prefix, which appears in
   * both the field and the value.
   */
  public static final String AUDIT_FAILURES_ONLY = "AUDIT_FAILURES_ONLY";
  public static final String AUDIT_EVENTS = "AUDIT_EVENTS";
  public static final String INHERIT_FOR_LIB = "INHERIT_FOR_LIB";
  public static final String COMPONENT_EVENTS = "COMPONENT_EVENTS";
  public static final String LIB_EVENTS = "LIB_EVENTS";
  /**
   * The seven ids from here through LIB_SETTINGS_GENERAL_INFO form one block.
   * ENABLE_GENERAL_INFO_FOR_COMPONENT is a whole key of its own, not ENABLE_GENERAL_INFO with a
   * suffix added by code.
   */
  public static final String FILTER_CRITERIA_GENERAL_INFO = "FILTER_CRITERIA_GENERAL_INFO";
  public static final String ENABLE_GENERAL_INFO = "ENABLE_GENERAL_INFO";
  public static final String ENABLE_GENERAL_INFO_FOR_COMPONENT = "ENABLE_GENERAL_INFO_FOR_COMPONENT";
  public static final String EVENT_SETTING_GENERAL_INFO = "EVENT_SETTING_GENERAL_INFO";
  public static final String COMPONENT_SETTING_GENERAL_INFO = "COMPONENT_SETTING_GENERAL_INFO";
  public static final String ADVANCE_CONFIG_GENERAL_INFO = "ADVANCE_CONFIG_GENERAL_INFO";
  public static final String LIB_SETTINGS_GENERAL_INFO = "LIB_SETTINGS_GENERAL_INFO";
  /**
   * ERROR_MESSAGE is distinct from ERROR above. Their values differ, so one cannot be used for the
   * other.
   */
  public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
  public static final String CONTAINER_TITLE              =   "CONTAINER_TITLE";
  public static final String CONTAINER_TYPES_LABEL              =   "CONTAINER_TYPES_LABEL";
  /**
   * FILE_TYPE and DB_TYPE, FILE_REPOSITORY and DATABASE_REPOSITORY, and FILE_REPO_INFO and
   * DB_REPO_INFO each pair a file id with a database id. DB_REPO_ADV has no file counterpart here.
   */
  public static final String FILE_TYPE              =   "FILE_TYPE";
  public static final String DB_TYPE              =   "DB_TYPE";
  public static final String FILE_REPOSITORY              =   "FILE_REPOSITORY";
  public static final String DATABASE_REPOSITORY              =   "DATABASE_REPOSITORY";
  public static final String FILE_REPO_INFO              =   "FILE_REPO_INFO";
  public static final String DB_REPO_INFO              =   "DB_REPO_INFO";
  public static final String DB_REPO_ADV              =   "DB_REPO_ADV";
  public static final String REPO_SWITCH_LABEL              =   "REPO_SWITCH_LABEL";
  public static final String REPO_SWITCH_INFO              =   "REPO_SWITCH_INFO";
  public static final String DESCRIPTION              =   "DESCRIPTION";
  public static final String DATA_TYPE              =   "DATA_TYPE";
  public static final String INITIATOR              =   "INITIATOR";
  public static final String SEARCH_SOURCE_TYPE              =   "SEARCH_SOURCE_TYPE";
  public static final String SEARCH_SOURCE_NAME              =   "SEARCH_SOURCE_NAME";
  /**
   * Each NO_ id in this run is its own key for one kind of empty list. There is no shared fallback
   * id among them.
   */
  public static final String NO_EVENT_CATEGORIES_AVAILABLE              =   "NO_EVENT_CATEGORIES_AVAILABLE";
  public static final String NO_EVENTS_AVAILABLE              =   "NO_EVENTS_AVAILABLE";
  public static final String NO_DB_SCHEMAS_REGISTERED              =   "NO_DB_SCHEMAS_REGISTERED";
  public static final String NO_TARGETS_FOUND              =   "NO_TARGETS_FOUND";
  public static final String NO_SHARED_LIBRARIES_AVAILABLE              =   "NO_SHARED_LIBRARIES_AVAILABLE";
  public static final String AUDIT_POLICY_TABLE              =   "AUDIT_POLICY_TABLE";
  /**
   * ALL is a separate key from SELECT_ALL, AUDIT_ALL_EVENTS and ALL_SHARED_LIBRARIES further down,
   * and each holds its own text.
   */
  public static final String ALL              =   "ALL";
  public static final String TIMESTAMP              =   "TIMESTAMP";
  public static final String QUERY_EXPRESSION              =   "QUERY_EXPRESSION";
  public static final String SEARCH_ATTRIBUTES              =   "SEARCH_ATTRIBUTES";  
  public static final String ADVANCED_USERS              =   "ADVANCED_USERS";
  public static final String SEARCH_ADD_FIELDS_TITLE              =   "SEARCH_ADD_FIELDS_TITLE";
  /**
   * NA is a two-letter id. Like most others, it holds its own name as its value.
   */
  public static final String NA              =   "NA";
  public static final String SHARED_LIBRARIES              =   "SHARED_LIBRARIES";
  public static final String TARGETS              =   "TARGETS";
  public static final String HOST              =   "HOST";
  public static final String PORT              =   "PORT";
  public static final String TOTAL              =   "TOTAL";
  public static final String SELECTED              =   "SELECTED";
  public static final String CUSTOM              =   "CUSTOM";
  public static final String RELATED_LINKS              =   "RELATED_LINKS";
  public static final String RECORDS_MORETHAN_THOUSAND              =   "RECORDS_MORETHAN_THOUSAN";
  public static final String FAILED_LOGIN_QUICK_SEARCH_ITEM              =   "FAILED_LOGIN_QUICK_SEARCH_ITEM";
  /**
   * From here several error ids come in pairs: a short form, and one with DETAILED_ before ERROR,
   * such as AUDIT_SCHEMA_ERROR and AUDIT_SCHEMA_DETAILED_ERROR. Code that reports both must pass
   * each field separately.
   */
  public static final String   CHANGE_AUDIT_POLICY  =   "CHANGE_AUDIT_POLICY";
  public static final String   AUDIT_REPOTYPE_ERROR  =   "AUDIT_REPOTYPE_ERROR";
  public static final String   AUDIT_REPOTYPE_DETAILED_ERROR  =   "AUDIT_REPOTYPE_DETAILED_ERROR";
  /**
   * Both values in this pair start with "AuditMsgID.", so the key is
   * "AuditMsgID.AUDIT_FILE_REPO_ERROR" rather than the bare field name. This is the same form as
   * USERS above.
   */
  public static final String   AUDIT_FILE_REPO_ERROR  =   "AuditMsgID.AUDIT_FILE_REPO_ERROR";
  public static final String   AUDIT_FILE_REPO_DETAILED_ERROR  =   "AuditMsgID.AUDIT_FILE_REPO_DETAILED_ERROR";
  public static final String   AUDIT_REPO_INITIALIZE_ERROR  =   "AUDIT_REPO_INITIALIZE_ERROR";
  public static final String   AUDIT_REPO_INITIALIZE_DETAILED_ERROR  =   "AUDIT_REPO_INITIALIZE_DETAILED_ERROR";
  public static final String   AUDIT_DB_CONFIG_ERROR  =   "AUDIT_DB_CONFIG_ERROR";
  public static final String   AUDIT_DB_CONFIG_DETAILED_ERROR  =   "AUDIT_DB_CONFIG_DETAILED_ERROR";
  public static final String   AUDIT_SCHEMA_ERROR  =   "AUDIT_SCHEMA_ERROR";
  public static final String   AUDIT_SCHEMA_DETAILED_ERROR  =   "AUDIT_SCHEMA_DETAILED_ERROR";
  public static final String   AUDIT_SET_DB_ERROR  =   "AUDIT_SET_DB_ERROR";
  public static final String   AUDIT_SET_DB_DETAILED_ERROR  =   "AUDIT_SET_DB_DETAILED_ERROR";
  public static final String   AUDIT_SET_FILE_ERROR  =   "AUDIT_SET_FILE_ERROR";
  public static final String   AUDIT_SET_FILE_DETAILED_ERROR  =   "AUDIT_SET_FILE_DETAILED_ERROR";
  public static final String   AUDIT_DB_ERROR  =   "AUDIT_DB_ERROR";
  public static final String   AUDIT_DB_DETAILED_ERROR  =   "AUDIT_DB_DETAILED_ERROR";
  /**
   * AUDIT_FILTER_REPORT_INFO differs from AUDIT_FILTER_REPORTS above by its ending. Both exist as
   * separate keys.
   */
  public static final String AUDIT_FILTER_REPORT_INFO                      =   "AUDIT_FILTER_REPORT_INFO";
  /**
   * ADD_SUMMARY_ERROR_MESSAGE and ADD_DETAILED_ERROR_MESSAGE name both halves of their pair,
   * unlike the AUDIT_ error pairs above, where the short form carries no SUMMARY.
   */
  public static final String ADD_SUMMARY_ERROR_MESSAGE                     =   "ADD_SUMMARY_ERROR_MESSAGE";
  public static final String ADD_DETAILED_ERROR_MESSAGE                    =   "ADD_DETAILED_ERROR_MESSAGE";
  public static final String NO_CATEGORY_SELECTED_ERROR_MSG                =   "NO_CATEGORY_SELECTED_ERROR_MSG";
  public static final String TOPOLOGYSERVICE_ERROR_MSG                     =   "TOPOLOGYSERVICE_ERROR_MSG";
  public static final String NO_TOPOLOGYNODE_ERROR_MSG                     =   "NO_TOPOLOGYNODE_ERROR_MSG";
  public static final String UNEXPECTED_ERROR_MSG                          =   "UNEXPECTED_ERROR_MSG";
  public static final String FILE_BIGGER_THAN_DIR                          =   "FILE_BIGGER_THAN_DIR";
  /**
   * The INVALID_ ids here and further down hold one key for each kind of input: schema name,
   * target name, event category, event, JNDI name and others.
   */
  public static final String INVALID_SCHEMA_NAME                           =   "INVALID_SCHEMA_NAME";
  public static final String AUDIT_TYPE_NULL                               =   "AUDIT_TYPE_NULL";
  public static final String DB_CONFIRMATION_MSG                           =   "DB_CONFIRMATION_MSG";
  public static final String INVALID_TARGET_NAME                           =   "INVALID_TARGET_NAME";
  public static final String NONAUDIT_TARGET_NAME                          =   "NONAUDIT_TARGET_NAME";
  public static final String INVALID_EVENT_CATEGORY                        =   "INVALID_EVENT_CATEGORY";
  public static final String INVALID_EVENT                                 =   "INVALID_EVENT";  
  /**
   * The three FILTER_CRITERIA_ ids ending in _LABEL share a prefix with FILTER_CRITERIA near the
   * top but hold different values.
   */
  public static final String FILTER_CRITERIA_OPERATOR_LABEL                =   "FILTER_CRITERIA_OPERATOR_LABEL";
  public static final String FILTER_CRITERIA_ADD_TEXT_LABEL                =   "FILTER_CRITERIA_ADD_TEXT_LABEL";
  public static final String FILTER_CRITERIA_LABEL                         =   "FILTER_CRITERIA_LABEL";
  /**
   * These table ids sit beside others such as AUDIT_POLICY_TABLE above and AUDIT_DATASOURCE_TABLE
   * below. Each table id holds its own fixed value and is not derived from a page id.
   */
  public static final String SEARCH_ATTRIBUTES_TABLE                       =   "SEARCH_ATTRIBUTES_TABLE";
  public static final String AUDIT_SCHEMA_TABLE                            =   "AUDIT_SCHEMA_TABLE";
  public static final String SEARCH_RECORDS_TABLE                          =    "SEARCH_RECORDS_TABLE";
  public static final String SEARCH_TARGET_SELECTOR_TOOLTIP                =    "SEARCH_TARGET_SELECTOR_TOOLTIP";
  public static final String SEARCH_CATEGORY_LOV_TOOLTIP                   =    "SEARCH_CATEGORY_LOV_TOOLTIP";
  public static final String SEARCH_EVENT_LOV_TOOLTIP                      =    "SEARCH_EVENT_LOV_TOOLTIP";
  public static final String FILTER_COMPONENT_EVENTS_TABLE                 =    "FILTER_COMPONENT_EVENTS_TABLE";
  public static final String FILTER_LIBRARY_EVENTS_TABLE                   =    "FILTER_LIBRARY_EVENTS_TABLE";
  public static final String END_DATE                                      =    "END_DATE";
  public static final String DELETE                                        =    "DELETE";
  public static final String ALL_SHARED_LIBRARIES                          =    "ALL_SHARED_LIBRARIES";
  public static final String AUDIT_USERS_TOOLTIP                           =    "AUDIT_USERS_TOOLTIP";
  /**
   * The DB_CONFIGURE_STEP_ ids run ONE, TWO, THREE as words rather than digits. Code that walks
   * the steps must name each field, since there is no index to compute.
   */
  public static final String   DB_CONFIGURE_MSG                              =    "DB_CONFIGURE_MSG";  
  public static final String   DB_JNDNAME                                    =    "DB_JNDNAME";  
  public static final String    DATABASE_NAME                                =    "DATABASE_NAME";  
  public static final String    JNDINAME                                     =    "JNDINAME";  
  public static final String    POPUP_TITLE                                  =    "POPUP_TITLE";  
  public static final String    DB_CONFIGURE_STEPS_TITLE                     =    "DB_CONFIGURE_STEPS_TITLE";  
  public static final String    DB_CONFIGURE_STEPS                           =    "DB_CONFIGURE_STEPS";  
  public static final String    DB_CONFIGURE_STEP_ONE                        =    "DB_CONFIGURE_STEP_ONE";  
  public static final String    DB_CONFIGURE_STEP_TWO                        =    "DB_CONFIGURE_STEP_TWO";  
  public static final String    DB_CONFIGURE_STEP_THREE                      =    "DB_CONFIGURE_STEP_THREE";
  public static final String  AUDIT_DATASOURCE_TABLE                         =    "AUDIT_DATASOURCE_TABLE";
  public static final String  NO_DATASOURCES                                 =    "NO_DATASOURCES";
  public static final String  LOV_TOOLTIP                                    =    "LOV_TOOLTIP";
  public static final String  DATASOURCE_NAME                                =    "DATASOURCE_NAME";
  public static final String  URL                                            =    "URL";
  public static final String  PROPERTIES                                     =    "PROPERTIES";
  /**
   * The ids from here through AUDIT_CONFIG_ATTRIBUTES_ERROR_MSG end in _MSG, unlike the _ERROR
   * pairs above. The suffix is part of each value, so a key built by swapping suffixes would not
   * match.
   */
  public static final String  MBEAN_DIR_SIZE_EXCEPTION_MSG                   =    "MBEAN_DIR_SIZE_EXCEPTION_MSG";
  public static final String  MBEAN_EXCEPTION_MSG                            =    "MBEAN_EXCEPTION_MSG";
  public static final String  MODEL_INITIALIZATION_ERROR_MSG                 =    "MODEL_INITIALIZATION_ERROR_MSG";
  public static final String  GET_AUDIT_LOADER_CONFIG_ERROR_MSG              =    "GET_AUDIT_LOADER_CONFIG_ERROR_MSG";
  public static final String  SET_AUDIT_LOADER_CONFIG_ERROR_MSG              =    "SET_AUDIT_LOADER_CONFIG_ERROR_MSG";
  public static final String  GET_DS_DETAILS_ERROR_MSG                       =    "GET_DS_DETAILS_ERROR_MSG";
  public static final String  GET_AUDIT_CONFIG_ERROR_MSG                     =    "GET_AUDIT_CONFIG_ERROR_MSG";
  public static final String  GET_COMPONENT_EVENT_DEF_ERROR_MSG              =    "GET_COMPONENT_EVENT_DEF_ERROR_MSG";
  public static final String  AUDIT_CONFIG_ATTRIBUTES_ERROR_MSG              =    "AUDIT_CONFIG_ATTRIBUTES_ERROR_MSG";
  public static final String  INVALID_JNDINAME                               =    "INVALID_JNDINAME";
  public static final String  SELECT_FAILURES_ONLY                           =    "SELECT_FAILURES_ONLY";
  public static final String  MBEAN_LOOKUP_EXCEPTION_MSG                     =    "MBEAN_LOOKUP_EXCEPTION_MSG";
  public static final String  INVALID_CRITERIA_ERROR_MSG                     =    "INVALID_CRITERIA_ERROR_MSG";
  /**
   * EXPORT_EXCEPTION and IMPORT_EXCEPTION end in _EXCEPTION, a third suffix beside _ERROR and
   * _MSG. Pick the field rather than guess the ending.
   */
  public static final String  EXPORT_EXCEPTION                               =    "EXPORT_EXCEPTION";
  public static final String  IMPORT_EXCEPTION                               =    "IMPORT_EXCEPTION";
  public static final String  INVALID_FILE_TYPE                              =    "INVALID_FILE_TYPE";
  public static final String  INVALID_COMPONENT_TYPE                         =    "INVALID_COMPONENT_TYPE";
  public static final String  INVALID_FILE_CONTENTS                          =    "INVALID_FILE_CONTENTS";
  public static final String  IMPORT_DIALOG_TITLE                            =    "IMPORT_DIALOG_TITLE";
  public static final String  NO_FILE_SELECTED                               =    "NO_FILE_SELECTED";
  public static final String  UNSUPPORTED_PRESET_WARNING                     =    "UNSUPPORTED_PRESET_WARNING";
  public static final String  INVALID_FILTERPRESET                           =    "INVALID_FILTERPRESET";
  /**
   * MULTIDATASOURCE and DATASOURCES are separate values from DATASOURCE_NAME and NO_DATASOURCES
   * above.
   */
  public static final String   MULTIDATASOURCE                               =    "MULTIDATASOURCE";
  public static final String   DATASOURCES                               =    "DATASOURCES";
  public static final String   VALIDATE_EXP_ERROR_MSG                               =    "VALIDATE_EXP_ERROR_MSG";
  public static final String   VALIDATE_DATASOURCE_ERROR_MSG                               =    "VALIDATE_DATASOURCE_ERROR_MSG";
  public static final String   OVD_START_STOP_MSG                               =    "OVD_START_STOP_MSG";
 
  /**
   * The OPR_ ids cover twelve operators. Each CASE form, such as OPR_CONTAINSCASE, is a key of its
   * own beside the plain form, and OPR_NOTEQUALS is the only negated operator.
   */
  public static final String  OPR_CONTAINS               =    "OPR_CONTAINS";
  public static final String  OPR_CONTAINSCASE               =    "OPR_CONTAINSCASE";
  public static final String  OPR_ENDSWITH               =    "OPR_ENDSWITH";
  public static final String  OPR_ENDSWITHCASE               =    "OPR_ENDSWITHCASE";
  /**
   * OPR_EQUALS has no CASE partner. Only the contains, ends-with and starts-with operators come in
   * two forms here.
   */
  public static final String  OPR_EQUALS               =    "OPR_EQUALS";
  public static final String  OPR_GREATEROREQUALS               =    "OPR_GREATEROREQUALS";
  public static final String  OPR_GREATER               =    "OPR_GREATER";
  public static final String  OPR_LESSOREQUALS               =    "OPR_LESSOREQUALS";
  public static final String  OPR_LESS               =    "OPR_LESS";
  public static final String  OPR_NOTEQUALS               =    "OPR_NOTEQUALS";
  public static final String  OPR_STARTSWITH               =    "OPR_STARTSWITH";
  public static final String  OPR_STARTSWITHCASE               =    "OPR_STARTSWITHCASE";
  
  /**
   * AUDIT_COMPONENT_NAME differs from COMPONENT_NAME above by its prefix, and both stay as
   * separate keys.
   */
  public static final String  AUDIT_COMPONENT_NAME               =    "AUDIT_COMPONENT_NAME";
  /**
   * SELECT_ALL, SELECT and NONE are three unrelated strings. Nothing in code makes NONE the
   * opposite of SELECT_ALL.
   */
  public static final String  SELECT_ALL               =    "SELECT_ALL";
  public static final String  SELECT               =    "SELECT";
  public static final String  NONE               =    "NONE";
  public static final String  AUDIT_ALL_EVENTS               =    "AUDIT_ALL_EVENTS";
  public static final String  CATEGORIES               =    "CATEGORIES";
  /**
   * SELECT_FOR_AUDIT and SELECTED_FOR_AUDIT differ only by the ED in SELECTED, in both field and
   * value, so the tense of the field picks the key.
   */
  public static final String  SELECT_FOR_AUDIT               =    "SELECT_FOR_AUDIT";
  public static final String  SELECTED_FOR_AUDIT               =    "SELECTED_FOR_AUDIT";
  /**
   * CATEGORY_NOT_SELECTED, EVENT_SUCCESS_NOT_SELECTED and EVENT_FAILURE_NOT_SELECTED sit beside
   * NO_CATEGORY_SELECTED_ERROR_MSG above. They hold different values, so each use must name its
   * own field.
   */
  public static final String  CATEGORY_NOT_SELECTED               =    "CATEGORY_NOT_SELECTED";
  public static final String  EVENT_SUCCESS_NOT_SELECTED               =    "EVENT_SUCCESS_NOT_SELECTED"; 
  public static final String  EVENT_FAILURE_NOT_SELECTED               =    "EVENT_FAILURE_NOT_SELECTED"; 
  /**
   * SELECT_SUCCESS_ONLY pairs with SELECT_FAILURES_ONLY above, but one says SUCCESS and the other
   * FAILURES. The values follow the field names exactly.
   */
  public static final String  SELECT_SUCCESS_ONLY               =    "SELECT_SUCCESS_ONLY"; 
  public static final String  EVENT_NAME               =    "EVENT_NAME"; 
  public static final String SELECT_CATEGORIES_INFO  = "SELECT_CATEGORIES_INFO";  
  public static final String CATEGORIES_TABLE_SUMMARY  = "CATEGORIES_TABLE_SUMMARY"; 
  public static final String EVENTS_TABLE_SUMMARY  = "EVENTS_TABLE_SUMMARY"; 
  /**
   * CHANGES_HAVE_BEEN_APPLIED and CHANGES_HAVE_BEEN_IMPORTED differ only in their last word.
   */
  public static final String CHANGES_HAVE_BEEN_APPLIED  = "CHANGES_HAVE_BEEN_APPLIED";
  public static final String CHANGES_HAVE_BEEN_IMPORTED  = "CHANGES_HAVE_BEEN_IMPORTED";
  public static final String ACCESS_PERMISSION_DENIED  = "ACCESS_PERMISSION_DENIED";
  /**
   * The timezone ids end the list. SERVER_TIMEZONE and UTC_TIMEZONE are two separate keys and
   * carry no zone offset or zone identifier themselves.
   */
  public static final String SELECT_TIMEZONE = "SELECT_TIMEZONE";
  public static final String SELECT_TIMEZONE_DESC = "SELECT_TIMEZONE_DESC";
  public static final String SERVER_TIMEZONE = "SERVER_TIMEZONE";
  public static final String UTC_TIMEZONE = "UTC_TIMEZONE";
  
  
  // to prevent instantiation
  private AuditMsgID()
  {
    // The explicit super() is what javac would insert anyway. With the class final and this the
    // only constructor, no outside code can create or extend it, and the fields are reached
    // statically.
    super();
  }
  
}
