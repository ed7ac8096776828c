/*
 * Holds string constants only, with no logic: target, service and composite-application type
 * names, SQL object type names used when creating systems and services, grouping labels and metric
 * column names. Several constants share one value, so equality checks against either name match
 * the same string. Because these are compile-time constants, their values are copied into the
 * callers, so a change takes effect only after those callers are rebuilt.
 */
package oracle.sysman.ai.compositeapp.model.util;

/**
 * Constants used
 */
public class AppConstants  {

    /**
     * A dotted, package-style name, not a file path.
     */
    public static final String BUNDLE =
        "oracle.sysman.ai.compositeapp.rsc.CompositeAppMsg";
    public static final String J2EE_APPLICATION = "j2ee_application";
    /**
     * Same value as HOST, so either constant matches the same string.
     */
    public static final String COMPAPP_HOST_TARGET_TYPE = "host";
    /**
     * Same value as ORACLE_DBSYS further down, so the two are interchangeable in equality checks.
     */
    public static final String COMPAPP_DB_TARGET_TYPE = "oracle_dbsys";
    public static final String soa_infra = "oracle_soainfra";
    public static final String soa_composite = "oracle_soa_composite";
    public static final String soa_folder = "oracle_soa_folder";
    //Definition for creating system target
    
    public static final String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";
    public static final String SMP_EMD_NVPAIR = "SMP_EMD_NVPAIR";
    public static final String GC_CREATE_SYSTEM_RESULT_ARR =
        "GC_CREATE_SYSTEM_RESULT_ARR";
    public static final String GC_CREATE_SYSTEM_INPUT = "GC_CREATE_SYSTEM_INPUT";

    public static final String GC_CREATE_SERVICE_INPUT_ARR =
        "GC_CREATE_SERVICE_INPUT_ARR";
    public static final String SMP_EMD_STRING_ARRAY = "SMP_EMD_STRING_ARRAY";
    public static final String GC_CREATE_SERVICE_INPUT =
        "GC_CREATE_SERVICE_INPUT";
    public static final String GC_CREATE_SERVICE_RESULT_ARR =
        "GC_CREATE_SERVICE_RESULT_ARR";

    //Properties to create service.
    
    public static final String MGMT_TARGET_PROPERTY =
        "MGMT_TARGET_PROPERTY";
    public static final String MGMT_TARGET_PROPERTY_LIST =
        "MGMT_TARGET_PROPERTY_LIST";
    public static final String weblogic_j2eeserver = "weblogic_j2eeserver";
    public static final String weblogic_cluster = "weblogic_cluster";
    public static final String weblogic_application_cluster = "weblogic_application_cluster";
    /**
     * Differs from j2ee_application_cluster only by the camel-cased word, so the two strings never
     * compare equal; the next line's value is also held by J2EE_APPLICATION_CLUSTER.
     */
    public static final String j2ee_applicationCluster = "j2ee_applicationCluster";
    public static final String j2ee_application_cluster = "j2ee_application_cluster";

    // Service Type definitions

    public static final String weblogic_domain = "weblogic_domain";
    /**
     * Same value as COMPOSITE_APP_TYPE, which is declared under the service type heading.
     */
    public static final String composite_application_system =
        "composite_application_system";

    public static final String GC_SERVICE_OBJ_ARR = "GC_SERVICE_OBJ_ARR";
    public static final String SOA_TC_TYPE = "soa_composite_service";

    public static final String COMPOSITE_APP_TYPE = "composite_application_system";    
    
    public static final String oracle_coherence       = "oracle_coherence";
    public static final String oracle_coherence_cache = "oracle_coherence_cache";
    public static final String oracle_coherence_node  = "oracle_coherence_node";
    public static final String J2EE_APPLICATION_CLUSTER = "j2ee_application_cluster";
    public static final String ORACLE_HOME = "oracle_home"; 
    
    //SOA Service related
    public static final String METADATA_REPOSITORY = "metadata_repository";
    
    public static final String ORACLE_DATABASE = "oracle_database";
    
    public static final String ORACLE_DBSYS = "oracle_dbsys";
        
    public static final String ORACLE_EMD = "oracle_emd";    
    
    public static final String HOME = "home";
    
    public static final String HOST = "host";

    public static final String DATABASES = "DATABASES";
    
    public static final String OTHERS = "OTHERS";
    
    public static final String SOA = "SOA";
    
    public static final String BEA_ALSB = "bea_alsb";

    //Fusion Components
    public static final String FUSION_APP = "fusion_apps_j2ee_app";
    public static final String FUSION_CLUSTER = "fusion_apps_cluster_app";

    
    //Metric column names
    public static final String  AVAIL_COMPUTATION = "avail_computation";
    public static final String  AVAIL_UP = "AVAIL_UP";
    public static final String  AVAIL_UP_BR = "AVAIL_UP_BR";
    public static final String  AVAIL_DOWN = "AVAIL_DOWN";
    public static final String  AVAIL_DOWN_BR = "AVAIL_DOWN_BR";
    public static final String  AVAIL_BLACKOUT = "AVAIL_BLACKOUT";
    public static final String  AVAIL_BLACKOUT_BR = "AVAIL_BLACKOUT_BR";
    public static final String  AVAIL_BLACKOUT_MBR = "AVAIL_BLACKOUT_MBR";
    public static final String  AVAIL_UP_MBR = "AVAIL_UP_MBR";
    public static final String  AVAIL_DOWN_MBR = "AVAIL_DOWN_MBR";


    /**
     * Public no-argument constructor; every member is static, so an instance carries no state.
     */
    public AppConstants() {
    }

}
