/*
 * Declares a flat set of public static final String constants that other code names instead of
 * repeating the literal text. There are no methods, no instance fields and no mutable state, so
 * nothing has to be called or initialised in any order before a constant is read. Most values
 * spell out the constant's own name, but a number of them do not, so the value, not the field
 * name, is the text a consumer actually receives. The constants come in runs grouped by topic,
 * many of them as NAME and DESC pairs or as PASS, FAIL, TITLE, IMPACT and ACTION sets.
 */
package oracle.sysman.emo.db.migration.consolidation.rsc;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance carries nothing,
 * and every member is reached statically. Each field is a static final String set from a literal,
 * which makes it a compile-time constant that the compiler copies into each class that reads it,
 * so a changed value reaches those classes only after they are recompiled too.
 */
public class DBConsolidationMsgID
{
  /**
   * The value equals the field name here, as it does for most entries; keep that match when adding
   * a constant unless a different key text is needed on purpose.
   */
  public final static String JOB_SUBMITTED_SUCCESSFULLY = "JOB_SUBMITTED_SUCCESSFULLY";
  /**
   * Three keys share the MIGRATION_TYPE_XML prefix and differ only in their last segment, so a
   * consumer can pick one by suffix.
   */
  public final static String MIGRATION_TYPE_XML_DP_TTS_ERR = "MIGRATION_TYPE_XML_DP_TTS_ERR";
  public final static String MIGRATION_TYPE_XML_RMAN_ERR = "MIGRATION_TYPE_XML_RMAN_ERR";
  public final static String MIGRATION_TYPE_XML_INVALID_ERR = "MIGRATION_TYPE_XML_INVALID_ERR";
  /**
   * Outcome and severity words whose values are the bare words themselves; string literals are
   * interned, so two constants with equal text are the same String object, but text arriving from
   * outside should still be compared with equals.
   */
  public final static String SUCCESS = "SUCCESS";
  public final static String FAILED = "FAILED";
  public final static String IGNORABLE = "IGNORABLE";
  public final static String SKIPPED = "SKIPPED";
  public final static String FATAL = "FATAL";
  public final static String BLOCKER = "BLOCKER";
  public final static String WARNING = "WARNING";
  public final static String INFORMATIONAL = "INFORMATIONAL";
  public final static String PASS = "PASS";
  /**
   * SPA_DP and SPA_DP_DESC form the first NAME and DESC pair; the same naming, a base key plus a
   * _DESC key, recurs through the rest of the class.
   */
  public final static String EMPTY_MAPPING = "EMPTY_MAPPING";
  public final static String SPA_DP = "SPA_DP";
  public final static String SPA_DP_DESC = "SPA_DP_DESC";
  /**
   * Keys for empty or missing targets and for empty or invalid host and database credentials,
   * split into SOURCE and DEST variants.
   */
  public final static String TARGET_EMPTY = "TARGET_EMPTY";
  public final static String TARGET_DOES_NOT_EXISTS = "TARGET_DOES_NOT_EXISTS";
  public final static String SOURCE_DB_HOST_CRED_EMPTY = "SOURCE_DB_HOST_CRED_EMPTY";
  public final static String SOURCE_DB_HOST_CRED_INVALID = "SOURCE_DB_HOST_CRED_INVALID";
  public final static String DEST_DB_HOST_CRED_EMPTY = "DEST_DB_HOST_CRED_EMPTY";
  public final static String DEST_DB_HOST_CRED_INVALID = "DEST_DB_HOST_CRED_INVALID";
  public final static String SOURCE_DB_SYS_CRED_EMPTY = "SOURCE_DB_SYS_CRED_EMPTY";
  /**
   * Space keys come in a general form and in file-system and ASM disk variants;
   * NOT_ENOUGH_DISKSPACE further down is a separate key with different text.
   */
  public final static String NOT_ENOUGH_SPACE_ERROR = "NOT_ENOUGH_SPACE_ERROR";
  public final static String INVALID_EXECUTION_MODE = "INVALID_EXECUTION_MODE";
  public final static String NOT_ENOUGH_SPACE_FS = "NOT_ENOUGH_SPACE_FS";
  public final static String NOT_ENOUGH_SPACE_ASM_DISK = "NOT_ENOUGH_SPACE_ASM_DISK";
  /**
   * Software library keys; the two NOT_CONFIGURED entries differ by the _DETERMINE suffix, so each
   * needs its own lookup.
   */
  public final static String SWLIB_NOT_CONFIGURED = "SWLIB_NOT_CONFIGURED";
  public final static String SWLIB_NOT_CONFIGURED_DETERMINE = "SWLIB_NOT_CONFIGURED_DETERMINE";
  public final static String SWLIB_CONFIGURED = "SWLIB_CONFIGURED";
  public final static String SWLIB_VALIDATION_SUCCESS = "SWLIB_VALIDATION_SUCCESS";
  public final static String SWLIB_VALIDATION_MISSING_PRIVS = "SWLIB_VALIDATION_MISSING_PRIVS";
  
  public final static String DATABASE_PRIVILEGES_VALIDATION_SKIPPED = "DATABASE_PRIVILEGES_VALIDATION_SKIPPED";
  /**
   * The field carries a SOURCE_ prefix but its value does not, so a text search for where this key
   * is used must search for the value.
   */
  public final static String SOURCE_DATABASE_PRIVILEGE_NOT_PRESENT = "DATABASE_PRIVILEGE_NOT_PRESENT";
  public final static String SOURCE_DATABASE_PRIVILEGE_PRESENT = "SOURCE_DATABASE_PRIVILEGE_PRESENT";
  public final static String DESTINATION_DATABASE_PRIVILEGE_PRESENT = "DESTINATION_DATABASE_PRIVILEGE_PRESENT";
  public final static String DESTINATION_DATABASE_PRIVILEGE_NOT_PRESENT = "DESTINATION_DATABASE_PRIVILEGE_NOT_PRESENT";
  /**
   * The CONTAINER variant is a separate key from the plain destination privilege key above it,
   * with its own text.
   */
  public final static String DESTINATION_DATABASE_CONTAINER_PRIVILEGE_NOT_PRESENT = "DESTINATION_DATABASE_CONTAINER_PRIVILEGE_NOT_PRESENT";
  
  /**
   * Skipped-state keys for tablespace and encryption checks; each check in this class tends to
   * have its own SKIPPED key rather than sharing the generic SKIPPED word.
   */
  public final static String DATABASE_TABLESPACE_VALIDATION_SKIPPED = "DATABASE_TABLESPACE_VALIDATION_SKIPPED";
  public final static String DATABASE_ENCRYPTION_VALIDATION_SKIPPED = "DATABASE_ENCRYPTION_VALIDATION_SKIPPED";
  
  /**
   * Disk space keys follow the SUCCESS, FAILED and SKIPPED triple; the incremental backup entry
   * uses the abbreviated VALDTN, FR, INCR and BCKUP spelling in both name and value.
   */
  public final static String DISK_SPACE_VALIDATION_SUCCESS = "DISK_SPACE_VALIDATION_SUCCESS";
  public final static String DISK_SPACE_VALIDATION_FAILED = "DISK_SPACE_VALIDATION_FAILED";
  public final static String DISK_SPACE_VALIDATION_SKIPPED = "DISK_SPACE_VALIDATION_SKIPPED";
  public final static String DISK_SPACE_VALDTN_FR_INCR_BCKUP_SKIPPED = "DISK_SPACE_VALDTN_FR_INCR_BCKUP_SKIPPED";
  public final static String NOT_ENOUGH_DISKSPACE = "NOT_ENOUGH_DISKSPACE";
  public final static String PRIVILEGE_FOR = "PRIVILEGE_FOR";
  
  /**
   * Another SUCCESS, FAILED and SKIPPED triple, here for target privilege checks.
   */
  public final static String TARGET_PRIVILEGE_VALIDATION_SUCCESS = "TARGET_PRIVILEGE_VALIDATION_SUCCESS";
  public final static String TARGET_PRIVILEGE_VALIDATION_FAILED = "TARGET_PRIVILEGE_VALIDATION_FAILED";
  public final static String TARGET_PRIVILEGE_VALIDATION_SKIPPED = "TARGET_PRIVILEGE_VALIDATION_SKIPPED";

  /**
   * Staging and working directory keys; STG_DIR_USE_FAILED has the value WRK_DIR_VALIDATION_FAILED
   * and DIR_READ_WRITE_FAILED has WORKING_DIR_READ_WRITE_FAILED, so their field names and values
   * differ in prefix.
   */
  public final static String WARNING_STG_DIR_USAGE = "WARNING_STG_DIR_USAGE";
  public final static String STG_DIR_USE_FAILED = "WRK_DIR_VALIDATION_FAILED";
  public final static String WORKING_DIR_VALIDATION_SUCCESS = "WORKING_DIR_VALIDATION_SUCCESS";
  public final static String DIR_READ_WRITE_FAILED = "WORKING_DIR_READ_WRITE_FAILED";
  public final static String DIR_CREATE_PERMISSION_FAILED = "DIR_CREATE_PERMISSION_FAILED";
  public final static String WORKING_DIR_NOT_VERIFIED = "WORKING_DIR_NOT_VERIFIED";
  
  /**
   * Storage keys: three SKIPPED variants, one SUCCESS, then failure keys for directories, empty
   * storage type and a missing disk group.
   */
  public final static String STORAGE_VALIDATION_OMF_SKIPPED = "STORAGE_VALIDATION_OMF_SKIPPED";
  public final static String STORAGE_VALIDATION_EXISTINGPDB_SKIPPED = "STORAGE_VALIDATION_EXISTINGPDB_SKIPPED";
  public final static String STORAGE_VALIDATION_SKIPPED = "STORAGE_VALIDATION_SKIPPED";
  public final static String STORAGE_VALIDATION_SUCCESS = "STORAGE_VALIDATION_SUCCESS";
  public final static String STORAGE_DIR_VALIDATION_FAILED = "STORAGE_DIR_VALIDATION_FAILED";
  public final static String STORAGE_DIR_NOT_EXIST = "STORAGE_DIR_NOT_EXIST";
  public final static String EMPTY_STORAGE_TYPE = "EMPTY_STORAGE_TYPE";
  public final static String DG_NOT_EXIST = "DG_NOT_EXIST";
  
  /**
   * Stands alone; no other key in the class shares its CRED_NOT_GLOBAL text.
   */
  public final static String CRED_NOT_GLOBAL = "CRED_NOT_GLOBAL";
  
  public final static String TARGET_TYPE_EMPTY = "TARGET_TYPE_EMPTY";

  /**
   * Keys for operating system and OS authentication states; source and destination each get an
   * ENABLED and a DISABLED key, while the RSYNC entry has only a DISABLED key.
   */
  public final static String OS_WINDOWS = "OS_WINDOWS";
  public final static String DB_OS_AUTH_ENABLED = "DB_OS_AUTH_ENABLED";
  public final static String SRC_OS_AUTH_ENABLED = "SRC_OS_AUTH_ENABLED";
  public final static String RSYNC_AUTH_DISABLED = "RSYNC_AUTH_DISABLED";
  public final static String SRC_OS_AUTH_DISABLED = "SRC_OS_AUTH_DISABLED";
  public final static String DEST_OS_AUTH_ENABLED = "DEST_OS_AUTH_ENABLED";
  public final static String DEST_OS_AUTH_DISABLED = "DEST_OS_AUTH_DISABLED";
 
  /**
   * Login and credential keys; DATABASE_CREDENTIAL_EMPTY and DATABASE_CREDENTIAL_INVALID are
   * distinct from the SOURCE and DEST host credential keys declared earlier.
   */
  public final static String TARGET_LOGIN_SUCCESS = "TARGET_LOGIN_SUCCESS";
  public final static String DATABASE_CREDENTIAL_EMPTY = "DATABASE_CREDENTIAL_EMPTY";
  public final static String DATABASE_CREDENTIAL_INVALID = "DATABASE_CREDENTIAL_INVALID";
  public final static String NOT_STAND_BY = "NOT_STAND_BY";
  public final static String VALID_CDB = "VALID_CDB";
  public final static String DATABASE_LOGIN_SUCCESS = "DATABASE_LOGIN_SUCCESS";

  /**
   * SKIPPED keys for archive mode and primary role checks.
   */
  public final static String ARCHIVE_MODE_VALIDATION_SKIPPED = "ARCHIVE_MODE_VALIDATION_SKIPPED";
  public final static String PRIMARY_ROLE_VALIDATION_SKIPPED = "PRIMARY_ROLE_VALIDATION_SKIPPED";

  /**
   * Version keys for source and destination databases, one each.
   */
  public final static String VALID_SOURCE_DB_VERSION = "VALID_SOURCE_DB_VERSION";
  public final static String VALID_DESTINATION_DB_VERSION = "VALID_DESTINATION_DB_VERSION";
  public final static String COMPATIBILITY_VALIDATION_FAILED = "COMPATIBILITY_VALIDATION_SUCCESS";

  /**
   * Source and destination comparison keys; several values here are spelled differently from their
   * field names, so the value text is what must match wherever the key is looked up.
   */
  public final static String SRC_DEST_DB_COMPATIBLE = "SRC_DEST_DB_COMPATIBLE";
  public final static String SOURCE_DESTINATION_SAME_ERROR = "SOURCE_DESTINATION_SAME_ERROR";
  public final static String SOURCE_DESTINATION_DB_VERSION_NOT_COMPATIBLE = "SOURCE_DESTINATION_DB_VERSION_NOT_COMAPTIBLE";
  public final static String SOURCE_DESTINATION_DB_VERSION_COMPATIBLE = "SOURCE_DESTINATION_DB_VERSION_COMAPTIBLE";
  public final static String CHARSET_MATCH = "CHARSET_MATCH";
  public final static String SOURCE_DESTINATION_VERSION_COMPATIBILITY_FAILED = "SOURCE_DESTINATION_VERSION_COMAPATIBILITY_FAILED";
  public final static String SOURCE_DESTINATION_VERSION_COMPATIBILITY_SKIPPED = "SOURCE_DESTINATION_VERSION_COMAPATIBILITY_SKIPPED";
  public final static String SOURCE_DESTINATION_COMPATIBILITY_SKIPPED = "SOURCE_DESTINATION_COMAPATIBILITY_SKIPPED";
  public final static String SOURCE_DESTINATION_CHARSET_COMPATIBILITY_SKIPPED = "SOURCE_DESTINATION_CHARSET_COMPATIBILITY_SKIPPED";
  public final static String SOURCE_DESTINATION_COMPATIBLE = "SOURCE_DESTINATION_COMAPTIBLE";

  /**
   * PDB name keys: a valid state, an empty input and a not-verified state.
   */
  public final static String VALID_PDB_NAME = "VALID_PDB_NAME";
  public final static String PDB_NAME_EMPTY = "PDB_NAME_EMPTY";
  public final static String PDB_NAME_NOT_VERIFIED = "PDB_NAME_NOT_VERIFIED";

  /**
   * TDE keys: two ERROR keys, one WARNING key for the source, and two plain state keys.
   */
  public final static String ERROR_TDE_DATABASE = "ERROR_TDE_DATABASE";
  public final static String ERROR_TDE_DESTINATION_DATABASE = "ERROR_TDE_DESTINATION_DATABASE";
  public final static String WARNING_TDE_SOURCE_DATABASE = "WARNING_TDE_SOURCE_DATABASE";
  public final static String NO_ENCRYPTION = "NO_ENCRYPTION";
  public final static String TDE_ENCRYPTION = "TDE_ENCRYPTION";

  /**
   * SPA keys mix SKIPPED, privilege, task and tuning set states; INVALID_SPA_TASK and
   * INVALID_TUNING_SET further down are the opposite states of VALID_SPA_TASK and VALID_TUNING_SET
   * here.
   */
  public final static String SPA_VALIDATION_SKIPPED = "SPA_VALIDATION_SKIPPED";
  public final static String SPA_PRIVILEGE_NOT_PRESENT = "SPA_PRIVILEGE_NOT_PRESENT";
  public final static String SPA_PRIVILEGE_VALIDATION_SUCCESS = "SPA_PRIVILEGE_VALIDATION_SUCCESS";
  public final static String VALID_SPA_TASK = "VALID_SPA_TASK";
  public final static String VALID_TUNING_SET = "VALID_TUNING_SET";
  public final static String SPA_TASK_NOT_EXIST = "SPA_TASK_NOT_EXIST";
  
  /**
   * Generic privilege-skip and validation-error keys, followed by tablespace input and state keys.
   */
  public final static String PRIVILEGE_VALIDATION_SKIPPED = "PRIVILEGE_VALIDATION_SKIPPED";
  public final static String VALIDATION_ERROR = "VALIDATION_ERROR";
  public final static String EMPTY_TABLESPACE_INPUT_ERROR = "EMPTY_TABLESPACE_INPUT_ERROR";
  public final static String SYSTEM_TABLESPACE_ERROR = "SYSTEM_TABLESPACE_ERROR";
  public final static String TABLESPACE_DATAFILE_OFFLINE = "TABLESPACE_DATAFILE_OFFLINE";
  public final static String MISSING_OR_NOT_PERMANENT_TABLESPACE_IN_DB = "MISSING_OR_NOT_PERMANENT_TABLESPACE_IN_DB";
  public final static String VALID_TABLESPACE = "VALID_TABLESPACE";
  public final static String TABLESPACES_SELF_CONTAINED = "TABLESPACES_SELF_CONTAINED";

  /**
   * Database status keys in four states: SUCCESS, NOT_VERIFIED, FAILED and SKIPPED.
   */
  public final static String DATABASE_STATUS_VALIDATION_SUCCESS = "DATABASE_STATUS_VALIDATION_SUCCESS";
  public final static String DATABASE_STATUS_VALIDATION_NOT_VERIFIED = "DATABASE_STATUS_VALIDATION_NOT_VERIFIED";
  public final static String DATABASE_STATUS_VALIDATION_FAILED = "DATABASE_STATUS_VALIDATION_FAILED";
  public final static String DATABASE_STATUS_VALIDATION_SKIPPED = "DATABASE_STATUS_VALIDATION_SKIPPED";

  /**
   * Timezone keys as a COMPATIBLE and NOT_COMPATIBLE pair.
   */
  public final static String TIMEZONE_NOT_COMPATIBLE = "TIMEZONE_NOT_COMPATIBLE";
  public final static String TIMEZONE_COMPATIBLE = "TIMEZONE_COMPATIBLE";

  /**
   * SPA success key, followed by GLOGINSQL and RMAN_CONFIG keys that each have their own skipped
   * and failure entries.
   */
  public final static String SPA_VALIDATION_SUCCESSFUL = "SPA_VALIDATION_SUCCESSFUL";
  public final static String GLOGINSQL_FILE_NOT_PRESENT = "GLOGINSQL_FILE_NOT_PRESENT";
  public final static String GLOGINSQL_ERROR = "GLOGINSQL_ERROR";
  public final static String GLOGINSQL_VALIDATION_SKIPPED = "GLOGINSQL_VALIDATION_SKIPPED";
  public final static String RMAN_CONFIG_VALIDATION_SKIPPED = "RMAN_CONFIG_VALIDATION_SKIPPED";
  public final static String RMAN_CONFIG_VALIDATION_SUCCESSFUL = "RMAN_CONFIG_VALIDATION_SUCCESSFUL";
  public final static String RMAN_CONFIG_INVALID = "RMAN_CONFIG_INVALID";
  
  
  
  /**
   * Short reason keys without a SUCCESS or FAILED suffix; NOT_ENOUGH_SPACE_INTERNAL_ERRORASM_DISK
   * shares its text with NOT_ENOUGH_SPACE_ASM_DISK, so the two fields are the same interned
   * String.
   */
  public final static String NO_ARCHIVE = "NO_ARCHIVE";
  public final static String PHYSICAL_STANDBY = "PHYSICAL_STANDBY";
  public final static String NO_READWRITE = "NO_READWRITE";
  public final static String INVALID_SPA_TASK = "INVALID_SPA_TASK";
  public final static String INTERNAL_ERROR = "INTERNAL_ERROR";
  public final static String INVALID_DB_CREDS = "INVALID_DB_CREDS";
  public final static String INVALID_STORAGE_TYPE = "INVALID_STORAGE_TYPE";
  public final static String NO_STANDBY = "NO_STANDBY";
  public final static String NOT_ENOUGH_SPACE_INTERNAL_ERRORASM_DISK = "NOT_ENOUGH_SPACE_ASM_DISK";
  public final static String DISK_GROUP_NOT_PRESENT = "DISK_GROUP_NOT_PRESENT";
  public final static String EMPTY_FAST_RECOVERY_AREA = "EMPTY_FAST_RECOVERY_AREA";
  public final static String EMPTY_DATABASE_AREA = "EMPTY_DATABASE_AREA";
  public final static String RAC_PREFIX_INVALID = "RAC_PREFIX_INVALID";
  public final static String INVALID_TUNING_SET = "INVALID_TUNING_SET";
  public final static String SPECIFY_ASM_CRED = "SPECIFY_ASM_CRED";
  
  
  /**
   * Error keys named for failures while connecting or querying files, sizes and disk groups;
   * ERR_NOURL and ERR_NOCLIENT use the shorter ERR_ prefix.
   */
  public final static String ERROR_WHILE_CREATING_ASM_CONNECTION = "ERROR_WHILE_CREATING_ASM_CONNECTION";
  public final static String ERROR_WHILE_RETRIEVING_DISKGROUP = "ERROR_WHILE_RETRIEVING_DISKGROUP";
  public final static String ERROR_CONNECTION_SOURCE_DB = "ERROR_CONNECTION_SOURCE_DB";
  public final static String ERROR_QUERYING_TEMP_FILES = "ERROR_QUERYING_TEMP_FILES";
  public final static String ERROR_QUERYING_REDO_LOG_FILES = "ERROR_QUERYING_REDO_LOG_FILES";
  public final static String ERROR_QUERYING_CONTROL_FILES = "ERROR_QUERYING_CONTROL_FILES";
  public final static String ERROR_QUERYING_FRA_SIZE = "ERROR_QUERYING_FRA_SIZE";
  public final static String ERROR_QUERYING_FRA_FILE = "ERROR_QUERYING_FRA_FILE";
  public final static String ERROR_QUERYING_DATAFILES = "ERROR_QUERYING_DATAFILES";
  public final static String ERR_NOURL = "ERR_NOURL";
  public final static String ERR_NOCLIENT = "ERR_NOCLIENT";
  public final static String ERROR_FILE_CHECKING = "ERROR_FILE_CHECKING";
  /**
   * Memory, ASM credential, RAC instance, connection and tablespace check error keys, each with
   * its name as its value.
   */
  public final static String NOT_ENOUGH_MEMORY = "NOT_ENOUGH_MEMORY";
  public final static String ASM_CRED_EMPTY = "ASM_CRED_EMPTY";
  public final static String NO_RUNNING_RAC_INSTANCE = "NO_RUNNING_RAC_INSTANCE";
  public final static String CONNECTION_ACQUIRE_ERROR = "CONNECTION_ACQUIRE_ERROR";
  public final static String TABLESPACE_CHECK_ERROR = "TABLESPACE_CHECK_ERROR";
  
  /**
   * From here most entries come as a base key plus a matching _DESC key, declared next to each
   * other.
   */
  public static final String CONSOLIDATE_DP_ONLINE = "CONSOLIDATE_DP_ONLINE";

  public static final String CONSOLIDATE_DP_ONLINE_DESC = "CONSOLIDATE_DP_ONLINE_DESC";

  /**
   * SRC_DB_CRED and SRC_HOST_CRED here are separate keys from SOURCE_DB_CRED and SOURCE_HOST_CRED
   * declared further down, since their texts differ.
   */
  public static final String SRC_DB_CRED="SRC_DB_CRED";

  public static final String SRC_DB_CRED_DESC="SRC_DB_CRED_DESC";

  public static final String SRC_HOST_CRED="SRC_HOST_CRED";

  public static final String DEST_HOST_CRED="DEST_HOST_CRED";


  public static final String SRC_HOST_CRED_DESC="SRC_HOST_CRED_DESC";

  public static final String DEST_HOST_CRED_DESC="DEST_HOST_CRED_DESC";

  /**
   * A combined phase key and its DESC, followed by separate CREATE_STANDBY and CONVERT_TO_RAC
   * pairs.
   */
  public static final String CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE="CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE";

  public static final String CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC="CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC";

  public static final String CREATE_STANDBY="CREATE_STANDBY";

  public static final String CREATE_STANDBY_DESC="CREATE_STANDBY_DESC";

  public static final String CONVERT_TO_RAC="CONVERT_TO_RAC";

  public static final String CONVERT_TO_RAC_DESC="CONVERT_TO_RAC_DESC";

  /**
   * Has no DESC entry beside it; SOURCE_DB_TARGET_LIST_DESC is declared much further down.
   */
  public static final String SOURCE_DB_TARGET_LIST="SOURCE_DB_TARGET_LIST";

  public static final String CREATE_CLONE="CREATE_CLONE";

  public static final String CREATE_CLONE_DESC="CREATE_CLONE_DESC";

  /**
   * The post keys below it, STAND_BY_SWITHC_OVER and its DESC, both hold the text
   * CONSOLIDATE_DP_ONLINE_POST, so all three fields are the same String.
   */
  public static final String CONSOLIDATE_DP_ONLINE_POST="CONSOLIDATE_DP_ONLINE_POST";

  public static final String CONSOLIDATE_DP_ONLINE_POST_DESC="CONSOLIDATE_DP_ONLINE_POST_DESC";

  public static final String STAND_BY_SWITHC_OVER="CONSOLIDATE_DP_ONLINE_POST";

  public static final String STAND_BY_SWITHC_OVER_DESC="CONSOLIDATE_DP_ONLINE_POST";

  /**
   * Mixes static final and final static modifier order; the two orders mean the same thing in
   * Java.
   */
  public static final String ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME = "ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME";
  public final static String ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC = "ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC";
  
  /**
   * The DESC field here is named DB_REF_HOS_DESC, and its value matches that name.
   */
  public static final String DB_REF_HOST = "DB_REF_HOST";
  public static final String DB_REF_HOS_DESC = "DB_REF_HOS_DESC";

  /**
   * Both fields hold the same texts as DB_REFHOST_OS_CREDS and DB_REFHOST_OS_CREDS_DESC below, so
   * either pair gives identical strings.
   */
  public static final String DB_REFHOST_SOURCE_OS_CREDS ="DB_REFHOST_OS_CREDS";
  public static final String DB_REFHOST_SOURCE_OS_CREDS_DESC ="DB_REFHOST_OS_CREDS_DESC";

  public static final String DB_REFHOST_OS_CREDS ="DB_REFHOST_OS_CREDS";
  public static final String DB_REFHOST_OS_CREDS_DESC ="DB_REFHOST_OS_CREDS_DESC";

  /**
   * Inner list keys for source and destination targets, each with a credentials variant and a
   * DESC.
   */
  public static final String INNER_SOURCE_TARGET_LIST = "INNER_SOURCE_TARGET_LIST";
  public static final String INNER_SOURCE_TARGET_LIST_DESC = "INNER_SOURCE_TARGET_LIST_DESC";

  public static final String INNER_SOURCE_TARGET_LIST_HOST_CRED = "INNER_SOURCE_TARGET_LIST_HOST_CRED";
  public static final String INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC = "INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC";

  public static final String INNER_DEST_TARGET_LIST = "INNER_DEST_TARGET_LIST";
  public static final String INNER_DEST_TARGET_LIST_DESC = "INNER_DEST_TARGET_LIST_DESC";

  public static final String INNER_DEST_TARGET_LIST_CREDS = "INNER_DEST_TARGET_LIST_CREDS";
  public static final String INNER_DEST_TARGET_LIST_CREDS_DESC = "INNER_DEST_TARGET_LIST_CREDS_DESC";

  /**
   * Export and import phase keys use _PHASE_NAME and _PHASE_DESC suffixes rather than a bare base
   * key.
   */
  public static final String EXPORT_IMPORT_PHASE_NAME = "EXPORT_IMPORT_PHASE_NAME";
  public static final String EXPORT_IMPORT_PHASE_DESC = "EXPORT_IMPORT_PHASE_DESC";

  /**
   * Compute step keys use _STEP_NAME and _STEP_DESC suffixes.
   */
  public static final String COMPUTE_STEP_NAME = "COMPUTE_STEP_NAME";
  public static final String COMPUTE_STEP_DESC = "COMPUTE_STEP_DESC";

  
  /**
   * The _V1 field keeps a _V1 value, while the unsuffixed field beside it holds the _V2 text, so
   * the plain name gives the _V2 key.
   */
  public final static String INNER_DIRECTIVE_PHASE_SOURCE_NAME_V1 = 
    "INNER_DIRECTIVE_PHASE_SOURCE_NAME_V1";
  
  public final static String INNER_DIRECTIVE_PHASE_SOURCE_NAME = 
    "INNER_DIRECTIVE_PHASE_SOURCE_NAME_V2";

  /**
   * The DESC pair follows the same rule: the unsuffixed field gives the _V2 text.
   */
  public final static String INNER_DIRECTIVE_PHASE_SOURCE_DESC_V1 = 
    "INNER_DIRECTIVE_PHASE_SOURCE_DESC_V1";

  public final static String INNER_DIRECTIVE_PHASE_SOURCE_DESC = 
    "INNER_DIRECTIVE_PHASE_SOURCE_DESC_V2";

  /**
   * Both _V1 fields hold _V1 texts, matching their names.
   */
  public final static String RUN_TTS_ON_SOURCE_DISPLAY_NAME_V1 = 
    "RUN_TTS_ON_SOURCE_DISPLAY_NAME_V1";

  public final static String RUN_TTS_ON_SOURCE_DESCRIPTION_V1 = 
    "RUN_TTS_ON_SOURCE_DESCRIPTION_V1";

  /**
   * The unsuffixed display name holds the _V2 text, while the unsuffixed description just below
   * holds a text with no suffix at all.
   */
  public final static String RUN_TTS_ON_SOURCE_DISPLAY_NAME = 
    "RUN_TTS_ON_SOURCE_DISPLAY_NAME_V2";

  public final static String RUN_TTS_ON_SOURCE_DESCRIPTION = 
    "RUN_TTS_ON_SOURCE_DESCRIPTION";
  
  /**
   * Destination compute step keys, wrapped onto a second line like their neighbours.
   */
  public final static String DESTINATION_COMPUTE_STEP_NAME = 
    "DESTINATION_COMPUTE_STEP_NAME";
  
  public final static String DESTINATION_COMPUTE_STEP_DESC = 
    "DESTINATION_COMPUTE_STEP_DESC";
  
  /**
   * Directive step keys for a source backup.
   */
  public final static String DIR_BACKUP_SRCDB_STEP_NAME = "DIR_BACKUP_SRCDB_STEP_NAME";
  public final static String DIR_BACKUP_SRCDB_STEP_DESC = "DIR_BACKUP_SRCDB_STEP_DESC";

  /**
   * File transfer keys: plain, on staging, and for a TDE wallet, each with a DESC.
   */
  public static final String TRANSFER_FILES = "TRANSFER_FILES";
  public static final String TRANSFER_FILES_DESC = "TRANSFER_FILES_DESC";
  
  public static final String STAGE_TTS_SCRIPTS_DEST_NAME = "STAGE_TTS_SCRIPTS_DEST_NAME";
  public static final String STAGE_TTS_SCRIPTS_DEST_DESC = "STAGE_TTS_SCRIPTS_DEST_DESC";
 
  public static final String TRANSFER_FILES_ON_STAGING = "TRANSFER_FILES_ON_STAGING";
  public static final String TRANSFER_FILES_ON_STAGING_DESC = "TRANSFER_FILES_ON_STAGING_DESC";

  public static final String TRANSFER_TDE_WALLET = "TRANSFER_TDE_WALLET";
  public static final String TRANSFER_TDE_WALLET_DESC = "TRANSFER_TDE_WALLET_DESC";
  
  /**
   * Cloud data transfer keys end in _DP_NAME and _DP_DESC.
   */
  public final static String CLOUD_DATA_DATA_TRANSFER_DP_NAME =
    "CLOUD_DATA_DATA_TRANSFER_DP_NAME";
  
  public final static String CLOUD_DATA_DATA_TRANSFER_DP_DESC =
    "CLOUD_DATA_DATA_TRANSFER_DP_DESC";

  /**
   * TDE wallet merge step keys.
   */
  public final static String PDB_MIGRATE_MERGE_TDE_WALLET_COMPUTE_STEP_NAME = 
      "PDB_MIGRATE_MERGE_TDE_WALLET_COMPUTE_STEP_NAME";
    
  public final static String PDB_MIGRATE_MERGE_TDE_WALLET_COMPUTE_STEP_DESC = 
      "PDB_MIGRATE_MERGE_TDE_WALLET_COMPUTE_STEP_DESC";
  
  /**
   * Destination directive phase keys follow the source rule: unsuffixed fields hold _V2 texts and
   * _V1 fields hold _V1 texts.
   */
  public final static String INNER_DIRECTIVE_PHASE_DEST_NAME = 
    "INNER_DIRECTIVE_PHASE_DEST_NAME_V2";
  
  public final static String INNER_DIRECTIVE_PHASE_DEST_NAME_V1 = 
    "INNER_DIRECTIVE_PHASE_DEST_NAME_V1";
  
  public final static String INNER_DIRECTIVE_PHASE_DEST_DESC =
    "INNER_DIRECTIVE_PHASE_DEST_DESC_V2";
  
  public final static String INNER_DIRECTIVE_PHASE_DEST_DESC_V1 =
    "INNER_DIRECTIVE_PHASE_DEST_DESC_V1";
  
  /**
   * TTS script run step keys.
   */
  public final static String DIR_RUN_TTS_SCRIPT_STEP_NAME = "DIR_RUN_TTS_SCRIPT_STEP_NAME";
  public final static String DIR_RUN_TTS_SCRIPT_STEP_DESC = "DIR_RUN_TTS_SCRIPT_STEP_DESC";
  
  /**
   * TTS on destination keys repeat the pattern, and here both unsuffixed fields, name and
   * description, hold _V2 texts.
   */
  public final static String RUN_TTS_ON_DEST_DISPLAY_NAME = "RUN_TTS_ON_DEST_DISPLAY_NAME_V2";
  public final static String RUN_TTS_ON_DEST_DISPLAY_NAME_V1 = "RUN_TTS_ON_DEST_DISPLAY_NAME_V1";
  public final static String RUN_TTS_ON_DEST_DESCRIPTION = "RUN_TTS_ON_DEST_DESCRIPTION_V2";
  public final static String RUN_TTS_ON_DEST_DESCRIPTION_V1 = "RUN_TTS_ON_DEST_DESCRIPTION_V1";
  
  /**
   * Datafile conversion step keys on the destination.
   */
  public final static String DIR_CONV_DEST_DATAFILES_STEP_NAME = "DIR_CONV_DEST_DATAFILES_STEP_NAME";
  public final static String DIR_CONV_DEST_DATAFILES_STEP_DESC = "DIR_CONV_DEST_DATAFILES_STEP_DESC";
    
  /**
   * SCN directive keys on the source, then SCN run keys with a _DESCRIPTION suffix instead of
   * _DESC.
   */
  public static final String INNER_DIRECTIVE_SOURCE_SCN_NAME = "INNER_DIRECTIVE_SOURCE_SCN_NAME";
  public static final String INNER_DIRECTIVE_SOURCE_SCN_DESC = "INNER_DIRECTIVE_SOURCE_SCN_DESC";

  public final static String RUN_FROM_SCN_SOURCE_NAME = "RUN_FROM_SCN_SOURCE_NAME";
  public final static String RUN_FROM_SCN_SOURCE_DESCRIPTION = "RUN_FROM_SCN_SOURCE_DESCRIPTION";

  /**
   * Init, migration and cleanup step keys, each as a _STEP_NAME and _STEP_DESC pair.
   */
  public final static String PDB_MIGRATE_INIT_COMPUTE_STEP_NAME = "PDB_MIGRATE_INIT_COMPUTE_STEP_NAME";
  public final static String PDB_MIGRATE_INIT_COMPUTE_STEP_DESC = "PDB_MIGRATE_INIT_COMPUTE_STEP_DESC";
  
  public final static String PDB_MIGRATION_STEP_NAME = "PDB_MIGRATION_STEP_NAME";
  public final static String PDB_MIGRATION_STEP_DESC = "PDB_MIGRATION_STEP_DESC";

  public final static String CLEAN_UP_COMPUTE_STEP_NAME = "CLEAN_UP_COMPUTE_STEP_NAME";
  public final static String CLEAN_UP_COMPUTE_STEP_DESC = "CLEAN_UP_COMPUTE_STEP_DESC";
  
  /**
   * Stands alone with no DESC companion.
   */
  public final static String LICENSE_ERROR = "LICENSE_ERROR";
  
  /**
   * Error keys for TTS phase input, directory checks, charset, PDB uniqueness and naming, and
   * tablespace lists.
   */
  public final static String TTS_PHASE_EMPTY_ERROR = "TTS_PHASE_EMPTY_ERROR";
  public final static String TTS_PHASE_WRONG_ERROR = "TTS_PHASE_WRONG_ERROR";
  public final static String DIR_CHECK_UNKNOWN_ERROR = "DIR_CHECK_UNKNOWN_ERROR";
  public final static String DIR_CHECK_DOES_NOTEXIST_ERROR = "DIR_CHECK_DOES_NOTEXIST_ERROR";
  public final static String DIR_CHECK_PATH_FORMAT_ERROR = "DIR_CHECK_PATH_FORMAT_ERROR";
  public final static String UNIQUE_DIR_ERROR = "UNIQUE_DIR_ERROR";
  public final static String CHARSET_MISMATCH = "CHARSET_MISMATCH";
  public final static String UNIQUE_PDB_ERROR = "UNIQUE_PDB_ERROR";
  public final static String PDB_GDB_NAME_MATCH = "PDB_GDB_NAME_MATCH";
  public final static String PDB_NAME_ERROR = "PDB_NAME_ERROR";
  public final static String TABLESPACE_LIST_EMPTY_ERROR = "TABLESPACE_LIST_EMPTY_ERROR";
  public final static String TABLESPACE_LIST_UNKNOWN_ERROR = "TABLESPACE_LIST_UNKNOWN_ERROR";
  public final static String TABLESPACE_LIST_READ_WRITE_ERROR = "TABLESPACE_LIST_READ_WRITE_ERROR";
  
  /**
   * Host target list keys, with source and destination credential variants and their DESCs.
   */
  public final static String INNER_DEST_HOST_TARGET_LIST = "INNER_DEST_HOST_TARGET_LIST";
  public final static String INNER_DEST_HOST_TARGET_LIST_DESC = "INNER_DEST_HOST_TARGET_LIST_DESC";
  public final static String INNER_HOST_TARGET_LIST_SRC_CRED = "INNER_HOST_TARGET_LIST_SRC_CRED";
  public final static String INNER_HOST_TARGET_LIST_SRC_CRED_DESC = "INNER_HOST_TARGET_LIST_SRC_CRED_DESC";
  public final static String INNER_HOST_TARGET_LIST_DEST_CRED = "INNER_HOST_TARGET_LIST_DEST_CRED";
  public final static String INNER_HOST_TARGET_LIST_DEST_CRED_DESC = "INNER_HOST_TARGET_LIST_DEST_CRED_DESC";
  
  /**
   * SPA post script and compare script keys on the destination, each with a DESC.
   */
  public static final String EXECUTE_DESTINATION_SPA_POST_SCRIPT = "EXECUTE_DESTINATION_SPA_POST_SCRIPT";
  public static final String EXECUTE_DESTINATION_SPA_POST_SCRIPT_DESC = "EXECUTE_DESTINATION_SPA_POST_SCRIPT_DESC";
  
  public static final String EXECUTE_DESTINATION_POST_SPA_COMPARE_SCRIPT = "EXECUTE_DESTINATION_POST_SPA_COMPARE_SCRIPT";
  public static final String EXECUTE_DESTINATION_POST_SPA_COMPARE_SCRIPT_DESC = "EXECUTE_DESTINATION_POST_SPA_COMPARE_SCRIPT_DESC";

  /**
   * Agent version and SPA input error keys.
   */
  public final static String AGENT_VERSION_LOWER_THAN_OMS_ERROR = "AGENT_VERSION_LOWER_THAN_OMS_ERROR";
  public final static String SPA_TASK_NAME_AND_STAGING_SCHEMA_REQD_ERROR = "SPA_TASK_NAME_AND_STAGING_SCHEMA_REQD_ERROR";
  
  /**
   * TTS version and CDB error keys for source and destination.
   */
  public final static String TTS_SOURCE_DB_VERSION_ERROR = "TTS_SOURCE_DB_VERSION_ERROR";
  public final static String TTS_DESTINATION_DB_VERSION_ERROR = "TTS_DESTINATION_DB_VERSION_ERROR";  
  public final static String TTS_DESTINATION_CDB_ERROR = "TTS_DESTINATION_CDB_ERROR";
  
  /**
   * Schema and user error keys; the incremental phase version error belongs with the TTS source
   * version key above.
   */
  public final static String REMAP_SCHEMA_DOES_NOT_EXIST_ERROR = "REMAP_SCHEMA_DOES_NOT_EXIST_ERROR";
  public final static String SYSDBA_USER_NOT_VALID_ERROR = "SYSDBA_USER_NOT_VALID_ERROR";
  public final static String EXPORT_SCHEMA_LIST_EMPTY_ERROR = "EXPORT_SCHEMA_LIST_EMPTY_ERROR";
  public final static String TTS_SOURCE_DB_VERSION_INCREMENTAL_PHASE_ERROR = "TTS_SOURCE_DB_VERSION_INCREMENTAL_PHASE_ERROR";
  
  /**
   * TTS storage type keys for empty and invalid input.
   */
  public final static String TTS_STORAGE_TYPE_EMPTY_ERROR = "TTS_STORAGE_TYPE_EMPTY_ERROR";
  public final static String TTS_STORAGE_TYPE_INVALID_ERROR = "TTS_STORAGE_TYPE_INVALID_ERROR";
  
  /**
   * The source PDB error key; its destination counterpart TTS_DESTINATION_PDB_ERROR is declared
   * further down.
   */
  public final static String TTS_SOURCE_PDB_ERROR = "TTS_SOURCE_PDB_ERROR";
  
  /**
   * Disk group, primary database and encrypted tablespace keys.
   */
  public final static String DG_NOT_PER_STANDARD = "DG_NOT_PER_STANDARD";
  public final static String NO_PRIMARY_DATABASE = "NO_PRIMARY_DATABASE";
  public final static String ERROR_ENCRYPTED_TABLESPACE = "ERROR_ENCRYPTED_TABLESPACE";
 
  /**
   * The DESC companion of SOURCE_DB_TARGET_LIST, declared far from it.
   */
  public static final String SOURCE_DB_TARGET_LIST_DESC = "SOURCE_DB_TARGET_LIST_DESC";

  /**
   * Destination database credential pair.
   */
  public static final String DEST_DB_CRED="DEST_DB_CRED";
  public static final String DEST_DB_CRED_DESC="DEST_DB_CRED_DESC";
 
  /**
   * Job and script step keys; only EXECUTE_POST_SCRIPTS_LOOP has a DESC among these.
   */
  public static final String ONLINE_CONSOLIDATION_VALIDATE_AND_INIT = "ONLINE_CONSOLIDATION_VALIDATE_AND_INIT";
  
  public static final String EXECUTE_PRE_SCRIPT_SOURCE = "EXECUTE_PRE_SCRIPT_SOURCE";
  
  public static final String SWITCHOVER_JOB = "SWITCHOVER_JOB";
  
  public static final String EXECUTE_POST_SCRIPTS_LOOP = "EXECUTE_POST_SCRIPTS_LOOP";
  public static final String EXECUTE_POST_SCRIPTS_LOOP_DESC = "EXECUTE_POST_SCRIPTS_LOOP_DESC";
  public static final String EXECUTE_PRE_SCRIPT_DEST = "EXECUTE_PRE_SCRIPT_DEST";
  
  /**
   * Datapump pre script, SPA and export-import keys, each with a DESC; the export-import key has a
   * double underscore in both name and value.
   */
  public static final String EXECUTE_DATAPUMP_SOURCE_PRE_SCRIPT = "EXECUTE_DATAPUMP_SOURCE_PRE_SCRIPT";
  public static final String EXECUTE_DATAPUMP_SOURCE_PRE_SCRIPT_DESC = "EXECUTE_DATAPUMP_SOURCE_PRE_SCRIPT_DESC";
  
  public static final String EXECUTE_SPA_DP = "EXECUTE_SPA_DP";
  public static final String EXECUTE_SPA_DP_DESC = "EXECUTE_SPA_DP_DESC";
  
  public static final String DATAPUMP_EXPORT_IMPORT__DATA_DP = "DATAPUMP_EXPORT_IMPORT__DATA_DP";
  public static final String DATAPUMP_EXPORT_IMPORT__DATA_DP_DESC = "DATAPUMP_EXPORT_IMPORT__DATA_DP_DESC";
  
  /**
   * SOURCE_DB_CRED and SOURCE_HOST_CRED differ in text from SRC_DB_CRED and SRC_HOST_CRED above,
   * so they are separate keys.
   */
  public static final String SOURCE_DB_CRED="SOURCE_DB_CRED";
  public static final String SOURCE_DB_CRED_DESC="SOURCE_DB_CRED_DESC";
  
  public static final String SOURCE_HOST_CRED="SOURCE_HOST_CRED";
  public static final String SOURCE_HOST_CRED_DESC="SOURCE_HOST_CRED_DESC";
  
  /**
   * Gold image keys, plain and import, each as _DP_NAME and _DP_DESC.
   */
  public final static String GI_CREATE_GOLD_IMAGE_DP_NAME =
    "GI_CREATE_GOLD_IMAGE_DP_NAME";
  
  public final static String GI_CREATE_GOLD_IMAGE_DP_DESC =
    "GI_CREATE_GOLD_IMAGE_DP_DESC";

  public final static String IMPORT_GI_CREATE_GOLD_IMAGE_DP_NAME =
    "IMPORT_GI_CREATE_GOLD_IMAGE_DP_NAME";
  
  public final static String IMPORT_GI_CREATE_GOLD_IMAGE_DP_DESC =
    "IMPORT_GI_CREATE_GOLD_IMAGE_DP_DESC";
  
  /**
   * Datapump SPA post script pair on the destination.
   */
  public static final String EXECUTE_DATAPUMP_DESTINATION_SPA_POST_SCRIPT = "EXECUTE_DATAPUMP_DESTINATION_SPA_POST_SCRIPT";
  public static final String EXECUTE_DATAPUMP_DESTINATION_SPA_POST_SCRIPT_DESC = "EXECUTE_DATAPUMP_DESTINATION_SPA_POST_SCRIPT_DESC";
  
  /**
   * Cleanup step pair, separate from CLEAN_UP_COMPUTE_STEP_NAME and its DESC above.
   */
  public static final String CLEANUP_STEP_NAME = "CLEANUP_STEP_NAME";
  public static final String CLEANUP_STEP_DESC = "CLEANUP_STEP_DESC";
  
  /**
   * PDB state keys: a valid state and a skipped state.
   */
  public static final String VALID_PDB = "VALID_PDB";
  public static final String PDB_VALIDATION_SKIPPED = "PDB_VALIDATION_SKIPPED";
  
  public final static String TTS_DESTINATION_PDB_ERROR = "TTS_DESTINATION_PDB_ERROR";
  
  /**
   * Destination-only variant of the disk space skip key.
   */
  public final static String DESTINATION_DISK_SPACE_VALIDATION_SKIPPED = "DESTINATION_DISK_SPACE_VALIDATION_SKIPPED";
  
  /**
   * The field ends in _NAME but its value does not.
   */
  public final static String DB_CONSOLIDATION_WRAPPER_TTS_NAME = "DB_CONSOLIDATION_WRAPPER_TTS";
  
  /**
   * Tablespace owner keys: two error variants, a valid state and a skipped state.
   */
  public final static String TABLESPACE_OWNER_ERROR = "TABLESPACE_OWNER_ERROR";
  public final static String TABLESPACE_OWNER_NEW_PDB_ERROR = "TABLESPACE_OWNER_NEW_PDB_ERROR";
  public final static String TABLESPACE_OWNER_VALID = "TABLESPACE_OWNER_VALID";
  public final static String TABLESPACE_OWNER_VALIDATION_SKIPPED = "TABLESPACE_OWNER_VALIDATION_SKIPPED";
  
  /**
   * Tablespace self-containment key, separate from TABLESPACES_SELF_CONTAINED above.
   */
  public final static String TABLESPACE_SELF_CONTAINMENT = "TABLESPACE_SELF_CONTAINMENT";
  
  /**
   * Shared dump directory keys in a SKIPPED, FAILED and SUCCESS triple.
   */
  public final static String SHARED_STAGING_DUMP_DIRECTORY_VALIDATION_SKIPPED = "SHARED_STAGING_DUMP_DIRECTORY_VALIDATION_SKIPPED";
  public final static String SHARED_STAGING_DUMP_DIRECTORY_VALIDATION_FAILED = "SHARED_STAGING_DUMP_DIRECTORY_VALIDATION_FAILED";
  public final static String SHARED_STAGING_DUMP_DIRECTORY_VALIDATION_SUCCESS = "SHARED_STAGING_DUMP_DIRECTORY_VALIDATION_SUCCESS";
  
  /**
   * Source work directory sharing keys in a SKIPPED, FAILED and SUCCEEDED triple, using SUCCEEDED
   * rather than SUCCESS.
   */
  public final static String SRC_WORK_DIR_SHAREDNESS_CHECK_SKIPPED = "SRC_WORK_DIR_SHAREDNESS_CHECK_SKIPPED";
  public final static String SRC_WORK_DIR_SHAREDNESS_CHECK_FAILED = "SRC_WORK_DIR_SHAREDNESS_CHECK_FAILED";
  public final static String SRC_WORK_DIR_SHAREDNESS_CHECK_SUCCEEDED = "SRC_WORK_DIR_SHAREDNESS_CHECK_SUCCEEDED";
  
  /**
   * The destination triple mirrors the source one exactly, with DEST_ in place of SRC_.
   */
  public final static String DEST_WORK_DIR_SHAREDNESS_CHECK_SKIPPED = "DEST_WORK_DIR_SHAREDNESS_CHECK_SKIPPED";
  public final static String DEST_WORK_DIR_SHAREDNESS_CHECK_FAILED = "DEST_WORK_DIR_SHAREDNESS_CHECK_FAILED";
  public final static String DEST_WORK_DIR_SHAREDNESS_CHECK_SUCCEEDED = "DEST_WORK_DIR_SHAREDNESS_CHECK_SUCCEEDED";

  /**
   * Physical database and PDB message keys, one for source and one for destination each.
   */
  public final static String SRC_PHYSICAL_DATABASE_VALIDATION_MESSAGE = "SRC_PHYSICAL_DATABASE_VALIDATION_MESSAGE";
  public final static String DEST_PHYSICAL_DATABASE_VALIDATION_MESSAGE = "DEST_PHYSICAL_DATABASE_VALIDATION_MESSAGE";
  
  public final static String SRC_PHYSICAL_PDB_VALIDATION_MESSAGE = "SRC_PHYSICAL_PDB_VALIDATION_MESSAGE";
  public final static String DEST_PHYSICAL_PDB_VALIDATION_MESSAGE = "DEST_PHYSICAL_PDB_VALIDATION_MESSAGE";
  
  /**
   * APEX validation  
   */
  public final static String APEX_COMPATIBILITY_VALIDATION_SUCCESS = "APEX_COMPATIBILITY_VALIDATION_SUCCESS";
  /**
   * The warning counterpart of the APEX success key above.
   */
  public final static String APEX_COMPATIBILITY_VALIDATION_WARNING = "APEX_COMPATIBILITY_VALIDATION_WARNING";
  
  /**
   * DBControl validation
   */
  public final static String DBCONTROL_VALIDATION_SUCCESS = "DBCONTROL_VALIDATION_SUCCESS";
  /**
   * The warning counterpart of the DBControl success key above.
   */
  public final static String DBCONTROL_VALIDATION_WARNING = "DBCONTROL_VALIDATION_WARNING";
  
  /**
   * Stands alone with no companion keys.
   */
  public final static String USERS_7_EXISTS = "USERS_7_EXISTS";
  

  /**
   * Post Migration Validation Strings
   */
  public final static String POSTMIG_PASS_DESCRIPTION = "POSTMIG_PASS_DESCRIPTION";
  /**
   * Post-migration description keys, one for each severity word among the outcome constants near
   * the top: PASS, INFO, WARNING, BLOCKER and FATAL.
   */
  public final static String POSTMIG_INFO_DESCRIPTION = "POSTMIG_INFO_DESCRIPTION";
  public final static String POSTMIG_WARNING_DESCRIPTION = "POSTMIG_WARNING_DESCRIPTION";
  public final static String POSTMIG_BLOCKER_DESCRIPTION = "POSTMIG_BLOCKER_DESCRIPTION";
  public final static String POSTMIG_FATAL_DESCRIPTION = "POSTMIG_FATAL_DESCRIPTION";
  /**
   * Has no POSTMIG_ prefix, unlike PREMIG_CHECK_SUCCESS_ACTION in the pre-migration set.
   */
  public final static String CHECK_SUCCESS_ACTION = "CHECK_SUCCESS_ACTION";
  
  /**
   * Datapump (Export) check
   */
  public final static String EXPORT_CHECK_TITLE = "EXPORT_CHECK_TITLE";
  /**
   * Each check below gets a TITLE, PASS and FAIL description, FAILURE_IMPACT and FAILURE_ACTION
   * key, though some sets vary.
   */
  public final static String EXPORT_CHECK_PASS_DESCRIPTION = "EXPORT_CHECK_PASS_DESCRIPTION";
  public final static String EXPORT_CHECK_FAIL_DESCRIPTION = "EXPORT_CHECK_FAIL_DESCRIPTION.";
  public final static String EXPORT_CHECK_FAILURE_IMPACT = "EXPORT_CHECK_FAILURE_IMPACT";
  public final static String EXPORT_CHECK_FAILURE_ACTION = "EXPORT_CHECK_FAILURE_ACTION";
  
  /**
   * Datapump (Import) check
   */
  public final static String IMPORT_CHECK_TITLE = "IMPORT_CHECK_TITLE";
  public final static String IMPORT_CHECK_PASS_DESCRIPTION = "IMPORT_CHECK_PASS_DESCRIPTION";
  public final static String IMPORT_CHECK_FAIL_DESCRIPTION = "IMPORT_CHECK_FAIL_DESCRIPTION.";
  public final static String IMPORT_CHECK_FAILURE_IMPACT = "IMPORT_CHECK_FAILURE_IMPACT";
  public final static String IMPORT_CHECK_FAILURE_ACTION = "IMPORT_CHECK_FAILURE_ACTION";
  
  /**
   * TTS Incompatible Tablespace check
   */
  public final static String TABLESPACE_CHECK_TITLE = "TABLESPACE_CHECK_TITLE";
  public final static String TABLESPACE_CHECK_PASS_DESCRIPTION = "TABLESPACE_CHECK_PASS_DESCRIPTION";
  public final static String TABLESPACE_CHECK_FAIL_DESCRIPTION = "TABLESPACE_CHECK_FAIL_DESCRIPTION.";
  public final static String TABLESPACE_CHECK_FAILURE_IMPACT = "TABLESPACE_CHECK_FAILURE_IMPACT";
  public final static String TABLESPACE_CHECK_FAILURE_ACTION = "TABLESPACE_CHECK_FAILURE_ACTION";

  /**
   * TTS Invalid Object check
   */
  public final static String OBJECT_CHECK_TITLE = "OBJECT_CHECK_TITLE";
  /**
   * Invalid object check keys in the full five-key set.
   */
  public final static String OBJECT_CHECK_PASS_DESCRIPTION = "OBJECT_CHECK_PASS_DESCRIPTION";
  public final static String OBJECT_CHECK_FAIL_DESCRIPTION = "OBJECT_CHECK_FAIL_DESCRIPTION";
  public final static String OBJECT_CHECK_FAILURE_IMPACT = "OBJECT_CHECK_FAILURE_IMPACT";
  public final static String OBJECT_CHECK_FAILURE_ACTION = "OBJECT_CHECK_FAILURE_ACTION";

  /**
   * TTS Record Count check
   */
  public final static String RECORD_COUNT_CHECK_TITLE = "RECORD_COUNT_CHECK_TITLE";
  /**
   * The record count set names its failure text RECORD_COUNT_CHECK_DESCRIPTION, without FAIL.
   */
  public final static String RECORD_COUNT_CHECK_PASS_DESCRIPTION = "RECORD_COUNT_CHECK_PASS_DESCRIPTION";
  public final static String RECORD_COUNT_CHECK_DESCRIPTION = "RECORD_COUNT_CHECK_DESCRIPTION";
  public final static String RECORD_COUNT_CHECK_FAILURE_IMPACT = "RECORD_COUNT_CHECK_FAILURE_IMPACT";
  public final static String RECORD_COUNT_CHECK_FAILURE_ACTION = "RECORD_COUNT_CHECK_FAILURE_ACTION";

  /**
   * TTS User-Defined Object check
   */
  public final static String USER_OBJECT_CHECK_TITLE = "USER_OBJECT_CHECK_TITLE";
  /**
   * User-defined object check keys in the five-key set.
   */
  public final static String USER_OBJECT_CHECK_PASS_DESCRIPTION = "USER_OBJECT_CHECK_PASS_DESCRIPTION";
  public final static String USER_OBJECT_CHECK_FAIL_DESCRIPTION = "USER_OBJECT_CHECK_FAIL_DESCRIPTION";
  public final static String USER_OBJECT_CHECK_FAILURE_IMPACT = "USER_OBJECT_CHECK_FAILURE_IMPACT.";
  public final static String USER_OBJECT_CHECK_FAILURE_ACTION = "USER_OBJECT_CHECK_FAILURE_ACTION";

  /**
   * DBJOBS Check
   */
  public final static String DBJOBS_CHECK_TITLE = "DBJOBS_CHECK_TITLE";
  /**
   * Database jobs check keys in the five-key set.
   */
  public final static String DBJOBS_CHECK_PASS_DESCRIPTION = "DBJOBS_CHECK_PASS_DESCRIPTION";
  public final static String DBJOBS_CHECK_FAIL_DESCRIPTION = "DBJOBS_CHECK_FAIL_DESCRIPTION";
  public final static String DBJOBS_CHECK_FAILURE_IMPACT = "DBJOBS_CHECK_FAILURE_IMPACT";
  public final static String DBJOBS_CHECK_FAILURE_ACTION = "DBJOBS_CHECK_FAILURE_ACTION";

  /**
   * DB Size Check
   */
  public final static String DB_SIZE_CHECK_TITLE = "DB_SIZE_CHECK_TITLE";
  /**
   * The size check set has no PASS description key, only TITLE, FAIL, IMPACT and ACTION.
   */
  public final static String DB_SIZE_CHECK_FAIL_DESCRIPTION = "DB_SIZE_CHECK_FAIL_DESCRIPTION";
  public final static String DB_SIZE_CHECK_FAILURE_IMPACT = "DB_SIZE_CHECK_FAILURE_IMPACT";
  public final static String DB_SIZE_CHECK_FAILURE_ACTION = "DB_SIZE_CHECK_FAILURE_ACTION";

  /**
   * Pre-Migration Validation Strings
   */
  public final static String PREMIG_PASS_DESCRIPTION = "PREMIG_PASS_DESCRIPTION";
  /**
   * Pre-migration severity descriptions mirror the post-migration set, with PREMIG_ in place of
   * POSTMIG_.
   */
  public final static String PREMIG_INFO_DESCRIPTION = "PREMIG_INFO_DESCRIPTION";
  public final static String PREMIG_WARNING_DESCRIPTION = "PREMIG_WARNING_DESCRIPTION";
  public final static String PREMIG_BLOCKER_DESCRIPTION = "PREMIG_BLOCKER_DESCRIPTION";
  public final static String PREMIG_FATAL_DESCRIPTION = "PREMIG_FATAL_DESCRIPTION";
  /**
   * Success action key for the pre-migration checks.
   */
  public final static String PREMIG_CHECK_SUCCESS_ACTION = "PREMIG_CHECK_SUCCESS_ACTION";

  /**
   * TTS Incompatible Tablespace Check
   */
  public final static String PREMIG_TABLESPACE_CHECK_PASS_DESCRIPTION = "PREMIG_TABLESPACE_CHECK_PASS_DESCRIPTION";
  /**
   * The tablespace set adds datafile-fail and empty-list descriptions to the usual keys, and lists
   * TITLE after the descriptions.
   */
  public final static String PREMIG_TABLESPACE_CHECK_FAIL_DESCRIPTION = "PREMIG_TABLESPACE_CHECK_FAIL_DESCRIPTION";
  public final static String PREMIG_TABLESPACE_CHECK_DATAFILE_FAIL_DESCRIPTION = "PREMIG_TABLESPACE_CHECK_DATAFILE_FAIL_DESCRIPTION";
  public final static String PREMIG_TABLESPACE_CHECK_EMPTYLIST_DESCRIPTION = "PREMIG_TABLESPACE_CHECK_EMPTYLIST_DESCRIPTION";
  public final static String PREMIG_TABLESPACE_CHECK_TITLE = "PREMIG_TABLESPACE_CHECK_TITLE";
  public final static String PREMIG_TABLESPACE_CHECK_FAILURE_IMPACT = "PREMIG_TABLESPACE_CHECK_FAILURE_IMPACT.";
  public final static String PREMIG_TABLESPACE_CHECK_FAILURE_ACTION = "PREMIG_TABLESPACE_CHECK_FAILURE_ACTION";

  /**
   * TTS Invalid Object Check
   */
  public final static String PREMIG_OBJECT_CHECK_PASS_DESCRIPTION = "PREMIG_OBJECT_CHECK_PASS_DESCRIPTION";
  /**
   * Pre-migration invalid object keys, with TITLE after the descriptions.
   */
  public final static String PREMIG_OBJECT_CHECK_FAIL_DESCRIPTION = "PREMIG_OBJECT_CHECK_FAIL_DESCRIPTION";
  public final static String PREMIG_OBJECT_CHECK_TITLE = "PREMIG_OBJECT_CHECK_TITLE";
  public final static String PREMIG_OBJECT_CHECK_FAILURE_IMPACT = "PREMIG_OBJECT_CHECK_FAILURE_IMPACT";
  public final static String PREMIG_OBJECT_CHECK_FAILURE_ACTION = "PREMIG_OBJECT_CHECK_FAILURE_ACTION";

  /**
   * TTS User-Defined Object Check
   */
  public final static String PREMIG_USER_OBJECT_CHECK_PASS_DESCRIPTION = "PREMIG_USER_OBJECT_CHECK_PASS_DESCRIPTION";
  /**
   * Pre-migration user-defined object keys.
   */
  public final static String PREMIG_USER_OBJECT_CHECK_FAIL_DESCRIPTION = "PREMIG_USER_OBJECT_CHECK_FAIL_DESCRIPTION";
  public final static String PREMIG_USER_OBJECT_CHECK_TITLE = "PREMIG_USER_OBJECT_CHECK_TITLE";
  public final static String PREMIG_USER_OBJECT_CHECK_FAILURE_IMPACT = "PREMIG_USER_OBJECT_CHECK_FAILURE_IMPACT";
  public final static String PREMIG_USER_OBJECT_CHECK_FAILURE_ACTION = "PREMIG_USER_OBJECT_CHECK_FAILURE_ACTION";

  /**
   * Golden Gate Usage Check
   */
  public final static String PREMIG_GOLDEN_GATE_CHECK_PASS_DESCRIPTION = "PREMIG_GOLDEN_GATE_CHECK_PASS_DESCRIPTION";
  /**
   * Golden Gate check keys in the five-key set.
   */
  public final static String PREMIG_GOLDEN_GATE_CHECK_FAIL_DESCRIPTION = "PREMIG_GOLDEN_GATE_CHECK_FAIL_DESCRIPTION";
  public final static String PREMIG_GOLDEN_GATE_CHECK_TITLE = "PREMIG_GOLDEN_GATE_CHECK_TITLE";
  public final static String PREMIG_GOLDEN_GATE_CHECK_FAILURE_IMPACT = "PREMIG_GOLDEN_GATE_CHECK_FAILURE_IMPACT.";
  public final static String PREMIG_GOLDEN_GATE_CHECK_FAILURE_ACTION = "PREMIG_GOLDEN_GATE_CHECK_FAILURE_ACTION";

  /**
   * Stale Statistics Check
   */
  public final static String PREMIG_STALE_STATISTICS_CHECK_PASS_DESCRIPTION = "PREMIG_STALE_STATISTICS_CHECK_PASS_DESCRIPTION";
  /**
   * Stale statistics check keys in the five-key set.
   */
  public final static String PREMIG_STALE_STATISTICS_CHECK_FAIL_DESCRIPTION = "PREMIG_STALE_STATISTICS_CHECK_FAIL_DESCRIPTION";
  public final static String PREMIG_STALE_STATISTICS_CHECK_TITLE = "PREMIG_STALE_STATISTICS_CHECK_TITLE";
  public final static String PREMIG_STALE_STATISTICS_CHECK_FAILURE_IMPACT = "PREMIG_STALE_STATISTICS_CHECK_FAILURE_IMPACT";
  public final static String PREMIG_STALE_STATISTICS_CHECK_FAILURE_ACTION = "PREMIG_STALE_STATISTICS_CHECK_FAILURE_ACTION";

  /**
   * Character Set Check
   */
  public final static String PREMIG_CHARACTERSET_CHECK_PASS_DESCRIPTION = "PREMIG_CHARACTERSET_CHECK_PASS_DESCRIPTION";
  /**
   * Character set check keys in the five-key set.
   */
  public final static String PREMIG_CHARACTERSET_CHECK_FAIL_DESCRIPTION = "PREMIG_CHARACTERSET_CHECK_FAIL_DESCRIPTION";
  public final static String PREMIG_CHARACTERSET_CHECK_TITLE = "PREMIG_CHARACTERSET_CHECK_TITLE";
  public final static String PREMIG_CHARACTERSET_CHECK_FAILURE_IMPACT = "PREMIG_CHARACTERSET_CHECK_FAILURE_IMPACT";
  public final static String PREMIG_CHARACTERSET_CHECK_FAILURE_ACTION = "PREMIG_CHARACTERSET_CHECK_FAILURE_ACTION";

  /**
   * DBJOBS Check
   */
  public final static String PREMIG_DBJOBS_CHECK_PASS_DESCRIPTION = "PREMIG_DBJOBS_CHECK_PASS_DESCRIPTION";
  /**
   * Pre-migration database jobs keys.
   */
  public final static String PREMIG_DBJOBS_CHECK_FAIL_DESCRIPTION = "PREMIG_DBJOBS_CHECK_FAIL_DESCRIPTION";
  public final static String PREMIG_DBJOBS_CHECK_TITLE = "PREMIG_DBJOBS_CHECK_TITLE";
  public final static String PREMIG_DBJOBS_CHECK_FAILURE_IMPACT = "PREMIG_DBJOBS_CHECK_FAILURE_IMPACT";
  public final static String PREMIG_DBJOBS_CHECK_FAILURE_ACTION = "PREMIG_DBJOBS_CHECK_FAILURE_ACTION";

  /**
   * DB Size Check
   */
  public final static String PREMIG_DB_SIZE_CHECK_FAIL_DESCRIPTION = "PREMIG_DB_SIZE_CHECK_FAIL_DESCRIPTION";
  /**
   * The pre-migration size set also has no PASS description key.
   */
  public final static String PREMIG_DB_SIZE_CHECK_TITLE = "PREMIG_DB_SIZE_CHECK_TITLE";
  public final static String PREMIG_DB_SIZE_CHECK_FAILURE_IMPACT = "PREMIG_DB_SIZE_CHECK_FAILURE_IMPACT";
  public final static String PREMIG_DB_SIZE_CHECK_FAILURE_ACTION = "PREMIG_DB_SIZE_CHECK_FAILURE_ACTION";

  /**
   * Timezone Check
   */
  public final static String PREMIG_TIMEZONE_CHECK_PASS_DESCRIPTION = "PREMIG_TIMEZONE_CHECK_PASS_DESCRIPTION";
  /**
   * Timezone check keys in the five-key set.
   */
  public final static String PREMIG_TIMEZONE_CHECK_FAIL_DESCRIPTION = "PREMIG_TIMEZONE_CHECK_FAIL_DESCRIPTION";
  public final static String PREMIG_TIMEZONE_CHECK_TITLE = "PREMIG_TIMEZONE_CHECK_TITLE";
  public final static String PREMIG_TIMEZONE_CHECK_FAILURE_IMPACT = "PREMIG_TIMEZONE_CHECK_FAILURE_IMPACT";
  public final static String PREMIG_TIMEZONE_CHECK_FAILURE_ACTION = "PREMIG_TIMEZONE_CHECK_FAILURE_ACTION";

  /**
   * Cron Jobs Check
   */
  public final static String PREMIG_CRON_JOBS_CHECK_PASS_DESCRIPTION = "PREMIG_CRON_JOBS_CHECK_PASS_DESCRIPTION";
  /**
   * Cron jobs check keys in the five-key set.
   */
  public final static String PREMIG_CRON_JOBS_CHECK_FAIL_DESCRIPTION = "PREMIG_CRON_JOBS_CHECK_FAIL_DESCRIPTION";
  public final static String PREMIG_CRON_JOBS_CHECK_TITLE = "PREMIG_CRON_JOBS_CHECK_TITLE";
  public final static String PREMIG_CRON_JOBS_CHECK_FAILURE_IMPACT = "PREMIG_CRON_JOBS_CHECK_FAILURE_IMPACT.";
  public final static String PREMIG_CRON_JOBS_CHECK_FAILURE_ACTION = "PREMIG_CRON_JOBS_CHECK_FAILURE_ACTION";
  
  /**
   * Stands alone with no DESC or check companions.
   */
  public final static String ENABLE_CLASSIC_VIEW_ANALYSIS_TTS ="ENABLE_CLASSIC_VIEW_ANALYSIS_TTS";
  
  /**
   * SPA keys for tuning set, AWR, privilege and SQL availability states;
   * SPA_PRIVILEGES_NOT_PRESENT is a separate key from SPA_PRIVILEGE_NOT_PRESENT above.
   */
  public final static String SPA_PREFERRED_STS_NOT_SET = "SPA_PREFERRED_STS_NOT_SET";
  public final static String SPA_AWR_NOT_ENABLED = "SPA_AWR_NOT_ENABLED";
  public final static String SPA_PRIVILEGES_NOT_PRESENT = "SPA_PRIVILEGES_NOT_PRESENT";
  public final static String SPA_NO_SQLS_IN_AWR = "SPA_NO_SQLS_IN_AWR";
  public final static String SPA_STS_DOES_NOT_EXIST = "SPA_STS_DOES_NOT_EXIST";
  public final static String SPA_STS_OR_PERM_DOES_NOT_EXIST = "SPA_STS_OR_PERM_DOES_NOT_EXIST";
  public final static String SPA_STS_DOES_NOT_HAVE_SQLS = "SPA_STS_DOES_NOT_HAVE_SQLS";

}
