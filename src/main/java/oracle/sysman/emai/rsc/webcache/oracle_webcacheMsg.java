/*
 * Supplies the English display text for web cache monitoring labels, alert messages and
 * configuration property names, as a Java resource bundle keyed by string. Callers never use the
 * array directly but go through ResourceBundle lookups, which ask getContents for the key/value
 * pairs once and then answer getString or getObject calls from that cached map. Most keys follow a
 * table-name, double-underscore, path pattern such as OVERVIEW__HITS__RECENT_PER_SEC, and the text
 * for alert keys carries MessageFormat placeholders that callers fill in. No state is shared
 * except the static contents array, and no call order is needed beyond the first lookup triggering
 * the load.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

/**
 * Base bundle with no locale suffix. ResourceBundle.getBundle finds it by this fully qualified
 * class name and falls back to it when no locale-specific class exists, such as one with the same
 * name plus a suffix like _fr in this package. A localized class would supply only the keys it
 * translates and inherit the rest from this one through the parent chain. Renaming this class or
 * moving its package changes the base name callers must pass to getBundle, so any lookup that uses
 * the old name would fail with MissingResourceException.
 */
public class oracle_webcacheMsg extends ListResourceBundle
{

   /**
    * Hands ListResourceBundle its key/value table. The superclass calls this lazily on the first
    * key lookup, copies every pair into its own hash map, and answers all later lookups from that
    * map, so getContents is effectively read once per bundle instance. Each inner array must be
    * exactly a String key followed by a non-null value; a null key or value makes that loading
    * step throw NullPointerException. If a key appeared twice, the later pair would overwrite the
    * earlier one in the map, so only the last text would ever be shown.
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array itself rather than a copy, so code that changes an element
      // through this result changes it for every bundle instance in the class loader. Because the
      // superclass builds its lookup map on first use, a change made after that load would not
      // show up in getString results for that instance, while a change made before it would.
      // Keeping the array untouched is what makes lookups stable across locales and threads.
      return contents;
   }

   /**
    * Each row maps one lookup key to its English text, for example
    * getString("OVERVIEW__XMLCOMPUTED__HITRATE") returns "Hit Rate (% of Requests)". Alert keys
    * come in pairs, a trigger text and the same key with a _clear suffix prefixed by CLEARED, so
    * the raise and clear messages for one condition stay together. Text with {0}, {1} or {2} is a
    * MessageFormat pattern: MessageFormat.format("The value of {0} is {1}", "CPU", "42") yields
    * "The value of CPU is 42". The reference is final but the rows are not, and the field is
    * package-visible, so same-package code can read or edit rows directly.
    */
   static final Object[][] contents = {
         // NOTE: The value substitution strings currently start at zero '{0}'

         { "EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}" },

         { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}" },

         { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared" },

         { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared" },

         { "ORACLE_WEBCACHE_NAME", "Web Cache" },

         { "ResourceUsage", "Resource Usage" },

         { "resource_cpu_component", "CPU Usage (%)" },

         { "resource_cpu_other", "Other CPU Usage (%)" },

         { "resource_cpu_idle", "CPU Idle Time (%)" },

         { "resource_memory_component", "Memory Usage (MB)" },

         { "resource_memoryPercentage_component", "Memory Usage (%)" },

         { "resource_memory_other", "Other Memory Usage (MB)" },

         { "resource_memoryPercentage_other", "Other Memory Usage (%)" },

         { "resource_memory_free", "Free Memory (MB)" },

         { "resource_memoryPercentage_free", "Free Memory (%)" },

         { "resource_memory_total", "Total Memory (MB)" },

         { "resource_upTime", "Up Time (ms since Epoch)" },

         { "resource_startTime", "Start Time (ms since Epoch)" },
         
         // ************************************************************
         // OVERVIEW TABLE
         // ************************************************************

         { "OVERVIEW", "Overview" },

         { "OVERVIEW__CLUSTERS__MEMBER_COUNT", "Cache Cluster Count" },

         { "OVERVIEW__CLUSTERS__NAME", "Cache Cluster Name" },

         { "OVERVIEW__CLUSTERS__NUM_STATUS_UNKNOWN", "Cluster Members Unknown Status, excluding Other Partitions" },

         { "OVERVIEW__CLUSTERS__NUM_STATUS_UP", "Cluster Members Up" },

         { "OVERVIEW__CLUSTERS__NUM_STATUS_DOWN", "Cluster Members Down" },

         { "OVERVIEW__CLUSTERS__NUM_STATUS_OTHER_PARTITION", "Cluster Members in Other Partitions" },

         { "OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR", "Origin Servers Total" },

         { "OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR", "Origin Servers Up" },

         { "OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC", "Current HTTP response time (per Second)" },

         { "OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE", "Cache Size in Bytes" },

         { "OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE", "Cache Size Limit in Bytes" },

         { "OVERVIEW__OPEN_CONNECTIONS__CURRENT", "Open Connections" },

         { "OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC", "Requests (per Second)" },

         { "OVERVIEW__CACHED_DOC_COUNT__CURRENT", "Number of Cached Documents" },

         { "OVERVIEW__HITS__RECENT_PER_SEC", "Recent Hits (per Second)" },

         { "OVERVIEW__ERRORS__RECENT_PER_SEC", "Errors (per Second)" },

         { "OVERVIEW__XMLCOMPUTED__MBCACHESIZELIMIT", "Cache Size Limit in MB" },

         { "OVERVIEW__XMLCOMPUTED__MBCACHESIZE", "Cache Size in MB" },

         { "OVERVIEW__XMLCOMPUTED__HITRATE", "Hit Rate (% of Requests)" },

         { "OVERVIEW__XMLCOMPUTED__ERRORRATE", "Current Errors (% of Requests)" },

         { "OVERVIEW__XMLCOMPUTED__SERVERSDOWN", "Origin Servers Down" },

         { "OVERVIEW__XMLCOMPUTED__CLUSTERMEMBERSUNKNOWNSTATUS", "Cluster Members Unknown Status" },

         { "OVERVIEW__XMLCOMPUTED__MSRESPONSETIME", "Current Response Time (milliSeconds)" },

         // *****************************************************************
         // EFFICIENCY TABLE
         // *****************************************************************

         { "EFFICIENCY", "EFFICIENCY" },

         { "EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START", "Total Requests" },

         { "EFFICIENCY__HTTP_REQUESTS__MAX_PSSST", "Maximum Requests (per Second)" },

         { "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT", "Current Origin Server Backlog"},

         { "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START", "Maximum Origin Server Backlog" },

         { "EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC", "Current Compressed Hits (per Second)" },

         { "EFFICIENCY__COMPRESSED_HITS__AVG_PSSST", "Average Compressed Hits" },

         { "EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC", "Current Compressed Misses (per Second)" },

         { "EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST", "Average Compressed Misses" },

         { "EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC", "Current Served (MB per Second)" },

         { "EFFICIENCY__BYTES_SERVED__AVG_PSSST", "Average Served (MB per Second)" },

         { "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC", "Current Saved by Compressions (MB per Second)" },

         { "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST", "Average Saved by Compressions (MB per Second)" },

         { "EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC", "Current Fresh Hits (per Second)" },

         { "EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST", "Average Fresh Hits" },

         { "EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC", "Current Stale Hits (per Second)" },

         { "EFFICIENCY__HITS__STALE_HITS__AVG_PSSST", "Average Stale Hits (per Second)" },

         { "EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC", "Current Cacheable Misses (per Second)" },

         { "EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST", "Average Cacheable Misses (per Second)" },

         { "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC", "Current Noncacheable Misses (per Second)" },

         { "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST", "Average Noncacheable Misses (per Second)" },

         { "EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC", "Current Network Errors (per Second)" },

         { "EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST", "Average Network Errors (per Second)" },

         { "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC", "Current Site Busy Errors (per Second)" },

         { "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST", "Average Site Busy Errors (per Second)" },

         { "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC", "Current Partial Page Errors (per Second)" },

         { "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST", "Total Partial Page Errors (per Second)" },

         { "EFFICIENCY__REFRESHES__RECENT_PER_SEC", "Current Refreshes (per Second)" },

         { "EFFICIENCY__REFRESHES__AVG_PSSST", "Average Refreshes (per Second)" },

         { "EFFICIENCY__XMLCOMPUTED__ERRORSSUMRECENT", "Current Errors (per Second)" },

         { "EFFICIENCY__XMLCOMPUTED__ERRORSSUMAVG", "Average Errors (per Second)" },

         { "EFFICIENCY__XMLCOMPUTED__HITSSUMRECENT", "Current Hits (per Second)" },

         { "EFFICIENCY__XMLCOMPUTED__HITSSUMAVG", "Average Hits (per Second)" },

         { "EFFICIENCY__XMLCOMPUTED__MISSESSUMRECENT", "Current Misses (per Second)" },

         { "EFFICIENCY__XMLCOMPUTED__MISSESSUMAVG", "Average Misses (per Second)" },

         { "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMRECENT", "Current Compressed Responses (per Second)" },

         { "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMAVG", "Average Compressed Responses (per Second)" },

         { "EFFICIENCY__XMLCOMPUTED__REQUESTSSUMRECENT", "Current Requests (per Second)" },

         { "EFFICIENCY__XMLCOMPUTED__REQUESTSSUMAVG", "Average Requests (per Second)" },

         { "EFFICIENCY__XMLCOMPUTED__HITSPERCENTREQS", "Current Hits (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__FRESHHITSPERCENTREQS", "Current Fresh Hits (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__STALEHITSPERCENTREQS", "Current Stale Hits (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__CACHEABLEMISSESPERCENTREQS", "Current Cacheable Misses (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__NONCACHEABLEMISSESPERCENTREQS", "Current Noncacheable Misses (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__REFRESHESPERCENTREQS", "Current Refreshes (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__MISSESSUMPERCENTREQS", "Current Misses (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__COMPRESSEDHITSPERCENTREQS", "Current Compressed Hits (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__COMPRESSEDMISSESPERCENTREQS", "Current Compressed Misses (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMPERCENTREQS", "Current Compressed Responses (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__ERRORSPERCENTREQS", "Current Errors (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__NETWORKERRORSPERCENTREQS", "Current Network Errors (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__SITEBUSYERRORSPERCENTREQS", "Current Site Busy Errors (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__PARTIALPAGEERRORSPERCENTREQS", "Current Partial Page Errors (% of Requests)" },

         { "EFFICIENCY__XMLCOMPUTED__MBSERVEDRECENT", "Current MB Served" },

         { "EFFICIENCY__XMLCOMPUTED__MBSERVEDAVG", "Average MB Served" },

         { "EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONRECENT", "Current MB Saved by Compression" },

         { "EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONAVG", "Average MB Saved by Compression" },

         // *****************************************************************
         // ESI
         // *****************************************************************

         { "ESI", "ESI" },

         { "ESI__HTTP_REQUESTS__RECENT_PER_SEC", "ESI__HTTP_REQUESTS__RECENT_PER_SEC" },

         { "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC", "Current ESI Exceptions Not Caught (per Second)" },

         { "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST", "Total ESI Exceptions Not Caught (per Second)" },

         { "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC", "Current Times Default ESI Fragment Served (per Second)" },

         { "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST", "Total Times Default ESI Fragment Served (per Second)" },

         { "ESI__XMLCOMPUTED__ESIUNCAUGHTEXCEPTIONSPERCENTREQS", "Current ESI Exceptions Not Caught (% of Requests)" },

         { "ESI__XMLCOMPUTED__ESIDEFAULTFRAGMENTSERVEDPERCENTREQS", "Current Times Default ESI Fragment Served (% of Requests)" },

         // *****************************************************************
         // SITES TABLE
         // *****************************************************************

         { "SITES", "Sites" },

         { "SITES__SITE_LIST__SITE__NAME", "Sites" },

         // *****************************************************************
         // TOP PAGES TABLE
         // *****************************************************************

         { "TOP_PAGES", "TOP_PAGES" },

         { "TOP_PAGES__URL_STATS__URL__NAME", "URL" },

         { "TOP_PAGES__URL_STATS__URL__SCORE", "Rank" },

         { "TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE", "Cacheability Rule" },

         { "TOP_PAGES__URL_STATS__URL__SIZE", "Size (bytes)" },

         { "TOP_PAGES__URL_STATS__URL__REASON", "TOP_PAGES__URL_STATS__URL__REASON" },

         { "TOP_PAGES__URL_STATS__URL__TYPE", "Type" },

         { "TOP_PAGES__URL_STATS__URL__COMPRESSED", "Compressed" },

         // *****************************************************************
         // CACHEABILITY RULES TABLE
         // *****************************************************************

         { "ALL_RULES", "ALL_RULES" },

         { "ALL_RULES__CACHEABILITY_RULES__RULE__INDEX", "Rule Index" },

         { "ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION", "Rule Regular Expression" },

         { "ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK", "Rule Site Mask" },

         // *****************************************************************
         // SERVERS TABLE
         // *****************************************************************

         { "SERVERS", "SERVERS" },

         { "SERVERS_KEY", "SERVERS_KEY" },

         { "SERVERS__APPSRVR__HOSTNAME", "Server Name" },

         { "SERVERS__APPSRVR__STATUS", "Up/Down" },

         { "SERVERS__APPSRVR__PORT", "Port" },

         { "SERVERS__APPSRVR__IS_PROXY", "Proxy Server" },

         { "SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC", "Current Requests (per Second)" },

         { "SERVERS__APPSRVR__REQUESTS__AVG_PSSST", "Average Requests (per Second)" },

         { "SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC", "Current Processing Time (sec)" },

         { "SERVERS__APPSRVR__LATENCY__MAX_PSSST", "Maximum Processing Time" },

         { "SERVERS__APPSRVR__LATENCY__AVG_PSSST", "Average Processing Time (sec)" },

         { "SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Active Requests" },

         { "SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "Maximum Active Requests" },

         // *****************************************************************
         // SERVER TABLE
         // *****************************************************************

         { "SERVER", "Origin Servers" },

         { "SERVER_KEY", "SERVER_KEY" },

         { "SERVER__APPSRVR__HOSTNAME", "Server Host Name" },

         { "SERVER__APPSRVR__STATUS", "Up/Down" },

         { "SERVER__APPSRVR__PORT", "Server Port" },

         { "SERVER__APPSRVR__IS_PROXY", "Proxy Server" },

         { "SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE", "Seconds Since Status Change" },

         { "SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC", "Current Requests (per Second)" },

         { "SERVER__APPSRVR__REQUESTS__MAX_PSSST", "Maximum Requests (per Second)" },

         { "SERVER__APPSRVR__REQUESTS__AVG_PSSST", "Average Requests (per Second)" },

         { "SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START", "Total Requests" },

         { "SERVER__APPSRVR__LATENCY__RECENT_PER_SEC", "Current Processing Time (sec)" },

         { "SERVER__APPSRVR__LATENCY__MAX_PSSST", "Maximum Processing Time (per Second)" },

         { "SERVER__APPSRVR__LATENCY__AVG_PSSST", "Average Processing Time (per Second)" },

         { "SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT", "Current Bound Sessions" },

         { "SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START", "Maximum Bound Sessions" },

         { "SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Active Requests" },

         { "SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "Maximum Number of Concurrent Requests" },

         // *****************************************************************
         // PID TABLE
         // *****************************************************************

         { "PID", "PID" },

         { "PID__PID__CACHE_PROCESS", "Web Cache Process PID" },

         // *****************************************************************
         // CACHE INSTANCE TABLE
         // *****************************************************************

         { "CACHE_START_TIME", "CACHE_START_TIME" },

         { "CACHE_START_TIME__TIME__CACHE_START_TIME", "CACHE_START_TIME__TIME__CACHE_START_TIME" },

         // *****************************************************************
         // HISTORY TABLE
         // *****************************************************************

         { "HIST", "Cache Performance" },

         { "HIST__CACHE_INFO__MAX_CACHE_SIZE", "Maximum Cache Size" },

         { "HIST__CACHE_INFO__ALLOCATED_MEM_SIZE", "Allocated Cache Memory" },

         { "HIST__HTTP_REQUESTS__TOTAL_SINCE_START", "Total Requests" },

         { "HIST__HITS__TOTAL_SINCE_START", "Total Hits" },

         { "HIST__HITS__STALE_HITS__TOTAL_SINCE_START", "Total Stale Hits" },

         { "HIST__MISSES__TOTAL_SINCE_START", "Total Misses" },

         { "HIST__MISSES__NONCACHEABLE_MISSES__TOTAL_SINCE_START", "Total Noncacheable Misses" },

         { "HIST__REFRESHES__TOTAL_SINCE_START", "Total Refreshes" },

         { "HIST__BYTES_SERVED__TOTAL_SINCE_START", "Total Bytes Served" },

         { "HIST__BYTES_SAVED_WITH_COMPRESSION__TOTAL_SINCE_START", "Total Bytes Saved With Compression" },

         { "HIST__ERRORS__TOTAL_SINCE_START", "Total Errors" },

         { "HIST__ERRORS__NETWORK_ERRORS__TOTAL_SINCE_START", "Total Network Errors" },

         { "HIST__ERRORS__SITE_BUSY_ERRORS__TOTAL_SINCE_START", "Total Site Busy Errors" },

         { "HIST__ERRORS__PARTIAL_PAGE_ERRORS__TOTAL_SINCE_START", "Total Partial Page Errors" },

         { "HIST__INVALIDATION_REQUESTS__TOTAL_SINCE_START", "Total Invalidation Requests" },

         { "HIST__INVALIDATED_OBJECTS__TOTAL_SINCE_START", "Total Objects Invalidated" },

         { "HIST__CACHED_DOC_SIZE__CURRENT", "Size of Cached Documents in Bytes" },

         { "HIST__CACHED_DOC_COUNT__CURRENT", "Cached Documents Count" },

         { "HIST__OPEN_CONNECTIONS__CURRENT", "Open Connections" },

         { "HIST__TIME__CACHE_START_TIME", "Cache Start Time" },

         { "HIST__HTTP_REQUESTS__DELTA", "Requests Delta" },

         { "HIST__HTTP_REQUESTS__THRPT", "Requests Per Second" },

         { "HIST__HITS__DELTA", "Hits Delta" },

         { "HIST__HITS__THRPT", "Hit Rate Per Second" },

         { "HIST__HITS__STALE_HITS__DELTA", "Stale Hits Delta" },

         { "HIST__MISSES__DELTA", "Misses Delta" },

         { "HIST__MISSES__THRPT", "Misses Per Second" },

         { "HIST__MISSES__NONCACHEABLE_MISSES__DELTA", "Noncacheable Misses Delta" },

         { "HIST__REFRESHES__DELTA", "Refreshes Delta" },

         { "HIST__BYTES_SERVED__DELTA", "Bytes Served Delta" },

         { "HIST__BYTES_SAVED_WITH_COMPRESSION__DELTA", "Bytes Saved With Compression Delta" },

         { "HIST__ERRORS__DELTA", "Errors Delta" },

         { "HIST__ERRORS__THRPT", "Total Errors Per Second" },

         { "HIST__ERRORS__CURRENT_THRUPUT_SNAME", "Errors Per Second" },

         { "HIST__ERRORS__NETWORK_ERRORS__DELTA", "Network Errors Delta" },

         { "HIST__ERRORS__NETWORK_ERRORS__THRPT", "Network Errors Per Second" },

         { "HIST__ERRORS__SITE_BUSY_ERRORS__DELTA", "Site Busy Errors Delta" },

         { "HIST__ERRORS__SITE_BUSY_ERRORS__THRPT", "Site Busy Errors Per Second" },

         { "HIST__ERRORS__PARTIAL_PAGE_ERRORS__DELTA", "Partial Page Errors Delta" },

         { "HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT", "Partial Page Errors Per Second" },

         { "HIST__INVALIDATION_REQUESTS__DELTA", "Invalidation Requests Delta" },

         { "HIST__INVALIDATION_REQUESTS__THRPT", "Invalidation Requests Per Second" },

         { "HIST__INVALIDATED_OBJECTS__DELTA", "Objects Invalidated Delta" },

         { "HIST__INVALIDATED_OBJECTS__THRPT", "Invalidated Objects Per Second" },

         { "HIST__COMPUTED__HIT_RATE", "Hits (% of requests)" },

         { "HIST__COMPUTED__STALE_HIT_RATE", "Stale Hits (% of requests)" },

         { "HIST__COMPUTED__ACTUAL_MISSES", "Total Misses" },

         { "HIST__COMPUTED__NONCACHEABLE_MISSES_RATE", "Noncacheable Misses (% of requests)" },

         { "HIST__COMPUTED__COMPRESSION_SAVINGS_RATE", "Compression Savings (%)" },

         { "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED", "Allocated Cache Memory (%)" },

         { "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_SNAME", "Cache Mem Used (%)" },

         { "HIST__COMPUTED__ERROR_RATE", "Errors (% of requests)" },

         { "HIST__COMPUTED__REFRESH_RATE", "Refreshes (% of requests)" },

         { "HIST__COMPUTED__MB_SERVED__THRPT", "Data Served (MB/second)" },

         { "HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_SNAME", "Data Served (MB/sec)" },

         { "HIST__COMPUTED__ACTUAL_MISSES_RATE", "Total Misses (% of requests)" },

         { "HIST__COMPUTED__CACHABLE_MISSES_RATE", "Cacheable Misses (% of requests)" },

         { "HIST__COMPUTED__WEBCACHE_START_TIME_MS", "Up Since" },

         { "HIST__COMPUTED__CACHED_DOC_SIZE_MB", "Size of Cached Documents (MB)" },

         // *****************************************************************
         // SERVER HISTORY TABLE
         // *****************************************************************

         { "SERVER_HIST", "Server Performance" },

         { "SERVER_HIST__APPSRVR__HOSTNAME", "Origin Server Name" },

         { "SERVER_HIST__APPSRVR__PORT", "Port" },

         { "SERVER_HIST__APPSRVR__STATUS", "Status" },

         { "SERVER_HIST__APPSRVR__IS_PROXY", "Proxy Server" },

         { "SERVER_HIST__APPSRVR__REQUESTS__TOTAL_SINCE_START", "Total Requests" },

         { "SERVER_HIST__APPSRVR__LATENCY__TOTAL_SINCE_START", "Total Processing Time (Seconds)" },

         { "SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Active Requests" },

         { "SERVER_HIST__APPSRVR__REQUESTS__DELTA", "Requests Delta" },

         { "SERVER_HIST__APPSRVR__REQUESTS__THRPT", "Requests Per Second" },

         { "SERVER_HIST__APPSRVR__LATENCY__DELTA", "Processing Time (Seconds) Delta" },

         { "SERVER_HIST__APPSRVR__LATENCY__THRPT", "Processing Time (seconds)" },

         // *****************************************************************
         // ESI HISTORY TABLE
         // *****************************************************************

         { "ESI_HIST", "ESI Errors" },

         { "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__TOTAL_SINCE_START", "Total ESI Exceptions Not Caught" },

         { "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__TOTAL_SINCE_START", "Total Times Default ESI Fragment Served" },

         { "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA", "ESI Exceptions Not Caught Per Second Delta" },

         { "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT", "ESI Exceptions Not Caught Per Second" },

         { "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__DELTA", "Times Default ESI Fragment Served Per Second Delta" },

         { "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT", "Times Default ESI Fragment Served Per Second" },

         // *******************************************************************
         // **                         EUM                                   **
         // **                                                               **
         // *******************************************************************

         { "CHRONOS_COLLECTION", "Chronos Collection" },

         { "CHRONOS_RUN", "APM Mining Performance Details" },

         { "ORACLE_WEBCACHE_NO_LOG_LINES", "Number of Log Lines Processed" },

         { "ORACLE_WEBCACHE_NO_INVALID_LOG_LINES", "Number of Invalid Log Lines" },

         { "ORACLE_WEBCACHE_NO_BEACON_LINES", "Number of Beacon Request Lines" },

         { "ORACLE_WEBCACHE_NO_COMPLETED_PAGES", "Output - Completed Pages" },

         { "ORACLE_WEBCACHE_NO_INCOMPLETED_PAGES", "Output - Incomplete Pages" },

         { "ORACLE_WEBCACHE_NO_REQUESTS_RECVD", "Output - Total Page Requests" },

         { "ORACLE_WEBCACHE_TOTAL_GIF_REQUESTS", "EUM Gif Requests - Total" },

         { "ORACLE_WEBCACHE_TOTAL_GIFS_IGNORE", "EUM Gif Requests - No Expected Output" },

         { "ORACLE_WEBCACHE_TOTAL_GIFS_NOPAGE", "EUM Gif Requests - Browser Cached Pages" },

         { "ORACLE_WEBCACHE_TOTAL_GIFS_UNACCOUNTED", "EUM Gif Requests - Other/Unaccounted" },

         { "ORACLE_WEBCACHE_START_RUN_TIME", "Start Run Time" },

         { "ORACLE_WEBCACHE_TOTAL_RUN_TIME", "Total Run Time (sec)" },

         { "ORACLE_WEBCACHE_START_LOG_TIME", "Start Log Time" },

         { "ORACLE_WEBCACHE_END_LOG_TIME", "End Log Time" },

         { "ORACLE_WEBCACHE_CPU_USAGE_TIME", "CPU Usage Time" },

         { "ORACLE_WEBCACHE_AVG_CPU_UTILIZATION", "Average CPU Utilization (%)" },

         // *****************************************************************
         // ADMIN TAB TABLES
         // *****************************************************************

         { "Response", "Response" },

         { "Response_Status", "Response - Status" },

         { "Response_Admin", "Response Admin" },

         { "Response_Status_Admin", "Admin Process Status" },

         { "WEBCACHE_ESM", "Security Information for WebCache" },

         { "WEBCACHE_TIMEDHOST", "Timed host metrics" },

         { "SERVERNAME", "ServerName" },

         { "NAME", "Name" },

         { "AVGLATENCY", "Average Latency" },

         { "LATENCY", "Latency" },

         { "REQUEST", "Request" },

         { "REQUESTFAILURE", "Request Failure" },

         { "PROCESS", "Process.value" },

         { "WEBCACHE_NONTIMEDHOST", "Non timed host metrics" },

         { "LOAD", "Load" },

         { "MAXLOAD", "MaxLoad" },

         { "HOST", "Host.value" },

         { "PORT", "Port.value" },

         { "SESSIONS", "Sessions" },

         { "STATE", "State.value" },

         { "UPTIME", "UpTime.value" },

         { "UPTIMEPCT", "UpTimePct.value" },

         { "CAPACITY", "Capacity" },

         { "WEBCACHE_CACHEABILITYRULE", "WebCache_CacheabilityRule" },

         { "WXCACACHE304", "wxcaCache304.value" },

         { "WXCACACHEHITERROR", "wxcaCacheHitError.value" },

         { "WXCACACHEHITSUCCESS", "wxcaCacheHitSuccess.value" },

         { "WXCACOMPRESSED", "wxcaCompressed.value" },

         { "WXCAMATCHED", "wxcaMatched.value" },

         { "WXCAOS304", "wxcaOS304.value" },

         { "WXCAOSERROR", "wxcaOSError.value" },

         { "WXCAOSSUCCESS", "wxcaOSSuccess.value" },

         { "WXCARULENO", "wxcaRuleNo.value" },

         { "WXCASITEID", "wxcaSiteID.value" },

         { "WEBCACHE_CACHEABILITYGLOBALRULES", "WebCache_CacheabilityGlobalRules" },

         { "WXCASITENAME", "wxcaSiteName.value" },

         { "WXCARULENAME", "wxcaRuleName.value" },

         { "WEBCACHE_REQUESTFILTER_CIP", "WebCache_RequestFilter_CIP" },

         { "WXRFSITEID", "wxrfSiteID.value" },

         { "WXRFSITENAME", "wxrfSiteName.value" },

         { "WXRFALLOWBYTHISRFRULE", "wxrfAllowByThisRFRule.value" },

         { "WXRFALLOWCACHEHITERROR", "wxrfAllowCacheHitError.value" },

         { "WXRFALLOWCACHEHITSUCCESS", "wxrfAllowCacheHitSuccess.value" },

         { "WXRFALLOWOSERROR", "wxrfAllowOSError.value" },

         { "WXRFALLOWOSSUCCESS", "wxrfAllowOSSuccess.value" },

         { "WXRFDENYBYOTHERRFRULE", "wxrfDenyByOtherRFRule.value" },

         { "WXRFDENYBYTHISRFRULE", "wxrfDenyByThisRFRule.value" },

         { "WXRFMATCHED", "wxrfMatched.value" },

         { "WXRFRULENO", "wxrfRuleNo.value" },

         { "WXRFRULENAME", "wxrfRuleName.value" },

         { "WEBCACHE_REQUESTFILTER_SIP", "WebCache_RequestFilter_SIP" },

         { "WEBCACHE_REQUESTFILTER_URL", "WebCache_RequestFilter_URL" },

         { "WEBCACHE_REQUESTFILTER_METHOD", "WebCache_RequestFilter_METHOD" },

         { "RULENAME", "RuleName" },

         { "WEBCACHE_REQUESTFILTER_FORMAT", "WebCache_RequestFilter_FORMAT" },

         { "WEBCACHE_REQUESTFILTER_HEADERS", "WebCache_RequestFilter_HEADERS" },

         { "WEBCACHE_REQUESTFILTER_QS", "WebCache_RequestFilter_QS" },

         { "WEBCACHE_CACHEABILITYRULE_BY_INSTANCE", "WebCache_CacheabilityRule_By_Instance" },

         { "MISSRATE", "missRate" },

         { "HITRATE", "hitRate" },

         { "NONTIMEDAGGSITESTATS", "nontimedAggSiteStats" },

         { "CACHEALLDOCCOUNT", "CacheAllDocCount.value" },

         { "CACHEDOCCOUNT", "CacheDocCount.value" },

         { "CACHEREDIRECTIONDOCCOUNT", "CacheRedirectionDocCount.value" },

         { "CACHESIZE", "CacheSize.value" },

         { "CACHEVALIDATIONDOCCOUNT", "CacheValidationDocCount.value" },

         { "CACHEVALIDATIONVERSIONCOUNT", "CacheValidationVersionCount.value" },

         { "CACHEABLEMISSCOUNT", "CacheableMissCount.value" },

         { "LBFOSESSIONCOUNT", "LbfoSessionCount.value" },

         { "OPENCONNECTIONCOUNT", "OpenConnectionCount.value" },

         { "OSREQBACKLOG", "OsReqBacklog.value" },

         { "OWVVALIDATIONCOUNT", "OwvValidationCount.value" },

         { "UNIT", "Unit" },

         { "TIMEDAGGSITESTATS", "timedAggSiteStats" },

         { "BYTESSAVEDWITHCOMPRESSION", "BytesSavedWithCompression.value" },

         { "BYTESWRITTEN", "BytesWritten.value" },

         { "DEMANDCACHEABLEMISS", "DemandCacheableMiss.value" },

         { "DEMANDNONCACHEABLEMISS", "DemandNonCacheableMiss.value" },

         { "ESIDEFAULTFRAGMENTSERVED", "EsiDefaultFragmentServed.value" },

         { "ESIUNCAUGHTEXCEPTIONS", "EsiUncaughtExceptions.value" },

         { "HTTPCLIENTREQUEST", "HttpClientRequest.value" },

         { "HTTPREQUEST", "HttpRequest.value" },

         { "HTTPRESPONSETIME", "HttpResponseTime.value" },

         { "INVALIDATEDOBJNUM", "InvalidatedObjNum.value" },

         { "INVALIDATIONNUM", "InvalidationNum.value" },

         { "NETWORKERRORAPOLOGY", "NetworkErrorApology.value" },

         { "NONCACHEABLEOWNERUNKNOWN", "NonCacheableOwnerUnknown.value" },

         { "OWNEDCACHEABLEMISSTOCLIENT", "OwnedCacheableMissToClient.value" },

         { "OWNEDCACHEABLEMISSTOPEER", "OwnedCacheableMissToPeer.value" },

         { "OWNEDNONCACHEABLEMISSTOCLIENT", "OwnedNonCacheableMissToClient.value" },

         { "OWNEDNONCACHEABLEMISSTOPEER", "OwnedNonCacheableMissToPeer.value" },

         { "OWVACCESSDENIED", "OWVAccessDenied.value" },

         { "OWVVALIDATED", "OWVValidated.value" },

         { "PARTIALPAGEERRORAPOLOGY", "PartialPageErrorApology.value" },

         { "SERVEFRESHFROMDEMAND", "ServeFreshFromDemand.value" },

         { "SERVEFRESHFROMOWNEDTOCLIENT", "ServeFreshFromOwnedToClient.value" },

         { "SERVEFRESHFROMOWNEDTOPEER", "ServeFreshFromOwnedToPeer.value" },

         { "SERVEHITCOMPRESSED", "ServeHitCompressed.value" },

         { "SERVEMISSCOMPRESSED", "ServeMissCompressed.value" },

         { "SERVESTALEFROMDEMAND", "ServeStaleFromDemand.value" },

         { "SERVESTALEFROMOWNEDTOCLIENT", "ServeStaleFromOwnedToClient.value" },

         { "SERVESTALEFROMOWNEDTOPEER", "ServeStaleFromOwnedToPeer.value" },

         { "SITEBUSYAPOLOGY", "SiteBusyApology.value" },

         { "SYNCOSUPDATE", "SyncOsUpdate.value" },

         { "WC_INSTANCE", "Performance By WebCache Instance" },

         { "WC_INSTANCE_NAME", "Instance" },

         { "WC_INSTANCE_RESPONSE_TIME", "Request Processing Time (milli seconds)" },

         { "WC_INSTANCE_THROUGHPUT", "Request Throughput (per second)" },

         { "WC_SITE_PERFORMANCE", "Performance of each Site with Summary" },

         { "WC_SITE_NAME", "Site" },

         { "WC_OPEN_CONNECTIONS", "Currently Open connections" },

         { "WC_REQUESTS_SERVED", "Total Number of Requests Served" },

         { "WC_REQUESTS_SERVED_DELTA", "Number of Requests Served in last 5 minutes" },

         { "WC_OBJECTS_CACHED", "Number of Cached" },

         { "WC_CACHE_SIZE", "Cache Size" },

         { "WC_HIT_RATE", "Hit Rate (in %)" },

         { "WC_HIT_RATE_DELTA", "Hit Rate in last 5 minutes (in %)" },

         { "WC_REQUESTS_DENIED", "Total Number of Requests Denied" },

         { "WC_REQUESTS_DENIED_DELTA", "Requests Denied in last 5 minutes" },

         { "WC_BYTES_SAVED", "Total Number of Bytes Saved by Compression" },

         { "WC_BYTES_SAVED_DELTA", "Bytes Saved by Compression in last 5 minutes" },

         { "WC_ERROR_PAGES_SERVED", "Total Number Error Pages Served" },

         { "WC_ERROR_PAGES_SERVED_DELTA", "Error Pages Served in last 5 minutes" },

         // *******************************************************************
         // ** CONFIGURATION PAGE PROPERTY NAMES                             **
         // *******************************************************************

         { "ORACLE_WEBCACHE_VERSION_IPROP", "Version of the Web Cache Server" },

         { "OBJECT_NAME_PROP", "Object Name" },

         { "FARM_TOPOLOGY_NODE_ID_PROP", "Farm Topology Node Id" },

         { "MAS_ORACLE_HOME_PROP", "MAS Oracle Home" },

         { "MAS_VERSION_PROP", "MAS Version" },

         { "MAS_FARM_GUID_PROP", "MAS Farm Guid" },

         { "CANONICAL_PATH_PROP", "Canonical Path" },

         { "ORACLE_INSTANCE_PROP", "Oracle Instance" },

         { "SERVER_NAMES", "Server Names" },

         { "ORACLE_WEBCACHE_HTTPMACHINE_IPROP", "Machine Name or localhost" },

         { "ORACLE_WEBCACHE_HTTPMACHINEFORINVOKINGADMIN_IPROP", "Machine Name for Invoking Administration UI" },

         { "ORACLE_WEBCACHE_ORACLEHOME_IPROP", "Oracle Home Location" },

         { "ORACLEINSTANCE_IPROP", "Oracle Instance path" },

         { "MAS_ORACLEINSTANCELABEL", "MAS Oracle Instance Home" },

         { "ORACLE_WEBCACHE_ADMINPORT_IPROP", "Port for Invoking Administration UI" },

         { "ORACLE_WEBCACHE_MONITORPORT_IPROP", "Port for Statistics" },

         { "ORACLE_WEBCACHE_HTTPPROTOCOL_IPROP", "Protocol" },

         { "ORACLE_WEBCACHE_HTTPPATH_IPROP", "Response Metric Filename" },

         { "ORACLE_WEBCACHE_HTTPQUERY_IPROP", "Response Metric Query Parameters" },

         { "ORACLE_WEBCACHE_AUTHPWD_IPROP", "Web Cache Administration Password" },

         { "ORACLE_WEBCACHE_AUTHREALM_IPROP", "Web Cache Authorization Realm" },

         { "ORACLE_WEBCACHE_AUTHUSER_IPROP", "Web Cache Administration Username" },

         { "ORACLE_WEBCACHE_CONTROLFILE_IPROP", "Web Cache Control File for Starting or Stopping the Cache" },

         { "ORACLE_WEBCACHE_IASINTERNALNAME_IPROP", "Web Cache Name in OPMN" },

         { "ORACLE_WEBCACHE_PROXYHOST_IPROP", "Proxy Host Override" },

         { "ORACLE_WEBCACHE_PROXYPORT_IPROP", "Proxy Port Override" },

         { "ORACLE_WEBCACHE_SAVECOOKIES_IPROP", "Save cookies?" },

         { "ORACLE_WEBCACHE_LOGFILEDIR_IPROP", "Log file directory (for EUM)" },

         { "ORACLE_WEBCACHE_LOGFILENAME_IPROP", "Log file name (for EUM)" },

         { "ORACLE_WEBCACHE_PAGEIDPARAMS_IPROP", "Page Identifying Parameters (for EUM)" },

         { "ORACLE_WEBCACHE_OPTIONALPROPS_IPROP", "Additional Optional Properties (for EUM)" },

         // *******************************************************************
         // ** EVENT MESSAGES FOR WEB CACHE PROPERTIES                       **
         // *******************************************************************

         { "RESPONSE_STATUS_DOWN", "The Web Cache instance is down" },

         { "RESPONSE_STATUS_DOWN_CLEAR", "CLEARED - The Web Cache instance is up" },

         { "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_", "The cache is using {0}% of its allocated memory" },

         { "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear", "CLEARED - The cache is using {0}% of its allocated memory" },

         { "HIST__COMPUTED__HIT_RATE_", "{0}% of requests were cache hits" },

         { "HIST__COMPUTED__HIT_RATE__clear", "CLEARED - {0}% of requests were cache hits" },

         { "HIST__COMPUTED__STALE_HIT_RATE_", "{0}% of hits were stale cache hits" },

         { "HIST__COMPUTED__STALE_HIT_RATE__clear", "CLEARED - {0}% of hits were stale cache hits" },

         { "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT", "The cache encountered {0} network errors per second" },

         { "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - The cache encountered {0} network errors per second" },

         { "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT", "The cache encountered {0} partial page errors per second" },

         { "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - The cache encountered {0} partial page errors per second" },

         { "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT", "The cache encountered {0} site busy errors per second" },

         { "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear", "CLEARED - The cache encountered {0} site busy errors per second" },

         { "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT", "The cache encountered {0} invalidation requests per second" },

         { "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear", "CLEARED - The cache encountered {0} invalidation requests per second" },

         { "RESOURCEUSAGE_CPU_COMPONENT", "CPU Utilization is {0}%" },

         { "RESOURCEUSAGE_CPU_COMPONENT_clear", "CLEARED - CPU Utilization is {0}%" },

         { "RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT", "Memory Utilization is {0}%" },

         { "RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT_clear", "CLEARED - Memory Utilization is {0}%" },

         // **************************************************************************************
         // **                   Web Cache Learned Rules for EUM Configuration                  **
         // **                                                                                  **
         // **************************************************************************************
         { "LEARNED_METHOD_FILTER_RULES", "Learned Method Filter Rules" },

         { "LEARNED_URL_FILTER_RULES", "Learned URL Filter Rules" },

         { "SERVER_NAME", "Server Name" },

         { "SITE_NAME", "Site" },

         { "METHOD_NAME", "Method" },

         { "URL_EXPRESSION", "URL Expression" },

   };
}
