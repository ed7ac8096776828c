/*
 * Gathers the string keys, literal values and integer return codes that the gold image code
 * shares, so that every caller names the same parameters and reports failures with the same
 * numbers. Many string constants hold a value equal to their own name, but some differ, and a few
 * are lower-case keys, fixed paths, a shell command line or parameterized SQL. The class has no
 * methods and no instance state. Each static final String or int set from a literal is a
 * compile-time constant that Java copies into the classes that read it, so changing a value needs
 * those classes recompiled too.
 */
package oracle.sysman.emInternalSDK.db.gis.constants;

/**
 * Only static fields are declared here, so the class is used through its static names and holds
 * nothing per instance.
 */
public class GIConstants 
{
	
	   //Base Location
	   public static final String BASE_GOLD_IMAGE_LOCATION = "/Software Library/Components/Gold Images";
	   //Target types constants
       public static final String MASSDB = "MASSDB";
       /**
        * Each of these keys names a map or property entry, and lookups on strings are
        * case-sensitive, so the exact text must match.
        */
       public static final String SIDB_TARGET_LIST = "SIDB_TARGET_LIST";
       public static final String SIDB = "SIDB";
	   public static final String NEW_ORACLE_HOME_LIST = "NEW_ORACLE_HOME_LIST";
       public static final String ORACLE_HOME_TARGET_LIST = "ORACLE_HOME_TARGET_LIST";
       /**
        * The normal and root credential-name keys are separate entries, so reading one never
        * yields the other.
        */
       public static final String ORACLE_HOME_NORMAL_CRED_NAME = "ORACLE_HOME_NORMAL_CRED_NAME";
       public static final String GOLD_IMAGE_URN="GOLD_IMAGE_URN";
       public static final String ERROR_MODE="ERROR_MODE";
       public static final String NEW_ORACLE_HOME_LOCATION="NEW_ORACLE_HOME_LOCATION";
       public static final String IMAGE_ID="IMAGE_ID";
       public static final String PARENT_ID = "PARENT_ID";
	   public static final String LISTENER_TARGET_LIST = "LISTENER_TARGET_LIST";
	   public static final String HOST_LIST = "HOST_LIST";
	   public static final String ORACLE_HOME_ROOT_CRED_NAME = "ORACLE_HOME_ROOT_CRED_NAME";
	   public static final String DATABASE_TARGET_LIST="DATABASE_TARGET_LIST";
       public static final String OLD_ORACLE_HOME_GUID_LIST="OLD_ORACLE_HOME_GUID_LIST";
       public static final String NEW_ORACLE_HOME_GUID_LIST="NEW_ORACLE_HOME_GUID_LIST";
       public static final String PATCHING_PLAN_ID="PATCHING_PLAN_ID";
	   /**
	    * The value is WORK_DIR_LOC, not the constant's own name, so code that builds a key from
	    * the name WORK_DIR_LOCATION would not find this entry; the same holds for DISPATCHER_LOC
	    * on the next line.
	    */
	   public static final String WORK_DIR_LOCATION = "WORK_DIR_LOC";
	   public static final String DISPATCHER_LOCATION = "DISPATCHER_LOC";
       
       // Normal, Credentials and their guids
       public static final String NORMAL_CREDS_GUID = "NORMAL_CREDS_GUID";
       public static final String GI_NORMAL_CREDS_GUID = "GI_NORMAL_CREDS_GUID";
       public static final String PRIVILEDGE_CREDS_GUID = "PRIVILEDGE_CREDS_GUID";
       /**
        * The _GUID_GUID keys are distinct strings from the _GUID keys above, so each names its own
        * entry and the two sets are not interchangeable.
        */
       public static final String NORMAL_CREDS_GUID_GUID = "NORMAL_CREDS_GUID_GUID";
       public static final String GI_NORMAL_CREDS_GUID_GUID = "GI_NORMAL_CREDS_GUID_GUID";
       public static final String PRIVILEDGE_CREDS_GUID_GUID = "PRIVILEDGE_CREDS_GUID_GUID";
      /**
       * These four keys are lower-case, unlike most keys in this class, and a case-sensitive
       * lookup with upper-case text would miss them.
       */
      public static final String WINSEC_CREDS = "windows_sec_credential";
       public static final String VIRTUAL = "is_virtual_account";
       public static final String BUILTIN = "is_builtin_account";
       public static final String DRAIN_TIMEOUT_ARG = "drain_timeout";

       // Auto upgrade related constants
      public static final String SRC_WALLET_PWD="SRC_WALLET_PWD";
      public static final String DEST_WALLET_PWD="DEST_WALLET_PWD";
      public static final String SOURCE_TARGET_ORACLE_HOME_VERSION="SOURCE_TARGET_ORACLE_HOME_VERSION";
	  /**
	   * The value db_prefix is lower-case although the constant name is upper-case.
	   */
	  public static final String DATABASE_PREFIX = "db_prefix";
	  public static final String OSDBA_GROUP_GIMR = "OSDBA_GROUP_GIMR";
      public static final String OSOPER_GROUP_GIMR= "OSOPER_GROUP_GIMR";
      public static final String OSBACKUPDBA_GROUP_GIMR = "OSBACKUPDBA_GROUP_GIMR";
      public static final String OSDGDBA_GROUP_GIMR = "OSDGDBA_GROUP_GIMR";
      public static final String OSKMDBA_GROUP_GIMR = "OSKMDBA_GROUP_GIMR";
      public static final String OSRACDBA_GROUP_GIMR = "OSRACDBA_GROUP_GIMR";
      public static final String OSINSTALL_GROUP_GIMR = "OSINSTALL_GROUP_GIMR";
      public static final String DEPLOY = "DEPLOY";
      public static final String MIGRATE = "MIGRATE";
      public static final String UPDATE = "UPDATE";
      public static final String PREREQS_ONLY = "PREREQS_ONLY";
      /**
       * The value is SKIP_REMOTE_HOST_VALIDATIONS, which differs from the constant name, so
       * matching must use the constant rather than the text SKIP_DP_PREREQ_MODE.
       */
      public static final String SKIP_DP_PREREQ_MODE = "SKIP_REMOTE_HOST_VALIDATIONS";
      
      
      //The list of unsupported platforms
      public static final String [] UNSUPPORTED_PLATFORMS_LIST = {"1", "59","87", "89", "243", "278", "303", "304", "308", "999"};
      
      
      // Return codes for Maintenance Actions
      public static final int CLD_CODE_SUCCESS = 0;
      /**
       * Every failure code below is negative and success alone is 0, so a result under zero marks
       * a failed maintenance action; for example a missing pool gives -5.
       */
      public static final int CLD_CODE_ERROR_IN_DEACTIVATING_MEMBERS = -1;
      public static final int CLD_CODE_ERROR_IN_FETCHING_TARGET_FOR_DELETION = -2;
      public static final int CLD_CODE_GENERIC_ERROR_IN_FETCHING_CREDENTIALS = -3;
      public static final int CLD_CODE_INVALIB_TARGET_IN_TARGET_LIST = -4;
      public static final int CLD_CODE_INVALID_POOL = -5;
      public static final int CLD_CODE_INVALID_PURPOSE = -6;
      public static final int CLD_CODE_NO_CURRENT_VERSION_FOUND_WITH_IMAGE = -7;
      public static final int CLD_CODE_NO_IMAGE_FOUND_WITH_POOL = -8;
      public static final int CLD_CODE_NO_TARGET_FOUND_FOR_DELETION = -9;
      public static final int CLD_CODE_TARGET_ALREADY_ON_LATEST_HOME_LOCATION = -10;
      public static final int CLD_CODE_TARGET_IS_NOT_IN_POOL_MEMBERS = -11;
      public static final int CLD_CODE_TARGET_IS_NOT_IN_POOL_MEMBERS_GENERIC = -12;
      public static final int CLD_CODE_UNABLE_TO_CREATE_MAINTENANCE_OPERATION_GENERIC = -13;
      public static final int CLD_CODE_UNABLE_TO_CREATE_MAINTENANCE_WINDOW_STATUS = -14;
      public static final int CLD_CODE_UNABLE_TO_FETCH_GRID_CREDENTIALS = -15;
      public static final int CLD_CODE_UNABLE_TO_FETCH_LISTENER_DETAILS = -16;
      public static final int CLD_CODE_UNABLE_TO_FETCH_NORMAL_CREDENTIALS = -17;
      public static final int CLD_CODE_UNABLE_TO_FETCH_ROOT_CREDENTIALS = -18;
      public static final int CLD_CODE_UNABLE_TO_UPDATE_MAINTENANCE_WINDOW_STATUS = -19;
      public static final int CLD_CODE_HOST_PDP_NOT_SET = -20;
      public static final int CLD_CODE_SWLIB_PATCH_VERIFICATION = -21;
      public static final int CLD_CODE_SWLIB_PATCH_UNAVAILABLE = -22;
      public static final int CLD_CODE_NO_TARGET_FOUND_FOR_MIGRATION = -23;
      public static final int CLD_CODE_ERROR_IN_FETCHING_TARGET_FOR_MIGRATION = -24;
      public static final int CLD_CODE_ERROR_IN_INVALID_TARGET_FOR_MIGRATION = -25;
      public static final int CLD_CODE_ERROR_IN_ACTIVATION_NOT_DONE = -26;
      public static final int CLD_CODE_ERROR_IN_FETCHING_TARGET_FOR_ROLLBACK = -27;
      public static final int CLD_CODE_ERROR_TARGET_LIST_FOR_MIGRATE_LISTENER = -28;
      public static final int CLD_CODE_ERROR_GRID_TARGETS_NOT_SAME_VERSION = -29;
      public static final int CLD_CODE_ERROR_GRID_TARGETS_LESS_THAN_DB_VERSION = -30;
      public static final int CLD_CODE_ERROR_PRIMARY_POOL_NOT_SUBSCRIBED = -31;
      public static final int CLD_CODE_ERROR_PRIMARY_POOL_NO_CURRENT_VERSION = -32;
      public static final int CLD_CODE_ERROR_PRIMARY_POOL_VERSION_MISMATCH = -33;
      public static final int CLD_CODE_ERROR_PRIMARY_POOL_VERSION_DIFFERENT = -34;
      public static final int CLD_CODE_ERROR_STANDBY_POOL_NOT_SUBSCRIBED = -35;
      public static final int CLD_CODE_ERROR_STANDBY_POOL_NO_CURRENT_VERSION = -36;
      public static final int CLD_CODE_ERROR_STANDBY_POOL_VERSION_MISMATCH = -37;
      public static final int CLD_CODE_ERROR_STANDBY_POOL_VERSION_DIFFERENT = -38;
      public static final int CLD_CODE_ERROR_PRIMARY_DB_MORE_THAN_ONE_STANDBY = -39;
      public static final int CLD_CODE_ERROR_UNABLE_TO_GET_ORACLE_HOME_NAME = -40;
      public static final int CLD_CODE_ERROR_GENERIC_ERROR_GETTING_IMAGEID_VERSIONID = -41;
      public static final int CLD_CODE_ERROR_INVALID_NAMED_CREDENTIALS_PROVIDED = -42;
      public static final int CLD_CODE_ERROR_ERROR_OCCURED_IN_RETRIEVING_HOME_LOCATION = -43;
      public static final int CLD_CODE_ERROR_ORACLE_HOME_ALREADY_PRESENT = -44;
      public static final int CLD_CODE_ERROR_VALIDATE_CURRENT_HOME_WITH_CURRENT_VERSION = -45;
      public static final int CLD_CODE_ERROR_ORACLE_HOME_NOT_FOUND_AT_DESTINATION = -46;
      public static final int CLD_CODE_ERROR_TARGET_ALREADY_MAINT_ACTIVITY = -47;
      public static final int CLD_CODE_ERROR_INVALID_INPUT = -48;
      public static final int CLD_CODE_ERROR_INVALID_TNS_ADMIN = -49;
      public static final int CLD_CODE_ERROR_INVALID_CLUSTER_HOSTS = -50;
      public static final int CLD_CODE_ERROR_OH_PROP_MISSING = -51;
      public static final int CLD_CODE_ERROR_NO_OH_TARGET = -52;
      public static final int CLD_CODE_ERROR_OH_COMPONENT_VERSION_MISSING = -53;
      public static final int CLD_CODE_ERROR_OH_COMPONENT_ENTRY_MISSING = -54;
      public static final int CLD_CODE_ERROR_OH_NO_VIEW_PRIV = -54;
    
      public static final int CLD_CODE_ERROR_UNABLE_TO_GET_ORACLE_HOME_VERSION = -50;
      public static final int CLD_CODE_ERROR_VALIDATE_DEST_GIMR_HOME_VERSION = -51;
      public static final int CLD_CODE_ERROR_UNABLE_TO_GET_ORACLE_HOME_LOCATION = -52;
      
      /**
       * Codes -55 to -58 follow on from the error codes above, in the same negative scheme.
       */
      public static final int CLD_CODE_UNSUPPORTED_RELEASE_FOR_DOWNGRADE       =-55;
      public static final int CLD_CODE_ERROR_EXADATA_IMAGE_VERSION_ALREADY_PRESENT     = -56;
      public static final int CLD_CODE_ERROR_EXADATA_IMAGE_VERSION_ALREADY_UPDATED     = -57;
      public static final int CLD_CODE_ERROR_AUTOUPGRADE_INPUT_VALIDATION        = -58; 
    
      /**
       * At -59 this is the lowest return code defined in the class.
       */
      public static final int CLD_CODE_ERROR_INVALID_TARGET_VERSION = -59;
      
	  //Custom pre/post script settings
      public static final String CUSTOM_PRE_SCRIPT_URN = "CUSTOM_PRE_SCRIPTS_URN";
      /**
       * The value spells SCRIPTS in the plural while the constant name uses SCRIPT, and the
       * pre-script key does the same.
       */
      public static final String CUSTOM_POST_SCRIPT_URN = "CUSTOM_POST_SCRIPTS_URN";
      /**
       * Each of these two keys names its own entry for a pre or post script, so the pre and post
       * settings are read separately.
       */
      public static final String RUN_PRE_SCRIPT_AS_ROOT = "RUN_PRE_SCRIPT_AS_ROOT";
      public static final String RUN_POST_SCRIPT_AS_ROOT = "RUN_POST_SCRIPT_AS_ROOT";
      public static final String MAINTENANCE_PURPOSE = "MAINTENANCE_PURPOSE";
      
      public static final String ORACLE_HOME_TARGET_DETAILS = "ORACLE_HOME_TARGET_DETAILS";
      public static final String SOURCE_HOST = "SOURCE_HOST";
      //Constants Related to CDB Cleanup
      public static final String CLEANUP_CDB_AND_HOME_DP_NAME = "CleanupCdbsAndHomes";
      public static final String DATABASE_TARGET_NAME_LIST = "DATABASE_TARGET_NAME_LIST";
      public static final String DATABASE_TARGET_TYPE = "DATABASE_TARGET_TYPE";
      public static final String ORACLE_HOME_TARGET_NAME_LIST = "ORACLE_HOME_TARGET_NAME_LIST";
      public static final String DB_CREDS_NAME = "DB_CREDS_NAME";
      public static final String DEPLOY_TYPE = "DEPLOY_TYPE";
      public static final String DELETE_INSTANCES = "DELETE_INSTANCES";
      public static final String DELETE_SOFTWARE = "DELETE_SOFTWARE";
      public static final String DELETE_LISTENERS = "DELETE_LISTENERS";
      public static final String DELETE_ALL = "DELETE_ALL";
      public static final String DELETED_HOME_GUID_LIST = "DELETED_HOME_GUID_LIST";
      /**
       * The value ends with an underscore, so text appended to it is already separated from the
       * prefix.
       */
      public static final String DP_PREFIX = "CLEANUP_SOFTWARE_";
      public static final String CLEANUP = "CLEANUP";
      public static final String FORCE = "FORCE";
      /**
       * The ? placeholder is bound to the patch id, and ROWNUM <= 1 returns at most one row with
       * the columns PATCH_UPI then DESCRIPTION. With no ORDER BY, if several rows share the id,
       * which one is returned is not fixed. No row comes back for an unknown id.
       */
      public static final String SQL_GET_PATCH_INFO = "SELECT PATCH_UPI, DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1";
      /**
       * Uses the same filter and one-row cap as the query above but returns only DESCRIPTION, so a
       * caller reading column 1 gets the description here but PATCH_UPI there.
       */
      public static final String SQL_GET_PATCH_DESC = "SELECT DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1";
      public static final String TYPE_FPP ="FPP";
	  public static final String IMAGE_TYPE = "IMAGE_TYPE";
	  public static final String WORKINGCOPIES = "workingcopies";
	  public static final String GIHOME = "gihome";
	  /**
	   * The separator is always a forward slash, whatever File.separator is on the machine running
	   * this code.
	   */
	  public static final String FS = "/";
	  public static final String FPP_OPTIONS = "FPP_OPTIONS";
	  public static final String HOST_NAME = "HOST_NAME";
	  public static final String HOST_CRED = "HOST_CRED";
	  /**
	   * The command text begins with a slash and holds a subcommand and its argument separated by
	   * spaces, so it must be run as a whole command line rather than as one executable path.
	   */
	  public static final String COMMAND_GET_WORKING_COPY_NAME = "/bin/rhpctl query workingcopy";
	   

}
