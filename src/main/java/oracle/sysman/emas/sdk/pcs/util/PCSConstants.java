/*
 * String constants shared by the PCS utilities: keys for action and target parameters, names of
 * the implementation class and its execution-phase methods, menu id suffixes for startup, shutdown
 * and restart in plain and repository forms, lifecycle verbs, and GlassFish target type names for
 * servers, domains and clusters.
 */
package oracle.sysman.emas.sdk.pcs.util;

public class PCSConstants
{
  /**
   * TARGET and TYPE are the keys PCSMessagePopupUtil uses to put the target name and type into the
   * inter-page parameter map.
   */
  public static final String ACTION_ID = "actionId";
  public static final String TARGET = "target";
  public static final String TYPE = "type";
  public static final String RETURN_TARGET_TYPE = "returnTargetType";
  public static final String RETURN_TARGET_NAME = "returnTargetName";
  public static final String J2EEAPP = "j2eeapp";

  public static final String IMPL_CLASS = "implClass"; 
  public static final String PRE_EXEC_METHOD = "preExecMethod"; 
  public static final String EXEC_METHOD = "execMethod"; 
  public static final String POST_EXEC_METHOD = "postExecMethod";
  public static final String RETURN_OUTCOME = "returnOutcome";
  
  public static final String STARTUP_MENUID_SUFFIX = "pcs_startup";
  public static final String SHUTDOWN_MENUID_SUFFIX = "pcs_shutdown";
  public static final String RESTART_MENUID_SUFFIX = "pcs_restart";
  
  public static final String STARTUP_REPO_MENUID_SUFFIX = "pcs_startup_repos";
  public static final String SHUTDOWN_REPO_MENUID_SUFFIX = "pcs_shutdown_repos";
  public static final String RESTART_REPO_MENUID_SUFFIX = "pcs_restart_repos";
  
  
  public static final String START_LC = "start";
  public static final String STOP_LC = "stop";
  public static final String SHUTDOWN_LC = "shutdown";
  public static final String RESTART_LC = "restart";
  
  public static final String TGT_TYPE_GF_SERVER = "glassfish_j2eeserver";
  public static final String TGT_TYPE_GF_DOMAIN = "glassfish_domain";
  public static final String TGT_TYPE_GF_CLUSTER = "glassfish_cluster";
}
