/*
 * Defines, as fields of an interface, the string names of target types together with a few short
 * parameter keys. Every field is implicitly public, static and final and is a compile-time
 * constant, so its value is copied into the classes that read it and those must be recompiled when
 * it changes. Values are lower-case identifiers that often differ from the field names, and two
 * pairs of fields hold equal strings, so comparisons should rest on the values rather than on
 * which name was used.
 */
package oracle.sysman.emSDK;

//****************************************************************************************
// Target types
//****************************************************************************************
public interface TargetTypes
{
    // Constants for CME (Composite Management Entities)
    public static final String CME_TARGET_PARAM         ="cmeTarget";
    /**
     * Strings compare case-sensitively, so the mixed-case "cmeType" and "cmeTarget" must be
     * matched exactly as written.
     */
    public static final String CME_TYPE_PARAM           ="cmeType";

    public static final String TARGET_PARAM = "target";
    /**
     * The type key is the bare word "type", not "target_type" as in the SqlConstants column name.
     */
    public static final String TARGET_TYPE_PARAM = "type";

    public static final String HOST_TARGET_TYPE                         = "host";
    public static final String ORACLE_DATABASE_TARGET_TYPE              = "oracle_database";
    public static final String ORACLE_GSM_TARGET_TYPE                   = "gds_shard_director";
    public static final String ORACLE_PDB_CME_TYPE                      = "oracle_pdb";
    public static final String ORACLE_DBSERVICE_CME_TYPE                = "oracle_dbservice";
    /**
     * Holds the same string as DATABASE_GROUP_TARGET_TYPE further down, so either name compares
     * equal to "oracle_database_group".
     */
    public static final String ORACLE_DATABASE_GROUP_TARGET_TYPE        = "oracle_database_group";
    public static final String CLUSTER_TARGET_TYPE                      = "cluster";
    public static final String HAS_TARGET_TYPE                          = "has";
    public static final String RAC_DATABASE_TARGET_TYPE                 = "rac_database";
    public static final String RAC_INSTANCE_TARGET_TYPE                 = "rac_instance";
    public static final String ORACLE_DBSYS_TARGET_TYPE                 = "oracle_dbsys";
    /**
     * Values need not echo the field name: AGENT_TARGET_TYPE holds "oracle_emd" and
     * REPOSITORY_TARGET_TYPE holds "oracle_emrep".
     */
    public static final String AGENT_TARGET_TYPE                        = "oracle_emd";
    public static final String REPOSITORY_TARGET_TYPE                   = "oracle_emrep";
    public static final String OMS_TARGET_TYPE                          = "oracle_oms";
    public static final String OMS_CONSOLE_TARGET_TYPE                  = "oracle_oms_console";
    public static final String OMS_PBS_TARGET_TYPE                      = "oracle_oms_pbs";
    public static final String ORACLE_IAS_TARGET_TYPE                   = "oracle_ias";
    public static final String ORACLE_WEBSITE_TARGET_TYPE               = "website";
    public static final String OC4J_TARGET_TYPE                         = "oc4j";
    public static final String ORACLE_WEB_CACHE_TARGET_TYPE             = "oracle_webcache";
    public static final String BEACON_TARGET_TYPE                       = "oracle_beacon";
    /**
     * The group type's value is "composite", not a word containing group.
     */
    public static final String GROUP_TARGET_TYPE                        = "composite";
    public static final String REDUNDANCY_GROUP_TARGET_TYPE             = "generic_redundancy_group";
    /**
     * Same value as GENERIC_SYSTEM_TYPE below, "generic_system".
     */
    public static final String SYSTEM_TARGET_TYPE                       = "generic_system";
    public static final String HOST_GROUP_TARGET_TYPE                   = "host_group";
    public static final String DATABASE_GROUP_TARGET_TYPE               = "oracle_database_group"; 
    /**
     * The ASM names map to values starting with "osm_", so searching the values for "asm" finds
     * neither.
     */
    public static final String ASM_TARGET_TYPE                          = "osm_instance";
    public static final String CLUSTER_ASM_TARGET_TYPE                  = "osm_cluster";
    public static final String AGGREGATE_SERVICE_TYPE                   = "aggregate_service";
    public static final String GENERIC_SERVICE_TYPE                     = "generic_service";
    /**
     * Same string as SYSTEM_TARGET_TYPE, so both names compare equal.
     */
    public static final String GENERIC_SYSTEM_TYPE                      = "generic_system";
    public static final String ORACLE_IAS_FARM_TARGET_TYPE              = "oracle_ias_farm";
    public static final String ORACLE_IAS_CLUSTER_TARGET_TYPE           = "oracle_ias_cluster";
    public static final String OC4J_CLUSTER_TARGET_TYPE                 = "oc4j_cluster";
    public static final String ORACLE_HTTP_SERVER_CLUSTER_TARGET_TYPE   = "oracle_apache_cluster";
    public static final String ORACLE_HTTP_SERVER_TARGET_TYPE           = "oracle_apache";
    public static final String GENERIC_APACHE_TARGET_TYPE               = "generic_apache";
    public static final String ORACLE_LDAP_TARGET_TYPE                  = "oracle_ldap";

    /**
     * This field and the load balancer field have no _TYPE suffix but hold target type values like
     * the rest, "filer" and "slb".
     */
    public static final String NETWORK_APPLIANCE_FILER         = "filer";

    public static final String WEBLOGIC_DOMAIN_TYPE             = "weblogic_domain";
    public static final String LOAD_BALANCER_SWITCH             = "slb";
    public static final String WEBLOGIC_CLUSTER_TYPE            = "weblogic_cluster";
    public static final String WEBLOGIC_SERVER_TYPE             = "weblogic_j2eeserver";
 
    // constants for WebSphere

    public static final String WEBSPHERE_CELL_TYPE              = "websphere_cell";
    public static final String WEBSPHERE_CLUSTER_TYPE           = "websphere_cluster";
    /**
     * Server types in the three application-server families above and below all end in
     * "_j2eeserver".
     */
    public static final String WEBSPHERE_SERVER_TYPE            = "websphere_j2eeserver";

    // constants for everything JBoss
    public static final String JBOSS_DOMAIN_TYPE        = "jboss_domain";
    public static final String JBOSS_SERVER_TYPE        = "jboss_j2eeserver";
    /**
     * The third member of this family is a partition, where the other two families have a cluster.
     */
    public static final String JBOSS_PARTITION_TYPE     = "jboss_partition";

    public static final String ORACLE_IAS_JMX_CLUSTER_TARGET_TYPE       = "oracle_ias_jmx_cluster";
    public static final String FORMS_APPLICATION_TYPE                   = "formsapp";
 
    
    public static final String ORACLE_LISTENER_TARGET_TYPE              = "oracle_listener";

    
    //
    // MAS
    //
    public final static String ORACLE_MAS_TYPE                  = "oracle_mas";
    public final static String ORACLE_MAS_FARM_TYPE             = "oracle_mas_farm";
    /**
     * The group values here follow "<component>_mas_group", e.g. OC4J_MAS_GROUP_TYPE holds
     * "oc4j_mas_group".
     */
    public final static String ORACLE_MAS_GROUP_TYPE            = "oracle_mas_group";
    public final static String OC4J_MAS_GROUP_TYPE              = "oc4j_mas_group";
    public final static String ORACLE_APACHE_MAS_GROUP_TYPE     = "oracle_apache_mas_group";
    public final static String ORACLE_LDAP_MAS_GROUP_TYPE       = "oracle_ldap_mas_group";
    public final static String ORACLE_OVD_MAS_GROUP_TYPE        = "oracle_ovd_mas_group";
    public final static String ORACLE_WEBCACHE_MAS_GROUP_TYPE   = "oracle_webcache_mas_group";


    //
    // Topology info
    //
    public final static String ORACLE_TOPONODE_TYPE      = "oracle_toponode";

    // J2EE Application Type
    public final static String J2EE_APPLICATION_TYPE = "j2ee_application";
    /**
     * Adding "_group" to the application type gives this value; J2EE_APPLICATION_CLUSTER adds
     * "_cluster" the same way.
     */
    public final static String J2EE_APPLICATION_GROUP_TYPE = "j2ee_application_group";

   // Target types for unmonitored targets
    public static final String ORACLE_DATABASE_UNMONITORED      = "oracle_database_unmonitored";
    /**
     * Each unmonitored value is the monitored type plus "_unmonitored", e.g. "osm_instance"
     * becomes "osm_instance_unmonitored".
     */
    public static final String ASM_UNMONITORED                  = "osm_instance_unmonitored";
    public static final String RAC_DATABASE_UNMONITORED         = "rac_database_unmonitored";

    public final static String  XEN_VIRTUAL_SERVER              ="xen_virtual_server";
    
    public final static String OC4JJVM_TYPE= "oc4jjvm";
    public final static String J2EE_APPLICATION_CLUSTER = "j2ee_application_cluster";

    public static final String  ORACLE_HOME_TARGET_TYPE = "oracle_home";
    public static final String  ORACLE_APM_TARGET_TYPE  = "oracle_apm";
    
    //Oracle proxy type target type
    public static final String PROXY_TARGET_TYPE = "oracle_em_proxy";
    
    // For Exadata
    public static final String ORACLE_EXADATA       = "oracle_exadata";
    // For Infiniband
    public static final String ORACLE_IBSWITCH      = "oracle_ibswitch";
    //For SI Infiniband 
    public static final String ORACLE_SI_IBSWITCH    ="oracle_si_netswitch";

    //For Far sync
    public static final String ORACLE_FAR_SYNC_TARGET_TYPE    ="oracle_farsync";

    /**
     * The two cloud database types also drop the _TARGET_TYPE suffix in their field names; their
     * values are "oracle_cloud_" plus a short suffix.
     */
    public static final String ORACLE_CLOUD_ATP = "oracle_cloud_atp";
    public static final String ORACLE_CLOUD_ADW = "oracle_cloud_adw";
}
