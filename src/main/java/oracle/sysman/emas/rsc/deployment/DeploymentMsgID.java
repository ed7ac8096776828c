/*
 * Names the keys that DeploymentMsg's table is looked up by. Each constant's value equals its own
 * name, so a caller passing a constant gets the row whose first column is that same string. These
 * are compile-time constants, which Java copies into calling classes when they are compiled.
 * Changing a value therefore requires recompiling the callers as well as updating the matching
 * table row.
 */
package oracle.sysman.emas.rsc.deployment;

/** NOTE, MSGID's can be in any order
 */
public final class DeploymentMsgID
{
  /**
   * Values must stay unique within this class, because two constants with the same value would
   * fetch the same row.
   */
  public static  final String DEPLOYMENT_LABEL    = "DEPLOYMENT_LABEL";
  public static  final String APP_VERSION         = "APP_VERSION";
  public static  final String APP_TYPE            = "APP_TYPE";
  public static  final String APP_TYPE_EAR        = "APP_TYPE_EAR";
  public static  final String APP_TYPE_WAR        = "APP_TYPE_WAR";
  public static  final String APP_TYPE_GAR        = "APP_TYPE_GAR";
  public static  final String DEPLOYED_TO         = "DEPLOYED_TO";
  public static  final String DEP_PLAN_VERSION    = "DEP_PLAN_VERSION";
  /**
   * This key and the three after it select among four notice texts; the caller chooses the
   * _REPOS_MODE form, and the bundle plays no part in that choice.
   */
  public static  final String SERVER_HOME_NO_JRF  = "SERVER_HOME_NO_JRF";
  public static  final String SERVER_HOME_NO_JRF_REPOS_MODE  = "SERVER_HOME_NO_JRF_REPOS_MODE";
  public static  final String CLUSTER_HOME_NO_JRF = "CLUSTER_HOME_NO_JRF";
  public static  final String CLUSTER_HOME_NO_JRF_REPOS_MODE = "CLUSTER_HOME_NO_JRF_REPOS_MODE";
  public static  final String STATE         = "STATE";
  public static  final String REQ_PROC_TIME = "REQ_PROC_TIME";
  public static  final String CACHE_HIT_RATE = "CACHE_HIT_RATE";
  public static  final String ACTIVATIONS = "ACTIVATIONS";
  public static  final String PASSIVATIONS = "PASSIVATIONS";
  /**
   * DEPLOYMENT_CONFIG_TEXT and its _WAS variant map to texts with one {0} placeholder, and this
   * key maps to a text with {0} and {1}. When formatting with MessageFormat, an argument that is
   * not supplied leaves its placeholder in the output as written.
   */
  public static  final String DEPLOYMENT_CONFIG_TEXT = "DEPLOYMENT_CONFIG_TEXT";
  public static  final String DEPLOYMENT_CONFIG_TEXT_REPOS_MODE = "DEPLOYMENT_CONFIG_TEXT_REPOS_MODE";
  public static  final String DEPLOYMENT_CONFIG_TEXT_WAS = "DEPLOYMENT_CONFIG_TEXT_WAS";
  public static  final String ENTRY_POINTS  = "ENTRY_POINTS";
  public static  final String TEST_POINTS   = "TEST_POINTS";
  public static  final String TEST_POINT    = "TEST_POINT";
  public static  final String WEB_MODULES   = "WEB_MODULES";
  public static  final String SERVICE_NAME  = "SERVICE_NAME";

  public static  final String TEST_POINT_SUMMARY  = "TEST_POINT_SUMMARY";
  public static  final String WEBSRV_SUMMARY = "WEBSRV_SUMMARY";

  /**
   * Its text holds one {0} placeholder.
   */
  public static  final String TEST_DESCR           = "TEST_DESCR";

  public  static  final String APP_PROC_TIME            = "APP_PROC_TIME";
  public  static  final String APP_REQUESTS            = "APP_REQUESTS";
  public  static  final String SERVER                 = "SERVER";
  public  static  final String AVG_CLIENT_PROC_TIME     = "AVG_CLIENT_PROC_TIME";
   public  static  final String TOTAL_CLIENT_PROC_TIME  = "TOTAL_CLIENT_PROC_TIME";

  public static  final String MODULES   = "MODULES";
  public static  final String MODULE_NAME   = "MODULE_NAME";
  public static  final String NO_MODULES_FOUND = "NO_MODULES_FOUND";
  public static  final String MODULE_TYPE    = "MODULE_TYPE";
  public static  final String NO_CORE_MODULES_FOR_REMOTE_DOMAIN   = "NO_CORE_MODULES_FOR_REMOTE_DOMAIN";
  public static  final String MODULE_SUMMARY   = "MODULE_SUMMARY";
  public static  final String EJB_MODULES   = "EJB_MODULES";
  public static  final String EJB_MODULE    = "EJB_MODULE";
  /**
   * Key names do not always echo their text: WEB_MODULE's text is "Web Application", the same as
   * APP_TYPE_WAR's, and CAR_MODULE's is "Client Module".
   */
  public static  final String WEB_MODULE    = "WEB_MODULE";
  public static  final String RAR_MODULE    = "RAR_MODULE";
  public static  final String CAR_MODULE    = "CAR_MODULE";
  public static  final String UNKNOWN       = "UNKNOWN";
  public static  final String JDBC_MODULE   = "JDBC_MODULE";
  public static  final String JMS_MODULE    = "JMS_MODULE";
  public static  final String INTERCEPT_MODULE  = "INTERCEPT_MODULE";
  public static  final String CONFIG_MODULE = "CONFIG_MODULE";
  public static  final String SUBMODULE_MODULE = "SUBMODULE_MODULE";
  public static  final String WLDF_MODULE = "WLDF_MODULE";
  public static  final String WSEE_MODULE = "WSEE_MODULE";
  public static  final String COMPOSITE_MODULE = "COMPOSITE_MODULE";
  public static  final String JAVA_MODULE = "JAVA_MODULE";
  public static  final String SPRING_MODULE = "SPRING_MODULE";
  public static  final String BPEL_MODULE = "BPEL_MODULE";
  public static  final String SCA_EXTENSION_MODULE = "SCA_EXTENSION_MODULE";

  public static  final String ERROR_GETTING_MODULES_LIST = "ERROR_GETTING_MODULES_LIST";

  /**
   * This is the last key that has a table row; the constant below has the value "OBSOLETE", which
   * matches no row, so looking it up in DeploymentMsg throws MissingResourceException.
   */
  public static  final String DEPLOYMENT_NAME = "DEPLOYMENT_NAME";

  // obsolete message id, has no entry in the bundle
  public static  final String DEPLOYMENT_HOME_NO_JRF    = "OBSOLETE";
}
