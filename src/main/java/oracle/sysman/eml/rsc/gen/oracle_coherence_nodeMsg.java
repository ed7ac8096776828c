/*
 * Supplies the English display text for a Coherence node monitoring target as a Java resource
 * bundle, mapping each string key to a label, a description or a message pattern. The only data is
 * the static table `contents`, and `getContents` hands it to `ListResourceBundle`, which does all
 * key lookup. Values that hold `{0}` or `{1}` are patterns in `java.text.MessageFormat` syntax,
 * with positional arguments that callers fill in. The package together with the class name forms
 * the bundle base name that `ResourceBundle.getBundle` resolves, so moving this file or renaming
 * the class changes the name callers must ask for.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Under `ResourceBundle.getBundle`, this class serves as the base-locale bundle for its fully
 * qualified name. A class with the same name plus a locale suffix, such as `_fr`, would be
 * searched first for that locale, and any key it lacks would fall back to the strings here.
 * Lookups go through inherited methods such as `getString` and `getObject`. Those methods throw
 * `MissingResourceException` when a key is absent from every bundle in the chain. A key added here
 * is therefore visible to callers at once, and a key removed here breaks any caller that still
 * asks for it.
 */
public class oracle_coherence_nodeMsg extends ListResourceBundle {

  /**
   * Returns the static array itself rather than a copy, so every call yields the same reference.
   * `ListResourceBundle` calls this method when it builds its lookup map on first access. It then
   * copies each row into a hash map, reading the key from column 0 and the value from column 1. A
   * change made to the array after that first lookup is not seen through `getString`.
   */
  public java.lang.Object[][] getContents() {
    return contents;
  }

  /**
   * Each row must be a two-element pair with a non-null `String` key first and a non-null value
   * second. When `ListResourceBundle` builds its lookup, a null in either position makes it throw
   * `NullPointerException`. Keys are case-sensitive, so `Name` and `NAME` are separate entries. If
   * the same key appears twice, the later row replaces the earlier one in the lookup. For pattern
   * entries, formatting `ObjectsThresh` with the arguments `orders` and `42` produces "Cache
   * Objects for orders is 42". An argument index with no matching argument is left in the output
   * as literal text such as `{1}`.
   */
  static final Object[][] contents = {

        //    NLSID for short description
	{"oracle_coherence_nodeNLSID", "Oracle Coherence Node"},
	{"Response", "Response"},
	{"Status", "Node Status"},
  { "NodeStatus", "Node Availability Status"},
  // Storage Manager
  { "StorageManager", "Storage Manager"},
  { "CacheName", "Cache Name"},
  { "Service", "Service Name"},
  { "EventsDispatched", "Total Events Dispatched"},
  { "EventsDispatchedDelta", "Total Events Dispatched (per minute)"},
  { "EvictionCount", "Total Evictions"},
  { "EvictionCountDelta", "Total Evictions (per minute)"},
  { "InsertCount", "Total Inserts"},
  { "InsertCountDelta", "Total Inserts (per minute)"},
  { "ListenerFilterCount", "Listener Filters"},
  { "ListenerKeyCount", "Listener Keys"},
  { "ListenerRegistrations", "Total Listener Registrations"},
  { "LocksGranted", "Locks Granted"},
  { "LocksPending", "Locks Pending"},
  { "RemoveCount", "Total Removes"},
  { "RemoveCountDelta", "Total Removes (per minute)"},



  // cache usage
  { "CacheUsage", "Cache Usage"},
  { "CacheUsagePartition", "Domain Partition Cache Usage"},
  { "Name", "Name"},
  { "DomainPartition", "Domain Partition Name"},
  { "Tier", "Cache Tier"},
  { "Loader", "Cache Loader"},
  { "TotalPuts", "Total Puts"},
  { "TotalPutsDelta", "Total Puts (per minute)"},
  { "TotalPutsMillisDelta", "Total Puts Time (ms)"},
  { "TotalGets", "Total Gets"},
  { "TotalGetsDelta", "Total Gets (per minute)"},
  { "TotalGetsMillisDelta", "Total Gets Time (ms)"},
  { "CacheHits", "Total Hits"},
  { "CacheHitsDelta", "Total Hits (per minute)"},
  { "CacheHitsMillisDelta", "Total Hits Time (ms)"},
  { "CacheMisses", "Total Misses"},
  { "CacheMissesDelta", "Total Misses (per minute)"},
  { "CacheMissesMillisDelta", "Total Misses Time (ms)"},
  { "StoreWrites", "Total Writes"},
  { "StoreWritesDelta", "Total Writes (per minute)"},
  { "StoreWriteMillisDelta", "Total Writes Time (ms)"},
  { "StoreReads", "Total Reads"},
  { "StoreReadsDelta", "Total Reads (per minute)"},
  { "StoreReadMillisDelta", "Total Reads Time (ms)"},
  { "StoreFailuresDelta", "Total Failures (per minute)"},
  { "QueueSize", "Queue Size"},
  { "HitProbability", "Hit Probability"},
  { "HitGetsRatio", "Hits to Gets Ratio (%)"},
  { "AverageGetMillis", "Average Time Per Get (ms)"},
  { "AverageHitMillis", "Average Time Per Hit (ms)"},
  { "AverageMissMillis", "Average Time Per Miss (ms)"},
  { "AveragePutMillis", "Average Time Per Put (ms)"},
  { "StoreAverageReadMillis", "Average Time Per Read (ms)"},
  { "StoreAverageWriteMillis", "Average Time Per Write (ms)"},
  { "CachePrunes", "Total Prunes"},
  { "CachePrunesDelta", "Total Prunes (per minute)"},
  { "CachePrunesMillisDelta", "Total Prune Time (ms)"},
  { "CacheSize", "Cache Size"},
  { "CacheSizePartition", "Domain Partition Cache Size"},
  { "Units", "Units"},
  { "UnitFactor", "Unit Factor"},
  { "CacheObjects", "Cache Objects"},
  { "QueryOptimization", "Query Optimization"},
  { "MaxQueryDescription", "Max Query Description"},
  { "MaxQueryDurationMillis", "Max Query Duration (ms)"},
  { "NonOptimizedQueryCountRate", "Total Non Optimized Queries Executed (per minute)"},
  { "NonOptimizedQueryAverageMillis", "Average Non Optimized Query Execution Time (ms)"},
  { "NonOptimizedQueryTotalMillisRate", "Total Non Optimized Query Time (ms)"},
  { "OptimizedQueryCountRate", "Total Optimized Queries Executed (per minute)"},
  { "OptimizedQueryAverageMillis", "Average Optimized Query Execution Time (ms)"},
  { "OptimizedQueryTotalMillisRate", "Total Optimized Query Time (ms)"},
  { "QueryContentionCountRate", "Total Query Contentions (per minute)"},

  { "CacheConfig", "Cache Configuration"},
  { "QueryOptimizationConfig", "Query Optimization Configuration"},


  { "ServiceReport", "Service Requests and Tasks"},
  { "ServiceReportPartition", "Partition Service Requests and Tasks"},
  { "ServiceName", "Service Name"},
  { "BackupCount", "Backups For Cache Storage"},
  { "RequestTotalCountDelta", "Total Requests (per minute)"},
  { "RequestPendingCount", "Pending Requests"},
  { "RequestPendingDuration", "Pending Duration (ms)"},
  { "RequestTimeoutCountDelta", "Total Timed-Out Requests (per minute)"},
  { "TaskCountDelta", "Total Tasks Executed (per minute)"},
  { "TaskBacklog", "Total Tasks Backlog"},
  { "TaskTimeoutCountDelta", "Total Tasks Timed-Out (per minute)"},
  { "TaskHungCount", "Total Hung Tasks (per minute)"},
  { "RequestAverageDuration", "Average Request Duration (ms)"},
  { "RequestMaxDuration", "Maximum Request Duration (ms)"},
  { "StorageEnabledCount", "Storage Enabled Nodes"},
  { "TaskAverageDuration", "Average Task Duration (ms)"},
  { "TaskHungDuration", "Maximum Hung Task Duration (ms)"},
  { "TaskHungTaskId", "Longest Hung Task ID"},
  { "TaskMaxBacklog", "Maximum Task Backlog"},
  { "Running", "Running"},
  { "StatusHA", "High Availability (HA) Status"},
  { "NUMERIC_STATUS", "High Availability (HA) Numeric Status"},

  { "ServicePerf", "Service Partitions and Threads"},
  { "ServicePerfPartition", "Partition Specific Service Partitions and Threads"},
  { "OwnedPartitionsBackup", "Owned Partitions Backup"},
  { "OwnedPartitionsPrimary", "Owned Partitions Primary"},
  { "PartitionsEndangered", "Partitions Endangered"},
  { "PartitionsUnbalanced", "Partitions Unbalanced"},
  { "PartitionsVulnerable", "Partitions Vulnerable"},
  { "ThreadAverageActiveCount", "Average Active Threads"},
  { "ThreadIdleCount", "Idle Threads"},
  { "SvcThreadCount", "Threads"},
  { "ThreadAbandonedCountDelta", "Threads Abandoned (per minute)"},

  { "ServiceConfig", "Service Configuration"},
  { "ServiceConfigPartition", "Partition Service Configuration"},


  // heap memory metrics
  { "HeapMemoryReport", "Heap Memory Usage"},
	{"HeapMemoryInit", "Heap Memory Initialized (bytes)"},
	{"HeapMemoryMax", "Heap Memory Max (bytes)"},
	{"HeapMemoryUsed", "Heap Memory Used (bytes)"},

  // Garbage Collector metrics
  { "GarbageCollector", "Garbage Collector"},
  { "CollectionCount", "Total Garbage Collections"},
  { "CollectionCountDelta", "Total Garbage Collections (per minute)"},
  { "CollectionTime", "Total Garbage Collection Time (ms)"},
  { "CollectionTimeDelta", "Total Collection Time (ms)"},
  { "StartTime", "Garbage Collector Start Time (ms)"},
  { "EndTime", "Garbage Collector End Time (ms)"},
  { "GarbageCollectorBeforeGc", "Garbage Collector Before GC"},
  { "KeyOfMemoryUsageBeforeGc", "Memory Usage Key Before GC"},
  { "UsedOfMemoryUsageBeforeGc", "Memory Used Before GC (bytes)"},
  { "GarbageCollectorAfterGc", "Garbage Collector After GC"},
  { "KeyOfMemoryUsageAfterGc", "Memory Usage Key After GC"},
  { "UsedOfMemoryUsageAfterGc", "Memory Used After GC (bytes)"},

  // Memory pool metrics
	{"MemPool", "Memory Pool"},
  { "MemPoolName", "Memory Pool Name"},
	{"MemoryPoolHeapMemoryInit", "Memory Pool Heap Memory Initialized  bytes)"},
	{"MemoryPoolHeapMemoryMax", "Memory Pool Heap Memory Max (bytes)"},
	{"MemoryPoolHeapMemoryUsed", "Memory Pool Heap Memory Used (bytes)"},
  {"MemoryPoolHeapMemoryInitMB", "Memory Pool Heap Memory Initialized  (MB)"},
	{"MemoryPoolHeapMemoryMaxMB", "Maximum Memory Pool Heap Memory (MB)"},
	{"MemoryPoolHeapMemoryUsedMB", "Memory Pool Heap Memory Used (MB)"},


  // operating system metrics
  { "OperatingSystem", "Node Process and Operating System"},
  { "CPUUtil", "Node Process CPU Usage"},
  { "FreePhysicalMemorySize", "Free Physical Memory Size (MB)"},
  { "FreeSwapSpaceSize", "Free Swap Space Size (MB)"},
  { "OpenFileDescriptorCount", "Open File Descriptors"},
  { "ProcessCpuTime", "Total Process CPU Time (ms)"},
  { "CPUPercentage", "CPU Usage (%)"},


  // network
  { "NetworkHealth", "Network Health Details"},
  { "PublisherSuccessRate", "Publisher Success Rate (%)"},
  { "ReceiverSuccessRate", "Receiver Success Rate (%)"},
  { "PacketsSent", "Total Packets Sent"},
  { "PacketsSentDelta", "Total Packets Sent (per minute)"},
  { "PacketsResent", "Total Packets Resent"},
  { "PacketsResentDelta", "Total Packets Resent (per minute)"},
  { "SendSuccessRate", "Send Success Rate (per minute) (%)"},
  { "PacketsRepeated", "Total Packets Repeated"},
  { "PacketsRepeatedDelta", "Total Packets Repeated (per minute)"},
  { "PacketsReceived", "Total Packets Received"},
  { "PacketsReceivedDelta", "Total Packets Received (per minute)"},
  { "ReceiveSuccessRate", "Receive Success Rate (per minute) (%)"},


  // network performance
  { "NodePerfDetails", "Node Performance Details"},
  { "PacketDeliveryEfficiency", "Packet Delivery Efficiency"},
  { "PacketsBundledDelta", "Total Packets Bundled (per minute)"},
  { "PacketsResentEarlyDelta", "Total Packets Resent (per minute)"},
  { "PacketsResentExcessDelta", "Total Packets Resent Excess (per minute)"},
  { "SendQueueSize", "Send Queue Size"},
  { "TcpRingFailuresDelta","Total TCP Ring Failures (per minute)"},
  { "WeakestChannel", "Weakest Channel"},

  // node memory
  { "MemoryAvailableMB", "Node Memory Available (MB)"},
  { "MemoryConsumedMB", "Node Memory Used (MB)"},
  { "MemoryConsumedPercent", "Node Memory Used (%)"},

  // network configuration
  { "NodeConfig", "Node Configuration"},


  // node aggregate metrics
  { "NodeAgg", "Aggregate Node Performance for All Caches"},
  { "NodeAggPartition", "Aggregate Node Performance for All Partition Caches"},
  { "TotalGetsSumForNodeAgg", "Aggregate Gets"},
  { "TotalPutsumForNodeAgg", "Aggregate Puts"},
  { "TotalPutsumDeltaForNodeAgg", "Aggregate Puts (per minute)"},
  { "TotalGetsSumDeltaForNodeAgg", "Aggregate Gets (per minute)"},



  //flash journal
  { "FlashJournal", "Flash Journal"},
  { "FileCount", "Journal Files"},
  { "BinaryStoreCount", "Journal Binary Stores"},
  { "TotalDataSize", "Total Data Size (bytes)"},
  { "TotalFileSize", "Total File Size (bytes)"},
  { "BacklogCount", "Journal Backlog"},
  { "BacklogSize", "Backlog Size (bytes)"},
  { "PoolSize", "Total Pool Size (bytes)"},

  //ram journal
  { "RamJournal", "RAM Journal"},
  { "Connection", "Connection Details"},
  { "UUID", "Connection UUID"},
  { "ConnectionTimeMillis", "Connection Time (ms)"},
  { "OutgoingByteBacklog", "Outgoing Queue Backlog (bytes)"},
  { "OutgoingMessageBacklog", "Outgoing Message Queue Backlog"},
  { "ConnTotalBytesReceivedDelta", "Total Bytes Received (per minute)"},
  { "ConnTotalBytesSentDelta", "Total Bytes Sent (per minute)"},
  { "ConnTotalMessagesReceivedDelta", "Total Messages Received (per minute)"},
  { "ConnTotalMessagesSentDelta", "Total Messages Sent (per minute)"},

  // connection manager
  { "ConnectionManager", "Proxy (Connection Manager) Details"},
  { "ConnectionCount", "Connections"},
  { "MgrOutgoingByteBacklog", "Outgoing Backlog (bytes)"},
  { "MgrOutgoingMessageBacklog", "Outgoing Messages Backlog"},
  { "TotalBytesSentDelta", "Total Bytes Sent (per minute)"},
  { "TotalBytesReceivedDelta", "Total Bytes Received (per minute)"},
  { "TotalMessagesSentDelta", "Total Messages Sent (per minute)"},
  { "TotalMessagesReceivedDelta", "Total Messages Received (per minute)"},

  // transaction manager
  { "TransactionManager", "Transaction Manager"},
  { "CommitTotalMillisDelta", "Total Commit Duration (ms)"},
  { "TimeoutMillisDelta", "Timeout Duration (ms)"},
  { "TotalActiveDelta", "Total Active Transactions (per minute)"},
  { "TotalCommittedDelta", "Total Committed Transactions (per minute)"},
  { "TotalRecoveredDelta", "Total Recovered Transactions (per minute)"},
  { "TotalRolledbackDelta", "Total Rolled Back Transactions (per minute)"},
  { "TransactionTotalMillisDelta", "Total Transaction Duration (ms)"},

  // messaging
  { "Messaging", "Messaging"},
  { "Destination", "Destination"},
  { "destinationId", "Destination ID"},
  { "subscription", "Subscription"},
  { "subscriptionId", "Subscription ID"},
  { "NumMessagesAcknowledged", "Total Messages Acknowledged"},
  { "NumMessagesReceived", "Total Messages Received"},

  {"Publisher", "Publishing Service"},
  {"PublisherId", "Publisher ID"},
  {"PublisherName", "Publisher Name"},
  {"ConsecutivePublishingFailuresRate", "Consecutive Publishing Failures (per minute)"},
  {"LastPublishingDuration", "Last Publishing Duration"},
  {"MaximumPublishingDuration", "Maximum Publishing Duration"},
  {"MinimumPublishingDuration", "Minimum Publishing Duration"},
  {"PublishCountRate", "Publish Count (per minute)"},
  {"ReplicatedEntriesRate", "Replicated Entries (per minute)"},
  {"ReplicationEntryCandidatesRate", "Replication Entry Candidates (per minute)"},
  {"ServiceState", "Publishing Service State"},
  {"TotalPublishingDurationRate", "Publishing Duration (per minute)"},


  // HTTP Session Metrics
  {"httpsession", "HTTP Session (Web) Metrics"},
  {"appId", "Web Application ID"},

  {"LocalAttributeCount", "Attributes in Local Session Cache"},
  {"LocalSessionCount", "Sessions in Local Session Cache"},
  {"OverflowAverageSize", "Average Size for Attribute Overflows (bytes)"},
  {"OverflowMaxSize", "Maximum Size for Attribute Overflow (bytes)"},
  {"OverflowUpdatesRate", "Total Overflow Cache Updates (per minute)"},
  {"SessionAverageLifetime", "Session Average Lifetime (seconds)"},
  {"SessionAverageSize", "Session Average Size (bytes)"},
  {"SessionMaxSize", "Session Maximum Size (bytes)"},
  {"SessionMinSize", "Session Minimum Size (bytes)"},
  {"SessionStickyCount", "Number of Sticky Sessions"},
  {"SessionUpdatesRate", "Total Session Updates (per minute)"},
  {"AverageReapDuration", "Average Reap Duration (ms)"},
  {"MaxReapDuration", "Maximum Reap Duration (ms)"},
  {"LastReapDuration", "Last Reap Duration (ms)"},
  {"AverageReapedSessions", "Average Reaped Sessions"},
  {"MaxReapedSessions", "Maximum Reaped Sessions"},
  {"ReapedSessions", "Sessions Reaped in Last Reap Cycle"},
  {"ReapedSessionsTotal", "Total Reaped Sessions"},
  {"LastReapCycle", "Last Reap Cycle"},
  {"NextReapCycle", "Next Reap Cycle"},

  // HTTP Session Metrics
  { "wlshttpsession", "Weblogic HTTP Session (Web) Metrics"},

  {"WellKnownAddress", "Coherence Well Known Addresses"},
  {"Runtime", "Runtime"},
  {"MemoryConfig", "Coherence Memory Performance"},
  {"GarbageCollectorConfigBeforeGC", "Garbage Collector Configuration Before GC"},
  {"GarbageCollectorConfigAfterGC", "Garbage Collector Configuration After GC"},

  {"JournalResourceManager", "Journal Resource Manager"},


  //new partition cache metrics
  {"PartitionStorageManager", "Domain Partition Storage Manager"},
  {"PartitionCacheName", "Domain Partition Cache Name"},
  {"PartitionCacheUsage", "Domain Partition Cache Usage"},
  {"PartitionCacheSize", "Domain Partition Cache Size"},
  {"PartitionQueryOptimization", "Domain Partition Query Optimization"},

  {"PartitionServiceReport", "Domain Partition Service Requests and Tasks"},
  {"PartitionServiceName", "Domain Partition Service Name"},
  {"PartitionServicePerf", "Domain Partition Service Partitions and Threads"},


  {"BatchFactor", "Batch Factor"},
  {"Description", "Description"},
  {"ExpiryDelay", "Expiry Delay"},
  {"HighUnits", "High Units"},
  {"LowUnits", "Low Units"},
  {"PersistenceType", "Persistence Type"},
  {"QueueDelay", "Queue Delay"},
  {"RefreshFactor", "Refresh Factor"},
  {"RequeueThreshold", "Requeue Threshold"},
  {"PersistenceEnvironment", "Persistence Environment"},
  {"PersistenceMode", "Persistence Mode"},
  {"PersistenceSnapshotArchiver", "Persistence Snapshot Archiver"},

  {"TransportAddress", "Transport Address"},


  { "coh_creds", "Coherence Cluster Management Server Credentials"},
  { "creds_username", "Monitoring Username"},
  { "creds_password", "Monitoring Password"},

  {"DEP_TYPE_LABEL", "Coherence Deployment Type"},
  {"Machine_Name_Label", "Machine Name"},
  {"Port_Label", "JMX Remote Port"},
  { "NodeId_Label", "Node ID"},
  { "ClusterTargetName_Label", "Cluster Target Name"},
  { "ClusterName_Label", "Cluster Name"},
  {"Timestamp_Label", "Node Timestamp (Up Since)"},
  {"hasExtendedMbeanName_Label", "Extend MBean"},
  {"IsMgmtNode_Label", "Is Cluster Management Node"},
  {"NodeMemberName_label", "Node Member Name"},
  {"Node_Machine_Attr_Label", "Node Machine Name Attribute"},
  {"serviceURL_Label", "Service URL"},
  {"UserName_Label", "User Name"},
  {"Password_Label", "Password"},
  {"Protocol_Label", "Communication Protocol"},
  {"Service_Label", "Service Name"},
  {"useBulkMBean", "Bulk Operations MBean"},

  {"version", "Coherence Version"},
  {"monMode_iprop", "Monitoring Mode"},
  {"serverNames", "Server Names"},
  {"ORACLEHOME_LABEL", "Coherence Oracle Home"},
  {"WLSHOME_LABEL","WebLogic Home"},
  {"VersionDisplay","Coherence Version Display"},


  { "oracle_coherence_nodeDescription", "Oracle Coherence Node"},

  { "COH_NODE_STATUS_DESC", "Current Status of Coherence Node"},
  { "CACHE_NAME_DESC", "The name of the Coherence cache"},


    // service report
  { "SERVICE_NAME_DESC", "The name of the Coherence service"},
  { "COH_SERVICE_NAME_DESC", "Name of Coherence service"},

  // storage manager
  { "EVENTS_DISPATCHED_DESC", "The total number of events dispatched by the Storage Manager"},
  { "TOTAL_EVENTS_DISP_RATE_DESC", "The total number of events dispatched (per minute) by the Storage Manager"},
  { "EVICTION_COUNT_DESC", "The number of evictions from the backing map managed by this Storage Manager"},
  { "TOTAL_EVICTIONS_RATE_DESC", "The number of evictions (per minute) from the backing map managed by this Storage Manager"},
  { "INSERT_COUNT_DESC", "The number of inserts into the backing map managed by this Storage Manager"},
  { "TOTAL_INSERTS_RATE_DESC", "The number of inserts (per minute) into the backing map managed by this Storage Manager"},
  { "LISTENER_FILTER_COUNT_DESC", "The number of filter-based listeners currently registered with the Storage Manager"},
  { "LISTENER_KEY_COUNT_DESC", "The number of key-based listeners currently registered with the Storage Manager"},
  { "LISTENER_REGISTRATIONS_DESC", "The total number of listener registration requests processed by the Storage Manager"},
  { "LOCKS_GRANTED_DESC", "The number of locks currently granted for the portion of the partitioned cache managed by the Storage Manager"},
  { "LOCKS_PENDING_DESC", "The number of pending lock requests for the portion of the partitioned cache managed by the Storage Manager"},
  { "REMOVE_COUNT_DESC", "The number of removes from the backing map caused by operations such as clear, remove or invoke"},
  { "TOTAL_REMOVES_RATE_DESC", "The number of removes (per minute) from the backing map caused by operations such as clear, remove or invoke"},

    // cache usage
  { "TIER_DESC", "Two tier Coherence cache consisting of front and back tiers"},
  { "LOADER_DESC", "Coherence Cache Loader"},
  { "TOTAL_PUTS_DESC", "Total number of puts"},
  { "TOTAL_PUTS_RATE_DESC", "Number of puts (per minute)"},
  { "TOTAL_PUTS_MILLIS_RATE_DESC", "The total number of ms spent on put() operations (per minute)"},
  { "TOTAL_GETS_DESC", "Total number of gets"},
  { "TOTAL_GETS_RATE_DESC", "Number of gets (per minute)"},
  { "TOTAL_GETS_MILLIS_RATE_DESC", "The total number of ms spent on get() operations (per minute)"},
  { "CACHE_HITS_DESC", "The rough number of cache hits. A cache hit is a read operation invocation for which an entry exists in this map"},
  { "CACHE_HITS_RATE_DESC", "The rough number of cache hits (per minute). A cache hit is a read operation invocation for which an entry exists in this map"},
  { "CACHE_HITS_MILLIS_RATE_DESC", "The total number of ms (per minute) for the get() operations for which an entry existed in this map"},
  { "CACHE_MISSES_DESC", "The rough number of cache misses. A cache miss is a read operation for which no entry exists in this map"},
  { "CACHE_MISSES_RATE_DESC", "The rough number of cache misses (per minute). A cache miss is a read operation for which no entry exists in this map"},
  { "CACHE_MISSES_MILLIS_RATE_DESC", "The total number of ms (per minute) for the get() operations for which no entry existed in this map"},
  { "STORE_WRITES_DESC", "The total number of storage writes"},
  { "STORE_WRITES_RATE_DESC", "The total number of storage writes (per minute)"},
  { "STORE_WRITE_MILLIS_RATE_DESC", "The cumulative time spent on storage writes (per minute)"},
  { "STORE_READS_DESC", "The total number of reads"},
  { "STORE_READS_RATE_DESC", "The total number of reads (per minute)"},
  { "STORE_READ_MILLIS_RATE_DESC", "The cumulative time spent on reads (per minute)"},
  { "STORE_FAILURES_RATE_DESC", "The total number of storage failures (per minute) (load, store and erase operations)"},
  { "QUEUE_SIZE_DESC", "The size of the write-behind queue"},
  { "HIT_PROBABILITY_DESC", "The rough probability that the next invocation is a hit"},
  { "HITS_GETS_RATIO_DESC", "The percentage ratio of cache hits to get() operation"},
  { "AVG_GET_MILLIS_DESC", "The average number of ms per get() invocation"},
  { "AVG_HIT_MILLIS_DESC", "The average number of ms per get() invocation that is a hit"},
  { "AVG_MISS_MILLIS_DESC", "The average number of ms per get() invocation that is a miss"},
  { "AVG_PUT_MILLIS_DESC", "The average number of ms per put() invocation"},
  { "STORE_AVG_READ_MILLIS_DESC", "The average time (in ms) spent per read operation"},
  { "STORE_AVG_WRITE_MILLIS_DESC", "The average time (in ms) spent per write operation"},
  { "CACHE_PRUNES_DESC", "The total number of prunes. A prune operation occurs every time the cache reaches its high watermark"},
  { "CACHE_PRUNES_RATE_DESC", "The number of prune operations (per minute). A prune operation occurs every time the cache reaches its high watermark"},
  { "CACHE_PRUNES_MILLIS_RATE_DESC", "The total number of ms for the prune operations (per minute)"},
  { "CACHE_UNITS_DESC", "The size of the cache measured in units"},
  { "CACHE_UNITFACTOR_DESC", "The factor by which the Units, LowUnits and HighUnits properties are adjusted"},
  { "CACHE_OBJECTS_DESC", "The number of objects in the cache"},
  { "MAX_QUERY_DESC", "A description of the query with the longest duration"},
  { "MAX_QUERY_DURATION_DESC", "The number of milliseconds of the longest running query"},
  { "NON_OPTIMIZED_QUERY_COUNT_RATE_DESC", "The total number of parallel queries that could not be resolved (per minute)"},
  { "NON_OPTIMIZED_QUERY_AVG_MILLIS_DESC", "The average duration, in milliseconds, for non-optimized query execution"},
  { "NON_OPTIMIZED_QUERY_TOTAL_MILLIS_DESC", "The total execution time, in milliseconds for queries that could not be resolved (per minute)"},
  { "OPTIMIZED_QUERY_COUNT_RATE_DESC", "The total number of parallel queries that were fully resolved using indexes (per minute)"},
  { "OPTIMIZED_QUERY_AVG_MILLIS_DESC", "The average duration, in milliseconds, for optimized query execution"},
  { "OPTIMIZED_QUERY_TOTAL_MILLIS_DESC", "The total execution time, in milliseconds for queries that were fully resolved using indexes (per minute)"},
  { "QUERY_CONTENTION_RATE_DESC", "Total number of times a query had to be re-evaluated (per minute) due to concurrent updates"},
  { "PARTITION_QUERY_OPT_DESC", "Domain Partition Query Optimization Metrics"},


    // service perf
  { "BACKUP_COUNT_DESC", "The number of backups for every cache storage"},
  { "REQUEST_TOTAL_COUNT_RATE_DESC", "The number of requests (per minute)"},
  { "REQUEST_PENDING_COUNT_DESC", "The number of pending requests"},
  { "REQUEST_PENDING_DURATION_DESC", "The duration of pending requests in ms"},
  { "REQUEST_TIMEOUT_COUNT_RATE_DESC", "The number of request timeouts (per minute)"},
  { "TASK_COUNT_RATE_DESC", "The number of tasks executed (per minute)"},
  { "TASK_BACKLOG_DESC", "The size of backlog queue"},
  { "TASK_TIMEOUT_COUNT_RATE_DESC", "The number of timed-out tasks (per minute)"},
  { "TASK_HUNG_COUNT_DESC", "The number of hung tasks"},
  { "REQUEST_AVERAGE_DURATION_DESC", "The average duration (in ms) of a synchronous request issued by the service"},
  { "REQUEST_MAX_DURATION_DESC", "The maximum duration (in ms) of a synchronous request issues by the service"},
  { "STORAGE_ENABLED_COUNT_DESC", "The total number of cluster node members running this service"},
  { "TASK_AVG_DURATION_DESC", "The average duration (in ms) of an individual task execution"},
  { "TASK_HUNG_DURATION_DESC", "The longest currently executing hung task duration in ms"},
  { "TASK_HUNG_TASK_ID", "The id of the longest currently executing hung task"},
  { "TASK_MAX_BACKLOG_DESC", "The maximum size of the backlog queue"},
  { "RUNNING_DESC", "Specifies whether the service is running"},
  { "STATUSHA_DESC", "The High Availability (HA) status for this service"},
  { "SERVICE_STATUS_NUM_DESC", "Service Status represented as number. 5 - ENDANGERED, 10 - NODE-SAFE, 15 - MACHINE-SAFE, 20 - RACK-SAFE and 25 - SITE-SAFE"},

    // service perf per service
  { "OWNED_PARTITIONS_BACKUP_DESC", "The number of partitions that this node member backups up"},
  { "OWNED_PARTITIONS_PRIMARY", "The number of partitions that this node member owns"},
  { "PARTITIONS_ENDANGERED_DESC", "The total number of partitions that are not currently backed up"},
  { "PARTITIONS_UNBALANCED_DESC", "The total number of primary and backup partitions which remain to be transferred"},
  { "PARTITIONS_VULNERABLE_DESC", "The total number of partitions that are backed up on the same computer where the primary partition owner resides"},
  { "THREAD_AVG_ACTIVE_COUNT_DESC", "The average number of active threads in the service thread pool"},
  { "THREAD_IDLE_COUNT_DESC", "The number of currently idle threads in the service thread pool"},
  { "SVC_THREAD_COUNT_DESC", "The number of threads in the service thread pool"},
  { "THREAD_ABANDONED_COUNT_RATE_DESC", "The number of threads abandoned (per minute)"},

  // heap memory metrics
  { "HEAP_MEMORY_INIT_DESC", "The number of heap bytes initialized"},
  { "HEAP_MEMORY_MAX_DESC", "The maximum number of bytes used since start of JVM"},
  { "HEAP_MEMORY_USED_DESC", "The bytes used by JVM"},
  { "HEAP_MEMORY_INIT_MB_DESC", "The number of heap initialized in MB"},
  { "HEAP_MEMORY_MAX_MB_DESC", "The maximum memory in MB used since start of JVM"},
  { "HEAP_MEMORY_USED_MB_DESC", "Memory in MB used by JVM"},

  { "MEM_POOL_DESC", "Memory Pool Metrics"},
  { "NODE_PERF_DESC", "Node Performance Metrics"},

  // Garbage Collector metrics
  { "GC_NAME_DESC", "Garbage Collector Name"},
  { "GC_COLLECTION_COUNT_TOTAL", "Total items garbage collected"},
  { "GC_COLLECTION_COUNT_DESC", "Items garbage collected (per minute)"},
  { "GC_COLLECTION_TIME_TOTAL", "Time taken to Garbage Collect Items"},
  { "GC_COLLECTION_TIME_DESC", "Garbage collection time (per minute)"},
  { "GC_START_TIME_DESC", "Start Time for a Garbage Collection"},
  { "GC_END_TIME_DESC", "End Time for a Garbage Collection"},
  { "KEY_OF_MEMORY_USAGE_BEFORE_GC_DESC", "Garbage collector key of memory usage before garbage collection"},
  { "USED_OF_MEMORY_USAGE_BEFORE_GC_DESC", "The amount of memory currently used (bytes)"},
  { "KEY_OF_MEMORY_USAGE_AFTER_GC_DESC", "Garbage collector key of memory usage after garbage collection"},
  { "USED_OF_MEMORY_USAGE_AFTER_GC_DESC", "The amount of memory currently used (bytes)"},

  // Memory pool metrics
  { "MEM_POOL_NAME_DESC", "Memory Pool Name"},

  // operating system metrics
	{ "FREE_PHY_MEM_DESC", "Amount of free RAM available to the Operating System"},
	{ "FREE_SWAP_SPACE_DESC", "Amount of free swap space available to the Operating System"},
  { "OPEN_FD_DESC", "Number of open file descriptors"},
  { "PROCESS_CPU_TIME_DESC", "Total amount of CPU time that the JVM has consumed since it was started"},
  { "CPU_PERCENT_DESC", "CPU Usage (%) in last interval"},

  // network
  { "PUBLISHER_SUCCESS_RATE_DESC", "The publisher success rate is a ratio of the number of packets successfully delivered to the total number of sent packets"},
  { "RECEIVER_SUCCESS_RATE_DESC", "The receiver success rate is a ratio of the number of packets successfully acknowledged to the total number of received packets"},
  { "PACKETS_SENT_DESC", "Total number of packets sent since last statistics reset"},
  { "PACKETS_SENT_RATE_DESC", "The number of packets sent (per minute)"},
  { "PACKETS_RESENT_DESC", "Total number of packets resent since last statistics reset"},
  { "PACKETS_RESENT_RATE_DESC", "The number of packets resent (per minute). A packet is resent if there is no ACK received within a timeout period"},
  { "SEND_SUCCESS_RATE_DESC", "Send Success Rate % computed (per minute)"},
  { "PACKETS_REPEATED_DESC", "Total number of duplicate packets received since last statistics reset"},
  { "PACKETS_REPEATED_RATE_DESC", "The number of duplicate packets received (per minute)"},
  { "PACKETS_RECEIVED_DESC", "Total number of packets received (per minute)"},
  { "PACKETS_RECEIVED_RATE_DESC", "The number of packets received (per minute)"},
  { "RECEIVE_SUCCESS_RATE_DESC",  "Receive Success Rate % computed (per minute)"},

  // network performance
  { "PACKET_DELIVERY_EFFICIENCY_DESC",  "The efficiency of packet loss detection and retransmission"},
  { "PACKETS_BUNDLED_RATE_DESC",  "The total number of packets which were bundled before transmission (per minute)"},
  { "PACKETS_RESENT_EARLY_RATE_DESC",  "The number of packets resent too early (per minute)"},
  { "PACKETS_RESENT_EXCESS_RATE_DESC",  "The total number of packet retransmissions which were later proven unnecessary"},
  { "SEND_QUEUE_SIZE_DESC",  "The number of packets currently scheduled for delivery"},
  { "TCP_RING_FAILURES_RATE_DESC",  "The number of recovered TcpRing disconnects (per minute)"},
  { "WEAKEST_CHANNEL_DESC", "The id of the cluster member to which this member is having the most difficulty communicating"},

  // node memory
  { "MEMORY_AVAILABLE_MB_DESC",  "The total amount of memory in the JVM available for new objects in MB"},
  { "MEMORY_CONSUMED_MB_DESC",  "The amount of JVM memory in MB consumed by objects"},
  { "MEMORY_CONSUMED_PERCENT_DESC",  "The amount of JVM memory % consumed by objects"},

  { "TOTAL_GETS_AGG_NODE_DESC", "The total number of get() operations on this node for all caches"},
  { "TOTAL_PUTS_AGG_NODE_DESC", "The total number of put() operations on this node for all caches"},
  { "TOTAL_PUTS_RATE_AGG_DESC", "The total Put() operations on this node for all caches (per minute)"},
  { "TOTAL_GETS_RATE_AGG_DESC", "The total get() operations on this node for all caches (per minute)"},


  //flash journal
  { "JOURNAL_FILE_COUNT", "The number of journal files that are currently in use"},
  { "JOURNAL_BINARY_STORE_COUNT", "The number of active JournalBinaryStore objects that are using this journal"},
  { "JOURNAL_TOTAL_DATA_SIZE", "The amount of data, in bytes, that are currently stored for this journal"},

  { "JOURNAL_TOTAL_FILE_SIZE", "The total size of all journal files for this journal"},
  { "JOURNAL_BACKLOG_COUNT", "The number of serialized values that have yet to be persisted"},
  { "JOURNAL_BACKLOG_SIZE", "The maximum size, in bytes, of the backlog. The backlog is the amount of serialized values that has yet to be persisted"},
  { "JOURNAL_POOL_SIZE", "The total size, in bytes, of all available buffers in the pool"},


  // Connection
  { "UUID_DESC", "The UUID of the Coherence connection"},

  { "CONNECTION_TIME_MILLIS_DESC", "The time duration (in ms) that the client has been connected"},
  { "OUTGOING_BYTE_BACKLOG_DESC", "The backlog (in bytes) of the outgoing queue"},

  { "OUTGOING_MESSAGE_BACKLOG_DESC", "The backlog of the outgoing message queue"},

  { "CONN_TOTAL_BYTES_RECEIVED_RATE_DESC", "The number of bytes received (per minute)"},

  { "CONN_TOTAL_BYTES_SENT_RATE_DESC", "The number of bytes sent (per minute)"},

  { "CONN_TOTAL_MESSAGES_RECD_RATE_DESC", "The number of messages received (per minute)"},

  { "CONN_TOTAL_MESSAGES_SENT_RATE_DESC", "The number of messages sent (per minute)"},

  { "CONN_MGR_CONN_COUNT_DESC", "The number of connections to proxy service"},

  { "CONN_MGR_OUTGOING_BYTE_BACKLOG_DESC", "The number of bytes queued to be sent by the proxy service"},

  { "CONN_MGR_OUTGOING_MSG_BACKLOG_DESC", "The number of messages queued by the proxy service"},

  { "CONN_MGR_TOTAL_BYTES_SENT_RATE_DESC", "The number of bytes sent by proxy service (per minute)"},

  { "CONN_MGR_TOTAL_BYTES_RECD_RATE_DESC", "The number of bytes received by the proxy host (per minute)"},

  { "CONN_MGR_TOTAL_MSGS_SENT_RATE_DESC", "The number of messages sent by the proxy host (per minute)"},

  { "CONN_MGR_TOTAL_MSGS_RECD_RATE_DESC", "The number of messages received by the proxy host (per minute)"},

  // Transaction Manager
  { "COMMIT_TOTAL_MILLIS_RATE_DESC", "The cumulative time (in ms) spent during commit phase computed (per minute)"},
  { "TXN_TIMEOUT_MILLIS_RATE_DESC", "The transaction time out value in ms computed (per minute)"},
  { "TXN_TOTAL_ACTIVE_RATE_DESC", "The number of currently active transactions (per minute)"},
  { "TXN_TOTAL_COMMITTED_RATE_DESC", "The number of transactions that have been committed by the Transaction Manager (per minute)"},
  { "TXN_TOTAL_RECOVERED_RATE_DESC", "The number of transactions that have been recovered by the Transaction Manager (per minute)"},
  { "TXN_TOTAL_ROLLEDBACK_RATE_DESC", "The number of transactions that have been rolled back by the Transaction Manager (per minute)"},
  { "TXN_TOTAL_MILLIS_RATE_DESC", "The cumulative time (in ms) spent on active transaction computed (per minute)"},

  // Messaging destination, subscription
  { "MSG_DEST_DESC", "Coherence Messaging Description"},
  { "MSG_DEST_ID_DESC", "Coherence Messaging Description ID"},
  { "MSG_SUBS_DESC", "Coherence Messaging Subscription"},
  { "MSG_SUB_ID_DESC", "Coherence Messaging Subscription ID"},
  { "MSG_NUM_MSGS_ACK_DESC", "The number of messages acknowledged"},
  { "MSG_NUM_MSGS_RECD_DESC", "The number of messages received"},

  //Publisher
  { "PUBLISHER_ID_DESC", "Publisher ID"},
  { "PUB_NAME_DESC", "The name of the Publisher"},
  { "CONS_PUB_FAILURES_RATE_DESC", "Consecutive publishing failures by the Publishing Service (per minute)"},

  { "LAST_PUB_DURATION_DESC", "Last Publishing Duration"},
  { "MAX_PUB_DURATION_DESC", "Maximum Publishing Duration"},
  { "MIN_PUB_DURATION_DESC", "Minimum Publishing Duration"},
  { "PUB_COUNT_RATE_DESC", "The publish count (per minute)"},
  { "REP_ENTRIES_RATE_DESC", "The number of entries replicated (per minute)"},

  { "REP_ENTRY_CAND_RATE_DESC", "The number of replication entry candidates (per minute)"},
  { "PUB_SVC_STATE_DESC", "The state of the Publishing Service"},
  { "TOTAL_PUB_DURATION_RATE_DESC", "The total publishing duration (per minute)"},


  //HTTP Session
  { "APP_ID_DESC", "HTTP Session Per Node - Web Application ID"},
  { "LOCAL_ATTR_COUNT_DESC", "The number of non-distributed session attributes stored in the local session attribute cache"},
  { "LOCAL_SESSION_COUNT_DESC", "The number of non-distributed sessions stored in the local session cache"},
  { "OVERFLOW_AVG_SIZE_DESC", "The average size (in bytes) of the session attributes stored in the overflow clustered cache"},
  { "OVERFLOW_MAX_SIZE_DESC", "The maximum size (in bytes) of a session attribute stored in the overflow clustered cache"},
  { "OVERFLOW_UPDATES_RATE_DESC", "The updates to session attributes stored in the overflow clustered cache"},
  { "SESSION_AVG_LIFETIME_DESC", "The average lifetime (in seconds) of session objects invalidated"},
  { "SESSION_AVG_SIZE_DESC", "The average size (in bytes) of session objects placed in the session storage clustered cache"},
  { "SESSION_MAX_SIZE_DESC", "The maximum size (in bytes) of a session object placed in the session storage clustered cache"},
  { "SESSION_MIN_SIZE_DESC", "The minimum size (in bytes) of a session object placed in the session storage clustered cache"},
  { "SESSION_STICKY_COUNT_DESC", "The number of session objects that are pinned to this instance of the web application"},
  { "SESSION_UPDATES_DESC", "The updates of session object stored in the session storage clustered cache (per minute)"},
  { "AVERAGE_REAP_DURATION_DESC", "The average reap duration in milliseconds"},
  { "MAX_REAP_DURATION_DESC", "The maximum reap duration in milliseconds"},
  { "LAST_REAP_DURATION_DESC", "The time in ms it took for the last reap cycle to finish"},
  { "AVG_REAPED_SESSIONS_DESC", "The average number of reaped sessions in a reap cycle"},
  { "MAX_REAPED_SESSIONS_DESC", "The maximum number of sessions reaped in a reap cycle"},
  { "REAPED_SESSIONS_DESC", "The number of expired sessions that were reaped in the last reap cycle"},
  { "REAPED_SESSIONS_TOTAL_DESC", "The number of expired sessions that has been reaped"},
  { "LAST_REAP_CYCLE_DESC", "The start time for the last reap cycle"},
  { "NEXT_REAP_CYCLE_DESC", "The time for the next reap cycle"},

  { "DOMAIN_PARTITION_DESC", "Domain Partition to which partition cache belongs"},

     //new partition cache metrics
  { "CachePartitionConfig", "Domain Partition Cache Configuration"},
  { "ServicePartitionConfig", "Domain Partition Service Configuration"},

  //metrics thresholds and messages
	{"ResponseDownThresh", "Coherence Node is Down"},
	{"ResponseUpThresh", "Coherence Node is Up"},
	{"TotalGetsSumThresh", "Node Aggregate Gets is {0}"},
	{"TotalPutsSumThresh", "Node Aggregate Puts is {0}"},
	{"TotalPutsSumDeltaThresh", "Node aggregate Puts is {0} per minute"},
	{"TotalGetsSumDeltaThresh", "Node aggregate Gets is {0} per minute"},
	{"EvntsDispThresh", "Total Events Dispatched is {0}"},
	{"EvntsDispDeltaThresh", "Total Events Dispatched is {0} per minute"},
	{"EvictThresh", "Total Evictions is {0}"},
	{"EvictDeltaThresh", "Total Evictions is {0} per minute"},
	{"InsertThresh", "Total Inserts is {0}"},
	{"InsertDeltaThresh", "Total Inserts is {0} per minute"},
	{"LsnrFiltThresh", "Listener Filters is {0}"},
	{"LsnrKeyThresh", "Listener Keys is {0}"},
	{"LsnrRegThresh", "Total Listener Registrations is {0}"},
	{"LocksGrantedThresh", "Locks Granted is {0}"},
	{"LocksPendingThresh", "Locks Pending is {0}"},
	{"RemoveThresh", "Total Removes is {0}"},
	{"RemoveDeltaThresh", "Total Removes is {0} per minute"},
	{"PutsThresh", "Total Puts is {0}"},
	{"PutsDelThresh", "Total Puts is {0} per minute"},
	{"PutsMilDelThresh", "Total Puts Time is {0} ms"},
	{"GetsThresh", "Total Gets is {0}"},
	{"GetsDelThresh", "Total Gets is {0} per minute"},
	{"GetsMilDelThresh", "Total Gets Time is {0} ms"},
	{"HitsThresh", "Total Hits is {0}"},
	{"HitsDelThresh", "Total Hits is {0} per minute"},
	{"HitsMilDelThresh", "Total Hits Time is {0} ms"},
	{"MissesThresh", "Total Misses is {0}"},
	{"MissesDelThresh", "Total Misses is {0} per minute"},
	{"MissesMilDelThresh", "Total Misses Time is {0} ms"},
	{"StoreWritesThresh", "Total Writes is {0}"},
	{"StoreWritesDelThresh", "Total Writes is {0} per minute"},
	{"StoreWritesMilDelThresh", "Total Writes Time is {0} ms"},
	{"StoreReadsThresh", "Total Reads is {0}"},
	{"StoreReadsDelThresh", "Total Reads is {0} per minute"},
	{"StoreReadMilDel", "Total Reads Time is {0} ms"},
	{"StoreFailDelThresh", "Total Failures is {0} per minute"},
	{"QSzThresh", "Queue Size is {0}"},
	{"HitProbThresh", "Hit Probability is {0}"},
	{"HitsGetRatioDelThresh", "Hits to Gets Ratio is {0}%"},
	{"AvgGetMilThresh", "Average Time per Get is {0} ms"},
	{"AvgHitMilThresh", "Average Time per Hit is {0} ms"},
	{"AvgMissMilThresh", "Average Time per Miss is {0} ms"},
	{"AvgPutMilThresh", "Average Time per Put is {0} ms"},
	{"AvgReadMilThresh", "Average Time per Read is {0} ms"},
	{"AvgWriteMilThresh", "Average Time per Write is {0} ms"},
	{"PrunesThresh", "Total Prunes is {0}"},
	{"PrunesDelThresh", "Total Prunes is {0} per minute"},
	{"PrunesMilDelThresh", "Total Prunes Time is {0} ms"},
	{"ObjectsThresh", "Cache Objects for {0} is {1}"},
	{"AvgNonOptQueryTimeThresh", "Non Optimized Query Execution Time is {0} ms"},
	{"NonOptQueryCountRateThresh", "Non Optimized Queries are {0} per minute"},
	{"AvgNonOptQueryTimeThreshRate", "Non Optimized Query Execution Time is {0} ms"},
	{"OptQueryCountRateThresh", "Optimized Queries are {0} per minute"},
	{"AvgOptQueryTimeThresh", "Optimized Query Execution Time is {0} ms"},
	{"AvgOptQueryTimeThreshRate", "Optimized Query Execution Time is {0} ms"},
	{"QueryContentionCountRateThresh", "QueryContentions are {0} per minute"},

    // connections metrics messages
  {"ConnectionTimeMillisThresh", "Connection Time is {0} ms"},
  {"OutgoingByteBacklogThresh", "Outgoing Queue Backlog is {0} bytes"},
  {"OutgoingMessageBacklogThresh", "Outgoing Message Queue Backlog is {0}"},
  {"TotalBytesReceivedDeltaThresh", "Total Bytes Received is {0} per minute"},
  {"TotalBytesSentDeltaThresh", "Total Bytes Sent is {0} per minute"},
  {"TotalMessagesReceivedDeltaThresh", "Total Messages Received is {0} per minute"},
  {"TotalMessagesSentDeltaThresh", "Total Messages Sent is {0} per minute"},

    // proxy metrics messages
  {"ConnectionCountThresh", "Connections value is {0}"},
  {"MgrOutgoingByteBacklogThresh", "Outgoing Backlog is {0} bytes"},
  {"MgrOutgoingMessageBacklogThresh", "Outgoing Messages Backlog is {0}"},
  {"TotalBytesSentDeltaThrehsoldMsg", "Total Bytes Sent is {0} per minute"},

  // network metrics messages
  { "TxSuccessThresh", "Publisher Success Rate is {0}%"},
  { "RxSuccessThresh", "Receiver Success Rate is {0}%"},
  { "PktsSentThresh", "Total Packets Sent is {0}"},
  { "PktsSentDelThresh", "Total Packets Sent is {0} per minute"},
  { "PktsResentThresh", "Total Packets Resent is {0}"},
  { "PktsResentDelThresh", "Total Packets Resent is {0} per minute"},

  { "PktsRepThresh", "Total Packets Repeated is {0}"},
  { "PktsRepDelThresh", "Total Packets Repeated is {0} per minute"},
  { "PktsRecdThresh", "Total Packets Received is {0}"},
  { "PktsRecdDelThresh", "Total Packets Received is {0} per minute"},

  { "SendSucRateThresh", "Send Success Rate is {0} % per minute"},
  { "RecvSucRateThresh", "Receive Success Rate is {0} % per minute"},

  // network performance messages
  { "PktDelEffThresh", "Packet Delivery Efficiency is {0}"},
  { "PktsBunDelThresh", "Total Packets Bundled is {0} per minute"},
  { "PktsResentEarThresh", "Total Packets Resent is {0} per minute"},
  { "PktsResentExcThresh", "Total Packets Resent Excess is {0} per minute"},
  { "SndQSzThresh", "Send Queue Size is {0}"},
  { "TcpRngFailThresh", "Total TCP Ring Failures is {0} per minute"},

  // node memory messages
  { "MemAvailThresh", "Node Memory Available is {0} MB"},
  { "MemConThresh", "Node Memory Used is {0} MB"},
  { "MemConPercentThresh", "Percentage Node Memory Used is {0}%"},

  { "JournalFileCountThresh", "Journal Files in use are {0}"},
  { "JournalBinaryStoreThresh", "Total Binary Store is {0}"},
  { "JournalDataProcessedThresh", "Data stored in Journal is {0} bytes"},
  { "JournalFileSpaceUsedThresh", "Total File Space Used is {0} bytes"},
  { "JournalBacklogCountThresh", "Backlog is {0}"},
  { "JournalBacklogSizeThresh", "Backlog Size is {0} bytes"},
  { "PoolSizeThresh", "Total size available in all buffers is {0} bytes"},

 // heap messages
  { "HeapMemInitThresh", "Heap Memory Initialized is {0} bytes"},
  { "HeapMemUsedThresh", "Heap Memory Used is {0} bytes"},

 // garbage collection messages
  { "GbgColCntThresh", "Total Garbage Collections is {0}"},
  { "GbgColCntDelThresh", "Total Garbage Collections is {0} per minute"},
  { "ColTimeThresh", "Total Garbage Collection Time is {0} ms"},
  { "ColTimeDelThresh", "Total Collection Time is {0} per minute"},
  { "UsedMemUsgBefGcThresh", "Memory Used Before GC is {0} bytes"},
  { "UsedMemUsgAfGcThresh", "Memory Used After GC is {0} bytes"},

// memory pool messages
  { "MemPoolHeapMemInitThresh", "Memory Pool Heap Memory Initialized is {0} bytes"},
  { "MemPoolHeapMemUsdThresh", "Memory Pool Heap Memory Used is {0} bytes"},
  { "MemPoolHeapMemInitMBThresh", "Memory Pool Heap Memory Initialized is {0} MB"},
  { "MemPoolHeapMemUsdMBThresh", "Memory Pool Heap Memory Used is {0} MB"},

// operating system / node process messages
  { "FreePhyMemSzThresh","Free Physical Memory Size (MB) is {0}"},
  { "FreeSwpSzThresh", "Free Swap Space Size (MB) is {0}"},
  { "OpenFDCntThresh","Open File Descriptors is {0}"},
  { "ProcessCpuThresh", "Total Process CPU Time ms is {0} ms"},
  { "CPUPercentageThresh", "The CPU Usage is {0}%"},


 // Publishing service class
  { "PubFailuresRateThresh", "Consecutive Publishing Failures is {0} per minute"},
  { "LastPubDurThresh", "Last Publishing Duration is {0}"},
  { "MaxPubDurThresh", "Maximum Publishing Duration is {0}"},
  { "MinPubDurThresh", "Minimum Publishing Duration is {0}"},
  { "PubCountThresh", "Publish Count is {0} per minute"},
  { "RepEntThresh", "Replicated Entries is {0} per minute"},
  { "RepEntCandThresh", "Replication Entry Candidates is {0} per minute"},
  { "PubDurThresh", "Publishing Duration is {0} per minute"},

 // messaging
  { "MsgAckThresh", "Total Messages Acknowledged is {0}"},
  { "MsgsRecdThresh", "Total Messages Received is {0}"},

// service perf
  { "BackupCntThresh", "Backups for Cache Storage is {0}"},
  { "ReqCntDelThresh", "Total Service Requests is {0} per minute"},
  { "RedPendCntThresh", "Pending Requests is {0}"},
  { "ReqPendDurThresh", "Pending Duration is {0} ms"},
  { "ReqTimeoutDelThresh", "Total Timed-out Requests is {0} per minute"},
  { "TaskDelThresh", "Total Tasks Executed is {0} per minute"},
  { "TaskBacklogThresh", "Total Tasks Backlog is {0}"},
  { "TaskTimeoutDelThresh", "Total Tasks Timed-out is {0} per minute"},
  { "TaskHungCntThresh", "Total Hung Tasks is {0} per minute"},
  { "ReqAvgDurThresh", "Average Service Request Duration is {0} ms"},
  { "ReqMaxDurThresh", "Maximum Request Duration is {0} ms"},
  { "TaskAvgDurThresh", "Average Task Duration is {0} ms"},
  { "TaskHungDurThresh", "Maximum Hung Task Duration is {0} ms"},
  { "TaskMaxBacklogThresh", "Maximum Task Backlog is {0}"},
  { "StatusHAThresh", "The High Availability (HA) Status for Service {0} is {1}"},
  { "StatusHANumThresh", "The High Availability (HA) Status Numeric value for Service {0} is {1}"},

// service perf per service
  { "OwnedParBkupThresh", "Owned Partitions Backup is {0}"},
  { "OwnedParPriThresh", "Owned Partitions Primary is {0}"},
  { "ParEndangThresh", "Partitions Endangered is {0}"},
  { "ParUnbalThresh", "Partitions Unbalanced is {0}"},
  { "ParVulThresh", "Partitions Vulnerable is {0}"},
  { "ThreadAbanDelThresh", "Threads Abandoned is {0} per minute"},
  { "ThreadAvgActThresh", "Average Active Threads is {0}"},
  { "ThreadIdlThresh", "Idle Threads is {0}"},
  { "ThreadCntThresh", "Threads count is {0}"},

//transaction manager class
  { "CommitMilDelThresh", "Total Commit Duration is {0} ms"},
  { "TimeoutMilDelThresh", "Timeout Duration is {0} ms"},
  { "ActiveDelThresh", "Total Active Transactions is {0} per minute"},
  { "CommitDelThresh", "Total Committed Transaction is {0} per minute"},
  { "RecoveredDelThresh", "Total Recovered Transactions is {0} per minute"},
  { "RolledbackDelThresh", "Total Rolled back Transactions is {0} per minute"},
  { "TxnTotalMilDelThresh", "Total Transaction Duration is {0} ms"},

////////////HTTP SESSION////////////////

  {"LocalAttrThresh", "Attributes in Local Session cache is {0}"},
  {"LocalSessThresh", "Sessions in Local Session cache is {0}"},
  {"OverflowAvgSzThresh", "Average Size for Attribute Overflow is {0} bytes"},
  {"OverflowMaxSzThresh", "Maximum Size for Attribute Overflow is {0} bytes"},
  {"OverflowUpdThresh", "Total Overflow Cache Updates is {0} per minute"},
  {"SessAvgLifeThresh", "Session Average Lifetime is {0} seconds"},
  {"SessAvgSzThresh", "Session Average Size is {0} bytes"},
  {"SessMaxSzThresh", "Session Maximum Size is {0} bytes"},
  {"SessMinSzThresh", "Session Minimum Size is {0} bytes"},
  {"SessStickyCntThresh", "Number of Sticky Sessions is {0}"},
  {"SessUpdRateThresh", "Total Session Updates is {0} per minute"},
  {"AvgReapDurThresh", "Average Reap Duration is {0} ms"},
  {"MaxReapDurThresh", "Maximum Reap Duration is {0} ms"},
  {"LastReapDurThresh", "Last Reap Duration is {0} ms"},
  {"AvgReapedSessThresh", "Average Reaped Sessions is {0}"},
  {"MaxReapedSessThresh", "Maximum Reaped Sessions is {0}"},
  {"ReapedSessThresh", "Sessions Reaped in Last Reap Cycle is {0}"},
  {"TotalReapedSessThresh", "Total Reaped Sessions is {0}"},

  {"oracle_coherence_nodeShortName", "Oracle Coherence Node"},  //short name
  {"Response_Status_down_clear", "The Coherence Node instance is up"},
  {"Response_Status_down", "The Coherence Node instance is down"},


  { "BurstCount", "Burst Count"},
  { "BurstDelay", "Burst Delay"},
  { "NODE_CONFIG_DESC", "Node Configuration"},
  { "NODE_BURST_COUNT", "Burst Count"},
  { "NODE_BURST_DELAY", "Burst Delay"},

  { "MachineId", "Machine ID"},
  { "MachineName", "Machine Name"},
  { "SiteName", "Site Name"},
  { "MulticastAddress", "Multicast Address"},
  { "MulticastPort", "Multicast Port"},
  { "MulticastEnabled", "Multicast Enabled"},
  { "MulticastTTL", "Time-to-live for Multicast Packets"},
  { "MulticastThreshold", "Multicast Threshold"},
  { "UnicastAddress", "Unicast Address"},
  { "UnicastPort", "Unicast Port"},
  { "RackName", "Rack Name"},
  { "RoleName", "Role Name"},
  { "CpuCount", "Number of CPU Cores"},
  { "ProductEdition", "Product Edition"},
  { "ProcessName", "Process Name"},
  { "MemoryMaxMB", "Maximum Node Memory (MB)"},
  { "NackEnabled", "Early Packet Loss Detection Enabled"},
  { "FlowControlEnabled", "Flow Control Enabled"},
  { "BufferPublishSize", "Buffer Publish Size for Unicast Packet"},
  { "BufferReceiveSize", "Buffer Receive Size for Unicast Packet"},
  { "ResendDelay", "Resend Delay (ms)"},
  { "SendAckDelay", "Send Ack Delay (ms)"},
  { "TrafficJamCount", "Traffic Jam Count (packets)"},
  { "TrafficJamDelay", "Traffic Jam Delay (ms)"},

    { "LoggingLevel", "Logging Level"},
    { "LoggingLimit", "Logging Limit"},
    { "LoggingFormat", "Logging Format"},
    { "QuorumStatus", "Quorum Status"},

    { "PartitionsAll", "Total No. Of Partitions For Cache"},
    { "StorageEnabled", "Is Storage Enabled"},
    { "RequestTimeoutMillis", "Default Timeout Value For Requests (ms)"},
    { "TaskHungThresholdMillis", "Execution Time Before Task is Considered Hung (ms)"},
    { "TaskTimeoutMillis", "Default Timeout Value For Tasks (ms)"},
    { "ServiceType", "Service Type"},
    { "FlushDelay", "Flush Delay"},
    { "MaxQueryThresholdMillis", "Maximum Query Threshold"},

    { "WELLKNOWNADDRESSES", "Well Known Addresses"},
    { "INPUTARGUMENTS", "Input Arguments"},
    { "VMNAME", "Virtual Machine Name"},
    { "VMVENDOR", "Virtual Machine Vendor"},
    { "VMVERSION", "Virtual Machine Version"},
    { "ARCH", "Architecture"},
    { "NAME", "Name"},
    { "OS_VERSION", "Operating System Version"},
    { "AVAILABLEPROCESSORS", "Available Processors"},
    { "COMMITTEDVIRTUALMEMORYSIZE", "Committed Virtual Memory Size"},
    { "TOTALPHYSICALMEMORYSIZE", "Total Physical Memory Size"},
    { "TOTALSWAPSPACESIZE", "Total Swap Size"},
    { "MAXFILEDESCRIPTORCOUNT", "Maximum File Descriptors"},
    { "HEAPMEMORYCOMMITTED", "Heap Memory Committed"},
    { "HEAPMEMORYINIT", "Heap Memory Initialized"},
    { "HEAPMEMORYMAX", "Maximum Heap Memory"},
    { "NONHEAPMEMORYCOMMITTED", "Non-Heap Memory Committed"},
    { "NONHEAPMEMORYINIT", "Non-Heap Memory Initialized"},
    { "NONHEAPMEMORYMAX", "Maximum Non-Heap Memory"},
    { "VERBOSE", "Verbose"},
    { "COMMITTEDMEMUSAGEBEFOREGC", "Committed Memory Usage Before Garbage Collection"},
    { "INITMEMUSAGEBEFOREGC", "Initial Memory Usage Before Garbage Collection"},
    { "MAXMEMUSAGEBEFOREGC", "Maximum Memory Usage Before Garbage Collection"},

    { "COMMITTEDMEMUSAGEAFTERGC", "Committed Memory Usage After Garbage Collection"},
    { "INITMEMUSAGEAFTERGC", "Initial Memory Usage After Garbage Collection"},
    { "MAXMEMUSAGEAFTERGC", "Maximum Memory Usage After Garbage Collection"},

    { "JOURNALNAME", "Journal Name"},
    { "BUFFERSIZE", "Buffer Size"},
    { "COLLECTORLOADFACTOR", "Collector Load Factor"},
    { "MAXFILESIZE", "Maximum File Size"},
    { "MaxJournalFilesNumber", "Maximum Journal Files Number"},
    { "MaxPoolSize", "Maximum Pool Size"},
    { "POOLSIZE", "Pool Size"},
    { "MAXBACKLOGSIZE", "Maximum Backlog Size"},
    { "NioRam", "NIO RAM"},


    { "FederatedDestination", "Federated Destination Service"},
    { "FEDERATION_DEST_DESC", "Federation Destination" },
    { "NAME_DESC", "Federated Coherence Cluster Name"},
    { "BytesSentSecs", "Bytes Sent (per second)"},
    { "BYTES_SENT_SECS", "Bytes sent per second" },
    { "TotalBytesSent", "Total Bytes Sent" },
    { "TOTAL_BYTES_SENT", "Total bytes sent"},
    { "MsgApplyTimePercentileMillis", "Message Apply Time Percentile (ms)"},
    { "MSG_APPLY_TIME_PERCENTILE_MILLIS", "Messages applied in milli seconds percentile" },
    { "MsgNetworkRoundTripTimePercentileMillis", "Message Network Round Trip Time Percentile (ms)"},
    { "MSG_NETWORK_ROUND_TRIP_TIME_PERCENTILE_MILLIS", "Network round trip time for messages in milli seconds percentile" },
    { "MsgsSentSecs", "Message sent (per second)" },
    { "MSG_SENT_SECONDS", "Messages sent per second" },
    { "RecordBacklogDelayTimePercentileMillis", "Record backlog delay time"},
    { "RECORD_BACKLOG_TIME_MILLIS", "Record backlog delay time in percentile milliseconds" },
    { "SendTimeoutMillis", "Send timeout (ms)"},
    { "SEND_TIMEOUT_MILLIS", "Send time out in milliseconds" },
    { "State", "State"},
    { "FedStatus", "Status" },
    { "FEDERATION_STATE", "State of federation" },
    { "FEDERATION_STATUS", "Status of federation" },
    { "TotalEntriesSent", "Total Entries Sent"},
    { "TotalMsgSent", "Total Message Sent" },
    { "TOTAL_MESSAGE_SENT", "Total messages sent" },
    { "TotalMsgUnacked", "Total Messages unacknowledged" },
    { "TotalRecordsSent", "Total Records Sent" },
    { "CurrentBandwidth", "Current Bandwidth" },
    { "MaxBandwidth", "Max Bandwidth" },
    { "MAX_BANDWIDTH", "Maximum Bandwidth" },

    { "DESTINATION_DESC", "Destination Coherence Cluster name" },

    { "FederatedOrigin", "Federated Origin Service"},
    { "FEDERATION_ORIGIN_DESC", "Federation Origin" },
    { "BytesReceivedSecs", "Bytes Received (per second)"},
    { "BYTES_RECEIVED_SECS", "Bytes received per second" },
    { "MsgsReceivedSecs", "Messages Received (per second)" },
    { "MSG_RECEIVED_SECONDS", "Messages received per second" },
    { "TotalBytesReceived", "Total Bytes Received" },

    { "TotalEntriesReceived", "Total Entries Received" },
    { "TotalMsgReceived", "Total Message Received" },
    { "TOTAL_MESSAGE_RECEIVED", "Total messages received" },
    { "TotalRecordsReceived", "Total Records Received" },

    { "isFederatedNode_iprop", "Federated Node"},

    { "TOTAL_ENTRIES_SENT", "Total entries sent"},
    { "TOTAL_MESSAGE_UNACKED", "Total messages unacknowledged"},
    { "TOTAL_RECORDS_SENT", "Total records sent"},
    { "CURRENT_BANDWIDTH", "Current Bandwidth"},
    { "TOTAL_BYTES_RECEIVED", "Total bytes received"},
    { "TOTAL_ENTRIES_RECEIVED", "Total entries received"},
    { "TOTAL_RECORDS_RECEIVED", "Total records received"},
    { "COH_FED_SERVICE_NAME_DESC", "Name of Coherence Service"},
    { "TotalMegaBytesSent", "Total Bytes Sent (MB)"},
    { "TOTAL_MEGABYTES_SENT", "Total bytes sent (MB)"},
    { "TotalMegaBytesReceived", "Total Bytes Received (MB)"},
    { "TOTAL_MEGABYTES_RECEIVED", "Total bytes received (MB)"},

    { "HeapMemoryCommitted", "Heap Memory Committed (bytes)"},
    { "HEAP_MEMORY_COMMITTED_DESC", "The bytes committed by JVM"},


    { "CommittedVirtualMemorySizeMB", "Committed Virtual Memory Size (MB)"},
    { "COMMITTED_VIRTUAL_MEMORY_SIZE_DESC", "Amount of free swap space available to the Operating System"},


   //////////Metrics Description////////////////////////
    { "HeapMemoryReportDescription", "Heap Memory Usage metrics" },
    { "OperatingSystemDesc", "Node Process and Operating System Description" },

		
  };

}
