/*
 * Holds the shared string and integer constants for the charge and cost model: plan level keys,
 * consumer kinds, target type names, resource bundle base names, error codes, job and collection
 * status keys, severities and time unit names. It has no methods or state, and the code that uses
 * it compares against these values, so changing a value changes every such comparison. Some values
 * appear under two names, such as "generic_system" and "cat". String checks against them with
 * equals are exact and case sensitive.
 */
package oracle.sysman.cat.cba.model;

public class CBAConstants
{
    /**
     * Keys for the levels of a charge plan, from base and extended plan down through plan version
     * and itemset to the single item.
     */
    public static final String CHARGE_BASE_PLAN     = "chargeBasePlan"; 
    public static final String CHARGE_EXTENDED_PLAN = "chargeExtendedPlan"; 
    public static final String CHARGE_PLAN          = "chargePlan"; 
    public static final String CHARGE_PLAN_VERSION  = "chargePlanVersion"; 
    public static final String CHARGE_ITEMSET       = "chargeItemset"; 
    public static final String CHARGE_ITEM          = "chargeItem"; 

    /**
     * CONSUMER_GROUP is "group" while GROUP_TARGET_TYPE below is "composite", so a consumer kind
     * and a target type must not be swapped.
     */
    public static final String CONSUMER_USER                  = "user"; 
    public static final String CONSUMER_GROUP                 = "group"; 
    public static final String CONSUMER_UNASSIGNED_USER_GROUP = "unAssignedUserGroup"; 
    /**
     * Marker strings for usage that has no consumer, data that has no charge attribute and a
     * target that has no plan assigned.
     */
    public static final String USAGE_NO_CONSUMER              = "noConsumer";
    public static final String DATA_NO_CHARGE_ATTRIBUTE       = "noChargeAttribute";
    public static final String TARGET_NO_PLAN                 = "noPlanAssigned";
    
    /**
     * CAT_SOURCE_TYPE has the same value, "cat", as CAT_LOG_MODULE further down.
     */
    public static final String CAT_SOURCE_TYPE = "cat";
    public static final int CAT_SOURCE_ID   = 1;

    // base plan id
    public static final int BASE_PLAN_ID    = 1;
    
    // cloud usage types
    public static final String DEDICATED_USAGE = "dedicated";
    public static final String SHARED_USAGE = "shared";
    
    // supported entity types
    public static final String HOST_TYPE                      = "host";
    /**
     * Target type names as exact lowercase strings; an equals check against them is case
     * sensitive, so "Host" would not match HOST_TYPE.
     */
    public static final String WEBLOGIC_J2EESERVER_TYPE       = "weblogic_j2eeserver";
    public static final String ORACLE_DATABASE_TYPE           = "oracle_database";
    public static final String RAC_DATABASE_TARGET_TYPE       = "rac_database";
    public static final String PDB_TARGET_TYPE                = "oracle_pdb";
    public static final String DBSERVICE_TARGET_TYPE          = "oracle_dbsvc";
    public static final String ORACLE_VM_GUEST_TYPE           = "oracle_vm_guest";
    public static final String ORACLE_VM_ZONE_TYPE            = "oracle_vm_zone";
    public static final String ORACLE_VM_POOL_TYPE            = "oracle_vm_server_pool";
    public static final String ORACLE_CLOUD_ZONE_TYPE         = "oracle_cloud_zone";
    public static final String WEBLOGIC_CLUSTER_TYPE          = "weblogic_cluster";
    public static final String WEBLOGIC_DOMAIN_TYPE           = "weblogic_domain";
    // system type
    public static final String SYSTEM_TARGET_TYPE             = "generic_system";
    /**
     * Same value as SYSTEM_TARGET_TYPE; CBAUtil.isNonExclusiveCompositeTargetType tests this name
     * together with GROUP_TARGET_TYPE, so a target typed under either system name counts as a
     * non-exclusive composite.
     */
    public static final String GENERIC_SYSTEM_TYPE            = "generic_system";
    // composite type
    public static final String GROUP_TARGET_TYPE              = "composite";

    /**
     * Not among the types CBAUtil.isNonExclusiveCompositeTargetType accepts, so that method
     * returns false for "composite_application_system".
     */
    public static final String COMPOSITE_APPL_TARGET_TYPE     = "composite_application_system";
    // exalogic zones types
    public static final String EXALOGIC_ZONE_TARGET_TYPE      = "oracle_exalogic_zone";
    // ssa specific types
    public static final String ASSEMBLY_INST_TARGET_TYPE      = "oracle_assembly_instance";
    public static final String TIER_INST_TARGET_TYPE          = "oracle_tier_instance";
    public static final String SELF_SERVICE_ZONE_TARGET_TYPE  = "self_service_zone";
    public static final String SSA_PLUGIN_ID = "oracle.sysman.ssa";

    public static final String UNASSIGNED_USERS_NAME = "Unassigned Users";
    public static final int UNASSIGNED_USERS_ID      = 999;
    public static final int UNASSIGNED_COST_ID        = 997;
    /**
     * Fully qualified base names passed to ResourceBundle.getBundle. CBAUtil.getFormattedMsg and
     * BasePlanAMImpl.getMsgString read the first, and CBAUtil.getAdrErrorMsgString reads the
     * second, so moving either bundle breaks those lookups.
     */
    public static final String CBA_UIMODEL_RESOURCE_BUNDLE = "oracle.sysman.cat.cba.model.CatCbaUiModelMsg";
    public static final String CAT_ADR_MSG_RESOURCE_BUNDLE = "oracle.sysman.cat.rsc.CatADRMsg";    

    
    /**
     * Negative error codes; the two consumer codes differ only in the last digit, one for a target
     * and one for a component.
     */
    public static final int CODE_NO_PLAN_ASSCOCIATED                  = -22001;    
    public static final int CODE_NO_CONSUMER_FOR_TARGET               = -23001;    
    public static final int CODE_NO_CONSUMER_FOR_COMPONENT            = -23002;
    
    // universal item IDs
    public static final int CPU_UNIVERSAL_ITEM_ID = 1;
    public static final int MEMORY_UNIVERSAL_ITEM_ID = 2;
    public static final int STORAGE_UNIVERSAL_ITEM_ID = 3;

    public static final String JOB_URL                       = "jobUrl";
    public static final String JOB_START_DATE                = "jobStartDate";
    
    public static final String CBA_ETL_JOB_TYPE              = "cbaETL";
    public static final String LDAP_SYNC_JOB_TYPE            = "cbaLdapSync";    

    public static final String CAT_LOG_MODULE = "cat";

    /**
     * Collection outcome values, each equal to its own constant name in upper case.
     */
    public static final String COLLECTION_ISSUE             = "COLLECTION_ISSUE";
    public static final String COLLECTION_SUCCEEDED         = "COLLECTION_SUCCEEDED";
    public static final String COLLECTION_SCHEDULED         = "COLLECTION_SCHEDULED";
    public static final String COLLECTION_JOB_EXISTS        = "COLLECTION_JOB_EXISTS";
    
    /**
     * Twelve keys built from three states (failed, succeeded, scheduled), two job types (ETL and
     * LDAP sync) and two fields (URL and date); each value is the constant name in camel case, for
     * example failedCbaEtlJobUrl.
     */
    public static final String FAILED_CBA_ETL_JOB_URL       = "failedCbaEtlJobUrl";
    public static final String FAILED_LDAP_SYNC_JOB_URL     = "failedLdapSyncJobUrl";
    public static final String SUCCEEDED_CBA_ETL_JOB_URL    = "succeededCbaEtlJobUrl";
    public static final String SUCCEEDED_LDAP_SYNC_JOB_URL  = "succeededLdapSyncJobUrl";
    public static final String SCHEDULED_CBA_ETL_JOB_URL    = "scheduledCbaEtlJobUrl";
    public static final String SCHEDULED_LDAP_SYNC_JOB_URL  = "scheduledLdapSyncJobUrl";
    public static final String FAILED_CBA_ETL_JOB_DATE      = "failedCbaEtlJobDate";
    public static final String FAILED_LDAP_SYNC_JOB_DATE    = "failedLdapSyncJobDate";
    public static final String SUCCEEDED_CBA_ETL_JOB_DATE   = "succeededCbaEtlJobDate";
    public static final String SUCCEEDED_LDAP_SYNC_JOB_DATE = "succeededLdapSyncJobDate";
    public static final String SCHEDULED_CBA_ETL_JOB_DATE   = "scheduledCbaEtlJobDate";
    public static final String SCHEDULED_LDAP_SYNC_JOB_DATE = "scheduledLdapSyncJobDate";

    // activation types
    public static final String ACTIVATION_TYPE_EXPLICIT      = "explicit active";
    /**
     * Both values contain a space, so a match needs the full phrase, for example "implicit
     * active".
     */
    public static final String ACTIVATION_TYPE_IMPLICIT      = "implicit active";
    
    // EBs severity
    public static final String SEVERITY_FATAL       = "FATAL";
    public static final String SEVERITY_CRITICAL    = "CRITICAL";
    public static final String SEVERITY_WARNING     = "WARNING";
    public static final String SEVERITY_ESCALATED   = "ESCALATED";
    
    // report period
    public static final String DATE        = "date";
    // report period
    public static final String MINUTES     = "minutes";
    /**
     * Lowercase time unit names, matching the style of the "date" period value above them.
     */
    public static final String HOURS       = "hours";
    public static final String SECONDS     = "seconds";
    
    /**
     * Two-letter keys that tell the cost center tree map ("CC") apart from the charge plan tree
     * map ("CP").
     */
    public static final String COST_CENTER_TREE_MAP = "CC";
    public static final String CHARGE_PLAN_TREE_MAP = "CP";
    
}
