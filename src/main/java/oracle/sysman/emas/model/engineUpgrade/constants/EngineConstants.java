/*
 * Shared string, boolean and size constants for the engine upgrade screens and jobs: engine type
 * codes and display names, yes/no and true/false text, operation names, job attribute keys, error
 * message keys and the resource bundle name.
 */
package oracle.sysman.emas.model.engineUpgrade.constants;

public class EngineConstants
{
  public static final String AD4J_ENGINE_TYPE = "AD4J";
  public static final String ADP_ENGINE_TYPE = "ADP";

  public static final String JVMD_ENGINE          = "JVM Diagnostics Engine";
  public static final String ADP_ENGINE           = "ADP Engine";

  public static final String YES                  = "yes";
  public static final String NO                   = "no";

  public static final String TRUE                 = "true";
  public static final String FALSE                = "false";

  /**
   * "na" and "n/a" are different strings, so the two constants cannot be swapped for each other.
   */
  public static final String NOT_AVAILABLE        = "na";
  public static final String NA                   = "n/a";

  /**
   * Check results are plain booleans, with PASSED as true.
   */
  public static final boolean PASSED = true;
  public static final boolean FAILED = false;


  public static final String PREFERRED = "Preferred";
  public static final String NAMED     = "Named";
  public static final String NEW       = "New";


  /**
   * Length limits named for the JAM_MANAGERS manager column and the ocamm_manager_configuration
   * server column.
   */
  public static final int MANAGER_COL_SIZE_JAMMANAGER             = 256 ;
  public static final int SERVER_COL_SIZE_OCAMM_CONFIGURATION     = 32  ;

  public static final String APM_ENGINE_TYPE = "_apm_engine_type_";
  public static final String E2E_ENGINE_TYPE = "engineType";



  /**
   * Name prefixes for deployed JVMD and ADP applications; the ADP prefix ends in an underscore and
   * the JVMD prefix does not.
   */
  public static final String JVMD_APP_NAME_PREF = "jammanager";
  public static final String ADP_APP_NAME_PREF  = "ADPManager_";


  //************ Operation *****************************
  public static final String APM_ENGINE_OPERATION = "_apm_engine_oper_";
  public static final String ENGINE_INFO_TABLE_ID = "engInf";

  /**
   * Operation values are upper-case words.
   */
  public static final String OPER_DEL             = "DELETE";
  public static final String OPER_UPGRAD          = "UPGRADE";
  public static final String OPER_REDEPLOY        = "REDEPLOY";

  //************ Job Submission *************************


  public static final String APM_ENGINE_OPER          = "APMEngineOperation";
  public static final String APM_ENGINE_NODE          = "APMEngineNode";
  public static final String APM_ENG_TYPE             = "APMEngineType";

  public static final String SEPARATOR                   = "/";

  public static final String ATTR_OMS_SERVER_TARGET_NAME  = "OMS_SERVER_TARGET_NAME";
  public static final String ATTR_OMS_HOST                = "OMS_HOST";
  public static final String ATTR_MATCHING_OMS_SERVER     = "MATCHING_OMS_SERVER" ;
  public static final String ATTR_REMOTE_SERVER           = "REMOTE_SERVER" ;
  public static final String ATTR_REMOTE_HOST             = "REMOTE_HOST" ;
  public static final String ORACLE_HOME                  = "ORACLE_HOME";

  // error msgs string
  public static final String ERR_SERVER_EXIST             = "ERR_SERVER_EXIST";
  public static final String ERR_PORT_IN_USE              = "ERR_PORT_IN_USE" ;
  public static final String ERR_SSL_PORT_IN_USE          = "ERR_SSL_PORT_IN_USE" ;

  //resource bundle
  public static final String ENGINE_DEPLOY_RESOURCE_BUNDLE = "oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jMngrDeployMsg";


}
