/*
 * Holds string constants naming scope kinds, WebLogic entity types and partition target types used
 * by the partition UI; it has no state or behavior.
 */
package oracle.sysman.as.weblogic.uimodel;

/**
 * Class which holds constant values used in WebLogic Partition UI.
 */
public class PartitionConstants {
	

    public static final String SCOPE_TYPE_GLOBAL = "Global";  
    public static final String SCOPE_TYPE_RT = "ResourceGroupTemplate";
    /**
     * A resource group inside a partition, as distinct from one defined at domain level.
     */
    public static final String SCOPE_TYPE_RG = "ResourceGroupInPartition";
    public static final String SCOPE_TYPE_RG_GLOBAL = "ResourceGroupAtDomain";
    public static final String SCOPE_TYPE_PARTITION = "Partition";
    public static final String DOMAIN_TYPE = "Domain";
    public static final String SERVER_TYPE = "Server";
    public static final String CLUSTER_TYPE = "Cluster";
    public static final String RG_TYPE = "ResourceGroup";
    /**
     * Same value as SCOPE_TYPE_RT, and PARTITION_TYPE equals SCOPE_TYPE_PARTITION.
     */
    public static final String RT_TYPE = "ResourceGroupTemplate"; // same as SCOPE_TYPE_RT
    public static final String PARTITION_TYPE = "Partition";
    public static final String WEBLOGIC_DOMAIN_PARTITION_TYPE = "weblogic_domain_partition";
    /**
     * Same literal as the entity_type filter in PartitionAppHomeModel's query.
     */
    public static final String J2EE_APPLICATION_PARTITION = "j2ee_application_partition";    
	  	
}
