/*
 * Supplies a fixed table of display strings for the Korean locale through the standard
 * ListResourceBundle contract, each string reached by an identifier key. The only state is one
 * static two-column array. getContents hands that array to the base class, which builds an index
 * from it on the first lookup and answers every later lookup from that index. The keys fall into
 * families marked by double-underscore prefixes such as OVERVIEW, EFFICIENCY, SERVER, HIST and
 * ESI_HIST. Some values carry numbered placeholders that the caller has to fill in.
 */
package oracle.sysman.emas.rsc.webcache;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its "_ko" locale suffix when a Korean locale is
 * requested for the matching base name, and it creates it through the implicit public no-argument
 * constructor. A key that is not in this table is looked up in the parent bundle chain. If no
 * bundle has it, getString throws MissingResourceException. Every value here is a String literal,
 * so getString and getObject return the same object for any key that is found.
 */
public class oracle_webcacheMsg_ko extends ListResourceBundle
{
    /**
     * Each row is a {key, value} pair, and the key must be a String. A null key or value would
     * make the base class throw NullPointerException when it loads the table. Rows are hashed by
     * key, so their order does not affect lookups, and a repeated key would leave only one of its
     * values reachable. The first four values are joined from constant literals with "+", which
     * the compiler folds into single strings. In the WITH_KEY pattern the {1} slot comes before
     * {0} and {2}, so for arguments A, B, C the text shows B first, then A, then C. Rows ending in
     * "_clear" pair with the row without that suffix and use the same {0}.
     */
    static final Object[][] contents =
                                {{"EMAGENT_DEFAULT_MESSAGE", "{0}"+"\uc758 \uac12\uc740 {1}"+"\uc785\ub2c8\ub2e4."}
                                ,{"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}"+"\uc5d0 \ub300\ud55c {0}"+"\uc758 \uac12\uc740 {2}"+"\uc785\ub2c8\ub2e4."}
                                ,{"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "{0}"+"\uc758 \uacbd\ubcf4\uac00 \ud574\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4."}
                                ,{"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "{1}"+"\uc5d0 \ub300\ud55c {0}"+"\uc758 \uacbd\ubcf4\uac00 \ud574\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4."}
                                , {"ORACLE_WEBCACHE_NAME", "Web Cache"}
                                , {"ResourceUsage", "\ub9ac\uc18c\uc2a4 \uc0ac\uc6a9\ub7c9"}
                                , {"resource_cpu_component", "CPU \uc0ac\uc6a9\ub7c9(%)"}
                                , {"resource_cpu_other", "\uae30\ud0c0 CPU \uc0ac\uc6a9\ub7c9(%)"}
                                , {"resource_cpu_idle", "CPU \uc720\ud734 \uc2dc\uac04(%)"}
                                , {"resource_memory_component", "\uba54\ubaa8\ub9ac \uc0ac\uc6a9\ub7c9(MB)"}
                                , {"resource_memoryPercentage_component", "\uba54\ubaa8\ub9ac \uc0ac\uc6a9\ub7c9(%)"}
                                , {"resource_memory_other", "\uae30\ud0c0 \uba54\ubaa8\ub9ac \uc0ac\uc6a9\ub7c9(MB)"}
                                , {"resource_memoryPercentage_other", "\uae30\ud0c0 \uba54\ubaa8\ub9ac \uc0ac\uc6a9\ub7c9(%)"}
                                , {"resource_memory_free", "\uc0ac\uc6a9 \uac00\ub2a5\ud55c \uba54\ubaa8\ub9ac(MB)"}
                                , {"resource_memoryPercentage_free", "\uc0ac\uc6a9 \uac00\ub2a5\ud55c \uba54\ubaa8\ub9ac(%)"}
                                , {"resource_memory_total", "\ucd1d \uba54\ubaa8\ub9ac(MB)"}
                                , {"resource_upTime", "\uc791\ub3d9 \uc2dc\uac04(\ubc00\ub9ac\ucd08)"}
                                , {"resource_startTime", "\uc2dc\uc791 \uc2dc\uac04(\ubc00\ub9ac\ucd08)"}
                                , {"OVERVIEW", "\uac1c\uc694"}
                                , {"OVERVIEW__CLUSTERS__MEMBER_COUNT", "\uce90\uc2dc \ud074\ub7ec\uc2a4\ud130 \uc218"}
                                , {"OVERVIEW__CLUSTERS__NAME", "\uce90\uc2dc \ud074\ub7ec\uc2a4\ud130 \uc774\ub984"}
                                , {"OVERVIEW__CLUSTERS__NUM_STATUS_UNKNOWN", "\uae30\ud0c0 \ubd84\ud560 \uc601\uc5ed\uc744 \uc81c\uc678\ud558\uace0 \ud074\ub7ec\uc2a4\ud130 \uba64\ubc84 \uc0c1\ud0dc\ub97c \uc54c \uc218 \uc5c6\uc74c"}
                                , {"OVERVIEW__CLUSTERS__NUM_STATUS_UP", "\ud074\ub7ec\uc2a4\ud130 \uba64\ubc84 \uc99d\uac00"}
                                , {"OVERVIEW__CLUSTERS__NUM_STATUS_DOWN", "\ud074\ub7ec\uc2a4\ud130 \uba64\ubc84 \uac10\uc18c"}
                                , {"OVERVIEW__CLUSTERS__NUM_STATUS_OTHER_PARTITION", "\uae30\ud0c0 \ubd84\ud560 \uc601\uc5ed\uc5d0 \uc788\ub294 \ud074\ub7ec\uc2a4\ud130 \uba64\ubc84"}
                                , {"OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR", "\uc6d0\ucc9c \uc11c\ubc84 \ucd1d\uacc4"}
                                , {"OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR", "\uc6d0\ucc9c \uc11c\ubc84 \uc99d\uac00"}
                                , {"OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC", "\ud604\uc7ac HTTP \uc751\ub2f5 \uc2dc\uac04(\ucd08\ub2f9)"}
                                , {"OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE", "\uce90\uc2dc \ud06c\uae30(\ubc14\uc774\ud2b8)"}
                                , {"OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE", "\uce90\uc2dc \ud06c\uae30 \uc81c\ud55c(\ubc14\uc774\ud2b8)"}
                                , {"OVERVIEW__OPEN_CONNECTIONS__CURRENT", "\uc5f4\ub9b0 \uc811\uc18d"}
                                , {"OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC", "\uc694\uccad(\ucd08\ub2f9)"}
                                , {"OVERVIEW__CACHED_DOC_COUNT__CURRENT", "\uce90\uc2dc\uc5d0 \uc800\uc7a5\ub41c \ubb38\uc11c \uc218"}
                                , {"OVERVIEW__HITS__RECENT_PER_SEC", "\ucd5c\uadfc \uc801\uc911(\ucd08\ub2f9)"}
                                , {"OVERVIEW__ERRORS__RECENT_PER_SEC", "\uc624\ub958(\ucd08\ub2f9)"}
                                , {"OVERVIEW__XMLCOMPUTED__MBCACHESIZELIMIT", "\uce90\uc2dc \ud06c\uae30 \uc81c\ud55c(MB)"}
                                , {"OVERVIEW__XMLCOMPUTED__MBCACHESIZE", "\uce90\uc2dc \ud06c\uae30(MB)"}
                                , {"OVERVIEW__XMLCOMPUTED__HITRATE", "\uc801\uc911\ub960(\uc694\uccad \ube44\uc728)"}
                                , {"OVERVIEW__XMLCOMPUTED__ERRORRATE", "\ud604\uc7ac \uc624\ub958(\uc694\uccad \ube44\uc728)"}
                                , {"OVERVIEW__XMLCOMPUTED__SERVERSDOWN", "\uc6d0\ucc9c \uc11c\ubc84 \uac10\uc18c"}
                                , {"OVERVIEW__XMLCOMPUTED__CLUSTERMEMBERSUNKNOWNSTATUS", "\ud074\ub7ec\uc2a4\ud130 \uba64\ubc84 \uc0c1\ud0dc \uc54c \uc218 \uc5c6\uc74c"}
                                , {"OVERVIEW__XMLCOMPUTED__MSRESPONSETIME", "\ud604\uc7ac \uc751\ub2f5 \uc2dc\uac04(\ubc00\ub9ac\ucd08)"}
                                , {"EFFICIENCY", "EFFICIENCY"}
                                , {"EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START", "\ucd1d \uc694\uccad"}
                                , {"EFFICIENCY__HTTP_REQUESTS__MAX_PSSST", "\ucd5c\ub300 \uc694\uccad(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT", "\ud604\uc7ac \uc6d0\ucc9c \uc11c\ubc84 \ubc31\ub85c\uadf8"}
                                , {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START", "\ucd5c\ub300 \uc6d0\ucc9c \uc11c\ubc84 \ubc31\ub85c\uadf8"}
                                , {"EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC", "\ud604\uc7ac \uc801\uc911(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__COMPRESSED_HITS__AVG_PSSST", "\ud3c9\uade0 \uc801\uc911"}
                                , {"EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC", "\ud604\uc7ac \uc555\ucd95 \ubc0f \uc800\uc7a5 \uc2e4\ud328(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST", "\ud3c9\uade0 \uc555\ucd95 \ubc0f \uc800\uc7a5 \uc2e4\ud328"}
                                , {"EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC", "\ud604\uc7ac \uc81c\uacf5\ub41c \ud06c\uae30(MB/\ucd08)"}
                                , {"EFFICIENCY__BYTES_SERVED__AVG_PSSST", "\ud3c9\uade0 \uc81c\uacf5\ub41c \ube44\uc728(MB/\ucd08)"}
                                , {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC", "\uc555\ucd95\uc73c\ub85c \uc808\uc57d\ub41c \ud604\uc7ac \uacf5\uac04(MB/\ucd08)"}
                                , {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST", "\uc555\ucd95\uc73c\ub85c \uc808\uc57d\ub41c \ud3c9\uade0 \uacf5\uac04(MB/\ucd08)"}
                                , {"EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC", "\ud604\uc7ac \uc0c8 \ubb38\uc11c \uc801\uc911(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST", "\ud3c9\uade0 \uc0c8 \ubb38\uc11c \uc801\uc911"}
                                , {"EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC", "\ud604\uc7ac \uc624\ub798\ub41c \ubb38\uc11c \uc801\uc911(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__HITS__STALE_HITS__AVG_PSSST", "\ud3c9\uade0 \uc624\ub798\ub41c \ubb38\uc11c \uc801\uc911(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC", "\ud604\uc7ac \uc2e4\ud328(\uce90\uc2dc \uc800\uc7a5)(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST", "\ud3c9\uade0 \uc2e4\ud328(\uce90\uc2dc \uc800\uc7a5)(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC", "\ud604\uc7ac \uc2e4\ud328(\uce90\uc2dc \uc800\uc7a5 \ubd88\uac00)(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST", "\ud3c9\uade0 \uc2e4\ud328(\uce90\uc2dc \uc800\uc7a5 \ubd88\uac00)(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC", "\ud604\uc7ac \ub124\ud2b8\uc6cc\ud06c \uc624\ub958(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST", "\ud3c9\uade0 \ub124\ud2b8\uc6cc\ud06c \uc624\ub958(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC", "\ud604\uc7ac \uc0ac\uc774\ud2b8 \uc0ac\uc6a9 \uc911 \uc624\ub958(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST", "\ud3c9\uade0 \uc0ac\uc774\ud2b8 \uc0ac\uc6a9 \uc911 \uc624\ub958(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC", "\ud604\uc7ac \ubd80\ubd84 \ud398\uc774\uc9c0 \uc624\ub958(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST", "\ucd1d \ubd80\ubd84 \ud398\uc774\uc9c0 \uc624\ub958(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__REFRESHES__RECENT_PER_SEC", "\ud604\uc7ac \uc0c8\ub85c\uace0\uce68(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__REFRESHES__AVG_PSSST", "\ud3c9\uade0 \uc0c8\ub85c\uace0\uce68(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__XMLCOMPUTED__ERRORSSUMRECENT", "\ud604\uc7ac \uc624\ub958(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__XMLCOMPUTED__ERRORSSUMAVG", "\ud3c9\uade0 \uc624\ub958(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__XMLCOMPUTED__HITSSUMRECENT", "\ud604\uc7ac \uc801\uc911(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__XMLCOMPUTED__HITSSUMAVG", "\ud3c9\uade0 \uc801\uc911(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__XMLCOMPUTED__MISSESSUMRECENT", "\ud604\uc7ac \uc2e4\ud328(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__XMLCOMPUTED__MISSESSUMAVG", "\ud3c9\uade0 \uc2e4\ud328(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMRECENT", "\ud604\uc7ac \uc555\ucd95\ub41c \uc751\ub2f5(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMAVG", "\ud3c9\uade0 \uc555\ucd95\ub41c \uc751\ub2f5(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__XMLCOMPUTED__REQUESTSSUMRECENT", "\ud604\uc7ac \uc694\uccad(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__XMLCOMPUTED__REQUESTSSUMAVG", "\ud3c9\uade0 \uc694\uccad(\ucd08\ub2f9)"}
                                , {"EFFICIENCY__XMLCOMPUTED__HITSPERCENTREQS", "\ud604\uc7ac \uc801\uc911(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__FRESHHITSPERCENTREQS", "\ud604\uc7ac \uc0c8 \ubb38\uc11c \uc801\uc911(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__STALEHITSPERCENTREQS", "\ud604\uc7ac \uc624\ub798\ub41c \ubb38\uc11c \uc801\uc911(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__CACHEABLEMISSESPERCENTREQS", "\ud604\uc7ac \uc2e4\ud328(\uce90\uc2dc \uc800\uc7a5)(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__NONCACHEABLEMISSESPERCENTREQS", "\ud604\uc7ac \uc2e4\ud328(\uce90\uc2dc \uc800\uc7a5 \ubd88\uac00)(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__REFRESHESPERCENTREQS", "\ud604\uc7ac \uc0c8\ub85c\uace0\uce68 \ube44\uc728(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__MISSESSUMPERCENTREQS", "\ud604\uc7ac \uc2e4\ud328(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDHITSPERCENTREQS", "\ud604\uc7ac \uc801\uc911(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDMISSESPERCENTREQS", "\ud604\uc7ac \uc555\ucd95 \ubc0f \uc800\uc7a5 \uc2e4\ud328(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMPERCENTREQS", "\ud604\uc7ac \uc555\ucd95\ub41c \uc751\ub2f5(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__ERRORSPERCENTREQS", "\ud604\uc7ac \uc624\ub958(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__NETWORKERRORSPERCENTREQS", "\ud604\uc7ac \ub124\ud2b8\uc6cc\ud06c \uc624\ub958(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__SITEBUSYERRORSPERCENTREQS", "\ud604\uc7ac \uc0ac\uc774\ud2b8 \uc0ac\uc6a9 \uc911 \uc624\ub958(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__PARTIALPAGEERRORSPERCENTREQS", "\ud604\uc7ac \ubd80\ubd84 \ud398\uc774\uc9c0 \uc624\ub958(\uc694\uccad \ube44\uc728)"}
                                , {"EFFICIENCY__XMLCOMPUTED__MBSERVEDRECENT", "\ud604\uc7ac \uc81c\uacf5\ub41c \uacf5\uac04(MB)"}
                                , {"EFFICIENCY__XMLCOMPUTED__MBSERVEDAVG", "\ud3c9\uade0 \uc81c\uacf5\ub41c \uacf5\uac04(MB)"}
                                , {"EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONRECENT", "\uc555\ucd95\uc73c\ub85c \uc808\uc57d\ub41c \ud604\uc7ac \uacf5\uac04(MB)"}
                                , {"EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONAVG", "\uc555\ucd95\uc73c\ub85c \uc808\uc57d\ub41c \ud3c9\uade0 \uacf5\uac04(MB)"}
                                , {"ESI", "ESI"}
                                , {"ESI__HTTP_REQUESTS__RECENT_PER_SEC", "ESI__HTTP_REQUESTS__RECENT_PER_SEC"}
                                , {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC", "\ubc1c\uc0dd\ud558\uc9c0 \uc54a\uc740 \ud604\uc7ac ESI \uc608\uc678\uc0ac\ud56d(\ucd08\ub2f9)"}
                                , {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST", "\ubc1c\uc0dd\ud558\uc9c0 \uc54a\uc740 \ucd1d ESI \uc608\uc678\uc0ac\ud56d(\ucd08\ub2f9)"}
                                , {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC", "\ud604\uc7ac \uae30\ubcf8 ESI \ub2e8\ud3b8 \uc81c\uacf5 \ud69f\uc218(\ucd08\ub2f9)"}
                                , {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST", "\ucd1d \uae30\ubcf8 ESI \ub2e8\ud3b8\ud654 \uc81c\uacf5 \ud69f\uc218(\ucd08\ub2f9)"}
                                , {"ESI__XMLCOMPUTED__ESIUNCAUGHTEXCEPTIONSPERCENTREQS", "\ubc1c\uc0dd\ud558\uc9c0 \uc54a\uc740 \ud604\uc7ac ESI \uc608\uc678\uc0ac\ud56d(\uc694\uccad \ube44\uc728)"}
                                , {"ESI__XMLCOMPUTED__ESIDEFAULTFRAGMENTSERVEDPERCENTREQS", "\ud604\uc7ac \uae30\ubcf8 ESI \ub2e8\ud3b8 \uc81c\uacf5 \ud69f\uc218(\uc694\uccad \ube44\uc728)"}
                                , {"SITES", "\uc0ac\uc774\ud2b8"}
                                , {"SITES__SITE_LIST__SITE__NAME", "\uc0ac\uc774\ud2b8"}
                                , {"TOP_PAGES", "TOP_PAGES"}
                                , {"TOP_PAGES__URL_STATS__URL__NAME", "URL"}
                                , {"TOP_PAGES__URL_STATS__URL__SCORE", "\uc21c\uc704"}
                                , {"TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE", "\uce90\uc2dc \uc800\uc7a5 \uac00\ub2a5 \uaddc\uce59"}
                                , {"TOP_PAGES__URL_STATS__URL__SIZE", "\ud06c\uae30(\ubc14\uc774\ud2b8)"}
                                , {"TOP_PAGES__URL_STATS__URL__REASON", "TOP_PAGES__URL_STATS__URL__REASON"}
                                , {"TOP_PAGES__URL_STATS__URL__TYPE", "\uc720\ud615"}
                                , {"TOP_PAGES__URL_STATS__URL__COMPRESSED", "\uc555\ucd95\ub428"}
                                , {"ALL_RULES", "ALL_RULES"}
                                , {"ALL_RULES__CACHEABILITY_RULES__RULE__INDEX", "\uaddc\uce59 \uc778\ub371\uc2a4"}
                                , {"ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION", "\uaddc\uce59 \uc815\uaddc\uc2dd"}
                                , {"ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK", "\uaddc\uce59 \uc0ac\uc774\ud2b8 \ub9c8\uc2a4\ud06c"}
                                , {"SERVERS", "SERVERS"}
                                , {"SERVERS_KEY", "SERVERS_KEY"}
                                , {"SERVERS__APPSRVR__HOSTNAME", "\uc11c\ubc84 \uc774\ub984"}
                                , {"SERVERS__APPSRVR__STATUS", "\uc791\ub3d9 \uc911/\uc791\ub3d9 \uc911\uc9c0"}
                                , {"SERVERS__APPSRVR__PORT", "\ud3ec\ud2b8"}
                                , {"SERVERS__APPSRVR__IS_PROXY", "\ud504\ub85d\uc2dc \uc11c\ubc84"}
                                , {"SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC", "\ud604\uc7ac \uc694\uccad(\ucd08\ub2f9)"}
                                , {"SERVERS__APPSRVR__REQUESTS__AVG_PSSST", "\ud3c9\uade0 \uc694\uccad(\ucd08\ub2f9)"}
                                , {"SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC", "\ud604\uc7ac \ucc98\ub9ac \uc2dc\uac04(\ucd08)"}
                                , {"SERVERS__APPSRVR__LATENCY__MAX_PSSST", "\ucd5c\ub300 \ucc98\ub9ac \uc2dc\uac04"}
                                , {"SERVERS__APPSRVR__LATENCY__AVG_PSSST", "\ud3c9\uade0 \ucc98\ub9ac \uc2dc\uac04(\ucd08)"}
                                , {"SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT", "\ud65c\uc131 \uc694\uccad"}
                                , {"SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "\ucd5c\ub300 \ud65c\uc131 \uc694\uccad"}
                                , {"SERVER", "\uc6d0\ucc9c \uc11c\ubc84"}
                                , {"SERVER_KEY", "SERVER_KEY"}
                                , {"SERVER__APPSRVR__HOSTNAME", "\uc11c\ubc84 \ud638\uc2a4\ud2b8 \uc774\ub984"}
                                , {"SERVER__APPSRVR__STATUS", "\uc791\ub3d9 \uc911/\uc791\ub3d9 \uc911\uc9c0"}
                                , {"SERVER__APPSRVR__PORT", "\uc11c\ubc84 \ud3ec\ud2b8"}
                                , {"SERVER__APPSRVR__IS_PROXY", "\ud504\ub85d\uc2dc \uc11c\ubc84"}
                                , {"SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE", "\ub9c8\uc9c0\ub9c9 \uc0c1\ud0dc \ubcc0\uacbd \uc774\ud6c4 \uacbd\uacfc \uc2dc\uac04(\ucd08)"}
                                , {"SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC", "\ud604\uc7ac \uc694\uccad(\ucd08\ub2f9)"}
                                , {"SERVER__APPSRVR__REQUESTS__MAX_PSSST", "\ucd5c\ub300 \uc694\uccad(\ucd08\ub2f9)"}
                                , {"SERVER__APPSRVR__REQUESTS__AVG_PSSST", "\ud3c9\uade0 \uc694\uccad(\ucd08\ub2f9)"}
                                , {"SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START", "\ucd1d \uc694\uccad"}
                                , {"SERVER__APPSRVR__LATENCY__RECENT_PER_SEC", "\ud604\uc7ac \ucc98\ub9ac \uc2dc\uac04(\ucd08)"}
                                , {"SERVER__APPSRVR__LATENCY__MAX_PSSST", "\ucd5c\ub300 \ucc98\ub9ac \uc2dc\uac04(\ucd08\ub2f9)"}
                                , {"SERVER__APPSRVR__LATENCY__AVG_PSSST", "\ud3c9\uade0 \ucc98\ub9ac \uc2dc\uac04(\ucd08\ub2f9)"}
                                , {"SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT", "\ud604\uc7ac \ubc14\uc778\ub4dc\ub41c \uc138\uc158"}
                                , {"SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START", "\ucd5c\ub300 \ubc14\uc778\ub4dc\ub41c \uc138\uc158"}
                                , {"SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT", "\ud65c\uc131 \uc694\uccad"}
                                , {"SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "\ucd5c\ub300 \ub3d9\uc2dc \uc694\uccad \uc218"}
                                , {"PID", "PID"}
                                , {"PID__PID__CACHE_PROCESS", "Web Cache \ud504\ub85c\uc138\uc2a4 PID"}
                                , {"CACHE_START_TIME", "CACHE_START_TIME"}
                                , {"CACHE_START_TIME__TIME__CACHE_START_TIME", "CACHE_START_TIME__TIME__CACHE_START_TIME"}
                                , {"HIST", "\uce90\uc2dc \uc131\ub2a5"}
                                , {"HIST__CACHE_INFO__MAX_CACHE_SIZE", "\ucd5c\ub300 \uce90\uc2dc \ud06c\uae30"}
                                , {"HIST__CACHE_INFO__ALLOCATED_MEM_SIZE", "\ud560\ub2f9\ub41c \uce90\uc2dc \uba54\ubaa8\ub9ac"}
                                , {"HIST__HTTP_REQUESTS__TOTAL_SINCE_START", "\ucd1d \uc694\uccad"}
                                , {"HIST__HITS__TOTAL_SINCE_START", "\ucd1d \uc801\uc911"}
                                , {"HIST__HITS__STALE_HITS__TOTAL_SINCE_START", "\ucd1d \uc624\ub798\ub41c \ubb38\uc11c \uc801\uc911"}
                                , {"HIST__MISSES__TOTAL_SINCE_START", "\ucd1d \uc2e4\ud328"}
                                , {"HIST__MISSES__NONCACHEABLE_MISSES__TOTAL_SINCE_START", "\uc2e4\ud328(\uce90\uc2dc \uc800\uc7a5 \ubd88\uac00)"}
                                , {"HIST__REFRESHES__TOTAL_SINCE_START", "\ucd1d \uc0c8\ub85c\uace0\uce68"}
                                , {"HIST__BYTES_SERVED__TOTAL_SINCE_START", "\uc81c\uacf5\ub41c \ucd1d \ubc14\uc774\ud2b8"}
                                , {"HIST__BYTES_SAVED_WITH_COMPRESSION__TOTAL_SINCE_START", "\uc555\ucd95\uc73c\ub85c \uc808\uc57d\ub41c \ucd1d \ubc14\uc774\ud2b8"}
                                , {"HIST__ERRORS__TOTAL_SINCE_START", "\ucd1d \uc624\ub958"}
                                , {"HIST__ERRORS__NETWORK_ERRORS__TOTAL_SINCE_START", "\ucd1d \ub124\ud2b8\uc6cc\ud06c \uc624\ub958"}
                                , {"HIST__ERRORS__SITE_BUSY_ERRORS__TOTAL_SINCE_START", "\ucd1d \uc0ac\uc774\ud2b8 \uc0ac\uc6a9 \uc911 \uc624\ub958"}
                                , {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__TOTAL_SINCE_START", "\ucd1d \ubd80\ubd84 \ud398\uc774\uc9c0 \uc624\ub958"}
                                , {"HIST__INVALIDATION_REQUESTS__TOTAL_SINCE_START", "\ucd1d \ubb34\ud6a8\ud654 \uc694\uccad"}
                                , {"HIST__INVALIDATED_OBJECTS__TOTAL_SINCE_START", "\ucd1d \ubb34\ud6a8\ud654\ub41c \uac1d\uccb4"}
                                , {"HIST__CACHED_DOC_SIZE__CURRENT", "\uce90\uc2dc\uc5d0 \uc800\uc7a5\ub41c \ubb38\uc11c \ud06c\uae30(MB)"}
                                , {"HIST__CACHED_DOC_COUNT__CURRENT", "\uce90\uc2dc\uc5d0 \uc800\uc7a5\ub41c \ubb38\uc11c \uc218"}
                                , {"HIST__OPEN_CONNECTIONS__CURRENT", "\uc5f4\ub9b0 \uc811\uc18d"}
                                , {"HIST__TIME__CACHE_START_TIME", "\uce90\uc2dc \uc2dc\uc791 \uc2dc\uac04"}
                                , {"HIST__HTTP_REQUESTS__DELTA", "\uc694\uccad \ub378\ud0c0"}
                                , {"HIST__HTTP_REQUESTS__THRPT", "\ucd08\ub2f9 \uc694\uccad"}
                                , {"HIST__HITS__DELTA", "\uc801\uc911 \ub378\ud0c0"}
                                , {"HIST__HITS__THRPT", "\ucd08\ub2f9 \uc801\uc911"}
                                , {"HIST__HITS__STALE_HITS__DELTA", "\uc624\ub798\ub41c \ubb38\uc11c \uc801\uc911 \ub378\ud0c0"}
                                , {"HIST__MISSES__DELTA", "\uc2e4\ud328 \ub378\ud0c0"}
                                , {"HIST__MISSES__THRPT", "\ucd08\ub2f9 \uc2e4\ud328"}
                                , {"HIST__MISSES__NONCACHEABLE_MISSES__DELTA", "\uc2e4\ud328(\uce90\uc2dc \uc800\uc7a5 \ubd88\uac00) \ub378\ud0c0"}
                                , {"HIST__REFRESHES__DELTA", "\uc0c8\ub85c\uace0\uce68 \ub378\ud0c0"}
                                , {"HIST__BYTES_SERVED__DELTA", "\uc81c\uacf5\ub41c \ubc14\uc774\ud2b8 \ub378\ud0c0"}
                                , {"HIST__BYTES_SAVED_WITH_COMPRESSION__DELTA", "\uc555\ucd95 \ub378\ud0c0\ub97c \uc0ac\uc6a9\ud558\uc5ec \uc808\uc57d\ub41c \ubc14\uc774\ud2b8"}
                                , {"HIST__ERRORS__DELTA", "\uc624\ub958 \ub378\ud0c0"}
                                , {"HIST__ERRORS__THRPT", "\ucd08\ub2f9 \ucd1d \uc624\ub958"}
                                , {"HIST__ERRORS__CURRENT_THRUPUT_SNAME", "\ucd08\ub2f9 \uc624\ub958"}
                                , {"HIST__ERRORS__NETWORK_ERRORS__DELTA", "\ub124\ud2b8\uc6cc\ud06c \uc624\ub958 \ub378\ud0c0"}
                                , {"HIST__ERRORS__NETWORK_ERRORS__THRPT", "\ucd08\ub2f9 \ub124\ud2b8\uc6cc\ud06c \uc624\ub958"}
                                , {"HIST__ERRORS__SITE_BUSY_ERRORS__DELTA", "\uc0ac\uc774\ud2b8 \uc0ac\uc6a9 \uc911 \uc624\ub958 \ub378\ud0c0"}
                                , {"HIST__ERRORS__SITE_BUSY_ERRORS__THRPT", "\ucd08\ub2f9 \uc0ac\uc774\ud2b8 \uc0ac\uc6a9 \uc911 \uc624\ub958"}
                                , {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__DELTA", "\ubd80\ubd84 \ud398\uc774\uc9c0 \uc624\ub958 \ub378\ud0c0"}
                                , {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT", "\ucd08\ub2f9 \ubd80\ubd84 \ud398\uc774\uc9c0 \uc624\ub958"}
                                , {"HIST__INVALIDATION_REQUESTS__DELTA", "\ubb34\ud6a8\ud654 \uc694\uccad \ub378\ud0c0"}
                                , {"HIST__INVALIDATION_REQUESTS__THRPT", "\ucd08\ub2f9 \ubb34\ud6a8\ud654 \uc694\uccad"}
                                , {"HIST__INVALIDATED_OBJECTS__DELTA", "\ubb34\ud6a8\ud654\ub41c \uac1d\uccb4 \ub378\ud0c0"}
                                , {"HIST__INVALIDATED_OBJECTS__THRPT", "\ucd08\ub2f9 \ubb34\ud6a8\ud654\ub41c \uac1d\uccb4"}
                                , {"HIST__COMPUTED__HIT_RATE", "\uc801\uc911(\uc694\uccad \ube44\uc728)"}
                                , {"HIST__COMPUTED__STALE_HIT_RATE", "\uc624\ub798\ub41c \ubb38\uc11c \uc801\uc911(\uc694\uccad \ube44\uc728)"}
                                , {"HIST__COMPUTED__ACTUAL_MISSES", "\ucd1d \uc2e4\ud328"}
                                , {"HIST__COMPUTED__NONCACHEABLE_MISSES_RATE", "\ud604\uc7ac \uc2e4\ud328(\uce90\uc2dc \uc800\uc7a5 \ubd88\uac00)(\uc694\uccad \ube44\uc728)"}
                                , {"HIST__COMPUTED__COMPRESSION_SAVINGS_RATE", "\uc555\ucd95\uc73c\ub85c \uc808\uc57d\ub41c \uacf5\uac04(%)"}
                                , {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED", "\ud560\ub2f9\ub41c \uce90\uc2dc \uba54\ubaa8\ub9ac(%)"}
                                , {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_SNAME", "\uc0ac\uc6a9\ub41c \uce90\uc2dc \uba54\ubaa8\ub9ac(%)"}
                                , {"HIST__COMPUTED__ERROR_RATE", "\uc624\ub958(\uc694\uccad \ube44\uc728)"}
                                , {"HIST__COMPUTED__REFRESH_RATE", "\uc0c8\ub85c\uace0\uce68(\uc694\uccad \ube44\uc728)"}
                                , {"HIST__COMPUTED__MB_SERVED__THRPT", "\uc81c\uacf5\ub41c \ub370\uc774\ud130(MB/\ucd08)"}
                                , {"HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_SNAME", "\uc81c\uacf5\ub41c \ub370\uc774\ud130(MB/\ucd08)"}
                                , {"HIST__COMPUTED__ACTUAL_MISSES_RATE", "\ucd1d \uc2e4\ud328\uc728(\uc694\uccad \ube44\uc728)"}
                                , {"HIST__COMPUTED__CACHABLE_MISSES_RATE", "\uc2e4\ud328(\uce90\uc2dc \uc800\uc7a5)(\uc694\uccad \ube44\uc728)"}
                                , {"HIST__COMPUTED__WEBCACHE_START_TIME_MS", "\uc791\ub3d9 \uc2dc\uc791 \uc2dc\uac04"}
                                , {"HIST__COMPUTED__CACHED_DOC_SIZE_MB", "\uce90\uc2dc\uc5d0 \uc800\uc7a5\ub41c \ubb38\uc11c \ud06c\uae30(MB)"}
                                , {"SERVER_HIST", "\uc11c\ubc84 \uc131\ub2a5"}
                                , {"SERVER_HIST__APPSRVR__HOSTNAME", "\uc6d0\ub798 \uc11c\ubc84 \uc774\ub984"}
                                , {"SERVER_HIST__APPSRVR__PORT", "\ud3ec\ud2b8"}
                                , {"SERVER_HIST__APPSRVR__STATUS", "\uc0c1\ud0dc"}
                                , {"SERVER_HIST__APPSRVR__IS_PROXY", "\ud504\ub85d\uc2dc \uc11c\ubc84"}
                                , {"SERVER_HIST__APPSRVR__REQUESTS__TOTAL_SINCE_START", "\ucd1d \uc694\uccad"}
                                , {"SERVER_HIST__APPSRVR__LATENCY__TOTAL_SINCE_START", "\ucd1d \ucc98\ub9ac \uc2dc\uac04(\ucd08)"}
                                , {"SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT", "\ud65c\uc131 \uc694\uccad"}
                                , {"SERVER_HIST__APPSRVR__REQUESTS__DELTA", "\uc694\uccad \ub378\ud0c0"}
                                , {"SERVER_HIST__APPSRVR__REQUESTS__THRPT", "\ucd08\ub2f9 \uc694\uccad"}
                                , {"SERVER_HIST__APPSRVR__LATENCY__DELTA", "\ucc98\ub9ac \uc2dc\uac04(\ucd08) \ub378\ud0c0"}
                                , {"SERVER_HIST__APPSRVR__LATENCY__THRPT", "\ucc98\ub9ac \uc2dc\uac04(\ucd08)"}
                                , {"ESI_HIST", "ESI \uc624\ub958"}
                                , {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__TOTAL_SINCE_START", "\ubc1c\uc0dd\ud558\uc9c0 \uc54a\uc740 \ucd1d ESI \uc608\uc678\uc0ac\ud56d"}
                                , {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__TOTAL_SINCE_START", "\ucd1d \uae30\ubcf8 ESI \ub2e8\ud3b8\ud654 \uc81c\uacf5 \ud69f\uc218"}
                                , {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA", "\ubc1c\uc0dd\ud558\uc9c0 \uc54a\uc740 ESI \uc608\uc678\uc0ac\ud56d(\ucd08) \ub378\ud0c0"}
                                , {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT", "\ubc1c\uc0dd\ud558\uc9c0 \uc54a\uc740 ESI \uc608\uc678\uc0ac\ud56d(\ucd08)"}
                                , {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__DELTA", "\uae30\ubcf8 ESI \ub2e8\ud3b8 \uc81c\uacf5 \ud69f\uc218(\ucd08\ub2f9) \ub378\ud0c0"}
                                , {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT", "\uae30\ubcf8 ESI \ub2e8\ud3b8 \uc81c\uacf5 \ud69f\uc218(\ucd08\ub2f9)"}
                                , {"CHRONOS_COLLECTION", "\ud06c\ub85c\ub178\uc2a4 \ubaa8\uc74c"}
                                , {"CHRONOS_RUN", "APM \ub9c8\uc774\ub2dd \uc131\ub2a5 \uc138\ubd80\uc815\ubcf4"}
                                , {"ORACLE_WEBCACHE_NO_LOG_LINES", "\ucc98\ub9ac\ub41c \ub85c\uadf8 \ud589 \uc218"}
                                , {"ORACLE_WEBCACHE_NO_INVALID_LOG_LINES", "\ubd80\uc801\ud569\ud55c \ub85c\uadf8 \ud589 \uc218"}
                                , {"ORACLE_WEBCACHE_NO_BEACON_LINES", "\uc2e0\ud638 \uc694\uccad \ud589 \uc218"}
                                , {"ORACLE_WEBCACHE_NO_COMPLETED_PAGES", "\ucd9c\ub825 - \uc644\ub8cc\ub41c \ud398\uc774\uc9c0"}
                                , {"ORACLE_WEBCACHE_NO_INCOMPLETED_PAGES", "\ucd9c\ub825 - \uc644\ub8cc\ub418\uc9c0 \uc54a\uc740 \ud398\uc774\uc9c0"}
                                , {"ORACLE_WEBCACHE_NO_REQUESTS_RECVD", "\ucd9c\ub825 - \ucd1d \ud398\uc774\uc9c0 \uc694\uccad"}
                                , {"ORACLE_WEBCACHE_TOTAL_GIF_REQUESTS", "EUM Gif \uc694\uccad - \ud569\uacc4"}
                                , {"ORACLE_WEBCACHE_TOTAL_GIFS_IGNORE", "EUM Gif \uc694\uccad - \uc608\uc0c1\ub41c \ucd9c\ub825 \uc5c6\uc74c"}
                                , {"ORACLE_WEBCACHE_TOTAL_GIFS_NOPAGE", "EUM Gif \uc694\uccad - \ube0c\ub77c\uc6b0\uc800 \uce90\uc2dc \ud398\uc774\uc9c0"}
                                , {"ORACLE_WEBCACHE_TOTAL_GIFS_UNACCOUNTED", "EUM Gif \uc694\uccad - \uae30\ud0c0/\uc124\uba85 \uc5c6\uc74c"}
                                , {"ORACLE_WEBCACHE_START_RUN_TIME", "\uc2e4\ud589 \uc2dc\uc791 \uc2dc\uac04"}
                                , {"ORACLE_WEBCACHE_TOTAL_RUN_TIME", "\ucd1d \uc2e4\ud589 \uc2dc\uac04(\ucd08)"}
                                , {"ORACLE_WEBCACHE_START_LOG_TIME", "\ub85c\uadf8 \uc2dc\uc791 \uc2dc\uac04"}
                                , {"ORACLE_WEBCACHE_END_LOG_TIME", "\ub85c\uadf8 \uc885\ub8cc \uc2dc\uac04"}
                                , {"ORACLE_WEBCACHE_CPU_USAGE_TIME", "CPU \uc0ac\uc6a9 \uc2dc\uac04"}
                                , {"ORACLE_WEBCACHE_AVG_CPU_UTILIZATION", "\ud3c9\uade0 CPU \ud65c\uc6a9\ub960(%)"}
                                , {"Response", "\uc751\ub2f5"}
                                , {"Response_Status", "\uc751\ub2f5 - \uc0c1\ud0dc"}
                                , {"Response_Admin", "\uc751\ub2f5 \uad00\ub9ac"}
                                , {"Response_Status_Admin", "\uad00\ub9ac \ud504\ub85c\uc138\uc2a4 \uc0c1\ud0dc"}
                                , {"WEBCACHE_ESM", "WebCache\uc5d0 \ub300\ud55c \ubcf4\uc548 \uc815\ubcf4"}
                                , {"WEBCACHE_TIMEDHOST", "WebCache_timedHost"}
                                , {"SERVERNAME", "\uc11c\ubc84 \uc774\ub984"}
                                , {"NAME", "\uc774\ub984"}
                                , {"AVGLATENCY", "AvgLatency.value"}
                                , {"LATENCY", "Latency.value"}
                                , {"REQUEST", "Request.value"}
                                , {"REQUESTFAILURE", "RequestFailure.value"}
                                , {"PROCESS", "Process.value"}
                                , {"WEBCACHE_NONTIMEDHOST", "WebCache_nontimedHost"}
                                , {"LOAD", "Load.value"}
                                , {"MAXLOAD", "MaxLoad.value"}
                                , {"HOST", "Host.value"}
                                , {"PORT", "Port.value"}
                                , {"SESSIONS", "Sessions.value"}
                                , {"STATE", "State.value"}
                                , {"UPTIME", "UpTime.value"}
                                , {"UPTIMEPCT", "UpTimePct.value"}
                                , {"CAPACITY", "Capacity.value"}
                                , {"WEBCACHE_CACHEABILITYRULE", "WebCache_CacheabilityRule"}
                                , {"WXCACACHE304", "wxcaCache304.value"}
                                , {"WXCACACHEHITERROR", "wxcaCacheHitError.value"}
                                , {"WXCACACHEHITSUCCESS", "wxcaCacheHitSuccess.value"}
                                , {"WXCACOMPRESSED", "wxcaCompressed.value"}
                                , {"WXCAMATCHED", "wxcaMatched.value"}
                                , {"WXCAOS304", "wxcaOS304.value"}
                                , {"WXCAOSERROR", "wxcaOSError.value"}
                                , {"WXCAOSSUCCESS", "wxcaOSSuccess.value"}
                                , {"WXCARULENO", "wxcaRuleNo.value"}
                                , {"WXCASITEID", "wxcaSiteID.value"}
                                , {"WEBCACHE_CACHEABILITYGLOBALRULES", "WebCache_CacheabilityGlobalRules"}
                                , {"WXCASITENAME", "wxcaSiteName.value"}
                                , {"WXCARULENAME", "wxcaRuleName.value"}
                                , {"WEBCACHE_REQUESTFILTER_CIP", "WebCache_RequestFilter_CIP"}
                                , {"WXRFSITEID", "wxrfSiteID.value"}
                                , {"WXRFSITENAME", "wxrfSiteName.value"}
                                , {"WXRFALLOWBYTHISRFRULE", "wxrfAllowByThisRFRule.value"}
                                , {"WXRFALLOWCACHEHITERROR", "wxrfAllowCacheHitError.value"}
                                , {"WXRFALLOWCACHEHITSUCCESS", "wxrfAllowCacheHitSuccess.value"}
                                , {"WXRFALLOWOSERROR", "wxrfAllowOSError.value"}
                                , {"WXRFALLOWOSSUCCESS", "wxrfAllowOSSuccess.value"}
                                , {"WXRFDENYBYOTHERRFRULE", "wxrfDenyByOtherRFRule.value"}
                                , {"WXRFDENYBYTHISRFRULE", "wxrfDenyByThisRFRule.value"}
                                , {"WXRFMATCHED", "wxrfMatched.value"}
                                , {"WXRFRULENO", "wxrfRuleNo.value"}
                                , {"WXRFRULENAME", "wxrfRuleName.value"}
                                , {"WEBCACHE_REQUESTFILTER_SIP", "WebCache_RequestFilter_SIP"}
                                , {"WEBCACHE_REQUESTFILTER_URL", "WebCache_RequestFilter_URL"}
                                , {"WEBCACHE_REQUESTFILTER_METHOD", "WebCache_RequestFilter_METHOD"}
                                , {"RULENAME", "RuleName"}
                                , {"WEBCACHE_REQUESTFILTER_FORMAT", "WebCache_RequestFilter_FORMAT"}
                                , {"WEBCACHE_REQUESTFILTER_HEADERS", "WebCache_RequestFilter_HEADERS"}
                                , {"WEBCACHE_REQUESTFILTER_QS", "WebCache_RequestFilter_QS"}
                                , {"WEBCACHE_CACHEABILITYRULE_BY_INSTANCE", "WebCache_CacheabilityRule_By_Instance"}
                                , {"MISSRATE", "missRate"}
                                , {"HITRATE", "hitRate"}
                                , {"NONTIMEDAGGSITESTATS", "nontimedAggSiteStats"}
                                , {"CACHEALLDOCCOUNT", "CacheAllDocCount.value"}
                                , {"CACHEDOCCOUNT", "CacheDocCount.value"}
                                , {"CACHEREDIRECTIONDOCCOUNT", "CacheRedirectionDocCount.value"}
                                , {"CACHESIZE", "CacheSize.value"}
                                , {"CACHEVALIDATIONDOCCOUNT", "CacheValidationDocCount.value"}
                                , {"CACHEVALIDATIONVERSIONCOUNT", "CacheValidationVersionCount.value"}
                                , {"CACHEABLEMISSCOUNT", "CacheableMissCount.value"}
                                , {"LBFOSESSIONCOUNT", "LbfoSessionCount.value"}
                                , {"OPENCONNECTIONCOUNT", "OpenConnectionCount.value"}
                                , {"OSREQBACKLOG", "OsReqBacklog.value"}
                                , {"OWVVALIDATIONCOUNT", "OwvValidationCount.value"}
                                , {"UNIT", "\ub2e8\uc704"}
                                , {"TIMEDAGGSITESTATS", "timedAggSiteStats"}
                                , {"BYTESSAVEDWITHCOMPRESSION", "BytesSavedWithCompression.value"}
                                , {"BYTESWRITTEN", "BytesWritten.value"}
                                , {"DEMANDCACHEABLEMISS", "DemandCacheableMiss.value"}
                                , {"DEMANDNONCACHEABLEMISS", "DemandNonCacheableMiss.value"}
                                , {"ESIDEFAULTFRAGMENTSERVED", "EsiDefaultFragmentServed.value"}
                                , {"ESIUNCAUGHTEXCEPTIONS", "EsiUncaughtExceptions.value"}
                                , {"HTTPCLIENTREQUEST", "HttpClientRequest.value"}
                                , {"HTTPREQUEST", "HttpRequest.value"}
                                , {"HTTPRESPONSETIME", "HttpResponseTime.value"}
                                , {"INVALIDATEDOBJNUM", "InvalidatedObjNum.value"}
                                , {"INVALIDATIONNUM", "InvalidationNum.value"}
                                , {"NETWORKERRORAPOLOGY", "NetworkErrorApology.value"}
                                , {"NONCACHEABLEOWNERUNKNOWN", "NonCacheableOwnerUnknown.value"}
                                , {"OWNEDCACHEABLEMISSTOCLIENT", "OwnedCacheableMissToClient.value"}
                                , {"OWNEDCACHEABLEMISSTOPEER", "OwnedCacheableMissToPeer.value"}
                                , {"OWNEDNONCACHEABLEMISSTOCLIENT", "OwnedNonCacheableMissToClient.value"}
                                , {"OWNEDNONCACHEABLEMISSTOPEER", "OwnedNonCacheableMissToPeer.value"}
                                , {"OWVACCESSDENIED", "OWVAccessDenied.value"}
                                , {"OWVVALIDATED", "OWVValidated.value"}
                                , {"PARTIALPAGEERRORAPOLOGY", "PartialPageErrorApology.value"}
                                , {"SERVEFRESHFROMDEMAND", "ServeFreshFromDemand.value"}
                                , {"SERVEFRESHFROMOWNEDTOCLIENT", "ServeFreshFromOwnedToClient.value"}
                                , {"SERVEFRESHFROMOWNEDTOPEER", "ServeFreshFromOwnedToPeer.value"}
                                , {"SERVEHITCOMPRESSED", "ServeHitCompressed.value"}
                                , {"SERVEMISSCOMPRESSED", "ServeMissCompressed.value"}
                                , {"SERVESTALEFROMDEMAND", "ServeStaleFromDemand.value"}
                                , {"SERVESTALEFROMOWNEDTOCLIENT", "ServeStaleFromOwnedToClient.value"}
                                , {"SERVESTALEFROMOWNEDTOPEER", "ServeStaleFromOwnedToPeer.value"}
                                , {"SITEBUSYAPOLOGY", "SiteBusyApology.value"}
                                , {"SYNCOSUPDATE", "SyncOsUpdate.value"}
                                , {"WC_INSTANCE", "WebCache \uc778\uc2a4\ud134\uc2a4\ubcc4 \uc131\ub2a5"}
                                , {"WC_INSTANCE_NAME", "\uc778\uc2a4\ud134\uc2a4"}
                                , {"WC_INSTANCE_RESPONSE_TIME", "\uc694\uccad \ucc98\ub9ac \uc2dc\uac04(\ubc00\ub9ac\ucd08)"}
                                , {"WC_INSTANCE_THROUGHPUT", "\uc694\uccad \ucc98\ub9ac\ub7c9(\ucd08\ub2f9)"}
                                , {"WC_SITE_PERFORMANCE", "\uac01 \uc0ac\uc774\ud2b8 \uc131\ub2a5 \uc694\uc57d"}
                                , {"WC_SITE_NAME", "\uc0ac\uc774\ud2b8"}
                                , {"WC_OPEN_CONNECTIONS", "\ud604\uc7ac \uc5f4\ub9b0 \uc811\uc18d"}
                                , {"WC_REQUESTS_SERVED", "\ucd1d \uc81c\uacf5\ub41c \uc694\uccad \uc218"}
                                , {"WC_REQUESTS_SERVED_DELTA", "\ucd5c\uadfc 5\ubd84 \ub3d9\uc548 \uc81c\uacf5\ub41c \uc694\uccad \uc218"}
                                , {"WC_OBJECTS_CACHED", "\uce90\uc2dc\uc5d0 \uc800\uc7a5\ub41c \uc218"}
                                , {"WC_CACHE_SIZE", "\uce90\uc2dc \ud06c\uae30"}
                                , {"WC_HIT_RATE", "\uc801\uc911\ub960(%)"}
                                , {"WC_HIT_RATE_DELTA", "\ucd5c\uadfc 5\ubd84 \ub3d9\uc548 \uc801\uc911\ub960(%)"}
                                , {"WC_REQUESTS_DENIED", "\ucd1d \uac70\ubd80\ub41c \uc694\uccad \uc218"}
                                , {"WC_REQUESTS_DENIED_DELTA", "\ucd5c\uadfc 5\ubd84 \ub3d9\uc548 \uac70\ubd80\ub41c \uc694\uccad"}
                                , {"WC_BYTES_SAVED", "\uc555\ucd95\uc73c\ub85c \uc808\uc57d\ub41c \ucd1d \ubc14\uc774\ud2b8 \uc218"}
                                , {"WC_BYTES_SAVED_DELTA", "\ucd5c\uadfc 5\ubd84 \ub3d9\uc548 \uc555\ucd95\uc73c\ub85c \uc808\uc57d\ub41c \ubc14\uc774\ud2b8"}
                                , {"WC_ERROR_PAGES_SERVED", "\uc81c\uacf5\ub41c \ucd1d \uc624\ub958 \ud398\uc774\uc9c0 \uc218"}
                                , {"WC_ERROR_PAGES_SERVED_DELTA", "\ucd5c\uadfc 5\ubd84 \ub3d9\uc548 \uc81c\uacf5\ub41c \uc624\ub958 \ud398\uc774\uc9c0"}
                                , {"ORACLE_WEBCACHE_VERSION_IPROP", "Web Cache \uc11c\ubc84 \ubc84\uc804"}
                                , {"OBJECT_NAME_PROP", "\uac1d\uccb4 \uc774\ub984"}
                                , {"FARM_TOPOLOGY_NODE_ID_PROP", "\ud31c \ud1a0\ud3f4\ub85c\uc9c0 \ub178\ub4dc ID"}
                                , {"MAS_ORACLE_HOME_PROP", "MAS Oracle \ud648"}
                                , {"MAS_VERSION_PROP", "MAS \ubc84\uc804"}
                                , {"MAS_FARM_GUID_PROP", "MAS \ud31c GUID"}
                                , {"CANONICAL_PATH_PROP", "\ud45c\uc900 \uacbd\ub85c"}
                                , {"ORACLE_INSTANCE_PROP", "Oracle \uc778\uc2a4\ud134\uc2a4"}
                                , {"SERVER_NAMES", "\uc11c\ubc84 \uc774\ub984"}
                                , {"ORACLE_WEBCACHE_HTTPMACHINE_IPROP", "\uc2dc\uc2a4\ud15c \uc774\ub984 \ub610\ub294 localhost"}
                                , {"ORACLE_WEBCACHE_HTTPMACHINEFORINVOKINGADMIN_IPROP", "\uad00\ub9ac UI \ud638\ucd9c\uc6a9 \uc2dc\uc2a4\ud15c \uc774\ub984"}
                                , {"ORACLE_WEBCACHE_ORACLEHOME_IPROP", "Oracle \ud648 \uc704\uce58"}
                                , {"ORACLEINSTANCE_IPROP", "Oracle \uc778\uc2a4\ud134\uc2a4 \uacbd\ub85c"}
                                , {"MAS_ORACLEINSTANCELABEL", "MAS Oracle \uc778\uc2a4\ud134\uc2a4 \ud648"}
                                , {"ORACLE_WEBCACHE_ADMINPORT_IPROP", "\uad00\ub9ac UI \ud638\ucd9c\uc6a9 \ud3ec\ud2b8"}
                                , {"ORACLE_WEBCACHE_MONITORPORT_IPROP", "\ud1b5\uacc4\uc6a9 \ud3ec\ud2b8"}
                                , {"ORACLE_WEBCACHE_HTTPPROTOCOL_IPROP", "\ud504\ub85c\ud1a0\ucf5c"}
                                , {"ORACLE_WEBCACHE_HTTPPATH_IPROP", "\uc751\ub2f5 \uce21\uc815\ud56d\ubaa9 \ud30c\uc77c \uc774\ub984"}
                                , {"ORACLE_WEBCACHE_HTTPQUERY_IPROP", "\uc751\ub2f5 \uce21\uc815\ud56d\ubaa9 \uc9c8\uc758 \ub9e4\uac1c\ubcc0\uc218"}
                                , {"ORACLE_WEBCACHE_AUTHPWD_IPROP", "Web Cache \uad00\ub9ac \ube44\ubc00\ubc88\ud638"}
                                , {"ORACLE_WEBCACHE_AUTHREALM_IPROP", "Web Cache \uc778\uc99d \uc601\uc5ed"}
                                , {"ORACLE_WEBCACHE_AUTHUSER_IPROP", "Web Cache \uad00\ub9ac \uc0ac\uc6a9\uc790 \uc774\ub984"}
                                , {"ORACLE_WEBCACHE_CONTROLFILE_IPROP", "\uce90\uc2dc \uc2dc\uc791 \ub610\ub294 \uc815\uc9c0\ub97c \uc704\ud55c Web Cache \uc81c\uc5b4 \ud30c\uc77c"}
                                , {"ORACLE_WEBCACHE_IASINTERNALNAME_IPROP", "OPMN\uc758 Web Cache \uc774\ub984"}
                                , {"ORACLE_WEBCACHE_PROXYHOST_IPROP", "\ud504\ub85d\uc2dc \ud638\uc2a4\ud2b8 \uc6b0\uc120 \uc801\uc6a9"}
                                , {"ORACLE_WEBCACHE_PROXYPORT_IPROP", "\ud504\ub85d\uc2dc \ud3ec\ud2b8 \uc6b0\uc120 \uc801\uc6a9"}
                                , {"ORACLE_WEBCACHE_SAVECOOKIES_IPROP", "\ucfe0\ud0a4 \uc800\uc7a5"}
                                , {"ORACLE_WEBCACHE_LOGFILEDIR_IPROP", "\ub85c\uadf8 \ud30c\uc77c \ub514\ub809\ud1a0\ub9ac(EUM\uc6a9)"}
                                , {"ORACLE_WEBCACHE_LOGFILENAME_IPROP", "\ub85c\uadf8 \ud30c\uc77c \uc774\ub984(EUM\uc6a9)"}
                                , {"ORACLE_WEBCACHE_PAGEIDPARAMS_IPROP", "\ud398\uc774\uc9c0 \uc2dd\ubcc4 \ub9e4\uac1c\ubcc0\uc218(EUM\uc6a9)"}
                                , {"ORACLE_WEBCACHE_OPTIONALPROPS_IPROP", "\ucd94\uac00 \uc120\ud0dd\uc801 \uc18d\uc131(EUM\uc6a9)"}
                                , {"oracle_webcache_iasComponentId_iprop", "OPMN\uc5d0\uc11c Web Cache \uc778\uc2a4\ud134\uc2a4\uc758 IAS \uad6c\uc131\uc694\uc18c \uc774\ub984"}
                                , {"RESPONSE_STATUS_DOWN", "Web Cache \uc778\uc2a4\ud134\uc2a4\uc758 \uc791\ub3d9\uc774 \uc911\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4."}
                                , {"RESPONSE_STATUS_DOWN_CLEAR", "\ucc98\ub9ac - Web Cache \uc778\uc2a4\ud134\uc2a4\uac00 \uc791\ub3d9 \uc0c1\ud0dc\uc785\ub2c8\ub2e4."}
                                , {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_", "\uce90\uc2dc\uac00 \ud560\ub2f9\ub41c \uba54\ubaa8\ub9ac\uc758 {0}%\ub97c \uc0ac\uc6a9 \uc911\uc784"}
                                , {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear", "\ucc98\ub9ac - \uce90\uc2dc\uac00 \ud560\ub2f9\ub41c \uba54\ubaa8\ub9ac\uc758 {0}%\ub97c \uc0ac\uc6a9 \uc911\uc784"}
                                , {"HIST__COMPUTED__HIT_RATE_", "\uc694\uccad\uc758 \uce90\uc2dc \uc801\uc911\ub960\uc740 {0}%\uc784"}
                                , {"HIST__COMPUTED__HIT_RATE__clear", "\ucc98\ub9ac - \uc694\uccad\uc758 \uce90\uc2dc \uc801\uc911\ub960\uc740 {0}%\uc784"}
                                , {"HIST__COMPUTED__STALE_HIT_RATE_", "\uc624\ub798\ub41c \uce90\uc2dc \uc801\uc911\ub960\uc740 {0}%\uc784"}
                                , {"HIST__COMPUTED__STALE_HIT_RATE__clear", "\ucc98\ub9ac - \uc624\ub798\ub41c \uce90\uc2dc \uc801\uc911\ub960\uc740 {0}%\uc784"}
                                , {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT", "\uce90\uc2dc\uc5d0 \ucd08\ub2f9 {0}\uac1c\uc758 \ub124\ud2b8\uc6cc\ud06c \uc624\ub958\uac00 \ubc1c\uc0dd\ud568"}
                                , {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear", "\ucc98\ub9ac - \uce90\uc2dc\uc5d0 \ucd08\ub2f9 {0}\uac1c\uc758 \ub124\ud2b8\uc6cc\ud06c \uc624\ub958\uac00 \ubc1c\uc0dd\ud568"}
                                , {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT", "\uce90\uc2dc\uc5d0 \ucd08\ub2f9 {0}\uac1c\uc758 \ubd80\ubd84 \ud398\uc774\uc9c0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud568"}
                                , {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear", "\ucc98\ub9ac - \uce90\uc2dc\uc5d0 \ucd08\ub2f9 {0}\uac1c\uc758 \ubd80\ubd84 \ud398\uc774\uc9c0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud568"}
                                , {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT", "\uce90\uc2dc\uc5d0 \ucd08\ub2f9 {0}\uac1c\uc758 \uc0ac\uc774\ud2b8 \uc0ac\uc6a9 \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud568"}
                                , {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear", "\ucc98\ub9ac - \uce90\uc2dc\uc5d0 \ucd08\ub2f9 {0}\uac1c\uc758 \uc0ac\uc774\ud2b8 \uc0ac\uc6a9 \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud568"}
                                , {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT", "\uce90\uc2dc\uc5d0 \ucd08\ub2f9 {0}\uac1c\uc758 \ubb34\ud6a8\ud654 \uc694\uccad\uc774 \ubc1c\uc0dd\ud568"}
                                , {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear", "\ucc98\ub9ac - \uce90\uc2dc\uc5d0 \ucd08\ub2f9 {0}\uac1c\uc758 \ubb34\ud6a8\ud654 \uc694\uccad\uc774 \ubc1c\uc0dd\ud568"}
                                , {"RESOURCEUSAGE_CPU_COMPONENT", "CPU \ud65c\uc6a9\ub960\uc740 {0}%\uc784"}
                                , {"RESOURCEUSAGE_CPU_COMPONENT_clear", "\ucc98\ub9ac - CPU \ud65c\uc6a9\ub960\uc740 {0}%\uc784"}
                                , {"RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT", "\uba54\ubaa8\ub9ac \ud65c\uc6a9\ub960\uc740 {0}%\uc784"}
                                , {"RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT_clear", "\ucc98\ub9ac - \uba54\ubaa8\ub9ac \ud65c\uc6a9\ub960\uc740 {0}%\uc784"}
                                , {"ConfigObjectNameLabel", "\uad6c\uc131 \uac1d\uccb4 \uc774\ub984"}
                                , {"CREDS_WEBCACHE", "\uad00\ub9ac \uc778\uc99d\uc11c"}
                                , {"CREDS_WEBCACHE_AUTHUSER", "\uad00\ub9ac \uc0ac\uc6a9\uc790"}
                                , {"CREDS_WEBCACHE_AUTHPWD", "\uad00\ub9ac \ube44\ubc00\ubc88\ud638"}
                                , {"CREDS_WEBCACHE_REALM", "\uad00\ub9ac \uc601\uc5ed"}
                                , {"CREDS_WEBCACHE_MON", "\ubaa8\ub2c8\ud130\ub9c1 \uc778\uc99d\uc11c"}
                                , {"EMTARGETTYPE", "EM \ub300\uc0c1 \uc720\ud615"}
                                , {"PROXYMBEANOBJECTNAME", "\ud504\ub85d\uc2dc MBean \uc774\ub984"}
                                , {"COMPVERSION", "\uad6c\uc131\uc694\uc18c \ubc84\uc804"}
                                , {"OPMNMBEANNAME", "OPMN MBean \uc774\ub984"}
                                , {"MONMODE", "\ubaa8\ub2c8\ud130\ub9c1 \ubaa8\ub4dc"}
                                , {"ADMIN_RESPONSE_STATUS_DOWN", "Web Cache \uad00\ub9ac \ud504\ub85c\uc138\uc2a4\uc758 \uc791\ub3d9\uc774 \uc911\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4."}
                                , {"ADMIN_RESPONSE_STATUS_DOWN_CLEAR", "\ucc98\ub9ac - Web Cache \uad00\ub9ac \ud504\ub85c\uc138\uc2a4\uac00 \uc791\ub3d9 \uc911\uc785\ub2c8\ub2e4."}
                                , {"CONFIG_FILES_LOCATION", "\uad6c\uc131 \ud30c\uc77c \uc704\uce58"}
                               };

    /**
     * The base class calls this lazily, once, on the first getObject, getString or getKeys call,
     * and copies the rows into its own map. Changes made to the array after that first lookup
     * would not change any answer this bundle gives. Keys are matched exactly and
     * case-sensitively, so "RESPONSE_STATUS_DOWN" and "Response_Status" are separate entries.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself, not a copy. The same rows therefore back every
        // instance, and the base class only reads them to build its lookup map.
        return contents;
    }
}
