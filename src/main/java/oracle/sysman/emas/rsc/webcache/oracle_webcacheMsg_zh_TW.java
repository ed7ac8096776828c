/*
 * Supplies localized text for the zh_TW locale as a Java ListResourceBundle, mapping fixed string
 * keys to display labels and message patterns for cache metrics, alerts, target properties and
 * credentials. ResourceBundle.getBundle finds the class by the base name plus the _zh_TW suffix
 * and creates it through its no-argument constructor. On the first lookup it reads the key-value
 * rows through getContents. All state lives in the one static table, which every instance shares.
 * A key not found here is looked up in the parent bundle chain, and a key absent everywhere makes
 * getString throw MissingResourceException.
 */
package oracle.sysman.emas.rsc.webcache;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means only getContents has to be written: the superclass builds
 * the lookup map from it, answers handleGetObject and getKeys, and adds the keys of the parent
 * bundle. The class name must stay exactly the base name plus "_zh_TW", because getBundle derives
 * the class name it loads from the requested locale; under any other name this locale would fall
 * back to a less specific bundle.
 */
public class oracle_webcacheMsg_zh_TW extends ListResourceBundle {
    /**
     * getBundle creates class-based bundles by reflection, so this constructor must stay public
     * and take no arguments; it does no work because all data sits in the static table.
     */
    public oracle_webcacheMsg_zh_TW() {

    }

    /**
     * Each row is a two-element array, key first and value second, and a null key or value makes
     * ListResourceBundle throw NullPointerException while loading. Keys are exact and
     * case-sensitive, so "ResourceUsage" and "oracle_webcache_iasComponentId_iprop" must be
     * requested in that spelling. Double underscores separate the levels of a key, as in
     * "HIST__ERRORS__DELTA". Alert keys come in pairs, the second ending in "_clear" or "_CLEAR".
     * In values holding {n}, arguments are chosen by index, not by position:
     * "EMAGENT_DEFAULT_MESSAGE_WITH_KEY" places {1} before {0}, so the arguments ("a","b","c")
     * show "b" first, then "a", then "c".
     */
    static final Object[][] contents =
    {


        {
            "EMAGENT_DEFAULT_MESSAGE", "{0} \u7684\u503C\u70BA {1}"
        },
        {
            "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} \u4E4B {0} \u7684\u503C\u70BA {2}"
        },
        {
            "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "\u5DF2\u6E05\u9664 {0} \u7684\u8B66\u793A"
        },
        {
            "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "\u5DF2\u6E05\u9664 {1} \u4E4B {0} \u7684\u8B66\u793A"
        },
        {
            "ORACLE_WEBCACHE_NAME", "Web Cache"
        },
        {
            "ResourceUsage", "\u8CC7\u6E90\u4F7F\u7528\u72C0\u6CC1"
        },
        {
            "resource_cpu_component", "CPU \u4F7F\u7528\u72C0\u6CC1 (%)"
        },
        {
            "resource_cpu_other", "\u5176\u4ED6 CPU \u4F7F\u7528\u72C0\u6CC1 (%)"
        },
        {
            "resource_cpu_idle", "CPU \u9592\u7F6E\u6642\u9593 (%)"
        },
        {
            "resource_memory_component", "\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (MB)"
        },
        {
            "resource_memoryPercentage_component", "\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (%)"
        },
        {
            "resource_memory_other", "\u5176\u4ED6\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (MB)"
        },
        {
            "resource_memoryPercentage_other", "\u5176\u4ED6\u8A18\u61B6\u9AD4\u4F7F\u7528\u72C0\u6CC1 (%)"
        },
        {
            "resource_memory_free", "\u53EF\u7528\u8A18\u61B6\u9AD4 (MB)"
        },
        {
            "resource_memoryPercentage_free", "\u53EF\u7528\u8A18\u61B6\u9AD4 (%)"
        },
        {
            "resource_memory_total", "\u7E3D\u5171\u7684\u8A18\u61B6\u9AD4 (MB)"
        },
        {
            "resource_upTime", "\u6B63\u5E38\u904B\u4F5C\u6642\u9593 (\u81EA Epoch \u958B\u59CB\u5F8C\u7684\u6642\u9593, \u6BEB\u79D2)"
        },
        {
            "resource_startTime", "\u555F\u52D5\u6642\u9593 (\u81EA Epoch \u958B\u59CB\u5F8C\u7684\u6642\u9593, \u6BEB\u79D2)"
        },
        {
            "OVERVIEW", "\u7E3D\u89BD"
        },
        {
            "OVERVIEW__CLUSTERS__MEMBER_COUNT", "\u5FEB\u53D6\u53E2\u96C6\u8A08\u6578"
        },
        {
            "OVERVIEW__CLUSTERS__NAME", "\u5FEB\u53D6\u53E2\u96C6\u540D\u7A31"
        },
        {
            "OVERVIEW__CLUSTERS__NUM_STATUS_UNKNOWN", "\u72C0\u614B\u4E0D\u660E\u7684\u53E2\u96C6\u6210\u54E1 (\u5176\u4ED6\u5206\u5272\u5340\u9664\u5916)"
        },
        {
            "OVERVIEW__CLUSTERS__NUM_STATUS_UP", "\u4F5C\u7528\u4E2D\u7684\u53E2\u96C6\u6210\u54E1"
        },
        {
            "OVERVIEW__CLUSTERS__NUM_STATUS_DOWN", "\u505C\u7528\u4E2D\u7684\u53E2\u96C6\u6210\u54E1"
        },
        {
            "OVERVIEW__CLUSTERS__NUM_STATUS_OTHER_PARTITION", "\u5176\u4ED6\u5206\u5272\u5340\u4E2D\u7684\u53E2\u96C6\u6210\u54E1"
        },
        {
            "OVERVIEW__APP_SRVR_STATS__NUM_APP_SRVR", "\u4F86\u6E90\u4F3A\u670D\u5668\u7E3D\u6578"
        },
        {
            "OVERVIEW__APP_SRVR_STATS__NUM_LIVE_APP_SRVR", "\u4F5C\u7528\u4E2D\u4F86\u6E90\u4F3A\u670D\u5668"
        },
        {
            "OVERVIEW__HTTP_RESPONSE_TIME__RECENT_PER_SEC", "\u76EE\u524D HTTP \u56DE\u61C9\u6642\u9593 (\u6BCF\u79D2)"
        },
        {
            "OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE", "\u5FEB\u53D6\u5927\u5C0F (\u4F4D\u5143\u7D44)"
        },
        {
            "OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE", "\u5FEB\u53D6\u5927\u5C0F\u9650\u5236 (\u4F4D\u5143\u7D44)"
        },
        {
            "OVERVIEW__OPEN_CONNECTIONS__CURRENT", "\u958B\u555F\u7684\u9023\u7DDA"
        },
        {
            "OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC", "\u8981\u6C42 (\u6BCF\u79D2)"
        },
        {
            "OVERVIEW__CACHED_DOC_COUNT__CURRENT", "\u5FEB\u53D6\u7684\u6587\u4EF6\u6578\u76EE"
        },
        {
            "OVERVIEW__HITS__RECENT_PER_SEC", "\u6700\u8FD1\u547D\u4E2D\u7387 (\u6BCF\u79D2)"
        },
        {
            "OVERVIEW__ERRORS__RECENT_PER_SEC", "\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "OVERVIEW__XMLCOMPUTED__MBCACHESIZELIMIT", "\u5FEB\u53D6\u5927\u5C0F\u9650\u5236 (MB)"
        },
        {
            "OVERVIEW__XMLCOMPUTED__MBCACHESIZE", "\u5FEB\u53D6\u5927\u5C0F (MB)"
        },
        {
            "OVERVIEW__XMLCOMPUTED__HITRATE", "\u547D\u4E2D\u7387 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "OVERVIEW__XMLCOMPUTED__ERRORRATE", "\u76EE\u524D\u7684\u932F\u8AA4 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "OVERVIEW__XMLCOMPUTED__SERVERSDOWN", "\u505C\u6B62\u7684\u4F86\u6E90\u4F3A\u670D\u5668"
        },
        {
            "OVERVIEW__XMLCOMPUTED__CLUSTERMEMBERSUNKNOWNSTATUS", "\u72C0\u614B\u4E0D\u660E\u7684\u53E2\u96C6\u6210\u54E1"
        },
        {
            "OVERVIEW__XMLCOMPUTED__MSRESPONSETIME", "\u76EE\u524D\u7684\u56DE\u61C9\u6642\u9593 (\u6BEB\u79D2)"
        },
        {
            "EFFICIENCY", "EFFICIENCY"
        },
        {
            "EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START", "\u8981\u6C42\u7E3D\u6578"
        },
        {
            "EFFICIENCY__HTTP_REQUESTS__MAX_PSSST", "\u8981\u6C42\u4E0A\u9650 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT", "\u76EE\u524D\u7684\u4F86\u6E90\u4F3A\u670D\u5668\u5B58\u91CF (Backlog)"
        },
        {
            "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START", "\u4F86\u6E90\u4F3A\u670D\u5668\u5B58\u91CF (Backlog) \u4E0A\u9650"
        },
        {
            "EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC", "\u76EE\u524D\u58D3\u7E2E\u7684\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__COMPRESSED_HITS__AVG_PSSST", "\u5E73\u5747\u58D3\u7E2E\u7684\u547D\u4E2D"
        },
        {
            "EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC", "\u76EE\u524D\u58D3\u7E2E\u7684\u672A\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST", "\u5E73\u5747\u58D3\u7E2E\u7684\u672A\u547D\u4E2D"
        },
        {
            "EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC", "\u76EE\u524D\u670D\u52D9\u7684\u8CC7\u6599\u6D41\u91CF (MB/\u79D2)"
        },
        {
            "EFFICIENCY__BYTES_SERVED__AVG_PSSST", "\u76EE\u524D\u670D\u52D9\u7684\u8CC7\u6599\u6D41\u91CF (MB/\u79D2)"
        },
        {
            "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC", "\u76EE\u524D\u85C9\u7531\u58D3\u7E2E\u7BC0\u7D04\u7684\u8CC7\u6599\u6D41\u91CF (MB/\u79D2)"
        },
        {
            "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST", "\u5E73\u5747\u85C9\u7531\u58D3\u7E2E\u7BC0\u7D04\u7684\u8CC7\u6599\u6D41\u91CF (MB/\u79D2)"
        },
        {
            "EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC", "\u76EE\u524D\u7684\u5168\u65B0\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST", "\u5E73\u5747\u7684\u5168\u65B0\u547D\u4E2D"
        },
        {
            "EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC", "\u76EE\u524D\u904E\u6642\u7684\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__HITS__STALE_HITS__AVG_PSSST", "\u5E73\u5747\u904E\u6642\u7684\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC", "\u76EE\u524D\u53EF\u5FEB\u53D6\u7684\u672A\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST", "\u5E73\u5747\u53EF\u5FEB\u53D6\u7684\u672A\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC", "\u76EE\u524D\u4E0D\u53EF\u5FEB\u53D6\u7684\u672A\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST", "\u5E73\u5747\u4E0D\u53EF\u5FEB\u53D6\u7684\u672A\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC", "\u76EE\u524D\u7684\u7DB2\u8DEF\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST", "\u5E73\u5747\u7684\u7DB2\u8DEF\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC", "\u76EE\u524D\u7684\u7DB2\u7AD9\u5FD9\u788C\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST", "\u5E73\u5747\u7684\u7DB2\u7AD9\u5FD9\u788C\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC", "\u76EE\u524D\u7684\u90E8\u5206\u9801\u9762\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST", "\u90E8\u5206\u9801\u9762\u932F\u8AA4\u7E3D\u6578 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__REFRESHES__RECENT_PER_SEC", "\u76EE\u524D\u7684\u91CD\u65B0\u6574\u7406 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__REFRESHES__AVG_PSSST", "\u5E73\u5747\u7684\u91CD\u65B0\u6574\u7406 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__ERRORSSUMRECENT", "\u76EE\u524D\u7684\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__ERRORSSUMAVG", "\u5E73\u5747\u7684\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__HITSSUMRECENT", "\u76EE\u524D\u7684\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__HITSSUMAVG", "\u5E73\u5747\u7684\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__MISSESSUMRECENT", "\u76EE\u524D\u7684\u672A\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__MISSESSUMAVG", "\u5E73\u5747\u7684\u672A\u547D\u4E2D (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMRECENT", "\u76EE\u524D\u58D3\u7E2E\u7684\u56DE\u61C9 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMAVG", "\u5E73\u5747\u58D3\u7E2E\u7684\u56DE\u61C9 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__REQUESTSSUMRECENT", "\u76EE\u524D\u7684\u8981\u6C42 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__REQUESTSSUMAVG", "\u5E73\u5747\u7684\u8981\u6C42 (\u6BCF\u79D2)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__HITSPERCENTREQS", "\u76EE\u524D\u7684\u547D\u4E2D (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__FRESHHITSPERCENTREQS", "\u76EE\u524D\u5168\u65B0\u7684\u547D\u4E2D (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__STALEHITSPERCENTREQS", "\u76EE\u524D\u904E\u6642\u7684\u547D\u4E2D (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__CACHEABLEMISSESPERCENTREQS", "\u76EE\u524D\u53EF\u5FEB\u53D6\u7684\u672A\u547D\u4E2D (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__NONCACHEABLEMISSESPERCENTREQS", "\u76EE\u524D\u4E0D\u53EF\u5FEB\u53D6\u7684\u672A\u547D\u4E2D (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__REFRESHESPERCENTREQS", "\u76EE\u524D\u7684\u91CD\u65B0\u6574\u7406 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__MISSESSUMPERCENTREQS", "\u76EE\u524D\u7684\u672A\u547D\u4E2D (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__COMPRESSEDHITSPERCENTREQS", "\u76EE\u524D\u58D3\u7E2E\u7684\u547D\u4E2D (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__COMPRESSEDMISSESPERCENTREQS", "\u76EE\u524D\u58D3\u7E2E\u7684\u672A\u547D\u4E2D (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__COMPRESSEDSUMPERCENTREQS", "\u76EE\u524D\u58D3\u7E2E\u7684\u56DE\u61C9 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__ERRORSPERCENTREQS", "\u76EE\u524D\u7684\u932F\u8AA4 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__NETWORKERRORSPERCENTREQS", "\u76EE\u524D\u7684\u7DB2\u8DEF\u932F\u8AA4 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__SITEBUSYERRORSPERCENTREQS", "\u76EE\u524D\u7684\u7DB2\u7AD9\u5FD9\u788C\u932F\u8AA4 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__PARTIALPAGEERRORSPERCENTREQS", "\u76EE\u524D\u7684\u90E8\u5206\u9801\u9762\u932F\u8AA4 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__MBSERVEDRECENT", "\u76EE\u524D\u670D\u52D9\u7684 MB"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__MBSERVEDAVG", "\u5E73\u5747\u670D\u52D9\u7684 MB"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONRECENT", "\u76EE\u524D\u85C9\u7531\u58D3\u7E2E\u7BC0\u7D04\u7684 MB"
        },
        {
            "EFFICIENCY__XMLCOMPUTED__MBSAVEDBYCOMPRESSIONAVG", "\u5E73\u5747\u85C9\u7531\u58D3\u7E2E\u7BC0\u7D04\u7684 MB"
        },
        {
            "ESI", "ESI"
        },
        {
            "ESI__HTTP_REQUESTS__RECENT_PER_SEC", "ESI__HTTP_REQUESTS__RECENT_PER_SEC"
        },
        {
            "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC", "\u76EE\u524D\u672A\u767C\u73FE\u7684 ESI \u7570\u5E38\u72C0\u6CC1 (\u6BCF\u79D2)"
        },
        {
            "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST", "\u672A\u767C\u73FE\u7684 ESI \u7570\u5E38\u72C0\u6CC1\u7E3D\u6578 (\u6BCF\u79D2)"
        },
        {
            "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC", "\u76EE\u524D\u670D\u52D9\u7684\u9810\u8A2D ESI \u7247\u6BB5\u6B21\u6578 (\u6BCF\u79D2)"
        },
        {
            "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST", "\u670D\u52D9\u7684\u9810\u8A2D ESI \u7247\u6BB5\u7E3D\u6B21\u6578 (\u6BCF\u79D2)"
        },
        {
            "ESI__XMLCOMPUTED__ESIUNCAUGHTEXCEPTIONSPERCENTREQS", "\u76EE\u524D\u672A\u767C\u73FE\u7684 ESI \u7570\u5E38\u72C0\u6CC1 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "ESI__XMLCOMPUTED__ESIDEFAULTFRAGMENTSERVEDPERCENTREQS", "\u76EE\u524D\u670D\u52D9\u7684\u9810\u8A2D ESI \u7247\u6BB5\u6B21\u6578 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "SITES", "\u7DB2\u7AD9"
        },
        {
            "SITES__SITE_LIST__SITE__NAME", "\u7DB2\u7AD9"
        },
        {
            "TOP_PAGES", "TOP_PAGES"
        },
        {
            "TOP_PAGES__URL_STATS__URL__NAME", "URL"
        },
        {
            "TOP_PAGES__URL_STATS__URL__SCORE", "\u6392\u5217\u7B49\u7D1A"
        },
        {
            "TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE", "\u53EF\u5FEB\u53D6\u6027\u898F\u5247"
        },
        {
            "TOP_PAGES__URL_STATS__URL__SIZE", "\u5927\u5C0F (\u4F4D\u5143\u7D44)"
        },
        {
            "TOP_PAGES__URL_STATS__URL__REASON", "TOP_PAGES__URL_STATS__URL__REASON"
        },
        {
            "TOP_PAGES__URL_STATS__URL__TYPE", "\u985E\u578B"
        },
        {
            "TOP_PAGES__URL_STATS__URL__COMPRESSED", "\u5DF2\u58D3\u7E2E"
        },
        {
            "ALL_RULES", "ALL_RULES"
        },
        {
            "ALL_RULES__CACHEABILITY_RULES__RULE__INDEX", "\u898F\u5247\u7D22\u5F15"
        },
        {
            "ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION", "\u898F\u5247\u6B63\u898F\u8868\u793A\u5F0F"
        },
        {
            "ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK", "\u898F\u5247\u7DB2\u7AD9\u906E\u7F69"
        },
        {
            "SERVERS", "SERVERS"
        },
        {
            "SERVERS_KEY", "SERVERS_KEY"
        },
        {
            "SERVERS__APPSRVR__HOSTNAME", "\u4F3A\u670D\u5668\u540D\u7A31"
        },
        {
            "SERVERS__APPSRVR__STATUS", "\u4F7F\u7528\u4E2D/\u505C\u7528\u4E2D"
        },
        {
            "SERVERS__APPSRVR__PORT", "\u9023\u63A5\u57E0"
        },
        {
            "SERVERS__APPSRVR__IS_PROXY", "\u4EE3\u7406\u4E3B\u6A5F\u4F3A\u670D\u5668"
        },
        {
            "SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC", "\u76EE\u524D\u8981\u6C42 (\u6BCF\u79D2)"
        },
        {
            "SERVERS__APPSRVR__REQUESTS__AVG_PSSST", "\u5E73\u5747\u8981\u6C42 (\u6BCF\u79D2)"
        },
        {
            "SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC", "\u76EE\u524D\u8655\u7406\u6642\u9593 (\u79D2)"
        },
        {
            "SERVERS__APPSRVR__LATENCY__MAX_PSSST", "\u8655\u7406\u6642\u9593\u4E0A\u9650"
        },
        {
            "SERVERS__APPSRVR__LATENCY__AVG_PSSST", "\u5E73\u5747\u8655\u7406\u6642\u9593 (\u79D2)"
        },
        {
            "SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT", "\u4F5C\u7528\u4E2D\u8981\u6C42"
        },
        {
            "SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "\u4F5C\u7528\u4E2D\u8981\u6C42\u4E0A\u9650"
        },
        {
            "SERVER", "\u4F86\u6E90\u4F3A\u670D\u5668"
        },
        {
            "SERVER_KEY", "SERVER_KEY"
        },
        {
            "SERVER__APPSRVR__HOSTNAME", "\u4F3A\u670D\u5668\u4E3B\u6A5F\u540D\u7A31"
        },
        {
            "SERVER__APPSRVR__STATUS", "\u4F7F\u7528\u4E2D/\u505C\u7528\u4E2D"
        },
        {
            "SERVER__APPSRVR__PORT", "\u4F3A\u670D\u5668\u9023\u63A5\u57E0"
        },
        {
            "SERVER__APPSRVR__IS_PROXY", "\u4EE3\u7406\u4E3B\u6A5F\u4F3A\u670D\u5668"
        },
        {
            "SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE", "\u81EA\u72C0\u614B\u8B8A\u66F4\u5F8C\u7684\u79D2\u6578"
        },
        {
            "SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC", "\u76EE\u524D\u7684\u8981\u6C42 (\u6BCF\u79D2)"
        },
        {
            "SERVER__APPSRVR__REQUESTS__MAX_PSSST", "\u8981\u6C42\u4E0A\u9650 (\u6BCF\u79D2)"
        },
        {
            "SERVER__APPSRVR__REQUESTS__AVG_PSSST", "\u5E73\u5747\u7684\u8981\u6C42 (\u6BCF\u79D2)"
        },
        {
            "SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START", "\u8981\u6C42\u7E3D\u6578"
        },
        {
            "SERVER__APPSRVR__LATENCY__RECENT_PER_SEC", "\u76EE\u524D\u7684\u8655\u7406\u6642\u9593 (\u79D2)"
        },
        {
            "SERVER__APPSRVR__LATENCY__MAX_PSSST", "\u6700\u9577\u8655\u7406\u6642\u9593 (\u6BCF\u79D2)"
        },
        {
            "SERVER__APPSRVR__LATENCY__AVG_PSSST", "\u5E73\u5747\u8655\u7406\u6642\u9593 (\u6BCF\u79D2)"
        },
        {
            "SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT", "\u76EE\u524D\u7684\u9023\u7D50\u968E\u6BB5\u4F5C\u696D"
        },
        {
            "SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START", "\u9023\u7D50\u7684\u968E\u6BB5\u4F5C\u696D\u4E0A\u9650"
        },
        {
            "SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT", "\u4F5C\u7528\u4E2D\u8981\u6C42"
        },
        {
            "SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "\u4E26\u884C\u8981\u6C42\u6578\u76EE\u4E0A\u9650"
        },
        {
            "PID", "PID"
        },
        {
            "PID__PID__CACHE_PROCESS", "Web Cache \u8655\u7406\u4F5C\u696D PID"
        },
        {
            "CACHE_START_TIME", "CACHE_START_TIME"
        },
        {
            "CACHE_START_TIME__TIME__CACHE_START_TIME", "CACHE_START_TIME__TIME__CACHE_START_TIME"
        },
        {
            "HIST", "\u5FEB\u53D6\u6548\u80FD"
        },
        {
            "HIST__CACHE_INFO__MAX_CACHE_SIZE", "\u5FEB\u53D6\u5927\u5C0F\u4E0A\u9650"
        },
        {
            "HIST__CACHE_INFO__ALLOCATED_MEM_SIZE", "\u914D\u7F6E\u7684\u5FEB\u53D6\u8A18\u61B6\u9AD4"
        },
        {
            "HIST__HTTP_REQUESTS__TOTAL_SINCE_START", "\u8981\u6C42\u7E3D\u6578"
        },
        {
            "HIST__HITS__TOTAL_SINCE_START", "\u547D\u4E2D\u7E3D\u6578"
        },
        {
            "HIST__HITS__STALE_HITS__TOTAL_SINCE_START", "\u904E\u6642\u7684\u547D\u4E2D\u7E3D\u6578"
        },
        {
            "HIST__MISSES__TOTAL_SINCE_START", "\u672A\u547D\u4E2D\u7E3D\u6578"
        },
        {
            "HIST__MISSES__NONCACHEABLE_MISSES__TOTAL_SINCE_START", "\u4E0D\u53EF\u5FEB\u53D6\u7684\u672A\u547D\u4E2D\u7E3D\u6578"
        },
        {
            "HIST__REFRESHES__TOTAL_SINCE_START", "\u91CD\u65B0\u6574\u7406\u7E3D\u6578"
        },
        {
            "HIST__BYTES_SERVED__TOTAL_SINCE_START", "\u670D\u52D9\u7684\u4F4D\u5143\u7D44\u7E3D\u6578"
        },
        {
            "HIST__BYTES_SAVED_WITH_COMPRESSION__TOTAL_SINCE_START", "\u85C9\u7531\u58D3\u7E2E\u7BC0\u7D04\u7684\u4F4D\u5143\u7D44\u7E3D\u6578"
        },
        {
            "HIST__ERRORS__TOTAL_SINCE_START", "\u932F\u8AA4\u7E3D\u6578"
        },
        {
            "HIST__ERRORS__NETWORK_ERRORS__TOTAL_SINCE_START", "\u7DB2\u8DEF\u932F\u8AA4\u7E3D\u6578"
        },
        {
            "HIST__ERRORS__SITE_BUSY_ERRORS__TOTAL_SINCE_START", "\u7DB2\u7AD9\u5FD9\u788C\u932F\u8AA4\u7E3D\u6578"
        },
        {
            "HIST__ERRORS__PARTIAL_PAGE_ERRORS__TOTAL_SINCE_START", "\u90E8\u5206\u9801\u9762\u932F\u8AA4\u7E3D\u6578"
        },
        {
            "HIST__INVALIDATION_REQUESTS__TOTAL_SINCE_START", "\u7121\u6548\u9A57\u8B49\u8981\u6C42\u7E3D\u6578"
        },
        {
            "HIST__INVALIDATED_OBJECTS__TOTAL_SINCE_START", "\u7121\u6548\u9A57\u8B49\u7684\u7269\u4EF6\u7E3D\u6578"
        },
        {
            "HIST__CACHED_DOC_SIZE__CURRENT", "\u5FEB\u53D6\u7684\u6587\u4EF6\u5927\u5C0F (\u4F4D\u5143\u7D44)"
        },
        {
            "HIST__CACHED_DOC_COUNT__CURRENT", "\u5FEB\u53D6\u7684\u6587\u4EF6\u8A08\u6578"
        },
        {
            "HIST__OPEN_CONNECTIONS__CURRENT", "\u958B\u555F\u7684\u9023\u7DDA"
        },
        {
            "HIST__TIME__CACHE_START_TIME", "\u5FEB\u53D6\u555F\u52D5\u6642\u9593"
        },
        {
            "HIST__HTTP_REQUESTS__DELTA", "\u8981\u6C42\u5DEE\u7570"
        },
        {
            "HIST__HTTP_REQUESTS__THRPT", "\u8981\u6C42\u6B21\u6578 (\u6BCF\u79D2)"
        },
        {
            "HIST__HITS__DELTA", "\u547D\u4E2D\u5DEE\u7570"
        },
        {
            "HIST__HITS__THRPT", "\u547D\u4E2D\u7387 (\u6BCF\u79D2)"
        },
        {
            "HIST__HITS__STALE_HITS__DELTA", "\u904E\u6642\u7684\u547D\u4E2D\u5DEE\u7570"
        },
        {
            "HIST__MISSES__DELTA", "\u672A\u547D\u4E2D\u5DEE\u7570"
        },
        {
            "HIST__MISSES__THRPT", "\u672A\u547D\u4E2D\u6578 (\u6BCF\u79D2)"
        },
        {
            "HIST__MISSES__NONCACHEABLE_MISSES__DELTA", "\u4E0D\u53EF\u5FEB\u53D6\u7684\u672A\u547D\u4E2D\u5DEE\u7570"
        },
        {
            "HIST__REFRESHES__DELTA", "\u91CD\u65B0\u6574\u7406\u5DEE\u7570"
        },
        {
            "HIST__BYTES_SERVED__DELTA", "\u670D\u52D9\u7684\u4F4D\u5143\u7D44\u5DEE\u7570"
        },
        {
            "HIST__BYTES_SAVED_WITH_COMPRESSION__DELTA", "\u85C9\u7531\u58D3\u7E2E\u7BC0\u7D04\u7684\u4F4D\u5143\u7D44\u5DEE\u7570"
        },
        {
            "HIST__ERRORS__DELTA", "\u932F\u8AA4\u5DEE\u7570"
        },
        {
            "HIST__ERRORS__THRPT", "\u932F\u8AA4\u7E3D\u6578 (\u6BCF\u79D2)"
        },
        {
            "HIST__ERRORS__CURRENT_THRUPUT_SNAME", "\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "HIST__ERRORS__NETWORK_ERRORS__DELTA", "\u7DB2\u8DEF\u932F\u8AA4\u5DEE\u7570"
        },
        {
            "HIST__ERRORS__NETWORK_ERRORS__THRPT", "\u7DB2\u8DEF\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "HIST__ERRORS__SITE_BUSY_ERRORS__DELTA", "\u7DB2\u7AD9\u5FD9\u788C\u932F\u8AA4\u5DEE\u7570"
        },
        {
            "HIST__ERRORS__SITE_BUSY_ERRORS__THRPT", "\u7DB2\u7AD9\u5FD9\u788C\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "HIST__ERRORS__PARTIAL_PAGE_ERRORS__DELTA", "\u90E8\u5206\u9801\u9762\u932F\u8AA4\u5DEE\u7570"
        },
        {
            "HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT", "\u90E8\u5206\u9801\u9762\u932F\u8AA4 (\u6BCF\u79D2)"
        },
        {
            "HIST__INVALIDATION_REQUESTS__DELTA", "\u7121\u6548\u9A57\u8B49\u8981\u6C42\u5DEE\u7570"
        },
        {
            "HIST__INVALIDATION_REQUESTS__THRPT", "\u7121\u6548\u9A57\u8B49\u8981\u6C42 (\u6BCF\u79D2)"
        },
        {
            "HIST__INVALIDATED_OBJECTS__DELTA", "\u7121\u6548\u9A57\u8B49\u7684\u7269\u4EF6\u5DEE\u7570"
        },
        {
            "HIST__INVALIDATED_OBJECTS__THRPT", "\u7121\u6548\u7684\u7269\u4EF6 (\u6BCF\u79D2)"
        },
        {
            "HIST__COMPUTED__HIT_RATE", "\u547D\u4E2D\u6578 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "HIST__COMPUTED__STALE_HIT_RATE", "\u904E\u6642\u7684\u547D\u4E2D\u6578 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "HIST__COMPUTED__ACTUAL_MISSES", "\u672A\u547D\u4E2D\u7E3D\u6578"
        },
        {
            "HIST__COMPUTED__NONCACHEABLE_MISSES_RATE", "\u4E0D\u53EF\u5FEB\u53D6\u7684\u672A\u547D\u4E2D (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "HIST__COMPUTED__COMPRESSION_SAVINGS_RATE", "\u58D3\u7E2E\u7BC0\u7D04 (%)"
        },
        {
            "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED", "\u914D\u7F6E\u7684\u5FEB\u53D6\u8A18\u61B6\u9AD4 (%)"
        },
        {
            "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_SNAME", "\u4F7F\u7528\u7684\u5FEB\u53D6\u8A18\u61B6\u9AD4 (%)"
        },
        {
            "HIST__COMPUTED__ERROR_RATE", "\u932F\u8AA4 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "HIST__COMPUTED__REFRESH_RATE", "\u91CD\u65B0\u6574\u7406 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "HIST__COMPUTED__MB_SERVED__THRPT", "\u670D\u52D9\u7684\u8CC7\u6599 (MB/\u79D2)"
        },
        {
            "HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_SNAME", "\u670D\u52D9\u7684\u8CC7\u6599 (MB/\u79D2)"
        },
        {
            "HIST__COMPUTED__ACTUAL_MISSES_RATE", "\u672A\u547D\u4E2D\u7E3D\u6578 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "HIST__COMPUTED__CACHABLE_MISSES_RATE", "\u53EF\u5FEB\u53D6\u7684\u672A\u547D\u4E2D\u6578 (\u8981\u6C42\u767E\u5206\u6BD4)"
        },
        {
            "HIST__COMPUTED__WEBCACHE_START_TIME_MS", "\u555F\u52D5\u6642\u9593\u8D77\u81EA"
        },
        {
            "HIST__COMPUTED__CACHED_DOC_SIZE_MB", "\u5FEB\u53D6\u7684\u6587\u4EF6\u5927\u5C0F (MB)"
        },
        {
            "SERVER_HIST", "\u4F3A\u670D\u5668\u6548\u80FD"
        },
        {
            "SERVER_HIST__APPSRVR__HOSTNAME", "\u4F86\u6E90\u4F3A\u670D\u5668\u540D\u7A31"
        },
        {
            "SERVER_HIST__APPSRVR__PORT", "\u9023\u63A5\u57E0"
        },
        {
            "SERVER_HIST__APPSRVR__STATUS", "\u72C0\u614B"
        },
        {
            "SERVER_HIST__APPSRVR__IS_PROXY", "\u4EE3\u7406\u4E3B\u6A5F\u4F3A\u670D\u5668"
        },
        {
            "SERVER_HIST__APPSRVR__REQUESTS__TOTAL_SINCE_START", "\u8981\u6C42\u7E3D\u6578"
        },
        {
            "SERVER_HIST__APPSRVR__LATENCY__TOTAL_SINCE_START", "\u8655\u7406\u6642\u9593\u7E3D\u8A08 (\u79D2)"
        },
        {
            "SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT", "\u4F5C\u7528\u4E2D\u8981\u6C42"
        },
        {
            "SERVER_HIST__APPSRVR__REQUESTS__DELTA", "\u8981\u6C42\u5DEE\u7570"
        },
        {
            "SERVER_HIST__APPSRVR__REQUESTS__THRPT", "\u8981\u6C42\u6B21\u6578 (\u6BCF\u79D2)"
        },
        {
            "SERVER_HIST__APPSRVR__LATENCY__DELTA", "\u8655\u7406\u6642\u9593 (\u79D2) \u5DEE\u7570"
        },
        {
            "SERVER_HIST__APPSRVR__LATENCY__THRPT", "\u8655\u7406\u6642\u9593 (\u79D2)"
        },
        {
            "ESI_HIST", "ESI \u932F\u8AA4"
        },
        {
            "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__TOTAL_SINCE_START", "\u672A\u767C\u73FE\u7684 ESI \u7570\u5E38\u72C0\u6CC1\u7E3D\u6578"
        },
        {
            "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__TOTAL_SINCE_START", "\u670D\u52D9\u7684\u9810\u8A2D ESI \u7247\u6BB5\u7E3D\u6B21\u6578"
        },
        {
            "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__DELTA", "\u672A\u767C\u73FE\u7684 ESI \u7570\u5E38\u72C0\u6CC1 (\u6BCF\u79D2) \u5DEE\u7570"
        },
        {
            "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT", "\u672A\u767C\u73FE\u7684 ESI \u7570\u5E38\u72C0\u6CC1 (\u6BCF\u79D2)"
        },
        {
            "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__DELTA", "\u670D\u52D9\u7684\u9810\u8A2D ESI \u7247\u6BB5\u6B21\u6578 (\u6BCF\u79D2) \u5DEE\u7570"
        },
        {
            "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT", "\u670D\u52D9\u7684\u9810\u8A2D ESI \u7247\u6BB5\u6B21\u6578 (\u6BCF\u79D2)"
        },
        {
            "CHRONOS_COLLECTION", "Chronos \u6536\u96C6"
        },
        {
            "CHRONOS_RUN", "APM \u63A2\u52D8\u6548\u80FD\u8A73\u7D30\u8CC7\u8A0A"
        },
        {
            "ORACLE_WEBCACHE_NO_LOG_LINES", "\u5DF2\u8655\u7406\u7684\u8A18\u9304\u884C\u6578"
        },
        {
            "ORACLE_WEBCACHE_NO_INVALID_LOG_LINES", "\u7121\u6548\u7684\u8A18\u9304\u884C\u6578"
        },
        {
            "ORACLE_WEBCACHE_NO_BEACON_LINES", "\u4FE1\u6A19 (Beacon) \u8981\u6C42\u884C\u6578"
        },
        {
            "ORACLE_WEBCACHE_NO_COMPLETED_PAGES", "\u8F38\u51FA - \u5DF2\u5B8C\u6210\u7684\u9801\u9762"
        },
        {
            "ORACLE_WEBCACHE_NO_INCOMPLETED_PAGES", "\u8F38\u51FA - \u672A\u5B8C\u6210\u7684\u9801\u9762"
        },
        {
            "ORACLE_WEBCACHE_NO_REQUESTS_RECVD", "\u8F38\u51FA - \u9801\u9762\u8981\u6C42\u7E3D\u6578"
        },
        {
            "ORACLE_WEBCACHE_TOTAL_GIF_REQUESTS", "EUM Gif \u8981\u6C42 - \u7E3D\u8A08"
        },
        {
            "ORACLE_WEBCACHE_TOTAL_GIFS_IGNORE", "EUM Gif \u8981\u6C42 - \u7121\u9810\u671F\u7684\u8F38\u51FA"
        },
        {
            "ORACLE_WEBCACHE_TOTAL_GIFS_NOPAGE", "EUM Gif \u8981\u6C42 - \u700F\u89BD\u5668\u5FEB\u53D6\u7684\u9801\u9762"
        },
        {
            "ORACLE_WEBCACHE_TOTAL_GIFS_UNACCOUNTED", "EUM Gif \u8981\u6C42 - \u5176\u4ED6/\u672A\u5217\u5165\u8A08\u7B97"
        },
        {
            "ORACLE_WEBCACHE_START_RUN_TIME", "\u958B\u59CB\u57F7\u884C\u6642\u9593"
        },
        {
            "ORACLE_WEBCACHE_TOTAL_RUN_TIME", "\u57F7\u884C\u6642\u9593\u7E3D\u8A08 (\u79D2)"
        },
        {
            "ORACLE_WEBCACHE_START_LOG_TIME", "\u958B\u59CB\u65E5\u8A8C\u6642\u9593"
        },
        {
            "ORACLE_WEBCACHE_END_LOG_TIME", "\u7D50\u675F\u65E5\u8A8C\u6642\u9593"
        },
        {
            "ORACLE_WEBCACHE_CPU_USAGE_TIME", "CPU \u4F7F\u7528\u6642\u9593"
        },
        {
            "ORACLE_WEBCACHE_AVG_CPU_UTILIZATION", "\u5E73\u5747 CPU \u4F7F\u7528\u91CF (%)"
        },
        {
            "Response", "\u56DE\u61C9"
        },
        {
            "Response_Status", "\u56DE\u61C9 - \u72C0\u614B"
        },
        {
            "Response_Admin", "\u56DE\u61C9 Admin"
        },
        {
            "Response_Status_Admin", "Admin \u8655\u7406\u4F5C\u696D\u72C0\u614B"
        },
        {
            "WEBCACHE_ESM", "WebCache \u7684\u5B89\u5168\u8CC7\u8A0A"
        },
        {
            "WEBCACHE_TIMEDHOST", "WebCache_timedHost"
        },
        {
            "SERVERNAME", "ServerName"
        },
        {
            "NAME", "\u540D\u7A31"
        },
        {
            "AVGLATENCY", "AvgLatency.value"
        },
        {
            "LATENCY", "Latency.value"
        },
        {
            "REQUEST", "Request.value"
        },
        {
            "REQUESTFAILURE", "RequestFailure.value"
        },
        {
            "PROCESS", "Process.value"
        },
        {
            "WEBCACHE_NONTIMEDHOST", "WebCache_nontimedHost"
        },
        {
            "LOAD", "Load.value"
        },
        {
            "MAXLOAD", "MaxLoad.value"
        },
        {
            "HOST", "Host.value"
        },
        {
            "PORT", "Port.value"
        },
        {
            "SESSIONS", "Sessions.value"
        },
        {
            "STATE", "State.value"
        },
        {
            "UPTIME", "UpTime.value"
        },
        {
            "UPTIMEPCT", "UpTimePct.value"
        },
        {
            "CAPACITY", "Capacity.value"
        },
        {
            "WEBCACHE_CACHEABILITYRULE", "WebCache_CacheabilityRule"
        },
        {
            "WXCACACHE304", "wxcaCache304.value"
        },
        {
            "WXCACACHEHITERROR", "wxcaCacheHitError.value"
        },
        {
            "WXCACACHEHITSUCCESS", "wxcaCacheHitSuccess.value"
        },
        {
            "WXCACOMPRESSED", "wxcaCompressed.value"
        },
        {
            "WXCAMATCHED", "wxcaMatched.value"
        },
        {
            "WXCAOS304", "wxcaOS304.value"
        },
        {
            "WXCAOSERROR", "wxcaOSError.value"
        },
        {
            "WXCAOSSUCCESS", "wxcaOSSuccess.value"
        },
        {
            "WXCARULENO", "wxcaRuleNo.value"
        },
        {
            "WXCASITEID", "wxcaSiteID.value"
        },
        {
            "WEBCACHE_CACHEABILITYGLOBALRULES", "WebCache_CacheabilityGlobalRules"
        },
        {
            "WXCASITENAME", "wxcaSiteName.value"
        },
        {
            "WXCARULENAME", "wxcaRuleName.value"
        },
        {
            "WEBCACHE_REQUESTFILTER_CIP", "WebCache_RequestFilter_CIP"
        },
        {
            "WXRFSITEID", "wxrfSiteID.value"
        },
        {
            "WXRFSITENAME", "wxrfSiteName.value"
        },
        {
            "WXRFALLOWBYTHISRFRULE", "wxrfAllowByThisRFRule.value"
        },
        {
            "WXRFALLOWCACHEHITERROR", "wxrfAllowCacheHitError.value"
        },
        {
            "WXRFALLOWCACHEHITSUCCESS", "wxrfAllowCacheHitSuccess.value"
        },
        {
            "WXRFALLOWOSERROR", "wxrfAllowOSError.value"
        },
        {
            "WXRFALLOWOSSUCCESS", "wxrfAllowOSSuccess.value"
        },
        {
            "WXRFDENYBYOTHERRFRULE", "wxrfDenyByOtherRFRule.value"
        },
        {
            "WXRFDENYBYTHISRFRULE", "wxrfDenyByThisRFRule.value"
        },
        {
            "WXRFMATCHED", "wxrfMatched.value"
        },
        {
            "WXRFRULENO", "wxrfRuleNo.value"
        },
        {
            "WXRFRULENAME", "wxrfRuleName.value"
        },
        {
            "WEBCACHE_REQUESTFILTER_SIP", "WebCache_RequestFilter_SIP"
        },
        {
            "WEBCACHE_REQUESTFILTER_URL", "WebCache_RequestFilter_URL"
        },
        {
            "WEBCACHE_REQUESTFILTER_METHOD", "WebCache_RequestFilter_METHOD"
        },
        {
            "RULENAME", "RuleName"
        },
        {
            "WEBCACHE_REQUESTFILTER_FORMAT", "WebCache_RequestFilter_FORMAT"
        },
        {
            "WEBCACHE_REQUESTFILTER_HEADERS", "WebCache_RequestFilter_HEADERS"
        },
        {
            "WEBCACHE_REQUESTFILTER_QS", "WebCache_RequestFilter_QS"
        },
        {
            "WEBCACHE_CACHEABILITYRULE_BY_INSTANCE", "WebCache_CacheabilityRule_By_Instance"
        },
        {
            "MISSRATE", "missRate"
        },
        {
            "HITRATE", "hitRate"
        },
        {
            "NONTIMEDAGGSITESTATS", "nontimedAggSiteStats"
        },
        {
            "CACHEALLDOCCOUNT", "CacheAllDocCount.value"
        },
        {
            "CACHEDOCCOUNT", "CacheDocCount.value"
        },
        {
            "CACHEREDIRECTIONDOCCOUNT", "CacheRedirectionDocCount.value"
        },
        {
            "CACHESIZE", "CacheSize.value"
        },
        {
            "CACHEVALIDATIONDOCCOUNT", "CacheValidationDocCount.value"
        },
        {
            "CACHEVALIDATIONVERSIONCOUNT", "CacheValidationVersionCount.value"
        },
        {
            "CACHEABLEMISSCOUNT", "CacheableMissCount.value"
        },
        {
            "LBFOSESSIONCOUNT", "LbfoSessionCount.value"
        },
        {
            "OPENCONNECTIONCOUNT", "OpenConnectionCount.value"
        },
        {
            "OSREQBACKLOG", "OsReqBacklog.value"
        },
        {
            "OWVVALIDATIONCOUNT", "OwvValidationCount.value"
        },
        {
            "UNIT", "\u55AE\u4F4D"
        },
        {
            "TIMEDAGGSITESTATS", "timedAggSiteStats"
        },
        {
            "BYTESSAVEDWITHCOMPRESSION", "BytesSavedWithCompression.value"
        },
        {
            "BYTESWRITTEN", "BytesWritten.value"
        },
        {
            "DEMANDCACHEABLEMISS", "DemandCacheableMiss.value"
        },
        {
            "DEMANDNONCACHEABLEMISS", "DemandNonCacheableMiss.value"
        },
        {
            "ESIDEFAULTFRAGMENTSERVED", "EsiDefaultFragmentServed.value"
        },
        {
            "ESIUNCAUGHTEXCEPTIONS", "EsiUncaughtExceptions.value"
        },
        {
            "HTTPCLIENTREQUEST", "HttpClientRequest.value"
        },
        {
            "HTTPREQUEST", "HttpRequest.value"
        },
        {
            "HTTPRESPONSETIME", "HttpResponseTime.value"
        },
        {
            "INVALIDATEDOBJNUM", "InvalidatedObjNum.value"
        },
        {
            "INVALIDATIONNUM", "InvalidationNum.value"
        },
        {
            "NETWORKERRORAPOLOGY", "NetworkErrorApology.value"
        },
        {
            "NONCACHEABLEOWNERUNKNOWN", "NonCacheableOwnerUnknown.value"
        },
        {
            "OWNEDCACHEABLEMISSTOCLIENT", "OwnedCacheableMissToClient.value"
        },
        {
            "OWNEDCACHEABLEMISSTOPEER", "OwnedCacheableMissToPeer.value"
        },
        {
            "OWNEDNONCACHEABLEMISSTOCLIENT", "OwnedNonCacheableMissToClient.value"
        },
        {
            "OWNEDNONCACHEABLEMISSTOPEER", "OwnedNonCacheableMissToPeer.value"
        },
        {
            "OWVACCESSDENIED", "OWVAccessDenied.value"
        },
        {
            "OWVVALIDATED", "OWVValidated.value"
        },
        {
            "PARTIALPAGEERRORAPOLOGY", "PartialPageErrorApology.value"
        },
        {
            "SERVEFRESHFROMDEMAND", "ServeFreshFromDemand.value"
        },
        {
            "SERVEFRESHFROMOWNEDTOCLIENT", "ServeFreshFromOwnedToClient.value"
        },
        {
            "SERVEFRESHFROMOWNEDTOPEER", "ServeFreshFromOwnedToPeer.value"
        },
        {
            "SERVEHITCOMPRESSED", "ServeHitCompressed.value"
        },
        {
            "SERVEMISSCOMPRESSED", "ServeMissCompressed.value"
        },
        {
            "SERVESTALEFROMDEMAND", "ServeStaleFromDemand.value"
        },
        {
            "SERVESTALEFROMOWNEDTOCLIENT", "ServeStaleFromOwnedToClient.value"
        },
        {
            "SERVESTALEFROMOWNEDTOPEER", "ServeStaleFromOwnedToPeer.value"
        },
        {
            "SITEBUSYAPOLOGY", "SiteBusyApology.value"
        },
        {
            "SYNCOSUPDATE", "SyncOsUpdate.value"
        },
        {
            "WC_INSTANCE", "\u4F9D WebCache \u57F7\u884C\u8655\u7406\u5340\u5206\u7684\u6548\u80FD"
        },
        {
            "WC_INSTANCE_NAME", "\u57F7\u884C\u8655\u7406"
        },
        {
            "WC_INSTANCE_RESPONSE_TIME", "\u8981\u6C42\u8655\u7406\u6642\u9593 (\u6BEB\u79D2)"
        },
        {
            "WC_INSTANCE_THROUGHPUT", "\u8981\u6C42\u8655\u7406\u91CF (\u6BCF\u79D2)"
        },
        {
            "WC_SITE_PERFORMANCE", "\u6BCF\u500B\u7DB2\u7AD9\u7684\u6548\u80FD (\u542B\u6458\u8981)"
        },
        {
            "WC_SITE_NAME", "\u7DB2\u7AD9"
        },
        {
            "WC_OPEN_CONNECTIONS", "\u76EE\u524D\u958B\u555F\u7684\u9023\u7DDA"
        },
        {
            "WC_REQUESTS_SERVED", "\u670D\u52D9\u7684\u8981\u6C42\u7E3D\u6578"
        },
        {
            "WC_REQUESTS_SERVED_DELTA", "\u904E\u53BB 5 \u5206\u9418\u670D\u52D9\u7684\u8981\u6C42\u6578\u76EE"
        },
        {
            "WC_OBJECTS_CACHED", "\u5FEB\u53D6\u7684\u7269\u4EF6\u6578\u76EE"
        },
        {
            "WC_CACHE_SIZE", "\u5FEB\u53D6\u5927\u5C0F"
        },
        {
            "WC_HIT_RATE", "\u547D\u4E2D\u7387 (%)"
        },
        {
            "WC_HIT_RATE_DELTA", "\u904E\u53BB 5 \u5206\u9418\u7684\u547D\u4E2D\u7387 (%)"
        },
        {
            "WC_REQUESTS_DENIED", "\u62D2\u7D55\u7684\u8981\u6C42\u7E3D\u6578"
        },
        {
            "WC_REQUESTS_DENIED_DELTA", "\u904E\u53BB 5 \u5206\u9418\u62D2\u7D55\u7684\u8981\u6C42"
        },
        {
            "WC_BYTES_SAVED", "\u85C9\u7531\u58D3\u7E2E\u7BC0\u7D04\u7684\u4F4D\u5143\u7D44\u7E3D\u6578"
        },
        {
            "WC_BYTES_SAVED_DELTA", "\u904E\u53BB 5 \u5206\u9418\u85C9\u7531\u58D3\u7E2E\u7BC0\u7D04\u7684\u4F4D\u5143\u7D44\u6578"
        },
        {
            "WC_ERROR_PAGES_SERVED", "\u670D\u52D9\u7684\u932F\u8AA4\u9801\u9762\u7E3D\u6578"
        },
        {
            "WC_ERROR_PAGES_SERVED_DELTA", "\u904E\u53BB 5 \u5206\u9418\u670D\u52D9\u7684\u932F\u8AA4\u9801\u9762"
        },
        {
            "ORACLE_WEBCACHE_VERSION_IPROP", "\u300CWeb Cache \u4F3A\u670D\u5668\u300D\u7684\u7248\u672C"
        },
        {
            "OBJECT_NAME_PROP", "\u7269\u4EF6\u540D\u7A31"
        },
        {
            "FARM_TOPOLOGY_NODE_ID_PROP", "\u57F7\u884C\u8655\u7406\u5340\u62D3\u6A38\u7BC0\u9EDE ID"
        },
        {
            "MAS_ORACLE_HOME_PROP", "MAS Oracle \u672C\u4F4D\u76EE\u9304"
        },
        {
            "MAS_VERSION_PROP", "MAS \u7248\u672C"
        },
        {
            "MAS_FARM_GUID_PROP", "MAS \u57F7\u884C\u8655\u7406\u5340 Guid"
        },
        {
            "CANONICAL_PATH_PROP", "\u6B63\u898F\u8DEF\u5F91"
        },
        {
            "ORACLE_INSTANCE_PROP", "Oracle \u57F7\u884C\u8655\u7406"
        },
        {
            "SERVER_NAMES", "\u4F3A\u670D\u5668\u540D\u7A31"
        },
        {
            "ORACLE_WEBCACHE_HTTPMACHINE_IPROP", "\u6A5F\u5668\u540D\u7A31\u6216 localhost"
        },
        {
            "ORACLE_WEBCACHE_HTTPMACHINEFORINVOKINGADMIN_IPROP", "\u7528\u65BC\u547C\u53EB\u7BA1\u7406 UI \u7684\u6A5F\u5668\u540D\u7A31"
        },
        {
            "ORACLE_WEBCACHE_ORACLEHOME_IPROP", "Oracle \u672C\u4F4D\u76EE\u9304\u4F4D\u7F6E"
        },
        {
            "ORACLEINSTANCE_IPROP", "Oracle \u57F7\u884C\u8655\u7406\u8DEF\u5F91"
        },
        {
            "MAS_ORACLEINSTANCELABEL", "MAS Oracle \u57F7\u884C\u8655\u7406\u672C\u4F4D\u76EE\u9304"
        },
        {
            "ORACLE_WEBCACHE_ADMINPORT_IPROP", "\u7528\u65BC\u547C\u53EB\u7BA1\u7406 UI \u7684\u9023\u63A5\u57E0"
        },
        {
            "ORACLE_WEBCACHE_MONITORPORT_IPROP", "\u7D71\u8A08\u8CC7\u6599\u7684\u9023\u63A5\u57E0"
        },
        {
            "ORACLE_WEBCACHE_HTTPPROTOCOL_IPROP", "\u5354\u5B9A"
        },
        {
            "ORACLE_WEBCACHE_HTTPPATH_IPROP", "\u56DE\u61C9\u5EA6\u91CF\u6A94\u6848\u540D\u7A31"
        },
        {
            "ORACLE_WEBCACHE_HTTPQUERY_IPROP", "\u56DE\u61C9\u5EA6\u91CF\u67E5\u8A62\u53C3\u6578"
        },
        {
            "ORACLE_WEBCACHE_AUTHPWD_IPROP", "Web Cache \u7BA1\u7406\u5BC6\u78BC"
        },
        {
            "ORACLE_WEBCACHE_AUTHREALM_IPROP", "Web Cache \u6388\u6B0A\u7BC4\u570D"
        },
        {
            "ORACLE_WEBCACHE_AUTHUSER_IPROP", "Web Cache \u7BA1\u7406\u4F7F\u7528\u8005\u540D\u7A31"
        },
        {
            "ORACLE_WEBCACHE_CONTROLFILE_IPROP", "\u7528\u65BC\u555F\u52D5\u6216\u505C\u6B62\u5FEB\u53D6\u7684 Web Cache \u63A7\u5236\u6A94"
        },
        {
            "ORACLE_WEBCACHE_IASINTERNALNAME_IPROP", "OPMN \u7684 Web Cache \u540D\u7A31"
        },
        {
            "ORACLE_WEBCACHE_PROXYHOST_IPROP", "\u4EE3\u7406\u4E3B\u6A5F\u8986\u5BEB"
        },
        {
            "ORACLE_WEBCACHE_PROXYPORT_IPROP", "\u4EE3\u7406\u4E3B\u6A5F\u9023\u63A5\u57E0\u8986\u5BEB"
        },
        {
            "ORACLE_WEBCACHE_SAVECOOKIES_IPROP", "\u5132\u5B58 cookie?"
        },
        {
            "ORACLE_WEBCACHE_LOGFILEDIR_IPROP", "\u65E5\u8A8C\u6A94\u76EE\u9304 (\u7528\u65BC EUM)"
        },
        {
            "ORACLE_WEBCACHE_LOGFILENAME_IPROP", "\u65E5\u8A8C\u6A94\u540D\u7A31 (\u7528\u65BC EUM)"
        },
        {
            "ORACLE_WEBCACHE_PAGEIDPARAMS_IPROP", "\u9801\u9762\u8B58\u5225\u53C3\u6578 (\u7528\u65BC EUM)"
        },
        {
            "ORACLE_WEBCACHE_OPTIONALPROPS_IPROP", "\u5176\u4ED6\u9078\u64C7\u6027\u7279\u6027 (\u7528\u65BC EUM)"
        },
        {
            "oracle_webcache_iasComponentId_iprop", "OPMN \u4E2D Web Cache \u57F7\u884C\u8655\u7406\u7684 IAS \u5143\u4EF6\u540D\u7A31"
        },
        {
            "RESPONSE_STATUS_DOWN", "Web Cache \u57F7\u884C\u8655\u7406\u5DF2\u95DC\u9589"
        },
        {
            "RESPONSE_STATUS_DOWN_CLEAR", "\u5DF2\u6E05\u9664 - Web Cache \u57F7\u884C\u8655\u7406\u5DF2\u555F\u52D5"
        },
        {
            "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_", "\u5FEB\u53D6\u6B63\u5728\u4F7F\u7528 {0}% \u7684\u914D\u7F6E\u8A18\u61B6\u9AD4"
        },
        {
            "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear", "\u5DF2\u6E05\u9664 - \u5FEB\u53D6\u6B63\u5728\u4F7F\u7528 {0}% \u7684\u914D\u7F6E\u8A18\u61B6\u9AD4"
        },
        {
            "HIST__COMPUTED__HIT_RATE_", "{0}% \u7684\u8981\u6C42\u70BA\u5FEB\u53D6\u547D\u4E2D"
        },
        {
            "HIST__COMPUTED__HIT_RATE__clear", "\u5DF2\u6E05\u9664 - {0}% \u7684\u8981\u6C42\u70BA\u5FEB\u53D6\u547D\u4E2D"
        },
        {
            "HIST__COMPUTED__STALE_HIT_RATE_", "{0}% \u7684\u547D\u4E2D\u662F\u5931\u6548\u7684\u5FEB\u53D6\u547D\u4E2D"
        },
        {
            "HIST__COMPUTED__STALE_HIT_RATE__clear", "\u5DF2\u6E05\u9664 - {0}% \u7684\u547D\u4E2D\u662F\u5931\u6548\u7684\u5FEB\u53D6\u547D\u4E2D"
        },
        {
            "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT", "\u5FEB\u53D6\u6BCF\u79D2\u767C\u751F {0} \u500B\u7DB2\u8DEF\u932F\u8AA4"
        },
        {
            "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear", "\u5DF2\u6E05\u9664 - \u5FEB\u53D6\u6BCF\u79D2\u767C\u751F {0} \u500B\u7DB2\u8DEF\u932F\u8AA4"
        },
        {
            "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT", "\u5FEB\u53D6\u6BCF\u79D2\u767C\u751F {0} \u500B\u90E8\u5206\u9801\u9762\u932F\u8AA4"
        },
        {
            "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear", "\u5DF2\u6E05\u9664 - \u5FEB\u53D6\u6BCF\u79D2\u767C\u751F {0} \u500B\u90E8\u5206\u9801\u9762\u932F\u8AA4"
        },
        {
            "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT", "\u5FEB\u53D6\u6BCF\u79D2\u767C\u751F {0} \u500B\u7DB2\u7AD9\u5FD9\u788C\u932F\u8AA4"
        },
        {
            "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear", "\u5DF2\u6E05\u9664 - \u5FEB\u53D6\u6BCF\u79D2\u767C\u751F {0} \u500B\u7DB2\u7AD9\u5FD9\u788C\u932F\u8AA4"
        },
        {
            "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT", "\u5FEB\u53D6\u6BCF\u79D2\u767C\u751F {0} \u500B\u7121\u6548\u9A57\u8B49\u8981\u6C42"
        },
        {
            "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear", "\u5DF2\u6E05\u9664 - \u5FEB\u53D6\u6BCF\u79D2\u767C\u751F {0} \u500B\u7121\u6548\u9A57\u8B49\u8981\u6C42"
        },
        {
            "RESOURCEUSAGE_CPU_COMPONENT", "CPU \u4F7F\u7528\u91CF\u662F {0}%"
        },
        {
            "RESOURCEUSAGE_CPU_COMPONENT_clear", "\u5DF2\u6E05\u9664 - CPU \u4F7F\u7528\u91CF\u662F {0}%"
        },
        {
            "RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT", "\u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF\u70BA {0}%"
        },
        {
            "RESOURCEUSAGE_MEMORYPERCENTAGE_COMPONENT_clear", "\u5DF2\u6E05\u9664 - \u8A18\u61B6\u9AD4\u4F7F\u7528\u91CF\u662F {0}%"
        },
        {
            "ConfigObjectNameLabel", "\u7D44\u614B\u7269\u4EF6\u540D\u7A31"
        },

        {
            "CREDS_WEBCACHE", "\u7BA1\u7406\u8B49\u660E\u8CC7\u6599"
        },
        {
            "CREDS_WEBCACHE_AUTHUSER", "\u7BA1\u7406\u4F7F\u7528\u8005"
        },
        {
            "CREDS_WEBCACHE_AUTHPWD", "\u7BA1\u7406\u5BC6\u78BC"
        },
        {
            "CREDS_WEBCACHE_REALM", "\u7BA1\u7406\u7BC4\u570D"
        },
        {
            "CREDS_WEBCACHE_MON", "\u76E3\u7763\u8B49\u660E\u8CC7\u6599"
        },
        {
            "EMTARGETTYPE", "EM \u76EE\u6A19\u985E\u578B"
        },
        {
            "PROXYMBEANOBJECTNAME", "\u4EE3\u7406\u4E3B\u6A5F MBean \u540D\u7A31"
        },
        {
            "COMPVERSION", "\u5143\u4EF6\u7248\u672C"
        },
        {
            "OPMNMBEANNAME", "OPMN MBean \u540D\u7A31"
        },
        {
            "MONMODE", "\u76E3\u7763\u6A21\u5F0F"
        },

        {
            "ADMIN_RESPONSE_STATUS_DOWN", "Web Cache \u7BA1\u7406\u8655\u7406\u4F5C\u696D\u5DF2\u95DC\u9589"
        },

        {
            "ADMIN_RESPONSE_STATUS_DOWN_CLEAR", "\u5DF2\u6E05\u9664 - Web Cache \u7BA1\u7406\u8655\u7406\u4F5C\u696D\u5DF2\u555F\u52D5"
        },

        {
            "CONFIG_FILES_LOCATION", "\u7D44\u614B\u6A94\u4F4D\u7F6E"
        }
    };

    /**
     * ListResourceBundle calls this on the first lookup and keeps the map it builds from the rows,
     * so a row replaced after that lookup does not change what the loaded bundle returns.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself, with no copy, so a change a caller makes to a
        // row reaches every instance of this bundle. For example, getString("PID") finds the row
        // {"PID","PID"} and returns "PID", and getString("CACHESIZE") returns "CacheSize.value".
        return contents;
    }
}
