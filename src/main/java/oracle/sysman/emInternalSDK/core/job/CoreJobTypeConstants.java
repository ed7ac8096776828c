package oracle.sysman.emInternalSDK.core.job;

/**
 * The <code>CoreJobTypeConstants</code> class contains various
 * constants used by the EM SDK Core Job system.
 */
public final class CoreJobTypeConstants
{

  /**
   * OSCommand
   */
  public static final String JOBTYPE_OSCOMMAND              = "OSCommand";
  /**
   * Command to be executed
   */
  public static final String OSCOMMAND_PARAM_COMMAND        = "command";
  /**
   * Arguments
   */
  public static final String OSCOMMAND_PARAM_ARGS           = "args";
  /**
   * OS Script
   */
  public static final String OSCOMMAND_PARAM_OS_SCRIPT      = "os_script";
  /**
   * Large OS script
   */
  public static final String OSCOMMAND_PARAM_LARGE_OS_SCRIPT   = "large_os_script";
  /**
   * Target name
   */
  public static final String OSCOMMAND_PARAM_TARGETNAME     = "TargetName";
  /**
   * Target type
   */
  public static final String OSCOMMAND_PARAM_TARGETTYPE     = "TargetType";
  /**
   * Credential usage
   */
  public static final String OSCOMMAND_CRED_USAGE           = "defaultHostCred";

  // ***************** SQL Script Constants ******************
  /**
   * SQL Script
   */
  public static final String JOBTYPE_SQLSCRIPT              = "SQLScript";
  /**
   * SQL script
   */
  public static final String SQLSCRIPT_PARAM_SQL_SCRIPT     = "sql_script";
  /**
   * Large SQL script
   */
  public static final String SQLSCRIPT_PARAM_LARGE_SQL_SCRIPT = "large_sql_script";
  /**
   * Sqlplus arguments
   */
  public static final String SQLSCRIPT_PARAM_SQLPLUS_ARGS   = "sqlplus_args";
  /**
   * Credential usage for host
   */
  public static final String SQLSCRIPT_HOST_CRED_USAGE      = "defaultHostCred";
  /**
   * Credential usage for DB
   */
  public static final String SQLSCRIPT_DB_CRED_USAGE        = "defaultDBCred";

  // ****************** File Transfer Constants****************
  /**
   * File transfer
   */
  public static final String JOBTYPE_FILETRANSFER            = "FileTransferStep";
  /**
   * Source Path
   */
  public static final String FILETRANSFER_PARAM_SOURCE_PATH  = "source_path";
  /**
   * Destination Path
   */
  public static final String FILETRANSFER_PARAM_DEST_PATH    = "dest_path";
  /**
   * Source File Name
   */
  public static final String FILETRANSFER_PARAM_SOURCE_FILENAME = "source_filename";
  /**
   * Destination File Name
   */
  public static final String FILETRANSFER_PARAM_DEST_FILENAME = "dest_filename";
  /**
   * Flag to specify if all files must be transferred
   */
  public static final String FILETRANSFER_PARAM_ALL_FILES    = "all_files";
  /**
   * Staging area
   */
  public static final String FILETRANSFER_PARAM_STAGING_AREA = "staging_area";
  /**
   * Source Credential usage
   */
  public static final String FILETRANSFER_CRED_USAGE_SRC     = "srcCreds";
  /**
   * Destination Credential usage
   */
  public static final String FILETRANSFER_CRED_USAGE_DST     = "dstCreds";

}
