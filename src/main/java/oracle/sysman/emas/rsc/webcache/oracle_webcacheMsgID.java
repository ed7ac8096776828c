/*
 * Declares string keys as public static final fields with no methods and no mutable state, so
 * nothing here depends on call order. Each value is a literal that spells its own field name,
 * apart from a closing block whose fields all hold the same value. The upper-case path keys join a
 * group prefix such as OVERVIEW, EFFICIENCY, ESI, HIST, SERVER or SERVER_HIST to further segments
 * with double underscores, and a statistic suffix comes last. The fields are compile-time
 * constants, so Java copies their values into every class that compiles against them. A changed
 * value only takes effect in those classes after they are recompiled.
 */
package oracle.sysman.emas.rsc.webcache;

/**
 * Constants file containing the msg IDs for the oracle_webcache resource types/metric groups.
 */
public class oracle_webcacheMsgID
{
	/**
	 * Because each value is its own field name, a key that turns up in output, such as
	 * "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", can be traced back to its field by name alone.
	 * Comparison with String.equals is case-sensitive and exact, so a key written with different
	 * case or with extra whitespace will not match.
	 */
	public static final String EMAGENT_DEFAULT_MESSAGE  = "EMAGENT_DEFAULT_MESSAGE";
	public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY  = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
	/**
	 * These two NO_ROW_CLEAR keys pair with the two default keys above, one plain and one with
	 * _WITH_KEY, giving four distinct strings in all. Each is a separate literal and not built
	 * from another at run time, so renaming one leaves the other three unchanged.
	 */
	public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE  = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
	public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY  = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";


 	// Strings for the ORACLE_WEB_CACHE TT
	public static final String ORACLE_WEBCACHE_NAME  = "ORACLE_WEBCACHE_NAME";

        // Resource usage metric group
        public static final String ResourceUsage = "ResourceUsage";
        // Resource usage metrics
	public static final String resource_cpu_component                = "resource_cpu_component";
	/**
	 * The resource keys are lower case with mixed-case words, unlike most keys here. String
	 * equality is case-sensitive, so "resource_cpu_component" and RESOURCEUSAGE_CPU_COMPONENT
	 * further down never compare equal, and neither does the ResourceUsage group key, even where
	 * the words match.
	 */
	public static final String resource_cpu_other                    = "resource_cpu_other";
	public static final String resource_cpu_idle                     = "resource_cpu_idle";
	public static final String resource_memory_component             = "resource_memory_component";
	/**
	 * The component, other and free memory figures each get two keys, an absolute one and a
	 * memoryPercentage one, while memory_total gets only the absolute key. The capital P in
	 * "memoryPercentage" is part of the value, so a lookup must match that exact case.
	 */
	public static final String resource_memoryPercentage_component  = "resource_memoryPercentage_component";
	public static final String resource_memory_other  = "resource_memory_other";
	public static final String resource_memoryPercentage_other  = "resource_memoryPercentage_other";
	public static final String resource_memory_free  = "resource_memory_free";
	public static final String resource_memoryPercentage_free  = "resource_memoryPercentage_free";
	public static final String resource_memory_total  = "resource_memory_total";
	/**
	 * The runs of spaces before the equals signs are layout only. They sit outside the string
	 * literals, so they never reach the values, and lining them up differently changes nothing.
	 * resource_upTime differs from UPTIME and UPTIMEPCT below in both case and spelling.
	 */
	public static final String resource_upTime                          = "resource_upTime";
	public static final String resource_startTime  = "resource_startTime";
 


	// OVERVIEW row
	public static final String OVERVIEW  = "OVERVIEW";

	// CLUSTERS rows
	public static final String OVERVIEW__CLUSTERS__MEMBER_COUNT                      = "OVERVIEW__CLUSTERS__MEMBER_COUNT";
	/**
	 * These keys turn the slash-free comment headings into paths: OVERVIEW, then CLUSTERS, then
	 * the field. For example, "OVERVIEW__CLUSTERS__NUM_STATUS_UP" has the three segments OVERVIEW,
	 * CLUSTERS and NUM_STATUS_UP. Single underscores stay inside a segment, and only the doubled
	 * ones separate segments.
	 */
	public static final String OVERVIEW__CLUSTERS__NAME                              = "OVERVIEW__CLUSTERS__NAME";
	public static final String OVERVIEW__CLUSTERS__NUM_STATUS_UNKNOWN                    = "OVERVIEW__CLUSTERS__NUM_STATUS_UNKNOWN";
	public static final String OVERVIEW__CLUSTERS__NUM_STATUS_UP                    = "OVERVIEW__CLUSTERS__NUM_STATUS_UP";
	public static final String OVERVIEW__CLUSTERS__NUM_STATUS_DOWN                  = "OVERVIEW__CLUSTERS__NUM_STATUS_DOWN";
	/**
	 * There are four NUM_STATUS_ keys, for UNKNOWN, UP, DOWN and OTHER_PARTITION, beside
	 * MEMBER_COUNT. The keys only name these values. Nothing here states or enforces any
	 * arithmetic relation among them.
	 */
	public static final String OVERVIEW__CLUSTERS__NUM_STATUS_OTHER_PARTITION                  = "OVERVIEW__CLUSTERS__NUM_STATUS_OTHER_PARTITION";

	// APP_SRVR_STATS rows
	public static final String OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR                    = "OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR";
	/**
	 * NUM_LIVE_APP_SRVR starts with the same text as NUM_APP_SRVR only up to "NUM_", so a prefix
	 * test on "OVERVIEW__APP_SRVR_STATS__NUM_APP" picks out just the first key, while a prefix
	 * test on the whole segment path matches both.
	 */
	public static final String OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR                    = "OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR";

	// HTTP_RESPONSE_TIME rows
	public static final String OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC                    = "OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC";

	// CACHE_INFO rows
	public static final String OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE              = "OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE";
	/**
	 * HIST declares the same CACHE_INFO field pair further down. Only the first segment keeps them
	 * apart: "OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE" and "HIST__CACHE_INFO__MAX_CACHE_SIZE" share
	 * every character after the prefix.
	 */
	public static final String OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE                  = "OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE";

	// OPEN_CONNECTIONS rows
	public static final String OVERVIEW__OPEN_CONNECTIONS__CURRENT                   = "OVERVIEW__OPEN_CONNECTIONS__CURRENT";

	// HTTP_REQUESTS rows
	public static final String OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC               = "OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC";

	// CACHED_DOC_COUNT rows
	public static final String OVERVIEW__CACHED_DOC_COUNT__CURRENT                   = "OVERVIEW__CACHED_DOC_COUNT__CURRENT";

	// HITS rows
	public static final String OVERVIEW__HITS__RECENT_PER_SEC                        = "OVERVIEW__HITS__RECENT_PER_SEC";

	// ERRORS rows
	public static final String OVERVIEW__ERRORS__RECENT_PER_SEC                      = "OVERVIEW__ERRORS__RECENT_PER_SEC";



	/**
	 * The XMLCOMPUTED keys break the naming habit of the group: the last segment is one
	 * run-together word such as MBCACHESIZELIMIT instead of underscore-separated words. Searching
	 * for "CACHE_SIZE" therefore finds the CACHE_INFO keys but not these.
	 */
	public static final String OVERVIEW__XMLCOMPUTED__MBCACHESIZELIMIT   =            "OVERVIEW__XMLCOMPUTED__MBCACHESIZELIMIT";
	public static final String OVERVIEW__XMLCOMPUTED__MBCACHESIZE   =                 "OVERVIEW__XMLCOMPUTED__MBCACHESIZE";
	public static final String OVERVIEW__XMLCOMPUTED__HITRATE   =                     "OVERVIEW__XMLCOMPUTED__HITRATE";
	public static final String OVERVIEW__XMLCOMPUTED__ERRORRATE   =                   "OVERVIEW__XMLCOMPUTED__ERRORRATE";
	public static final String OVERVIEW__XMLCOMPUTED__SERVERSDOWN   =                 "OVERVIEW__XMLCOMPUTED__SERVERSDOWN";
	public static final String OVERVIEW__XMLCOMPUTED__CLUSTERMEMBERSUNKNOWNSTATUS  =  "OVERVIEW__XMLCOMPUTED__CLUSTERMEMBERSUNKNOWNSTATUS";
	/**
	 * OVERVIEW has seven XMLCOMPUTED keys. MSRESPONSETIME is a separate string from
	 * OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC, and each needs its own lookup.
	 */
	public static final String OVERVIEW__XMLCOMPUTED__MSRESPONSETIME                =  "OVERVIEW__XMLCOMPUTED__MSRESPONSETIME";




	// EFFICIENCY rows
	public static final String EFFICIENCY  = "EFFICIENCY";

	// HTTP_REQUESTS rows
	public static final String EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START          = "EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START";
	/**
	 * The HTTP_REQUESTS segment appears under OVERVIEW, EFFICIENCY, ESI and HIST. EFFICIENCY and
	 * HIST both end in TOTAL_SINCE_START, so those two keys differ only in their first segment.
	 */
	public static final String EFFICIENCY__HTTP_REQUESTS__MAX_PSSST                  = "EFFICIENCY__HTTP_REQUESTS__MAX_PSSST";

	// APP_SRVR_REQUEST_BACKLOG rows
	public static final String EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT         = "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT";
	/**
	 * The suffixes used across the groups are CURRENT, MAX_SINCE_START, TOTAL_SINCE_START,
	 * RECENT_PER_SEC, AVG_PSSST, MAX_PSSST, DELTA and THRPT. Each suffix is always its own final
	 * segment after a double underscore, which holds for every key in this group.
	 */
	public static final String EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START = "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START";

	// COMPRESSED_HITS rows
	public static final String EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC           = "EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC";
	/**
	 * From here to REFRESHES, every counter has exactly two keys, RECENT_PER_SEC and AVG_PSSST,
	 * which share all segments but the last. A new counter in this style therefore takes two
	 * fields.
	 */
	public static final String EFFICIENCY__COMPRESSED_HITS__AVG_PSSST                = "EFFICIENCY__COMPRESSED_HITS__AVG_PSSST";

	// COMPRESSED_MISSES rows
	public static final String EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC         = "EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC";
	/**
	 * COMPRESSED_MISSES and COMPRESSED_HITS differ only in the middle segment, so the keys of the
	 * two pairs match character for character up to "EFFICIENCY__COMPRESSED_".
	 */
	public static final String EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST              = "EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST";

	// BYTES_SERVED rows
	public static final String EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC              = "EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC";
	public static final String EFFICIENCY__BYTES_SERVED__AVG_PSSST                   = "EFFICIENCY__BYTES_SERVED__AVG_PSSST";

	// BYTES_SAVED_WITH_COMPRESSION rows
	public static final String EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC = "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC";
	/**
	 * BYTES_SAVED_WITH_COMPRESSION begins with the same "BYTES_S" as BYTES_SERVED. A prefix match
	 * on "EFFICIENCY__BYTES_S" would catch all four keys of these two pairs, so the keys are best
	 * told apart by full equality.
	 */
	public static final String EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST   = "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST";

	// HITS / FRESH_HITS rows
	public static final String EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC          = "EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC";
	/**
	 * Nested headings add a segment. "EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST" splits into
	 * EFFICIENCY, HITS, FRESH_HITS and AVG_PSSST, four segments, where the keys under a single
	 * heading have three.
	 */
	public static final String EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST               = "EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST";

	// HITS / STALE_HITS rows
	public static final String EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC          = "EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC";
	/**
	 * STALE_HITS mirrors FRESH_HITS segment for segment. Among these keys, only the third segment
	 * tells the two hit kinds apart.
	 */
	public static final String EFFICIENCY__HITS__STALE_HITS__AVG_PSSST               = "EFFICIENCY__HITS__STALE_HITS__AVG_PSSST";

	// MISSES / CACHEABLE_MISSES rows
	public static final String EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC  = "EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC";
	/**
	 * The text "CACHEABLE_MISSES__AVG_PSSST" also occurs inside the NONCACHEABLE key below, so a
	 * contains or endsWith test on it matches both keys. Only String.equals on the whole value
	 * picks out just one.
	 */
	public static final String EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST       = "EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST";

	// MISSES / NONCACHEABLE_MISSES rows
	public static final String EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC = "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC";
	/**
	 * Apart from the NON prefix, the NONCACHEABLE pair has the same segments as the CACHEABLE pair
	 * above.
	 */
	public static final String EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST    = "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST";

	// ERRORS / NETWORK_ERRORS rows
	public static final String EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC    = "EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC";
	/**
	 * ERRORS has three sub-headings, NETWORK_ERRORS, SITE_BUSY_ERRORS and PARTIAL_PAGE_ERRORS.
	 * Each keeps the four-segment form with RECENT_PER_SEC and AVG_PSSST endings.
	 */
	public static final String EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST         = "EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST";

	// ERRORS / SITE_BUSY_ERRORS rows
	public static final String EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC  = "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC";
	public static final String EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST       = "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST";

	// ERRORS / PARTIAL_PAGE_ERRORS rows
	public static final String EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC = "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC";
	public static final String EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST    = "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST";

	// REFRESHES rows
	public static final String EFFICIENCY__REFRESHES__RECENT_PER_SEC                 = "EFFICIENCY__REFRESHES__RECENT_PER_SEC";
	/**
	 * REFRESHES has no sub-heading, so its keys have three segments, like HTTP_REQUESTS.
	 */
	public static final String EFFICIENCY__REFRESHES__AVG_PSSST                      = "EFFICIENCY__REFRESHES__AVG_PSSST";



	/**
	 * The EFFICIENCY XMLCOMPUTED block has 28 keys. Five SUMRECENT and SUMAVG pairs cover ERRORS,
	 * HITS, MISSES, COMPRESSED and REQUESTS, giving ten keys. Fourteen keys end in PERCENTREQS,
	 * and four begin with MB.
	 */
	public static final String EFFICIENCY__XMLCOMPUTED__ERRORSSUMRECENT = "EFFICIENCY__XMLCOMPUTED__ERRORSSUMRECENT";
	public static final String EFFICIENCY__XMLCOMPUTED__ERRORSSUMAVG = "EFFICIENCY__XMLCOMPUTED__ERRORSSUMAVG";
	public static final String EFFICIENCY__XMLCOMPUTED__HITSSUMRECENT = "EFFICIENCY__XMLCOMPUTED__HITSSUMRECENT";
	public static final String EFFICIENCY__XMLCOMPUTED__HITSSUMAVG = "EFFICIENCY__XMLCOMPUTED__HITSSUMAVG";
	public static final String EFFICIENCY__XMLCOMPUTED__MISSESSUMRECENT = "EFFICIENCY__XMLCOMPUTED__MISSESSUMRECENT";
	public static final String EFFICIENCY__XMLCOMPUTED__MISSESSUMAVG = "EFFICIENCY__XMLCOMPUTED__MISSESSUMAVG";
	public static final String EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMRECENT = "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMRECENT";
	public static final String EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMAVG = "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMAVG";
	public static final String EFFICIENCY__XMLCOMPUTED__REQUESTSSUMRECENT = "EFFICIENCY__XMLCOMPUTED__REQUESTSSUMRECENT";
	public static final String EFFICIENCY__XMLCOMPUTED__REQUESTSSUMAVG = "EFFICIENCY__XMLCOMPUTED__REQUESTSSUMAVG";
	/**
	 * The fourteen PERCENTREQS keys put a counter word before PERCENTREQS with no separator.
	 * "HITSPERCENTREQS" is also the tail of FRESHHITSPERCENTREQS, STALEHITSPERCENTREQS and
	 * COMPRESSEDHITSPERCENTREQS, so a suffix test on it matches four keys.
	 */
	public static final String EFFICIENCY__XMLCOMPUTED__HITSPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__HITSPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__FRESHHITSPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__FRESHHITSPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__STALEHITSPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__STALEHITSPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__CACHEABLEMISSESPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__CACHEABLEMISSESPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__NONCACHEABLEMISSESPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__NONCACHEABLEMISSESPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__REFRESHESPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__REFRESHESPERCENTREQS";
	/**
	 * The SUM keys, MISSESSUMPERCENTREQS and COMPRESSEDSUMPERCENTREQS, sit beside the per-kind
	 * keys. Each is a distinct literal, and none is formed by joining the others.
	 */
	public static final String EFFICIENCY__XMLCOMPUTED__MISSESSUMPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__MISSESSUMPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__COMPRESSEDHITSPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__COMPRESSEDHITSPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__COMPRESSEDMISSESPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__COMPRESSEDMISSESPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__ERRORSPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__ERRORSPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__NETWORKERRORSPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__NETWORKERRORSPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__SITEBUSYERRORSPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__SITEBUSYERRORSPERCENTREQS";
	public static final String EFFICIENCY__XMLCOMPUTED__PARTIALPAGEERRORSPERCENTREQS = "EFFICIENCY__XMLCOMPUTED__PARTIALPAGEERRORSPERCENTREQS";
	/**
	 * The MB keys end in RECENT or AVG joined to the word itself, as in MBSERVEDRECENT, and not as
	 * a separate segment. The suffix vocabulary above does not apply to them.
	 */
	public static final String EFFICIENCY__XMLCOMPUTED__MBSERVEDRECENT = "EFFICIENCY__XMLCOMPUTED__MBSERVEDRECENT";
	public static final String EFFICIENCY__XMLCOMPUTED__MBSERVEDAVG = "EFFICIENCY__XMLCOMPUTED__MBSERVEDAVG";
	public static final String EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONRECENT = "EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONRECENT";
	public static final String EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONAVG = "EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONAVG";


	// ESI rows
	public static final String ESI  = "ESI";

	// HTTP_REQUESTS / RECENT_PER_SEC
	public static final String ESI__HTTP_REQUESTS__RECENT_PER_SEC = "ESI__HTTP_REQUESTS__RECENT_PER_SEC";

	// ERRORS / ESI_UNCAUGHT_EXCEPTIONS rows
	public static final String ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC  = "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC";
	/**
	 * The key begins with the ESI group prefix, and ESI appears again inside the third segment,
	 * ESI_UNCAUGHT_EXCEPTIONS. A startsWith("ESI") test also matches the ESI_HIST keys further
	 * down. Testing for "ESI__" keeps the two groups apart, because ESI_HIST carries only one
	 * underscore after ESI.
	 */
	public static final String ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST       = "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST";

	// ERRORS / ESI_DEFAULT_FRAGMENT_SERVED rows
	public static final String ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC  = "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC";
	/**
	 * The DEFAULT_FRAGMENT_SERVED pair follows the same four-segment pattern as the
	 * UNCAUGHT_EXCEPTIONS pair above.
	 */
	public static final String ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST       = "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST";

	/**
	 * ESI has two XMLCOMPUTED keys, and each joins its error-kind name with PERCENTREQS as one
	 * word.
	 */
	public static final String ESI__XMLCOMPUTED__ESIUNCAUGHTEXCEPTIONSPERCENTREQS = "ESI__XMLCOMPUTED__ESIUNCAUGHTEXCEPTIONSPERCENTREQS";
	public static final String ESI__XMLCOMPUTED__ESIDEFAULTFRAGMENTSERVEDPERCENTREQS = "ESI__XMLCOMPUTED__ESIDEFAULTFRAGMENTSERVEDPERCENTREQS";


	// SITES rows
	public static final String SITES  = "SITES";

	// SITE_LIST / SITE / NAME
	public static final String SITES__SITE_LIST__SITE__NAME       = "SITES__SITE_LIST__SITE__NAME";

	// TOP_PAGES rows
	public static final String TOP_PAGES  = "TOP_PAGES";

	// URL_STATS / URL / NAME
	public static final String TOP_PAGES__URL_STATS__URL__NAME       = "TOP_PAGES__URL_STATS__URL__NAME";

	// URL_STATS / URL / SCORE
	public static final String TOP_PAGES__URL_STATS__URL__SCORE       = "TOP_PAGES__URL_STATS__URL__SCORE";

	// URL_STATS / URL / CACHEABILITYRULE
	public static final String TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE       = "TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE";

	// URL_STATS / URL / SIZE
	public static final String TOP_PAGES__URL_STATS__URL__SIZE       = "TOP_PAGES__URL_STATS__URL__SIZE";

	// URL_STATS / URL / REASON
	public static final String TOP_PAGES__URL_STATS__URL__REASON       = "TOP_PAGES__URL_STATS__URL__REASON";

	// URL_STATS / URL / TYPE
	public static final String TOP_PAGES__URL_STATS__URL__TYPE       = "TOP_PAGES__URL_STATS__URL__TYPE";

	// URL_STATS / URL / COMPRESSED
	public static final String TOP_PAGES__URL_STATS__URL__COMPRESSED       = "TOP_PAGES__URL_STATS__URL__COMPRESSED";

	// ALL_RULES rows
	public static final String ALL_RULES  = "ALL_RULES";

	// CACHEABILITY_RULES / RULE / INDEX
	public static final String ALL_RULES__CACHEABILITY_RULES__RULE__INDEX       = "ALL_RULES__CACHEABILITY_RULES__RULE__INDEX";

	// CACHEABILITY_RULES / RULE / REGULAR_EXPRESSION
	public static final String ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION       = "ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION";

	// CACHEABILITY_RULES / RULE / SITE_MASK
	public static final String ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK       = "ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK";

	// SERVERS row
	public static final String SERVERS  = "SERVERS";
	/**
	 * SERVERS_KEY uses one underscore, so it is not part of the SERVERS__ path family. Also,
	 * "SERVERS__APPSRVR__HOSTNAME".startsWith("SERVER") is true, and so is the same test on
	 * SERVER_HIST keys. Telling SERVERS, SERVER and SERVER_HIST keys apart takes the full prefix,
	 * including the double underscore.
	 */
	public static final String SERVERS_KEY = "SERVERS_KEY";
	/**
	 * SERVERS has eleven APPSRVR keys. Each one also exists under SERVER with the same tail, for
	 * example "SERVERS__APPSRVR__PORT" against "SERVER__APPSRVR__PORT".
	 */
	public static final String SERVERS__APPSRVR__HOSTNAME                        = "SERVERS__APPSRVR__HOSTNAME";
	public static final String SERVERS__APPSRVR__STATUS                          = "SERVERS__APPSRVR__STATUS";
	public static final String SERVERS__APPSRVR__PORT                            = "SERVERS__APPSRVR__PORT";
	public static final String SERVERS__APPSRVR__IS_PROXY                        = "SERVERS__APPSRVR__IS_PROXY";
	public static final String SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC        = "SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC";
	public static final String SERVERS__APPSRVR__REQUESTS__AVG_PSSST              = "SERVERS__APPSRVR__REQUESTS__AVG_PSSST";
	public static final String SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC          = "SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC";
	public static final String SERVERS__APPSRVR__LATENCY__MAX_PSSST               = "SERVERS__APPSRVR__LATENCY__MAX_PSSST";
	public static final String SERVERS__APPSRVR__LATENCY__AVG_PSSST               = "SERVERS__APPSRVR__LATENCY__AVG_PSSST";
	public static final String SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT       = "SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT";
	public static final String SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START = "SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START";

	// SERVER row
	public static final String SERVER  = "SERVER";
	/**
	 * SERVER_KEY relates to SERVER the same way SERVERS_KEY relates to SERVERS: a single
	 * underscore and no path segments.
	 */
	public static final String SERVER_KEY = "SERVER_KEY";
	public static final String SERVER__APPSRVR__HOSTNAME                        = "SERVER__APPSRVR__HOSTNAME";
	public static final String SERVER__APPSRVR__STATUS                          = "SERVER__APPSRVR__STATUS";
	public static final String SERVER__APPSRVR__PORT                            = "SERVER__APPSRVR__PORT";
	public static final String SERVER__APPSRVR__IS_PROXY                        = "SERVER__APPSRVR__IS_PROXY";
	/**
	 * SERVER has sixteen APPSRVR keys, five more than SERVERS. The extras are this one, REQUESTS
	 * MAX_PSSST, REQUESTS TOTAL_SINCE_START and the two ACTIVE_SESSIONS keys. SERVERS has no key
	 * ending in any of those five tails.
	 */
	public static final String SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE      = "SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE";
	public static final String SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC        = "SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC";
	public static final String SERVER__APPSRVR__REQUESTS__MAX_PSSST              = "SERVER__APPSRVR__REQUESTS__MAX_PSSST";
	public static final String SERVER__APPSRVR__REQUESTS__AVG_PSSST              = "SERVER__APPSRVR__REQUESTS__AVG_PSSST";
	public static final String SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START      = "SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START";
	public static final String SERVER__APPSRVR__LATENCY__RECENT_PER_SEC          = "SERVER__APPSRVR__LATENCY__RECENT_PER_SEC";
	public static final String SERVER__APPSRVR__LATENCY__MAX_PSSST               = "SERVER__APPSRVR__LATENCY__MAX_PSSST";
	public static final String SERVER__APPSRVR__LATENCY__AVG_PSSST               = "SERVER__APPSRVR__LATENCY__AVG_PSSST";
	/**
	 * ACTIVE_SESSIONS appears only under SERVER. Neither SERVERS nor SERVER_HIST declares a key
	 * with this segment.
	 */
	public static final String SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT         = "SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT";
	public static final String SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START = "SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START";
	public static final String SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT        = "SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT";
	public static final String SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START = "SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START";

	// PID row
	public static final String PID  = "PID";

	// PID / PID / CACHE_PROCESS
	public static final String PID__PID__CACHE_PROCESS       = "PID__PID__CACHE_PROCESS";

	// CACHE_START_TIME row
	public static final String CACHE_START_TIME  = "CACHE_START_TIME";

	// TIME / TIME / CACHE_START_TIME
	public static final String CACHE_START_TIME__TIME__CACHE_START_TIME       = "CACHE_START_TIME__TIME__CACHE_START_TIME";


	// HIST rows
	public static final String HIST  = "HIST";

	// CACHE_INFO rows
	public static final String HIST__CACHE_INFO__MAX_CACHE_SIZE  = "HIST__CACHE_INFO__MAX_CACHE_SIZE";
	/**
	 * The CACHE_INFO pair is declared here in the reverse order from OVERVIEW. Field order has no
	 * effect on static final String constants, since each gets its literal value on its own.
	 */
	public static final String HIST__CACHE_INFO__ALLOCATED_MEM_SIZE  = "HIST__CACHE_INFO__ALLOCATED_MEM_SIZE";

	// HTTP_REQUESTS rows
	public static final String HIST__HTTP_REQUESTS__TOTAL_SINCE_START  = "HIST__HTTP_REQUESTS__TOTAL_SINCE_START";

	// HITS rows
	public static final String HIST__HITS__TOTAL_SINCE_START  = "HIST__HITS__TOTAL_SINCE_START";
	/**
	 * HITS is both a segment with its own TOTAL_SINCE_START and a parent of STALE_HITS, which
	 * makes this key four segments long. HIST declares no FRESH_HITS key at this level.
	 */
	public static final String HIST__HITS__STALE_HITS__TOTAL_SINCE_START  = "HIST__HITS__STALE_HITS__TOTAL_SINCE_START";

	// MISSES rows
	public static final String HIST__MISSES__TOTAL_SINCE_START  = "HIST__MISSES__TOTAL_SINCE_START";
	/**
	 * MISSES has the same shape as HITS: a three-segment total, plus NONCACHEABLE_MISSES as the
	 * only nested sub-count, with no CACHEABLE_MISSES counterpart in HIST.
	 */
	public static final String HIST__MISSES__NONCACHEABLE_MISSES__TOTAL_SINCE_START  = "HIST__MISSES__NONCACHEABLE_MISSES__TOTAL_SINCE_START";

	// REFRESHES rows
	public static final String HIST__REFRESHES__TOTAL_SINCE_START  = "HIST__REFRESHES__TOTAL_SINCE_START";

	// BYTES_SERVED rows
	public static final String HIST__BYTES_SERVED__TOTAL_SINCE_START  = "HIST__BYTES_SERVED__TOTAL_SINCE_START";

	// BYTES_SAVED_WITH_COMPRESSION rows
	public static final String HIST__BYTES_SAVED_WITH_COMPRESSION__TOTAL_SINCE_START  = "HIST__BYTES_SAVED_WITH_COMPRESSION__TOTAL_SINCE_START";

	// ERRORS rows
	public static final String HIST__ERRORS__TOTAL_SINCE_START  = "HIST__ERRORS__TOTAL_SINCE_START";
	/**
	 * The three error sub-totals use the same sub-heading names as the EFFICIENCY ERRORS keys.
	 * Under the HIST prefix, their suffix is TOTAL_SINCE_START and not a rate.
	 */
	public static final String HIST__ERRORS__NETWORK_ERRORS__TOTAL_SINCE_START  = "HIST__ERRORS__NETWORK_ERRORS__TOTAL_SINCE_START";
	public static final String HIST__ERRORS__SITE_BUSY_ERRORS__TOTAL_SINCE_START  = "HIST__ERRORS__SITE_BUSY_ERRORS__TOTAL_SINCE_START";
	public static final String HIST__ERRORS__PARTIAL_PAGE_ERRORS__TOTAL_SINCE_START  = "HIST__ERRORS__PARTIAL_PAGE_ERRORS__TOTAL_SINCE_START";


	/**
	 * INVALIDATION_REQUESTS and INVALIDATED_OBJECTS differ only after "INVALIDAT", so prefix
	 * matching on that stem catches both pairs.
	 */
	public static final String HIST__INVALIDATION_REQUESTS__TOTAL_SINCE_START  = "HIST__INVALIDATION_REQUESTS__TOTAL_SINCE_START";
	public static final String HIST__INVALIDATED_OBJECTS__TOTAL_SINCE_START  = "HIST__INVALIDATED_OBJECTS__TOTAL_SINCE_START";
	/**
	 * These three HIST keys end in CURRENT and not in TOTAL_SINCE_START. The suffix is the only
	 * part of a key that separates a point reading from a running total.
	 */
	public static final String HIST__CACHED_DOC_SIZE__CURRENT  = "HIST__CACHED_DOC_SIZE__CURRENT";
	public static final String HIST__CACHED_DOC_COUNT__CURRENT  = "HIST__CACHED_DOC_COUNT__CURRENT";
	public static final String HIST__OPEN_CONNECTIONS__CURRENT  = "HIST__OPEN_CONNECTIONS__CURRENT";

	/**
	 * CACHE_START_TIME is both a group prefix and the last segment here.
	 * "HIST__TIME__CACHE_START_TIME" and "CACHE_START_TIME__TIME__CACHE_START_TIME" share the tail
	 * "TIME__CACHE_START_TIME", so a suffix test matches both keys.
	 */
	public static final String HIST__TIME__CACHE_START_TIME  = "HIST__TIME__CACHE_START_TIME";



	// DELTA rows
	public static final String HIST__HTTP_REQUESTS__DELTA  = "HIST__HTTP_REQUESTS__DELTA";
	/**
	 * Each of the fourteen DELTA keys in HIST has a matching TOTAL_SINCE_START key with the same
	 * segments. Only nine also have a THRPT key. STALE_HITS, NONCACHEABLE_MISSES, REFRESHES,
	 * BYTES_SERVED and BYTES_SAVED_WITH_COMPRESSION have DELTA only.
	 */
	public static final String HIST__HTTP_REQUESTS__THRPT = "HIST__HTTP_REQUESTS__THRPT";
	public static final String HIST__HITS__DELTA  = "HIST__HITS__DELTA";
	public static final String HIST__HITS__THRPT = "HIST__HITS__THRPT";
	public static final String HIST__HITS__STALE_HITS__DELTA  = "HIST__HITS__STALE_HITS__DELTA";
	public static final String HIST__MISSES__DELTA  = "HIST__MISSES__DELTA";
	public static final String HIST__MISSES__THRPT = "HIST__MISSES__THRPT";
	public static final String HIST__MISSES__NONCACHEABLE_MISSES__DELTA  = "HIST__MISSES__NONCACHEABLE_MISSES__DELTA";
	public static final String HIST__REFRESHES__DELTA  = "HIST__REFRESHES__DELTA";
	public static final String HIST__BYTES_SERVED__DELTA  = "HIST__BYTES_SERVED__DELTA";
	public static final String HIST__BYTES_SAVED_WITH_COMPRESSION__DELTA  = "HIST__BYTES_SAVED_WITH_COMPRESSION__DELTA";
	public static final String HIST__ERRORS__DELTA  = "HIST__ERRORS__DELTA";
	public static final String HIST__ERRORS__THRPT = "HIST__ERRORS__THRPT";
	/**
	 * THRPT and THRUPUT are both spelled out in values here, in different keys, so a search on one
	 * spelling will miss keys that use the other. CURRENT_THRUPUT_SNAME is a single final segment.
	 */
	public static final String HIST__ERRORS__CURRENT_THRUPUT_SNAME = "HIST__ERRORS__CURRENT_THRUPUT_SNAME";

	/**
	 * Each error sub-kind has both DELTA and THRPT keys, unlike the hit and miss sub-kinds above.
	 */
	public static final String HIST__ERRORS__NETWORK_ERRORS__DELTA  = "HIST__ERRORS__NETWORK_ERRORS__DELTA";
	public static final String HIST__ERRORS__NETWORK_ERRORS__THRPT  = "HIST__ERRORS__NETWORK_ERRORS__THRPT";
	public static final String HIST__ERRORS__SITE_BUSY_ERRORS__DELTA  = "HIST__ERRORS__SITE_BUSY_ERRORS__DELTA";
	public static final String HIST__ERRORS__SITE_BUSY_ERRORS__THRPT  = "HIST__ERRORS__SITE_BUSY_ERRORS__THRPT";
	public static final String HIST__ERRORS__PARTIAL_PAGE_ERRORS__DELTA  = "HIST__ERRORS__PARTIAL_PAGE_ERRORS__DELTA";
	public static final String HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT  = "HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT";
	public static final String HIST__INVALIDATION_REQUESTS__DELTA  = "HIST__INVALIDATION_REQUESTS__DELTA";
	public static final String HIST__INVALIDATION_REQUESTS__THRPT = "HIST__INVALIDATION_REQUESTS__THRPT";
	public static final String HIST__INVALIDATED_OBJECTS__DELTA  = "HIST__INVALIDATED_OBJECTS__DELTA";
	public static final String HIST__INVALIDATED_OBJECTS__THRPT = "HIST__INVALIDATED_OBJECTS__THRPT";


	/**
	 * HIST uses COMPUTED as its segment, while OVERVIEW, EFFICIENCY and ESI use XMLCOMPUTED.
	 * "HIST__COMPUTED__HIT_RATE" and "OVERVIEW__XMLCOMPUTED__HITRATE" are unrelated strings that
	 * share no common prefix.
	 */
	public static final String HIST__COMPUTED__HIT_RATE   =            "HIST__COMPUTED__HIT_RATE";
	public static final String HIST__COMPUTED__STALE_HIT_RATE   =                  "HIST__COMPUTED__STALE_HIT_RATE";
	public static final String HIST__COMPUTED__ACTUAL_MISSES   =                      "HIST__COMPUTED__ACTUAL_MISSES";
	public static final String HIST__COMPUTED__NONCACHEABLE_MISSES_RATE   =          "HIST__COMPUTED__NONCACHEABLE_MISSES_RATE";
	public static final String HIST__COMPUTED__COMPRESSION_SAVINGS_RATE   =           "HIST__COMPUTED__COMPRESSION_SAVINGS_RATE";
	public static final String HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED   =  "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED";
	/**
	 * The _SNAME key adds to the base name with a single underscore, so its value starts with the
	 * whole PERCENT_OF_CACHE_MEMORY_ALLOCATED key, and a startsWith test on the base matches both.
	 */
	public static final String HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_SNAME = "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_SNAME";
	public static final String HIST__COMPUTED__ERROR_RATE   =                         "HIST__COMPUTED__ERROR_RATE";
	public static final String HIST__COMPUTED__REFRESH_RATE   =                       "HIST__COMPUTED__REFRESH_RATE";
	/**
	 * MB_SERVED__THRPT adds a fourth segment, unlike the three-segment COMPUTED keys around it,
	 * and its _SNAME sibling extends that segment with CURRENT_THRUPUT_SNAME.
	 */
	public static final String HIST__COMPUTED__MB_SERVED__THRPT   =                      "HIST__COMPUTED__MB_SERVED__THRPT";
	public static final String HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_SNAME   =   "HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_SNAME";
	public static final String HIST__COMPUTED__ACTUAL_MISSES_RATE   =                   "HIST__COMPUTED__ACTUAL_MISSES_RATE";
	/**
	 * The value is spelled CACHABLE, without the E used in other keys such as CACHEABLEMISSCOUNT,
	 * so a search for "CACHEABLE" does not find it.
	 */
	public static final String HIST__COMPUTED__CACHABLE_MISSES_RATE   =               "HIST__COMPUTED__CACHABLE_MISSES_RATE";
	/**
	 * WEBCACHE_START_TIME_MS is distinct from HIST__TIME__CACHE_START_TIME, CACHE_START_TIME and
	 * resource_startTime. No two of these keys compare equal.
	 */
	public static final String HIST__COMPUTED__WEBCACHE_START_TIME_MS   =             "HIST__COMPUTED__WEBCACHE_START_TIME_MS";
	public static final String HIST__COMPUTED__CACHED_DOC_SIZE_MB   =                "HIST__COMPUTED__CACHED_DOC_SIZE_MB";




	// SERVER_HIST row
	public static final String SERVER_HIST  = "SERVER_HIST";
	/**
	 * SERVER_HIST keys start with "SERVER_", as SERVER keys do. startsWith("SERVER__") excludes
	 * them, because the eighth character of a SERVER_HIST key is "H" and not "_".
	 */
	public static final String SERVER_HIST__APPSRVR__HOSTNAME                        = "SERVER_HIST__APPSRVR__HOSTNAME";
	public static final String SERVER_HIST__APPSRVR__PORT                            = "SERVER_HIST__APPSRVR__PORT";
	public static final String SERVER_HIST__APPSRVR__STATUS                          = "SERVER_HIST__APPSRVR__STATUS";
	public static final String SERVER_HIST__APPSRVR__IS_PROXY                        = "SERVER_HIST__APPSRVR__IS_PROXY";
	public static final String SERVER_HIST__APPSRVR__REQUESTS__TOTAL_SINCE_START      = "SERVER_HIST__APPSRVR__REQUESTS__TOTAL_SINCE_START";
	/**
	 * LATENCY TOTAL_SINCE_START appears only in SERVER_HIST. SERVER and SERVERS declare latency
	 * keys only with RECENT_PER_SEC, MAX_PSSST and AVG_PSSST suffixes.
	 */
	public static final String SERVER_HIST__APPSRVR__LATENCY__TOTAL_SINCE_START          = "SERVER_HIST__APPSRVR__LATENCY__TOTAL_SINCE_START";
	public static final String SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT       = "SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT";


	/**
	 * Both REQUESTS and LATENCY carry DELTA and THRPT keys here, each matching a TOTAL_SINCE_START
	 * key above it segment for segment.
	 */
	public static final String SERVER_HIST__APPSRVR__REQUESTS__DELTA        = "SERVER_HIST__APPSRVR__REQUESTS__DELTA";
	public static final String SERVER_HIST__APPSRVR__REQUESTS__THRPT              = "SERVER_HIST__APPSRVR__REQUESTS__THRPT";
	public static final String SERVER_HIST__APPSRVR__LATENCY__DELTA          = "SERVER_HIST__APPSRVR__LATENCY__DELTA";
	public static final String SERVER_HIST__APPSRVR__LATENCY__THRPT               = "SERVER_HIST__APPSRVR__LATENCY__THRPT";

	// ESI rows
	public static final String ESI_HIST  = "ESI_HIST";

	/**
	 * ESI_HIST uses the same error sub-kind segments as ESI, with TOTAL_SINCE_START, DELTA and
	 * THRPT suffixes. For example, "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA" has four
	 * segments.
	 */
	public static final String ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__TOTAL_SINCE_START  = "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__TOTAL_SINCE_START";
	public static final String ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__TOTAL_SINCE_START  = "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__TOTAL_SINCE_START";

	public static final String ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA  = "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA";
	public static final String ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT  = "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT";

	/**
	 * The DEFAULT_FRAGMENT_SERVED DELTA and THRPT pair completes the set, so both ESI_HIST error
	 * kinds have three keys each.
	 */
	public static final String ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__DELTA  = "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__DELTA";
	public static final String ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT  = "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT";



	// CHRONOS collection
	public static final String CHRONOS_COLLECTION = "CHRONOS_COLLECTION";

	/**
	 * CHRONOS_RUN and CHRONOS_COLLECTION share the "CHRONOS_" prefix, so only full equality tells
	 * them apart.
	 */
	public static final String CHRONOS_RUN = "CHRONOS_RUN";


	/**
	 * Sixteen ORACLE_WEBCACHE_ keys follow, all joined with single underscores, with no
	 * double-underscore segments. Among them, GIF_REQUESTS is singular, while the other three GIF
	 * keys use GIFS.
	 */
	public static final String ORACLE_WEBCACHE_NO_LOG_LINES = "ORACLE_WEBCACHE_NO_LOG_LINES";
	public static final String ORACLE_WEBCACHE_NO_INVALID_LOG_LINES = "ORACLE_WEBCACHE_NO_INVALID_LOG_LINES";
	public static final String ORACLE_WEBCACHE_NO_BEACON_LINES = "ORACLE_WEBCACHE_NO_BEACON_LINES";
	public static final String ORACLE_WEBCACHE_NO_COMPLETED_PAGES = "ORACLE_WEBCACHE_NO_COMPLETED_PAGES";
	public static final String ORACLE_WEBCACHE_NO_INCOMPLETED_PAGES = "ORACLE_WEBCACHE_NO_INCOMPLETED_PAGES";
	public static final String ORACLE_WEBCACHE_NO_REQUESTS_RECVD = "ORACLE_WEBCACHE_NO_REQUESTS_RECVD";
	public static final String ORACLE_WEBCACHE_TOTAL_GIF_REQUESTS = "ORACLE_WEBCACHE_TOTAL_GIF_REQUESTS";
	public static final String ORACLE_WEBCACHE_TOTAL_GIFS_IGNORE = "ORACLE_WEBCACHE_TOTAL_GIFS_IGNORE";
	/**
	 * The missing space before the equals sign is layout only and does not change the value.
	 */
	public static final String ORACLE_WEBCACHE_TOTAL_GIFS_NOPAGE= "ORACLE_WEBCACHE_TOTAL_GIFS_NOPAGE";
	public static final String ORACLE_WEBCACHE_TOTAL_GIFS_UNACCOUNTED = "ORACLE_WEBCACHE_TOTAL_GIFS_UNACCOUNTED";
	public static final String ORACLE_WEBCACHE_START_RUN_TIME = "ORACLE_WEBCACHE_START_RUN_TIME";
	/**
	 * START_RUN_TIME, TOTAL_RUN_TIME, START_LOG_TIME and END_LOG_TIME differ in one or two words,
	 * so each must be matched in full.
	 */
	public static final String ORACLE_WEBCACHE_TOTAL_RUN_TIME = "ORACLE_WEBCACHE_TOTAL_RUN_TIME";
	public static final String ORACLE_WEBCACHE_START_LOG_TIME = "ORACLE_WEBCACHE_START_LOG_TIME";
	public static final String ORACLE_WEBCACHE_END_LOG_TIME = "ORACLE_WEBCACHE_END_LOG_TIME";
	public static final String ORACLE_WEBCACHE_CPU_USAGE_TIME = "ORACLE_WEBCACHE_CPU_USAGE_TIME";
	public static final String ORACLE_WEBCACHE_AVG_CPU_UTILIZATION = "ORACLE_WEBCACHE_AVG_CPU_UTILIZATION";


	// Response metrics
	public static final String Response  = "Response";
	/**
	 * The Response keys use mixed case. "Response_Status_Admin" and "Response_Admin" both end in
	 * "_Admin", and "Response_Status" is a prefix of "Response_Status_Admin".
	 */
	public static final String Response_Status  = "Response_Status";

	public static final String Response_Admin  = "Response_Admin";
	public static final String Response_Status_Admin  = "Response_Status_Admin";


	// Bean names
        public static final String WEBCACHE_ESM =  "WEBCACHE_ESM";
        /**
         * Short keys in this block such as NAME, HOST, PORT and STATE also occur as final segments
         * of longer keys. For example, endsWith("PORT") is true for PORT itself and for the
         * SERVERS, SERVER and SERVER_HIST port keys.
         */
        public static final String WEBCACHE_TIMEDHOST =  "WEBCACHE_TIMEDHOST";
        public static final String SERVERNAME =  "SERVERNAME";
        public static final String NAME =  "NAME";
        /**
         * LATENCY is the tail of AVGLATENCY, and LOAD is the tail of MAXLOAD, so suffix tests on
         * the shorter key also match the longer one.
         */
        public static final String AVGLATENCY =  "AVGLATENCY";
        public static final String LATENCY =  "LATENCY";
        public static final String REQUEST =  "REQUEST";
        public static final String REQUESTFAILURE =  "REQUESTFAILURE";
        public static final String PROCESS = "PROCESS";
        /**
         * WEBCACHE_NONTIMEDHOST contains WEBCACHE_TIMEDHOST's tail "TIMEDHOST", but the two values
         * differ from the ninth character, so equality keeps them apart.
         */
        public static final String WEBCACHE_NONTIMEDHOST =  "WEBCACHE_NONTIMEDHOST";
        public static final String LOAD =  "LOAD";
        public static final String MAXLOAD =  "MAXLOAD";
        public static final String HOST =  "HOST";
        public static final String PORT =  "PORT";
        public static final String SESSIONS = "SESSIONS";
        public static final String STATE =  "STATE";
        public static final String UPTIME =  "UPTIME";
        /**
         * UPTIMEPCT extends UPTIME by three letters, so startsWith("UPTIME") matches both keys.
         */
        public static final String UPTIMEPCT =  "UPTIMEPCT";
        public static final String CAPACITY =  "CAPACITY";
        public static final String WEBCACHE_CACHEABILITYRULE =  "WEBCACHE_CACHEABILITYRULE";
        /**
         * The twelve WXCA keys in this run are joined words with no separators.
         * WEBCACHE_CACHEABILITYGLOBALRULES sits among them, but it does not share their prefix.
         */
        public static final String WXCACACHE304 =  "WXCACACHE304";
        public static final String WXCACACHEHITERROR =  "WXCACACHEHITERROR";
        public static final String WXCACACHEHITSUCCESS =  "WXCACACHEHITSUCCESS";
        public static final String WXCACOMPRESSED =  "WXCACOMPRESSED";
        public static final String WXCAMATCHED =  "WXCAMATCHED";
        public static final String WXCAOS304 =  "WXCAOS304";
        public static final String WXCAOSERROR =  "WXCAOSERROR";
        public static final String WXCAOSSUCCESS =  "WXCAOSSUCCESS";
        public static final String WXCARULENO =  "WXCARULENO";
        public static final String WXCASITEID =  "WXCASITEID";
        /**
         * startsWith("WEBCACHE_CACHEABILITYRULE") matches both the plain key and
         * WEBCACHE_CACHEABILITYRULE_BY_INSTANCE, but not this GLOBALRULES key, which differs after
         * "CACHEABILITY".
         */
        public static final String WEBCACHE_CACHEABILITYGLOBALRULES =  "WEBCACHE_CACHEABILITYGLOBALRULES";
        public static final String WXCASITENAME =  "WXCASITENAME";
        public static final String WXCARULENAME =  "WXCARULENAME";
        /**
         * There are seven WEBCACHE_REQUESTFILTER_ keys, for CIP, SIP, URL, METHOD, FORMAT, HEADERS
         * and QS, though they are not declared together. The twelve WXRF keys between them follow
         * the same joined-word style as WXCA.
         */
        public static final String WEBCACHE_REQUESTFILTER_CIP =  "WEBCACHE_REQUESTFILTER_CIP";
        public static final String WXRFSITEID =  "WXRFSITEID";
        public static final String WXRFSITENAME =  "WXRFSITENAME";
        public static final String WXRFALLOWBYTHISRFRULE =  "WXRFALLOWBYTHISRFRULE";
        public static final String WXRFALLOWCACHEHITERROR =  "WXRFALLOWCACHEHITERROR";
        public static final String WXRFALLOWCACHEHITSUCCESS =  "WXRFALLOWCACHEHITSUCCESS";
        public static final String WXRFALLOWOSERROR =  "WXRFALLOWOSERROR";
        public static final String WXRFALLOWOSSUCCESS =  "WXRFALLOWOSSUCCESS";
        public static final String WXRFDENYBYOTHERRFRULE =  "WXRFDENYBYOTHERRFRULE";
        public static final String WXRFDENYBYTHISRFRULE =  "WXRFDENYBYTHISRFRULE";
        public static final String WXRFMATCHED =  "WXRFMATCHED";
        public static final String WXRFRULENO =  "WXRFRULENO";
        public static final String WXRFRULENAME =  "WXRFRULENAME";
        public static final String WEBCACHE_REQUESTFILTER_SIP =  "WEBCACHE_REQUESTFILTER_SIP";
        public static final String WEBCACHE_REQUESTFILTER_URL =  "WEBCACHE_REQUESTFILTER_URL";
        public static final String WEBCACHE_REQUESTFILTER_METHOD =  "WEBCACHE_REQUESTFILTER_METHOD";
        /**
         * RULENAME, WXRFRULENAME and WXCARULENAME are three distinct strings. The two prefixed
         * ones end in RULENAME, so endsWith("RULENAME") matches all three.
         */
        public static final String RULENAME =  "RULENAME";
        public static final String WEBCACHE_REQUESTFILTER_FORMAT =  "WEBCACHE_REQUESTFILTER_FORMAT";
        public static final String WEBCACHE_REQUESTFILTER_HEADERS =  "WEBCACHE_REQUESTFILTER_HEADERS";
        public static final String WEBCACHE_REQUESTFILTER_QS =  "WEBCACHE_REQUESTFILTER_QS";
        public static final String WEBCACHE_CACHEABILITYRULE_BY_INSTANCE =  "WEBCACHE_CACHEABILITYRULE_BY_INSTANCE";
        /**
         * Several keys refer to a hit rate, among them HITRATE, WC_HIT_RATE,
         * OVERVIEW__XMLCOMPUTED__HITRATE and HIST__COMPUTED__HIT_RATE. All are separate strings,
         * and none maps to another here.
         */
        public static final String MISSRATE =  "MISSRATE";
        public static final String HITRATE =  "HITRATE";
        /**
         * "NONTIMEDAGGSITESTATS" ends with the whole of TIMEDAGGSITESTATS, so endsWith or contains
         * on the shorter key matches both.
         */
        public static final String NONTIMEDAGGSITESTATS =  "NONTIMEDAGGSITESTATS";
        public static final String CACHEALLDOCCOUNT =  "CACHEALLDOCCOUNT";
        public static final String CACHEDOCCOUNT =  "CACHEDOCCOUNT";
        public static final String CACHEREDIRECTIONDOCCOUNT =  "CACHEREDIRECTIONDOCCOUNT";
        public static final String CACHESIZE =  "CACHESIZE";
        public static final String CACHEVALIDATIONDOCCOUNT =  "CACHEVALIDATIONDOCCOUNT";
        public static final String CACHEVALIDATIONVERSIONCOUNT =  "CACHEVALIDATIONVERSIONCOUNT";
        public static final String CACHEABLEMISSCOUNT =  "CACHEABLEMISSCOUNT";
        public static final String LBFOSESSIONCOUNT =  "LBFOSESSIONCOUNT";
        public static final String OPENCONNECTIONCOUNT =  "OPENCONNECTIONCOUNT";
        public static final String OSREQBACKLOG =  "OSREQBACKLOG";
        public static final String OWVVALIDATIONCOUNT =  "OWVVALIDATIONCOUNT";
        public static final String UNIT =  "UNIT";
        /**
         * The counters from BYTESSAVEDWITHCOMPRESSION through SYNCOSUPDATE are plain joined words.
         * Matching them to the underscore-separated EFFICIENCY or HIST segments, such as
         * BYTES_SAVED_WITH_COMPRESSION, cannot be done with string equality.
         */
        public static final String TIMEDAGGSITESTATS =  "TIMEDAGGSITESTATS";
        public static final String BYTESSAVEDWITHCOMPRESSION =  "BYTESSAVEDWITHCOMPRESSION";
        public static final String BYTESWRITTEN =  "BYTESWRITTEN";
        public static final String DEMANDCACHEABLEMISS =  "DEMANDCACHEABLEMISS";
        public static final String DEMANDNONCACHEABLEMISS =  "DEMANDNONCACHEABLEMISS";
        public static final String ESIDEFAULTFRAGMENTSERVED =  "ESIDEFAULTFRAGMENTSERVED";
        public static final String ESIUNCAUGHTEXCEPTIONS =  "ESIUNCAUGHTEXCEPTIONS";
        public static final String HTTPCLIENTREQUEST =  "HTTPCLIENTREQUEST";
        public static final String HTTPREQUEST =  "HTTPREQUEST";
        public static final String HTTPRESPONSETIME =  "HTTPRESPONSETIME";
        public static final String INVALIDATEDOBJNUM =  "INVALIDATEDOBJNUM";
        public static final String INVALIDATIONNUM =  "INVALIDATIONNUM";
        /**
         * NETWORKERRORAPOLOGY, PARTIALPAGEERRORAPOLOGY and SITEBUSYAPOLOGY share the APOLOGY
         * ending with no separator, so a suffix test on "APOLOGY" finds exactly these three keys.
         */
        public static final String NETWORKERRORAPOLOGY =  "NETWORKERRORAPOLOGY";
        public static final String NONCACHEABLEOWNERUNKNOWN =  "NONCACHEABLEOWNERUNKNOWN";
        /**
         * The four OWNED keys cover every pairing of CACHEABLE or NONCACHEABLE with TOCLIENT or
         * TOPEER. Note that "OWNEDCACHEABLEMISSTOCLIENT" is not a substring of the NONCACHEABLE
         * key, because OWNED comes directly before CACHEABLE.
         */
        public static final String OWNEDCACHEABLEMISSTOCLIENT =  "OWNEDCACHEABLEMISSTOCLIENT";
        public static final String OWNEDCACHEABLEMISSTOPEER =  "OWNEDCACHEABLEMISSTOPEER";
        public static final String OWNEDNONCACHEABLEMISSTOCLIENT =  "OWNEDNONCACHEABLEMISSTOCLIENT";
        public static final String OWNEDNONCACHEABLEMISSTOPEER =  "OWNEDNONCACHEABLEMISSTOPEER";
        public static final String OWVACCESSDENIED =  "OWVACCESSDENIED";
        public static final String OWVVALIDATED =  "OWVVALIDATED";
        public static final String PARTIALPAGEERRORAPOLOGY =  "PARTIALPAGEERRORAPOLOGY";
        /**
         * The six SERVEFRESH and SERVESTALE keys combine two states with three sources,
         * FROMDEMAND, FROMOWNEDTOCLIENT and FROMOWNEDTOPEER.
         */
        public static final String SERVEFRESHFROMDEMAND =  "SERVEFRESHFROMDEMAND";
        public static final String SERVEFRESHFROMOWNEDTOCLIENT =  "SERVEFRESHFROMOWNEDTOCLIENT";
        public static final String SERVEFRESHFROMOWNEDTOPEER =  "SERVEFRESHFROMOWNEDTOPEER";
        public static final String SERVEHITCOMPRESSED =  "SERVEHITCOMPRESSED";
        public static final String SERVEMISSCOMPRESSED =  "SERVEMISSCOMPRESSED";
        public static final String SERVESTALEFROMDEMAND =  "SERVESTALEFROMDEMAND";
        public static final String SERVESTALEFROMOWNEDTOCLIENT =  "SERVESTALEFROMOWNEDTOCLIENT";
        public static final String SERVESTALEFROMOWNEDTOPEER =  "SERVESTALEFROMOWNEDTOPEER";
        public static final String SITEBUSYAPOLOGY =  "SITEBUSYAPOLOGY";
        public static final String SYNCOSUPDATE =  "SYNCOSUPDATE";
        /**
         * WC_ has nineteen keys. WC_INSTANCE is a prefix of WC_INSTANCE_NAME,
         * WC_INSTANCE_RESPONSE_TIME and WC_INSTANCE_THROUGHPUT, so startsWith tests on it match
         * four keys.
         */
        public static final String WC_INSTANCE = "WC_INSTANCE";
        public static final String WC_INSTANCE_NAME = "WC_INSTANCE_NAME";
        public static final String WC_INSTANCE_RESPONSE_TIME = "WC_INSTANCE_RESPONSE_TIME";
        public static final String WC_INSTANCE_THROUGHPUT = "WC_INSTANCE_THROUGHPUT";
        public static final String WC_SITE_PERFORMANCE = "WC_SITE_PERFORMANCE";
        public static final String WC_SITE_NAME = "WC_SITE_NAME";
        public static final String WC_OPEN_CONNECTIONS = "WC_OPEN_CONNECTIONS";
        public static final String WC_REQUESTS_SERVED = "WC_REQUESTS_SERVED";
        /**
         * Five WC_ keys each have a _DELTA partner formed by appending "_DELTA" with a single
         * underscore, for example WC_HIT_RATE and WC_HIT_RATE_DELTA. HIST instead uses a separate
         * "__DELTA" segment.
         */
        public static final String WC_REQUESTS_SERVED_DELTA = "WC_REQUESTS_SERVED_DELTA";
        public static final String WC_OBJECTS_CACHED = "WC_OBJECTS_CACHED";
        public static final String WC_CACHE_SIZE = "WC_CACHE_SIZE";
        public static final String WC_HIT_RATE = "WC_HIT_RATE";
        public static final String WC_HIT_RATE_DELTA = "WC_HIT_RATE_DELTA";
        public static final String WC_REQUESTS_DENIED = "WC_REQUESTS_DENIED";
        public static final String WC_REQUESTS_DENIED_DELTA = "WC_REQUESTS_DENIED_DELTA";
        public static final String WC_BYTES_SAVED = "WC_BYTES_SAVED";
        public static final String WC_BYTES_SAVED_DELTA = "WC_BYTES_SAVED_DELTA";
        public static final String WC_ERROR_PAGES_SERVED = "WC_ERROR_PAGES_SERVED";
        public static final String WC_ERROR_PAGES_SERVED_DELTA = "WC_ERROR_PAGES_SERVED_DELTA";
        /**
         * Property keys end in either _PROP or _IPROP. ORACLEINSTANCE_IPROP and
         * ORACLE_INSTANCE_PROP differ in both an underscore and the suffix, so they are two keys.
         */
        public static final String ORACLE_WEBCACHE_VERSION_IPROP      = "ORACLE_WEBCACHE_VERSION_IPROP";
        public static final String OBJECT_NAME_PROP                   = "OBJECT_NAME_PROP";

        /**
         * The four property keys here share the _PROP suffix, and three of them begin with MAS_.
         * MAS_ORACLEINSTANCELABEL, declared further down, ends in neither _PROP nor _IPROP.
         */
        public static final String FARM_TOPOLOGY_NODE_ID_PROP   = "FARM_TOPOLOGY_NODE_ID_PROP";
        public static final String MAS_ORACLE_HOME_PROP   = "MAS_ORACLE_HOME_PROP";
        public static final String MAS_VERSION_PROP       = "MAS_VERSION_PROP";
        public static final String MAS_FARM_GUID_PROP    = "MAS_FARM_GUID_PROP";

        public static final String CANONICAL_PATH_PROP = "CANONICAL_PATH_PROP";
        public static final String ORACLE_INSTANCE_PROP  = "ORACLE_INSTANCE_PROP";

        /**
         * SERVER_NAMES, SERVERNAME and SERVERS are three distinct values with no shared segment
         * structure.
         */
        public static final String SERVER_NAMES  = "SERVER_NAMES";

        /**
         * In ORACLE_WEBCACHE_HTTPMACHINEFORINVOKINGADMIN_IPROP, the text HTTPMACHINE is followed
         * by more letters, so startsWith("ORACLE_WEBCACHE_HTTPMACHINE") matches it as well as
         * ORACLE_WEBCACHE_HTTPMACHINE_IPROP.
         */
        public static final String ORACLE_WEBCACHE_HTTPMACHINE_IPROP = "ORACLE_WEBCACHE_HTTPMACHINE_IPROP";
        public static final String ORACLE_WEBCACHE_HTTPMACHINEFORINVOKINGADMIN_IPROP = "ORACLE_WEBCACHE_HTTPMACHINEFORINVOKINGADMIN_IPROP";
        public static final String ORACLE_WEBCACHE_ORACLEHOME_IPROP = "ORACLE_WEBCACHE_ORACLEHOME_IPROP";
        public static final String ORACLEINSTANCE_IPROP           = "ORACLEINSTANCE_IPROP";
        public static final String MAS_ORACLEINSTANCELABEL           = "MAS_ORACLEINSTANCELABEL";
        public static final String ORACLE_WEBCACHE_ADMINPORT_IPROP  = "ORACLE_WEBCACHE_ADMINPORT_IPROP";
        public static final String ORACLE_WEBCACHE_MONITORPORT_IPROP = "ORACLE_WEBCACHE_MONITORPORT_IPROP";
        public static final String ORACLE_WEBCACHE_HTTPPROTOCOL_IPROP = "ORACLE_WEBCACHE_HTTPPROTOCOL_IPROP";
        public static final String ORACLE_WEBCACHE_HTTPPATH_IPROP     = "ORACLE_WEBCACHE_HTTPPATH_IPROP";
        public static final String ORACLE_WEBCACHE_HTTPQUERY_IPROP   = "ORACLE_WEBCACHE_HTTPQUERY_IPROP";
        /**
         * As with every other field, the value is the key's own name and holds no credential.
         * CREDS_WEBCACHE_AUTHPWD further down is a different string.
         */
        public static final String ORACLE_WEBCACHE_AUTHPWD_IPROP     = "ORACLE_WEBCACHE_AUTHPWD_IPROP";

        public static final String ORACLE_WEBCACHE_AUTHREALM_IPROP   = "ORACLE_WEBCACHE_AUTHREALM_IPROP";
        public static final String ORACLE_WEBCACHE_AUTHUSER_IPROP    = "ORACLE_WEBCACHE_AUTHUSER_IPROP";
        public static final String ORACLE_WEBCACHE_CONTROLFILE_IPROP = "ORACLE_WEBCACHE_CONTROLFILE_IPROP";

        public static final String ORACLE_WEBCACHE_IASINTERNALNAME_IPROP = "ORACLE_WEBCACHE_IASINTERNALNAME_IPROP";
        public static final String ORACLE_WEBCACHE_PROXYHOST_IPROP       = "ORACLE_WEBCACHE_PROXYHOST_IPROP";
        public static final String ORACLE_WEBCACHE_PROXYPORT_IPROP       = "ORACLE_WEBCACHE_PROXYPORT_IPROP";
        public static final String ORACLE_WEBCACHE_SAVECOOKIES_IPROP     = "ORACLE_WEBCACHE_SAVECOOKIES_IPROP";
        public static final String ORACLE_WEBCACHE_LOGFILEDIR_IPROP    		= "ORACLE_WEBCACHE_LOGFILEDIR_IPROP";
        public static final String ORACLE_WEBCACHE_LOGFILENAME_IPROP   		= "ORACLE_WEBCACHE_LOGFILENAME_IPROP";
        public static final String ORACLE_WEBCACHE_PAGEIDPARAMS_IPROP 		= "ORACLE_WEBCACHE_PAGEIDPARAMS_IPROP";
        public static final String ORACLE_WEBCACHE_OPTIONALPROPS_IPROP = "ORACLE_WEBCACHE_OPTIONALPROPS_IPROP";
		
	/**
	 * The value is lower case with a mixed-case "iasComponentId". Writing "final static" in place
	 * of "static final" is allowed in Java and does not change the meaning.
	 */
	public final static String oracle_webcache_iasComponentId_iprop =	    	"oracle_webcache_iasComponentId_iprop";

        /**
         * RESPONSE_STATUS_DOWN_CLEAR uses an upper-case _CLEAR, while the pairs that follow use a
         * lower-case _clear. Because equality is case-sensitive, the two styles are not
         * interchangeable.
         */
        public static final String RESPONSE_STATUS_DOWN="RESPONSE_STATUS_DOWN";
        public static final String RESPONSE_STATUS_DOWN_CLEAR="RESPONSE_STATUS_DOWN_CLEAR";
        /**
         * Each _clear key in this run equals the key just before it plus "_clear".
         * "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_" ends in one underscore, so
         * appending "_clear" gives the double underscore seen in the next value. That trailing
         * underscore also makes the base key differ from the
         * HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED key above.
         */
        public static final String HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_ = "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_";
        public static final String HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear = "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear";
        /**
         * For example, "HIST__COMPUTED__HIT_RATE_" + "_clear" gives
         * "HIST__COMPUTED__HIT_RATE__clear". Without its trailing underscore, the base key would
         * instead equal the HIST__COMPUTED__HIT_RATE key declared earlier.
         */
        public static final String HIST__COMPUTED__HIT_RATE_ = "HIST__COMPUTED__HIT_RATE_";
        public static final String HIST__COMPUTED__HIT_RATE__clear = "HIST__COMPUTED__HIT_RATE__clear";
        public static final String HIST__COMPUTED__STALE_HIT_RATE_ = "HIST__COMPUTED__STALE_HIT_RATE_";
        public static final String HIST__COMPUTED__STALE_HIT_RATE__clear= "HIST__COMPUTED__STALE_HIT_RATE__clear";
        /**
         * The CURRENT_THRUPUT keys have no trailing underscore, so their _clear partners end in a
         * single underscore before "clear". They also differ from the ..._ERRORS__THRPT keys both
         * in spelling and in segment structure.
         */
        public static final String HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT="HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT";
        public static final String HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear="HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear";
        public static final String HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT="HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT";
        public static final String HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear="HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear";
        public static final String HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT="HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT";
        public static final String HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear="HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear";
        public static final String HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT="HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT";
        public static final  String HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear="HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear";
        /**
         * RESOURCEUSAGE_CPU_COMPONENT, resource_cpu_component and the ResourceUsage group key
         * differ in case and form. No two of them compare equal.
         */
        public static final String RESOURCEUSAGE_CPU_COMPONENT ="RESOURCEUSAGE_CPU_COMPONENT";
        public static final String RESOURCEUSAGE_CPU_COMPONENT_clear   ="RESOURCEUSAGE_CPU_COMPONENT_clear";
        public static final String RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT ="RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT";
        public static final String RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT_clear="RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT_clear";
        /**
         * ConfigObjectNameLabel is camel case with no underscores, unlike the upper-case keys
         * around it.
         */
        public static final String ConfigObjectNameLabel="ConfigObjectNameLabel";
        /**
         * CREDS_WEBCACHE is a prefix of the four other CREDS_ keys, so
         * startsWith("CREDS_WEBCACHE") matches all five keys.
         */
        public static final String CREDS_WEBCACHE = "CREDS_WEBCACHE";
        public static final String CREDS_WEBCACHE_AUTHUSER = "CREDS_WEBCACHE_AUTHUSER";
        public static final String CREDS_WEBCACHE_AUTHPWD = "CREDS_WEBCACHE_AUTHPWD";
        public static final String CREDS_WEBCACHE_REALM = "CREDS_WEBCACHE_REALM";
        public static final String CREDS_WEBCACHE_MON = "CREDS_WEBCACHE_MON";
        /**
         * These five keys are single upper-case words with no prefix or segments.
         */
        public static final String EMTARGETTYPE = "EMTARGETTYPE";
        public static final String PROXYMBEANOBJECTNAME = "PROXYMBEANOBJECTNAME";
        public static final String COMPVERSION = "COMPVERSION";
        public static final String OPMNMBEANNAME = "OPMNMBEANNAME";
        public static final String MONMODE = "MONMODE";

        /**
         * endsWith("RESPONSE_STATUS_DOWN") matches both this admin key and the plain
         * RESPONSE_STATUS_DOWN. The same holds for the two _CLEAR keys.
         */
        public static final String ADMIN_RESPONSE_STATUS_DOWN="ADMIN_RESPONSE_STATUS_DOWN";
        public static final String ADMIN_RESPONSE_STATUS_DOWN_CLEAR="ADMIN_RESPONSE_STATUS_DOWN_CLEAR";
        public static final String CONFIG_FILES_LOCATION="CONFIG_FILES_LOCATION";

	// Obsolete message IDs
        public static final String WEBCACHE_RESPONSE = "OBSOLETE";
        /**
         * All fourteen fields in this block hold the same value, "OBSOLETE". Java interns string
         * literals, so these fields even refer to the same String object, and neither equals nor
         * == can tell which field supplied it.
         */
        public static final String WEBCACHE_RESPONSE_STATUS = "OBSOLETE";
        public static final String WEBCACHE_RESOURCEUSAGE = "OBSOLETE";
        public static final String WEBCACHE_RESOURCE_CPU_COMPONENT = "OBSOLETE";
        public static final String CPU_COMPONENT_COL_SNAME = "OBSOLETE";
        public static final String WEBCACHE_RESOURCE_MEMORY_COMPONENT = "OBSOLETE";
        public static final String WEBCACHE_RESOURCE_CPU_OTHER = "OBSOLETE";
        /**
         * Because all of these fields are the same constant, a switch on String cannot list two of
         * them as case labels, since Java rejects duplicate case constants at compile time.
         */
        public static final String WEBCACHE_RESOURCE_CPU_IDLE = "OBSOLETE";
        public static final String WEBCACHE_RESOURCE_MEMORY_TOTAL = "OBSOLETE";
        public static final String WEBCACHE_RESOURCE_MEMORYPERCENTAGE_COMPONENT = "OBSOLETE";
        public static final String WEBCACHE_RESOURCE_MEMORY_FREE = "OBSOLETE";
        public static final String WEBCACHE_RESOURCE_MEMORY_OTHER = "OBSOLETE";
        public static final String WEBCACHE_RESOURCE_MEMORYPERCENTAGE_OTHER = "OBSOLETE";
        public static final String WEBCACHE_RESOURCE_MEMORYPERCENTAGE_FREE = "OBSOLETE";
}
