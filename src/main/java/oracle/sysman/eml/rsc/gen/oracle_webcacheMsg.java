/*
 * Supplies English display text for a web cache monitoring target through the standard Java
 * resource bundle mechanism, mapping fixed string keys to labels for target properties, metric
 * groups, metric columns, alert messages and configuration templates. The single data table is
 * built once when the class loads and is handed unchanged to the ListResourceBundle base class
 * through getContents, which turns it into the key lookup behind getString and getObject. Callers
 * look up entries by exact key, so the keys are effectively an interface shared with whatever
 * defines those properties and metrics. Values containing {0}, {1} or {2} are message patterns
 * whose placeholders are filled in by the caller, while the rest are plain labels.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Being public, and having only the implicit public no-argument constructor, is what lets
 * ResourceBundle.getBundle create this class by reflection. Its fully qualified name serves as the
 * bundle base name, so renaming or moving the class changes the name callers must pass. Classes
 * for other locales would use the same name plus a locale suffix such as _fr and fall back to this
 * one for any key they lack, which makes this the root bundle whose keys must cover every lookup.
 */
public class oracle_webcacheMsg extends ListResourceBundle
{

    /**
     * Called by the ListResourceBundle base class, not by ordinary callers, when the first key
     * lookup builds its key-to-value map. It returns the same static array reference on every call
     * without copying it. While the map is built, each row is read as a key in column zero and a
     * value in column one. A null key or a null value in any row makes the build throw
     * NullPointerException. When a key appears in two rows, the row that comes later in the array
     * wins.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object contents[][] =
    {
      {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
      {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
     
      //target
      {"oracle_webcache_name", "Web Cache"},
     
      {"oracle_webcache_version_iprop", "Version of the Web Cache Server"},
      {"oracle_webcache_HTTPMachine_iprop", "Machine Name or localhost"},
      {"oracle_webcache_HTTPMachineForInvokingAdmin_iprop", "Machine Name for Invoking Administration UI"},
      {"oracle_webcache_OracleHome_iprop", "Oracle Home Location"},
      {"oracle_webcache_AdminPort_iprop", "Port for Invoking Administration UI"},
      {"oracle_webcache_MonitorPort_iprop", "Port for Statistics"},
      {"oracle_webcache_HTTPProtocol_iprop", "Protocol"},
      {"oracle_webcache_HTTPPath_iprop", "Response Metric Filename"},
      {"oracle_webcache_HTTPQuery_iprop", "Response Metric Query Parameters"},
      {"oracle_webcache_authpwd_iprop", "Web Cache Administration Password"},
      {"oracle_webcache_authrealm_iprop", "Web Cache Authorization Realm"},
      {"oracle_webcache_authuser_iprop", "Web Cache Administration Username"},
      {"oracle_webcache_controlFile_iprop", "Web Cache Control File for Starting or Stopping the Cache"},
      {"oracle_webcache_iasInternalName_iprop", "Web Cache Name in OPMN"},
      {"oracle_webcache_proxyHost_iprop", "Proxy Host Override"},
      {"oracle_webcache_proxyPort_iprop", "Proxy Port Override"},
      {"oracle_webcache_savecookies_iprop", "Save cookies?"},
      //EUM properties
      {"oracle_webcache_logFileDir_iprop", "Log file directory (for EUM)"},
      {"oracle_webcache_logFileName_iprop", "Log file name (for EUM)"},
      {"oracle_webcache_pageidparams_iprop", "Page Identifying Parameters (for EUM)"},
      {"oracle_webcache_optionalProps_iprop", "Additional Optional Properties (for EUM)"},

      // APM Collection
      {"chronos_collection", "Chronos Collection"},
      
      // ---------------------------------
      //	APM run details Metrics (including Run_Metrics)
      // ---------------------------------
      {"chronos_run", "APM Mining Performance Details"},
      
      {"oracle_webcache_NO_LOG_LINES", "Number of Log Lines Processed"},
      {"oracle_webcache_NO_INVALID_LOG_LINES", "Number of Invalid Log Lines"},	
      {"oracle_webcache_NO_BEACON_LINES", "Number of Beacon Request Lines"},
      {"oracle_webcache_NO_COMPLETED_PAGES", "Output - Completed Pages"},
      {"oracle_webcache_NO_INCOMPLETED_PAGES", "Output - Incomplete Pages"},
      {"oracle_webcache_NO_REQUESTS_OUTPUT", "Output - Total Page Requests"},
      // Control Variables
      {"oracle_webcache_TOTAL_GIF_REQUESTS", "EUM Gif Requests - Total"},
      {"oracle_webcache_TOTAL_GIFS_IGNORE", "EUM Gif Requests - No Expected Output"},
      {"oracle_webcache_TOTAL_GIFS_NOPAGE", "EUM Gif Requests - Browser Cached Pages"},
      {"oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "EUM Gif Requests - Other/Unaccounted"},
      {"oracle_webcache_START_RUN_TIME", "Start Run Time"},
      {"oracle_webcache_START_LOG_TIME", "Start Log Time"},
      {"oracle_webcache_END_LOG_TIME", "End Log Time"},
      {"oracle_webcache_CPU_USAGE_TIME", "CPU Usage Time"},
      {"oracle_webcache_TOTAL_RUN_TIME", "Total Run Time (sec)"},
      {"oracle_webcache_AVG_CPU_UTILIZATION", "Average CPU Utilization (%)"},
      //obsolete
      {"oracle_webcache_NO_OUTPUT_LINES", "obsolete"},
      {"oracle_webcache_NO_OUTPUT_PAGES", "obsolete"},
      {"oracle_webcache_TOTAL_NO_PAGES", "obsolete"},
      {"oracle_webcache_END_RUN_TIME", "obsolete"},

      {"OVERVIEW", "Overview"},
      {"OVERVIEW__CLUSTERS__MEMBER_COUNT", "Cache Cluster Count"},
      {"OVERVIEW__CLUSTERS__NAME", "Cache Cluster Name"},
      {"OVERVIEW__CLUSTERS__NUM_STATUS_UP", "Cluster Members Up"},
      {"OVERVIEW__CLUSTERS__NUM_STATUS_DOWN", "Cluster Members Down"},
      {"OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR", "Origin Servers Total"},
      {"OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR", "Origin Servers Up"},
      {"OVERVIEW__OPEN_CONNECTIONS__CURRENT", "Open Connections"},
      {"OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC", "Requests (per Second)"},
      {"OVERVIEW__CACHED_DOC_COUNT__CURRENT", "Number of Cached Documents"},
      {"OVERVIEW__HITS__RECENT_PER_SEC", "Recent Hits (per Second)"},
      {"OVERVIEW__ERRORS__RECENT_PER_SEC", "Errors (per Second)"},
      {"OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit", "Cache Size Limit in MB"},
      {"OVERVIEW__XMLCOMPUTED__MBCacheSize", "Cache Size in MB"},
      {"OVERVIEW__XMLCOMPUTED__HitRate", "Hit Rate (% of Requests)"},
      {"OVERVIEW__XMLCOMPUTED__ErrorRate", "Current Errors (% of Requests)"},
      {"OVERVIEW__XMLCOMPUTED__ServersDown", "Origin Servers Down"},
      {"OVERVIEW__XMLCOMPUTED__ClusterMembersUnknownStatus", "Cluster Members Unknown Status"},
      {"OVERVIEW__XMLCOMPUTED__MSResponseTime", "Current Response Time (milliSeconds)"},


      {"EFFICIENCY", "EFFICIENCY"},
      {"EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START", "Total Requests"},
      {"EFFICIENCY__HTTP_REQUESTS__MAX_PSSST", "Maximum Requests (per Second)"},
      {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT", "Current Origin Server Backlog"},
      {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START", "Maximum Origin Server Backlog"},
      {"EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC", "Current Compressed Hits (per Second)"},
      {"EFFICIENCY__COMPRESSED_HITS__AVG_PSSST", "Average Compressed Hits"},
      {"EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC", "Current Compressed Misses (per Second)"},
      {"EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST", "Average Compressed Misses"},
      {"EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC", "Current Served (MB per Second)"},
      {"EFFICIENCY__BYTES_SERVED__AVG_PSSST", "Average Served (MB per Second)"},
      {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC", "Current Saved by Compressions (MB per Second)"},
      {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST", "Average Saved by Compressions (MB per Second)"},
      {"EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC", "Current Fresh Hits (per Second)"},
      {"EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST", "Average Fresh Hits"},
      {"EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC", "Current Stale Hits (per Second)"},
      {"EFFICIENCY__HITS__STALE_HITS__AVG_PSSST", "Average Stale Hits (per Second)"},
      {"EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC", "Current Cacheable Misses (per Second)"},
      {"EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST", "Average Cacheable Misses (per Second)"},
      {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC", "Current Noncacheable Misses (per Second)"},
      {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST", "Average Noncacheable Misses (per Second)"},
      {"EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC", "Current Network Errors (per Second)"},
      {"EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST", "Average Network Errors (per Second)"},
      {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC", "Current Site Busy Errors (per Second)"},
      {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST", "Average Site Busy Errors (per Second)"},
      {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC", "Current Partial Page Errors (per Second)"},
      {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST", "Total Partial Page Errors (per Second)"},
      {"EFFICIENCY__REFRESHES__RECENT_PER_SEC", "Current Refreshes (per Second)"},
      {"EFFICIENCY__REFRESHES__AVG_PSSST", "Average Refreshes (per Second)"},
      {"EFFICIENCY__XMLCOMPUTED__ErrorsSumRecent", "Current Errors (per Second)"},
      {"EFFICIENCY__XMLCOMPUTED__ErrorsSumAvg", "Average Errors (per Second)"},
      {"EFFICIENCY__XMLCOMPUTED__HitsSumRecent", "Current Hits (per Second)"},
      {"EFFICIENCY__XMLCOMPUTED__HitsSumAvg", "Average Hits (per Second)"},
      {"EFFICIENCY__XMLCOMPUTED__MissesSumRecent", "Current Misses (per Second)"},
      {"EFFICIENCY__XMLCOMPUTED__MissesSumAvg", "Average Misses (per Second)"},
      {"EFFICIENCY__XMLCOMPUTED__CompressedSumRecent", "Current Compressed Responses (per Second)"},
      {"EFFICIENCY__XMLCOMPUTED__CompressedSumAvg", "Average Compressed Responses (per Second)"},
      {"EFFICIENCY__XMLCOMPUTED__RequestsSumRecent", "Current Requests (per Second)"},
      {"EFFICIENCY__XMLCOMPUTED__RequestsSumAvg", "Average Requests (per Second)"},
      {"EFFICIENCY__XMLCOMPUTED__HitsPerCentReqs", "Current Hits (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__FreshHitsPerCentReqs", "Current Fresh Hits (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__StaleHitsPerCentReqs", "Current Stale Hits (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__CacheableMissesPerCentReqs", "Current Cacheable Misses (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__NoncacheableMissesPerCentReqs", "Current Noncacheable Misses (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__RefreshesPerCentReqs", "Current Refreshes (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__MissesSumPerCentReqs", "Current Misses (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__CompressedHitsPerCentReqs", "Current Compressed Hits (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__CompressedMissesPerCentReqs", "Current Compressed Misses (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__CompressedSumPerCentReqs", "Current Compressed Responses (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__ErrorsPerCentReqs", "Current Errors (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__NetworkErrorsPerCentReqs", "Current Network Errors (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__SiteBusyErrorsPerCentReqs", "Current Site Busy Errors (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__PartialPageErrorsPerCentReqs", "Current Partial Page Errors (% of Requests)"},
      {"EFFICIENCY__XMLCOMPUTED__MBServedRecent", "Current MB Served"},
      {"EFFICIENCY__XMLCOMPUTED__MBServedAvg", "Average MB Served"},
      {"EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionRecent", "Current MB Saved by Compression"},
      {"EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionAvg", "Average MB Saved by Compression"},

      {"ESI", "ESI"},
      {"ESI__HTTP_REQUESTS__RECENT_PER_SEC", "ESI__HTTP_REQUESTS__RECENT_PER_SEC"},
      {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC", "Current ESI Exceptions Not Caught (per Second)"},
      {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST", "Total ESI Exceptions Not Caught (per Second)"},
      {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC", "Current Times Default ESI Fragment Served (per Second)"},
      {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST", "Total Times Default ESI Fragment Served (per Second)"},
      {"ESI__XMLCOMPUTED__ESIUncaughtExceptionsPerCentReqs", "Current ESI Exceptions Not Caught (% of Requests)"},
      {"ESI__XMLCOMPUTED__ESIDefaultFragmentServedPerCentReqs", "Current Times Default ESI Fragment Served (% of Requests)"},

      {"SITES", "Sites"},
      {"SITES__SITE_LIST__SITE__NAME", "Sites"},

      {"TOP_PAGES", "TOP_PAGES"},
      {"TOP_PAGES__URL_STATS__URL__NAME", "URL"},
      {"TOP_PAGES__URL_STATS__URL__SCORE", "Rank"},
      {"TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE", "Cacheability Rule"},
      {"TOP_PAGES__URL_STATS__URL__SIZE", "Size (bytes)"},
      {"TOP_PAGES__URL_STATS__URL__REASON", "TOP_PAGES__URL_STATS__URL__REASON"},
      {"TOP_PAGES__URL_STATS__URL__TYPE", "Type"},
      {"TOP_PAGES__URL_STATS__URL__COMPRESSED", "Compressed"},

      {"SERVER", "Origin Servers"},
      {"SERVER_KEY", "SERVER_KEY"},
      {"SERVER__APPSRVR__HOSTNAME", "Server Host Name"},
      {"SERVER__APPSRVR__STATUS", "Up/Down"},
      {"SERVER__APPSRVR__PORT", "Server Port"},
      {"SERVER__APPSRVR__IS_PROXY", "Proxy Server"},
      {"SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE", "Seconds Since Status Change"},
      {"SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC", "Current Requests (per Second)"},
      {"SERVER__APPSRVR__REQUESTS__MAX_PSSST", "Maximum Requests (per Second)"},
      {"SERVER__APPSRVR__REQUESTS__AVG_PSSST", "Average Requests (per Second)"},
      {"SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START", "Total Requests"},
      {"SERVER__APPSRVR__LATENCY__RECENT_PER_SEC", "Current Processing Time (sec)"},
      {"SERVER__APPSRVR__LATENCY__MAX_PSSST", "Maximum Processing Time (per Second)"},
      {"SERVER__APPSRVR__LATENCY__AVG_PSSST", "Average Processing Time (per Second)"},
      {"SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT", "Current Bound Sessions"},
      {"SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START", "Maximum Bound Sessions"},
      {"SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Active Requests"},
      {"SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "Maximum Number of Concurrent Requests"},
       
      {"HIST", "Cache Performance"},
      {"HIST__CACHED_DOC_COUNT__CURRENT", "Cached Documents Count"},
      {"HIST__OPEN_CONNECTIONS__CURRENT", "Open Connections"},

      {"HIST__HTTP_REQUESTS__THRPT", "Requests Per Second"},
      {"HIST__HITS__THRPT", "Hit Rate Per Second"},
      {"HIST__MISSES__THRPT", "Misses Per Second"},
      {"HIST__ERRORS__THRPT", "Total Errors Per Second"},
      {"HIST__ERRORS__CURRENT_THRUPUT_sname", "Errors Per Second"},
      {"HIST__ERRORS__NETWORK_ERRORS__THRPT", "Network Errors Per Second"},
      {"HIST__ERRORS__SITE_BUSY_ERRORS__THRPT", "Site Busy Errors Per Second"},
      {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT", "Partial Page Errors Per Second"},
      {"HIST__INVALIDATION_REQUESTS__THRPT", "Invalidation Requests Per Second"},
      {"HIST__INVALIDATED_OBJECTS__THRPT", "Invalidated Objects Per Second"},
      {"HIST__COMPUTED__HIT_RATE", "Hits (% of requests)"},
      {"HIST__COMPUTED__STALE_HIT_RATE", "Stale Hits (% of requests)"},
      {"HIST__COMPUTED__NONCACHEABLE_MISSES_RATE", "Noncacheable Misses (% of requests)"},
      {"HIST__COMPUTED__COMPRESSION_SAVINGS_RATE", "Compression Savings (%)"},
      {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED", "Allocated Cache Memory (%)"},
      {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_sname", "Cache Mem Used (%)"},
      {"HIST__COMPUTED__ERROR_RATE", "Errors (% of requests)"},
      {"HIST__COMPUTED__REFRESH_RATE", "Refreshes (% of requests)"},
      {"HIST__COMPUTED__MB_SERVED__THRPT", "Data Served (MB/second)"},
      {"HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_sname", "Data Served (MB/sec)"},
      {"HIST__COMPUTED__CACHABLE_MISSES_RATE", "Cacheable Misses (% of requests)"},
      {"HIST__COMPUTED__WEBCACHE_START_TIME_MS", "Up Since"},
      {"HIST__COMPUTED__CACHED_DOC_SIZE_MB", "Size of Cached Documents (MB)"},

      {"SERVER_HIST", "Server Performance"},
      {"SERVER_HIST__APPSRVR__HOSTNAME", "Origin Server Name"},
      {"SERVER_HIST__APPSRVR__PORT", "Port"}, 
      {"SERVER_HIST__APPSRVR__STATUS", "Status"}, 
      {"SERVER_HIST__APPSRVR__IS_PROXY", "Proxy Server"}, 
      {"SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Active Requests"}, 
      {"SERVER_HIST__APPSRVR__REQUESTS__THRPT", "Requests Per Second"},
      {"SERVER_HIST__APPSRVR__LATENCY__THRPT", "Processing Time (seconds)"},

      {"ESI_HIST", "ESI Errors"},
      {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT", "ESI Exceptions Not Caught Per Second"},
      {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT", "Times Default ESI Fragment Served Per Second"},

      // Response 
      {"webcache_response", "Response"},
      {"webcache_response_status", "Status"},

      // Resource Usage
      {"webcache_ResourceUsage", "Resource Usage"},
      {"webcache_resource_cpu_component", "Web Cache CPU Usage (%)"},
      {"cpu_component_col_sname", "Cache CPU Usage (%)"},
      {"webcache_resource_cpu_other", "Other CPU Usage (%)"},      
      {"webcache_resource_cpu_idle", "CPU Idle Time (%)"},
      {"webcache_resource_memory_component", "Web Cache Memory Usage (MB)"},
      {"webcache_resource_memory_total", "Total Memory (MB)"},
      {"webcache_resource_memoryPercentage_component", "Web Cache Memory Usage (%)"},
      {"webcache_resource_memory_free", "Free Memory (MB)"},
      {"webcache_resource_memory_other", "Other Memory Usage (MB)"},
      {"webcache_resource_memoryPercentage_other", "Other Memory Usage (%)"},
      {"webcache_resource_memoryPercentage_free", "Free Memory (%)"},

      // Security
      {"webcache_ESM", "Security Information for WebCache"},      

      // Rule Patterns
      // The patterns for alert messages are below .

      {"Response_Status_down", "The Web Cache instance is down"},
      {"Response_Status_down_clear", "CLEARED - The Web Cache instance is up"},
      {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_", "The cache is using {0}% of its allocated memory"},
      {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear", "CLEARED - The cache is using {0}% of its allocated memory"},
      {"HIST__COMPUTED__HIT_RATE_", "{0}% of requests were cache hits"},
      {"HIST__COMPUTED__HIT_RATE__clear", "CLEARED - {0}% of requests were cache hits"},
      {"HIST__COMPUTED__STALE_HIT_RATE_", "{0}% of hits were stale cache hits"},
      {"HIST__COMPUTED__STALE_HIT_RATE__clear", "CLEARED - {0}% of hits were stale cache hits"},
      {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT", "The cache encountered {0} network errors per second"},
      {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - The cache encountered {0} network errors per second"},
      {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT", "The cache encountered {0} partial page errors per second"},
      {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - The cache encountered {0} partial page errors per second"},
      {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT", "The cache encountered {0} site busy errors per second"},
      {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - The cache encountered {0} site busy errors per second"},
      {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT", "The cache encountered {0} invalidation requests per second"},
      {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear", "CLEARED - The cache encountered {0} invalidation requests per second"},
      {"ResourceUsage_cpu_component", "CPU Utilization is {0}%"},
      {"ResourceUsage_cpu_component_clear", "CLEARED - CPU Utilization is {0}%"},
      {"ResourceUsage_memoryPercentage_component", "Memory Utilization is {0}%"},
      {"ResourceUsage_memoryPercentage_component_clear", "CLEARED - Memory Utilization is {0}%"},

      // Non Timed Host Metrics
      {"WEBCACHE_NONTIMEDHOST", "Non timed host metrics"},

      // Request Failure
      {"REQUESTFAILURE", "Request Failure"},

      // Admin Rules
      {"ADMIN_RESPONSE_STATUS_DOWN", "The Web Cache Admin Process is down"},
      {"ADMIN_RESPONSE_STATUS_DOWN_CLEAR", "CLEARED - The Web Cache Admin Process is up"},

      // Config Files Section
      {"CONFIG_FILES_LOCATION", "Configuration Files Location"},

      //Default Template
      {"COMP_TEMPLATE_DEFAULT_ORACLE_WEBCACHE_NAME_ID", "Default Webcache Template"},      
      {"COMP_TEMPLATE_DEFAULT_ORACLE_WEBCACHE_DESC_ID","Default Configuration Compare Template for WebCache target"},    

      // Config Files Dumped Flag
      {"areFilesDumped", "Configuration Files Available"}
    };   

}
