/*
 * Names the agent-deploy message lookup keys as string constants, so callers pass a constant to
 * AgtPlDepResourceBundleManager.getString instead of typing the key text. Each constant's value is
 * the same as its own name.
 */
package oracle.sysman.plugin.agentdeploy.resource;

public class AgtPlDepResourceBundleMsgID

{
  /**
   * The constructor is private and empty, so other classes cannot create instances and use the
   * class only for its constants.
   */
  private AgtPlDepResourceBundleMsgID()      { }     // hide the constructor.

  /**
   * Each value must match a row key in AgtPlDepResourceBundleMsg exactly; a mismatch produces no
   * error, and the raw key string appears in the output instead of the message.
   */
  public static final String DEPLOYMENT_ID =  "DEPLOYMENT_ID";
  public static final String NO_PLUGINS_SEL = "NO_PLUGINS_SEL";
  public static final String TARGET_GUID = "TARGET_GUID";
  public static final String RUN_DEPLOY = "RUN_DEPLOY";
  public static final String RUN_MULTI_DEPLOY = "RUN_MULTI_DEPLOY";
  public static final String NO_REQ_PLUGINS = "NO_REQ_PLUGINS";
  public static final String SUCCESS = "SUCCESS";
  public static final String TARGET_GUID_NAME = "TARGET_GUID_NAME";
  public static final String AGT_DETAILS = "AGT_DETAILS";
  public static final String PLUGIN_JOB_INFO = "PLUGIN_JOB_INFO";
  public static final String ORACLE_HOME = "ORACLE_HOME";
  public static final String PLUGIN_DETAILS = "PLUGIN_DETAILS";
  public static final String MASTER_DTL = "MASTER_DTL";
  public static final String SHARED_DTL = "SHARED_DTL";
  public static final String JAR_LOC = "JAR_LOC";
  public static final String EXCEP_MSG = "EXCEP_MSG";
  public static final String WAIT_MIN = "WAIT_MIN";
  public static final String JAR_SUCCESS = "JAR_SUCCESS";
  public static final String STATUS = "STATUS";
  public static final String CMD_EXEC = "CMD_EXEC";
  public static final String EXIT_RESULT = "EXIT_RESULT";
  public static final String EXIT = "EXIT";
  public static final String EXCEP_CMD = "EXCEP_CMD";
  public static final String STATUS_1 = "STATUS_1";
  public static final String PLUGIN_SUC = "PLUGIN_SUC";
  public static final String INV_FAIL = "INV_FAIL";
  public static final String DEP_COMP = "DEP_COMP";
  public static final String MAP_INFO = "MAP_INFO";
  public static final String MAP_SIZE = "MAP_SIZE";
  public static final String PUT_IN = "PUT_IN";
  public static final String PUT_ABORT = "PUT_ABORT";
  public static final String VALID_PARA = "VALID_PARA";
  public static final String CONNECT = "CONNECT";
  public static final String STMT_QRY = "STMT_QRY";
  public static final String PLUGIN_DEP_INFO = "PLUGIN_DEP_INFO";
  public static final String STR_TOKEN = "STR_TOKEN";
  public static final String EXCEP_MSG1 = "EXCEP_MSG1";
  /**
   * The JOBTYPE pattern has no placeholders, so it reads the same whether or not arguments are
   * passed.
   */
  public static final String JOBTYPE = "JOBTYPE";
  public static final String JOB_EXEC_INFO = "JOB_EXEC_INFO";
  /**
   * PLUGIN_FAILED fills five placeholders, in order: plug-in, version, type, agent and reason.
   */
  public static final String PLUGIN_FAILED = "PLUGIN_FAILED";
  public static final String PLUGIN_SUCCESS = "PLUGIN_SUCCESS";
}
