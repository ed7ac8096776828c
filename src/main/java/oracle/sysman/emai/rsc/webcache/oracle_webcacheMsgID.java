/*
 * Holds a flat set of public String constants and nothing else: no methods, no mutable state and
 * no order of calls to respect. Except for the trailing group whose values are all "OBSOLETE",
 * each constant's value is exactly the text of its own field name, so a key can be read straight
 * off the identifier. Many values nest segments with double underscores, and several come in pairs
 * where one value is another plus a suffix such as "_DELTA" or "_clear". Each is a static final
 * String set from a literal, so Java inlines the value into every class that reads it, and those
 * callers see a changed value only after recompiling.
 */
package oracle.sysman.emai.rsc.webcache;

/**
 * No constructor is declared, so Java supplies an implicit public no-argument one and the class
 * can be instantiated or extended, but an instance carries no state because every member is static
 * and final. Callers reach the values through the class name. Letter case is part of every value
 * and String comparison is case-sensitive, so mixed-case keys such as Response_Status and
 * upper-case keys such as RESPONSE_STATUS_DOWN are always separate keys.
 */
public class oracle_webcacheMsgID
{
  /**
  * The generic default message to use for in place of a nls message when
  * the message ID is unknown.
  *
  * Value is: "EMAGENT_DEFAULT_MESSAGE"
  */
  public static final java.lang.String EMAGENT_DEFAULT_MESSAGE =
      "EMAGENT_DEFAULT_MESSAGE";

  /**
  * The generic default message to use for in place of a nls message when
  * the message ID is unknown. This message is used when the message contains 
  * a parameter.
  *
  * Value is: "EMAGENT_DEFAULT_MESSAGE_WITH_KEY"
  */
  public static final java.lang.String EMAGENT_DEFAULT_MESSAGE_WITH_KEY =
      "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";

 /**
  * The generic default message to use for in place of a nls message when
  * the message ID is unknown and no clear is available.
  *
  * Value is: "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE"
  */
  public static final java.lang.String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE =
      "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";

  /**
  * The generic default message to use for in place of a nls message when
  * the message ID is unknown and no clear is available. This message is used 
  * when the message contains a parameter.
  *
  * Value is: "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY"
  */
  public static final java.lang.String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY =
      "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";

  /**
   * Column Name for alert table -
   *
   * Value is: "ORACLE_WEBCACHE_NAME"
   */
  public static final java.lang.String ORACLE_WEBCACHE_NAME =
      "ORACLE_WEBCACHE_NAME";

  /* ************************ TABLES MESSAGE IDs ***************************/

  /**
   * Composite table: ResourceUsage
   */
  public static final java.lang.String ResourceUsage =
      "ResourceUsage";

  /**
   * Column: resource_cpu_component
   */
  public static final java.lang.String resource_cpu_component =
      "resource_cpu_component";

  /**
   * Column: resource_cpu_other
   */
  public static final java.lang.String resource_cpu_other =
      "resource_cpu_other";

  /**
   * Column: resource_cpu_idle
   */
  public static final java.lang.String resource_cpu_idle =
      "resource_cpu_idle";

  /**
   * Column: resource_memory_component
   */
  public static final java.lang.String resource_memory_component =
      "resource_memory_component";

  /**
   * Column: resource_memoryPercentage_component
   */
  public static final java.lang.String resource_memoryPercentage_component =
      "resource_memoryPercentage_component";

  /**
   * Column: resource_memory_other
   */
  public static final java.lang.String resource_memory_other =
      "resource_memory_other";

  /**
   * Column: resource_memoryPercentage_other
   */
  public static final java.lang.String resource_memoryPercentage_other =
      "resource_memoryPercentage_other";

  /**
   * Column: resource_memory_free
   */
  public static final java.lang.String resource_memory_free =
      "resource_memory_free";

  /**
   * Column: resource_memoryPercentage_free
   */
  public static final java.lang.String resource_memoryPercentage_free =
      "resource_memoryPercentage_free";

  /**
   * Column: resource_memory_total
   */
  public static final java.lang.String resource_memory_total =
      "resource_memory_total";

  /**
   * Column: resource_upTime
   */
  public static final java.lang.String resource_upTime =
      "resource_upTime";

  /**
   * Column: resource_startTime
   */
  public static final java.lang.String resource_startTime =
      "resource_startTime";

  /**
   * Table: OVERVIEW
   */
  public static final java.lang.String OVERVIEW =
      "OVERVIEW";

    /**
   * Column: OVERVIEW__CLUSTERS__MEMBER_COUNT
   */
  public static final java.lang.String OVERVIEW__CLUSTERS__MEMBER_COUNT =
      "OVERVIEW__CLUSTERS__MEMBER_COUNT";

    /**
   * Column: OVERVIEW__CLUSTERS__NAME
   */
  public static final java.lang.String OVERVIEW__CLUSTERS__NAME =
      "OVERVIEW__CLUSTERS__NAME";

    /**
   * Column: OVERVIEW__CLUSTERS__NUM_STATUS_UNKNOWN
   */
  public static final java.lang.String OVERVIEW__CLUSTERS__NUM_STATUS_UNKNOWN =
      "OVERVIEW__CLUSTERS__NUM_STATUS_UNKNOWN";

    /**
   * Column: OVERVIEW__CLUSTERS__NUM_STATUS_UP
   */
  public static final java.lang.String OVERVIEW__CLUSTERS__NUM_STATUS_UP =
      "OVERVIEW__CLUSTERS__NUM_STATUS_UP";

    /**
   * Column: OVERVIEW__CLUSTERS__NUM_STATUS_DOWN
   */
  public static final java.lang.String OVERVIEW__CLUSTERS__NUM_STATUS_DOWN =
      "OVERVIEW__CLUSTERS__NUM_STATUS_DOWN";

    /**
   * Column: OVERVIEW__CLUSTERS__NUM_STATUS_OTHER_PARTITION
   */
  public static final java.lang.String OVERVIEW__CLUSTERS__NUM_STATUS_OTHER_PARTITION =
      "OVERVIEW__CLUSTERS__NUM_STATUS_OTHER_PARTITION";

    /**
   * Column: OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR
   */
  public static final java.lang.String OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR =
      "OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR";

    /**
   * Column: OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR
   */
  public static final java.lang.String OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR =
      "OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR";

    /**
   * Column: OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC
   */
  public static final java.lang.String OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC =
      "OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC";

    /**
   * Column: OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE
   */
  public static final java.lang.String OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE =
      "OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE";

  /**
   * Column: OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE
   */
  public static final java.lang.String OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE =
      "OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE";

    /**
   * Column: OVERVIEW__OPEN_CONNECTIONS__CURRENT
   */
  public static final java.lang.String OVERVIEW__OPEN_CONNECTIONS__CURRENT =
      "OVERVIEW__OPEN_CONNECTIONS__CURRENT";

    /**
   * Column: OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC
   */
  public static final java.lang.String OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC =
      "OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC";

    /**
   * Column: OVERVIEW__CACHED_DOC_COUNT__CURRENT
   */
  public static final java.lang.String OVERVIEW__CACHED_DOC_COUNT__CURRENT =
      "OVERVIEW__CACHED_DOC_COUNT__CURRENT";

    /**
   * Column: OVERVIEW__HITS__RECENT_PER_SEC
   */
  public static final java.lang.String OVERVIEW__HITS__RECENT_PER_SEC =
      "OVERVIEW__HITS__RECENT_PER_SEC";

    /**
   * Column: OVERVIEW__ERRORS__RECENT_PER_SEC
   */
  public static final java.lang.String OVERVIEW__ERRORS__RECENT_PER_SEC =
      "OVERVIEW__ERRORS__RECENT_PER_SEC";

    /**
   * Column: OVERVIEW__XMLCOMPUTED__MBCACHESIZELIMIT
   */
  public static final java.lang.String OVERVIEW__XMLCOMPUTED__MBCACHESIZELIMIT =
      "OVERVIEW__XMLCOMPUTED__MBCACHESIZELIMIT";

    /**
   * Column: OVERVIEW__XMLCOMPUTED__MBCACHESIZE
   */
  public static final java.lang.String OVERVIEW__XMLCOMPUTED__MBCACHESIZE =
      "OVERVIEW__XMLCOMPUTED__MBCACHESIZE";

    /**
   * Column: OVERVIEW__XMLCOMPUTED__HITRATE
   */
  public static final java.lang.String OVERVIEW__XMLCOMPUTED__HITRATE =
      "OVERVIEW__XMLCOMPUTED__HITRATE";

    /**
   * Column: OVERVIEW__XMLCOMPUTED__ERRORRATE
   */
  public static final java.lang.String OVERVIEW__XMLCOMPUTED__ERRORRATE =
      "OVERVIEW__XMLCOMPUTED__ERRORRATE";

    /**
   * Column: OVERVIEW__XMLCOMPUTED__SERVERSDOWN
   */
  public static final java.lang.String OVERVIEW__XMLCOMPUTED__SERVERSDOWN =
      "OVERVIEW__XMLCOMPUTED__SERVERSDOWN";

    /**
   * Column: OVERVIEW__XMLCOMPUTED__CLUSTERMEMBERSUNKNOWNSTATUS
   */
  public static final java.lang.String OVERVIEW__XMLCOMPUTED__CLUSTERMEMBERSUNKNOWNSTATUS =
      "OVERVIEW__XMLCOMPUTED__CLUSTERMEMBERSUNKNOWNSTATUS";

    /**
   * Column: OVERVIEW__XMLCOMPUTED__MSRESPONSETIME
   */
  public static final java.lang.String OVERVIEW__XMLCOMPUTED__MSRESPONSETIME =
      "OVERVIEW__XMLCOMPUTED__MSRESPONSETIME";

  /**
   * Table: EFFICIENCY
   */
  public static final java.lang.String EFFICIENCY =
      "EFFICIENCY";

    /**
   * Column: EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START
   */
  public static final java.lang.String EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START =
      "EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START";

    /**
   * Column: EFFICIENCY__HTTP_REQUESTS__MAX_PSSST
   */
  public static final java.lang.String EFFICIENCY__HTTP_REQUESTS__MAX_PSSST =
      "EFFICIENCY__HTTP_REQUESTS__MAX_PSSST";

    /**
   * Column: EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT
   */
  public static final java.lang.String EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT =
      "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT";

    /**
   * Column: EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START
   */
  public static final java.lang.String EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START =
      "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START";

    /**
   * Column: EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC =
      "EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__COMPRESSED_HITS__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__COMPRESSED_HITS__AVG_PSSST =
      "EFFICIENCY__COMPRESSED_HITS__AVG_PSSST";

    /**
   * Column: EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC =
      "EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST =
      "EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST";

    /**
   * Column: EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC =
      "EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__BYTES_SERVED__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__BYTES_SERVED__AVG_PSSST =
      "EFFICIENCY__BYTES_SERVED__AVG_PSSST";

    /**
   * Column: EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC =
      "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST =
      "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST";

    /**
   * Column: EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC =
      "EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST =
      "EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST";

    /**
   * Column: EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC =
      "EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__HITS__STALE_HITS__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__HITS__STALE_HITS__AVG_PSSST =
      "EFFICIENCY__HITS__STALE_HITS__AVG_PSSST";

    /**
   * Column: EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC =
      "EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST =
      "EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST";

    /**
   * Column: EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC =
      "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST =
      "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST";

    /**
   * Column: EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC =
      "EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST =
      "EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST";

    /**
   * Column: EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC =
      "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST =
      "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST";

    /**
   * Column: EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC =
      "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST =
      "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST";

    /**
   * Column: EFFICIENCY__REFRESHES__RECENT_PER_SEC
   */
  public static final java.lang.String EFFICIENCY__REFRESHES__RECENT_PER_SEC =
      "EFFICIENCY__REFRESHES__RECENT_PER_SEC";

    /**
   * Column: EFFICIENCY__REFRESHES__AVG_PSSST
   */
  public static final java.lang.String EFFICIENCY__REFRESHES__AVG_PSSST =
      "EFFICIENCY__REFRESHES__AVG_PSSST";

  /*
   * ********************** XML computed Columns
  */
    /**
   * Column: EFFICIENCY__XMLCOMPUTED__ERRORSSUMRECENT
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__ERRORSSUMRECENT =
      "EFFICIENCY__XMLCOMPUTED__ERRORSSUMRECENT";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__ERRORSSUMAVG
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__ERRORSSUMAVG =
      "EFFICIENCY__XMLCOMPUTED__ERRORSSUMAVG";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__HITSSUMRECENT
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__HITSSUMRECENT =
      "EFFICIENCY__XMLCOMPUTED__HITSSUMRECENT";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__HITSSUMAVG
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__HITSSUMAVG =
      "EFFICIENCY__XMLCOMPUTED__HITSSUMAVG";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__MISSESSUMRECENT
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__MISSESSUMRECENT =
      "EFFICIENCY__XMLCOMPUTED__MISSESSUMRECENT";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__MISSESSUMAVG
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__MISSESSUMAVG =
      "EFFICIENCY__XMLCOMPUTED__MISSESSUMAVG";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMRECENT
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMRECENT =
      "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMRECENT";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMAVG
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMAVG =
      "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMAVG";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__REQUESTSSUMRECENT
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__REQUESTSSUMRECENT =
      "EFFICIENCY__XMLCOMPUTED__REQUESTSSUMRECENT";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__REQUESTSSUMAVG
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__REQUESTSSUMAVG =
      "EFFICIENCY__XMLCOMPUTED__REQUESTSSUMAVG";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__HITSPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__HITSPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__HITSPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__FRESHHITSPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__FRESHHITSPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__FRESHHITSPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__STALEHITSPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__STALEHITSPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__STALEHITSPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__CACHEABLEMISSESPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__CACHEABLEMISSESPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__CACHEABLEMISSESPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__NONCACHEABLEMISSESPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__NONCACHEABLEMISSESPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__NONCACHEABLEMISSESPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__REFRESHESPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__REFRESHESPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__REFRESHESPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__MISSESSUMPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__MISSESSUMPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__MISSESSUMPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__COMPRESSEDHITSPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__COMPRESSEDHITSPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__COMPRESSEDHITSPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__COMPRESSEDMISSESPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__COMPRESSEDMISSESPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__COMPRESSEDMISSESPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__ERRORSPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__ERRORSPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__ERRORSPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__NETWORKERRORSPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__NETWORKERRORSPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__NETWORKERRORSPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__SITEBUSYERRORSPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__SITEBUSYERRORSPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__SITEBUSYERRORSPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__PARTIALPAGEERRORSPERCENTREQS
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__PARTIALPAGEERRORSPERCENTREQS =
      "EFFICIENCY__XMLCOMPUTED__PARTIALPAGEERRORSPERCENTREQS";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__MBSERVEDRECENT
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__MBSERVEDRECENT =
      "EFFICIENCY__XMLCOMPUTED__MBSERVEDRECENT";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__MBSERVEDAVG
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__MBSERVEDAVG =
      "EFFICIENCY__XMLCOMPUTED__MBSERVEDAVG";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONRECENT
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONRECENT =
      "EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONRECENT";

    /**
   * Column: EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONAVG
   */
  public static final java.lang.String EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONAVG =
      "EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONAVG";

  /**
   * Table: ESI
   */
  public static final java.lang.String ESI =
      "ESI";

    /**
   * Column: ESI__HTTP_REQUESTS__RECENT_PER_SEC
   */
  public static final java.lang.String ESI__HTTP_REQUESTS__RECENT_PER_SEC =
      "ESI__HTTP_REQUESTS__RECENT_PER_SEC";

    /**
   * Column: ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC
   */
  public static final java.lang.String ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC =
      "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC";

    /**
   * Column: ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST
   */
  public static final java.lang.String ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST =
      "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST";

    /**
   * Column: ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC
   */
  public static final java.lang.String ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC =
      "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC";

    /**
   * Column: ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST
   */
  public static final java.lang.String ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST =
      "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST";

  /*
   * ********************** XML computed Columns
   */
    /**
   * Column: ESI__XMLCOMPUTED__ESIUNCAUGHTEXCEPTIONSPERCENTREQS
   */
  public static final java.lang.String ESI__XMLCOMPUTED__ESIUNCAUGHTEXCEPTIONSPERCENTREQS =
      "ESI__XMLCOMPUTED__ESIUNCAUGHTEXCEPTIONSPERCENTREQS";

    /**
   * Column: ESI__XMLCOMPUTED__ESIDEFAULTFRAGMENTSERVEDPERCENTREQS
   */
  public static final java.lang.String ESI__XMLCOMPUTED__ESIDEFAULTFRAGMENTSERVEDPERCENTREQS =
      "ESI__XMLCOMPUTED__ESIDEFAULTFRAGMENTSERVEDPERCENTREQS";

  /**
   * Table: SITES
   */
  public static final java.lang.String SITES =
      "SITES";

    /**
   * Column: SITES__SITE_LIST__SITE__NAME
   */
  public static final java.lang.String SITES__SITE_LIST__SITE__NAME =
      "SITES__SITE_LIST__SITE__NAME";

  /**
   * Table: TOP_PAGES
   */
  public static final java.lang.String TOP_PAGES =
      "TOP_PAGES";

    /**
   * Column: TOP_PAGES__URL_STATS__URL__NAME
   */
  public static final java.lang.String TOP_PAGES__URL_STATS__URL__NAME =
      "TOP_PAGES__URL_STATS__URL__NAME";

    /**
   * Column: TOP_PAGES__URL_STATS__URL__SCORE
   */
  public static final java.lang.String TOP_PAGES__URL_STATS__URL__SCORE =
      "TOP_PAGES__URL_STATS__URL__SCORE";

    /**
   * Column: TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE
   */
  public static final java.lang.String TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE =
      "TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE";

    /**
   * Column: TOP_PAGES__URL_STATS__URL__SIZE
   */
  public static final java.lang.String TOP_PAGES__URL_STATS__URL__SIZE =
      "TOP_PAGES__URL_STATS__URL__SIZE";

    /**
   * Column: TOP_PAGES__URL_STATS__URL__REASON
   */
  public static final java.lang.String TOP_PAGES__URL_STATS__URL__REASON =
      "TOP_PAGES__URL_STATS__URL__REASON";

    /**
   * Column: TOP_PAGES__URL_STATS__URL__TYPE
   */
  public static final java.lang.String TOP_PAGES__URL_STATS__URL__TYPE =
      "TOP_PAGES__URL_STATS__URL__TYPE";

    /**
   * Column: TOP_PAGES__URL_STATS__URL__COMPRESSED
   */
  public static final java.lang.String TOP_PAGES__URL_STATS__URL__COMPRESSED =
      "TOP_PAGES__URL_STATS__URL__COMPRESSED";

  /**
   * Table: ALL_RULES
   */
  public static final java.lang.String ALL_RULES =
      "ALL_RULES";

    /**
   * Column: ALL_RULES__CACHEABILITY_RULES__RULE__INDEX
   */
  public static final java.lang.String ALL_RULES__CACHEABILITY_RULES__RULE__INDEX =
      "ALL_RULES__CACHEABILITY_RULES__RULE__INDEX";

    /**
   * Column: ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION
   */
  public static final java.lang.String ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION =
      "ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION";

    /**
   * Column: ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK
   */
  public static final java.lang.String ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK =
      "ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK";

  /**
   * Table: SERVERS - get status of each server
   */
  public static final java.lang.String SERVERS =
      "SERVERS";

  /**
  * Key: Table servers
  */
  public static final java.lang.String SERVERS_KEY =
      "SERVERS_KEY";

    /**
   * Column: SERVERS__APPSRVR__HOSTNAME
   */
  public static final java.lang.String SERVERS__APPSRVR__HOSTNAME =
      "SERVERS__APPSRVR__HOSTNAME";

    /**
   * Column: SERVERS__APPSRVR__STATUS
   */
  public static final java.lang.String SERVERS__APPSRVR__STATUS =
      "SERVERS__APPSRVR__STATUS";

    /**
   * Column: SERVERS__APPSRVR__PORT
   */
  public static final java.lang.String SERVERS__APPSRVR__PORT =
      "SERVERS__APPSRVR__PORT";

    /**
   * Column: SERVERS__APPSRVR__IS_PROXY
   */
  public static final java.lang.String SERVERS__APPSRVR__IS_PROXY =
      "SERVERS__APPSRVR__IS_PROXY";

    /**
   * Column: SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC
   */
  public static final java.lang.String SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC =
      "SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC";


    /**
   * Column: SERVERS__APPSRVR__REQUESTS__AVG_PSSST
   */
  public static final java.lang.String SERVERS__APPSRVR__REQUESTS__AVG_PSSST =
      "SERVERS__APPSRVR__REQUESTS__AVG_PSSST";


    /**
   * Column: SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC
   */
  public static final java.lang.String SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC =
      "SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC";

  /**
   * Column: SERVERS__APPSRVR__LATENCY__MAX_PSSST
   */
  public static final java.lang.String SERVERS__APPSRVR__LATENCY__MAX_PSSST =
      "SERVERS__APPSRVR__LATENCY__MAX_PSSST";


    /**
   * Column: SERVERS__APPSRVR__LATENCY__AVG_PSSST
   */
  public static final java.lang.String SERVERS__APPSRVR__LATENCY__AVG_PSSST =
      "SERVERS__APPSRVR__LATENCY__AVG_PSSST";


    /**
   * Column: SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT
   */
  public static final java.lang.String SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT =
      "SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT";


    /**
   * Column: SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START
   */
  public static final java.lang.String SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START =
      "SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START";


  /**
   * Table: SERVER - get details of 1 server
   */
  public static final java.lang.String SERVER =
      "SERVER";

  /**
  * Key: Table server
  */
  public static final java.lang.String SERVER_KEY =
      "SERVER_KEY";

    /**
   * Column: SERVER__APPSRVR__HOSTNAME
   */
  public static final java.lang.String SERVER__APPSRVR__HOSTNAME =
      "SERVER__APPSRVR__HOSTNAME";

    /**
   * Column: SERVER__APPSRVR__STATUS
   */
  public static final java.lang.String SERVER__APPSRVR__STATUS =
      "SERVER__APPSRVR__STATUS";

    /**
   * Column: SERVER__APPSRVR__PORT
   */
  public static final java.lang.String SERVER__APPSRVR__PORT =
      "SERVER__APPSRVR__PORT";

    /**
   * Column: SERVER__APPSRVR__IS_PROXY
   */
  public static final java.lang.String SERVER__APPSRVR__IS_PROXY =
      "SERVER__APPSRVR__IS_PROXY";

    /**
   * Column: SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE
   */
  public static final java.lang.String SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE =
      "SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE";


    /**
   * Column: SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC
   */
  public static final java.lang.String SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC =
      "SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC";


  /**
   * Column: SERVER__APPSRVR__REQUESTS__MAX_PSSST
   */
  public static final java.lang.String SERVER__APPSRVR__REQUESTS__MAX_PSSST =
      "SERVER__APPSRVR__REQUESTS__MAX_PSSST";


    /**
   * Column: SERVER__APPSRVR__REQUESTS__AVG_PSSST
   */
  public static final java.lang.String SERVER__APPSRVR__REQUESTS__AVG_PSSST =
      "SERVER__APPSRVR__REQUESTS__AVG_PSSST";


    /**
   * Column: SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START
   */
  public static final java.lang.String SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START =
      "SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START";


    /**
   * Column: SERVER__APPSRVR__LATENCY__RECENT_PER_SEC
   */
  public static final java.lang.String SERVER__APPSRVR__LATENCY__RECENT_PER_SEC =
      "SERVER__APPSRVR__LATENCY__RECENT_PER_SEC";


    /**
   * Column: SERVER__APPSRVR__LATENCY__MAX_PSSST
   */
  public static final java.lang.String SERVER__APPSRVR__LATENCY__MAX_PSSST =
      "SERVER__APPSRVR__LATENCY__MAX_PSSST";


    /**
   * Column: SERVER__APPSRVR__LATENCY__AVG_PSSST
   */
  public static final java.lang.String SERVER__APPSRVR__LATENCY__AVG_PSSST =
      "SERVER__APPSRVR__LATENCY__AVG_PSSST";


    /**
   * Column: SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT
   */
  public static final java.lang.String SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT =
      "SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT";


    /**
   * Column: SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START
   */
  public static final java.lang.String SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START =
      "SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START";


    /**
   * Column: SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT
   */
  public static final java.lang.String SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT =
      "SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT";


    /**
   * Column: SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START
   */
  public static final java.lang.String SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START =
      "SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START";


 /**
   * Table: PID
   */
  public static final java.lang.String PID =
      "PID";

    /**
   * Column: PID__PID__CACHE_PROCESS
   */
  public static final java.lang.String PID__PID__CACHE_PROCESS =
      "PID__PID__CACHE_PROCESS";

 /**
   * Table: CACHE_START_TIME
   */
  public static final java.lang.String CACHE_START_TIME =
      "CACHE_START_TIME";

    /**
   * Column: CACHE_START_TIME__TIME__CACHE_START_TIME
   */
  public static final java.lang.String CACHE_START_TIME__TIME__CACHE_START_TIME =
      "CACHE_START_TIME__TIME__CACHE_START_TIME";

  /**
   * Table: HIST - chronos historic data
   */
  public static final java.lang.String HIST =
      "HIST";

    /**
   * Column: HIST__CACHE_INFO__MAX_CACHE_SIZE
   */
  public static final java.lang.String HIST__CACHE_INFO__MAX_CACHE_SIZE =
      "HIST__CACHE_INFO__MAX_CACHE_SIZE";

    /**
   * Column: HIST__CACHE_INFO__ALLOCATED_MEM_SIZE
   */
  public static final java.lang.String HIST__CACHE_INFO__ALLOCATED_MEM_SIZE =
      "HIST__CACHE_INFO__ALLOCATED_MEM_SIZE";

    /**
   * Column: HIST__HTTP_REQUESTS__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__HTTP_REQUESTS__TOTAL_SINCE_START =
      "HIST__HTTP_REQUESTS__TOTAL_SINCE_START";

    /**
   * Column: HIST__HITS__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__HITS__TOTAL_SINCE_START =
      "HIST__HITS__TOTAL_SINCE_START";

    /**
   * Column: HIST__HITS__STALE_HITS__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__HITS__STALE_HITS__TOTAL_SINCE_START =
      "HIST__HITS__STALE_HITS__TOTAL_SINCE_START";

    /**
   * Column: HIST__MISSES__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__MISSES__TOTAL_SINCE_START =
      "HIST__MISSES__TOTAL_SINCE_START";

    /**
   * Column: HIST__MISSES__NONCACHEABLE_MISSES__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__MISSES__NONCACHEABLE_MISSES__TOTAL_SINCE_START =
      "HIST__MISSES__NONCACHEABLE_MISSES__TOTAL_SINCE_START";

    /**
   * Column: HIST__REFRESHES__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__REFRESHES__TOTAL_SINCE_START =
      "HIST__REFRESHES__TOTAL_SINCE_START";

    /**
   * Column: HIST__BYTES_SERVED__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__BYTES_SERVED__TOTAL_SINCE_START =
      "HIST__BYTES_SERVED__TOTAL_SINCE_START";

    /**
   * Column: HIST__BYTES_SAVED_WITH_COMPRESSION__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__BYTES_SAVED_WITH_COMPRESSION__TOTAL_SINCE_START =
      "HIST__BYTES_SAVED_WITH_COMPRESSION__TOTAL_SINCE_START";

    /**
   * Column: HIST__ERRORS__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__ERRORS__TOTAL_SINCE_START =
      "HIST__ERRORS__TOTAL_SINCE_START";

    /**
   * Column: HIST__ERRORS__NETWORK_ERRORS__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__ERRORS__NETWORK_ERRORS__TOTAL_SINCE_START =
      "HIST__ERRORS__NETWORK_ERRORS__TOTAL_SINCE_START";

    /**
   * Column: HIST__ERRORS__SITE_BUSY_ERRORS__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__ERRORS__SITE_BUSY_ERRORS__TOTAL_SINCE_START =
      "HIST__ERRORS__SITE_BUSY_ERRORS__TOTAL_SINCE_START";

    /**
   * Column: HIST__ERRORS__PARTIAL_PAGE_ERRORS__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__ERRORS__PARTIAL_PAGE_ERRORS__TOTAL_SINCE_START =
      "HIST__ERRORS__PARTIAL_PAGE_ERRORS__TOTAL_SINCE_START";

    /**
   * Column: HIST__INVALIDATION_REQUESTS__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__INVALIDATION_REQUESTS__TOTAL_SINCE_START =
      "HIST__INVALIDATION_REQUESTS__TOTAL_SINCE_START";

    /**
   * Column: HIST__INVALIDATED_OBJECTS__TOTAL_SINCE_START
   */
  public static final java.lang.String HIST__INVALIDATED_OBJECTS__TOTAL_SINCE_START =
      "HIST__INVALIDATED_OBJECTS__TOTAL_SINCE_START";

    /**
   * Column: HIST__CACHED_DOC_SIZE__CURRENT
   */
  public static final java.lang.String HIST__CACHED_DOC_SIZE__CURRENT =
      "HIST__CACHED_DOC_SIZE__CURRENT";

    /**
   * Column: HIST__CACHED_DOC_COUNT__CURRENT
   */
  public static final java.lang.String HIST__CACHED_DOC_COUNT__CURRENT =
      "HIST__CACHED_DOC_COUNT__CURRENT";

    /**
   * Column: HIST__OPEN_CONNECTIONS__CURRENT
   */
  public static final java.lang.String HIST__OPEN_CONNECTIONS__CURRENT =
      "HIST__OPEN_CONNECTIONS__CURRENT";

    /**
   * Column: HIST__TIME__CACHE_START_TIME
   */
  public static final java.lang.String HIST__TIME__CACHE_START_TIME =
      "HIST__TIME__CACHE_START_TIME";

    /**
   * Column: HIST__HTTP_REQUESTS__DELTA
   */
  public static final java.lang.String HIST__HTTP_REQUESTS__DELTA =
      "HIST__HTTP_REQUESTS__DELTA";

    /**
   * Column: HIST__HTTP_REQUESTS__THRPT
   */
  public static final java.lang.String HIST__HTTP_REQUESTS__THRPT =
      "HIST__HTTP_REQUESTS__THRPT";

    /**
   * Column: HIST__HITS__DELTA
   */
  public static final java.lang.String HIST__HITS__DELTA =
      "HIST__HITS__DELTA";

    /**
   * Column: HIST__HITS__THRPT
   */
  public static final java.lang.String HIST__HITS__THRPT =
      "HIST__HITS__THRPT";

    /**
   * Column: HIST__HITS__STALE_HITS__DELTA
   */
  public static final java.lang.String HIST__HITS__STALE_HITS__DELTA =
      "HIST__HITS__STALE_HITS__DELTA";

    /**
   * Column: HIST__MISSES__DELTA
   */
  public static final java.lang.String HIST__MISSES__DELTA =
      "HIST__MISSES__DELTA";

    /**
   * Column: HIST__MISSES__THRPT
   */
  public static final java.lang.String HIST__MISSES__THRPT =
      "HIST__MISSES__THRPT";

    /**
   * Column: HIST__MISSES__NONCACHEABLE_MISSES__DELTA
   */
  public static final java.lang.String HIST__MISSES__NONCACHEABLE_MISSES__DELTA =
      "HIST__MISSES__NONCACHEABLE_MISSES__DELTA";

    /**
   * Column: HIST__REFRESHES__DELTA
   */
  public static final java.lang.String HIST__REFRESHES__DELTA =
      "HIST__REFRESHES__DELTA";

    /**
   * Column: HIST__BYTES_SERVED__DELTA
   */
  public static final java.lang.String HIST__BYTES_SERVED__DELTA =
      "HIST__BYTES_SERVED__DELTA";

    /**
   * Column: HIST__BYTES_SAVED_WITH_COMPRESSION__DELTA
   */
  public static final java.lang.String HIST__BYTES_SAVED_WITH_COMPRESSION__DELTA =
      "HIST__BYTES_SAVED_WITH_COMPRESSION__DELTA";

    /**
   * Column: HIST__ERRORS__DELTA
   */
  public static final java.lang.String HIST__ERRORS__DELTA =
      "HIST__ERRORS__DELTA";

    /**
   * Column: HIST__ERRORS__THRPT
   */
  public static final java.lang.String HIST__ERRORS__THRPT =
      "HIST__ERRORS__THRPT";

    /**
   * Column: HIST__ERRORS__CURRENT_THRUPUT_SNAME
   */
  public static final java.lang.String HIST__ERRORS__CURRENT_THRUPUT_SNAME =
      "HIST__ERRORS__CURRENT_THRUPUT_SNAME";

    /**
   * Column: HIST__ERRORS__NETWORK_ERRORS__DELTA
   */
  public static final java.lang.String HIST__ERRORS__NETWORK_ERRORS__DELTA =
      "HIST__ERRORS__NETWORK_ERRORS__DELTA";

    /**
   * Column: HIST__ERRORS__NETWORK_ERRORS__THRPT
   */
  public static final java.lang.String HIST__ERRORS__NETWORK_ERRORS__THRPT =
      "HIST__ERRORS__NETWORK_ERRORS__THRPT";

    /**
   * Column: HIST__ERRORS__SITE_BUSY_ERRORS__DELTA
   */
  public static final java.lang.String HIST__ERRORS__SITE_BUSY_ERRORS__DELTA =
      "HIST__ERRORS__SITE_BUSY_ERRORS__DELTA";

    /**
   * Column: HIST__ERRORS__SITE_BUSY_ERRORS__THRPT
   */
  public static final java.lang.String HIST__ERRORS__SITE_BUSY_ERRORS__THRPT =
      "HIST__ERRORS__SITE_BUSY_ERRORS__THRPT";

    /**
   * Column: HIST__ERRORS__PARTIAL_PAGE_ERRORS__DELTA
   */
  public static final java.lang.String HIST__ERRORS__PARTIAL_PAGE_ERRORS__DELTA =
      "HIST__ERRORS__PARTIAL_PAGE_ERRORS__DELTA";

    /**
   * Column: HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT
   */
  public static final java.lang.String HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT =
      "HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT";

    /**
   * Column: HIST__INVALIDATION_REQUESTS__DELTA
   */
  public static final java.lang.String HIST__INVALIDATION_REQUESTS__DELTA =
      "HIST__INVALIDATION_REQUESTS__DELTA";

    /**
   * Column: HIST__INVALIDATION_REQUESTS__THRPT
   */
  public static final java.lang.String HIST__INVALIDATION_REQUESTS__THRPT =
      "HIST__INVALIDATION_REQUESTS__THRPT";

    /**
   * Column: HIST__INVALIDATED_OBJECTS__DELTA
   */
  public static final java.lang.String HIST__INVALIDATED_OBJECTS__DELTA =
      "HIST__INVALIDATED_OBJECTS__DELTA";

    /**
   * Column: HIST__INVALIDATED_OBJECTS__THRPT
   */
  public static final java.lang.String HIST__INVALIDATED_OBJECTS__THRPT =
      "HIST__INVALIDATED_OBJECTS__THRPT";

  /*
   * ********************** XML computed Columns
   */

    /**
   * Column: HIST__COMPUTED__HIT_RATE
   */
  public static final java.lang.String HIST__COMPUTED__HIT_RATE =
      "HIST__COMPUTED__HIT_RATE";

    /**
   * Column: HIST__COMPUTED__STALE_HIT_RATE
   */
  public static final java.lang.String HIST__COMPUTED__STALE_HIT_RATE =
      "HIST__COMPUTED__STALE_HIT_RATE";

    /**
   * Column: HIST__COMPUTED__ACTUAL_MISSES
   */
  public static final java.lang.String HIST__COMPUTED__ACTUAL_MISSES =
      "HIST__COMPUTED__ACTUAL_MISSES";

    /**
   * Column: HIST__COMPUTED__NONCACHEABLE_MISSES_RATE
   */
  public static final java.lang.String HIST__COMPUTED__NONCACHEABLE_MISSES_RATE =
      "HIST__COMPUTED__NONCACHEABLE_MISSES_RATE";

    /**
   * Column: HIST__COMPUTED__COMPRESSION_SAVINGS_RATE
   */
  public static final java.lang.String HIST__COMPUTED__COMPRESSION_SAVINGS_RATE =
      "HIST__COMPUTED__COMPRESSION_SAVINGS_RATE";

    /**
   * Column: HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED
   */
  public static final java.lang.String HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED =
      "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED";

    /**
   * Column: HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_SNAME
   */
  public static final java.lang.String HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_SNAME =
      "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_SNAME";

    /**
   * Column: HIST__COMPUTED__ERROR_RATE
   */
  public static final java.lang.String HIST__COMPUTED__ERROR_RATE =
      "HIST__COMPUTED__ERROR_RATE";

    /**
   * Column: HIST__COMPUTED__REFRESH_RATE
   */
  public static final java.lang.String HIST__COMPUTED__REFRESH_RATE =
      "HIST__COMPUTED__REFRESH_RATE";

    /**
   * Column: HIST__COMPUTED__MB_SERVED__THRPT
   */
  public static final java.lang.String HIST__COMPUTED__MB_SERVED__THRPT =
      "HIST__COMPUTED__MB_SERVED__THRPT";

    /**
   * Column: HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_SNAME
   */
  public static final java.lang.String HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_SNAME =
      "HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_SNAME";

    /**
   * Column: HIST__COMPUTED__ACTUAL_MISSES_RATE
   */
  public static final java.lang.String HIST__COMPUTED__ACTUAL_MISSES_RATE =
      "HIST__COMPUTED__ACTUAL_MISSES_RATE";

    /**
   * Column: HIST__COMPUTED__CACHABLE_MISSES_RATE
   */
  public static final java.lang.String HIST__COMPUTED__CACHABLE_MISSES_RATE =
      "HIST__COMPUTED__CACHABLE_MISSES_RATE";

    /**
   * Column: HIST__COMPUTED__WEBCACHE_START_TIME_MS
   */
  public static final java.lang.String HIST__COMPUTED__WEBCACHE_START_TIME_MS =
      "HIST__COMPUTED__WEBCACHE_START_TIME_MS";

    /**
   * Column: HIST__COMPUTED__CACHED_DOC_SIZE_MB
   */
  public static final java.lang.String HIST__COMPUTED__CACHED_DOC_SIZE_MB =
      "HIST__COMPUTED__CACHED_DOC_SIZE_MB";

  /**
   * Table: SERVER_HIST - chronos historic data for servers(separate table for all server)
   */
  public static final java.lang.String SERVER_HIST =
      "SERVER_HIST";

    /**
   * Column: SERVER_HIST__APPSRVR__HOSTNAME
   */
  public static final java.lang.String SERVER_HIST__APPSRVR__HOSTNAME =
      "SERVER_HIST__APPSRVR__HOSTNAME";

    /**
   * Column: SERVER_HIST__APPSRVR__PORT
   */
  public static final java.lang.String SERVER_HIST__APPSRVR__PORT =
      "SERVER_HIST__APPSRVR__PORT";

    /**
   * Column: SERVER_HIST__APPSRVR__STATUS
   */
  public static final java.lang.String SERVER_HIST__APPSRVR__STATUS =
      "SERVER_HIST__APPSRVR__STATUS";

    /**
   * Column: SERVER_HIST__APPSRVR__IS_PROXY
   */
  public static final java.lang.String SERVER_HIST__APPSRVR__IS_PROXY =
      "SERVER_HIST__APPSRVR__IS_PROXY";

    /**
   * Column: SERVER_HIST__APPSRVR__REQUESTS__TOTAL_SINCE_START
   */
  public static final java.lang.String SERVER_HIST__APPSRVR__REQUESTS__TOTAL_SINCE_START =
      "SERVER_HIST__APPSRVR__REQUESTS__TOTAL_SINCE_START";

    /**
   * Column: SERVER_HIST__APPSRVR__LATENCY__TOTAL_SINCE_START
   */
  public static final java.lang.String SERVER_HIST__APPSRVR__LATENCY__TOTAL_SINCE_START =
      "SERVER_HIST__APPSRVR__LATENCY__TOTAL_SINCE_START";

    /**
   * Column: SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT
   */
  public static final java.lang.String SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT =
      "SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT";

    /**
   * Column: SERVER_HIST__APPSRVR__REQUESTS__DELTA
   */
  public static final java.lang.String SERVER_HIST__APPSRVR__REQUESTS__DELTA =
      "SERVER_HIST__APPSRVR__REQUESTS__DELTA";

    /**
   * Column: SERVER_HIST__APPSRVR__REQUESTS__THRPT
   */
  public static final java.lang.String SERVER_HIST__APPSRVR__REQUESTS__THRPT =
      "SERVER_HIST__APPSRVR__REQUESTS__THRPT";

    /**
   * Column: SERVER_HIST__APPSRVR__LATENCY__DELTA
   */
  public static final java.lang.String SERVER_HIST__APPSRVR__LATENCY__DELTA =
      "SERVER_HIST__APPSRVR__LATENCY__DELTA";

    /**
   * Column: SERVER_HIST__APPSRVR__LATENCY__THRPT
   */
  public static final java.lang.String SERVER_HIST__APPSRVR__LATENCY__THRPT =
      "SERVER_HIST__APPSRVR__LATENCY__THRPT";

  /**
   * Table: ESI_HIST - chronos historic data for esi
   */
  public static final java.lang.String ESI_HIST =
      "ESI_HIST";

    /**
   * Column: ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__TOTAL_SINCE_START
   */
  public static final java.lang.String ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__TOTAL_SINCE_START =
      "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__TOTAL_SINCE_START";

    /**
   * Column: ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__TOTAL_SINCE_START
   */
  public static final java.lang.String ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__TOTAL_SINCE_START =
      "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__TOTAL_SINCE_START";

    /**
   * Column: ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA
   */
  public static final java.lang.String ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA =
      "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA";

    /**
   * Column: ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT
   */
  public static final java.lang.String ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT =
      "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT";

    /**
   * Column: ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__DELTA
   */
  public static final java.lang.String ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__DELTA =
      "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__DELTA";

    /**
   * Column: ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT
   */
  public static final java.lang.String ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT =
      "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT";

  /**
   * Table: CHRONOS_COLLECTION
   */
  public static final java.lang.String CHRONOS_COLLECTION =
      "CHRONOS_COLLECTION";

    /*
   * Table: CHRONOS_RUN
   */
  public static final java.lang.String CHRONOS_RUN =
      "CHRONOS_RUN";

  /**
   * Message ID: ORACLE_WEBCACHE_NO_LOG_LINES
   */
  public static final java.lang.String ORACLE_WEBCACHE_NO_LOG_LINES =
      "ORACLE_WEBCACHE_NO_LOG_LINES";

  /**
   * Message ID: ORACLE_WEBCACHE_NO_INVALID_LOG_LINES
   */
  public static final java.lang.String ORACLE_WEBCACHE_NO_INVALID_LOG_LINES =
      "ORACLE_WEBCACHE_NO_INVALID_LOG_LINES";

  /**
   * Message ID: ORACLE_WEBCACHE_NO_BEACON_LINES
   */
  public static final java.lang.String ORACLE_WEBCACHE_NO_BEACON_LINES =
      "ORACLE_WEBCACHE_NO_BEACON_LINES";

  /**
   * Message ID: ORACLE_WEBCACHE_NO_COMPLETED_PAGES
   */
  public static final java.lang.String ORACLE_WEBCACHE_NO_COMPLETED_PAGES =
      "ORACLE_WEBCACHE_NO_COMPLETED_PAGES";

  /**
   * Message ID: ORACLE_WEBCACHE_NO_INCOMPLETED_PAGES
   */
  public static final java.lang.String ORACLE_WEBCACHE_NO_INCOMPLETED_PAGES =
      "ORACLE_WEBCACHE_NO_INCOMPLETED_PAGES";

  /**
   * Message ID: ORACLE_WEBCACHE_NO_REQUESTS_RECVD
   */
  public static final java.lang.String ORACLE_WEBCACHE_NO_REQUESTS_RECVD =
      "ORACLE_WEBCACHE_NO_REQUESTS_RECVD";

  /**
   * Message ID: ORACLE_WEBCACHE_TOTAL_GIF_REQUESTS
   */
  public static final java.lang.String ORACLE_WEBCACHE_TOTAL_GIF_REQUESTS =
      "ORACLE_WEBCACHE_TOTAL_GIF_REQUESTS";

  /**
   * Message ID: ORACLE_WEBCACHE_TOTAL_GIFS_IGNORE
   */
  public static final java.lang.String ORACLE_WEBCACHE_TOTAL_GIFS_IGNORE =
      "ORACLE_WEBCACHE_TOTAL_GIFS_IGNORE";

  /**
   * Message ID: ORACLE_WEBCACHE_TOTAL_GIFS_NOPAGE
   */
  public static final java.lang.String ORACLE_WEBCACHE_TOTAL_GIFS_NOPAGE =
      "ORACLE_WEBCACHE_TOTAL_GIFS_NOPAGE";

  /**
   * Message ID: ORACLE_WEBCACHE_TOTAL_GIFS_UNACCOUNTED
   */
  public static final java.lang.String ORACLE_WEBCACHE_TOTAL_GIFS_UNACCOUNTED =
      "ORACLE_WEBCACHE_TOTAL_GIFS_UNACCOUNTED";

  /**
   * Message ID: ORACLE_WEBCACHE_START_RUN_TIME
   */
  public static final java.lang.String ORACLE_WEBCACHE_START_RUN_TIME =
      "ORACLE_WEBCACHE_START_RUN_TIME";

  /**
   * Message ID: ORACLE_WEBCACHE_TOTAL_RUN_TIME
   */
  public static final java.lang.String ORACLE_WEBCACHE_TOTAL_RUN_TIME =
      "ORACLE_WEBCACHE_TOTAL_RUN_TIME";

  /**
   * Message ID: ORACLE_WEBCACHE_START_LOG_TIME
   */
  public static final java.lang.String ORACLE_WEBCACHE_START_LOG_TIME =
      "ORACLE_WEBCACHE_START_LOG_TIME";

  /**
   * Message ID: ORACLE_WEBCACHE_END_LOG_TIME
   */
  public static final java.lang.String ORACLE_WEBCACHE_END_LOG_TIME =
      "ORACLE_WEBCACHE_END_LOG_TIME";

  /**
   * Message ID: ORACLE_WEBCACHE_CPU_USAGE_TIME
   */
  public static final java.lang.String ORACLE_WEBCACHE_CPU_USAGE_TIME =
      "ORACLE_WEBCACHE_CPU_USAGE_TIME";

  /**
   * Message ID: ORACLE_WEBCACHE_AVG_CPU_UTILIZATION
   */
  public static final java.lang.String ORACLE_WEBCACHE_AVG_CPU_UTILIZATION =
      "ORACLE_WEBCACHE_AVG_CPU_UTILIZATION";

  /**
   * Rule: Response
   */
  public static final java.lang.String Response =
      "Response";

  /**
   * Rule: Response_Status
   */
  public static final java.lang.String Response_Status =
      "Response_Status";

  /**
   * Rule: Response_Admin
   */
  public static final java.lang.String Response_Admin =
      "Response_Admin";

  /**
   * Rule: Response_Status_Admin
   */
  public static final java.lang.String Response_Status_Admin =
      "Response_Status_Admin";

  /* ************************ TABLE DETAIL IDs ***************************/

  /**
   * Composite table: WEBCACHE_ESM - ADMIN monitoring data
   */
  public static final java.lang.String WEBCACHE_ESM =
      "WEBCACHE_ESM";

  /**
   * Composite table: WEBCACHE_TIMEDHOST
   */
  public static final java.lang.String WEBCACHE_TIMEDHOST =
      "WEBCACHE_TIMEDHOST";

    /**
   * Column: SERVERNAME
   */
  public static final java.lang.String SERVERNAME =
      "SERVERNAME";

    /**
   * Column: NAME
   */
  public static final java.lang.String NAME =
      "NAME";

    /**
   * Column: AVGLATENCY
   */
  public static final java.lang.String AVGLATENCY =
      "AVGLATENCY";

    /**
   * Column: LATENCY
   */
  public static final java.lang.String LATENCY =
      "LATENCY";

    /**
   * Column: REQUEST
   */
  public static final java.lang.String REQUEST =
      "REQUEST";

    /**
   * Column: REQUESTFAILURE
   */
  public static final java.lang.String REQUESTFAILURE =
      "REQUESTFAILURE";

    /**
   * Column: PROCESS
   */
  public static final java.lang.String PROCESS =
      "PROCESS";

  /**
   * Composite table: WEBCACHE_NONTIMEDHOST
   */
  public static final java.lang.String WEBCACHE_NONTIMEDHOST =
      "WEBCACHE_NONTIMEDHOST";

    /**
   * Column: LOAD
   */
  public static final java.lang.String LOAD =
      "LOAD";

    /**
   * Column: MAXLOAD
   */
  public static final java.lang.String MAXLOAD =
      "MAXLOAD";

    /**
   * Column: HOST
   */
  public static final java.lang.String HOST =
      "HOST";

    /**
   * Column: PORT
   */
  public static final java.lang.String PORT =
      "PORT";

    /**
   * Column: SESSIONS
   */
  public static final java.lang.String SESSIONS =
      "SESSIONS";

    /**
   * Column: STATE
   */
  public static final java.lang.String STATE =
      "STATE";

    /**
   * Column: UPTIME
   */
  public static final java.lang.String UPTIME =
      "UPTIME";

    /**
   * Column: UPTIMEPCT
   */
  public static final java.lang.String UPTIMEPCT =
      "UPTIMEPCT";

    /**
   * Column: CAPACITY
   */
  public static final java.lang.String CAPACITY =
      "CAPACITY";

  /**
   * Composite table: WEBCACHE_CACHEABILITYRULE
   */
  public static final java.lang.String WEBCACHE_CACHEABILITYRULE =
      "WEBCACHE_CACHEABILITYRULE";

    /**
   * Column: WXCACACHE304
   */
  public static final java.lang.String WXCACACHE304 =
      "WXCACACHE304";

    /**
   * Column: WXCACACHEHITERROR
   */
  public static final java.lang.String WXCACACHEHITERROR =
      "WXCACACHEHITERROR";

    /**
   * Column: WXCACACHEHITSUCCESS
   */
  public static final java.lang.String WXCACACHEHITSUCCESS =
      "WXCACACHEHITSUCCESS";

    /**
   * Column: WXCACOMPRESSED
   */
  public static final java.lang.String WXCACOMPRESSED =
      "WXCACOMPRESSED";

    /**
   * Column: WXCAMATCHED
   */
  public static final java.lang.String WXCAMATCHED =
      "WXCAMATCHED";

    /**
   * Column: WXCAOS304
   */
  public static final java.lang.String WXCAOS304 =
      "WXCAOS304";

    /**
   * Column: WXCAOSERROR
   */
  public static final java.lang.String WXCAOSERROR =
      "WXCAOSERROR";

    /**
   * Column: WXCAOSSUCCESS
   */
  public static final java.lang.String WXCAOSSUCCESS =
      "WXCAOSSUCCESS";

    /**
   * Column: WXCARULENO
   */
  public static final java.lang.String WXCARULENO =
      "WXCARULENO";

    /**
   * Column: WXCASITEID
   */
  public static final java.lang.String WXCASITEID =
      "WXCASITEID";


  /**
   * Composite table: WEBCACHE_CACHEABILITYGLOBALRULES
   */
  public static final java.lang.String WEBCACHE_CACHEABILITYGLOBALRULES =
      "WEBCACHE_CACHEABILITYGLOBALRULES";

    /**
   * Column: WXCASITENAME
   */
  public static final java.lang.String WXCASITENAME =
      "WXCASITENAME";

    /**
   * Column: WXCARULENAME - unique identifier in this table
   */
  public static final java.lang.String WXCARULENAME =
      "WXCARULENAME";

  /**
   * Composite table: WEBCACHE_REQUESTFILTER_CIP
   */
  public static final java.lang.String WEBCACHE_REQUESTFILTER_CIP =
      "WEBCACHE_REQUESTFILTER_CIP";

    /**
   * Column: WXRFSITEID
   */
  public static final java.lang.String WXRFSITEID =
      "WXRFSITEID";

    /**
   * Column: WXRFSITENAME
   */
  public static final java.lang.String WXRFSITENAME =
      "WXRFSITENAME";

    /**
   * Column: WXRFALLOWBYTHISRFRULE
   */
  public static final java.lang.String WXRFALLOWBYTHISRFRULE =
      "WXRFALLOWBYTHISRFRULE";

    /**
   * Column: WXRFALLOWCACHEHITERROR
   */
  public static final java.lang.String WXRFALLOWCACHEHITERROR =
      "WXRFALLOWCACHEHITERROR";

    /**
   * Column: WXRFALLOWCACHEHITSUCCESS
   */
  public static final java.lang.String WXRFALLOWCACHEHITSUCCESS =
      "WXRFALLOWCACHEHITSUCCESS";

    /**
   * Column: WXRFALLOWOSERROR
   */
  public static final java.lang.String WXRFALLOWOSERROR =
      "WXRFALLOWOSERROR";

    /**
   * Column: WXRFALLOWOSSUCCESS
   */
  public static final java.lang.String WXRFALLOWOSSUCCESS =
      "WXRFALLOWOSSUCCESS";

    /**
   * Column: WXRFDENYBYOTHERRFRULE
   */
  public static final java.lang.String WXRFDENYBYOTHERRFRULE =
      "WXRFDENYBYOTHERRFRULE";

    /**
   * Column: WXRFDENYBYTHISRFRULE
   */
  public static final java.lang.String WXRFDENYBYTHISRFRULE =
      "WXRFDENYBYTHISRFRULE";

    /**
   * Column: WXRFMATCHED
   */
  public static final java.lang.String WXRFMATCHED =
      "WXRFMATCHED";

    /**
   * Column: WXRFRULENO
   */
  public static final java.lang.String WXRFRULENO =
      "WXRFRULENO";

    /**
   * Column: WXRFRULENAME
   */
  public static final java.lang.String WXRFRULENAME =
      "WXRFRULENAME";

  /**
   * Composite table: WEBCACHE_REQUESTFILTER_SIP
   */
  public static final java.lang.String WEBCACHE_REQUESTFILTER_SIP =
      "WEBCACHE_REQUESTFILTER_SIP";

  /**
   * Composite table: WEBCACHE_REQUESTFILTER_URL
   */
  public static final java.lang.String WEBCACHE_REQUESTFILTER_URL =
      "WEBCACHE_REQUESTFILTER_URL";

  /**
   * Composite table: WEBCACHE_REQUESTFILTER_METHOD
   */
  public static final java.lang.String WEBCACHE_REQUESTFILTER_METHOD =
      "WEBCACHE_REQUESTFILTER_METHOD";

    /**
   * Column: RULENAME
   */
  public static final java.lang.String RULENAME =
      "RULENAME";

  /**
   * Composite table: WEBCACHE_REQUESTFILTER_FORMAT
   */
  public static final java.lang.String WEBCACHE_REQUESTFILTER_FORMAT =
      "WEBCACHE_REQUESTFILTER_FORMAT";

  /**
   * Composite table: WEBCACHE_REQUESTFILTER_HEADERS
   */
  public static final java.lang.String WEBCACHE_REQUESTFILTER_HEADERS =
      "WEBCACHE_REQUESTFILTER_HEADERS";

  /**
   * Composite table: WEBCACHE_REQUESTFILTER_QS
   */
  public static final java.lang.String WEBCACHE_REQUESTFILTER_QS =
      "WEBCACHE_REQUESTFILTER_QS";

  /**
   * Composite table: WEBCACHE_CACHEABILITYRULE_BY_INSTANCE
   */
  public static final java.lang.String WEBCACHE_CACHEABILITYRULE_BY_INSTANCE =
      "WEBCACHE_CACHEABILITYRULE_BY_INSTANCE";

    /**
   * Column: MISSRATE
   */
  public static final java.lang.String MISSRATE =
      "MISSRATE";

    /**
   * Column: HITRATE
   */
  public static final java.lang.String HITRATE =
      "HITRATE";

  /**
   * Composite table: NONTIMEDAGGSITESTATS
   */
  public static final java.lang.String NONTIMEDAGGSITESTATS =
      "NONTIMEDAGGSITESTATS";

    /**
   * Column: CACHEALLDOCCOUNT
   */
  public static final java.lang.String CACHEALLDOCCOUNT =
      "CACHEALLDOCCOUNT";

    /**
   * Column: CACHEDOCCOUNT
   */
  public static final java.lang.String CACHEDOCCOUNT =
      "CACHEDOCCOUNT";

    /**
   * Column: CACHEREDIRECTIONDOCCOUNT
   */
  public static final java.lang.String CACHEREDIRECTIONDOCCOUNT =
      "CACHEREDIRECTIONDOCCOUNT";

    /**
   * Column: CACHESIZE
   */
  public static final java.lang.String CACHESIZE =
      "CACHESIZE";

    /**
   * Column: CACHEVALIDATIONDOCCOUNT
   */
  public static final java.lang.String CACHEVALIDATIONDOCCOUNT =
      "CACHEVALIDATIONDOCCOUNT";

    /**
   * Column: CACHEVALIDATIONVERSIONCOUNT
   */
  public static final java.lang.String CACHEVALIDATIONVERSIONCOUNT =
      "CACHEVALIDATIONVERSIONCOUNT";

    /**
   * Column: CACHEABLEMISSCOUNT
   */
  public static final java.lang.String CACHEABLEMISSCOUNT =
      "CACHEABLEMISSCOUNT";

    /**
   * Column: LBFOSESSIONCOUNT
   */
  public static final java.lang.String LBFOSESSIONCOUNT =
      "LBFOSESSIONCOUNT";

    /**
   * Column: OPENCONNECTIONCOUNT
   */
  public static final java.lang.String OPENCONNECTIONCOUNT =
      "OPENCONNECTIONCOUNT";

    /**
   * Column: OSREQBACKLOG
   */
  public static final java.lang.String OSREQBACKLOG =
      "OSREQBACKLOG";

    /**
   * Column: OWVVALIDATIONCOUNT
   */
  public static final java.lang.String OWVVALIDATIONCOUNT =
      "OWVVALIDATIONCOUNT";

    /**
   * Column: UNIT
   */
  public static final java.lang.String UNIT =
      "UNIT";

  /**
   * Composite table: TIMEDAGGSITESTATS
   */
  public static final java.lang.String TIMEDAGGSITESTATS =
      "TIMEDAGGSITESTATS";

    /**
   * Column: BYTESSAVEDWITHCOMPRESSION
   */
  public static final java.lang.String BYTESSAVEDWITHCOMPRESSION =
      "BYTESSAVEDWITHCOMPRESSION";

    /**
   * Column: BYTESWRITTEN
   */
  public static final java.lang.String BYTESWRITTEN =
      "BYTESWRITTEN";

    /**
   * Column: DEMANDCACHEABLEMISS
   */
  public static final java.lang.String DEMANDCACHEABLEMISS =
      "DEMANDCACHEABLEMISS";

    /**
   * Column: DEMANDNONCACHEABLEMISS
   */
  public static final java.lang.String DEMANDNONCACHEABLEMISS =
      "DEMANDNONCACHEABLEMISS";

    /**
   * Column: ESIDEFAULTFRAGMENTSERVED
   */
  public static final java.lang.String ESIDEFAULTFRAGMENTSERVED =
      "ESIDEFAULTFRAGMENTSERVED";

    /**
   * Column: ESIUNCAUGHTEXCEPTIONS
   */
  public static final java.lang.String ESIUNCAUGHTEXCEPTIONS =
      "ESIUNCAUGHTEXCEPTIONS";

    /**
   * Column: HTTPCLIENTREQUEST
   */
  public static final java.lang.String HTTPCLIENTREQUEST =
      "HTTPCLIENTREQUEST";

    /**
   * Column: HTTPREQUEST
   */
  public static final java.lang.String HTTPREQUEST =
      "HTTPREQUEST";

    /**
   * Column: HTTPRESPONSETIME
   */
  public static final java.lang.String HTTPRESPONSETIME =
      "HTTPRESPONSETIME";

    /**
   * Column: INVALIDATEDOBJNUM
   */
  public static final java.lang.String INVALIDATEDOBJNUM =
      "INVALIDATEDOBJNUM";

    /**
   * Column: INVALIDATIONNUM
   */
  public static final java.lang.String INVALIDATIONNUM =
      "INVALIDATIONNUM";

    /**
   * Column: NETWORKERRORAPOLOGY
   */
  public static final java.lang.String NETWORKERRORAPOLOGY =
      "NETWORKERRORAPOLOGY";

    /**
   * Column: NONCACHEABLEOWNERUNKNOWN
   */
  public static final java.lang.String NONCACHEABLEOWNERUNKNOWN =
      "NONCACHEABLEOWNERUNKNOWN";

    /**
   * Column: OWNEDCACHEABLEMISSTOCLIENT
   */
  public static final java.lang.String OWNEDCACHEABLEMISSTOCLIENT =
      "OWNEDCACHEABLEMISSTOCLIENT";

    /**
   * Column: OWNEDCACHEABLEMISSTOPEER
   */
  public static final java.lang.String OWNEDCACHEABLEMISSTOPEER =
      "OWNEDCACHEABLEMISSTOPEER";

    /**
   * Column: OWNEDNONCACHEABLEMISSTOCLIENT
   */
  public static final java.lang.String OWNEDNONCACHEABLEMISSTOCLIENT =
      "OWNEDNONCACHEABLEMISSTOCLIENT";

    /**
   * Column: OWNEDNONCACHEABLEMISSTOPEER
   */
  public static final java.lang.String OWNEDNONCACHEABLEMISSTOPEER =
      "OWNEDNONCACHEABLEMISSTOPEER";

    /**
   * Column: OWVACCESSDENIED
   */
  public static final java.lang.String OWVACCESSDENIED =
      "OWVACCESSDENIED";

    /**
   * Column: OWVVALIDATED
   */
  public static final java.lang.String OWVVALIDATED =
      "OWVVALIDATED";

    /**
   * Column: PARTIALPAGEERRORAPOLOGY
   */
  public static final java.lang.String PARTIALPAGEERRORAPOLOGY =
      "PARTIALPAGEERRORAPOLOGY";

    /**
   * Column: SERVEFRESHFROMDEMAND
   */
  public static final java.lang.String SERVEFRESHFROMDEMAND =
      "SERVEFRESHFROMDEMAND";

    /**
   * Column: SERVEFRESHFROMOWNEDTOCLIENT
   */
  public static final java.lang.String SERVEFRESHFROMOWNEDTOCLIENT =
      "SERVEFRESHFROMOWNEDTOCLIENT";

    /**
   * Column: SERVEFRESHFROMOWNEDTOPEER
   */
  public static final java.lang.String SERVEFRESHFROMOWNEDTOPEER =
      "SERVEFRESHFROMOWNEDTOPEER";

    /**
   * Column: SERVEHITCOMPRESSED
   */
  public static final java.lang.String SERVEHITCOMPRESSED =
      "SERVEHITCOMPRESSED";

    /**
   * Column: SERVEMISSCOMPRESSED
   */
  public static final java.lang.String SERVEMISSCOMPRESSED =
      "SERVEMISSCOMPRESSED";

    /**
   * Column: SERVESTALEFROMDEMAND
   */
  public static final java.lang.String SERVESTALEFROMDEMAND =
      "SERVESTALEFROMDEMAND";

    /**
   * Column: SERVESTALEFROMOWNEDTOCLIENT
   */
  public static final java.lang.String SERVESTALEFROMOWNEDTOCLIENT =
      "SERVESTALEFROMOWNEDTOCLIENT";

    /**
   * Column: SERVESTALEFROMOWNEDTOPEER
   */
  public static final java.lang.String SERVESTALEFROMOWNEDTOPEER =
      "SERVESTALEFROMOWNEDTOPEER";

    /**
   * Column: SITEBUSYAPOLOGY
   */
  public static final java.lang.String SITEBUSYAPOLOGY =
      "SITEBUSYAPOLOGY";

    /**
   * Column: SYNCOSUPDATE
   */
  public static final java.lang.String SYNCOSUPDATE =
      "SYNCOSUPDATE";

  /**
   *  OFD - COL NAMES  *
  */
  public static final java.lang.String WC_INSTANCE =
      "WC_INSTANCE";

  /**
   * Value is WC_INSTANCE followed by "_NAME", so the two are distinct keys; a prefix test on
   * "WC_INSTANCE" accepts this value and the two siblings after it as well, and only a full-string
   * comparison keeps the four apart.
   */
  public static final java.lang.String WC_INSTANCE_NAME=
      "WC_INSTANCE_NAME";

  /**
   * Another WC_INSTANCE-prefixed key; it shares that base with WC_INSTANCE_THROUGHPUT below and
   * differs only in the final segment, so renaming either must keep it distinct from the other and
   * from the bare base.
   */
  public static final java.lang.String WC_INSTANCE_RESPONSE_TIME=
      "WC_INSTANCE_RESPONSE_TIME";

  /**
   * Spelled out as THROUGHPUT, unlike the "THRPT" and "THRUPUT" spellings used by the HIST__ keys
   * elsewhere in this class, so a text search for one spelling does not find the others.
   */
  public static final java.lang.String WC_INSTANCE_THROUGHPUT=
      "WC_INSTANCE_THROUGHPUT";

  /**
   * Value equals its field name like the rest of this block; no other value in the class starts
   * with "WC_SITE_PERFORMANCE", so a prefix test on it matches only this key.
   */
  public static final java.lang.String WC_SITE_PERFORMANCE =
      "WC_SITE_PERFORMANCE";

  /**
   * Distinct from SITE_NAME declared further down and from SITES__SITE_LIST__SITE__NAME; the "WC_"
   * prefix is part of the value, so none of these three compares equal to another even though
   * their field names overlap.
   */
  public static final java.lang.String WC_SITE_NAME =
      "WC_SITE_NAME";

  /**
   * Has no "_DELTA" partner in this class, unlike requests served, hit rate, requests denied,
   * bytes saved and error pages served; it is also a different value from
   * OVERVIEW__OPEN_CONNECTIONS__CURRENT and OPENCONNECTIONCOUNT.
   */
  public static final java.lang.String WC_OPEN_CONNECTIONS =
      "WC_OPEN_CONNECTIONS";

  /**
   * Base of the first delta pair: appending "_DELTA" to "WC_REQUESTS_SERVED" yields
   * "WC_REQUESTS_SERVED_DELTA", exactly the value of the next constant, so a delta key built by
   * appending the suffix matches the declared one.
   */
  public static final java.lang.String WC_REQUESTS_SERVED=
      "WC_REQUESTS_SERVED";

  /**
   * Joins its suffix with a single underscore, whereas the HIST__ delta keys attach "__DELTA" with
   * two; the two styles give different strings, so they must not be mixed when composing names.
   */
  public static final java.lang.String WC_REQUESTS_SERVED_DELTA =
      "WC_REQUESTS_SERVED_DELTA";

  /**
   * No delta partner. Its value differs from OVERVIEW__CACHED_DOC_COUNT__CURRENT and
   * CACHEDOCCOUNT, so none of these three matches an entry stored under another.
   */
  public static final java.lang.String WC_OBJECTS_CACHED =
      "WC_OBJECTS_CACHED";

  /**
   * No delta partner. Its value differs from CACHESIZE by the "WC_" prefix and the underscore
   * between its words, so the two never compare equal under String.equals.
   */
  public static final java.lang.String WC_CACHE_SIZE=
      "WC_CACHE_SIZE";

  /**
   * Base of the second delta pair, where appending "_DELTA" gives the next constant. It is also
   * distinct from HITRATE and HIST__COMPUTED__HIT_RATE, which carry the same words with other
   * separators or prefixes.
   */
  public static final java.lang.String WC_HIT_RATE =
      "WC_HIT_RATE";

  /**
   * Equals WC_HIT_RATE + "_DELTA". Because WC_HIT_RATE is a prefix of this value, a startsWith
   * test on the base also matches the delta key, so the pair has to be told apart by full-string
   * equality.
   */
  public static final java.lang.String WC_HIT_RATE_DELTA=
      "WC_HIT_RATE_DELTA";

  /**
   * Base of the third delta pair. It shares the "WC_REQUESTS_" stem with WC_REQUESTS_SERVED, so a
   * prefix test on that stem matches both bases and both deltas, four values in all.
   */
  public static final java.lang.String WC_REQUESTS_DENIED =
      "WC_REQUESTS_DENIED";

  /**
   * Equals WC_REQUESTS_DENIED + "_DELTA" and follows the same single-underscore suffix rule as the
   * other delta keys in this block.
   */
  public static final java.lang.String WC_REQUESTS_DENIED_DELTA=
      "WC_REQUESTS_DENIED_DELTA";

  /**
   * Base of the fourth delta pair. It is distinct from BYTESSAVEDWITHCOMPRESSION and from the
   * HIST__BYTES_SAVED_WITH_COMPRESSION__ keys, which carry a compression qualifier that this value
   * lacks.
   */
  public static final java.lang.String WC_BYTES_SAVED =
      "WC_BYTES_SAVED";

  /**
   * Equals WC_BYTES_SAVED + "_DELTA". Changing the base without the delta, or the delta without
   * the base, breaks the base-plus-suffix relation that holds for every pair in this block.
   */
  public static final java.lang.String WC_BYTES_SAVED_DELTA=
      "WC_BYTES_SAVED_DELTA";

  /**
   * Base of the last delta pair. It ends in "_SERVED" like WC_REQUESTS_SERVED, so
   * endsWith("_SERVED") matches both bases but neither delta key, since those end in "_DELTA".
   */
  public static final java.lang.String WC_ERROR_PAGES_SERVED =
      "WC_ERROR_PAGES_SERVED";

  /**
   * Equals WC_ERROR_PAGES_SERVED + "_DELTA". The block holds exactly five "_DELTA" keys, each its
   * base plus the suffix: requests served, hit rate, requests denied, bytes saved and error pages
   * served.
   */
  public static final java.lang.String WC_ERROR_PAGES_SERVED_DELTA =
      "WC_ERROR_PAGES_SERVED_DELTA";


  /********************* OFD - IPROPS **********************/
  public static final java.lang.String ORACLE_WEBCACHE_VERSION_IPROP =
      "ORACLE_WEBCACHE_VERSION_IPROP";

  /**
   * Ends in "_PROP" rather than the "_IPROP" of the constant just above. endsWith("_PROP") is
   * false for every "_IPROP" value, because there the character before "PROP" is "I", not an
   * underscore, while endsWith("PROP") is true for both kinds.
   */
  public static final java.lang.String OBJECT_NAME_PROP =
      "OBJECT_NAME_PROP";

  /**
   * One of the seven values in this class ending in "_PROP": OBJECT_NAME_PROP, this one, the three
   * MAS_ keys that follow, CANONICAL_PATH_PROP and ORACLE_INSTANCE_PROP.
   */
  public static final java.lang.String FARM_TOPOLOGY_NODE_ID_PROP =
      "FARM_TOPOLOGY_NODE_ID_PROP";

  /**
   * Distinct from ORACLE_WEBCACHE_ORACLEHOME_IPROP further down. The words match, but the prefix,
   * the underscore inside the home segment and the suffix all differ, so the two are separate
   * keys.
   */
  public static final java.lang.String MAS_ORACLE_HOME_PROP =
      "MAS_ORACLE_HOME_PROP";

  /**
   * Distinct from ORACLE_WEBCACHE_VERSION_IPROP at the top of this block. The two differ in both
   * prefix and suffix, so a lookup by one does not match an entry stored under the other.
   */
  public static final java.lang.String MAS_VERSION_PROP =
      "MAS_VERSION_PROP";

  /**
   * Shares the "MAS_" prefix with the two keys above and with MAS_ORACLEINSTANCELABEL below. Only
   * this key and the two above end in "_PROP"; MAS_ORACLEINSTANCELABEL has neither property
   * suffix.
   */
  public static final java.lang.String MAS_FARM_GUID_PROP =
      "MAS_FARM_GUID_PROP";

  /**
   * Its value equals its field name. The "_IPROP" key closest to it in wording,
   * ORACLE_WEBCACHE_HTTPPATH_IPROP, is a different string, so the two cannot stand in for each
   * other.
   */
  public static final java.lang.String CANONICAL_PATH_PROP =
      "CANONICAL_PATH_PROP";

  /**
   * Differs from ORACLEINSTANCE_IPROP below only by the underscore inside "ORACLE_INSTANCE" and
   * the "I" before "PROP". The two are easy to swap by mistake, and they compare unequal.
   */
  public static final java.lang.String ORACLE_INSTANCE_PROP =
      "ORACLE_INSTANCE_PROP";

  /**
   * Carries neither property suffix, unlike its neighbours. It is also distinct from SERVER_NAME
   * and SERVERNAME declared elsewhere in this class: the plural "S" and the underscore each make a
   * different key.
   */
  public static final java.lang.String SERVER_NAMES=
      "SERVER_NAMES";

  /**
   * Shares the stem "ORACLE_WEBCACHE_HTTPMACHINE" with the next constant, so a prefix test on that
   * stem matches both. The two values diverge right after "HTTPMACHINE", where this one continues
   * with "_IPROP".
   */
  public static final java.lang.String ORACLE_WEBCACHE_HTTPMACHINE_IPROP =
    "ORACLE_WEBCACHE_HTTPMACHINE_IPROP";

  /**
   * The two HTTPMACHINE keys have the same start and the same "_IPROP" ending and differ only in
   * the middle, so only a full-string comparison tells them apart.
   */
  public static final java.lang.String ORACLE_WEBCACHE_HTTPMACHINEFORINVOKINGADMIN_IPROP =
    "ORACLE_WEBCACHE_HTTPMACHINEFORINVOKINGADMIN_IPROP";

  /**
   * Writes ORACLEHOME as one word, unlike MAS_ORACLE_HOME_PROP above; the two values are distinct
   * keys.
   */
  public static final java.lang.String ORACLE_WEBCACHE_ORACLEHOME_IPROP =
    "ORACLE_WEBCACHE_ORACLEHOME_IPROP";

  /**
   * The only "_IPROP" value in this class that lacks the "ORACLE_WEBCACHE_" prefix, so a test that
   * requires that prefix as well as the suffix leaves it out.
   */
  public static final java.lang.String ORACLEINSTANCE_IPROP =
    "ORACLEINSTANCE_IPROP";

  /**
   * Ends in "LABEL", so endsWith("PROP") is false for it, and it falls outside any grouping of
   * keys by property suffix, as SERVER_NAMES does.
   */
  public static final java.lang.String MAS_ORACLEINSTANCELABEL =
    "MAS_ORACLEINSTANCELABEL";

  /**
   * One of two port keys with the same prefix and suffix; ADMINPORT and MONITORPORT differ only in
   * the word before "PORT".
   */
  public static final java.lang.String ORACLE_WEBCACHE_ADMINPORT_IPROP =
    "ORACLE_WEBCACHE_ADMINPORT_IPROP";

  /**
   * Every value in this class ending in "PORT_IPROP" is one of three: ADMINPORT, this one and
   * PROXYPORT further down, so endsWith("PORT_IPROP") matches exactly those three.
   */
  public static final java.lang.String ORACLE_WEBCACHE_MONITORPORT_IPROP =
    "ORACLE_WEBCACHE_MONITORPORT_IPROP";

  /**
   * Begins the run of protocol, path and query keys. With the two HTTPMACHINE keys above, five
   * values here begin with "ORACLE_WEBCACHE_HTTP".
   */
  public static final java.lang.String ORACLE_WEBCACHE_HTTPPROTOCOL_IPROP =
    "ORACLE_WEBCACHE_HTTPPROTOCOL_IPROP";

  /**
   * Distinct from CANONICAL_PATH_PROP. Both contain "PATH", but in different positions and with
   * different prefixes and suffixes.
   */
  public static final java.lang.String ORACLE_WEBCACHE_HTTPPATH_IPROP =
    "ORACLE_WEBCACHE_HTTPPATH_IPROP";

  /**
   * Closes the protocol, path and query run. The textual order of these declarations has no
   * effect, because none refers to another and each is a compile-time constant.
   */
  public static final java.lang.String ORACLE_WEBCACHE_HTTPQUERY_IPROP =
    "ORACLE_WEBCACHE_HTTPQUERY_IPROP";

  /**
   * Holds only its own name as text. It is the first of three keys on the "ORACLE_WEBCACHE_AUTH"
   * stem, with AUTHREALM and AUTHUSER after it.
   */
  public static final java.lang.String ORACLE_WEBCACHE_AUTHPWD_IPROP =
    "ORACLE_WEBCACHE_AUTHPWD_IPROP";

  /**
   * A prefix test on "ORACLE_WEBCACHE_AUTH" matches exactly three values in this class: this key,
   * the one above and the one below.
   */
  public static final java.lang.String ORACLE_WEBCACHE_AUTHREALM_IPROP =
    "ORACLE_WEBCACHE_AUTHREALM_IPROP";

  /**
   * Last of the three AUTH-stem keys. Like every value here it is upper-case text, so a lookup
   * using a lower-case spelling does not match it.
   */
  public static final java.lang.String ORACLE_WEBCACHE_AUTHUSER_IPROP =
    "ORACLE_WEBCACHE_AUTHUSER_IPROP";

  /**
   * Its value equals its field name, and no other value in this class contains "CONTROL", so it
   * has no near-duplicate to confuse it with.
   */
  public static final java.lang.String ORACLE_WEBCACHE_CONTROLFILE_IPROP =
    "ORACLE_WEBCACHE_CONTROLFILE_IPROP";

  /**
   * Contains "NAME", as WC_INSTANCE_NAME, OBJECT_NAME_PROP and many others do, but its full value
   * is unique here; a partial match on "NAME" would take in many unrelated keys.
   */
  public static final java.lang.String ORACLE_WEBCACHE_IASINTERNALNAME_IPROP =
    "ORACLE_WEBCACHE_IASINTERNALNAME_IPROP";

  /**
   * Shares the stem "ORACLE_WEBCACHE_PROXY" with the next constant, and that stem matches only
   * these two values. SERVERS__APPSRVR__IS_PROXY contains "PROXY" but not this stem.
   */
  public static final java.lang.String ORACLE_WEBCACHE_PROXYHOST_IPROP =
    "ORACLE_WEBCACHE_PROXYHOST_IPROP";

  /**
   * Third of the keys ending in "PORT_IPROP", with ADMINPORT and MONITORPORT, and second of the
   * two keys on the "ORACLE_WEBCACHE_PROXY" stem.
   */
  public static final java.lang.String ORACLE_WEBCACHE_PROXYPORT_IPROP =
    "ORACLE_WEBCACHE_PROXYPORT_IPROP";

  /**
   * Its value equals its field name, and no other value in this class contains "COOKIES", so it
   * has no near-duplicate.
   */
  public static final java.lang.String ORACLE_WEBCACHE_SAVECOOKIES_IPROP =
    "ORACLE_WEBCACHE_SAVECOOKIES_IPROP";

  /**
   * Shares the stem "ORACLE_WEBCACHE_LOGFILE" with the next constant; the two differ only in "DIR"
   * versus "NAME" before the suffix.
   */
  public static final java.lang.String ORACLE_WEBCACHE_LOGFILEDIR_IPROP =
    "ORACLE_WEBCACHE_LOGFILEDIR_IPROP";

  /**
   * Second key on the "ORACLE_WEBCACHE_LOGFILE" stem. It is distinct from the message keys earlier
   * in the class, such as ORACLE_WEBCACHE_START_LOG_TIME, which put an underscore after "LOG".
   */
  public static final java.lang.String ORACLE_WEBCACHE_LOGFILENAME_IPROP =
    "ORACLE_WEBCACHE_LOGFILENAME_IPROP";

  /**
   * Its value equals its field name. It has no textual tie to the TOP_PAGES__ keys, which write
   * "PAGES" with underscores on both sides.
   */
  public static final java.lang.String ORACLE_WEBCACHE_PAGEIDPARAMS_IPROP =
    "ORACLE_WEBCACHE_PAGEIDPARAMS_IPROP";

  /**
   * Contains "PROPS" before the "_IPROP" suffix, so "PROP" occurs twice in the value, and
   * indexOf("PROP") finds the occurrence inside "OPTIONALPROPS", not the one in the suffix.
   */
  public static final java.lang.String ORACLE_WEBCACHE_OPTIONALPROPS_IPROP =
    "ORACLE_WEBCACHE_OPTIONALPROPS_IPROP";

  /**
   * Starts a run of paired keys in which the second key of each pair is the first plus a clear
   * suffix. This pair uses upper-case "_CLEAR" while every later pair uses lower-case "_clear", so
   * appending "_clear" here gives "RESPONSE_STATUS_DOWN_clear", which is not the next constant's
   * value.
   */
  public static final java.lang.String RESPONSE_STATUS_DOWN =
    "RESPONSE_STATUS_DOWN";

  /**
   * Equals RESPONSE_STATUS_DOWN + "_CLEAR". It is distinct from the mixed-case Response_Status and
   * Response_Status_Admin defined earlier, which differ in letter case as well as in their
   * trailing words.
   */
  public static final java.lang.String RESPONSE_STATUS_DOWN_CLEAR =
    "RESPONSE_STATUS_DOWN_CLEAR";

  /**
   * Ends with a single trailing underscore, and that underscore is all that separates it from
   * HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED declared earlier; without it the two
   * constants would hold the same string.
   */
  public static final java.lang.String HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_ =
    "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_";

  /**
   * Built as the constant above plus "_clear", so the base's trailing underscore and the suffix's
   * own underscore meet: "...ALLOCATED_" + "_clear" gives "...ALLOCATED__clear".
   */
  public static final java.lang.String HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear =
    "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear";

  /**
   * Same trailing-underscore pattern: it differs from HIST__COMPUTED__HIT_RATE only by the final
   * underscore. The earlier key is a prefix of this value, and this value is a prefix of the clear
   * key below.
   */
  public static final java.lang.String HIST__COMPUTED__HIT_RATE_ =
    "HIST__COMPUTED__HIT_RATE_";

  /**
   * Equals HIST__COMPUTED__HIT_RATE_ + "_clear". HIST__COMPUTED__STALE_HIT_RATE_ is a separate
   * key, because "STALE_" comes before "HIT_RATE", so no hit-rate key here is a prefix of the
   * stale one.
   */
  public static final java.lang.String HIST__COMPUTED__HIT_RATE__clear =
    "HIST__COMPUTED__HIT_RATE__clear";

  /**
   * Third trailing-underscore key; it differs from HIST__COMPUTED__STALE_HIT_RATE only by the
   * final underscore, under the same rule as the two keys above.
   */
  public static final java.lang.String HIST__COMPUTED__STALE_HIT_RATE_ =
    "HIST__COMPUTED__STALE_HIT_RATE_";

  /**
   * Equals HIST__COMPUTED__STALE_HIT_RATE_ + "_clear", closing the three trailing-underscore
   * pairs, each of whose clear keys has a double underscore before "clear".
   */
  public static final java.lang.String HIST__COMPUTED__STALE_HIT_RATE__clear =
    "HIST__COMPUTED__STALE_HIT_RATE__clear";

  /**
   * From here on the bases have no trailing underscore. This value ends in "__CURRENT_THRUPUT" and
   * is distinct from both HIST__ERRORS__NETWORK_ERRORS__THRPT and
   * HIST__ERRORS__CURRENT_THRUPUT_SNAME.
   */
  public static final java.lang.String HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT =
    "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT";

  /**
   * Equals the base above plus "_clear". The base has no trailing underscore, so the two join with
   * a single underscore, unlike the "__clear" endings of the three HIST__COMPUTED__ pairs.
   */
  public static final java.lang.String HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear =
    "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear";

  /**
   * Same shape as the network-errors key, with PARTIAL_PAGE_ERRORS as the middle segment. It is
   * distinct from HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT and __DELTA, which are other keys for
   * the same errors.
   */
  public static final java.lang.String HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT =
    "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT";

  /**
   * The base above plus "_clear" with a single underscore, the same rule as every base in this run
   * that has no trailing underscore.
   */
  public static final java.lang.String HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear =
    "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear";

  /**
   * Third error-throughput base; like the network and partial-page keys, it has the
   * "HIST__ERRORS__" prefix and the "__CURRENT_THRUPUT" ending.
   */
  public static final java.lang.String HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT =
    "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT";

  /**
   * The base above plus "_clear". endsWith("_clear") matches every clear key in this run except
   * RESPONSE_STATUS_DOWN_CLEAR, whose suffix is upper case.
   */
  public static final java.lang.String HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear =
    "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear";

  /**
   * Uses the "__CURRENT_THRUPUT" ending like the error keys but starts with
   * "HIST__INVALIDATION_REQUESTS__", so a prefix test on "HIST__ERRORS__" does not include it.
   */
  public static final java.lang.String HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT =
    "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT";

  /**
   * The base above plus "_clear". It is distinct from HIST__INVALIDATION_REQUESTS__THRPT, which
   * uses the short "THRPT" ending for the same requests.
   */
  public static final java.lang.String HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear =
    "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear";

  /**
   * Differs from resource_cpu_component in letter case and also by "USAGE" inside its first word,
   * so not even String.equalsIgnoreCase treats the two as equal. It also differs from
   * WEBCACHE_RESOURCE_CPU_COMPONENT, whose value is "OBSOLETE".
   */
  public static final java.lang.String RESOURCEUSAGE_CPU_COMPONENT =
    "RESOURCEUSAGE_CPU_COMPONENT";

  /**
   * The base above plus "_clear", in lower case like every clear key in this run except the
   * RESPONSE_STATUS_DOWN pair.
   */
  public static final java.lang.String RESOURCEUSAGE_CPU_COMPONENT_clear =
    "RESOURCEUSAGE_CPU_COMPONENT_clear";

  /**
   * Second RESOURCEUSAGE_ base. The only values in this class that start with "RESOURCEUSAGE_" are
   * these two bases and their clear keys; the mixed-case ResourceUsage does not match that prefix.
   */
  public static final java.lang.String RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT =
    "RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT";

  /**
   * The base above plus "_clear", the last pair of the run. Each clear key in the run is its base
   * plus the suffix, so renaming a base means renaming its clear key to keep that relation.
   */
  public static final java.lang.String RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT_clear =
    "RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT_clear";


  /**
   * Composite table: LEARNED_METHOD_FILTER_RULES
   */
  public static final java.lang.String LEARNED_METHOD_FILTER_RULES =
      "LEARNED_METHOD_FILTER_RULES";

  /**
   * Composite table: LEARNED_URL_FILTER_RULES
   */
  public static final java.lang.String LEARNED_URL_FILTER_RULES =
      "LEARNED_URL_FILTER_RULES";

    /**
   * Column: SERVER_NAME
   */
  public static final java.lang.String SERVER_NAME =
      "SERVER_NAME";

  /**
   * Its value is WC_SITE_NAME without the "WC_" prefix, so WC_SITE_NAME ends with this value and
   * endsWith("SITE_NAME") matches both; WXCASITENAME and WXRFSITENAME lack the underscore and are
   * not matched.
   */
  public static final java.lang.String SITE_NAME =
      "SITE_NAME";


  /**
   * Its value equals its field name. "METHOD" also appears in WEBCACHE_REQUESTFILTER_METHOD and
   * LEARNED_METHOD_FILTER_RULES, but those are different values and neither ends in "_NAME".
   */
  public static final java.lang.String METHOD_NAME =
      "METHOD_NAME";

  /**
   * Its value equals its field name. ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION also
   * ends in "_EXPRESSION", so endsWith("_EXPRESSION") matches both keys.
   */
  public static final java.lang.String URL_EXPRESSION =
      "URL_EXPRESSION";

  /*** OBSOLETE - not in use ***/
  public static final java.lang.String WEBCACHE_RESPONSE =
      "OBSOLETE";

  /**
   * Breaks the rule that a value equals its field name: it holds "OBSOLETE", the same text as
   * WEBCACHE_RESPONSE above, so the two compare equal with String.equals and, as identical
   * literals, refer to the same interned String instance.
   */
  public static final java.lang.String WEBCACHE_RESPONSE_STATUS =
    "OBSOLETE";

  /**
   * Also "OBSOLETE", so a hash map keyed by these constants holds a single entry for all of them;
   * putting a value under this key replaces whatever was stored under WEBCACHE_RESPONSE.
   */
  public static final java.lang.String WEBCACHE_RESOURCEUSAGE =
    "OBSOLETE";

  /**
   * Holds "OBSOLETE" rather than its name, so it equals neither RESOURCEUSAGE_CPU_COMPONENT nor
   * resource_cpu_component, although all three field names contain CPU_COMPONENT.
   */
  public static final java.lang.String WEBCACHE_RESOURCE_CPU_COMPONENT =
    "OBSOLETE";


  /**
   * The only field in this group whose name lacks the "WEBCACHE_" prefix, yet its value is still
   * "OBSOLETE", so the field name alone does not show which group a key belongs to.
   */
  public static final java.lang.String CPU_COMPONENT_COL_SNAME =
    "OBSOLETE";

  /**
   * Value "OBSOLETE", equal to WEBCACHE_RESOURCE_CPU_COMPONENT and every other field in this
   * group, so it cannot tell memory data from CPU data in any comparison.
   */
  public static final java.lang.String WEBCACHE_RESOURCE_MEMORY_COMPONENT =
      "OBSOLETE";

  /**
   * Value "OBSOLETE". A switch on a String cannot list two of these constants as separate case
   * labels, because case labels with equal constant values are a compile-time error.
   */
  public static final java.lang.String WEBCACHE_RESOURCE_CPU_OTHER =
  "OBSOLETE";

  /**
   * Value "OBSOLETE". Its field name matches resource_cpu_idle apart from the prefix, but its
   * value is unrelated text, so the two never compare equal.
   */
  public static final java.lang.String WEBCACHE_RESOURCE_CPU_IDLE =
  "OBSOLETE";

  /**
   * Holds "OBSOLETE", unlike resource_memory_total, whose value is its own lower-case name;
   * swapping one constant for the other changes the key that reaches any lookup.
   */
  public static final java.lang.String WEBCACHE_RESOURCE_MEMORY_TOTAL =
  "OBSOLETE";

  /**
   * Value "OBSOLETE". It equals neither RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT nor its "_clear"
   * partner, which both keep their own names as values.
   */
  public static final java.lang.String WEBCACHE_RESOURCE_MEMORYPERCENTAGE_COMPONENT =
  "OBSOLETE";

  /**
   * Value "OBSOLETE", equal in content and, through literal interning, by reference to every other
   * field in this group, so both == and equals report them identical.
   */
  public static final java.lang.String WEBCACHE_RESOURCE_MEMORY_FREE =
  "OBSOLETE";

  /**
   * Value "OBSOLETE". Every field in this group has the same hash code, so hash-based collections
   * treat them all as one key.
   */
  public static final java.lang.String WEBCACHE_RESOURCE_MEMORY_OTHER =
  "OBSOLETE";

  /**
   * Value "OBSOLETE". It matches resource_memoryPercentage_other only in field-name wording; its
   * value is the text shared by the whole group.
   */
  public static final java.lang.String WEBCACHE_RESOURCE_MEMORYPERCENTAGE_OTHER =
  "OBSOLETE";
  /**
   * Last field of the class. Its value is "OBSOLETE" like the rest of this trailing group, which
   * differs from resource_memoryPercentage_free, whose value is its own name.
   */
  public static final java.lang.String WEBCACHE_RESOURCE_MEMORYPERCENTAGE_FREE =
  "OBSOLETE";

}
