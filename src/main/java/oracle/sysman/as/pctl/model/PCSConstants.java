/*
 * Shared string keys and values for process-control requests: parameter names, start/stop option
 * names, lifecycle action words, target and job type names, and a default timeout. PCSProcessUtil
 * matches actions against START_LC, SHUTDOWN_LC and RESTART_LC to pick a localized label, and
 * picks its job type filter by whether a target type starts with GLASSFISH.
 */
package oracle.sysman.as.pctl.model;

public class PCSConstants {

  public static final String ACTION_ID = "actionId";

  public static final String TARGET = "target";

  public static final String TYPE = "type";

  public static final String RETURN_OUTCOME = "returnOutcome";

  public static final String RETURN_TARGET_TYPE = "returnTargetType";

  public static final String RETURN_TARGET_NAME = "returnTargetName";

  /**
   * Used as a prefix test on target types, so values such as glassfish_domain also count as
   * GlassFish.
   */
  public static final String GLASSFISH = "glassfish";
  
  public static final String INVOKED_FROM = "invokedFrom";

  public static final String JOB_NAME = "jobName";
  
  /**
   * Like the blackout keys, this uses underscores rather than camel case, so lookups must match it
   * exactly.
   */
  public static final String JOB_ID = "job_id";
  
  public static final String JOB_EXEC_ID = "job_exec_id";
  
  public static final String CUSTOM_TARGET = "customTarget";
  
  public static final String IMPL_CLASS = "implClass";

  public static final String BLACKOUT_SELECTED = "blackout_selected";  
  
  public static final String BLACKOUT_TYPE = "blackout_type";
  
  public static final String TIMEOUT = "timeout";  

  public static final String START_STOP_OPTION = "startStopOption";
  
  public static final String VIA_CUSTOM_SCRIPT = "viaCustomScript";
  
  public static final String VIA_DEFAULT_SCRIPT = "viaDefaultScript";
  
  public static final String VIA_ADMIN_SERVER = "viaAdminServer";
  
  public static final String VIA_NODE_MANAGER = "viaNodeManager";
  
  /**
   * getNLSString compares against this with equals, so matching is case-sensitive and any other
   * action string is returned unchanged.
   */
  public static final String START_LC = "start";
  
  public static final String SHUTDOWN_LC = "shutdown";
  
  public static final String RESTART_LC = "restart";

  public static final String TGT_TYPE_GF_DOMAIN = "glassfish_domain";

  public static final int DEFAULT_TIMEOUT_IN_MINS = 5;

  /**
   * Job type for non-GlassFish targets
   */
  public static final String FUSION_MIDDLEWARE_PROCESS_CONTROL = "FusionMiddlewareProcessControl";

  /**
   * Job type for GlassFish
   */
  public static final String GLASSFISH_PROCESS_CONTROL = "GlassFishProcessControl";

  public static final String WEBLOGIC_DOMAIN_PARTITION_TARGET_TYPE = "weblogic_domain_partition";

  public static final String MESSAGE_STORE_ID = "messageStoreId";

}
