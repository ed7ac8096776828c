/*
 * String keys and one numeric size shared by the log-management model code.
 */
package oracle.sysman.core.model.logmgmt.common;

public class LogMgmtModelConstants
{
  public static final String FWK_MESSAGES = "FWK_MESSAGES";
  public static final String FWK_FILES = "FWK_FILES";
  public static final String AGENTLESS_DEPLOYMENT = "AGENTLESS_DEPLOYMENT";
  public static final String LOGMGMT_MODEL_MSGS_LOGMESSAGES = "viewScope.logmgmt_model_msgs_logMessages";
  public static final String LOGMGMT_MODEL_FILES_LOGFILES = "viewScope.logmgmt_model_files_logFiles";
  public static final String LOGMGMT_MODEL_FILES_VIEWLOGFILE = "viewScope.logmgmt_model_files_viewLogFile";
  public static final int LOG_FILE_DOWNLOAD_CHUNK_SIZE = 2000;
  
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private LogMgmtModelConstants() {}
}
