/*
 * Supplies the English display text for the Coherence management screens as a Java resource
 * bundle. The static contents table pairs each key constant from CoherenceMsgID with its text.
 * getContents hands that table to ListResourceBundle, which builds its key lookup from it when the
 * bundle is first queried. Callers fetch text with getString using the same constants, and a key
 * absent from the table makes that lookup throw MissingResourceException. The English-locale
 * subclass adds nothing, so it resolves every key to these same strings.
 */
package oracle.sysman.emas.rsc.coherence;

import java.util.ListResourceBundle;

/**
 * As the base bundle with no locale suffix, this is the fallback ResourceBundle uses when no
 * locale-specific variant defines a key.
 */
public class CoherenceMsg extends ListResourceBundle {
    /**
     * Returns the shared static table instead of building a new one on each call.
     * ListResourceBundle reads it to fill its lookup and requires every key and value in it to be
     * non-null, so a new row with a null entry makes that loading throw.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a {key, text} pair keyed by a CoherenceMsgID constant. Texts containing {0} are
     * java.text.MessageFormat patterns whose slot the caller fills with the target name; for
     * example, Delete Oracle Coherence: {0} with the argument cluster1 becomes Delete Oracle
     * Coherence: cluster1. COHERENCE_CLUSTER_PERF_MENU, NODE_HEALTH, CACHE_HEALTH and
     * CLUSTER_HEALTH share the text Performance Summary. Because they are separate keys, rewording
     * one leaves the others unchanged. The BLANK row exists so that a lookup by that key succeeds
     * instead of throwing.
     */
    static final Object[][] contents =
            {
                    { CoherenceMsgID.CONFIRMATION, "Confirmation" },
                    { CoherenceMsgID.ERROR_POPUP_TITLE, "Error"},
                    { CoherenceMsgID.OK, "OK"},
                    { CoherenceMsgID.NOT_SPECIFIED, "Not Specified"},
                    { CoherenceMsgID.COHERENCE_CLUSTER_MENU, "Oracle Coherence Cluster"},
                    { CoherenceMsgID.COHERENCE_CLUSTER_PERF_MENU, "Performance Summary"},
                    { CoherenceMsgID.PERFORMANCE_MENU, "Performance"},
                    { CoherenceMsgID.COHERENCE_NODE_MENU, "Oracle Coherence Node"},
                    { CoherenceMsgID.COHERENCE_CACHE_MENU, "Oracle Coherence Cache"},
                    { CoherenceMsgID.COHERENCE_PARTITION_CACHE_MENU, "Oracle Partition Coherence Cache"},
                    { CoherenceMsgID.COHERENCE_NODE_MENU_JVMD_DIAG, "JVM Diagnostics"},
                    { CoherenceMsgID.COHERENCE_CACHE_DATA_MGMT_CONSOLE, "Cache Data Management"},
                    { CoherenceMsgID.ADD_BTN, "Add"},
                    { CoherenceMsgID.DELETE_BTN, "Delete"},
                    { CoherenceMsgID.INIT_ERROR, "Error occurred during initialization"},
                    { CoherenceMsgID.DELETE_COHERENCE_CLUSTER, "Delete Oracle Coherence: {0}"},
                    { CoherenceMsgID.DELETE_COHERENCE_NODE, "Delete Oracle Coherence Node: {0}"},
                    { CoherenceMsgID.DELETE_COHERENCE_CACHE, "Delete Oracle Coherence Cache: {0}"},
                    { CoherenceMsgID.DELETE_COHERENCE_CACHE_PARTITION, "Delete Oracle Coherence Domain Partition Cache: {0}"},
                    { CoherenceMsgID.DELETE_COH_TARGET_INST_MSG, "Along with Oracle Coherence Cluster target, all its associated Oracle Coherence Node and Oracle Coherence Cache targets will be deleted. Ensure that targets are completely deleted from Oracle Enterprise Manager by navigating to Manage Cloud Control from Setup menu. Deleted Coherence targets should not be in Pending Delete."},
                    { CoherenceMsgID.DELETE_COH_NODE_TARGET_INST_MSG, "Oracle Coherence Node target will be deleted. Ensure that targets are completely deleted from Oracle Enterprise Manager by navigating to Manage Cloud Control from Setup menu. Deleted Coherence targets should not be in Pending Delete."},
                    { CoherenceMsgID.DELETE_COH_CACHE_TARGET_INST_MSG, "Oracle Coherence Cache target will be deleted. Ensure that targets are completely deleted from Oracle Enterprise Manager by navigating to Manage Cloud Control from Setup menu. Deleted Coherence targets should not be in Pending Delete."},
                    { CoherenceMsgID.DELETE_COH_PART_CACHE_TARGET_INST_MSG, "Oracle Coherence Domain Partition Cache target will be deleted. Ensure that targets are completely deleted from Oracle Enterprise Manager by navigating to Manage Cloud Control from Setup menu. Deleted Coherence targets should not be in Pending Delete."},
                    { CoherenceMsgID.NUMBER_NODES, "Number of Node Targets"},
                    { CoherenceMsgID.NUMBER_CACHES, "Number of Cache Targets"},
                    { CoherenceMsgID.NUMBER_PARTITION_CACHES, "Number of Domain Partition Cache Targets"},
                    { CoherenceMsgID.NO_SUCH_TARGET_ERROR, "Target selected to delete does not exist."},
                    { CoherenceMsgID.DELETE_TARGET_SUCCEED, "Target {0} has been deleted."},
                    { CoherenceMsgID.ERROR_IN_DEL, "Error encountered. Check log files for details."},
                    { CoherenceMsgID.NODE_HEALTH, "Performance Summary"},
                    { CoherenceMsgID.MEMORY_REPORT, "Memory Report"},
                    { CoherenceMsgID.CACHE_USAGE, "Cache Usage Report"},
                    { CoherenceMsgID.SERVICE_REPORT, "Service Report"},
                    { CoherenceMsgID.CACHE_SIZE, "Cache Size Report"},
                    { CoherenceMsgID.GC_REPORT, "Garbage Collector Report"},
                    { CoherenceMsgID.QUERY_OPTIMIZATION, "Query Optimization Report"},
                    { CoherenceMsgID.SERVICE_REQS_TASKS, "Service Requests and Tasks Report"},
                    { CoherenceMsgID.SERVICE_PARTITIONS_THREADS, "Service Threads and Partitions Report"},
                    { CoherenceMsgID.CACHE_HEALTH, "Performance Summary"},
                    { CoherenceMsgID.CLUSTER_HEALTH, "Performance Summary"},
                    { CoherenceMsgID.COH_CLUSTER_COMP_TEMP_DESC_ID, "Default template provided by Oracle for the Oracle Coherence Cluster target type"},
                    { CoherenceMsgID.COH_CLUSTER_COMP_TEMP_NAME, "Oracle Coherence Cluster Template"},
                    { CoherenceMsgID.COH_CLUSTER_NODE_COMP_TEMP_DESC_ID, "Default template provided by Oracle for the Oracle Coherence Node target type"},
                    { CoherenceMsgID.COH_CLUSTER_NODE_COMP_TEMP_NAME, "Oracle Coherence Node Template"},
                    { CoherenceMsgID.COH_INCIDENT_MGR, "Coherence Incident Manager"},
                    { CoherenceMsgID.BLANK, ""},
					{ CoherenceMsgID.INCIDENTS, "Incidents and Problems"},
            };
}
