/*
 * Defines string keys as public static final constants on one class, grouped as metric ids,
 * connection and property labels, description keys ending in _DESC, threshold keys that mostly end
 * in Thresh, and a short-name key. Each constant's value is exactly its own field name, so within
 * this file the constant and its text cannot drift apart. The class has no methods and no instance
 * state, and callers only read the fields. Each field is a compile-time constant, so a class that
 * reads one embeds the string when it is compiled, and a changed value reaches that class only
 * after it is recompiled.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_coherence_cacheMsgID {
	/**
	 * Like every key here, its text is identical to the field name, so code that logs or compares
	 * the value sees oracle_coherence_cacheNLSID itself.
	 */
	public final static String oracle_coherence_cacheNLSID =  "oracle_coherence_cacheNLSID";
	/**
	 * Metric ids start here and run through Status. Java compares strings letter by letter with
	 * case, so these keys must be used with their exact capitals: StorageManager and
	 * storageManager would be two different keys.
	 */
	public final static String StorageManager ="StorageManager";
	public final static String EventsDispatched ="EventsDispatched";
	/**
	 * Each Delta form is a field of its own. EventsDispatched and EventsDispatchedDelta are
	 * separate strings, so code that wants both reads both constants.
	 */
	public final static String EventsDispatchedDelta ="EventsDispatchedDelta";
	public final static String EvictionCount ="EvictionCount";
	public final static String EvictionCountDelta ="EvictionCountDelta";
	public final static String InsertCount ="InsertCount";
	public final static String InsertCountDelta ="InsertCountDelta";
	public final static String ListenerFilterCount ="ListenerFilterCount";
	public final static String ListenerKeyCount ="ListenerKeyCount";
	public final static String ListenerRegistrations ="ListenerRegistrations";
	public final static String LocksGranted ="LocksGranted";
	public final static String LocksPending ="LocksPending";
	public final static String RemoveCount ="RemoveCount";
	public final static String RemoveCountDelta ="RemoveCountDelta";
	public final static String CacheUsage ="CacheUsage";
	/**
	 * Name, ServiceName and Tier are short keys equal to their field names. Name is the
	 * four-letter string and is not equal to CacheName_Label or ServiceName_Label below, which are
	 * longer strings.
	 */
	public final static String Name ="Name";
	public final static String ServiceName ="ServiceName";
	public final static String Tier ="Tier";
	public final static String TotalPuts ="TotalPuts";
	public final static String TotalPutsDelta ="TotalPutsDelta";
	/**
	 * Three keys per measure appear here: TotalPuts, TotalPutsDelta and TotalPutsMillisDelta. The
	 * gets, hits and misses groups that follow repeat the same three-part shape.
	 */
	public final static String TotalPutsMillisDelta ="TotalPutsMillisDelta";
	public final static String TotalGets ="TotalGets";
	public final static String TotalGetsDelta ="TotalGetsDelta";
	public final static String TotalGetsMillisDelta ="TotalGetsMillisDelta";
	public final static String CacheHits ="CacheHits";
	public final static String CacheHitsDelta ="CacheHitsDelta";
	public final static String CacheHitsMillisDelta ="CacheHitsMillisDelta";
	public final static String CacheMisses ="CacheMisses";
	public final static String CacheMissesDelta ="CacheMissesDelta";
	public final static String CacheMissesMillisDelta ="CacheMissesMillisDelta";
	public final static String StoreWrites ="StoreWrites";
	public final static String StoreWritesDelta ="StoreWritesDelta";
	/**
	 * The store group breaks that shape: StoreWriteMillisDelta and StoreReadMillisDelta use the
	 * singular after the plural StoreWrites and StoreReads, so appending MillisDelta to the count
	 * key gives StoreWritesMillisDelta, which is not a key here.
	 */
	public final static String StoreWriteMillisDelta ="StoreWriteMillisDelta";
	public final static String StoreReads ="StoreReads";
	public final static String StoreReadsDelta ="StoreReadsDelta";
	public final static String StoreReadMillisDelta ="StoreReadMillisDelta";
	public final static String StoreFailuresDelta ="StoreFailuresDelta";
	public final static String QueueSize ="QueueSize";
	public final static String HitProbability ="HitProbability";
	public final static String HitGetsRatio ="HitGetsRatio";
	public final static String AverageGetMillis ="AverageGetMillis";
	public final static String AverageHitMillis ="AverageHitMillis";
	public final static String AverageMissMillis ="AverageMissMillis";
	public final static String AveragePutMillis ="AveragePutMillis";
	public final static String StoreAverageReadMillis ="StoreAverageReadMillis";
	public final static String StoreAverageWriteMillis ="StoreAverageWriteMillis";
	public final static String CachePrunes ="CachePrunes";
	public final static String CachePrunesDelta ="CachePrunesDelta";
	public final static String CachePrunesMillisDelta ="CachePrunesMillisDelta";
	public final static String CacheSize ="CacheSize";
	public final static String Units ="Units";
	public final static String UnitFactor ="UnitFactor";
	public final static String CacheObjects ="CacheObjects";
	public final static String CacheMemoryBytes ="CacheMemoryBytes";
	public final static String CacheMemoryMB ="CacheMemoryMB";
	public final static String AvgObjectSize ="AvgObjectSize";
	/**
	 * Query keys begin here. QueryOptimization stands alone, and the rest split into NonOptimized
	 * and Optimized sets ending in CountRate, AverageMillis and TotalMillisRate, using Rate where
	 * the earlier groups use Delta.
	 */
	public final static String QueryOptimization ="QueryOptimization";
	public final static String MaxQueryDurationMillis ="MaxQueryDurationMillis";
	public final static String NonOptimizedQueryCountRate ="NonOptimizedQueryCountRate";
	public final static String NonOptimizedQueryAverageMillis ="NonOptimizedQueryAverageMillis";
	public final static String NonOptimizedQueryTotalMillisRate ="NonOptimizedQueryTotalMillisRate";
	public final static String OptimizedQueryCountRate ="OptimizedQueryCountRate";
	public final static String OptimizedQueryAverageMillis ="OptimizedQueryAverageMillis";
	public final static String OptimizedQueryTotalMillisRate ="OptimizedQueryTotalMillisRate";
	public final static String QueryContentionCountRate ="QueryContentionCountRate";
	/**
	 * Response and Status close the metric ids. Response is the only metric id with two threshold
	 * keys further down, ResponseDownThresh and ResponseUpThresh.
	 */
	public final static String Response ="Response";
	public final static String Status="Status";

	/**
	 * Credential keys: each field holds only its own name as text, not a user name or password, so
	 * reading creds_password yields the string creds_password.
	 */
	public final static String coh_creds="coh_creds";
	public final static String creds_username="creds_username";
	public final static String creds_password="creds_password";
	/**
	 * Label keys mix case styles, from DEP_TYPE_LABEL in capitals to serviceURL_Label starting in
	 * lowercase. Because each value copies its name exactly, a key must be passed as spelled, and
	 * upper-casing a key gives a different string for every mixed-case one.
	 */
	public final static String DEP_TYPE_LABEL="DEP_TYPE_LABEL";
	public final static String Machine_Name_Label="Machine_Name_Label";

	public final static String Port_Label="Port_Label";
	public final static String ClusterTargetName_Label="ClusterTargetName_Label";
	public final static String ClusterName_Label="ClusterName_Label";
	public final static String serviceURL_Label="serviceURL_Label";
	public final static String UserName_Label="UserName_Label";
	public final static String Password_Label="Password_Label";
	public final static String Protocol_Label="Protocol_Label";
	public final static String Service_Label="Service_Label";
	/**
	 * useBulkMBean, version, serverNames and monMode_iprop carry no _Label suffix although they
	 * sit among label keys, so no suffix can be assumed when reading these or adding a neighbor.
	 */
	public final static String useBulkMBean = "useBulkMBean";
	public final static String version = "version";
	public final static String serverNames = "serverNames";
	public final static String monMode_iprop = "monMode_iprop";
	public final static String ORACLEHOME_LABEL="ORACLEHOME_LABEL";
	/**
	 * VersionDisplay and version above are distinct keys that differ in both case and length.
	 */
	public final static String VersionDisplay="VersionDisplay";

	public final static String hasExtendedMbeanName_Label = "hasExtendedMbeanName_Label";
	public final static String CacheName_Label="CacheName_Label";
	public final static String ServiceName_Label="ServiceName_Label";
	public final static String CacheServiceType_Label="CacheServiceType_Label";
	public final static String Tier_Label="Tier_Label";
	public final static String Loader_Label="Loader_Label";
	/**
	 * Description keys start here. After oracle_coherence_cacheDescription they are upper case,
	 * joined by underscores and end in _DESC, a spelling apart from the CamelCase metric ids, so a
	 * description key cannot be formed from a metric id by changing case alone, as
	 * EVENTS_DISP_COUNT_RATE_DESC shows.
	 */
	public final static String oracle_coherence_cacheDescription ="oracle_coherence_cacheDescription";
	public final static String EVENTS_DISPATCHED_DESC ="EVENTS_DISPATCHED_DESC";
	public final static String EVENTS_DISP_COUNT_RATE_DESC ="EVENTS_DISP_COUNT_RATE_DESC";
	public final static String EVICTION_COUNT_DESC ="EVICTION_COUNT_DESC";
	public final static String EVICTION_COUNT_RATE_DESC ="EVICTION_COUNT_RATE_DESC";
	public final static String INSERT_COUNT_DESC ="INSERT_COUNT_DESC";
	public final static String INSERT_COUNT_RATE_DESC ="INSERT_COUNT_RATE_DESC";
	public final static String LISTENER_FILTER_COUNT_DESC ="LISTENER_FILTER_COUNT_DESC";
	public final static String LISTENER_KEY_COUNT_DESC ="LISTENER_KEY_COUNT_DESC";
	public final static String LISTENER_REGISTRATIONS_DESC ="LISTENER_REGISTRATIONS_DESC";
	public final static String LOCKS_GRANTED_DESC ="LOCKS_GRANTED_DESC";
	public final static String LOCKS_PENDING_DESC ="LOCKS_PENDING_DESC";
	public final static String REMOVE_COUNT_DESC ="REMOVE_COUNT_DESC";
	public final static String REMOVE_COUNT_RATE_DESC ="REMOVE_COUNT_RATE_DESC";
	public final static String NAME_DESC ="NAME_DESC";
	public final static String SERVICE_NAME_DESC ="SERVICE_NAME_DESC";
	/**
	 * SERVICE_NAME_DESC and COH_SERVICE_NAME_DESC are two keys. The extra prefix makes the second
	 * a different string, not an alias of the first.
	 */
	public final static String COH_SERVICE_NAME_DESC ="COH_SERVICE_NAME_DESC";
	public final static String TIER_DESC ="TIER_DESC";
	public final static String TOTAL_PUTS_DESC ="TOTAL_PUTS_DESC";
	public final static String TOTAL_PUTS_RATE_DESC ="TOTAL_PUTS_RATE_DESC";
	public final static String TOTAL_PUTS_MILLIS_RATE_DESC ="TOTAL_PUTS_MILLIS_RATE_DESC";
	public final static String TOTAL_GETS_DESC ="TOTAL_GETS_DESC";
	public final static String TOTAL_GETS_RATE_DESC ="TOTAL_GETS_RATE_DESC";
	public final static String TOTAL_GETS_MILLIS_RATE_DESC ="TOTAL_GETS_MILLIS_RATE_DESC";
	public final static String CACHE_HITS_DESC ="CACHE_HITS_DESC";
	public final static String CACHE_HITS_RATE_DESC ="CACHE_HITS_RATE_DESC";
	public final static String CACHE_HITS_MILLIS_RATE_DESC ="CACHE_HITS_MILLIS_RATE_DESC";
	public final static String CACHE_MISSES_DESC ="CACHE_MISSES_DESC";
	public final static String CACHE_MISSES_RATE_DESC ="CACHE_MISSES_RATE_DESC";
	public final static String CACHE_MISSES_MILLIS_RATE_DESC ="CACHE_MISSES_MILLIS_RATE_DESC";
	public final static String STORE_WRITES_DESC ="STORE_WRITES_DESC";
	public final static String STORE_WRITES_RATE_DESC ="STORE_WRITES_RATE_DESC";
	public final static String STORE_WRITE_MILLIS_RATE_DESC ="STORE_WRITE_MILLIS_RATE_DESC";
	public final static String STORE_READS_DESC ="STORE_READS_DESC";
	public final static String STORE_READS_RATE_DESC ="STORE_READS_RATE_DESC";
	public final static String STORE_READ_MILLIS_RATE_DESC ="STORE_READ_MILLIS_RATE_DESC";
	public final static String STORE_FAILURES_RATE_DESC ="STORE_FAILURES_RATE_DESC";
	public final static String QUEUE_SIZE_DESC ="QUEUE_SIZE_DESC";
	public final static String HIT_PROBABILITY_DESC ="HIT_PROBABILITY_DESC";
	/**
	 * HITS_GETS_RATIO_DESC puts HITS in the plural while the metric id HitGetsRatio uses Hit, so
	 * each spelling must be copied from its own constant.
	 */
	public final static String HITS_GETS_RATIO_DESC ="HITS_GETS_RATIO_DESC";
	public final static String AVG_GET_MILLIS_DESC ="AVG_GET_MILLIS_DESC";
	public final static String AVG_HIT_MILLIS_DESC ="AVG_HIT_MILLIS_DESC";
	public final static String AVG_MISS_MILLIS_DESC ="AVG_MISS_MILLIS_DESC";
	public final static String AVG_PUT_MILLIS_DESC ="AVG_PUT_MILLIS_DESC";
	public final static String STORE_AVG_READ_MILLIS_DESC ="STORE_AVG_READ_MILLIS_DESC";
	public final static String STORE_AVG_WRITE_MILLIS_DESC ="STORE_AVG_WRITE_MILLIS_DESC";
	public final static String CACHE_PRUNES_DESC ="CACHE_PRUNES_DESC";
	public final static String CACHE_PRUNES_RATE_DESC ="CACHE_PRUNES_RATE_DESC";
	public final static String CACHE_PRUNES_MILLIS_RATE_DESC ="CACHE_PRUNES_MILLIS_RATE_DESC";
	/**
	 * The unit, object and memory description keys all start with CACHE_, except
	 * AVG_OBJECT_SIZE_DESC.
	 */
	public final static String CACHE_UNITS_DESC ="CACHE_UNITS_DESC";
	public final static String CACHE_UNITFACTOR_DESC ="CACHE_UNITFACTOR_DESC";
	public final static String CACHE_OBJECTS_DESC ="CACHE_OBJECTS_DESC";
	public final static String CACHE_MEMORY_BYTES_DESC ="CACHE_MEMORY_BYTES_DESC";
	public final static String CACHE_MEMORY_MB_DESC ="CACHE_MEMORY_MB_DESC";
	public final static String AVG_OBJECT_SIZE_DESC ="AVG_OBJECT_SIZE_DESC";
	/**
	 * MAX_QUERY_DURATION_DESC drops the Millis that MaxQueryDurationMillis carries. The query
	 * description keys below use COUNT_RATE, AVG_MILLIS and TOTAL_MILLIS, which again differ from
	 * the metric ids' AverageMillis and TotalMillisRate.
	 */
	public final static String MAX_QUERY_DURATION_DESC ="MAX_QUERY_DURATION_DESC";
	public final static String NON_OPTIMIZED_QUERY_COUNT_RATE_DESC ="NON_OPTIMIZED_QUERY_COUNT_RATE_DESC";
	public final static String NON_OPTIMIZED_QUERY_AVG_MILLIS_DESC ="NON_OPTIMIZED_QUERY_AVG_MILLIS_DESC";
	public final static String NON_OPTIMIZED_QUERY_TOTAL_MILLIS_DESC ="NON_OPTIMIZED_QUERY_TOTAL_MILLIS_DESC";
	public final static String OPTIMIZED_QUERY_COUNT_RATE_DESC ="OPTIMIZED_QUERY_COUNT_RATE_DESC";
	public final static String OPTIMIZED_QUERY_AVG_MILLIS_DESC ="OPTIMIZED_QUERY_AVG_MILLIS_DESC";
	public final static String OPTIMIZED_QUERY_TOTAL_MILLIS_DESC ="OPTIMIZED_QUERY_TOTAL_MILLIS_DESC";
	public final static String QUERY_CONTENTION_RATE_DESC ="QUERY_CONTENTION_RATE_DESC";
	/**
	 * Threshold keys start here, most formed as a metric id plus Thresh, such as
	 * EventsDispatchedThresh. Response has a Down key and an Up key instead of a single one.
	 */
	public final static String ResponseDownThresh = "ResponseDownThresh";
	public final static String ResponseUpThresh = "ResponseUpThresh";
	public final static String EventsDispatchedThresh = "EventsDispatchedThresh";
	public final static String EventsDispatchedDeltaThresh = "EventsDispatchedDeltaThresh";
	public final static String EvictionCountThresh = "EvictionCountThresh";
	public final static String EvictionCountDeltaThresh = "EvictionCountDeltaThresh";
	public final static String InsertCountThresh = "InsertCountThresh";
	public final static String InsertCountDeltaThresh = "InsertCountDeltaThresh";
	public final static String ListenerFilterCountThresh = "ListenerFilterCountThresh";
	public final static String ListenerKeyCountThresh = "ListenerKeyCountThresh";
	public final static String ListenerRegistrationsThresh = "ListenerRegistrationsThresh";
	public final static String LocksGrantedThresh = "LocksGrantedThresh";
	public final static String LocksPendingThresh = "LocksPendingThresh";
	public final static String RemoveCountThresh= "RemoveCountThresh";
	public final static String RemoveCountDeltaThresh = "RemoveCountDeltaThresh";
	public final static String TotalPutsThresh = "TotalPutsThresh";
	public final static String TotalPutsDeltaThresh = "TotalPutsDeltaThresh";
	public final static String TotalPutsMillisDeltaThresh = "TotalPutsMillisDeltaThresh";
	public final static String TotalGetsThresh = "TotalGetsThresh";
	public final static String TotalGetsDeltaThresh = "TotalGetsDeltaThresh";
	public final static String TotalGetsMillisDeltaThresh = "TotalGetsMillisDeltaThresh";
	public final static String CacheHitsThresh = "CacheHitsThresh";
	public final static String CacheHitsDeltaThresh = "CacheHitsDeltaThresh";
	public final static String CacheHitsMillisDeltaThresh = "CacheHitsMillisDeltaThresh";
	public final static String CacheMissesThresh = "CacheMissesThresh";
	public final static String CacheMissesDeltaThresh = "CacheMissesDeltaThresh";
	public final static String CacheMissesMillisDeltaThresh = "CacheMissesMillisDeltaThresh";
	public final static String StoreWritesThresh = "StoreWritesThresh";
	public final static String StoreWritesDeltaThresh = "StoreWritesDeltaThresh";
	public final static String StoreWriteMillisDeltaThresh = "StoreWriteMillisDeltaThresh";
	public final static String StoreReadsThresh = "StoreReadsThresh";
	public final static String StoreReadsDeltaThresh = "StoreReadsDeltaThresh";
	public final static String StoreReadMillisDeltaThresh = "StoreReadMillisDeltaThresh";
	public final static String StoreFailuresDeltaThresh = "StoreFailuresDeltaThresh";
	public final static String QueueSizeThresh = "QueueSizeThresh";
	/**
	 * HitProbabilityThresoldMsg ends in Msg instead of Thresh, and its value copies the field name
	 * letter for letter, so it should be referenced through the constant and not retyped.
	 */
	public final static String HitProbabilityThresoldMsg = "HitProbabilityThresoldMsg";
	/**
	 * DeltaHitGetsRatioThresh puts Delta first, while the other threshold keys put it after the
	 * metric name, as in TotalPutsDeltaThresh. This key therefore cannot be built by appending
	 * Thresh to HitGetsRatio or to any Delta form.
	 */
	public final static String DeltaHitGetsRatioThresh = "DeltaHitGetsRatioThresh";
	public final static String CachePrunesThresh = "CachePrunesThresh";
	public final static String CachePrunesDeltaThresh = "CachePrunesDeltaThresh";
	public final static String CachePrunesMillisDeltaThresh = "CachePrunesMillisDeltaThresh";
	/**
	 * The average threshold keys shorten Average to Avg: AvgGetMillisThresh beside
	 * AverageGetMillis, and StoreAvgReadMillisThresh beside StoreAverageReadMillis.
	 */
	public final static String AvgGetMillisThresh = "AvgGetMillisThresh";
	public final static String AvgHitMillisThresh = "AvgHitMillisThresh";
	public final static String AvgMissMillisThresh = "AvgMissMillisThresh";
	public final static String AvgPutMillisThresh = "AvgPutMillisThresh";
	public final static String StoreAvgReadMillisThresh = "StoreAvgReadMillisThresh";
	public final static String StoreAvgWriteMillisThresh = "StoreAvgWriteMillisThresh";
	/**
	 * These keys add Total to the front of the size measures. The metric ids are Units,
	 * CacheObjects, CacheMemoryBytes and CacheMemoryMB, but the thresholds are TotalUnitsThresh,
	 * TotalCacheObjectsThresh, TotalMemoryBytesThresh and TotalMemoryMBThresh, and the memory ones
	 * also drop Cache.
	 */
	public final static String TotalUnitsThresh = "TotalUnitsThresh";
	public final static String TotalCacheObjectsThresh = "TotalCacheObjectsThresh";
	public final static String TotalMemoryBytesThresh = "TotalMemoryBytesThresh";
	public final static String TotalMemoryMBThresh = "TotalMemoryMBThresh";
	public final static String AvgObjectSizeThresh = "AvgObjectSizeThresh";
	/**
	 * The query threshold keys use short forms: MaxQueryDurMilThresh where the metric id reads
	 * MaxQueryDurationMillis, and OptMillisRateThresh with no Query in it at all. None of them can
	 * be built from a metric id by adding Thresh.
	 */
	public final static String MaxQueryDurMilThresh = "MaxQueryDurMilThresh";
	public final static String NonOptQueryThresh = "NonOptQueryThresh";
	public final static String NonOptQueryAvgMilThresh = "NonOptQueryAvgMilThresh";
	public final static String NonOptQueryMilThresh = "NonOptQueryMilThresh";
	public final static String OptQueryCntThresh = "OptQueryCntThresh";
	public final static String OptQueryAvgMilThresh = "OptQueryAvgMilThresh";
	public final static String OptMillisRateThresh = "OptMillisRateThresh";
	public final static String QueryContThresh = "QueryContThresh";
	/**
	 * This last key joins oracle_coherence_cacheNLSID and oracle_coherence_cacheDescription as the
	 * only fields named with the oracle_coherence_cache prefix.
	 */
	public final static String oracle_coherence_cacheShortName  = "oracle_coherence_cacheShortName";
}
