/*
 * Holds the JBoss target type names and the property names that the migration and UI model classes
 * compare and store; the comparisons in the shown code ignore case.
 */
package oracle.sysman.as.jboss.uimodel;

/**
 * Constants used by the JBoss Uimodel classes
 *
 */
public class JBossMonitoringConstants
{
    /**
     * Target types, matched against getTargetType() and against row types.
     */
    public static final String JBOSS_PARTITION_TARGET_TYPE        = "jboss_partition";
    public static final String JBOSS_APPLICATION_SERVER_TARGET_TYPE = "jboss_j2eeserver";
    public static final String JBOSS_APP_SERVER_TARGET_TYPE       = "jboss_app_server";
    public static final String JBOSS_SERVER_GROUP_TARGET_TYPE     = "jboss_server_group";
    public static final String JBOSS_DOMAIN_TARGET_TYPE           = "jboss_domain";
    
    /**
     * Property names, read from mgmt_target_properties and written back as target property keys.
     */
    public static final String JBOSS_USE_JMX                      ="useJMX";
    public static final String JBOSS_VERSION_CATEGORY             ="VersionCategory";
    public static final String JBOSS_VERSION                      ="version";
    public static final String JBOSS_PORT                         ="Port";
    public static final String JBOSS_JMX_SERVICE_URL              ="JMXServiceURL";
    public static final String JBOSS_HOSTNAME                     ="Hostname";
    public static final String JBOSS_SERVER_GROUP                 ="ServerGroup";
	
	
}
