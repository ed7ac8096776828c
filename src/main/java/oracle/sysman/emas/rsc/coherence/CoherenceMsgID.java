/*
 * Defines the string keys used to look up Coherence UI text in the CoherenceMsg resource bundle.
 * Each constant's value equals its own name, and each one has a matching row in CoherenceMsg's
 * contents table, so code can name a message through a compile-time constant. Adding a constant
 * without a matching row makes getString on it throw MissingResourceException.
 */
package oracle.sysman.emas.rsc.coherence;

/**
 * Final class holding only static constants, with no instance state.
 */
public final class CoherenceMsgID {

    /**
     * Generic dialog keys for the confirmation and error popup titles, the OK button and the Not
     * Specified text.
     */
    public static final String CONFIRMATION = "CONFIRMATION";
    public static final String ERROR_POPUP_TITLE = "ERROR_POPUP_TITLE";
    public static final String OK = "OK";
    public static final String NOT_SPECIFIED = "NOT_SPECIFIED";
    
    /**
     * Menu entry labels for the cluster, node, cache and partition cache target pages.
     */
    public static final String COHERENCE_CLUSTER_MENU = "COHERENCE_CLUSTER_MENU";
    public static final String COHERENCE_CLUSTER_PERF_MENU = "COHERENCE_CLUSTER_PERF_MENU";
    public static final String PERFORMANCE_MENU = "PERFORMANCE_MENU";
    public static final String COHERENCE_NODE_MENU = "COHERENCE_NODE_MENU";
    public static final String COHERENCE_CACHE_MENU = "COHERENCE_CACHE_MENU";
    public static final String COHERENCE_PARTITION_CACHE_MENU = "COHERENCE_PARTITION_CACHE_MENU";
    public static final String COHERENCE_NODE_MENU_JVMD_DIAG = "COHERENCE_NODE_MENU_JVMD_DIAG";
    public static final String COHERENCE_CACHE_DATA_MGMT_CONSOLE = "COHERENCE_CACHE_DATA_MGMT_CONSOLE";

    /**
     * Keys for the target add and delete flow. DELETE_COHERENCE_* and DELETE_TARGET_SUCCEED map to
     * texts with a {0} slot for the target name. The *_INST_MSG keys map to deletion instructions
     * for each target kind.
     */
    public static final String ADD_BTN="ADD_BTN";
    public static final String DELETE_BTN="DELETE_BTN";
    public static final String INIT_ERROR="INIT_ERROR";
    public static final String DELETE_COHERENCE_CLUSTER="DELETE_COHERENCE_CLUSTER";
    public static final String DELETE_COHERENCE_NODE="DELETE_COHERENCE_NODE";
    public static final String DELETE_COHERENCE_CACHE="DELETE_COHERENCE_CACHE";
    public static final String DELETE_COHERENCE_CACHE_PARTITION="DELETE_COHERENCE_CACHE_PARTITION";
    public static final String DELETE_COH_TARGET_INST_MSG="DELETE_COH_TARGET_INST_MSG";
    public static final String DELETE_COH_NODE_TARGET_INST_MSG="DELETE_COH_NODE_TARGET_INST_MSG";
    public static final String DELETE_COH_CACHE_TARGET_INST_MSG="DELETE_COH_CACHE_TARGET_INST_MSG";
    public static final String DELETE_COH_PART_CACHE_TARGET_INST_MSG="DELETE_COH_PART_CACHE_TARGET_INST_MSG";
    public static final String NUMBER_NODES="NUMBER_NODES";
    public static final String NUMBER_CACHES="NUMBER_CACHES";
    public static final String NUMBER_PARTITION_CACHES="NUMBER_PARTITION_CACHES";
    public static final String NO_SUCH_TARGET_ERROR="NO_SUCH_TARGET_ERROR";
    public static final String DELETE_TARGET_SUCCEED="DELETE_TARGET_SUCCEED";
    public static final String ERROR_IN_DEL="ERROR_IN_DEL";

    /**
     * Report and performance page titles; NODE_HEALTH, CACHE_HEALTH and CLUSTER_HEALTH all resolve
     * to the same text.
     */
    public static final String  NODE_HEALTH="NODE_HEALTH";
    public static final String  MEMORY_REPORT="MEMORY_REPORT";
    public static final String  CACHE_USAGE="CACHE_USAGE";
    public static final String  SERVICE_REPORT="SERVICE_REPORT";
    public static final String  CACHE_SIZE="CACHE_SIZE";
    public static final String  GC_REPORT="GC_REPORT";
    public static final String  QUERY_OPTIMIZATION="QUERY_OPTIMIZATION";
    public static final String  SERVICE_REQS_TASKS="SERVICE_REQS_TASKS";
    public static final String  SERVICE_PARTITIONS_THREADS="SERVICE_PARTITIONS_THREADS";
    public static final String  CACHE_HEALTH="CACHE_HEALTH";
    public static final String  CLUSTER_HEALTH="CLUSTER_HEALTH";
    /**
     * Names and descriptions of the default templates for the cluster and node target types.
     */
    public static final String  COH_CLUSTER_COMP_TEMP_DESC_ID="COH_CLUSTER_COMP_TEMP_DESC_ID";
    public static final String  COH_CLUSTER_COMP_TEMP_NAME="COH_CLUSTER_COMP_TEMP_NAME";
    public static final String  COH_CLUSTER_NODE_COMP_TEMP_DESC_ID="COH_CLUSTER_NODE_COMP_TEMP_DESC_ID";
    public static final String  COH_CLUSTER_NODE_COMP_TEMP_NAME="COH_CLUSTER_NODE_COMP_TEMP_NAME";
	
    public static final String  COH_INCIDENT_MGR="COH_INCIDENT_MGR";
    /**
     * BLANK maps to a text with no characters, so lookups by it succeed rather than throw.
     */
    public static final String BLANK="BLANK";
	public static final String  INCIDENTS="INCIDENTS";
}
