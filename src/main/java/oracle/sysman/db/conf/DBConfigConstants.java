/*
 * Holds the page paths, page names, page numbers, request and property keys, and fixed values used
 * by the database configuration pages, as public static final constants with no methods or state.
 * Each is a compile-time constant, so Java copies its value into every class that reads it, and
 * changing one means recompiling those classes too. Several constants share one value (DELETE and
 * DELETE_PAGE are both "delete"; COMPLETE and UNINSTALL are both "2"), so code that compares
 * against a value cannot tell which of those constants was meant.
 */
package oracle.sysman.db.conf;

/**
 Constants used by database configuration pages
 */
public class DBConfigConstants
{

  // path
  public static final String PAGE_PATH                    		        = "database/config/";
  /**
   * PAGE_PATH above ends in a slash, so a page name can follow it directly: PAGE_PATH +
   * PROPERTIES_PAGE gives "database/config/properties". This one is a complete path with no
   * trailing slash, so nothing should be appended to it.
   */
  public static final String ADD_TARGET_PAGE                        = "admin/rep/emdConfig/targetAddSelectHost";

  // Page numbers
  public static final int  PROPERTIES_PAGE_NO               = 0;
  /**
   * The page numbers, starting from PROPERTIES_PAGE_NO at 0, run through 25 with no gap and no
   * repeat, 26 in all, so each value picks out exactly one page. A new page should take 26 to keep
   * the run unbroken.
   */
  public static final int  MONITOR_PAGE_NO                  = 1;
  public static final int  PACKAGES_PAGE_NO                 = 2;
  public static final int  PARAMETERS_PAGE_NO               = 3;
  public static final int  CREDENTIALS_PAGE_NO              = 4;
  public static final int  SUMMARY_PAGE_NO                  = 5;
  public static final int  PROGRESS_PAGE_NO                 = 6;
  public static final int  METRICS_PAGE_NO                  = 7;
  public static final int  TABLE_SPACE_PAGE_NO              = 8;
  public static final int  DISCOVER_PAGE_NO                 = 9;
  public static final int  DISCOVERY_PROGRESS_PAGE_NO       = 10;
  /**
   * Distinct from METRICS_PAGE_NO (7) even though the names differ by one letter; METRICS_PAGE and
   * METRICST_PAGE below differ the same way.
   */
  public static final int  METRICST_PAGE_NO                 = 11;
  public static final int  ERROR_PAGE_NO                    = 12;
  public static final int  RAC_INST_PROPERTIES_PAGE_NO      = 13;
  public static final int  CLUSTER_PAGE_NO                  = 14;
  public static final int  CONFIRM_CONTINUE_PAGE_NO         = 15;
  public static final int  SYNC_DRILLDOWN_PAGE_NO           = 16;
  public static final int  ASM_CONFIG_PAGE_NO               = 17;
  public static final int  SAVING_PROGRESS_PAGE_NO          = 18;
  public static final int  DISCOVERY_WARNING_PAGE_NO        = 19;
  public static final int  SELECTED_TARGET_VIEW_PAGE_NO     = 20;
  /**
   * Numbered 21 in this run, but DELETE_PAGE comes last in the page-name list below, so numbers
   * and names cannot be paired by their position in the two lists.
   */
  public static final int  DELETE_DB_PAGE_NO                = 21;         
  public static final int  CLUSTERASM_CONFIG_PAGE_NO        = 22;
  public static final int GENERIC_TARGET_PROPERTIES_PAGE_NO = 23;
  public static final int PDB_PROPERTIES_PAGE_NO            = 24;  
  public static final int PDB_SUMMARY_PAGE_NO               = 25;  

  // Original page names
  public static final String PROPERTIES_PAGE                = "properties";
  /**
   * The page names are distinct, case-sensitive strings. This list has 25 entries; the name for
   * CLUSTERASM_CONFIG_PAGE_NO is CLUSTERASM_CONFIG_PAGE, kept under its own path further down.
   */
  public static final String MONITOR_PAGE                   = "monitor";
  public static final String PACKAGES_PAGE                  = "packages";
  public static final String PARAMETERS_PAGE                = "parameters";
  public static final String CREDENTIALS_PAGE               = "credentials";
  public static final String SUMMARY_PAGE                   = "summary";
  public static final String PROGRESS_PAGE                  = "progress";
  public static final String METRICS_PAGE                   = "metrics";
  public static final String TABLE_SPACE_PAGE               = "selectTablespace";
  public static final String DISCOVER_PAGE                  = "discover";
  public static final String DISCOVERY_PROGRESS_PAGE        = "discoveryProgress";
  public static final String METRICST_PAGE                  = "metricst";
  /**
   * "error" is also the value of ERROR_ERRORTYPE, and CLUSTER_PAGE's "cluster" is also
   * CLUSTER_TYPE, so a lookup by value returns the same entry for each pair.
   */
  public static final String ERROR_PAGE                     = "error";
  public static final String RAC_INST_PROPERTIES_PAGE      = "racInstProperties";
  public static final String CLUSTER_PAGE                   = "cluster";
  public static final String CONFIRM_CONTINUE_PAGE          = "confirmContinue";
  /**
   * Same string as the SYNC_DRILLDOWN action key below.
   */
  public static final String SYNC_DRILLDOWN_PAGE            = "syncDrilldown";
  public static final String ASM_CONFIG_PAGE                = "asmConfig";
  public static final String SAVING_PROGRESS_PAGE           = "savingProgress";
  public static final String DISCOVERY_WARNING_PAGE         = "discoveryWarning";
  public static final String SELECTED_TARGET_VIEW_PAGE      = "selectedTargetsOverview";
  public static final String GENERIC_TARGET_PROPERTIES_PAGE = "genericProperties";
  public static final String PDB_PROPERTIES_PAGE              = "pdbProperties";
  public static final String PDB_SUMMARY_PAGE                 = "pdbSummary";
  /**
   * Same string as the DELETE mode value, so a page name and a mode cannot be told apart by value
   * alone.
   */
  public static final String DELETE_PAGE                      = "delete";

  // Page name for  CLusterAndASM
  public static final String CLUSTERASM_CONFIG_PATH         = "database/osm/";
  /**
   * Joined with CLUSTERASM_CONFIG_PATH this gives "database/osm/clusterAsmConfig", which lies
   * outside PAGE_PATH.
   */
  public static final String CLUSTERASM_CONFIG_PAGE         = "clusterAsmConfig";

  public static final String REFRESH                        = "refresh";
  public static final String SYNC                           = "sync";
  /**
   * Equal to SYNC_DRILLDOWN_PAGE, so the action and the page name read as one string.
   */
  public static final String SYNC_DRILLDOWN                 = "syncDrilldown";
  public static final String DELETE_DB                      = "deleteOracleDatabase";
  
  /**
   * Distinct from FINISH and FINISH_PROPS further down; each of the three must be matched exactly.
   */
  public static final String FINISH_DELETE                  = "finishDelete";

  // This bean for the discover page
  public static final String DEFAULT_BEAN                   = "defaultBean";
  /**
   * CONFIG_BUNDLE and CONFIG_SYNC_BUNDLE below are separate keys, so each bundle is stored and
   * read under its own name.
   */
  public static final String CONFIG_BUNDLE                  = "configBundle";
  // This is to sync bundle files-using for sync refresh
  public static final String CONFIG_SYNC_BUNDLE             = "configSyncBundle";

  // Keys
  public static final String DBCONFIG                        = "DBConfig";
  public static final String STEP                            ="step";
  public static final String PROGRESS                        ="progress";
  public static final String INSTALL_SP                      ="installSP";
  /**
   * The value is "isGT92", not the constant's name, so anything that reads the key as a literal
   * string must use "isGT92".
   */
  public static final String ISGE92                          ="isGT92";
  public static final String ISPJOB                          = "ispjob";
  public static final String CANCEL_URL                      = "returnUrl";
  public static final String RETURN_PAGE_ID                  = "returnPageId";
  public static final String IS_JOB                          = "isJob";
  public static final String ISTIP                           = "isTip";
  public static final String ISTIP_MSG                       = "isTipMsg";
  /**
   * Unlike ISGE92, the value here matches the constant name except for case.
   */
  public static final String ISGE90                          = "isGE90";

  public static final String INSTALL_DM                      = "installDM";
  public static final String INSTALL_DMO                     = "installDMO";
  public static final String TABLESPACE                      = "tablespace";
  public static final String IS_MULTI_CLUSTER_HOST_DISC                = "isMultiClusterHostDisc";

  // Credentials
  public static final String ERRORS                          = "errors";
  /**
   * ERRORS, INFO and WARNING are three separate keys, so messages stored under one are not seen
   * under the others.
   */
  public static final String INFO                            = "info";
  public static final String WARNING                         = "warning";

  public static final String WARNING_URL                    = "warningUrl";

  /** Key to indicate that there is error during TestConnection */
  public static final String ERROR_ERRORTYPE                = "error";

  /** Key to indicate that there are no errors */
  public static final String NOERROR_ERRORTYPE              = "none";

  /**
   * TEST_RESULTS contains a space and mixed case, so it has to be matched character for character.
   */
  public static final String TITLE_TEXT                     = "titleText";
  public static final String MSG_TEXT                       = "mainText";
  public static final String TEST_RESULTS                   = "TestConnection Results";
  /**
   * "Password" differs from DATABASE_PASSWORD's "password" only in case; with case-sensitive keys
   * they are two different entries.
   */
  public static final String PASSWORD                       = "Password";
  public static final String DBSNMP_PASSWORD                = "dbmPassword";
  /**
   * This key and the confirm key after it are separate. They share the "sp" value prefix with the
   * tablespace and interval keys that follow.
   */
  public static final String PERFSTAT_Password              = "spPassword";
  public static final String PERFSTAT_CONFIRMPWD            = "spConfirmPassword";
  public static final String Default_Tablespace             = "spDefTbsp";
  public static final String Temporary_Tablespace           = "spTmpTbsp";
  public static final String Collection_Interval            = "spColInterval";
  public static final String Purge_Interval                 = "spPurgeInterval";
  /**
   * Host_Username and Host_Password are mixed-case names, but their values are plain
   * lower-camel-case keys.
   */
  public static final String Host_Username                  = "hostUserName";
  public static final String Host_Password                  = "hostPassword";

  // conf page keys used in props
  public static final String NAME                          = "name";
  public static final String CONFIG_DEST                    = "configDest";
  public static final String CONFIG_ICON                    = "configIcon";
  public static final String METRIC_DEST                    = "metricDest";
  public static final String GROUP_NAME                     = "groupName";

  // const for lists block size and default levels
  public static final int DB_BLOCK_SIZE                = 20;
  /**
   * DB_BLOCK_SIZE and LIS_BLOCK_SIZE are both 20, and ASM_BLOCK_SIZE is 10, so lists using the ASM
   * size hold half as many entries per block.
   */
  public static final int LIS_BLOCK_SIZE               = 20;
  public static final int ASM_BLOCK_SIZE               = 10;

  /**
   * DEFAULT_LEVEL equals MIN_LEVEL; both are 0, so the default is already the lowest level.
   */
  public static final int DEFAULT_LEVEL                = 0;
  public static final int MIN_LEVEL                    = 0;

  // Single database
  public static final String DB_TYPE_DISPLAY_NAME          = "Database Instance";
  /**
   * "MachineName" is also MACHINENAME_ATTR, "Port" on the next line is also PORT, and "UserName"
   * further down is also USER_NAME, so the constants in each pair read and write the same entry.
   */
  public static final String DATABASE_HOST                 = "MachineName";
  public static final String DATABASE_PORT                 = "Port";
  public static final String DATABASE_SPORT                = "SPort";
  public static final String DATABASE_SID                  = "SID";
  public static final String DATABASE_PROTOCOL             = "Protocol";
  public static final String DATABASE_USERNAME             = "UserName";
  /**
   * Lower case, unlike PASSWORD's "Password"; the two are separate keys.
   */
  public static final String DATABASE_PASSWORD             = "password";
  public static final String DATABASE_ROLE                 = "Role";
  public static final String DATABASE_CONN_STR             = "ConnectString";
  public static final String DATABASE_VERSION              = "DBVersion";
  public static final String CDB                           = "CDB";
  /**
   * PREFERRED_CONN_STR, AGENT_PREFERRED_CONN_STR and RAC_AGENT_PREFERRED_CONN_STR are three
   * distinct keys.
   */
  public static final String PREFERRED_CONN_STR             = "PreferredConnectString" ;
  public static final String AGENT_PREFERRED_CONN_STR      = "AgentPreferredConnectString";
  public static final String RAC_AGENT_PREFERRED_CONN_STR  = "RACAgentPreferredConnectString";
  public static final String DB_TYPE_CLUSTER               = "Cluster Database Instance";
  /**
   * Operation values are upper case; "config" in lower case would not equal OPERATION_CONFIG.
   */
  public static final String OPERATION_CONFIG              = "CONFIG";
  public static final String OPERATION_UNCONFIG            = "UNCONFIG";
  // This is for thick client to register SYSDBA credentials
  public static final String USER                          = "user";
  /**
   * SYS_PASSWORD is "sysUserPassword", distinct from PASSWORD and DATABASE_PASSWORD.
   */
  public static final String SYS_PASSWORD                  = "sysUserPassword";
  // The following decides the initial and final job queue processes we are interested in 
  public static final int JOB_QUEUE_PROCESSES              = 2;

  // This is to find the context like UNC, RAC, UNC etc...
  public static final String CTXTYPE                      = "ctxType";
  /**
   * CTXTYPE and EVENT are keys, and the value stored under each is read separately from the key
   * name.
   */
  public static final String EVENT                      = "event";
  // which page are we currently showing
  public static final String PAGENAME                  = "pageName";
  // differentiate between targets
  public static final String TARGET                 = "target";
  public static final String VALUE               = "value";

  /**
   * The value is "systemName", not "system".
   */
  public static final String SYSTEM                      = "systemName";

  // Modes
  public static final String MODE                      = "mode";
  /**
   * ADD, EDIT and DELETE are the values expected under MODE; DELETE repeats DELETE_PAGE's
   * "delete".
   */
  public static final String ADD                   = "add";
  public static final String EDIT                   = "edit";
  public static final String DELETE                = "delete";

  // EM Url
  public static final String EMD_URL                   = "emdUrl";

  /**
   * These values carry leading and trailing colons, so they act as separators when joined with
   * other text.
   */
  public static final String PROPS_TABLE_UI          = ":propTab:";
  /**
   * PROPS_TABLE_UI_LEN and LENGTH are both ":length", so either one builds the same key.
   */
  public static final String PROPS_TABLE_UI_LEN      = ":length";

  /**
   * SELECTED has colons on both sides, like PROPS_TABLE_UI.
   */
  public static final String SELECTED            = ":selected:";
  public static final String  LENGTH    = ":length";

  // add record page
  public static final String CONFIG              = ":c";

  public static final String SIZE                      = "size";
  public static final String SOURCE                    = "source";

  // All events will have these values
  public static final String GOTO                  = "goto";

  /**
   * FINISH, FINISH_PROPS and FINISH_DELETE are three separate values, each matched on its own.
   */
  public static final String FINISH               = "finish";

  public static final String FINISH_PROPS          = "finish_props";

  public static final String CANCEL               = "cancel";

  /**
   * TEST_CONN and VIEW_JOB are camel case, while the threshold values below use underscores, so
   * each must be matched exactly as written.
   */
  public static final String TEST_CONN            = "testConn";

  public static final String VIEW_JOB = "viewJob";

  /**
   * VIEW_THRES, VIEW_REC_THRES and VIEW_COMP_THRES are three distinct values.
   */
  public static final String VIEW_THRES = "view_thres";

  public static final String VIEW_REC_THRES = "view_rec_thres";

  public static final String VIEW_COMP_THRES = "view_comp_thres";

  // These values are for passwords and tablespace page to go back
  public static final String OK               = "ok";
  /**
   * SELECT_DEF_TBSP and SELECT_TMP_TBSP are distinct, so each tablespace choice has its own value.
   */
  public static final String SELECT_DEF_TBSP  = "selectDefTbsp";
  public static final String SELECT_TMP_TBSP  = "selectTmpTbsp";
  public static final String SHOW_METRICS     = "showMetrics";

  // for paramaters page
  public static final String DB                     = "db";
  // This is for listeners
  public static final String LISTENER               = "listener";
  // This is for ASM
  public static final String OSM               = "osm";

  // for tablespace to go back to table page
  public static final String OK_T                   = "ok_t";

  // for Is JobViewer or DB Discover Page
  public static final String GOTO_INST         = "gotoInst";
  /**
   * A camel-case value, unlike the underscore style of OK_T.
   */
  public static final String SHOW_CLUSTER_FOUND_PAGE = "showClusterFoundPage";

  // Key for the target name which is required for the page title
  public static final String TARGET_DISPLAY_NAME    = "targetName";

  // Key for the hostname
  public static final String HOST_NAME              = "hostName";

  // Key for the target type
  public static final String TARGET_DISPLAY_TYPE    = "targetType";

  // constants -> RAC instance
  public static final String INSTANCE_TYPE   = "INSTANCE";

  // Specific to parameter page
  public static final String PROP_SECRET           = "propSecret";   
  /**
   * The keys from here to PROP_NAME are distinct camel-case strings; "isReadOnly" keeps its
   * capital O.
   */
  public static final String IS_SECRET             = "isSecret";  
  public static final String PROP_VALUE            = "propValue";   
  public static final String IS_REQUIRED           = "isRequired";
  public static final String IS_READONLY           = "isReadOnly"; 
  public static final String DISP_NAME             = "dispName";      
  public static final String PROP_NAME             = "propName";

  //  Monitor username
  public static final String DBSNMP            = "dbsnmp";
  /**
   * SYS is lower case "sys", while SYSDBA, SYSOPER and SYSDG are upper case, so comparing them
   * needs the exact case.
   */
  public static final String SYS               = "sys";

  // Target property list types
  public static final String TARGET_PROPERTY_LIST_TYPE           = "MGMT_TARGET_PROPERTY_LIST";
  /**
   * These type names are upper case with a MGMT_ prefix, and the list and element names differ
   * only by _LIST and by the trailing S.
   */
  public static final String TARGET_PROPERTY_TYPE                = "MGMT_TARGET_PROPERTY";
  public static final String COLLECTION_IDS                      = "MGMT_COLLECTION_IDS";
  public static final String COLLECTION_ID                       = "MGMT_COLLECTION_ID";

  // these keys  match ASM definitions
  public static final String YES               = "1";
  /**
   * YES and NO are the strings "1" and "0", not booleans, so they must be compared as strings. NO
   * equals NOTHING ("0") and YES equals PARTIAL ("1").
   */
  public static final String NO                = "0";

  // Keys for the tree 
  public static final String EXPANDED_KEY       = "expanded";
  /**
   * LEAF_KEY's value is "no", not "leaf", so a tree node state is checked against "expanded",
   * "collapsed" or "no".
   */
  public static final String COLLAPSED_KEY      = "collapsed";
  public static final String LEAF_KEY           = "no";

  public static final String TYPE               = "type";
  public static final String INT_NAME           = "int_name";
  public static final String CTEXT              = "ctext";
  public static final String CVAL               = "cval";
  public static final String CNAME              = "cname";
  public static final String CSELVAL            = "cselval";
  public static final String CDATA              = "cdata";
  public static final String VAL                = "val";
  public static final String MVAL               = "mval";  

  /**
   * Upper case "POS", unlike the lower-case tree keys above.
   */
  public static final String POS                = "POS";

  /**
   * "select" is also part of no other constant's value, so it stands alone as a key.
   */
  public static final String SELECT             = "select"; // for blob select
  public static final String MANUAL_CONF          = "manual_conf";

  // This is for configure listener table
  public static final String ORACLE_DB            = "oracle_database";
  /**
   * The same value as DATABASE_USERNAME.
   */
  public static final String USER_NAME            = "UserName";

  /**
   * SYSDBA, NORMAL and SYSDG are upper case, as is SYSOPER further down.
   */
  public static final String SYSDBA             = "SYSDBA";
  public static final String NORMAL             = "NORMAL";
  public static final String SYSDG              = "SYSDG";

  // This is for add listener page
  public static final String ORACLE_LISTENER      = "oracle_listener";

  /**
   * Listener keys are capitalised; PORT repeats DATABASE_PORT's "Port" and MACHINE differs from
   * "MachineName".
   */
  public static final String LSNRNAME            = "LsnrName";
  public static final String ORACLE_HOME         = "OracleHome";
  public static final String PORT                = "Port";
  public static final String MACHINE             = "Machine";
  public static final String LISTENER_ORA_DIR    = "ListenerOraDir";
  public static final String ERROR_DEST          = "errorDest";

  // Keys for reading again in Confirm Page
  public static final String CONFPRIV_EDIT              = "ConfPrivEdit_";
  /**
   * Both values end in an underscore, so they serve as prefixes with more text appended after
   * them.
   */
  public static final String CONFPRIV_ADD               = "ConfPrivAdd_";

//  This is for secret page in add asm to show password
  public static final String SECRET_STR           = "******";
  /**
   * SECRET_STR above is a fixed six-asterisk mask, so its length is the same whatever text it
   * stands in for.
   */
  public static final String IS_EMPTY             = "isEmpty";
  public static final String PRIV_MSG             = "privMsg";
  
  // Target types used to determine what mode to load
  public static final String HOST_TYPE            = "host";
  /**
   * CLUSTER_TYPE has the same value as CLUSTER_PAGE.
   */
  public static final String CLUSTER_TYPE         = "cluster";
  public static final String RACDB_TYPE           = "rac_database";
  public static final String RAC_DISCOVERY_ERROR_TYPE = "rac_discovery_error";

  /**
   * MACHINENAME_ATTR has the same value as DATABASE_HOST.
   */
  public static final String MACHINENAME_ATTR     = "MachineName";
  public static final String MESSAGE_ATTR         = "Message";
  /**
   * DBTYPE_SINGLE, DBTYPE_RACDB and DBTYPE_RACINST are three distinct lower-case values.
   */
  public static final String DBTYPE_SINGLE        = "singledb";
  public static final String DBTYPE_RACDB         = "racdb";
  public static final String DBTYPE_RACINST       = "racinst";

  //These are for db configuration page
  public static final String MONITOR_USERNAME = "Monitor Username";
  public static final String MONITOR_PASSWORD = "Monitor Passoword";
  /**
   * The value is "ServiceName", capitalised like the single-database keys above.
   */
  public static final String SERVICE_NAME = "ServiceName";

  /**
   * "DBSNMP" differs from the DBSNMP constant's "dbsnmp" only in case, so a case-sensitive equals
   * treats them as different.
   */
  public static final String DEFAULT_MNTR_USERNAME = "DBSNMP";
  public static final String DEFAULT_MNTR_ROLE = "OEM_MONITOR";

  /**
   * INSUFFICIENT_MNTR_CREDS and MISSING_MIN_REQD_PRIVILEGE_ERR have values equal to their names.
   */
  public static final String INSUFFICIENT_MNTR_CREDS = "INSUFFICIENT_MNTR_CREDS";
  public static final String MISSING_MIN_REQD_PRIVILEGE_ERR = "MISSING_MIN_REQD_PRIVILEGE_ERR"; 
  //Asm target type
  public static final String ORACLE_STGMGER_TYPE = "osm_instance";
  /**
   * The four ASM type values all share the "osm_" prefix, so a check on that prefix matches each
   * of them.
   */
  public static final String CLUSTER_ASM_TARGET_TYPE = "osm_cluster";
  public static final String IOS_TARGET_TYPE = "osm_ioserver";
  public static final String PROXY_TARGET_TYPE = "osm_proxy";

  /**
   * DEFAULT_TBS and TEMP_TBS are upper-case tablespace names.
   */
  public static final String DEFAULT_TBS = "TOOLS";
  public static final String TEMP_TBS    = "TEMP";

  // Snapshot level
  public static final int SNAP_LEVEL = 6;

  /**
   * These are strings, not ints, so they must be compared as strings.
   */
  public static final String NOTHING = "0";
  public static final String PARTIAL = "1";
  public static final String COMPLETE = "2";
  /**
   * UNINSTALL equals COMPLETE ("2"), so a stored "2" cannot show which of the two was meant.
   */
  public static final String UNINSTALL = "2";


  /**
   * RTEXT and RVAL are separate keys.
   */
  public static final String RTEXT                        = "rtext";
  public static final String RVAL                         = "rval";

  // This is to indicate current role is priv role requested is sysoper
  public static final String SYSOPER                      = "SYSOPER";

  // This is to detect role changes on base page
  public static final String CHANGE_ROLE                   = "changeRole";

  /**
   * ORACLEDB is upper case.
   */
  public static final String SCRIPT_ORACLEDB               ="ORACLEDB";

  /**
   * Each value is an upper-case name. Most match their constant name without the OMSENV_ prefix;
   * the last two keep OMSENV_ in the value itself.
   */
  public static final String  OMSENV_CLUSTER_NAME              = "CLUSTER_NAME";
  public static final String  OMSENV_CLUSTER_HOME              = "CRS_HOME";
  public static final String  OMSENV_ONLY_CRS_MANAGED_TARGETS_DISC = "ONLY_CRS_MANAGED_TARGETS_DISC";
  public static final String  OMSENV_DISC_HINT_DBNAMES_EXCL    = "DISCOVERY_HINT_DBNAMES_EXCL";   
  /**
   * This value keeps the OMSENV_ prefix, unlike CLUSTER_NAME or CRS_HOME above.
   */
  public static final String  OMSENV_WARN_CLUSTER_FOUND        ="OMSENV_WARN_CLUSTER_FOUND"; 
  public static final String  OMSENV_SINGLE_HOST_CLUSTER_DISC  ="OMSENV_SINGLE_HOST_CLUSTER_DISC";

  //Warning Page
  public static final String DB_DISCOVERY_TIMEOUT = "db_discovery_timeout";
  //PDB specific
  public static final String ORACLE_PDB = "oracle_pdb";
  /**
   * CDB_TGT_NAME and CDB_TGT_TYPE are separate camel-case keys.
   */
  public static final String CDB_TGT_NAME = "cdbTgtName";
  public static final String CDB_TGT_TYPE = "cdbTgtType";

  //DBSYS Specific
  public static final String DBSYS_TYPE = "oracle_dbsys";

  //Keys from the Oracle Database props
  public static final String  OCI_OCID           = "OCI_OCID"; 
  /**
   * The property keys from here to the end are upper-case names, each equal to its constant name,
   * so a constant and its property read the same.
   */
  public static final String  OCI_REGION         = "OCI_REGION";
  public static final String  IS_OCI             = "IS_OCI";
  public static final String  OCI_COMPARTMENT_ID = "OCI_COMPARTMENT_ID";
  public static final String  OCI_SHAPE          = "OCI_SHAPE";
  public static final String  OCI_REALM          = "OCI_REALM";
  public static final String  OCI_LIFECYCLE_STATE= "OCI_LIFECYCLE_STATE";
  public static final String  OCI_CPUCORE_COUNT  = "OCI_CPUCORE_COUNT";
  public static final String  OCI_AVAILABILITY_DOMAIN= "OCI_AVAILABILITY_DOMAIN";
  public static final String  OCI_RESOURCE_TYPE  = "OCI_RESOURCE_TYPE";
  public static final String  OCI_TENANCY_ID     = "OCI_TENANCY_ID";
  public static final String  DBHOME_OCID        = "DBHOME_OCID";
  public static final String  PARENT_RESOURCE_OCID = "PARENT_RESOURCE_OCID";
  public static final String  SERVICE_TYPE       = "SERVICE_TYPE";
  public static final String  HOSTED_ON          = "HOSTED_ON";
  public static final String  EXADATA_TYPE          = "EXADATA_TYPE";
  public static final String  DEPLOYMENT_TYPE          = "DEPLOYMENT_TYPE";
  public static final String  INFRASTRUCTURE_TYPE          = "INFRASTRUCTURE_TYPE";
  public static final String  OCI_RESOURCE_NAME   = "OCI_RESOURCE_NAME";
  /**
   * OCI_TENANCY_DISC's value matches its name, as with the other OCI keys above.
   */
  public static final String OCI_TENANCY_DISC = "OCI_TENANCY_DISC";
}
