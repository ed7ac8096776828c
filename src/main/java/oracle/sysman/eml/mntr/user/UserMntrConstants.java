/*
 * Declares only String constants, grouped by the existing comments into page-property keys,
 * query-processing keys, image keys, destination keys and key values. As interface fields they are
 * implicitly public static final and are compile-time constants, so the compiler copies each value
 * into every class that reads it; after changing a value, recompile every user or it keeps the old
 * string. A class implementing this interface can use the names unqualified, but if it also
 * inherits a field of the same name from another interface, an unqualified use fails to compile as
 * ambiguous. Several names share one value, such as "filterName", so either name addresses the
 * same map entry.
 */
package oracle.sysman.eml.mntr.user;

/**
 * UserMntrConstants
 * An interface that holds constants that are used in context of the
 * User Monitoring.
 *
 */
public interface UserMntrConstants
{

    // Keys, etc. valid for page properties
    public static final String DISPLAY_NAME_PAGE_PROPERTY       = "dispName";
    /**
     * Values in this group are bare lower-camel-case words with no "Key" suffix. For example,
     * QUERY_NAME_PAGE_PROPERTY is "queryName" while QUERY_NAME_KEY is "queryNameKey", so those two
     * never address the same entry.
     */
    public static final String QUERY_NAME_PAGE_PROPERTY         = "queryName";
    public static final String URLHITS_PAGE_PROPERTY            = "urlHits";
    public static final String URLAVG_PAGE_PROPERTY             = "urlAvg";
    public static final String URLMIN_PAGE_PROPERTY             = "urlMin";
    public static final String URLMAX_PAGE_PROPERTY             = "urlMax";
    public static final String URLSTDDEV_PAGE_PROPERTY          = "urlStdDev";
    public static final String ROWCOUNT_PAGE_PROPERTY           = "rowCount";
    /**
     * Has the same value, "statType", as STAT_TYPE_KEY, and the next line likewise matches
     * OBJ_TYPE_KEY ("objType"). Equal String constants are equal by equals, and as literals they
     * are even the same interned object, so a map lookup with either name finds the same entry.
     */
    public static final String DETAILS_STAT_TYPE_PAGE_PROPERTY  = "statType";
    public static final String DETAILS_OBJ_TYPE_PAGE_PROPERTY   = "objType";
    /**
     * "warn" and "crit" differ from URL_WARNING_THRESHOLD_KEY and URL_CRITICAL_THRESHOLD_KEY,
     * whose values end in "ThresholdKey", so the two pairs address different entries.
     */
    public static final String WARN_THRESHOLD_PAGE_PROPERTY     = "warn";
    public static final String CRIT_THRESHOLD_PAGE_PROPERTY     = "crit";
    /**
     * The three filter properties have the same values as FILTER_NAME_KEY, FILTER_TYPE_KEY and
     * FILTER_MIN_HITS_KEY in the query group. Changing a value on one side only would make the two
     * names address different entries.
     */
    public static final String FILTER_NAME_PROPERTY             = "filterName";
    public static final String FILTER_TYPE_PROPERTY             = "filterType";
    public static final String FILTER_MIN_HITS_PROPERTY         = "filterMinHits";
    /**
     * Shares the value "sortOrder" with SORT_ORDER_KEY.
     */
    public static final String SORT_ORDER_PAGE_PROPERTY         = "sortOrder";
    public static final String WEBSITE_PAGE_PROPERTY            = "websitePage";
    public static final String NO_USE_CACHE                     = "noUseCache";

    // Keys, etc. valid for query processing
    public static final String URL_NAME_KEY             = "urlNameKey";
    /**
     * Most values in this group end in "Key", following the field name. The exceptions include
     * CIGAR_KEY ("cigar"), URL_INCOMPLETE_CIGAR_KEY ("incompleteCigar") and SHOW_FAVORITE_KEY
     * ("showFavoriteUrl"), so a value cannot be worked out from its field name mechanically.
     */
    public static final String URL_QUERY_NAME_KEY       = "urlQueryNameKey";
    public static final String URL_HITS_KEY             = "urlHitsKey";
    public static final String URL_AVG_KEY              = "urlAvgKey";
    public static final String URL_SERV_AVG_KEY         = "urlServAvgKey";
    public static final String URL_DB_AVG_KEY           = "urlDBAvgKey";
    public static final String URL_MIN_KEY              = "urlMinKey";
    public static final String URL_MAX_KEY              = "urlMaxKey";
    public static final String URL_STDDEV_KEY           = "urlStdDevKey";
    public static final String URL_ADDRESS_KEY          = "urlAddressKey";
    public static final String URL_TOTAL_TIME_KEY       = "urlTotalTimeKey";
    public static final String URL_INCOMPLETE_LOADS_KEY = "urlIncompleteLoadsKey";
    public static final String URL_INCOMPLETE_TIME_KEY  = "urlIncompleteTimeKey";
    /**
     * These two drop the "Key" suffix in their values, while the two cigar text keys after them
     * keep it.
     */
    public static final String CIGAR_KEY                = "cigar";
    public static final String URL_INCOMPLETE_CIGAR_KEY = "incompleteCigar";
    public static final String CIGAR_TEXT_KEY           = "cigarTextKey";
    public static final String URL_INCOMPLETE_CIGAR_TEXT_KEY = "urlIncompleteCigarTextKey";
    public static final String URL_CRITICAL_THRESHOLD_KEY = "urlCritThresholdKey";
    public static final String URL_WARNING_THRESHOLD_KEY  = "urlWarnThresholdKey";
    public static final String URL_LOCAL_RESPONSE_KEY     = "urlLocalResponseKey";
    public static final String DOMAIN_NAME_KEY            = "domainNameKey";
    public static final String DISPLAY_NAME_KEY           = "displayNameKey";
    public static final String QUERY_NAME_KEY             = "queryNameKey";
    /**
     * Its value ends in "Url" rather than "Key". The FAVORITE_* names that follow have no "_KEY"
     * suffix, yet they are declared the same way.
     */
    public static final String SHOW_FAVORITE_KEY          = "showFavoriteUrl";
    public static final String FAVORITE_OTHER_TIME        = "favoriteOtherTime";
    public static final String FAVORITE_SERVER_TIME       = "favoriteServerTime";
    public static final String FAVORITE_SERVER_PERCENT    = "favoriteServerPercent";
    public static final String FAVORITE_OTHER_PERCENT     = "favoriteOtherPercent";
    public static final String FAVORITE_TIME              = "favoriteTime";
    public static final String TABLE_TITLE_KEY            = "tableTitle";
    public static final String PAGE_TITLE_KEY             = "pageTitle";
    public static final String STAT_TYPE_KEY              = "statType";
    public static final String OBJ_TYPE_KEY               = "objType";
    public static final String SORT_ORDER_KEY             = "sortOrder";
    /**
     * "recentFirst" and "slowFirst" are distinct strings, so an equals test tells them apart. Both
     * also differ from the RECENT_* and SLOW_* destination keys further down.
     */
    public static final String RECENT_FIRST               = "recentFirst";
    public static final String SLOW_FIRST                 = "slowFirst";
    public static final String VISITOR_NAME_KEY           = "visitorName";
    public static final String ELAPSED_TIME_KEY           = "elapsedTime";
    public static final String SERVER_TIME_KEY            = "serverTime";
    public static final String DATABASE_TIME_KEY          = "databaseTime";
    public static final String SUBMIT_TIME_KEY            = "submitTime";
    public static final String HITS_COLLECTION_TIMESTAMP_KEY = "hitsCollectionTimestamp";
    /**
     * OS_KEY and BROWSER_KEY keep "Key" in their values, while the name and version keys beside
     * them, such as "osName" and "browserVersion", do not.
     */
    public static final String OS_KEY                     = "osKey";
    public static final String OS_NAME_KEY                = "osName";
    public static final String OS_VERSION_KEY             = "osVersion";
    public static final String BROWSER_NAME_KEY           = "browserName";
    public static final String BROWSER_VERSION_KEY        = "browserVersion";
    public static final String BROWSER_KEY                = "browserKey";
    public static final String APP_NAME_KEY               = "appNameKey";
    public static final String ALT_TEXT_KEY               = "alternateText";
    /**
     * NAME_KEY is the short generic string "name". Any other constant with that same string would
     * address the same map entry.
     */
    public static final String NAME_KEY                   = "name";
    public static final String FILTER_NAME_KEY            = "filterName";
    public static final String FILTER_TYPE_KEY            = "filterType";
    public static final String FILTER_MIN_HITS_KEY        = "filterMinHits";
    public static final String SUBHEADER_TEXT_KEY         = "subHeaderText";
    public static final String TIMESTAMP_TEXT_KEY         = "timestampText";
    public static final String REFRESHED_TEXT_KEY         = "refreshedText";
    public static final String VIEW_DATA_TEXT_KEY         = "viewDataText";
    public static final String URL_MOST_FAVORITE_KEY      = "mostFavorite";
    public static final String COLUMN_FORMATS             = "columnFormats";
    /**
     * The values "loopback" and "val" do not repeat their field names, so when tracing uses,
     * search for the value string as well as the name.
     */
    public static final String LOCAL_LOOPBACK_KEY         = "loopback";
    public static final String LEGEND_KEY                 = "legend";
    public static final String VALUE_KEY                  = "val";
    public static final String UNITS_KEY                  = "units";
    public static final String WEBSITE_NAME_KEY           = "websiteNameKey";
    /**
     * The tab constants come in text/destination pairs, one pair per tab.
     */
    public static final String HOME_TAB_TEXT_KEY          = "homeTabText";
    public static final String HOME_TAB_DEST_KEY          = "homeTabDest";
    public static final String REQUEST_TAB_TEXT_KEY       = "requestTabText";
    public static final String REQUEST_TAB_DEST_KEY       = "requestTabDest";

    /**
     * HOME_TAB_TEXT and REQUEST_TAB_TEXT hold literal text rather than key names.
     * ADMIN_REGION_TEXT_VALUE and ADMIN_WLIST_TEXT_VALUE further down are of the same kind.
     */
    public static final String HOME_TAB_TEXT              = "Home";
    public static final String REQUEST_TAB_TEXT           = "Component Request";

    public static final String SHOW_SUBTAB                = "showSubTab";

    // images
    public static final String IMG0_SRC                   = "img0Src";
    /**
     * Each image index from 0 to 3 has Src, Width and Height keys written as "img", then the
     * index, then the suffix; for example, IMG2_WIDTH is "img2Width". Another image would need
     * three new constants following the same pattern.
     */
    public static final String IMG0_WIDTH                 = "img0Width";
    public static final String IMG0_HEIGHT                = "img0Height";
    public static final String IMG1_SRC                   = "img1Src";
    public static final String IMG1_WIDTH                 = "img1Width";
    public static final String IMG1_HEIGHT                = "img1Height";
    public static final String IMG2_SRC                   = "img2Src";
    public static final String IMG2_WIDTH                 = "img2Width";
    public static final String IMG2_HEIGHT                = "img2Height";
    public static final String IMG3_SRC                   = "img3Src";
    public static final String IMG3_WIDTH                 = "img3Width";
    public static final String IMG3_HEIGHT                = "img3Height";
    /**
     * "Height" and "Width" are capitalized, so under case-sensitive String equality they differ
     * from CHART_HEIGHT_KEY and CHART_WIDTH_KEY ("height", "width"). For example, "img0" +
     * HEIGHT_KEY equals IMG0_HEIGHT.
     */
    public static final String HEIGHT_KEY                 = "Height";
    public static final String WIDTH_KEY                  = "Width";
    /**
     * All four BAR_COLOR values start with "OraBG" and are upper camel case, unlike the
     * lower-camel-case keys elsewhere in this interface.
     */
    public static final String BAR_COLOR_DARK             = "OraBGColorDark";
    public static final String BAR_COLOR_LIGHT            = "OraBGColorLight";
    public static final String BAR_COLOR_THRESHOLD_CRITICAL = "OraBGGrayMedium";
    public static final String BAR_COLOR_THRESHOLD_WARNING =  "OraBGGrayLight";
    public static final String COLOR4 = "color4";

    // destinations
    public static final String URL_PERF_DEST_KEY          = "urlPerfDestKey";
    /**
     * Destination constants come in DEST/TEXT pairs. Here the text key's value, "urlPerfDestText",
     * has no "Key" suffix, while the dest key's value does.
     */
    public static final String URL_PERF_DEST_TEXT_KEY     = "urlPerfDestText";
    public static final String WEBSERVER_DEST_KEY         = "webserverDestKey";
    /**
     * Unlike every other value here, these two begin with a digit ("25RowsDest", "25RowsText");
     * the ALL_ROWS pair below begins with letters.
     */
    public static final String ROWS_25_DEST_KEY           = "25RowsDest";
    public static final String ROWS_25_TEXT_KEY           = "25RowsText";
    public static final String ALL_ROWS_DEST_KEY          = "allRowsDest";
    public static final String ALL_ROWS_TEXT_KEY          = "allRowsText";

    public static final String ROW2_KEY                   = "row2";
    /**
     * These three values share the "by" prefix with the *_OBJ_TYPE and BY_*_PAGE_TYPE values
     * further down. All twelve are distinct, so a string compared with equals matches at most one
     * of them.
     */
    public static final String FILTER_BY_POSTFIX_KEY      = "byPostfix";
    public static final String FILTER_BY_INFIX_KEY        = "byInfix";
    public static final String FILTER_BY_PREFIX_KEY       = "byPrefix";
    public static final String FILTER_TEXT_KEY            = "filterText";
    public static final String FILTER_DEST_KEY            = "filterDest";
    public static final String DEST_KEY                   = "destination";

    public static final String SHOW_HIT_DETAILS           = "showHitDetails";


    /**
     * The SLOW_25 and SLOW_ALL groups, like RECENT_25 and RECENT_ALL below, each define a dest, a
     * text and a disable key, which gives four parallel triples.
     */
    public static final String SLOW_25_DEST_KEY           = "slow25Dest";
    public static final String SLOW_25_TEXT_KEY           = "slow25Text";
    public static final String SLOW_25_DISABLE_KEY        = "slow25Disable";
    public static final String SLOW_ALL_DEST_KEY          = "slowAllDest";
    public static final String SLOW_ALL_TEXT_KEY          = "slowAllText";
    public static final String SLOW_ALL_DISABLE_KEY       = "slowAllDisable";

    public static final String RECENT_25_DEST_KEY         = "recent25Dest";
    public static final String RECENT_25_TEXT_KEY         = "recent25Text";
    public static final String RECENT_25_DISABLE_KEY      = "recent25Disable";
    public static final String RECENT_ALL_DEST_KEY        = "recentAllDest";
    public static final String RECENT_ALL_TEXT_KEY        = "recentAllText";
    public static final String RECENT_ALL_DISABLE_KEY     = "recentAllDisable";

    public static final String RENDER_TIME_CHOICE_KEY     = "renderTimeChoice";

    public static final String CHART_STAT_DEST_KEY        = "chartStatDest";
    public static final String CHART_STAT_TEXT_KEY        = "chartStatText";

    /**
     * These are five TEXT/DEST pairs. Each value is its field name in camel case and ends in
     * "Text" or "Dest".
     */
    public static final String PERF_BY_URL_TEXT_KEY       = "perfByUrlText";
    public static final String PERF_BY_URL_DEST_KEY       = "perfByUrlDest";
    public static final String PERF_BY_DOM_TEXT_KEY       = "perfByDomText";
    public static final String PERF_BY_DOM_DEST_KEY       = "perfByDomDest";
    public static final String PERF_BY_REG_TEXT_KEY       = "perfByRegText";
    public static final String PERF_BY_REG_DEST_KEY       = "perfByRegDest";
    public static final String PERF_BY_IP_TEXT_KEY        = "perfByIpText";
    public static final String PERF_BY_IP_DEST_KEY        = "perfByIpDest";
    public static final String PERF_BY_WEBSERVER_TEXT_KEY = "perfByWebserverText";
    public static final String PERF_BY_WEBSERVER_DEST_KEY = "perfByWebserverDest";

    public static final String PERF_IMAGE_KEY             = "perfImage";
    public static final String PERF_IMAGE_TEXT_KEY        = "perfImageText";
    public static final String LOAD_IMAGE_KEY             = "loadImage";
    public static final String LOAD_IMAGE_TEXT_KEY        = "loadImageText";

    public static final String HEADER2_KEY                = "header2";
    public static final String HEADER3_KEY                = "header3";

    public static final String DAY_URL_TEXT_KEY           = "dayUrlText";
    public static final String WEEK_URL_TEXT_KEY          = "weekUrlText";
    public static final String MONTH_URL_TEXT_KEY         = "monthUrlText";
    public static final String URL_ADDRESS_IMAGE_KEY      = "urlAddressImage";
    public static final String URL_ADDRESS_TEXT_KEY       = "urlAddressText";

    public static final String URL_IMAGE_KEY              = "urlImage";
    public static final String DOMAIN_IMAGE_KEY           = "domainImage";
    public static final String REGION_IMAGE_KEY           = "regionImage";
    public static final String VISITOR_IMAGE_KEY          = "visitorImage";
    public static final String WEBSERVER_IMAGE_KEY        = "webserverImage";

    public static final String DOMAIN_OBJ_TYPE            = "byDom";
    public static final String URL_OBJ_TYPE               = "byUrl";
    public static final String FORM_URL_OBJ_TYPE          = "byFormUrl";
    public static final String REGION_OBJ_TYPE            = "byReg";
    public static final String IP_OBJ_TYPE                = "byIp";
    public static final String WEBSERVER_OBJ_TYPE         = "byWebserver";

    /**
     * Every *_STAT_TYPE value here starts with "show". SHOW_DB_COLUMN and
     * SHOW_LARGE_RESULT_SET_MSG in this block, and SHOW_SUBTAB, SHOW_HIT_DETAILS and
     * SHOW_FAVORITE_KEY elsewhere, start the same way, so the prefix alone does not mark a stat
     * type.
     */
    public static final String LOAD_STAT_TYPE             = "showLoad";
    public static final String PERF_STAT_TYPE             = "showPerf";
    public static final String SERV_STAT_TYPE             = "showServTime";
    public static final String FAVORITES_STAT_TYPE        = "showFavs";
    public static final String DIST_STAT_TYPE             = "showDist";
    public static final String METRICS_STAT_TYPE          = "showMetrics";
    public static final String DETAILS_ALL_STAT_TYPE      = "showDetailsAll";
    public static final String WEBFARM_PERF_STAT_TYPE     = "showWebfarmPerf";
    public static final String WEBFARM_LOAD_STAT_TYPE     = "showWebfarmLoad";
    public static final String PERF_TOTAL_TIME_STAT_TYPE  = "showPerfTotalTime";
    public static final String SHOW_DB_COLUMN             = "showDBColumn";
    public static final String SHOW_LARGE_RESULT_SET_MSG  = "showLargeResultSetMsg";
    public static final String LARGE_RESULT_SET_MSG       = "largeResultSetMsg";

    /**
     * These share the "chart" prefix with CHART_STAT_DEST_KEY and CHART_STAT_TEXT_KEY, but
     * "chartTS", "chartPie" and "chartBar" differ from both.
     */
    public static final String TIMESERIES_CHART_TYPE       = "chartTS";
    public static final String PIE_CHART_TYPE              = "chartPie";
    public static final String BAR_CHART_TYPE              = "chartBar";
    /**
     * These are lower-case "height" and "width", which are different keys from the capitalized
     * HEIGHT_KEY and WIDTH_KEY.
     */
    public static final String CHART_HEIGHT_KEY            = "height";
    public static final String CHART_WIDTH_KEY             = "width";

    /**
     * Each admin link has a TEXT_KEY, a DEST_KEY and a TEXT_VALUE. The TEXT_VALUE strings are
     * literal labels containing spaces, not key names.
     */
    public static final String ADMIN_REGION_TEXT_KEY      = "manageRegionText";
    public static final String ADMIN_REGION_DEST_KEY      = "manageRegionDest";
    public static final String ADMIN_REGION_TEXT_VALUE    = "Manage Regions";
    /**
     * REGION_TYPE is "region", which is not equal to REGION_OBJ_TYPE ("byReg"), so the two cannot
     * stand in for each other in an equals test.
     */
    public static final String REPORT_TYPE_KEY            = "reportType";
    public static final String REGION_TYPE                = "region";

    /**
     * Follows the same TEXT_KEY, DEST_KEY and TEXT_VALUE triple as the region link above.
     */
    public static final String ADMIN_WLIST_TEXT_KEY       = "wlistAdminPageText";
    public static final String ADMIN_WLIST_DEST_KEY       = "wlistAdminPageDest";
    public static final String ADMIN_WLIST_TEXT_VALUE     = "Manage Watch List";

    // Key values
    public static final String  BY_DAY_PAGE_TYPE          = "byDay";
    /**
     * The byDay, byWeek and byMonth values differ from DAY_URL_TEXT_KEY, WEEK_URL_TEXT_KEY and
     * MONTH_URL_TEXT_KEY ("dayUrlText" and so on), so the two sets address different entries.
     */
    public static final String  BY_WEEK_PAGE_TYPE         = "byWeek";
    public static final String  BY_MONTH_PAGE_TYPE        = "byMonth";
}
