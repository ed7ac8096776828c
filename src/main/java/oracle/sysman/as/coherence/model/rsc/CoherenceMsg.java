/*
 * Supplies the default English text for the cluster, node, cache, service, host, log-configuration
 * and federation monitoring screens as key/value pairs held in one static array. The standard
 * ResourceBundle machinery loads the class by its base name, calls getContents, and answers each
 * getString or getObject call by exact, case-sensitive key match against those pairs. A few values
 * carry positional placeholders such as {0} or {1}. The bundle returns them unchanged, so the
 * caller must do the substitution, for example with java.text.MessageFormat.
 */
package oracle.sysman.as.coherence.model.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle uses this class as the fallback for its base name when no closer locale
 * variant matches. Such a variant would be a class with a locale suffix on this name. Loading goes
 * through reflection, so the class has to stay public and keep its implicit public no-argument
 * constructor. A key missing from both this class and any variant makes getString throw
 * MissingResourceException rather than return null.
 */
public class CoherenceMsg extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this method and builds its lookup table from the rows. Every row must
   * be a two-element array with a String key first and a non-null value second, because a null key
   * or value makes that build fail with NullPointerException. If the same key appeared in two
   * rows, the later row would replace the earlier one in the table.
   */
  public Object[][] getContents()
  {
    // Every call returns the same static array instance rather than a fresh copy. The static final
    // modifier only stops the field from being reassigned; it does not stop the array's elements
    // from being changed.
    return contents;
  }
  /**
   * Rows are looked up by key, so their order does not affect lookups. The keys are
   * case-sensitive: "OP_STOP" and "OP_stop_MSG" are separate entries, and getString("op_stop")
   * would throw. As a worked example, getString("NUM_NODES") yields "Number of Nodes", while
   * getString("ALL_NODES_TOT_CATEGORY") yields the pattern "All Nodes - {0} status". Passing that
   * pattern and "Up" to MessageFormat.format gives "All Nodes - Up status". Some rows end with a
   * trailing comma, as in {"COH_TOPOLOGY", "Coherence Topology",}, and Java ignores that comma, so
   * the row still has exactly two elements. The \' inside a literal is just an apostrophe in the
   * resulting string, and \n in a value becomes a real line break. Several keys map to identical
   * text, such as "CACHE" and "NUM_CACHES" both giving "Caches", so renaming a label means
   * changing each key that a page actually looks up.
   */
  static final Object contents[][] =
  {
    {
        "SUMMARY",
        "Summary"
    },
    {
        "GENERAL",
        "General"
    },
    {
        "SERVICES_TAB",
        "Coherence Services"
    },
    {
        "HOSTS_TAB",
        "Hosts"
    },
    {
        "PERF_AND_USAGE",
        "Top Components"
    },
    {
        "KEY_INDICATORS",
        "Key Indicators"
    },
    {
        "CLUSTER",
        "Cluster"
    },
    {
        "NODES",
        "Nodes"
    },
    {
        "CACHE",
        "Caches"
    },
    {
        "SVC_NAME",
        "Name"
    },
    {
        "SVC_TYPE",
        "Type"
    },
    {
        "SVC_STATUS",
        "Status"
    },
    {
        "NUM_NODES",
        "Number of Nodes"
    },
    {
        "STORAGE_ENABLED_NODES",
        "Storage Enabled Nodes"
    },
    {
        "ENDANGERED_NODES",
        "Endangered Nodes"
    },
    {
        "NUM_CACHES",
        "Caches"
    },
    {
        "ACTIVE_TXNS",
        "Active Transactions"
    },
    {
        "HOST",
        "Host"
    },
    {
        "CPU_USED",
        "CPU Used %"
    },
    {
        "MEM_USED",
        "Memory Used %"
    },
    {
        "TOTAL_NODES",
        "Total Nodes"
    },
    {
        "STORAGE_NODES",
        "Storage Nodes"
    },
    {
        "NON_STORAGE_NODES",
        "Non Storage Nodes"
    },
    {
        "PROXY_NODES",
        "Proxy Nodes"
    },
    {
        "PROXY_CONNECTIONS",
        "Proxy Connections"
    },
    {
        "CACHES",
        "Caches"
    },
    {
        "TOTAL_OBJECTS",
        "Total Objects"
    },
    {
        "TOTAL_MEMORY_MB",
        "Total Memory (MB)"
    },
    {
        "EXTEND_MBEAN",
        "Auto Detect Restarted Nodes"
    },
    {
        "CACHE_USAGE",
        "Cache Usage"
    },
    {
        "CACHE_SIZE",
        "Cache Size"
    },
    {
        "CACHE_QUERY",
        "Queries"
    },
    {
        "CACHE_STORAGE",
        "Storage Manager"
    },
    {
        "SERVICES",
        "Services"
    },
    {
        "CACHE_DATA_MGMT",
        "Cache Data Management"
    },
    {
        "NAME",
        "Name"
    },
    {
        "NODE_DETAILS",
        "Node Details"
    },
    {
        "NODE_DETAILS_TITLE",
        "Node Details Page"
    },
    {
        "STOP_NODE",
        "Stop Nodes"
    },
    {
        "RESET_STATISTICS",
        "Reset Statistics"
    },
    {
        "RECEIVER_SUCCESS",
        "Receiver Success (%)"
    },
    {
        "PUBLISHER_SUCCESS",
        "Publisher Success (%)"
    },
    {
        "CPU_PERCENTAGE",
        "CPU %"
    },
    {
        "HEAP_AFTER_GC",
        "Heap After GC (MB)"
    },
    {
        "ROW_COUNT",
        "No of Rows"
    },
    {
        "EMPTY_CONTENT",
        "No data is available"
    },
    {
        "SUMMARY_CONTENT",
        "The table has the nodes associated for the selected target."
    },
    {
        "PUTS",
        "Puts"
    },
    {
        "GETS",
        "Gets"
    },
    {
        "HITS",
        "Hits"
    },
    {
        "MISSES",
        "Misses"
    },
    {
        "READS",
        "Reads"
    },
    {
        "WRITES",
        "Writes"
    },
    {
        "MEMORY_AVAILABLE_MB",
        "Memory Available (MB)"
    },
    {
        "CACHE_DETAILS",
        "Cache Details"
    },
    {
        "CACHE_DETAILS_TITLE",
        "Cache Details Page"
    },
    {
        "SERVICE_DETAILS",
        "Service Details"
    },
    {
        "SERVICE_DETAILS_TITLE",
        "Service Details Page"
    },
    {
        "TYPE",
        "Type"
    },
    {
        "STATUS",
        "Status"
    },
    {
        "THREADS",
        "Thread Count"
    },
    {
        "IDLE_THREADS",
        "Idle Thread Count"
    },
    {
        "TASKS_BACKLOG",
        "Tasks Backlog"
    },
    {
        "HUNG_TASKS",
        "Hung Tasks"
    },
    {
        "AVERAGE_REQUEST_DURATION",
        "Average Request Duration"
    },
    {
        "PERS_TYPE",
        "Persistence Type"
    },
    {
        "COMPONENTS",
        "Components"
    },
    {
        "TOTAL_GETS",
        "Total Gets"
    },
    {
        "TOTAL_HITS",
        "Total Hits"
    },
    {
        "TOTAL_MISSES",
        "Total Misses"
    },
    {
        "TOTAL_PUTS",
        "Total Puts"
    },
    {
        "TOTAL_PRUNES",
        "Total Prunes"
    },
    {
        "QUEUE",
        "Write Behind Queue"
    },
    {
        "TOTAL_EVICTIONS",
        "Total Evictions"
    },
    {
        "TOTAL_EVENTS_DISPATCHED",
        "Total Events Dispatched"
    },
    {
        "OBJECTS",
        "Objects"
    },
    {
        "UNITS",
        "Units"
    },
    {
        "MEMORY",
        "Memory (MB)"
    },
    {
        "MEMORY_GB",
        "Memory (GB)"
    },  
    {
        "TOTAL_HIGH_LOW_UNITS",
        "Total High/Low Units"
    },
    {
        "NON_OPT_QUERIES",
        "NonOptimized Queries"
    },
    {
        "OPT_QUERIES",
        "Optimized Queries"
    },
    {
        "SERV_NAME",
        "Service Name"
    },
    {
        "SERVICE",
        "Service"
    },
    {
        "TIER",
        "Tier"
    },
    {
        "LOADER",
        "Loader"
    },
    {
        "TASK_BACKLOG",
        "Task Backlog"
    },
    {
        "NOT_AVAIL",
        "n/a"
    },
    {
        "CLUSTER_HOME_TITLE",
        "Coherence Cluster Home"
    },
    {
        "NODE_HOME_TITLE",
        "Coherence Node Home"
    },
    {
        "CACHE_HOME_TITLE",
        "Coherence Cache Home"
    },
    {
        "FRONT_TAB",
        "Front Cache"
    },
    {
        "BACK_TAB",
        "Back Cache"
    },
    {
        "COH_CLUSTER",
        "Coherence Cluster"
    },
    {
        "CONN_PERF",
        "Proxies"
    },
    {
        "APPLICATIONS",
        "Applications"
    },
    {
        "ADMINISTRATION",
        "Administration"
    },
    {
        "CLUSTER_NAME",
        "Cluster Name"
    },
    {
        "PRODUCT_EDITION",
        "Product Edition"
    },
    {
        "MBEAN_SERVER_HOST",
        "MBean Server Host"
    },
    {
        "VIEW_COMBO_LABEL",
        "View"
    },
    {
        "MEMORY_AND_CPU",
        "CPU"
    },
    {
        "CPU_PERCENT",
        "CPU (%)"
    },
    {
        "COH_SERVICE",
        "Coherence Services"
    },
    {
        "ROW_COU",
        "Row Count"
    },
    {
        "TABLE_DATA",
        "table data"
    },
    {
        "HOSTS",
        "Hosts"
    },
    {
        "IMG1",
        "image1"
    },
    {
        "IMG2",
        "image2"
    },
    {
        "HEADER_TEXT",
        ""
    },
    {
        "CATEGORY",
        "Category"
    },
    {
        "ALL_NODES_DEFAULT",
        "All Nodes"
    },
    {
        "ALL_NODES_TOT_CATEGORY",
        "All Nodes - {0} status"
    },
    {
        "ALL_NODES_STORAGE_CATEGORY",
        "All Nodes - Storage {0} status"
    },
    {
        "ALL_NODES_NONSTORAGE_CATEGORY",
        "All Nodes - Non-storage {0} status"
    },
    {
        "CACHE_TOTAL_MEMORY_MB",
        "Caches - Total Memory(MB)"
    },
    {
        "CACHE_TOTAL_CACHE_OBJECTS",
        "Caches - Cache Objects"
    },
    {
        "CACHE_EVICTION_COUNT",
        "Caches - Eviction Count"
    },
    {
        "CACHE_EVENTS_DISPATCHED",
        "Caches - Events Dispatched"
    },
    {
        "CACHE_TOTAL_GETS_DELTA",
        "Caches - Gets per min"
    },
    {
        "CACHES_CACHE_MISSES_DELTA",
        "Caches - Misses per min"
    },
    {
        "CACHES_TOTAL_PUTS_DELTA",
        "Caches - Puts per min"
    },
    {
        "CACHES_HITS_GETS_RATIO",
        "Caches - Hits/Gets Ratio"
    },
    {
        "CACHES_QUEUE_SIZE",
        "Caches - Queue Size"
    },
    {
        "NODE_SEND_SUCCESS_RATE",
        "Nodes - Send Success Rate per min"
    },
    {
        "NODE_RECEIVE_SUCCESS_RATE",
        "Nodes - Receive Success Rate per min"
    },
    {
        "NODE_CPU_PERCENT",
        "Nodes - CPU Usage"
    },
    {
        "NODE_TOTAL_GETS_DELTA",
        "Nodes - Gets per min"
    },
    {
        "NODE_TOTAL_HITS_DELTA",
        "Nodes - Hits per min"
    },
    {
        "NODE_TOTAL_PUTS_DELTA",
        "Nodes - Puts per min"
    },
    {
        "NODE_TOTAL_MISSES_DELTA",
        "Nodes - Misses per min"
    },
    {
        "NODE_EVICTION_COUNT",
        "Nodes - Eviction Count"
    },
    {
        "NODE_HEAP_AFTER_GC",
        "Nodes - Heap After GC"
    },
    {
        "NODE_SERVICE_ACTIVE_THREADS",
        "Services - Service Active Threads"
    },
    {
        "NODE_SERVICE_IDLE_THREADS",
        "Services - Service Idle Threads"
    },
    {
        "NODE_SERVICE_ENDANGERED_PARTITIONS",
        "Services - Service Endangered Partitions"
    },
    {
        "NODE_SERVICE_TASK_BACKLOG",
        "Services - Service Task Backlog"
    },
    {
        "CLUSTER_SERVICE_ACTIVE_THREADS",
        "Services - Active Threads"
    },
    {
        "CLUSTER_SERVICE_IDLE_THREADS",
        "Services - Idle Threads"
    },
    {
        "CLUSTER_SERVICE_ENDANGERED_PARTITIONS",
        "Services - Endangered Partitions"
    },
    {
        "CLUSTER_SERVICE_TASK_BACKLOG",
        "Services - Task Backlog"
    },
    {
        "CLUSTER_MEMORY_USAGE",
        "Cluster - Memory Used(MB)"
    },
    {
        "CLUSTER_MEMORY_AVAIL",
        "Cluster - Memory Available(MB)"
    },
    {
        "CLUSTER_TOP_COMPONENTS",
        "Coherence Cluster Top Components Chart"
    },
    {
        "CLUSTER_TOP_COMPONENTS_DESC",
        "Region gives the option to see the cluster level top components for selected metric."
    },
    {
        "NODE_TOP_COMPONENTS",
        "Coherence Node Top Components Chart"
    },
    {
        "NODE_TOP_COMPONENTS_DESC",
        "Region gives the option to see node level top components for selected metric."
    },
    {
        "CACHE_TOP_COMPONENTS",
        "Coherence Cache Top Components"
    },
    {
        "CACHE_TOP_COMPONENTS_DESC",
        "Region gives the option to see cache level top components for selected metric."
    },
    {
        "BACK_CACHE_TOP_COMPONENTS",
        "Coherence Back Tier Cache Top Components"
    },
    {
        "BACK_CACHE_TOP_COMPONENTS_DESC",
        "Region gives the option to see the top components for the selected metric supporting the back tier of the cache."
    },
    {
        "FRONT_CACHE_TOP_COMPONENTS",
        "Coherence Front Tier Cache Top Components"
    },
    {
        "FRONT_CACHE_TOP_COMPONENTS_DESC",
        "Region gives the option to see the top components for the selected metric supporting the front tier of the cache."
    },
    {
        "PERF_TREND",
        "Performance Trends"
    },
    {
        "TOTAL",
        "Total"
    },
    {
        "STORAGE",
        "Storage"
    },
    {
        "NON_STORAGE",
        "Non-storage"
    },
    {
        "ALL_CACHES_DEFAULT",
        "All Caches"
    },
    {
        "ALL_CACHES_TOT_CATEGORY",
        "All Caches - {0} status"
    },
    {
        "ALL_SERVICES_DEFAULT",
        "All Services"
    },
    {
        "MBEAN_ENABLE",
        "Cluster started with \'Extended MBean\' enabled, status change of the monitored node does not require cluster refresh."
    },
    {
        "MBEAN_DISABLE",
        "Cluster started with \'Extended MBean\' disabled, refresh the cluster to update the status of the restarted/rejoined nodes of the cluster."
    },
    {
        "START_NEW_NODE",
        "Start New Nodes"
    },
    {
        "START",
        "Start"
    },
    {
        "STOP",
        "Stop"
    },
    {
        "HINT_MSG",
        "* Cluster management operations are not supported on hosts that are not managed by this Enterprise Manager."
    },
    {
        "MANAGEMENT_NODE",
        "Management Node"
    },
    {
        "HOST_CPU_LOAD",
        "Hosts - CPU Load"
    },
    {
        "HOST_MEM_USED_PCT",
        "Hosts - Memory Used"
    },
    {
        "HOST_TOTAL_NETWORK_READ_RATE",
        "Hosts - Network Read Rate"
    },
    {
        "HOST_TOTAL_NETWORK_WRITE_RATE",
        "Hosts - Network Write Rate"
    },
    {
        "CLUSTER_SUMMARY",
        "Cluster Summary"
    },
    {
        "CLUSTER_SUMMARY_DESC",
        "This region provides an overall summary of a Coherence Cluster."
    },
    {
        "CACHE_SUMMARY",
        "Cache Summary"
    },
    {
        "CACHE_SUMMARY_DESC",
        "This region provides a summary of a Coherence Cache."
    },
    {
        "BACK_CACHE_SUMMARY",
        "Cache Summary of Back tier"
    },
    {
        "BACK_CACHE_SUMMARY_DESC",
        "This region provides summary of the Coherence Cache\'s back tier."
    },
    {
        "FRONT_CACHE_SUMMARY",
        "Cache Summary of Front tier"
    },
    {
        "FRONT_CACHE_SUMMARY_DESC",
        "This region provides summary of the Coherence Cache\'s front tier."
    },
    {
        "NODE_SUMMARY",
        "Node Summary"
    },
    {
        "NODE_SUMMARY_DESC",
        "This region provides a summary of a Coherence Node."
    },
    {
        "APP_PAGE",
        "Application Page"
    },
    {
        "ATTRIBUTE",
        "Attributes"
    },
    {
        "SESSIONS",
        "Sessions"
    },
    {
        "UPDATE",
        "Update (Per Min)"
    },
    {
        "SERVLET",
        "Servlet Context Cache Name"
    },
    {
        "APPLICATION",
        "Application"
    },
    {
        "LOCAL_ATTR_CACHE",
        "Local Attribute Cache"
    },
    {
        "LOCAL_SESSION_CACHE",
        "Local Session Cache"
    },
    {
        "OVERFLOW_CACHE",
        "OverFlow Cache"
    },
    { 
        "CLUSTER_SESSION_CACHE", "Clustered Session Cache" 
    },
    {
        "START_NEW_NODE_MSG", "Start new nodes similar to selected node when host is being monitored by Enterprise Manager"
    },
    { 
        "START_MSG", "Start selected node when node is down and host is being monitored by Enterprise Manager"
    },
    { 
        "STOP_MSG", "Stop selected node when node is up and host is being monitored by Enterprise Manager"
    },  
    {
        "START_NEW_NODE_HOST_TABLE_MSG", "Start new nodes in the selected host when host is being monitored by Enterprise Manager"
    },
    {
        "STOP_NODE_HOST_TABLE_MSG", "Stop nodes in the selected host when host is being monitored by Enterprise Manager"
    }, 
    {
        "TOTAL_GETS_NUM",
        "Total Number of Gets"
    },
    {
        "TOTAL_PUTS_NUM",
        "Total Number of Puts"
    },
    {
        "TOTAL_READS",  
        "Total Reads"  
    },
    {
        "TOTAL_WRITES",  
        "Total Writes"  
    },
    {
        "GETS_PER_MIN",  
        "Gets Per Min"  
    },
    {
        "PUTS_PER_MIN",  
        "Puts Per Min"  
    }, 
    {
        "HITS_PER_MIN",  
        "Hits Per Min"  
    },
    {
        "MISS_PER_MIN",  
        "Misses Per Min"  
    },
    {
        "PRUNE_PER_MIN",  
        "Prunes Per Min"  
    },
    {
        "READ_PER_MIN",  
        "Reads Per Min"  
    },
    {
        "WRITE_PER_MIN",  
        "Writes Per Min"  
    },
    {
        "HITS_TO_GET_RATIO",  
        "Hits to Get Ratio"  
    },
    {
        "UNKNOWN",
        "Unknown"
    },
    {
        "CLUSTER_INFO_MSG", "The number of node targets discovered do not match the number of nodes present in the cluster. New nodes, or mis-configured nodes may be present in the cluster. Use Refresh Cluster to synchronize the node targets in Enterprise Manager."
    },
    {
        "REFRESH_CLUSTER", "Refresh Cluster"
    },
    {
        "PART_END", "Partitions Endangered"
    },
    {
        "PART_UN", "Partitions Unbalanced"
    },
    {
        "PART_VUL", "Partitions Vulnerable"
    },
    {
        "THREAD_AVG_ACT_COUNT", "Thread Average Active Count"
    },
    {
        "TASK_EXE_PER_MIN", "Task Executed Per Min"
    },
    {
        "TASK_BACKLOG_MAX", "Maximum Tasks Backlog"
    },
    {
        "TASK_DUR_AVG", "Task Duration Avg"
    },
    {
        "TIMEOUT_TASK_PER_MIN_AGG", "Aggregate Time-out Task Per Min"
    },
    {
        "REQ_PER_MIN_AGG", "Aggregate Request Per Min"
    },
    {
        "TIMEOUT_REQ_PER_MIN_AGG", "Aggregate Time-out Request Per Min"
    },
    {
        "MAX_PENDING_REQ_TIME", "Maximum Pending Request Time"
    },
    {
        "MAX_REQ_DUR", "Maximum Request Duration"
    },
    {
        "MAX_HUNG_TASK_DUR", "Maximum Hung Task Duration"
    },
    {
        "PENDING_REQ_AGG", "Aggregate Pending Request"
    },
    {
        "AVG_HIT_TIME", "Average Hit Time (ms)"
    },
    {
        "AVG_GET_TIME", "Average Get Time (ms)"
    },
    {
        "AVG_PUT_TIME", "Average Put Time (ms)"
    },
    {
        "AVG_MISS_TIME", "Average Miss Time (ms)"
    },
    {
        "AVG_READ_TIME", "Average Read Time (ms)"
    },
    {
        "AVG_WRITE_TIME", "Average Write Time (ms)"
    },
    {
        "AVG_PRUNE_TIME", "Average Prune Time (ms)"
    },
    {
        "CONFIRM_CHANGE_STATS", "Are you sure you want to reset statistics for node {0}?"
    },
    {
        "CACHES_KEY","Caches - {0}"
    },
    {
        "NODES_KEY","Nodes - {0}"
    },
    {
        "SERVICES_KEY","Services - {0}"
    },
    {
        "PARTITION_CACHE_KEY","Partition Caches - {0}"
    },
    {
        "PARTITION_CACHES","Partition Caches"
    },
    {
        "PARTITION_TYPE", "Is Partitioned"
    },
    {
        "CLUSTER_CONTROL", "Cluster Control"
    },
    {
        "CLUSTER_CONTROL_ENABLE", "Cluster Management control is enabled"
    },
    {
        "CLUSTER_CONTROL_DISABLE", "Cluster Management control is disabled as few hosts of the Cluster are not monitored by Enterprise Manager"
    },
    {
        "SERVICE_HOME", "Service Home"    
    },
    {
        "REMOVE_DOWN_MEMBERS", "Remove Down Members"
    },
    {
        "REMOVE_DOWN_MEMBERS_INSTRUCTION", "This page lists all members that are down. Select one or more members and click Remove to delete those members from the cluster."
    },
    {
        "REMOVE", "Remove"
    },
    {
        "REMOVE_MSG", "Remove the selected member(s)"
    },
    {
        "REMOVE_ALL", "Remove All"
    },
    {
        "REMOVE_ALL_MSG", "Removes all the down members"
    },
    {
        "REMOVE_CONFIRMATION", "Confirm Removal of Down Members"
    },
    {
        "REMOVE_CONFIRM_INSTRUCTION", "Click OK to remove the members that are down"
    },
    {
        "HOSTNAME", "Hostname"
    },
    {
        "DOWN_SINCE", "Down Since"
    },
    {
        "DOWN_MEMBERS", "Down Members"
    },  
    {
        "NOT_DOWN_MEMBERS", "Not Down Members"
    },
    {
        "COH_TOPOLOGY", "Coherence Topology",
    },
    {
        "COH_NODE_TOPOLOGY", "Node Topology Viewer",
    },
    {
        "CLUSTER_TO_NODE", "Oracle Coherence Node",
    },
    {
        "CLUSTER_TO_CACHE", "Oracle Coherence Cache",
    },
    {
        "PARTITION_CACHE", "Oracle Coherence Domain Partition Cache"
    },
    {
        "ORACLE_COHERENCE_CLUSTER", "Oracle Coherence Cluster"
    },
    {
        "COHERENCE_TOPOLOGY", "Coherence Cluster Topology"
    },
    {
        "COHERENCE_NODE_TOPOLOGY", "Coherence Node Topology"
    },
    {
        "COHERENCE_CACHE_TOPOLOGY", "Coherence Cache Topology"
    },
    {
        "COHERENCE_CACHE_PARTITION_TOPOLOGY", "Coherence Domain Partition Cache Topology",      
    }, 
    {
        "HEATMAP", "Heat Map"
    },
    {
        "HEAT_MAP_PAGE", "Heat Map Page"
    },
    {
        "TARGET_TYPE", "Target Type"
    },
    {
        "CELL_SIZE_PARAM", "Block Size"
    },
    {
        "METRIC_FILTER", "Block Color"
    },    
    {
        "VIEW_BY", "View By"
    },    
    {
        "UNMONITORED_HOST_MSG", "Not all hosts are monitored by EM, please enable monitoring for the selected host ({0})"
    },
    {
        "NUM_OF_CACHES", "Number of Caches"
    },
    {
        "NUM_OF_NODES", "Number of Nodes"
    },
    {
        "NUM_OF_OBJECTS", "Number of Objects"
    },
    {
        "CPU_USAGE", "CPU Usage"
    },
    {
        "AGG_CACHE_OBJECTS", "Aggregate Cache Objects"
    },
    {
        "AGG_MEMORY_MB", "Aggregate Memory used (MB)"
    },
    {
        "AGG_EVICTION", "Aggregate Evictions"
    },
    {
        "AGG_GET_PER_MIN", "Aggregate Gets Per Min"
    },
    {
        "AGG_HIT_PER_MIN", "Aggregate Hits Per Min"
    },
    {
        "AGG_PUT_PER_MIN", "Aggregate Puts Per Min"
    },
    {
        "AGG_MISS_PER_MIN", "Aggregate Misses Per Min"
    },
    {
        "GET_TO_HIT_RATIO", "Gets to Hits Ratio"
    },
    {
        "SEND_SUCC_RATE", "Send Success Rate Per Min"
    },
    {
        "RECV_SUCC_RATE", "Receive Success Rate Per Min"
    },
    {
        "MEMORY_AVAIL_MB", "Memory Available (MB)"
    },
    {
        "MEMORY_USED_MB", "Memory Used (MB)"
    },
    {
        "MEMORY_USED_PERCENT", "Node Memory Used (%)"
    },
    {
        "CPU_LOAD", "CPU Load (%)"
    },    
    {
        "MEMORY_USED", "Memory Used (MB)"
    },
    {
        "NET_READ_RATE", "Network Read Rate"
    },
    {
        "NET_WRITE_RATE", "Network Write Rate"
    },
    {
        "TOT_TASK_BACK", "Total Tasks Backlog"
    },
    {
        "AVG_ACTIVE_THREAD", "Average Active Threads"
    },
    {
        "AVG_IDLE_THREAD", "Average Idle Threads"
    },
    {
        "MAX_MEMORY_MB", "Max Heap Memory (MB)"
    },
    {
        "NAME_HEADER", "Name:"
    },
    {
        "STATUS_HEADER", "Status:"
    },
    {
        "SELECT_HOST_CREDS_SEGMENT_INST_MSG", "These credentials will be used to connect to the host and retrieve the log locations. Also, make sure that these credentials will have the read access to any file in the above host."
    },
    {
        "CONFIGURE_LOGS_TITLE", "Coherence Log Configuration"
    },
    {
        "USER_NAME", "User Name"
    },
    {
        "CRED_SET_NAME", "Credential Set"
    },    
    {
        "ASSIGN_HOST_CREDS", "Assign Host Credentials"
    },
    {
        "ASSIGN_ARC_LOCATION", "Assign Log Directory"
    },
    {
        "LOG_FILE_DIR", "Log Directory"
    },    
    {
        "ARCHIVE_LOG_CONFIG_HDR_MSG","Use the below tables to provide the Host, Credentials and Locations of the log files for every target. You can use the \"Assign Host Credentials\" option to provide the Host, Credentials for multiple targets. After configuring the credentials, you can use the \"Assign Log Directory\" option to provide the log archive file location for each host."
    },
    {
        "HOST_CREDENTIALS", "Host Credentials"
    },
    {
        "ARCHIVE_LOG_CONFIG_HDR", "Configure Log Locations"
    },
    {
        "NOT_MONITORED_BY_EM", "The host where this Coherence Node is running is not monitored by Oracle Enterprise Manager"
    },
    {
        "HOST_CREDS_NOT_AVAILABLE", "Credentials are not set for the host \"{0}\".\n"
    },
    {
        "LOG_FILE_NOT_CONFIGURED", "Log file for the Coherence Node is not configured.\n"
    },
    {
        "INVALID_LOG_CONFIGURED", "The log directory does not exist"
    },
    {
        "HOST_LOGIN_ERROR", "Unable to login to the host"
    },
    {
        "SAVE_CRED_ERROR", "Error while saving the credentials"
    },
    {
        "SAVE_LOG_CONFIG_ERROR", "Error while saving the log configuration"
    },    
    {
        "NO_MONITORED_HOSTS_AVAILABLE", "There are no monitored hosts under this cluster"
    },
    {
        "LOG_CONFIG_NOT_AVAILABLE", "The log configuration is not available"
    },
    {
        "LOG_FILE_NAME", "Log File"
    },
    {
        "NODE_NAME", "Node"
    },
    {
        "NO_NODES_AVAILABLE", "No host selected in the above table"
    },
    {
        "CLUSTER_LOG_CONFIG_SAVED", "Saved Cluster Log Configuration"
    },
    {
        "NOTHING_TO_SAVE", "There are no modifications to save"
    },
    {
        "DOMAIN_PARTITION", "Domain Partition"
    },
    {
        "MANAGED_SERVER", "Weblogic Server"
    },
    {
        "NODE_VIEW_LOGS", "Node Log View"
    },
    {
        "MANAGED_NODE_MSG", "This node belongs to a managed Coherence cluster. This node's logs are available in associated Weblogic managed server."
    },
    {
        "MANAGED_SERVER_LOG_LINK", "Weblogic Managed Server Logs"
    }, 
    {
        "COH_CACHES", "Coherence Caches"
    },
    {
        "PART_SPECIFIC_CACHES", "Domain Partition Caches"
    },
    {
        "SHARED_CACHES", "Shared Caches"
    },
    {
        "PART_CACHES", "Partition Caches"
    },
    {
        "SLECT_ONE_TARGET", "Please select at least one target to remove"
    },
    {
        "REMOVE_TARGET_FAILED", "Failed to remove targets"
    },
    {
        "REMOVE_TARGET_FAILED_MSG", "Removal of some or all targets failed."
    },
    {
        "REMOVE_TARGET_SUCCESS", "Removed the down targets"
    },
    {
        "REMOVE_TARGET_SUCCESS_MSG", "Removal of the selected down targets is successful."
    },
    {
        "LABEL_TEXT", "Label Text"
    },
    {
        "BACK", "back"
    },
    {
        "CACHE_SINGLE", "Cache"
    },
    {
        "CONNECTION", "Connection"
    },
    {
        "CONN_MANAGER", "Connection Manager"
    },
    {
        "PART_CACHE", "Domain Partition Cache"
    },
    {
        "DEPLOY_TYPE", "Deployment Type"
    },
    {
        "VERSION", "Version"
    },
    {
        "MANAGED", "Managed"
    },
    {
        "STAND_ALONE", "Standalone"
    },
    {
        "KILO", "Kilo (K)"
    },
    {
        "MEGA", "Mega (M)"
    },
    {
        "GIGA", "Giga (G)"
    },
    {
        "TERA", "Tera (T)"
    },
    {
        "PETA", "Peta (P)"
    },
    {
        "UNIT", "Unit:"
    },
    {
        "PART_SERVICES", "Domain Partition Services"
    },
    {
        "MB", "MB"
    },
    {
        "GB", "GB"
    },
    {
        "TOTAL_MEMORY", "Total Memory"
    },
    {
        "NODE_MEMORY", "Memory"
    },
    {
        "BYTES_REC_PER_SECOND", "Bytes Received Per Second"
    },
    {
        "TOTAL_BYTES_REC", "Total Bytes Received"
    },
    {
        "MESSAGES_REC_PER_SECOND", "Messages Received Per Second"
    },
    {
        "RECORD_BACKLOG_DELAY_TIME_MS", "Record Backlog Delay Time (ms)"
    },
    {
        "TOTAL_ENTRIES_RECEIVED", "Total Entries Received"
    },
    {
        "MESSAGE_APPLY_TIME_MS", "Message Apply Time (ms)"
    },
    {
        "TOTAL_RECORDS_RECEIVED", "Total Records Received"
    },
    {
        "TOTAL_RECORDS_SENT", "Total Records Sent"
    },
    {
        "TOTAL_MESSAGES_RECEIVED", "Total Messages Received"
    },
    {
        "TOTAL_MESSAGES_UNAKNOWLEGED", "Total Messages Unacknowledged"
    },
    {
        "FEDERATION_ORIGIN_SVC_TABLE", "Origin"
    },
    {
        "FEDERATION_DESTINATION_SVC_TABLE", "Destination"
    },
    {
        "FED_ORG_TBL_MSG", "This table shows metrics for replicated data received from a participant by this Cluster"
    },
    {
        "FED_DEST_TBL_MSG", "This table shows metrics for replicated data sent to a participant by this Cluster"
    },
    {
        "BYTES_SENT_PER_SEC", "Bytes Sent Per Second"
    },
    {
        "CURRENT_BW_MBPS", "Current Bandwidth (Mbps)"
    },
    {
        "TOTAL_ENTRIES_SENT", "Total Entries Sent"
    },
    {
        "TOTAL_BYTES_SENT", "Total Bytes Sent"
    },
    {
        "MESSAGES_SENT_PER_SEC", "Messages Sent Per Second"
    },
    {
        "TOTAL_MESSAGES_SENT", "Total Messages Sent"
    },
    {
        "STATE", "State"
    },
    {
        "FEDERATION_SERVICE", "Federation Service"
    },
    {
        "ENABLED", "Enabled"
    },
    {
        "DISABLED", "Disabled"
    },
    {
        "FEDERATION", "Federation"
    },
    {
        "FED_STAT_OK", "OK"
    },
    {
        "FED_STAT_WARN", "Warning"
    }, 
    {
        "FED_STAT_ERROR", "Error"
    },
    {
        "ERROR", "Error"
    },
    {
        "AGG_BYTES_REC", "Aggregate Bytes Received (MB per minute)"
    },
    {
        "AGG_ENTRIES_RECEIVED", "Aggregate Entries Received (per minute)"
    },
    {
        "AGG_RECORDS_RECEIVED", "Aggregate Records Received (per minute)"
    },
    {
        "AGG_MESSAGES_RECEIVED", "Aggregate Messages Received (per minute)"
    },
    {
        "AGG_MESSAGES_UNAKNOWLEGED", "Aggregate Messages Unacknowledged (per minute)"
    },
    {
        "AGG_ENTRIES_SENT", "Aggregate Entries Sent (per minute)"
    },
    {
        "AGG_BYTES_SENT", "Aggregate Bytes Sent (MB per minute)"
    },
    {
        "AGG_MESSAGES_SENT", "Aggregate Messages Sent (per minute)"
    },
    {
        "AGG_RECORDS_SENT", "Aggregate Records Sent (per minute)"
    },
    {
        "REMOTE_CLUSTER_NAME", "Remote Participant Name"
    },
    {
        "FED_SERVICE_AVBL", "Participating in Federated Caching"
    },
    {
        "FED_SERVICE_UNAVBL", "Federation Service Not Available"
    },
    {
        "TOTAL_MEGABYTES_REC", "Total Bytes Received (MB)"
    },
    {
        "TOTAL_MEGABYTES_SENT", "Total Bytes Sent (MB)"
    },
    {
        "OP_STOP", "Stop"
    },
    {
        "OP_START", "Start"
    },
    {
        "OP_PAUSE", "Pause"
    },
    {
        "OP_REPORT_STATE", "Report State"
    },
    {
        "OP_REPLICATE_ALL", "Replicate All"
    },
    {
        "OP_RET_PEND_INC_MSGS", "Retrieve Pending Incoming Messages"
    },
    {
        "OP_RET_PEND_OUT_MSGS", "Retrieve Pending Outgoing Messages"
    },
    {
        "OP_stop_MSG", "Federation service with the remote participant {0} will be stopped. Do you want to continue ?"
    },
    {
        "OP_start_MSG", "Federation service with the remote participant {0} will be started. Do you want to continue ?"
    },
    {
        "OP_pause_MSG", "Federation service with the remote participant {0} will be paused. Do you want to continue ?"
    },
    {
        "OP_reportState_MSG", "Do you want to get the Federation state with the remote participant {0} ?"
    },
    {
        "OP_replicateAll_MSG", "Do you want to replicate all the data with the remote participant {0} ?"
    },
    {
        "OP_retrievePendingIncomingMessages_MSG", "Do you want to retrieve pending incoming messages ?"
    },
    {
        "OP_retrievePendingOutgoingMessages_MSG", "Do you want to retrieve pending outgoing messages"
    },
    {
        "OPERATION", "Operation"
    },
    {
        "FEDERATION_OPERATION", "Federated Caching Operations"
    },
    {
        "GO_BUTTON", "Submit"
    },
    {
        "REMOTE_PARTICIPANT", "Remote Participant"
    },
    {
        "Fed_stop_suc", "Federation successfully stopped with the remote participant - {0}"
    },
    {
        "Fed_stop_err", "Error while stopping Federation with the remote participant - {0}"
    },
    {
        "Fed_start_suc", "Federation successfully started with the remote participant - {0}"
    },
    {
        "Fed_start_err", "Error while starting Federation with the remote participant - {0}"
    },
    {
        "Fed_pause_suc", "Federation successfully paused with the remote participant - {0}"
    },
    {
        "Fed_pause_err", "Error while pausing Federation with the remote participant - {0}"
    },
    {
        "Fed_reportState_suc", "State of Federation with the remote participant {0} is {1}"
    },
    {
        "Fed_reportState_err", "Error while getting State of Federation with the remote participant - {0}"
    },
    {
        "Fed_replicateAll_suc", "Replicated all the data successfully with the remote participant - {0}"
    },
    {
        "Fed_replicateAll_err", "Error while replicating data with the remote participant - {0}"
    },
    {
        "Fed_retrievePendingIncomingMessages_suc", "Successfully retrieved  {0} incoming messages"
    },
    {
        "Fed_retrievePendingIncomingMessages_err", "Error while retrieving incoming messages"
    },
    {
        "Fed_retrievePendingOutgoingMessages_suc", "Successfully retrieved {0} outgoing messages"
    },
    {
        "Fed_retrievePendingOutgoingMessages_err", "Error while retrieving outgoing messages"
    },
    {
        "SELECT_HOST_CREDENTIALS", "Select Host Credentials"
    },
    {
        "SELECT_HOST_CREDS_MSG", "Please provide the credentials for the host {0}"
    },
    {
        "CONFIRMATION", "Confirmation"
    }
  };
}
