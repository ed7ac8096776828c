/*
 * Holds, as public static final values, the string names of metric groups, most starting with
 * COH_, together with the column names read from each group and the key columns that tell rows
 * apart; the class declares no instance state or methods, so code uses it only through its static
 * fields. Group names come in cluster-wide forms and COH_NODE_ forms, and many have a partition
 * variant whose string puts Partition or PARTITION at differing places, so a variant cannot be
 * built by appending one fixed suffix. Several constants under different names hold the same
 * string.
 */
package oracle.sysman.as.coherence.model.common;

public class CoherenceMetricNameConstants {

  // Node Level Constants

  public static final String NODE_AGG_METRIC                     = "COH_NODE_NodeAgg";

  /**
   * The node-level group names from here through NODE_STORAGE_MANAGER all share the COH_NODE_
   * prefix, while the cluster-wide ones below start with plain COH_.
   */
  public static final String NODE_NETWORK_HEALTH                 = "COH_NODE_NetworkHealth";

  public static final String NODE_PERF_METRIC                    = "COH_NODE_NodePerfDetails";

  public static final String NODE_OPERATING_SYSTEM               = "COH_NODE_CPUUtil";

  public static final String NODE_CACHE_USAGE_METRIC             = "COH_NODE_CacheUsage";

  public static final String NODE_CACHE_SIZE_METRIC              = "COH_NODE_CacheSize";

  public static final String SERVICE_PERF_METRIC                 = "COH_NODE_ServicePerfDetails";

  public static final String SERVICE_REPORT_METRIC               = "COH_NODE_ServiceReport";

  public static final String NODE_STORAGE_MANAGER                = "COH_NODE_StorageManager";

  /**
   * SERVICE_PERF_AGG_METRIC and SERVICE_AGG_METRIC further down hold these same two strings, so
   * either name matches the same group.
   */
  public static final String CLUSTER_SERVICE_PERF_AGG            = "COH_ServicePerfAgg";

  public static final String CLUSTER_SERVICE_REPORT_AGG          = "COH_ServiceReportAgg";

  /**
   * These four cache group strings are repeated under the CACHE_*_METRIC_NAME constants further
   * down, e.g. COH_CACHE_USAGE and CACHE_PERF_METRIC_NAME both hold COH_CACHE_CacheUsage.
   */
  public static final String COH_CACHE_USAGE                     = "COH_CACHE_CacheUsage";

  public static final String COH_CACHE_STORAGE_MANAGER           = "COH_CACHE_StorageManager";

  public static final String COH_CACHE_SIZE                      = "COH_CACHE_CacheSize";

  public static final String COH_CACHE_QUERY_OPTIMIZATION        = "COH_CACHE_QueryOptimization";

  public static final String CLUSTER_NODE_AGG                    = "COH_ClusterNodeAgg";

  public static final String CLUSTER_CACHE_AGG                   = "COH_ClusterCacheAgg";
  
  /**
   * Holds MemoryConfig with no COH_ prefix, unlike most group strings here; the two ServiceConfig
   * values further down also lack it.
   */
  public static final String NODE_MEMORY_CONFIG                  = "MemoryConfig";


  public static final String  RESPONSE                              = "Response";

  /**
   * The first entry, MemoryAvailableMB, is the same string as MEMORY_AVAIL_MB; five of the nine
   * entries end in Delta.
   */
  public static final String[] NODE_PERF_METRIC_COLS              = { "MemoryAvailableMB", "SendQueueSize",
      "PacketDeliveryEfficiency", "PacketsBundledDelta", "PacketsResentEarlyDelta", "PacketsResentExcessDelta",
      "PacketsSentDelta", "TcpRingFailuresDelta", "WeakestChannel"                                             };

  /**
   * Pairs each Sum column with a SumDelta form for gets and puts; TotalGetsSum and TotalPutsSum
   * equal TOTAL_GETS_SUM2 and TOTAL_PUTS_SUM2, not TOTAL_GETS_SUM, which holds plain TotalGets.
   */
  public static final String[] NODE_AGG_METRIC_COLS               = { "TotalGetsSumDelta", "TotalPutsSumDelta",
      "TotalGetsSum", "TotalPutsSum"                                                                            };

  public static final String[] NODE_NETWORK_METRIC_COLS           = { "TxSuccess", "RxSuccess",
      "PacketsReceivedDelta", "PacketsRepeatedDelta", "PacketsResentDelta"                                      };

  /**
   * Lists 28 columns that mix Delta and plain forms of the same counters, e.g. CacheHitsDelta and
   * CacheHits; unlike PART_CACHE_USAGE_METRIC_COLS it has no HitProbability, DeltaHitGetsRatio,
   * QueueSize or StoreFailuresDelta.
   */
  public static final String[] CACHE_USAGE_METRIC_COLS            = { "CacheHitsDelta", "CacheMissesDelta",
      "StoreReadsDelta", "StoreWritesDelta", "TotalGetsDelta", "TotalPutsDelta", "CacheHitsMillisDelta",
      "CacheMissesMillisDelta", "StoreReadMillisDelta", "StoreWriteMillisDelta", "TotalPutsMillisDelta",
      "TotalGetsMillisDelta", "CacheHits", "CacheMisses", "TotalPuts", "TotalGets", "StoreReads", "StoreWrites",
      "CachePrunesDelta", "CachePrunesMillisDelta", "CachePrunes", "CachePrunesMillis", "AverageGetMillis",
      "AverageHitMillis", "AverageMissMillis", "AveragePutMillis", "StoreAverageWriteMillis",
      "StoreAverageReadMillis"                                                                                  };

  /**
   * Groups its columns counter by counter (plain, Delta, MillisDelta), e.g. TotalPuts,
   * TotalPutsDelta, TotalPutsMillisDelta; it has no CachePrunesMillis, which
   * CACHE_USAGE_METRIC_COLS carries.
   */
  public static final String[] PART_CACHE_USAGE_METRIC_COLS        = { "TotalPuts", "TotalPutsDelta",
      "TotalPutsMillisDelta", "TotalGets", "TotalGetsDelta", "TotalGetsMillisDelta", "CacheHits", "CacheHitsDelta",
      "CacheHitsMillisDelta", "CacheMisses", "CacheMissesDelta", "CacheMissesMillisDelta", "StoreWrites",
      "StoreWritesDelta", "StoreWriteMillisDelta", "StoreReads", "StoreReadsDelta", "StoreReadMillisDelta",
      "StoreFailuresDelta", "QueueSize", "CachePrunes", "CachePrunesDelta", "CachePrunesMillisDelta",
      "HitProbability", "DeltaHitGetsRatio", "AverageGetMillis", "AverageHitMillis", "AverageMissMillis",
      "AveragePutMillis", "StoreAverageReadMillis", "StoreAverageWriteMillis"                                  };

  /**
   * All five entries appear in PART_CACHE_USAGE_METRIC_COLS, but DeltaHitGetsRatio is missing from
   * CACHE_USAGE_METRIC_COLS, so this list is not a subset of that one.
   */
  public static final String[] CACHE_USAGE_METRIC_HEATMAP_COLS    = { "CacheHitsDelta", "TotalGetsDelta",
      "TotalPutsDelta", "CacheMissesDelta", "DeltaHitGetsRatio"                                                 };

  /**
   * Its single entry is the same string as EVICTION_COUNT_DELTA.
   */
  public static final String[] CACHE_STORAGE_MANAGER_METRIC_HEATMAP_COLS    = { "EvictionCountDelta"};

  /**
   * Differs from PART_CACHE_SIZE_METRIC_COLS only in its last entry, TotalMemoryMB against
   * TotalMemoryGB; both strings also exist as TOTAL_MEMORY_MB and TOTAL_MEMORY_GB.
   */
  public static final String[] CACHE_SIZE_METRIC_COLS             = { "TotalCacheObjects", "TotalUnits",
      "TotalMemoryMB"                                                                                           };

  public static final String[] PART_CACHE_SIZE_METRIC_COLS        = { "TotalCacheObjects", "TotalUnits",
      "TotalMemoryGB"                                                                                           };

  /**
   * Uses the names without the Total prefix, equal to CACHE_OBJECTS and UNITS rather than
   * TOTAL_CACHE_OBJECTS and TOTAL_UNITS.
   */
  public static final String[] CACHE_SIZE_METRIC_COLS_FOR_NODE    = { "CacheObjects", "Units"                 };

  public static final String   SERVICE_AGG_METRIC                 = "COH_ServiceReportAgg";

  public static final String   SERVICE_PERF_AGG_METRIC            = "COH_ServicePerfAgg";

  /**
   * Shares six entries with SERVICE_PERF_METRIC_COLS; where that list has
   * ThreadAbandonedCountDelta and the two OwnedPartitions columns, this one has only
   * ThreadAbandonedCountAgg.
   */
  public static final String[] SERVICE_PERF_AGG_METRIC_COLS       = { "PartitionsEndangered", "ThreadCount",
      "PartitionsUnbalanced", "PartitionsVulnerable", "ThreadIdleCount", "ThreadAverageActiveCount",
      "ThreadAbandonedCountAgg"                                                                                 };

  public static final String[] SERVICE_REPORT_AGG_METRIC_COLS     = { "RequestMaxDuration", "RequestPendingCount",
      "RequestAverageDuration", "RequestPendingCount", "RequestPendingDuration", "RequestTimeoutCountDelta",
      "RequestTotalCountDelta", "TaskTimeoutCountDelta", "TaskHungDuration", "TaskHungCount", "TaskCountDelta",
      "TaskBacklog", "StorageEnabledCount", "TaskAverageDuration", "TaskMaxBacklog"                             };

  public static final String[] SERVICE_PERF_METRIC_COLS           = { "PartitionsEndangered", "ThreadCount",
      "OwnedPartitionsBackup", "OwnedPartitionsPrimary", "PartitionsUnbalanced", "PartitionsVulnerable",
      "ThreadIdleCount", "ThreadAverageActiveCount", "ThreadAbandonedCountDelta"                                };

  /**
   * Contains every entry of SERVICE_REPORT_AGG_METRIC_COLS plus BackupCount, TaskHungTaskId,
   * StatusHA and Running, in a different order that starts with RequestPendingCount.
   */
  public static final String[] SERVICE_REPORT_METRIC_COLS         = { "RequestPendingCount", "BackupCount",
      "RequestAverageDuration", "RequestPendingCount", "RequestMaxDuration", "RequestPendingDuration",
      "RequestTimeoutCountDelta", "RequestTotalCountDelta", "TaskTimeoutCountDelta", "TaskHungDuration",
      "TaskHungCount", "TaskCountDelta", "TaskBacklog", "StorageEnabledCount", "TaskAverageDuration",
      "TaskMaxBacklog", "TaskHungTaskId", "StatusHA", "Running"                                                 };
  
  public static final String[] NODE_MEMORY_CONFIG_COLS            = { "HeapMemoryMax"};
 
  
  /**
   * The cluster-wide federation groups come in destination and origin forms, each with a
   * _Partition variant; the NODE_* forms below put COH_NODE_ where these have COH_.
   */
  public static final String CLS_FED_DEST_METRIC_GROUP = "COH_FederationDestination";

  public static final String CLS_FED_ORG_METRIC_GROUP = "COH_FederationOrigin";

  public static final String CLS_PART_FED_DEST_METRIC_GROUP = "COH_FederationDestination_Partition";

  public static final String CLS_PART_FED_ORG_METRIC_GROUP = "COH_FederationOrigin_Partition";

  public static final String NODE_FED_DEST_METRIC_GROUP = "COH_NODE_FederationDestination";

  public static final String NODE_FED_ORG_METRIC_GROUP = "COH_NODE_FederationOrigin";

  public static final String NODE_PART_FED_DEST_METRIC_GROUP = "COH_NODE_FederationDestination_Partition";

  public static final String NODE_PART_FED_ORG_METRIC_GROUP = "COH_NODE_FederationOrigin_Partition";


  /**
   * Matches NODE_FED_DEST_METRICS position by position, with Delta appended to every name except
   * MaxBandwidth, e.g. TotalMsgSent becomes TotalMsgSentDelta.
   */
  public static final String[] CLS_FED_DEST_METRICS = { "TotalMegaBytesSentDelta", "TotalEntriesSentDelta",
      "TotalMsgSentDelta", "TotalMsgUnackedDelta", "TotalRecordsSentDelta", "CurrentBandwidthDelta", "MaxBandwidth"};
  
  /**
   * Same five positions as NODE_FED_ORG_METRICS, each with Delta appended; unlike the destination
   * lists it has no bandwidth column.
   */
  public static final String[] CLS_FED_ORG_METRICS = { "TotalMegaBytesReceivedDelta", "TotalEntriesReceivedDelta",
      "TotalMsgReceivedDelta", "TotalMsgUnackedDelta", "TotalRecordsReceivedDelta"};
  
  public static final String[] NODE_FED_DEST_METRICS = { "TotalMegaBytesSent", "TotalEntriesSent",
      "TotalMsgSent", "TotalMsgUnacked", "TotalRecordsSent", "CurrentBandwidth", "MaxBandwidth"};
  
  public static final String[] NODE_FED_ORG_METRICS = { "TotalMegaBytesReceived", "TotalEntriesReceived",
      "TotalMsgReceived", "TotalMsgUnacked", "TotalRecordsReceived"};



  // Transaction Manager Constants
  public static final String TXN_MNGR_AGG_COMM_TOT_MILLIS_DELTA        = "CommitTotalMillisAggDelta";

  /**
   * The seven Delta constants in this block hold exactly the strings of TXN_MNGR_AGG_METRIC_COLS
   * in the same order, and the four non-Delta ones those of TXN_MNGR_AGG_INT_METRIC_COLS; the
   * arrays spell the strings out, so changing one constant's value leaves the arrays as they are.
   */
  public static final String TXN_MNGR_AGG_TIME_MILL_DELTA        = "TimeoutMillisAggDelta";

  public static final String TXN_MNGR_AGG_TOT_ACT_DELTA        = "TotalActiveAggDelta";

  public static final String TXN_MNGR_AGG_TOT_COMM_DELTA        = "TotalCommittedAggDelta";

  public static final String TXN_MNGR_AGG_TOT_RECO_DELTA        = "TotalRecoveredAggDelta";

  public static final String TXN_MNGR_AGG_TOT_ROLL_DELTA        = "TotalRolledbackAggDelta";

  public static final String TXN_MNGR_AGG_TOT_MILLIS_DELTA        = "TransactionTotalMillisAggDelta";

  public static final String TXN_MNGR_AGG_TOT_ACTIVE        = "TotalActiveAgg";

  public static final String TXN_MNGR_AGG_TOT_COMM        = "TotalCommittedAgg";

  public static final String TXN_MNGR_AGG_TOT_RECO        = "TotalRecoveredAgg";

  public static final String TXN_MNGR_AGG_TOT_ROLLBACK        = "TotalRolledbackAgg";
  
  /**
   * Ends in Agg and, unlike the service and cache groups, has no COH_NODE_ counterpart among these
   * constants.
   */
  public static final String TXN_MGR_AGG_METRIC = "COH_TransactionManagerAgg";
  
  public static final String[] TXN_MNGR_AGG_METRIC_COLS = { "CommitTotalMillisAggDelta", "TimeoutMillisAggDelta",
      "TotalActiveAggDelta", "TotalCommittedAggDelta", "TotalRecoveredAggDelta", "TotalRolledbackAggDelta",
      "TransactionTotalMillisAggDelta"};
  
  public static final String[] TXN_MNGR_AGG_INT_METRIC_COLS = { "TotalActiveAgg", "TotalCommittedAgg",
     "TotalRecoveredAgg", "TotalRolledbackAgg"};
  
  /**
   * A one-column key list, Service, which is also the second entry of CACHE_AGG_KEYS and
   * CACHE_USAGE_KEYS.
   */
  public static final String[] TXN_MNGR_AGG_KEYS = { "Service"};

  // ----------------------------------------
  // Cache related constants
  // ----------------------------------------
  public static final String   CACHE_PERF_METRIC_NAME      = "COH_CACHE_CacheUsage";

  public static final String   CACHE_SIZE_METRIC_NAME      = "COH_CACHE_CacheSize";

  public static final String   CACHE_STORAGE_METRIC_NAME   = "COH_CACHE_StorageManager";

  public static final String   CACHE_QUERY_METRIC_NAME     = "COH_CACHE_QueryOptimization";

  /**
   * The *_DELTA_SUM constants from here to TOTAL_GETS_DELTA_SUM hold the same strings as the
   * *_DELTA ones further down, e.g. both CACHE_HITS_DELTA_SUM and CACHE_HITS_DELTA are
   * CacheHitsDelta; their values carry no Sum.
   */
  public static final String   CACHE_HITS_DELTA_SUM        = "CacheHitsDelta";

  public static final String   CACHE_MISSES_DELTA_SUM      = "CacheMissesDelta";

  public static final String   STORE_READS_DELTA_SUM       = "StoreReadsDelta";

  public static final String   STORE_WRITES_DELTA_SUM      = "StoreWritesDelta";

  public static final String   TOTAL_PUTS_DELTA_SUM        = "TotalPutsDelta";

  public static final String   TOTAL_GETS_DELTA_SUM        = "TotalGetsDelta";

  /**
   * SIZE_SUM and UNITS_SUM hold Size and Units, the same as SIZE and UNITS below, while
   * TOTAL_CACHE_OBJECTS and TOTAL_UNITS carry the Total prefix used by the cache size arrays.
   */
  public static final String   SIZE_SUM                    = "Size";

  public static final String   TOTAL_CACHE_OBJECTS         = "TotalCacheObjects";

  public static final String   UNITS_SUM                   = "Units";

  public static final String   TOTAL_UNITS                 = "TotalUnits";

  public static final String   TOTAL_MEMORY_MB             = "TotalMemoryMB";

  public static final String   TOTAL_MEMORY_GB             = "TotalMemoryGB";

  /**
   * Despite the _SUM names these hold the plain counter names, equal to CACHE_HITS through
   * TOTAL_GETS below; the strings that end in Sum are the *_SUM2 constants.
   */
  public static final String   CACHE_HITS_SUM              = "CacheHits";

  public static final String   CACHE_MISSES_SUM            = "CacheMisses";

  public static final String   STORE_READS_SUM             = "StoreReads";

  public static final String   STORE_WRITES_SUM            = "StoreWrites";

  public static final String   TOTAL_PUTS_SUM              = "TotalPuts";

  public static final String   TOTAL_GETS_SUM              = "TotalGets";

  public static final String   DELTA_HIT_GETS_RATIO_SUM    = "DeltaHitGetsRatio";

  public static final String   EVICTION_COUNT              = "EvictionCount";

  public static final String   EVENTS_DISPATCHED_DELTA     = "EventsDispatchedDelta";

  public static final String   QUEUE_SIZE                  = "QueueSize";
  
  /**
   * Each value is the plain counter name with Sum appended, e.g. CacheHits becomes CacheHitsSum.
   */
  public static final String   CACHE_HITS_SUM2              = "CacheHitsSum";

  public static final String   CACHE_MISSES_SUM2            = "CacheMissesSum";

  public static final String   STORE_READS_SUM2             = "StoreReadsSum";

  public static final String   STORE_WRITES_SUM2            = "StoreWritesSum";

  public static final String   TOTAL_PUTS_SUM2            = "TotalPutsSum";

  public static final String   TOTAL_GETS_SUM2            = "TotalGetsSum";

  public static final String   CACHE_PRUNES_SUM2            = "CachePrunesSum";

  public static final String   EVICTION_COUNT_DELTA        = "EvictionCountDelta";

  public static final String   INSERT_COUNT_DELTA          = "InsertCountDelta";

  public static final String   REMOVE_COUNT_DELTA          = "RemoveCountDelta";
  
  public static final String   CACHE_HITS_DELTA              = "CacheHitsDelta";

  public static final String   CACHE_MISSES_DELTA            = "CacheMissesDelta";

  public static final String   STORE_READS_DELTA             = "StoreReadsDelta";

  public static final String   STORE_WRITES_DELTA            = "StoreWritesDelta";

  public static final String   TOTAL_PUTS_DELTA              = "TotalPutsDelta";

  public static final String   TOTAL_GETS_DELTA              = "TotalGetsDelta";

  public static final String   SIZE               = "Size";

  public static final String   CACHE_OBJECTS               = "CacheObjects";

  public static final String   UNITS               = "Units";

  public static final String   CACHE_HITS              = "CacheHits";

  public static final String   CACHE_MISSES            = "CacheMisses";

  public static final String   STORE_READS             = "StoreReads";

  public static final String   STORE_WRITES            = "StoreWrites";

  public static final String   TOTAL_PUTS              = "TotalPuts";

  public static final String   TOTAL_GETS              = "TotalGets";
  
  public static final String   CACHE_PRUNES              = "CachePrunes";
  
  public static final String   SEND_SUCCESS_RATE              = "SendSuccessRate";

  public static final String   RECEIVE_SUCCESS_RATE            = "ReceiveSuccessRate";

  public static final String   CPU_PERCENTAGE             = "CPUPercentage";

  /**
   * TaskBacklog, PartitionsEndangered, ThreadAverageActiveCount and ThreadIdleCount are also
   * entries of the service column lists above, so these constants name single columns within them.
   */
  public static final String   TASK_BACKLOG                = "TaskBacklog";
  
  public static final String   EVENTS_DISPATCHED       = "EventsDispatched";
    
  public static final String   PARTITIONS_ENDANGERED       = "PartitionsEndangered";
  
  public static final String   SERVICE_THREAD_ACTIVE_COUNT                = "ThreadAverageActiveCount";

  public static final String   SERVICE_THREAD_IDLE_COUNT                = "ThreadIdleCount";
  
  /**
   * These two values are the entries of COH_CACHE_PARTITION_QUERY_OPT_COLS, in the same order.
   */
  public static final String   TOTAL_NON_OPT_QUERY_CNT_RATE                = "TotalNonOptimizedQueryCountRate";
  
  public static final String   TOTAL_OPT_QUERY_CNT_RATE                = "TotalOptimizedQueryCountRate";

  
  public static final String   MEMORY_AVAIL_MB                = "MemoryAvailableMB";

  /**
   * Holds MemoryUsage, so its string does not end in MB as MEMORY_AVAIL_MB and MEMORY_CONSUMED_MB
   * do.
   */
  public static final String   MEMORY_USED_MB                 = "MemoryUsage";
    
  public static final String   MEMORY_USED_PERCENT                = "MemoryConsumedPercent";

  public static final String   MEMORY_CONSUMED_MB                 = "MemoryConsumedMB";

  public static final String   STATUS                             = "Status";

  /**
   * NAME, NUM_OF_NODES and STORAGE_ENABLE_COUNT are the three entries of
   * CLUSTER_SERVICE_REPORT_AGG_METRIC_COLS; Name is also the first key in CACHE_AGG_KEYS and
   * CACHE_USAGE_KEYS.
   */
  public static final String   NAME                               = "Name";
  
  public static final String   NUM_OF_NODES                       = "NoOfNodes";
  
  public static final String   STORAGE_ENABLE_COUNT               = "StorageEnabledCount";
  
  public static final String   STATUS_HA                          = "StatusHA";
  
  public static final String   SERVICE_NAME                       = "ServiceName";

  public static final String   SERVICE_TYPE                       = "ServiceType";

  /**
   * These four values begin with a lower-case letter, unlike the other column strings here, so an
   * exact comparison against a capitalized spelling does not match.
   */
  public static final String   CPU_LOAD                           = "cpuLoad";

  public static final String   MEM_USED_PCT                       = "memUsedPct";

  public static final String   TOTAL_NETWORK_READ_RATE            = "totalNetworkReadRate";

  public static final String   TOTAL_NETWORK_WRITE_RATE           = "totalNetworkWriteRate";

  public static final String   LOAD                               = "Load";

  public static final String   NETWORK_SUMMARY                    = "NetworkSummary";

  /**
   * The value begins with an underscore, unlike every other string in this class.
   */
  public static final String   LOAD_INT                           = "_LoadInternal";

  /**
   * CACHE_USAGE_KEYS adds Tier after the same Name and Service pair, so it has three key columns
   * against two here.
   */
  public static final String[] CACHE_AGG_KEYS              = { "Name", "Service"                      };

  public static final String[] CACHE_USAGE_KEYS            = { "Name", "Service", "Tier"              };

  public static final String   APPLICATION_ID              = "appId";

  public static final String   HTTP_SESSION_METRIC            = "COH_NODE_HttpSession";
  
  /**
   * Holds the same 17 entries as HTTP_SESSION_METRIC_COLS in the same order, followed by
   * LastReapCycle and NextReapCycle, for 19 in all.
   */
  public static final String[] HTTP_SESSION_METRIC_COLS_INC_STR       =  {"LocalAttributeCount", "LocalSessionCount", "OverflowAverageSize", "SessionAverageLifetime", "SessionAverageSize", "SessionMaxSize", "SessionMinSize", "SessionStickyCount", 
                                                                          "OverflowUpdatesRate", "SessionUpdatesRate", "AverageReapDuration", "AverageReapedSessions", "LastReapDuration", "ReapedSessions",
                                                                          "ReapedSessionsTotal", "MaxReapDuration", "MaxReapedSessions", "LastReapCycle", "NextReapCycle"                                             };

  public static final String[] HTTP_SESSION_METRIC_COLS               = { "LocalAttributeCount", "LocalSessionCount", "OverflowAverageSize", "SessionAverageLifetime", "SessionAverageSize", "SessionMaxSize", "SessionMinSize", "SessionStickyCount", 
                                                                          "OverflowUpdatesRate", "SessionUpdatesRate", "AverageReapDuration", "AverageReapedSessions", "LastReapDuration", "ReapedSessions",
                                                                          "ReapedSessionsTotal", "MaxReapDuration", "MaxReapedSessions"                                             };
  
  /**
   * A three-entry subset of HTTP_SESSION_METRIC_COLS, not in its order: LocalAttributeCount, then
   * the two Rate columns.
   */
  public static final String[] HTTP_SESSION_AGG_METRIC_COLS           = { "LocalAttributeCount", "SessionUpdatesRate", "OverflowUpdatesRate"                                             };
  
  /**
   * The WLS forms of the session groups insert WLS before HttpSession; no column list in this
   * class has WLS in its name.
   */
  public static final String WLS_HTTP_SESSION_METRIC            = "COH_NODE_WLSHttpSession";
  
  public static final String HTTP_SESSION_AGG_METRIC            = "COH_HttpSessionAgg";
  
  public static final String WLS_HTTP_SESSION_AGG_METRIC            = "COH_WLSHttpSessionAgg";

  /**
   * A single column, ClusterSize, a string used by no other constant here.
   */
  public static final String[] CLUSTER_NODE_METRIC_COLS      = { "ClusterSize"                         };

  public static final String[] CLUSTER_SERVICE_REPORT_AGG_METRIC_COLS      = { "Name", "NoOfNodes", "StorageEnabledCount"                         };
    
  /**
   * Two group strings without the COH_ prefix that end in _repoless;
   * SERVICE_CONFIG_PARTITION_REPOLESS inserts Partition before that ending.
   */
  public static final String SERVICE_CONFIG_REPOLESS    = "ServiceConfig_repoless";

  public static final String SERVICE_CONFIG_PARTITION_REPOLESS    = "ServiceConfigPartition_repoless";
  
  /**
   * Eight columns, of which the first and seventh equal SERVICE_NAME and SERVICE_TYPE;
   * StorageEnabled here is a different string from StorageEnabledCount.
   */
  public static final String[]  SERVICE_CONFIG_METRIC_COLS    = {"ServiceName", "PartitionsAll", "RequestTimeoutMillis","StorageEnabled","TaskHungThresholdMillis", "TaskTimeoutMillis", "ServiceType", "QuorumStatus"};
  
  /**
   * The cache partition groups put PARTITION right after COH_CACHE_, whereas the service partition
   * groups below append Partition with no underscore, e.g. COH_ServiceReportAggPartition.
   */
  public static final String COH_CACHE_PARTITION_STORAGE_MGR = "COH_CACHE_PARTITION_StorageManager";

  public static final String   COH_CACHE_PARTITION_USAGE       = "COH_CACHE_PARTITION_CacheUsage";

  public static final String   COH_CACHE_PARTITION_SIZE        = "COH_CACHE_PARTITION_CacheSize";

  public static final String   COH_CACHE_PARTITION_QUERY_OPT  = "COH_CACHE_PARTITION_QueryOptimization";

  public static final String   COH_SERVICE_REPORT_PARTITION    = "COH_ServiceReportAggPartition";

  public static final String   COH_SERVICE_PERF_PARTITION      = "COH_ServicePerfAggPartition";



  /**
   * Node partition groups append Partition either directly or after an underscore, e.g.
   * COH_NODE_CacheUsagePartition against COH_NODE_ServiceReport_Partition, so the exact strings
   * must be used rather than built from a base name.
   */
  public static final String   NODE_CACHE_USAGE_METRIC_PARTITION = "COH_NODE_CacheUsagePartition";

  public static final String   NODE_CACHE_SIZE_METRIC_PARTITION  = "COH_NODE_CacheSizePartition";

  public static final String   SERVICE_REPORT_METRIC_PARTITION   = "COH_NODE_ServiceReport_Partition";

  public static final String   NODE_STORAGE_MANAGER_PARTITION    = "COH_NODE_StorageManagerPartition";



  /**
   * A three-column subset of PART_CACHE_USAGE_METRIC_COLS, all of them Delta forms.
   */
  public static final String[] COH_CACHE_PARTITION_USAGE_COLS  = { "TotalGetsDelta", "CacheMissesDelta",
      "TotalPutsDelta"                                                                                          };

  /**
   * The same three names as PART_CACHE_SIZE_METRIC_COLS, but ordered TotalUnits, TotalMemoryGB,
   * TotalCacheObjects.
   */
  public static final String[] COH_CACHE_PARTITION_SIZE_COLS   = { "TotalUnits", "TotalMemoryGB",
      "TotalCacheObjects"                                                                                       };

  public static final String[] COH_CACHE_PARTITION_QUERY_OPT_COLS  = { "TotalNonOptimizedQueryCountRate", "TotalOptimizedQueryCountRate"};

  /**
   * This constant, SERVICE_REPORT_PARTITION_METRIC and COH_NODE_STORAGE_MANAGER_PARTITION repeat
   * the strings of NODE_CACHE_USAGE_METRIC_PARTITION, SERVICE_REPORT_METRIC_PARTITION and
   * NODE_STORAGE_MANAGER_PARTITION, so each pair names one group.
   */
  public static final String   COH_NODE_PARTITION_USAGE        = "COH_NODE_CacheUsagePartition";

  public static final String SERVICE_REPORT_PARTITION_METRIC = "COH_NODE_ServiceReport_Partition";

  /**
   * Appends _Partition to the value of SERVICE_PERF_METRIC.
   */
  public static final String SERVICE_PERF_PARTITION_METRIC = "COH_NODE_ServicePerfDetails_Partition";

  public static final String  COH_NODE_STORAGE_MANAGER_PARTITION = "COH_NODE_StorageManagerPartition";

}
