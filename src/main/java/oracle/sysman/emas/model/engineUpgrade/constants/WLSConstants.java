/*
 * Target type names, property names, JMX paths and placeholder tokens used when engine upgrade
 * code works with WebLogic servers, domains, applications and hosts.
 */
package oracle.sysman.emas.model.engineUpgrade.constants;

public class WLSConstants
{
  public static final String J2EE_APP_EMTYPE               = "j2ee_application";
  public static final String WEBLOGIC_J2EESERVER           = "weblogic_j2eeserver";
  public static final String WEBLOGIC_DOMAIN               = "weblogic_domain";
  public static final String HOST_TARGET_TYPE              = "host";
  public static final String PROP_COMPUTATED_APP_NAME      = "ComputedAppName";
  /**
   * Prefix used in front of the MBean server names below when building JMX service paths.
   */
  public static final String JNDI_ROOT                     = "/jndi/";
  public static final String EDIT_MBEAN                    = "weblogic.management.mbeanservers.edit";
  public static final String DOMAIN_RUNTIME_MBEAN          = "weblogic.management.mbeanservers.domainruntime";
  
  public static final String ACSERA_AGENT                  = "AcseraAgent";
  public static final String JVMD_NOT_REQUIRED             = "AGENT_DIR_NOT_REQUIRED";
  /**
   * Percent-delimited tokens that stand for the agent's root and state directories, kept apart
   * from real paths.
   */
  public static final String EMD_ROOT                      = "%emd_root%";
  public static final String AGENT_STATE_DIR               = "%agentStateDir%";

  public static final String HTTPS                         = "https";
  public static final String HTTP                          = "http";
  
  public static final String PROP_IS_ADMIN_SERVER          = "isAdminServer";

  public static final String PROP_IS_EMGC_APP              = "isEMGCApp";
  /**
   * PROP_IS_EMGC_APP matches the property that SqlOperations.QUERY_GET_ALL_OMS filters on with the
   * value 'true'.
   */
  public static final String EMGC_ADMIN_SERVER             = "EMGC_ADMINSERVER";  
}
