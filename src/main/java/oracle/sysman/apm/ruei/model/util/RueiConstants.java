/*
 * Shared constants for RUEI model, view and web-service code. They cover version labels, date
 * patterns, millisecond spans, SOAP namespaces, timeout property keys, time-period choices,
 * highlight types and request parameter names. Nested holders add dimension levels, metrics, icon
 * file names, SDFetch keys and fact-table column names. Being in an interface, every field is
 * implicitly public, static and final, and the nested classes are implicitly public and static.
 */
package oracle.sysman.apm.ruei.model.util;

public interface RueiConstants
{
  public static final String RUEI_VERSION_12106 = "12.1.0.6";
  public static final String RUEI_VERSION_12107 = "12.1.0.7";

  public static final String MESSAGE_BUNDLE = "oracle.sysman.apm.ruei.view.ApmRueiUiBundleMsg";

  public static final String VERSION_DELIMITER = "\\.";
  /**
   * A plain pipe with no regex escaping, suited to joining or indexOf; as a String.split pattern a
   * lone pipe would match the empty string and split between every character.
   */
  public static final String DELIMITER = "|";
  /**
   * The quoted T is literal, and X renders the zone as an ISO 8601 offset such as Z or +01.
   */
  public static final String PERIOD_FORMAT = "yyyy-MM-dd'T'HH:mm:ssX";
  /**
   * Space-separated variant with three-digit milliseconds and no zone field.
   */
  public static final String PERIOD_FORMAT_MS = "yyyy-MM-dd HH:mm:ss.SSS";
  public static final String UNIT_SECOND = "s";
  public static final String UNIT_MILLISECOND = "ms";
  /**
   * Millisecond spans: 60 × 1000 = 60000 per minute, 60 × 60000 = 3600000 per hour and 24 ×
   * 3600000 = 86400000 per day. The day value is a long, so 31 days gives 2678400000 without
   * overflowing the int limit of 2147483647.
   */
  public static final int MSEC_PER_SEC = 1000;
  public static final int MSEC_PER_MIN = 60000;
  public static final int LAST_1_HOUR_IN_MSEC = 3600000;
  public static final long LAST_1_DAY_IN_MSEC = 86400000L;
  public static final String JVMD_ECID_PREFIX = "JVMD-";

  /**
   * Standard envelope namespaces for SOAP 1.1 and SOAP 1.2 respectively.
   */
  public final static String ENVELOPE_NS_SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
  public final static String ENVELOPE_NS_SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
  /**
   * Property names for the RUEI service's connect and read timeouts, with
   * RUEI_SERVICE_DEFAULT_TIMEOUT as the companion default value.
   */
  public final static String RUEI_SERVICE_PROPERTY_CONNECT_TIMEOUT = "oracle.sysman.apm.webservices.ConnectTimeout";
  public final static String RUEI_SERVICE_PROPERTY_READ_TIMEOUT = "oracle.sysman.apm.webservices.ReadTimeout";
  public final static int RUEI_SERVICE_DEFAULT_TIMEOUT = 90000;

  /**
   * Time-period choice values; TimePeriodInitialize selects last2hours by default and disables the
   * entry whose value is realTime.
   */
  public static final String CUSTOM_LAST_N_HOURS = "lastnhours";
  public static final String REAL_TIME = "realTime";
  public static final String LAST_2_HOURS = "last2hours";
  public static final String LAST_24_HOURS = "last24hours";
  public static final String LAST_7_DAYS = "last7days";
  public static final String LAST_31_DAYS = "last31days";

  /**
   * The first three values pick a kind of highlight search; the last three name kinds of issue.
   */
  public static final String HIGHLIGHT_SEARCH_TYPE_NO_SEARCH = "no_search";
  public static final String HIGHLIGHT_SEARCH_TYPE_ISSUE = "issue_type";
  public static final String HIGHLIGHT_SEARCH_TYPE_COLUMN = "column";
  public static final String HIGHLIGHT_ISSUE_TYPE_ERROR_PAGE = "error_page";
  public static final String HIGHLIGHT_ISSUE_TYPE_FAILED_URL = "failed_url";
  public static final String HIGHLIGHT_ISSUE_TYPE_SLOW_URL = "slow_url";

  public static final String RUEI_EUS_HOME_PAGE_LINK = "goto_apm-ruei-eusHome";

  public static final String ASSOC_TYPE_OBSERVED_BY = "observed_by";
  public static final String ASSOC_TYPE_OBSERVES = "observes";

  public static final String RUEI_METRICS_CHART_TYPE = "area";

  /**
   * Holds the same text as HIGHLIGHT_SEARCH_TYPE_COLUMN, but the two are separate constants, so
   * changing one leaves the other as it is.
   */
  public static final String METRIC_TYPE_COLUMN = "column";

  public static final String SUNBURST_BASE_SIZE = "base-size";
  public static final String SUNBURST_BASE_COLOR = "base-color";
  public static final String SUNBURST_BASE_ERROR = "base-error";

  public static final String MATCH_TYPE_WS = "ws";
  public static final String MATCH_TYPE_APP = "app";
  public static final String MATCH_TYPE_SUITE = "suite";
  public static final String EUS_PROPERTY_MATCH_TYPE = "matchType";
  public static final String EUS_PROPERTY_MATCH_SUBTYPE = "matchSubtype";
  public static final String CRED_ATTR_WALLET_PASSWORD = "WalletPassword";
  public static final String CRED_ATTR_WALLET_PREFERREDCREDS = "WalletCreds";

  /**
   * Parameter names are case-sensitive strings, so rueiID and targetID must match exactly where
   * they are read.
   */
  public static final String PARAM_RUEI_ID = "rueiID";
  public static final String PARAM_TOPN = "topN";
  public static final String PARAM_TIME_PERIOD = "timePeriod";
  public static final String PARAM_TARGET_ID = "targetID";

  /**
   * Dimension-level keys written as a dotted pair of names.
   */
  public static class DimLevel
  {
    public static final String ECID_ID = "ecid.id";
    public static final String SESSION_ID = "session-id.session-id";
  }

  public static class Metric
  {
    public static final String PAGEVIEWS = "pageviews";
  }

  /**
   * Joining ICON_DIR, ICON_PREFIX, a name and ICON_SUFFIX gives a path such as
   * /images/ruei/icon_object_16x16.png. With ICON_DEFAULT as the name, the file part equals
   * ICON_OBJECT.
   */
  public static class Icon
  {
    public static final String ICON_DIR = "/images/ruei/";
    public static final String ICON_PREFIX = "icon_";
    public static final String ICON_SUFFIX = "_16x16.png";

    public static final String ICON_TEXT_PREFIX = "diagnostics_icon_";
    public static final String ICON_DEFAULT = "object";
    public static final String ICON_LOADING_PREFIX = "icon_page_loading_";
    public static final String ICON_PAGE_NOTIFICATION = "list_item_small.png";
    public static final String ICON_PAGE_QUALITY_PREFIX = "icon_page_";
    public static final String ICON_PAGE_QUALITY_DEFAULT = "page_quality_default_icon";
    public static final String ICON_SESSION_TRACKING = "icon_session_tracking_16x16.png";
    public static final String ICON_LOG_ENA = "log_ena.png";

    public static final String ICON_OBJECT = "icon_object_16x16.png";
    public static final String ICON_OBJECT_HEARTBEAT = "icon_object_heartbeat_16x16.png";
    public static final String ICON_SERVICES_ERROR = "icon_services_error_16x16.png";
    public static final String ICON_SERVICES = "icon_services_16x16.png";
    public static final String PAGE_ICON_TRANS_PIXEL = "trans_pixel.gif";
    public static final String PAGE_ICON_CLICKOUT = "icon_clickout_16x16.png";
  }

  /**
   * Keys come in mixed styles, some upper case and some dotted or hyphenated, so each must be
   * matched exactly as written.
   */
  public static class SDFetch
  {
    public static final String HIT_PROP_REQUEST_NAME = "request";
    public static final String HIT_PROP_END_TO_END_TIME = "END_TO_END_TIME";
    public static final String HIT_PROP_ECID = "ECID";
    public static final String HIT_PROP_UTC_MSECS = "utc-msecs";
    public static final String HIT_PROP_PAGE_FLAG = "pgno";
    public static final String HIT_ID = "hit-id";

    public static final String SUCCESS_STRING = "success";
    /**
     * An underscore that hides the outer pipe DELIMITER; inside SDFetch the simple name DELIMITER
     * refers to this one.
     */
    public static final String DELIMITER = "_";
    public static final String PAGE_SUFFIX = "page";

    public static final String HIT_PROP_TIME_STAMP = "timeStamp";

    public static final String DUMP_ID = "dump-id";
    public static final String ECID = "ecid";
    public static final String PAGE_DELIVERY = "page-delivery.type";
    public static final String PAGE_BROWSER_TIME = "page-browser-time";
    public static final String PAGE_DOWNLOAD_TIME = "page-download-time";
    public static final String PAGE_LOAD_TIME = "page-load-time";
    public static final String START_TIME = "time-stamp";

    public static final String PAGE_DELIVERY_DETAIL = "page-delivery.detail";
    public static final String PAGE_OBJ_INFO = "page-obj-info";
    public static final String PAGE_URI = "page-url.full-url";
    public static final String BTM_MESSAGE_ID = "BTM_MESSAGE_ID";
    public static final String BTM_SERVICE = "BTM_SERVICE";
    public static final String BTM_SERVICE_OPERATION = "BTM_SERVICE_OPERATION";
  }

  /**
   * Constant names do not always match column names: SES_CORR_COOKIE lacks the COLUMN_ prefix, and
   * COLUMN_PAGE_OBJ_INFO maps to PAGE_OBJECT_INFO.
   */
  public static class FactTable
  {
    public static final String COLUMN_SESSION_ID = "SESSION_ID";
    public static final String SES_CORR_COOKIE = "SES_CORR_COOKIE";
    public static final String COLUMN_HIT_ID = "HIT_ID";
    public static final String COLUMN_HIT_ICON = "HIT_ICON";
    public static final String COLUMN_START_TIME = "START_TIME";
    public static final String COLUMN_CLIENT_COUNTRY = "CLIENT_COUNTRY";
    public static final String COLUMN_CLIENT_CITY = "CLIENT_CITY";
    public static final String COLUMN_CLIENT_IP = "CLIENT_IP";
    public static final String COLUMN_CLIENT_TIME = "CLIENT_TIME";
    public static final String COLUMN_DUMP_ID = "DUMP_ID";
    public static final String COLUMN_PAGE_DELIVERY = "PAGE_DELIVERY";
    public static final String COLUMN_PAGE_DELIVERY_DETAIL = "PAGE_DELIVERY_DETAIL";
    public static final String COLUMN_PAGE_QUALITY = "PAGE_QUALITY";
    public static final String COLUMN_PAGE_BROWSER_TIME = "PAGE_BROWSER_TIME";
    public static final String COLUMN_PAGE_LOAD_TIME = "PAGE_LOAD_TIME";
    public static final String COLUMN_PAGE_DOWNLOAD_TIME = "PAGE_DOWNLOAD_TIME";
    public static final String COLUMN_SERVER_TIME = "SERVER_TIME";
    public static final String COLUMN_NETWORK_TIME = "NETWORK_TIME";
    public static final String COLUMN_PAGE_TYPE = "PAGE_TYPE";
    public static final String COLUMN_PAGE_URI = "PAGE_URI";
    public static final String COLUMN_SATISFACTION = "SATISFACTION";
    public static final String COLUMN_SATISFIED_PAGEVIEWS = "SATISFIED_PAGEVIEWS";
    public static final String COLUMN_TOLERATING_PAGEVIEWS = "TOLERATING_PAGEVIEWS";
    public static final String COLUMN_FRUSTRATED_PAGEVIEWS = "FRUSTRATED_PAGEVIEWS";
    public static final String COLUMN_TXN_IDS = "TXN_IDS";
    public static final String COLUMN_USER_ID = "USER_ID";
    public static final String COLUMN_PAGE_OBJ_INFO = "PAGE_OBJECT_INFO";
    public static final String COLUMN_ECID = "ECID";
    public static final String COLUMN_USER_FLOW_NAME = "USER_FLOW_NAME";
    public static final String COLUMN_USER_FLOW_ICON = "USER_FLOW_ICON";
    public static final String COLUMN_WS_SATISFACTION = "WS_SATISFACTION";
    public static final String COLUMN_WS_DELIVERY = "WS_DELIVERY";
    public static final String COLUMN_WS_DELIVERY_DETAIL = "WS_DELIVERY_DETAIL";
  }
}
