/*
 * Holds the String keys for the TDMJobMsg bundle; each value equals its field name, and the same
 * constant serves both as the bundle row key and as the key callers use to look the text up.
 */
package oracle.sysman.db.appdatamodels.pojo.rsc;

public class TDMJobMsgID
{
  public static final String DEPLOY_TDM_PACKAGES = "DEPLOY_TDM_PACKAGES";

  public static final String DB_USERNAME = "DB_USERNAME";

  public static final String DB_ROLE = "DB_ROLE";

  public static final String FUSION_APPS = "FUSION_APPS";

  public static final String ORACLE_EBIZ = "ORACLE_EBIZ";

  public static final String PEOPLESOFT = "PEOPLESOFT";

  public static final String SIEBEL = "SIEBEL"; 

  public static final String CUSTOM_APPS = "CUSTOM_APPS";
  
  public static final String APPLICATION_TYPE = "APPLICATION_TYPE";
  
  public static final String TDM_APP_HINT = "TDM_APP_HINT";

  public static final String OMS_HOME_INFO = "OMS_HOME_INFO";

  public static final String JDBC_CONN_URL = "JDBC_CONN_URL";

  public static final String LOG_FILE_LOC = "LOG_FILE_LOC";

  public static final String EXEC_MESG = "EXEC_MESG";
  
  public static final String COMPLETE_MESG = "COMPLETE_MESG";

  public static final String SQL_SUCCESS = "SQL_SUCCESS";

  public static final String SQL_FAILURE  = "SQL_FAILURE";
  
  /**
   * Its text has two placeholders, {0} and {1}, unlike the other keys here, which take none or
   * one.
   */
  public static final String CURRENT_SQL_STATUS  = "CURRENT_SQL_STATUS";

  public static final String APPLICATION_IS  = "APPLICATION_IS";

  public static final String JOB_ACTIVITY = "JOB_ACTIVITY";

  public static final String PARAMETERS = "PARAMETERS";

  public static final String CREDENTIALS = "CREDENTIALS";

  public static final String CONFIRMATION = "CONFIRMATION";

  public static final String SUMMARY = "SUMMARY";

  public static final String SUCCEEDED = "SUCCEEDED";

  /**
   * Kept separate from ADMPojoMsgID.ERROR_INSUF_PRIV even though the text is the same, because
   * each key resolves only within its own bundle.
   */
  public static final String INSUF_PRIV =  "INSUF_PRIV";
}
