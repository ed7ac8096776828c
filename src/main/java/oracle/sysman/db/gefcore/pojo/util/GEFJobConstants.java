/*
 * Shared constants for creating and managing jobs: job type and job names, parameter keys, status
 * strings, step names, error codes, and the command and classpath strings for agent-side runs.
 * Some values are built by joining placeholder tokens such as %emd_root% with fixed paths; the
 * tokens stay as literal text here, and this class performs no substitution. The private
 * constructor and the final modifier mean the class is used only through its static members and
 * enums.
 */
package oracle.sysman.db.gefcore.pojo.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * All the constants used for job creation/management are here.
 */
public final class GEFJobConstants
{
  // Private constructor for final class.
  private GEFJobConstants(){
  }

  /**
   * Job type identifiers; the names declared below are separate strings and do not match these
   * values.
   */
  public static final String SRC_OPS_JOB_TYPE = "dbGEFSourceOps";
  public static final String EXTRACT_MAIN_JOB_TYPE = "dbGEFExtract";
  public static final String EXTRACT_OMS_JOB_TYPE = "dbGEFExtractOMS";
  public static final String EXTRACT_AGENT_JOB_TYPE = "dbGEFExtractAgent";
  public static final String TRANSFER_MAIN_JOB_TYPE = "dbGEFTransfer";
  public static final String TRANSFER_WORKER_JOB_TYPE = "dbGEFTransferWorker";
  public static final String WAREHOUSE_JOB_TYPE = "dbGEFWarehouse";

  public static final String SRC_OPS_JOB_NAME = "GEF_SOURCE";
  public static final String EXTRACT_JOB_NAME = "GEF_EXTRACT";
  public static final String EXTRACT_MAIN_JOB_NAME = "GEF_EXTRACT_MAIN";
  public static final String EXTRACT_WORKER_JOB_NAME = "GEF_EXTRACT_WORKER";
  public static final String TRANSFER_MAIN_JOB_NAME = "GEF_TRANSFER_MAIN";
  public static final String TRANSFER_WORKER_JOB_NAME = "GEF_TRANSFER_WORKER";
  public static final String WAREHOUSE_JOB_NAME = "GEF_WAREHOUSE_JOB";


  // ****** Job Descriptions for JobBuilder *****
  public static final String TRANSFER_MAIN_JOB_DESC = "Global GEF Transfer Job";

  // ****** Job Parameter-related constants *****
  public static final String PARAM_ANALYTICS_ID = "analyticsId";
  /**
   * Parameter key names. Changing a value changes the key text that code writing and code reading
   * the parameter must share.
   */
  public static final String PARAM_CUSTOM = "customParams";
  public static final String PARAM_ACTION = "action";
  public static final String PARAM_TGT_GUIDS = "targetGuids";
  public static final String PARAM_SRC_JSON = "sourcesJson";
  public static final String PARAM_TARGET_NAME = "targetName";
  public static final String PARAM_TARGET_TYPE = "targetType";
  public static final String PARAM_TRANSFER_INFO = "transferInfo";
  public static final String PARAM_TRANSFER_COUNT = "transferCount";
  public static final String PARAM_CRED_INFO = "credInfo";
  public static final String PARAM_EM_ID = "emId";
  public static final String PARAM_JOB_TARGETS = "jobTargets";
  public static final String PARAM_RUN_TRANSFER_NOW = "runTransferNow";
  public static final String PARAM_ERROR_RECORD = "errorRecord";

  /**
   * Lower-case status words. "stop pending" contains a space, and these values differ in case from
   * the capitalised file transfer statuses below, so case-sensitive comparisons between the two
   * sets never match.
   */
  public static final String JOB_STATUS_SCHEDULED = "scheduled";
  public static final String JOB_STATUS_WAITING = "waiting";
  public static final String JOB_STATUS_RUNNING = "running";
  public static final String JOB_STATUS_STOPPED = "stop pending";
  public static final String ALL = "all";
  public static final String FAILED = "failed";
  public static final String SUCCEEDED = "succeeded";


  // ****** This is the step name for the extract job after which postprocessing should occur ****
  public static final String JOB_STEP_POST_PROC = "postProcess";
  /**
   * Step names that sit next to JOB_STEP_POST_PROC, which is declared just above with its own
   * comment.
   */
  public static final String JOB_STEP_EXTRACT_FAIL = "extractFailed";
  public static final String JOB_STEP_PREP_TRANSFER = "prepareTransfer";
  public static final String JOB_STEP_TRANSFER_FAIL = "transferFailed";
  public static final String JOB_STEP_POST_TRANSFER = "postTransfer";


  // ****** Custom Parameters for the Job ********
  public static final String EXTRACT_INTERVAL = "extractInterval";
  /**
   * Unlike its neighbours, this value is a directory name, not a parameter key.
   */
  public static final String EXTRACT_ROOT_DIR = "gef";
  public static final String OUTPUT_TYPE = "outputType";
  public static final String TRANSFER_INTERVAL = "transferInterval";
  public static final String TRANSFER_INTERVAL_UOM = "transferIntervalUOM";

  /**
   * Names of credential kinds, kept as plain strings.
   */
  public static final String HOST_CRED_NORMAL = "HostCredsNormal";
  public static final String DB_CRED_MONITORING = "DBCredsMonitoring";

  /**
   * The only plain int limit here; the interval and timeout defaults nearby are strings and must
   * be parsed before use.
   */
  public static final int MAX_ACTIVE_EXTRACTS = 3;

  // ****** Default Extract Interval, Hourly
  public static final String EXTRACT_INTERVAL_DEFAULT_HRS = "1";

  // ****** Default Global TransferJob's Interval, Hourly
  public static final String TRANSFER_INTERVAL_GLOBAL_HRS = "1";

  // ***** Error codes for the transfer and extract jobs *****
  public static final String TRANSFER_ERROR_NO_FILES = "TRANSFER_NO_FILES";
  /**
   * Error codes are plain strings; several values differ from their constant names, e.g.
   * EXTRACT_ERROR_JOB_EXISTS holds "EXTRACT_JOB_EXISTS".
   */
  public static final String TRANSFER_ERROR_JOB_EXISTS = "TRANSFER_JOB_EXISTS";
  public static final String EXTRACT_ERROR_NO_EXTRACTORS = "EXTRACT_ERROR_NO_EXTRACTORS";

  public static final String EXTRACT_ERROR_JOB_EXISTS = "EXTRACT_JOB_EXISTS";
  public static final String EXTRACT_WARN_WORKER_RUNNING = "EXTRACT_WORKER_RUNNING";
  public static final String EXTRACT_WARN_NO_SOURCES = "EXTRACT_NO_SOURCES";
  public static final String NO_SOURCE_TO_ADD = "NO_SOURCE_TO_ADD";
  public static final String UPGRADE_REQUIRED = "UPGRADE_REQUIRED";

  // Global job timeout, in minutes
  public static final String  DEFAULT_JOB_TIMEOUT_MINS = "20";

  // ****** FOR FILE TRANSFER STATUS AND ALSO ADR FILE TRANSFER JOB STATUS *******
  public static final String STATUS_FAILED = "Failed";
  /**
   * Capitalised status texts shared by file transfer and transfer job status.
   */
  public static final String STATUS_SUCCEEDED = "Succeeded";
  public static final String STATUS_ERROR = "Error";
  public static final String STATUS_ABORTED = "Aborted";
  public static final String ERROR_RECORD_PRESENT = "ERROR_RECORD_PRESENT";
  public static final String ERROR_RECORD_NOT_PRESENT = "ERROR_RECORD_NOT_PRESENT";

  // ****** RETURN STATUS OF EXTRACT/TRANSFER JOBS *******
  public static final int JOB_SUCCEEDED_WITH_WARNINGS = 4;
  /**
   * Return codes for extract and transfer jobs; the adjacent values 4 and 5 tell warnings apart
   * from errors.
   */
  public static final int JOB_SUCCEEDED_WITH_ERRORS = 5;

  // ****** MISC CONSTANTS ***********
  public static final String FINGERPRINT = "FingerPrint";
  public static final String TENANCY_OCID = "TenancyOCID";
  public static final String USER_OCID    = "UserOCID";
  public static final String PRIVATE_KEY  = "PrivateKey";
  /**
   * HTTP success code kept as text, so it is compared as a string, not as an int.
   */
  public static final String REST_SUCCESS = "200";
  public static final String WINDOWS_OS = "Windows";


  // ****** MISC ********
  public static final String EMD_ROOT="%emd_root%";
  public static final String DB_PLUGIN_HOME="%db_plugin_home%";
  public static final String DB_PLUGIN_ID="oracle.sysman.db";
  /**
   * Expands to "%emd_root%/oracle_common/jdk/bin/java", with the placeholder still unresolved.
   */
  public static final String AGENT_JAVA_CMD = EMD_ROOT+"/oracle_common/jdk/bin/java";

  public static final String AGENT_EXTRACT_CLASS = "oracle.sysman.db.gefframework.pojo.fwk.ExtractExecutor";
  public static final String AGENT_TRANSFER_CLASS = "oracle.sysman.db.gefframework.pojo.fwk.TransferExecutor";
  public static final String AGENT_VALIDATN_CLASS = "oracle.sysman.db.gefframework.pojo.fwk.OCIEndpointExecutor";
  /**
   * The perl interpreter, library directory, script and option flag each use their own
   * percent-delimited placeholder.
   */
  public static final String AGENT_PERL_CMD        = "%perlbin%/perl";
  public static final String AGENT_PERL_LIB        = "%emd_sdkscriptsdir%/jobutil";
  public static final String AGENT_PERL_SCRIPT     = "%emd_scriptsdir%/db/gefUtils.pl";
  public static final String AGENT_PERL_OPT        = "-runCommand";

  public static final String GEF_FWK_CP =  DB_PLUGIN_HOME+"/archives/em-sdkdb-gef-public-pojo.jar"+":"
                                            +DB_PLUGIN_HOME+"/archives/em-db-gefframework-pojo.jar"+":"
                                               +EMD_ROOT+"/jdbc/lib/*"+":"
                                                +EMD_ROOT+"/oui/modules/private/*";

  /**
   * Three entries joined the same way, the last a wildcard over every jar in %emd_root%/jlib.
   */
  public static final String OCI_FWK_CP =  EMD_ROOT+"/sysman/jlib/emCloudSDK.jar"+":"
      +EMD_ROOT+"/jlib/emOCIFetchlet.jar"+":"
        +EMD_ROOT+"/jlib/*";

  // ****** Run Execution From Agent/OMS ******
  public enum RUNS_ON { OMS, AGENT };

  /**
   * Unmodifiable, so add or remove calls throw UnsupportedOperationException, and contains matches
   * these exact lower-case strings only.
   */
  public static final List<String> ALLOWED_DB_TYPES = Collections.unmodifiableList( Arrays.asList(
      "oracle_database", "rac_database", "oracle_pdb"));

  public static final String TIMEZONE = "timezone";
  public static final String TIMEZONE_NAME = "timezonename";
  /**
   * The defaults pair a zone abbreviation with a region-style zone id; both mean zero offset from
   * UTC.
   */
  public static final String DEFAULT_TIMEZONE = "GMT";
  public static final String DEFAULT_TIMEZONE_NAME = "Etc/Greenwich";

  /**
   * Reordering these constants changes ordinal() values, and renaming them changes name() and
   * valueOf() results.
   */
  public enum SRC_ACTION
  {
    ADD,
    REMOVE,
    EDIT,
    GROUP_MEMBER_ADD,
    GROUP_MEMBER_REMOVE
  }

  /**
   * Declared in lifecycle order, so ordinal() gives SETUP 0, LOAD 1 and CLEANUP 2.
   */
  public enum LOAD_ACTION
  {
    SETUP,
    LOAD,
    CLEANUP
  }

}
