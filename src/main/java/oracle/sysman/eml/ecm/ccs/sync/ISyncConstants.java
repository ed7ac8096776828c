/*
 * Gathers string constants shared by synchronize requests and jobs: status tokens, prefixes for
 * printed status lines, encoding and path settings, the job name and type, and job parameter keys.
 */
package oracle.sysman.eml.ecm.ccs.sync;

/**
 * Constants used as an argument for synchronize request
 */
public interface ISyncConstants 
{
  public static final String CREATE_DIR = "CREATE_DIR";
  public static final String SOC = "SOC";
  /**
   * The value is OMS_CHKSUM, not CHKSUM, so code that matches on the string must use the value.
   */
  public static final String CHKSUM = "OMS_CHKSUM";
  /**
   * YES and NO are the single letters Y and N, so a comparison against a full word such as yes
   * will not match.
   */
  public static final String YES = "Y";
  public static final String NO = "N";
  public static final String ABSENT = "ABSENT";
  public static final String WRITE = "WRITE";
  public static final String READ = "READ";
  public static final String NOREAD = "NOREAD";
  public static final String NOWRITE = "NOWRITE";
  public static final String NOT_EMPTY = "NOT_EMPTY";
  public static final String ERROR = "ERROR";
  
  // Constant several job/command line print statements.  
  public static final String DEST_FILE_CHECKSUM_FOR  = "DEST_FILE_CHECKSUM_FOR_";
  public static final String DEST_FILE_STATUS_FOR    = "DEST_FILE_STATUS_FOR_";
  public static final String DEST_DIR_STATUS_FOR     = "DEST_DIR_STATUS_FOR_";
  public static final String DEST_FILE_CHECKSUM_MATCH= "DEST_FILE_CHECKSUM_MATCH_";
  public static final String NEW_DIR_CREATION_ERROR_FOR    = "NEW_DIR_CREATION_ERROR_FOR_";
  public static final String NEW_DIR_CREATED_FOR     = "NEW_DIR_CREATED_FOR_";
  public static final String NEW_BACKUP_DIR_CREATED_FOR = "NEW_BACKUP_DIR_CREATED_FOR_";
  public static final String NEW_DEST_DIR_CREATED_FOR ="NEW_DEST_DIR_CREATED_FOR_";
  public static final String BACKUP_DIR_OK           = "BACKUP_DIR_OK";
  
  public static final String OMS_BASE_PATH = "OMS_BASE_PATH";
  public static final String OMS_ENCODING = "OMS_ENCODING";
  /**
   * UTF8 holds the standard charset name UTF-8, which Java's Charset.forName accepts.
   */
  public static final String UTF8 = "UTF-8";
  public static final String ORACLE_DEFAULT = "ORACLE_DEFAULT";  
  /**
   * A forward slash only; no platform-dependent separator is chosen here.
   */
  public static final String SLASH = "/";
  
  // Job constants
  public static final String SYNCHRONIZE_JOB = "Synchronize files";
  public static final String SYNCHRONIZE_JOB_TYPE = "synchronizeFiles";
  public static final String PARAM_FILE_NAMES = "fileNames";
  public static final String PARAM_FILE_POSITIONS = "filePositions";
  public static final String PARAM_STOP_ON_CONFLICTS = "stopOnConflict";
  public static final String PARAM_TARGET_TYPE = "targetType";
  public static final String PARAM_TARGET_NAME = "targetName";
  public static final String PARAM_SNAPSHOT_TYPE = "snapshotType";

  public static final String PARAM_ORIG_BASE_PATH = "origBasePath";  
  public static final String PARAM_BASE_PATH = "basePath";
  public static final String PARAM_BACKUP_DIR = "backupDirectory";
  public static final String PARAM_ENCODING = "encoding";
  public static final String PARAM_NAMED_CRED_ID = "namedCredId";

  /**
   * Despite the COMPARE prefix in the constant name, the key string is the plain jobExecutionId.
   */
  public static final String PARAM_COMPARE_JOB_EXEC_ID = "jobExecutionId";
  public static final String PARAM_COMPARE_RESULT_ID = "compareResultId";
  public static final String PARAM_COMPARE_DEFINITION_ID = "compareDefinitionId";

  public static final String PARAM_TARGET_GUID = "targetGuid";
  public static final String PARAM_SOURCE_GUID = "sourceGuid";

  public static final String PARAM_SAVE_SNAPSHOT_NAME = "saveSnapshotName";
  public static final String PARAM_SAVE_SNAPSHOT_DESC = "saveSnapshotDesc";

  public static final String PARAM_UPDATE_LHS = "updateLHS";

  public static final String PARAM_REFRESH_AFTER_SYNC = "refreshAfterSync";
}
