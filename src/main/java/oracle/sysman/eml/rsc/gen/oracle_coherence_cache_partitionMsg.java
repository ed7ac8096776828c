/*
 * Supplies the English display text for a Coherence domain partition cache, keyed by string. It
 * holds group titles for storage manager, cache usage, cache size and query optimization metrics;
 * column labels; longer help descriptions under upper-case keys ending in _DESC; alert messages
 * under keys ending in Thresh; credential and property labels; and the type's description and
 * short name. The text is reached through the standard java.util.ResourceBundle lookup, which
 * reads the single contents table on demand. Nothing here computes values; every row is a fixed
 * key and string.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass, this class needs only getContents; ResourceBundle derives key
 * lookup, getKeys and the parent-chain fallback from that table. Localized copies are found by
 * ResourceBundle.getBundle through the same fully qualified class name plus a locale suffix, so a
 * translation must keep every key spelled exactly as here. A key missing from this bundle and all
 * its parents makes getString throw MissingResourceException. Because the keys are matched exactly
 * and are case-sensitive, "Name", "NAME_DESC" and "CacheName_Label" are three separate entries
 * even though two of them share the text "Cache Name".
 */
public class oracle_coherence_cache_partitionMsg extends ListResourceBundle 
{

    /**
     * ListResourceBundle calls this when it first needs a lookup and builds its own key-to-value
     * table from the rows returned. Each row must be a two-element array whose first element is a
     * non-null String key and whose second is the value; here all values are Strings, so callers
     * can use getString rather than getObject. The method does no work of its own and returns the
     * static table below, so every instance and every call sees the same rows. A new text is added
     * by appending a row to that table, not by changing this method.
     */
    public Object[][] getContents() 
    {      
      // Returns the same static array on every call rather than building a new one, so the rows
      // seen by ResourceBundle are exactly those listed in the initializer below, in that order.
      // Row order does not change lookup results, because lookup goes by key. It only keeps
      // related entries together for whoever edits or translates the file: metric labels first,
      // then descriptions, then alert messages, then property labels.
      return contents;
    }

    /**
     * Entries are grouped in the same order as the display labels they belong to. A metric key
     * such as "TotalPutsDelta" has its column label here, its longer help text under an upper-case
     * _DESC key, and its alert text under the same name with "Thresh" appended. The {0} and {1}
     * markers follow java.text.MessageFormat placeholder syntax. For example,
     * "TotalPutsDeltaThresh" with the arguments "orders" and 42 reads "Aggregate Puts (per minute)
     * in cache orders is 42", while single-argument messages such as "LocksGrantedThresh" take
     * only the value. Under that syntax an apostrophe added to a message must be written twice.
     * The trailing comma after the last row is legal in a Java array initializer.
     */
    static final Object[][] contents = {
	//LOCALIZE THIS
		


		{"oracle_coherence_cache_partitionNLSID" , "Oracle Coherence Domain Partition Cache"} ,

		{"StorageManager" , "Aggregate Storage Manager Metrics"} ,

		{"EventsDispatchedDelta" , "Aggregate Events Dispatched (per minute)"} ,

		{"EvictionCountDelta" , "Aggregate Evictions (per minute)"} ,

		{"InsertCountDelta" , "Aggregate Inserts (per minute)"} ,

		{"ListenerFilterCount" , "Aggregate Listener Filters"} ,

		{"ListenerKeyCount" , "Aggregate Listener Keys"} ,

		{"ListenerRegistrations" , "Aggregate Listener Registrations"} ,

		{"LocksGranted" , "Aggregate Locks Granted"} ,

		{"LocksPending" , "Aggregate Locks Pending"} ,

		{"RemoveCountDelta" , "Aggregate Removes (per minute)"} ,

		{"CacheUsage" , "Aggregate Cache Usage Metrics" } ,

		{"Name" , "Cache Name" } ,

		{"ServiceName" , "Service Name" } ,

		{"Tier" , "Cache Tier" } ,

		{"TotalPutsDelta" , "Aggregate Puts (per minute)" } ,

		{"TotalGetsDelta" , "Aggregate Gets (per minute)" } ,

		{"CacheHitsDelta" , "Aggregate Hits (per minute)" } ,

		{"CacheMissesDelta" , "Aggregate Misses (per minute)" } ,

		{"StoreWritesDelta" , "Aggregate Writes (per minute)" } ,

		{"StoreReadsDelta" , "Aggregate Reads (per minute)" } ,

		{"StoreFailuresDelta" , "Aggregate Failures (per minute)" } ,

		{"QueueSize" , "Aggregate Queue Size"} ,


		{"HitProbability" , "Hit Probability" } ,

		{"HitGetsRatio" , "Hits to Gets Ratio (%)" } ,

		{"AverageGetMillis" , "Average Time Per Get (ms)" } ,

		{"AverageHitMillis" , "Average Time Per Hit (ms)" } ,

		{"AverageMissMillis" , "Average Time Per Miss (ms)" } ,

		{"AveragePutMillis" , "Average Time Per Put (ms)" } ,

		{"StoreAverageReadMillis" , "Average Time Per Read (ms)"} ,

		{"StoreAverageWriteMillis" , "Average Time Per Write (ms)"} ,

		{"CachePrunesDelta" , "Aggregate Prunes (per minute)" } ,


		{"CacheSize" , "Aggregate Cache Size Metrics" } ,

		{"Units" , "Aggregate Units" } ,

		{"UnitFactor" , "Unit Factor" } ,

		{"CacheObjects" , "Aggregate Cache Objects" } ,

		{"CacheMemoryGB" , "Aggregate Memory Usage (GB) (assuming BINARY Calculator)" } ,

		{"AvgObjectSize" , "Average Object Size (MB)" } ,


		{"QueryOptimization" , "Aggregate Query Optimization Metrics" } ,

		{"MaxQueryDurationMillis" , "Maximum Query Duration (ms)" } ,

		{"NonOptimizedQueryCountRate" , "Aggregate Non Optimized Queries Executed (per minute)" } ,

		{"NonOptimizedQueryAverageMillis" , "Average Non Optimized Query Execution Time (ms)" } ,

		{"OptimizedQueryCountRate" , "Aggregate Optimized Queries Executed (per minute)" } ,

		{"OptimizedQueryAverageMillis" , "Average Optimized Query Execution Time (ms)" } ,
		{"QueryContentionCountRate" , "Aggregate Query Contentions (per minute)" } ,



		{"Response" , "Response"} ,

		{"Status" , "Status"} ,


		{"EVENTS_DISP_COUNT_RATE_DESC",		"The total number of events dispatched (per minute) by the Storage Manager"},

		{"EVICTION_COUNT_RATE_DESC",		"The number of evictions (per minute) from the backing map managed by this Storage Manager"},

		{"INSERT_COUNT_RATE_DESC",			"The number of inserts (per minute) into the backing map managed by this Storage Manager"},

		{"LISTENER_FILTER_COUNT_DESC",		"The number of filter-based listeners currently registered with the Storage Manager"},

		{"LISTENER_KEY_COUNT_DESC",			"The number of key-based listeners currently registered with the Storage Manager"},

		{"LISTENER_REGISTRATIONS_DESC",		"The total number of listener registration requests processed by the Storage Manager"},

		{"LOCKS_GRANTED_DESC",				"The number of locks currently granted for the portion of the partitioned cache managed by the Storage Manager"},

		{"LOCKS_PENDING_DESC",				"The number of pending lock requests for the portion of the partitioned cache managed by the Storage Manager"},

		{"REMOVE_COUNT_RATE_DESC",			"The number of removes (per minute) from the backing map caused by operations such as clear, remove or invoke"},

			


		{"NAME_DESC",						"Name of Coherence domain partition cache"},

		{"SERVICE_NAME_DESC",				"Name of Coherence domain partition service"},

		{"COH_SERVICE_NAME_DESC",			"Name of Coherence domain partition service"},

		{"TIER_DESC",						"Two tier Coherence cache consisting of front and back tiers"},

		{"TOTAL_PUTS_RATE_DESC",			"Number of puts (per minute)"},

		{"TOTAL_GETS_RATE_DESC",			"Number of gets (per minute)"},

		{"CACHE_HITS_RATE_DESC",			"The rough number of cache hits (per minute). A cache hit is a read operation invocation for which an entry exists in this map"},

		{"CACHE_MISSES_RATE_DESC",			"The rough number of cache misses (per minute). A cache miss is a read operation for which no entry exists in this map"},

		{"STORE_WRITES_RATE_DESC",			"The total number of storage writes (per minute)"},

		{"STORE_READS_RATE_DESC",			"The total number of reads (per minute)"},

		{"STORE_FAILURES_RATE_DESC",		"The total number of storage failures (per minute) (load, store and erase operations)"},

		{"QUEUE_SIZE_DESC",					"The size of the write-behind queue"},

			


		{"HIT_PROBABILITY_DESC",			"The rough probability that the next invocation is a hit"},

		{"HITS_GETS_RATIO_DESC",			"The percentage ratio of cache hits to get() operation"},

		{"AVG_GET_MILLIS_DESC",				"The average number of ms per get() invocation"},

		{"AVG_HIT_MILLIS_DESC",				"The average number of ms per get() invocation that is a hit"},

		{"AVG_MISS_MILLIS_DESC",			"The average number of ms per get() invocation that is a miss"},

		{"AVG_PUT_MILLIS_DESC",				"The average number of ms per put() invocation"},

		{"STORE_AVG_READ_MILLIS_DESC",		"The average time (in ms) spent per read operation"},

		{"STORE_AVG_WRITE_MILLIS_DESC",		"The average time (in ms) spent per write operation"},

		{"CACHE_PRUNES_RATE_DESC",			"The number of prune operations (per minute). A prune operation occurs every time the cache reaches its high watermark"},

			


		{"CACHE_UNITS_DESC",				"The size of the cache measured in units"},

		{"CACHE_UNITFACTOR_DESC",			"The factor by which the Units, LowUnits and HighUnits properties are adjusted"},

		{"CACHE_OBJECTS_DESC",				"The number of objects in the cache"},

		{"CACHE_MEMORY_GB_DESC",			"The memory consumed by the objects in the cache (GB)"},

		{"AVG_OBJECT_SIZE_DESC",			"The average memory consumed by each object (MB)"},

			


		{"MAX_QUERY_DURATION_DESC",			"The number of milliseconds of the longest running query"},

		{"NON_OPTIMIZED_QUERY_COUNT_RATE_DESC",		"The total number of parallel queries that could not be resolved (per minute)"},

		{"NON_OPTIMIZED_QUERY_AVG_MILLIS_DESC",		"The average duration, in milliseconds, for non-optimized query execution"},

		{"OPTIMIZED_QUERY_COUNT_RATE_DESC",			"The total number of parallel queries that were fully resolved using indexes (per minute)"},

		{"OPTIMIZED_QUERY_AVG_MILLIS_DESC",			"The average duration, in milliseconds, for optimized query execution"},

			{"QUERY_CONTENTION_RATE_DESC",			"Aggregate number of times a query had to be re-evaluated (per minute) due to concurrent updates"},



		{"ResponseDownThresh" , "Coherence Domain Partition Cache is Down"} ,

		{"ResponseUpThresh" , "Coherence Domain Partition Cache is Up"} ,

		{"EventsDispatchedDeltaThresh" , "Aggregate events dispatched (per minute) is {0}"} ,

		{"EvictionCountDeltaThresh" , "Aggregate evictions (per minute) is {0}"} ,

		{"InsertCountDeltaThresh" , "Aggregate inserts (per minute) into backing map is {0}"} ,

		{"ListenerFilterCountThresh" , "Aggregate listener filters registered is {0}"} ,

		{"ListenerKeyCountThresh" , "Aggregate listener keys registered is {0}"} ,

		{"ListenerRegistrationsThresh" , "Aggregate listener registration requests is {0}"} ,

		{"LocksGrantedThresh" , "Aggregate locks granted is {0}"} ,

		{"LocksPendingThresh" , "Aggregate locks pending is {0}"} ,

		{"RemoveCountDeltaThresh" , "Aggregate removes (per minute) from backing map is {0}"} ,

		{"TotalPutsDeltaThresh" , "Aggregate Puts (per minute) in cache {0} is {1}"} ,
		
		{"TotalGetsDeltaThresh" , "Aggregate Gets (per minute) in cache {0} is {1}"} ,
		
		{"CacheHitsDeltaThresh" , "Aggregate Hits (per minute) in cache {0} is {1}"} ,
		
		{"CacheMissesDeltaThresh" , "Aggregate Misses (per minute) in cache {0} is {1}"} ,
		
		{"StoreWritesDeltaThresh" , "Aggregate Writes (per minute) in cache {0} is {1}"} ,
		
		{"StoreReadsDeltaThresh" , "Aggregate Reads (per minute) in cache {0} is {1}"} ,
		
		{"StoreFailuresDeltaThresh" , "Aggregate Failures (per minute) in cache {0} is {1}"} ,

		{"QueueSizeThresh" , "Aggregate Queue Size in cache {0} is {1}"} ,


		{"HitProbabilityThresoldMsg" , "Cache Hit Probability in cache {0} is {1}"} ,
		
		{"DeltaHitGetsRatioThresh" , "Cache Hits to Gets Ratio (percent) in cache {0} is {1}"} ,
		
		{"CachePrunesDeltaThresh" , "Aggregate Prunes (per minute) in cache {0} is {1}"} ,
		
		{"AvgGetMillisThresh" , "Average Time (ms) per Get in cache {0} is {1}"} ,
		
		{"AvgHitMillisThresh" , "Average Time (ms) per Hit in cache {0} is {1}"} ,
		
		{"AvgMissMillisThresh" , "Average Time (ms) per Miss in cache {0} is {1}"} ,
		
		{"AvgPutMillisThresh" , "Average Time (ms) per Put in cache {0} is {1}"} ,
		
		{"StoreAvgReadMillisThresh" , "Average Time (ms) per Read in cache {0} is {1}"} ,
		
		{"StoreAvgWriteMillisThresh" , "Average Time (ms) per Write in cache {0} is {1}"} ,

		{"TotalUnitsThresh" , "Aggregate cache Units is {0}"} ,
		
		{"TotalCacheObjectsThresh" , "Aggregate Cache Objects is {0}"} ,
		
		{"TotalMemoryGBThresh" , "Aggregate Memory Usage is {0} GB"} ,
		
		{"AvgObjectSizeThresh" , "Average Object Size is {0} MB"} ,

		{"MaxQueryDurMilThresh" , "Maximum Query Duration (ms) is {0}"} ,
		
		{"NonOptQueryThresh" , "Aggregate Non Optimized Queries Executed (per minute) is {0}"} ,
		
		{"NonOptQueryAvgMilThresh" , "Average Non Optimized Query Execution Time (ms) is {0}"} ,
		
		{"OptQueryCntThresh" , "Aggregate Optimized Queries Executed (per minute) is {0}"} ,
		
		{"OptQueryAvgMilThresh" , "Average Optimized Query Execution Time (ms) is {0}"} ,
		
		{"QueryContThresh" , "Aggregate Query Contentions (per minute) is {0}"} ,




		{"coh_creds",	"Coherence Management Server Credentials"},
		{"creds_username", "Monitoring Username"},
		{"creds_password", "Monitoring Password"},


		{"DEP_TYPE_LABEL", "Coherence Deployment Type"},

		{"Machine_Name_Label" , "JMX Management Server Machine Name"},

		{"Port_Label" , "JMX Remote Port"},

		{"ClusterTargetName_Label" , "Cluster Target Name"},

		{"ClusterName_Label" , "Cluster Name"},

		{"serviceURL_Label" , "Service URL"},

		{"UserName_Label" , "User Name"},

		{"Password_Label" , "Password"},

		{"Protocol_Label" , "Communication Protocol"},

		{"Service_Label" , "Service Name"},

		{"useBulkMBean" , "Use Bulk Operations MBean"},

		{"version" , "Coherence Version"},

		{"serverNames" , "Server Names"},


		{"monMode_iprop" , "Monitoring Mode"},

		{"DomainPartition_Label" , "Domain Partition"},

		{"hasExtendedMbeanName_Label" , "Extend MBean"},


		{"ORACLEHOME_LABEL" , "Coherence Oracle Home"},

		{"VersionDisplay" , "Full Coherence Version Display"},



		{"CacheName_Label" , "Cache Name"},
		{"ServiceName_Label" , "Service Name"},
		{"CacheServiceType_Label" , "Service Type"},
		{"Tier_Label" , "Tier"},
		{"Loader_Label" , "Loader"},

		/*LOCALIZE THIS*/ {"oracle_coherence_cache_partitionDescription",		"Domain Partition Cache configured in a Oracle Coherence Cluster"},
		/*LOCALIZE THIS*/ {"oracle_coherence_cache_partitionShortName",		"Oracle Coherence Domain Partition Cache"},	

    } ;
}
