/*
 * Shared string and integer constants for the BI model: the message bundle base name, target type
 * identifiers, full component target names, an association name, property and page parameter keys,
 * and integer codes for a target's current state.
 */
package oracle.sysman.emai.model.bi;

public class BIConstants
{
  /**
   * Matches the class name of the imported BIMsg, which is what the delete model passes to
   * ResourceBundle.getBundle.
   */
  public static final String BUNDLE                                 = "oracle.sysman.emai.rsc.bi.BIMsg";

  public static final String FARM_TARGET_TYPE                       = "oracle_ias_farm";
  public static final String BI_DOMAIN_TARGET_TYPE                  = "oracle_bi_domain";
  public static final String BI_INSTANCE_TARGET_TYPE                = "oracle_bi_instance";
  public static final String BI_SERVER_TARGET_TYPE                  = "oracle_bi_server";
  public static final String BI_PUBLISHER_TARGET_TYPE               = "oracle_bi_publisher";
  public static final String BI_PRESENTATION_SERVER_TARGET_TYPE     = "oracle_bi_presentation_services";
  public static final String BI_SCHEDULER_TARGET_TYPE               = "oracle_bi_scheduler";
  public static final String BI_JAVA_HOST_TARGET_TYPE               = "oracle_bi_java_host";
  public static final String BI_CLUSTER_CONTROLLER_TARGET_TYPE      = "oracle_bi_cluster_controller";

  public static final String ESSBASE_TARGET_TYPE                    = "oracle_essbase";
  /**
   * These are complete target names, so the parenthesized suffix is part of the name and lookups
   * must match it exactly.
   */
  public static final String J2EE_COMPONENT_TARGET_NAME             = "bimiddleware(11.1.1)";
  public static final String ADMIN_COMPONENT_TARGET_NAME            = "biadminservices(11.1.1)";

  public static final String APP_COMPOSITE_CONTAINS_ASSOC           = "app_composite_contains";

  /**
   * Same key the log reader checks: a non-blank value makes it treat the target as OPMN-managed
   * and route logs through the proxy query MBean.
   */
  public static final String CANONICAL_PATH                         = "CanonicalPath";

  public static final String ALLOCATED_PORT_PROPERTY_NAME           = "originalAllocatedPort";
  public static final String COMPONENT_ORACLE_INSTANCE              = "OracleInstance";
  public static final String TARGET_PAGE_PROPERTY                   = "target";
  public static final String TARGET_TYPE_PAGE_PROPERTY              = "type";

  public static final String EMPTY_STRING                           = "";

  /**
  * STATUS_TARGET_DOWN          compile-time constant defining CurrentState of a target
  */
  public static final int     STATUS_TARGET_DOWN                    = 0;
  /**
   * The states after DOWN take consecutive values 1 to 6, so each code from 0 to 6 names exactly
   * one state.
   */
  public static final int     STATUS_TARGET_UP                      = 1;
  public static final int     STATUS_TARGET_ERROR                   = 2;
  public static final int     STATUS_TARGET_AGENT_DOWN              = 3;
  public static final int     STATUS_TARGET_UNREACHABLE             = 4;
  public static final int     STATUS_TARGET_BLACKOUT                = 5;
  public static final int     STATUS_TARGET_UNKNOWN                 = 6;

}
