package oracle.sysman.as.asreplay.pojo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;

public class AsreplayConstants
{
  public static final String ASREPLAY_PACK_NAME = "asreplay";
  
  

  /**
   * Passed to InputStreamReader as a charset name. An unsupported name would raise
   * UnsupportedEncodingException, which is an IOException.
   */
  public static final String ASREPLAY_CONST_CHARSET_UTF8 = "UTF-8";
  
  public static final String DIR_RAW_WEB_TIER_WORKLOAD = "raw_web_tier_workload";
  
  //  The RUEI data and RUEI configuration directories are the directories where the downloaded and unzipped data is located
  public static final String DIR_RUEI_DATA = "ruei_data";
  public static final String DIR_RUEI_CONFIG = "ruei_config";
  
  //  The DB tier directory is the second-level directory to store the DB capture files
  public static final String DIR_DB_TIER_WORKLOAD = "db_tier_workload";
  
  //  The folder that stores the AWR capture data files
  public static final String DIR_AWR_DATA = "cap";
  
  
  //  The sub-folder under DB tier directory to store the processed DB capture files
  public static final String DIR_PROCESSED_WORKLOAD = "processed_workload";
  
  //  Because there can be multiple workload sources (e.g., EM can capture workload from different DB versions), multiple processed
  //  DB workloads from different workload sources can exist in an ASReplay workload. The following prefix is used to generate
  //  a sub-folder to store the processed DB workload for a specific DB workload source version (e.g., "pp10204" means the processed
  //  DB workload for the workload from a 10.2.0.4 DB).
  public static final String DIR_PREFIX_PROCESSED_DB_WORKLOAD = "pp";
  
  
  public static final String DIR_WORKLOAD_IN_ASREPLAY_FORMAT = "workload_in_asreplay_format";
  
  //  The processed web tier workload metadata directory is the directory where the exported metadata is located after processing
  public static final String DIR_PROCESSED_WORKLOAD_METADATA = "metadata";
  
  public static final String FILE_GET_CONSCAN_REQ = "get_conscan_req.out";
  public static final String FILE_GET_CONSCAN_REP = "get_conscan_rep.out";
  public static final String FILE_GET_HEADERS = "get_headers.out";
  public static final String FILE_GET_XPATH = "get_xpath.out";
  public static final String FILE_GET_ERROR_CATALOG = "get_error_catalog.out";
  
  //  A special XML file is stored in the download data folder. This file is some extra processing description file associated with
  //  each individual capture. It doesn't belong to RUEI so it is not RUEI workload.
  public static final String FILE_CAPTURE_PROCESSING = "capture_processing.xml";
  
  //  File that keeps track of the RUEI version
  public static final String FILE_RUEI_VERSION = "RUEI_version.txt";
  
  //  This is the prefix of the test directory name, where a test directory is the parent directory for trial directories
  public static final String PREFIX_ASREPLAY_TEST = "ASReplayTest_";
  
  //  This is the prefix of the trial directory name
  public static final String PREFIX_ASREPLAY_TRIAL = "Trial_";
  
  //  This is the directory that contains replay client for a replay job or 
  //  session export job as well as the numbered session files for a replay job
  public static final String DIR_REPLAY_CLIENT = "replay_client";
  public static final String DIR_REPLAY_RESULTS = "replay_results";
  
  //  this client jar file is saved in OMS and is deployed during replay
  public static final String FILE_ASREPLAY_CLIENT_JAR = "asreplayClient.jar";
  /**
   * This is the entry name inside asreplayClient.jar, not a file on disk.
   */
  public static final String FILE_ASREPLAY_CLIENT_VERSION = "asreplayClient_version.txt";
  /**
   * getClientVersion matches this text with startsWith, so a line whose key merely begins with it
   * also matches.
   */
  public static final String STRING_CLIENT_VERSION = "CLIENT_VERSION";
  /**
   * This is the key/value separator in the version file inside the client jar that
   * getClientVersion parses.
   */
  public static final String DELIMITER_CLIENT_VERSION = "=";
  
  public static final String FILE_CREATE_REPLAY_SESSION_PAGE_SUMMARY = "createReplaySessionPageSummary.pl";
  public static final String EXTENSION_SESSION_PAGE_SUMMARY_FILE = ".txt";
//  Because of too many files inthe replay_client directory, we should put session files into a separate subdirectory
  public static final String SESSION_FILES_DIR = "sessionfiles";
  
  public static final String DIR_ASREPLAY_JOB_SCRIPTS = "scripts";
  public static final String DIR_ASREPLAY_CONFIG = "config";
  public static final String FILE_ASREPLAY_CAPTURE_PARAMS_PROPS = "capture_params.properties";
  public static final String FILE_ASREPLAY_REPLAY_PARAMS_PROPS = "replay_params.properties";
  /**
   * The properties files use a tab as delimiter, so values containing tabs cannot be stored
   * unambiguously.
   */
  public static final String DELIMITER_IN_PROPS_FILE = "\t";
  
  public static final String REPLAY_PAGE_DIVERGENCE_DATA = "pageDivInfoMetric.dat";
  public static final String REPLAY_DIVERGENCE_INSTANCE_DATA = "hitDivInfoMetric.dat";
  public static final String REPLAY_SESSION_SUMMARY_DATA = "sessionSummaryMetric.dat";
    
  public static final String ASREPLAY_WORKLOAD_TYPE = "ASReplayWorkload";

  public static final String PARAM_RUEI_URL = "rueiUrl";
  public static final String PARAM_RUEI_USER = "rueiUser";
  //  The password has been encrypted by EM
  public static final String PARAM_RUEI_PWD = "rueiPassword";
  //  This is the start time of the first capture. The first capture is automatically started when the workload is created
  public static final String PARAM_START_TIME = "startTime";
  //  This is the duration of the first capture. The first capture is automatically started when the workload is created
  public static final String PARAM_DURATION = "duration";
  //  This is the list of the applications selected for capturing. They can be captured automatically since the beginning or
  //  be selected from the advanced params.
  //  Two logic applications are delimited by a pipeline "|", and namespaces are separated by commas.
  //  For example, one namespace for "App1" and two namespaces for "App2" will be:
  //  "0,1|1,2"
  public static final String PARAM_APP_NAMES = "applicationNames";
  //  From "createWorkload" command below, the parameters and variables are for "createWorkload" command
  
  //  param workloadName
  public static final String PARAM_WORKLOAD_NAME = "workloadName";
  public static final String PARAM_WORKLOAD_TYPE = "workloadType";
  public static final String PARAM_COLLECTION_TIMES = "collectionTimes";
  public static final String PARAM_COLLECTION_FREQ = "collectionFreq";
  
  public static final String PARAM_PROCESSING_CLIENT_TARGET_NAME = "targetName";
  public static final String PARAM_PROCESSING_CLIENT_TARGET_TYPE = "targetType";
  
  public static final String PARAM_METRIC_RESULT_FILE = "resultFile";
  
  
  //  EM specific parameters
  public static final String PARAM_WORKLOAD_ID = "workloadId";
  public static final String PARAM_TRIAL_ID = "trialId";
  public static final String PARAM_CLIENT_ID = "clientId";
  public static final String PARAM_STS_FULL_LOGGING_ENABLED = "stsFullLoggingEnabled";
  public static final String PARAM_JOB_ID = "jobId";
  public static final String PARAM_EXECUTION_ID = "executionId";
  
  //  This is a very dangerous parameter value. We use this parameter name to find a real parameter in the job execution and enable/disable 
  //  full logging. The actual param name should never be hardcoded in the service code.
  public static final String PARAM_JOB_PARAM_NAME_FOR_ENABLE_LOGGING = "jobParamNameForEnableLogging";
  public static final String PARAM_JOB_PARAM_NAME_FOR_LOGGING_APP_NAMES = "jobParamNameForLoggingAppNames";
  
  //  This is the parameter name of the web tier storage host credential. Because it is stored in job execution, the actual name may not
  //  be the one that is used in the job configuration
  public static final String PARAM_STORAGE_HOST_CRED = "storageReposHostCred";
  
  
  //  Default capture indefinite duration is in milliseconds. This is a total of 25 days in such a form: 25 x 24 x 60 x 60 x 1000 = 
  //  2160000000 milliseconds
  public static final long CJ_CONST_MAX_INDEFINITE_CAPTURE_DURATION_IN_MS = 2160000000L;
  
  //  From "startDbCapture" command in AsreplayDbDataCaptureJob
  
  public static final String DBCJ_TYPE = "ASReplay_DBCapture";
  
  //  The default frequency to monitor the DB capture status.
  public static final int DBCJ_CONST_MONITOR_FREQUENCY_IN_SECS = 300;  //  5 minutes
  
  //  DB capture job common parameters
  //  param workloadName
  public static final String DBCJ_PARAM_WORKLOAD_NAME = "workloadName";
  public static final String DBCJ_PARAM_WORKLOAD_TYPE = "workloadType";
  
  //  Target DB related common parameters
  public static final String DBCJ_PARAM_DB_HOST_NAME = "dbHostName";
  public static final String DBCJ_PARAM_DB_HOST_CREDS = "dbHostCreds";
  public static final String DBCJ_PARAM_DB_TMP_STORAGE_ROOT_DIR = "dbTempStorageRootDir";
  public static final String DBCJ_PARAM_DB_TMP_STORAGE_FOLDER = "dbTempStorageFolder";
  public static final String DBCJ_PARAM_DB_CREDS = "dbCreds";
  
  public static final String DBCJ_PARAM_EXPORT_AWR = "exportAWR";
  public static final String DBCJ_PARAM_EXPORT_AWR_WAIT_TIME = "waitTimeToExportAWR";
  
  //  DB capture job specific parameters

  //  check DB for repeated start
  public static final String DBCJ_PARAM_SQL_CHECK_DB = "checkDBSql";
  //  create directory object
  public static final String DBCJ_PARAM_SQL_CREATE_DIR_OBJ = "createDirObjSql";
  //  start DB capture
  public static final String DBCJ_PARAM_SQL_START_DB_CAPTURE = "startDBCaptureSql";
  //  monitor DB capture only for DBStart step
  public static final String DBCJ_PARAM_SQL_MONITOR_DB_CAPTURE = "monitorDBCaptureSql";
  //  export AWR
  public static final String DBCJ_PARAM_SQL_EXPORT_AWR = "exportAwrSql";
  //  stop DB capture
  public static final String DBCJ_PARAM_SQL_STOP_DB_CAPTURE = "stopDBCaptureSql";

  //  collect DB statistics
  public static final String DBCJ_PARAM_SQL_COLLECT_DB_STATS = "collectDBStatsSql";
  //  delete DB capture
  public static final String DBCJ_PARAM_SQL_DELETE_DB_CAPTURE = "deleteDBCaptureSql";
  //  delete directory object
  public static final String DBCJ_PARAM_SQL_DELETE_DIR_OBJECT = "deleteDirObjectSql";
  
  //  the hostname and credential associated with the DB capture storage are needed to find the DB data capture directory in OMS for processing
  public static final String DBCJ_PARAM_WORKLOAD_REPOS_HOST_NAME = "workloadReposHostName";
  public static final String DBCJ_PARAM_WORKLOAD_REPOS_ROOT_DIR = "workloadReposRootDir";
  public static final String DBCJ_PARAM_WORKLOAD_REPOS_HOST_CREDS = "workloadReposHostCreds";
  
  //  the following parameters are only for the service job
  public static final String DBCJ_PARAM_DB_TIER_WORKLOAD_DIR = "dbTierWorkloadDir";
  public static final String DBCJ_PARAM_AWR_DATA_DIR = "awrDataDir";
  public static final String DBCJ_PARAM_WORKLOAD_DIR = "workloadDir";
  /**
   * The name contains a zero rather than the letter O; references must use that exact spelling,
   * while the value string is spelled normally.
   */
  public static final String DBCJ_PARAM_PROCESSED_W0RKLOAD_DIR = "processedWorkloadDir";
  //  This parameter is to indicate if the temporary DB data should be deleted from shared OMS storage.
  public static final String DBCJ_PARAM_DELETE_TEMP_DATA = "deleteTempData";

  
  public static final String WEBCJ_TYPE = "ASReplay_WebCapture";
  /**
   * All WEBCJ_*_IN_SECS values are seconds: 600 is 10 minutes and 300 is 5 minutes.
   */
  public static final int WEBCJ_CONST_CAPTURE_DELAY_IN_SECS = 600;  //  10 minutes
  public static final int WEBCJ_CONST_CHUNK_SIZE_IN_SECS = 300;  //  5 minutes
  public static final int WEBCJ_CONST_CAPTURE_CHUNK_WAIT_IN_SECS = 300;  //  5 minutes
  public static final String WEBCJ_CONST_RUEI_CHARSET = "UTF-8";
  public static final int WEBCJ_CONST_DEBUG_RUEI_COMMANDS = 0;
  public static final int WEBCJ_CONST_NUM_RUEI_STATS_HISTORY_DATA_POINTS = 1;
  public static final int WEBCJ_CONST_RUEI_COMMAND_RETRY = 3;
  /**
   * Compared with the *_IN_SECS constants, this value is presumably in milliseconds, which is 5
   * seconds between the three retries.
   */
  public static final int WEBCJ_CONST_RUEI_COMMAND_RETRY_WAIT = 5000;
  //  During capture web tier workload, we need to check RUEI statistics, which is a data point in the end time of
  //  each chunk. However, because RUEI synchronizes RUEI statistics on its own, the end time point does not have
  //  the statistics of the chunk yet. In order to make sure it has the most recent statistics, we need to 
  //  download extra RUEI data and we make sure the end time of downloaded RUEI data is actually not be earlier
  //  than the end time of the requested chunk. Here we use a constant 5 minutes (300000 milliseconds) to get those
  //  extra RUEI data to make sure we have the statistics.
  public static final long WEBCJ_CONST_EXTRA_RUEI_DOWNLOAD_IN_MSEC = 300000;
  
  //  WebCaptureJob parameter constants
  
  //  workloadName
  public static final String WEBCJ_PARAM_WORKLOAD_NAME = "workloadName";
  public static final String WEBCJ_PARAM_WORKLOAD_TYPE = "workloadType";
  public static final String WEBCJ_PARAM_WORKLOAD_ID = "workloadId";
  public static final String WEBCJ_PARAM_START_TIME_IN_SECS = "startTimeInSeconds";
  public static final String WEBCJ_PARAM_TOTAL_SIZE_IN_SECS = "totalSizeInSeconds";
  public static final String WEBCJ_PARAM_CHUNK_SIZE_IN_SECS = "chunkSizeInSeconds";
  public static final String WEBCJ_PARAM_CAPTURE_DELAY_IN_SECS = "captureDelayInSeconds";
  public static final String WEBCJ_PARAM_CAPTURE_CHUNK_WAIT_IN_SECS = "captureChunkWaitInSeconds";
  public static final String WEBCJ_PARAM_DEBUG_RUEI_COMMANDS = "debugRueiCommands";
  public static final String WEBCJ_PARAM_RUEI_CHARSET = "rueiCharset";  //  Such as "UTF-8";

  public static final String WEBCJ_PARAM_RUEI_URL = "rueiUrl";
  public static final String WEBCJ_PARAM_RUEI_USERNAME = "rueiUsername";
  public static final String WEBCJ_PARAM_RUEI_PASSWORD = "rueiPassword";
  //  This is the list of the namespace selected for capturing. Namespaces are separated by commas.
  public static final String WEBCJ_PARAM_APPLICATION_NAMES = "applicationNames";
  public static final String WEBCJ_PARAM_DB_CAPTURE_ENABLED = "dbCaptureEnabled";
  public static final String WEBCJ_PARAM_DB_CAPTURE_EXEC_ID = "dbCaptureExecId";
  
  public static final String WEBCJ_PARAM_TIMESTAMPS_FOR_RUEI_STATS_HISTORY = "timestampsForRueiStatsHistory";
  
  //  This is WebCapture parameter name for the hostname that is used to store web tier capture data.
  public static final String WEBCJ_PARAM_WORKLOAD_REPOS_HOST_NAME = "workloadReposHostName";
  public static final String WEBCJ_PARAM_WORKLOAD_REPOS_HOST_CRED = "workloadReposHostCred";
  
  public static final String WEBCJ_PARAM_CLIENT_FILES_ROOT_DIR = "clientFilesRootDir";
  //  This is the asreplayClient.jar in the client host. For a replay job, the replay client has to call it.
  public static final String WEBCJ_PARAM_ASREPLAY_CLIENT_JAR = "asreplayClientJar";
  public static final String WEBCJ_PARAM_JOB_SCRIPTS_DIR = "jobScriptsDir";
  
  public static final String WEBCJ_PARAM_REPLAY_CLIENT_DIR = "replayClientDir";
  /**
   * This also uses a zero in its name and carries the same "processedWorkloadDir" value as the DB
   * and replay job constants.
   */
  public static final String WEBCJ_PARAM_PROCESSED_W0RKLOAD_DIR = "processedWorkloadDir";
  public static final String WEBCJ_PARAM_PROCESSED_WORKLOAD_METADATA_DIR = "metadataDir";
  public static final String WEBCJ_PARAM_ASREPLAY_FORMATTED_WORKLOAD_DIR = "asreplayFormatDir";
  
  //  This parameter is the name of the directory that stores the workload backup data
  public static final String WEBCJ_PARAM_WORKLOAD_DIR = "workloadDir";
  public static final String WEBCJ_PARAM_CAPTURE_PROCESSING_XML_STR = "captureProcessingXmlStr";
  //  The following is for the 12c client. The capture processing file should be downloaded
  //  under the scripts directory of the current directory.
  public static final String WEBCJ_PARAM_CAPTURE_PROCESSING_FILE_NAME = "captureProcessingFileName";
  //  The client version is used by the replay client to read the correct replay client file
  public static final String WEBCJ_PARAM_CLIENT_VERSION = "clientVersion";
  
  public static final String WEBCJ_PARAM_CAPTURE_HISTORICAL_DATA = "captureHistoricalData"; 
  
  
  //  For a big DB capture, the checking time may need a very long time.
  public static final int RJ_CHECK_CLIENT_FREQ = 300;  //  checking client status every 300 seconds (5 minutes).
  
  
  public static final String RJ_PARAM_DB_NAME = "dbName";
  public static final String RJ_PARAM_DB_VERSION = "dbVersion";
  public static final String RJ_PARAM_DB_USERNAME = "dbUsername";
  public static final String RJ_PARAM_DB_PASSWORD = "dbPassword";
  public static final String RJ_PARAM_DB_ROLE = "dbRole";
  public static final String RJ_PARAM_DB_HOST_NAME = "dbHostName";
  public static final String RJ_PARAM_DB_HOST_USERNAME = "dbHostUsername";
  public static final String RJ_PARAM_PROCESSED_DB_WORKLOAD_PREFIX = "processedDBWorkloadPrefix";
  public static final String RJ_PARAM_DB_SYNC = "dbSync";
  
  public static final String RJ_PARAM_WORKLOAD_NAME = "workloadName";
  public static final String RJ_PARAM_WORKLOAD_TYPE = "workloadType";
  public static final String RJ_PARAM_WORKLOAD_ID = "workloadId";
  public static final String RJ_PARAM_TEST_NAME = "testName";
  public static final String RJ_PARAM_TEST_TYPE = "testType";
  public static final String RJ_PARAM_TEST_ID = "testId";
  public static final String RJ_PARAM_TRIAL_NAME = "trialName";
  public static final String RJ_PARAM_TRIAL_ID = "trialId";

  /**
   * These match the DBCJ and WEBCJ workload repository keys, so the same parameter name resolves
   * in every job type.
   */
  public static final String RJ_PARAM_WORKLOAD_REPOS_HOST_NAME = "workloadReposHostName";
  public static final String RJ_PARAM_WORKLOAD_REPOS_HOST_CRED = "workloadReposHostCred";
  public static final String RJ_PARAM_WORKLOAD_REPOS_ROOT_DIR = "workloadReposRootDir";
  public static final String RJ_PARAM_CLIENT_FILES_ROOT_DIR = "clientFilesRootDir";
  public static final String RJ_PARAM_ASREPLAY_CLIENT_JAR = "asreplayClientJar";
  public static final String RJ_PARAM_JOB_SCRIPTS_DIR = "jobScriptsDir";

  //  This is the shared file system host that contains the current trial workload files
  public static final String RJ_PARAM_SHARED_FILE_SYSTEM_HOST_NAME = "sharedFileSystemHostName";
  //  This is the host cred for the current trial workload files host
  public static final String RJ_PARAM_SHARED_FILE_SYSTEM_HOST_CRED = "sharedFileSystemHostCred";
  //  This is the root directory on the current trial workload files host where the trial workload and other files are located
  public static final String RJ_PARAM_SHARED_FILE_SYSTEM_ROOT_DIR = "sharedFileSystemRootDir";
  /**
   * The host, type and credential lists are separate parameters and are expected to line up by
   * position.
   */
  public static final String RJ_PARAM_REPLAY_CLIENT_HOSTS = "clientHosts";
  public static final String RJ_PARAM_REPLAY_CLIENT_HOST_TYPES = "clientHostTypes";
  public static final String RJ_PARAM_REPLAY_CLIENT_HOST_CREDS = "clientHostCreds";
  public static final String RJ_PARAM_REPLAY_CLIENT_NUM = "totalClientNum";
  
  public static final String RJ_PARAM_FORCE_PREPROCESSING = "forcePreprocessing";

  public static final String RJ_PARAM_REPLAY_OPTION_XML_STR = "replayOptionXmlStr";
  
  //  This is the string representation of the capture XML object
  public static final String RJ_PARAM_CAPTURE_PROCESSING_XML_STR = "captureProcessingXmlStr";
  
  //  This is the raw workload directory that stores all raw workloads captured from all different data sources
  public static final String RJ_PARAM_RAW_WEB_TIER_WORKLOAD_DIR = "rawWebTierWorkloadDir";
  // The following parameter is the directory that stores the processed web tier workload.
  public static final String RJ_PARAM_PROCESSED_WORKLOAD_DIR = "processedWorkloadDir";
  //  The following is the directory that stores all DB tier workload files from all different data sources
  public static final String RJ_PARAM_DB_TIER_WORKLOAD_DIR = "dbTierWorkloadDir";
  //  This is the directory that is copied from a processed DB tier workload
  public static final String RJ_PARAM_PROCESSED_DB_WORKLOAD_DIR = "processedDBWorkloadDir";

  //  This is the directory on the shared file system host where the processed capture records for a trial are stored
  public static final String RJ_PARAM_REPLAY_CLIENT_DIR = "replayClientDir";
  //  This is the directory on shared file system host where the generated replay results for a trial are stored
  public static final String RJ_PARAM_REPLAY_RESULTS_DIR = "replayResultsDir";
  
  //  This is the name of the directory that stores the workload backup data
  public static final String RJ_PARAM_WORKLOAD_DIR = "workloadDir";
  public static final String RJ_PARAM_TEST_DIR = "testDir";
  public static final String RJ_PARAM_TRIAL_DIR = "trialDir";
  public static final String RJ_PARAM_REPLAY_WKLD_DIR = "replayWkldDir";
  public static final String RJ_PARAM_PROCESSED_WORKLOAD_METADATA_DIR = "metadataDir";
  public static final String RJ_PARAM_ASREPLAY_FORMATTED_WORKLOAD_DIR = "asreplayFormatDir";
  public static final String RJ_PARAM_COPY_WKLD = "copyWkld";
  public static final String RJ_PARAM_FORCE_CAPTURE_PROCESSING = "forceCaptureProcessing";
  
  //  This parameter is for storing the captureProcessing.xml file name if it is not the default one. This is needed
  //  for running the replay client in a 12c target connecting to a 12c client host.
  public static final String RJ_PARAM_CAPTURE_PROCESSING_FILE_NAME = "captureProcessingFileName";
  public static final String RJ_PARAM_DELETE_WKLD_AFTER_TRIAL = "deleteWkldAfterTrial";
  public static final String RJ_PARAM_REUSE_EXISTING_WKLD = "reuseExistingWkld";
  public static final String RJ_PARAM_JVM_ARGS = "jvmArgs";
  //  This is "Replay Options". Note this does not include JVM arguments (ex, -Xmx10m) or other fixed arguments.
  public static final String RJ_PARAM_REPLAY_CLIENT_ARGS = "replayClientArgs";
  public static final String RJ_PARAM_CHECK_CLIENT_FREQ = "checkClientFreq";
  
  public static final String RJ_PARAM_CLIENT_VERSION = "clientVersion";
  
  public static final String RJ_PARAM_USE_METRIC_FILE = "useMetricFile";
  
  
  //  The replay session export type string for AS
  public static final String EJ_TYPE = "ASReplay_SessionExport";
  
  public static final int EJ_CHECK_STATUS_SLEEP_IN_SECONDS = 5;
  /**
   * With a 5-second sleep, a 300-second timeout allows at most 60 status checks.
   */
  public static final int EJ_CHECK_STATUS_TIMEOUT_IN_SECONDS = 300;
  
  //  This parameter is the name of the shared file system host that stores all replay client's files.
  public static final String EJ_PARAM_SHARED_FILE_SYSTEM_HOST_NAME = "sharedFileSystemHostName";
  
  //  This parameter is the name of the root directory of the shared file system host.
  public static final String EJ_PARAM_SHARED_FILE_SYSTEM_ROOT_DIR = "sharedFileSystemRootDir";
  
  //  This is the directory that contains replay session files.
  public static final String EJ_PARAM_REPLAY_CLIENT_DIR = "replayClientDir";
  
  //  This is the directory in which this job's scripts are located.
  public static final String EJ_PARAM_JOB_SCRIPTS_DIR = "jobScriptsDir";
  
  //  This is the session execution ID whose data needs to be exported.
  public static final String EJ_PARAM_SESSION_ID = "sessionId";
  
  //  This is the directory that contains replay session files.
  public static final String EJ_PARAM_REPLAY_WKLD_DIR = "replayWkldDir";
  
  public static final String EJ_PARAM_TEST_DIR = "testDir";
  
  public static final String EJ_PARAM_TRIAL_DIR = "trialDir";
  
  //  This is the shared file system host credential that is needed to access all replay files, zip these files
  //  and upload zip file
  public static final String EJ_PARAM_SHARED_FILE_SYSTEM_HOST_CRED = "sharedFileSystemHostCred";

  //  This is the zip file name of the exported replay session.
  public static final String EJ_PARAM_ZIP_FILE = "zipFile";
  
  
  //  The cleanup type string
  public static final String CJ_TYPE = "ASReplay_Cleanup";
  
  /**
   * The cleanup job deletes this directory using cleanupHostCred. A wrong value removes whatever
   * directory the path names.
   */
  public static final String CJ_PARAM_DIR_TO_DELETE = "dirToDelete";
  
  public static final String CJ_PARAM_CLEANUP_HOST_CRED = "cleanupHostCred";
  
  
  //  Error messages

  //  for job AsreplayDbDataCaptureJob
  
  //  SQL execution failure messages
  public static final String ERR_MESSAGE_CHECK_DB = "Other capture or replay is running.";
  public static final String ERR_MESSAGE_CREATE_DIR_OBJ = "Directory object creation failed.";
  public static final String ERR_MESSAGE_START_DB_CAPTURE = "Can not start database capture.";
  public static final String ERR_MESSAGE_MONITOR_DB_CAPTURE = "Database capture failed.";
  public static final String ERR_MESSAGE_EXPORT_AWR = "AWR exporting failed.";
  public static final String ERR_MESSAGE_STOP_DB_CAPTURE = "Can not stop database capture.";
  public static final String ERR_MESSAGE_NO_DB_CAPTURE_STARTED = "No database capture was started.";

  public static final String ERR_MESSAGE_COLLECT_DB_STATS = "Collecting database statistics failed.";

  public static final String ERR_MESSAGE_NO_DB_CAPTURE = "Database capture does not exist.";
  public static final String ERR_MESSAGE_DELETE_DB_CAPTURE = "Deleting database capture failed.";
  public static final String ERR_MESSAGE_DELETE_DIRECTORY_OBJECT = "Deleting directory object failed.";
  
  

  /**
   * These are ints rather than booleans because they are passed as job and config parameter
   * values; TRUE and ENABLED are both 1, and FALSE and DISABLED are both 0.
   */
  public static final int TRUE = 1;
  public static final int FALSE = 0;
  public static final int DISABLED = 0;
  public static final int ENABLED = 1;

  
  //  Different constants used by web capture
  
  
  public static final String GLOBAL_APP_ID = "0";
  /**
   * This is the same pipe character described under PARAM_APP_NAMES. It is a literal string, so
   * any code passing it to String.split must escape it, because "|" alone is a regex alternation.
   */
  public static final String WKLD_RUEI_APPS_DELIM = "|";
  
  /**
   * This is 15 x 60 x 1000 = 900000 ms, or 15 minutes. The arithmetic is done in int and then
   * widened, which is fine at this size.
   */
  public static final long WKLD_DEFAULT_CAPTURE_STOP_SCHEDULED_DURATION_IN_MS = 15 * 60 * 1000;
  /**
   * This is 5 x 60 x 1000 = 300000 ms, or 5 minutes, the same span as
   * WEBCJ_CONST_EXTRA_RUEI_DOWNLOAD_IN_MSEC.
   */
  public static final long WKLD_AWR_EXPORT_DELAY_IN_MS = 5 * 60 * 1000;
  
  
  //  Capture config parameters are default parameters unless changed to advanced parameters, which have a type value of "1".
  public static final int WKLD_CAPTURE_CONFIG_PARAM_TYPE_DEFAULT = 0;
  public static final int WKLD_CAPTURE_CONFIG_PARAM_TYPE_ADVANCED = 1;
  
  
  
  //  Different param/property in the client side
  public static final int TRIAL_REPLAY_RATE_PARAM_TYPE_CAPTURED = 0;
  public static final int TRIAL_REPLAY_RATE_PARAM_TYPE_ADVANCED = 1;

  //  Different param/property in the client side
  public static final int TRIAL_REPLAY_CONFIG_PARAM_TYPE_DEFAULT = 0;
  public static final int TRIAL_REPLAY_CONFIG_PARAM_TYPE_ADVANCED = 1;

  
  /**
   * Value 0 here means that no processing is configured, not "default" as with the other param
   * type groups.
   */
  public static final int TRIAL_PROCESSING_CONFIG_PARAM_TYPE_NO_PROCESSING = 0;
  public static final int TRIAL_PROCESSING_CONFIG_PARAM_TYPE_ADVANCED = 1;

  
  
  /**
   * Start type 0 starts immediately; start type 1 uses a scheduled time.
   */
  public static final int SCHEDULE_START_TYPE_IMMEDIATE = 0;
  public static final int SCHEDULE_START_TYPE_TIME = 1;
  
  /**
   * A NONE stop type pairs with CJ_CONST_MAX_INDEFINITE_CAPTURE_DURATION_IN_MS, which limits a
   * capture to 25 days.
   */
  public static final int SCHEDULE_STOP_TYPE_NONE = 0;  //  Run indefinitely
  public static final int SCHEDULE_STOP_TYPE_TIME = 1;
  public static final int SCHEDULE_STOP_TYPE_DURATION = 2;
  
  
  //  Parameters for RAC and node replay
  public static final boolean TRIAL_RAC_DEFAULT_REPLAY_RATE_PARAM_MAINTAIN_REQUEST_RATE = true;
  /**
   * Scale values are percentages, so 100 keeps the captured session start times and think times
   * unchanged.
   */
  public static final int TRIAL_RAC_DEFAULT_REPLAY_RATE_PARAM_SESSION_START_TIME_SCALE = 100;
  public static final int TRIAL_RAC_DEFAULT_REPLAY_RATE_PARAM_THINK_TIME_SCALE = 100;
  
  
  //  Task status for processing procedures
  public static final int TASK_STATUS_NOT_STARTED = 0;
  public static final int TASK_STATUS_INCOMPLETE = 1;
  public static final int TASK_STATUS_COMPLETED = 2;
  
  
  public static String getTestDir(String testId)
  {
    //  This is the name of the test directory, under which trial directories are located
    String testDir = PREFIX_ASREPLAY_TEST + testId;
    
    return testDir;
  }
  
  public static String getTrialDir(String trialId)
  {
    //  This is the name of the trial directory
    String trialDir = PREFIX_ASREPLAY_TRIAL + trialId;
    
    return trialDir;
  }

  
  public static String getProcessedDBWorkloadDir(String dbVersion)
  {
    // Produces names like "pp10204" for dbVersion "10204". The version string is appended as-is,
    // so callers must pass it without dots if that folder naming is to hold.
    String processedDBWorkloadDir = AsreplayConstants.DIR_PREFIX_PROCESSED_DB_WORKLOAD + dbVersion;
    
    return processedDBWorkloadDir;
  }
  
  public static String getClientFilesRootDirPath()
  {
    // Paths are joined with "/" regardless of platform, giving "<pluginRoot>/archives/asreplay";
    // the client jar and job scripts are expected under this directory.
    String clientFilesRootDirPath = FMWPlugin.getEMPluginRoot() + "/" +
        "archives" + "/" + ASREPLAY_PACK_NAME;
    
    return clientFilesRootDirPath;
  }
  

  public static String getCaptureJobBaseName(String workloadId, String workloadName)
  {
    // For workload "W1" with id "42" this yields "ASReplay_W1_42"; the id goes last, so two
    // workloads sharing a name still produce distinct job names.
    String captureJobBaseName = "ASReplay_" + workloadName + "_" + workloadId;
    
    return captureJobBaseName;
  }
  

  
  //  Reads the client version from the version file packed in the client jar
  public static String getClientVersion()
  {
    String clientVersion = null;
    JarFile jarFile = null;
    
    try {
      // The jar path is built from the plugin archive root, so the version always comes from the
      // client jar shipped with the plugin rather than the one deployed on a client host.
      jarFile = new JarFile(AsreplayConstants.getClientFilesRootDirPath() + "/" +
      AsreplayConstants.FILE_ASREPLAY_CLIENT_JAR);
      
      // The version file is looked up by entry name inside the client jar; if the entry is absent,
      // getJarEntry yields null and the failure surfaces on the next call, not here.
      JarEntry jarEntry = jarFile.getJarEntry(AsreplayConstants.FILE_ASREPLAY_CLIENT_VERSION);
      //  Let's use UTF-8 to read the text file
      InputStream inputStream = jarFile.getInputStream(jarEntry);
      BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream, ASREPLAY_CONST_CHARSET_UTF8));
      String aLine = bufReader.readLine();
      while (aLine != null) {
        
        // Only the first line starting with CLIENT_VERSION is considered; the loop breaks after it
        // even when that line is malformed, so a later well-formed line is never read.
        if (aLine.startsWith(STRING_CLIENT_VERSION)) {
          
          // Splitting on "=" means a line like "CLIENT_VERSION=12.1.0" gives two elements and the
          // version "12.1.0" after trim; a value that itself contains "=" gives more than two
          // elements and is rejected.
          String[] elems = aLine.split(DELIMITER_CLIENT_VERSION);
          
          // Any line without exactly one "=" with text after it leaves the version null.
          // "CLIENT_VERSION=" splits to a single element, since trailing empty strings are
          // dropped, so it also yields null.
          if (elems.length == 2) {
            
            // Whitespace around the value is removed, so "CLIENT_VERSION = 3 " yields "3".
            clientVersion = elems[1].trim();
          }
          
          break;
        }
        
        aLine = bufReader.readLine();
      }
      
      // The reader is closed only on the normal path; if readLine throws, control jumps to the
      // catch without reaching this close.
      bufReader.close();
    }
    
    catch (IOException e)
    {
      //  The version stays null if the client jar can not be read
    }
    finally
    {
      if (jarFile != null) {
        try {
          jarFile.close();
        }
        catch (IOException e) {
          //  Nothing more can be done if the jar can not be closed
        }
      }
    }
    
    // Callers must handle null: it is returned when the jar or entry cannot be read, when no
    // CLIENT_VERSION line exists, or when that line is malformed.
    return clientVersion;
  }
  
  public static String getZipFile(String sessionId)
  {
    // For sessionId "15" this gives "15.zip"; the session export job uses this as its zip file
    // name.
    return sessionId + ".zip";
  }
  
}
