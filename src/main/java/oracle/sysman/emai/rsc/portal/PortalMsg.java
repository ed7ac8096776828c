/*
 * Supplies the default-locale text for a portal management console as one static key-to-string
 * table. The standard resource bundle machinery reads this table through getContents and turns it
 * into a lookup map on first use. Keys are of two kinds. Numbered message ids of the form EM-020nn
 * carry error texts, and a few of them have companion CAUSE- and ACTION- rows under the same
 * number. Plain symbolic keys carry page titles, field labels, help text and drop-down choices.
 * Texts containing {0} or {1} come back from a lookup with those slots unfilled, as patterns for
 * the caller to format.
 */
package oracle.sysman.emai.rsc.portal;

import java.util.ListResourceBundle;

/**
 *
 * Various textual messages and text strings
 *
**/

public class PortalMsg extends ListResourceBundle
{

/**
 * Returns the shared static table itself rather than a copy. The base class calls this once per
 * bundle instance, the first time a key is looked up, and builds its key map from the result. Any
 * change made to this array before that first lookup would therefore show up in the loaded bundle.
 * Every key must be a String and every value non-null, or that load throws when the first lookup
 * happens. Locale variants follow the standard bundle naming, a class named PortalMsg plus a
 * locale suffix in this package, and fall back to this table for any key they do not list.
 */
public Object[][] getContents()
{
    // The same array object is handed to every bundle instance, so all locales that fall back here
    // share one set of entries.
    return contents;
}

/**
 * Each row is a two-element pair, key first and text second. Row order matters only when a key
 * repeats, because the base class loads the rows in order into a map and a later pair replaces an
 * earlier one. PPE_CONFIGURATION_TITLE appears three times, as Configure PPE, then Configure Dad,
 * then Configure PPE, so a lookup returns Configure PPE. Cause and action rows share the number of
 * their EM row: EM-02063 sits beside CAUSE-02063 and ACTION-02063. Ids such as EM-02061 have only
 * the main text. EM-02070 through EM-02100, thirty-one ids, all map to one identical text.
 */
static final Object[][] contents = {
    {"oracle.core.ojdl.logging.MessageIdKeyResourceBundle", ""},

    {"EM-02051", "Generic portal error."},


    // Additional added value: cause and action.
    {"EM-02052", "Error setting configuration for Portal DAD connection to MBean." },
    {"EM-02053", "Error getting configuration for Portal DAD {0} from MBean." },
    {"EM-02054", "Error getting Portal DAD Manager MBean Object Name." },
    {"EM-02055", "Error getting Portal DAD MBean Object Name." },
    {"EM-02056", "Error getting DAD MBean." },
    {"CAUSE-02056", "The DAD MBean is not available or accessible." },
    {"ACTION-02056", "Configuration options currently unavailable. The application might be down, did not start-up properly, or is incorrectly packaged. Check the log files for further detail." },
    {"EM-02057", "Error getting Cache MBean Object Name." },
    {"CAUSE-02057", "The Cache MBean is not available or accessible." },
    {"ACTION-02057", "Configuration options currently unavailable. The application might be down, did not start-up properly, or is incorrectly packaged. Check the log files for further detail." },
    {"EM-02058", "Error getting Middle Tier MBean Object Name." },
    {"CAUSE-02058", "The Middle Tier MBean is not available or accessible." },
    {"ACTION-02058", "Configuration options currently unavailable. The application might be down, did not start-up properly, or is incorrectly packaged. Check the log files for further detail." },
    {"EM-02059", "Error getting configuration from MBean {0}." },
    {"EM-02060", "Error getting target info for Portal general region {0}." },
    {"EM-02061", "Error in {0} {1}." },
    {"EM-02062", "Error getting dependent configuration." },
    {"EM-02063", "Error getting Portal site URL." },
    {"CAUSE-02063", "Wiring MBean Could not connect to the Portal repository." },
    {"ACTION-02063", "The Portal Database maybe down or the Portal DAD has incorrect username, password or connect string information. Check the log files for further detail." },
    {"EM-02064", "Error getting target instance {0}." },
    {"EM-02065", "Error checking Portal URL status for {0}." },
    {"EM-02066", "Error during menu building for {0} of type {1}." },
    {"EM-02067", "Failed to retrieve EMASObject for managed bean name {0}." },
    {"EM-02068", "Error getting configuration for Portal cache from MBean." },
    {"EM-02069", "Error setting configuration for Portal cache to MBean." },

    {"EM-02070", "Not assigned yet." },
    {"EM-02071", "Not assigned yet." },
    {"EM-02072", "Not assigned yet." },
    {"EM-02073", "Not assigned yet." },
    {"EM-02074", "Not assigned yet." },
    {"EM-02075", "Not assigned yet." },
    {"EM-02076", "Not assigned yet." },
    {"EM-02077", "Not assigned yet." },
    {"EM-02078", "Not assigned yet." },
    {"EM-02079", "Not assigned yet." },
    {"EM-02080", "Not assigned yet." },
    {"EM-02081", "Not assigned yet." },
    {"EM-02082", "Not assigned yet." },
    {"EM-02083", "Not assigned yet." },
    {"EM-02084", "Not assigned yet." },
    {"EM-02085", "Not assigned yet." },
    {"EM-02086", "Not assigned yet." },
    {"EM-02087", "Not assigned yet." },
    {"EM-02088", "Not assigned yet." },
    {"EM-02089", "Not assigned yet." },
    {"EM-02090", "Not assigned yet." },
    {"EM-02091", "Not assigned yet." },
    {"EM-02092", "Not assigned yet." },
    {"EM-02093", "Not assigned yet." },
    {"EM-02094", "Not assigned yet." },
    {"EM-02095", "Not assigned yet." },
    {"EM-02096", "Not assigned yet." },
    {"EM-02097", "Not assigned yet." },
    {"EM-02098", "Not assigned yet." },
    {"EM-02099", "Not assigned yet." },
    {"EM-02100", "Not assigned yet." },

    // Non message id messages.
    {"NO_TEXT", ""},

    {"MBEAN_SERVER_CONNECTION_ERROR","MBean Server connection failed for URL : "},

    {"MBEAN_ACCESS_ERROR","MBean not found for Path : "},

    {"MBEAN_INFO_ERROR","Error getting the MBean Info for : "},

    // DAD Config ...
   {"DAD_CONFIG_SELECT_ROW_SUMMARY", "Select the Database Access Descriptor (DAD) to delete"},
    {"DAD_CONFIG_SELECT_ROW_DETAILS", "From the Database Access Descriptor (DAD) config table, select a row to delete."},
    {"DAD_CONFIG_EDIT_ROW_SUMMARY", "Select the Database Access Descriptor (DAD) to edit"},
    {"DAD_CONFIG_EDIT_ROW_DETAILS", "From the Database Access Descriptor (DAD) config table, select a row to edit."},

    // Portal General ...
    {"PORTAL_METRICS", "Metrics"},

    {"PORTAL_METRICS_WEB_CACHE_HIT", "Web Cache Hit"},

    {"PORTAL_METRICS_WEB_CACHE_MISS", "Web Cache Miss"},

    {"PORTAL_METRICS_WEB_CACHE_NON_CACHEABLE", "Web Cache Non-Cacheable"},

    {"PORTAL_METRICS_TIMEOUTS", "Timeouts"},

    {"PORTAL_METRICS_PORTAL_PROXY_USER", "Portal Proxy User"},

    {"PORTAL_METRICS_PORTAL_SCHEMA_USER", "Portal Schema User"},

    {"PORTAL_METRICS_PORTAL_DATABASE_USER", "Database User"},

    {"PORTAL_METRICS_SYSTEM_CONTENT", "System Content"},

    {"PORTAL_METRICS_USER_CONTENT", "User Content"},

    {"PORTAL_METRICS_SESSION_CONTENT", "Session Content"},

    {"PORTAL_METRICS_TIMEOUT", "Timeout"},

    {"PORTAL_METRICS_HIT", "Hit"},

    {"PORTAL_HOMEPAGE_TITLE", "Portal Home Page"},

    {"PORTAL_HOMEPAGE_HEADER", "{0}: {1}"},

     {"PORTAL_TARGET_NAME", "Portal"},

   {"PERF_TABLE_DB_PORTLET_METRICS", "WSRP Portlet Metrics"},

        {"PERF_TABLE_WEB_PORTLET_METRICS", "Web Portlet Metrics"},

        {"PERF_NAMEVALUE_PPE_RESPONSE_CODE", "Page Response Metrics"},

        {"PERF_NAMEVALUE_PPE_PAGE_STATISTICS", "Page Request Metrics"},

         {"PERF_COL_PORTLET_NAME", "Portlet Name"},

        {"PERF_COL_PROVIDER_NAME", "Provider Name"},

        {"PERF_COL_AVG_TIME", "Average Time"},

        {"PERF_COL_MIN_TIME", "Minimum Time"},

        {"PERF_COL_MAX_TIME", "Maximum Time"},

   {"PERF_TABLE_PAGE_ENGINE_METRICS", "Page Engine Statistics"},

   {"PERF_SUMMARY", "Summary"},

   {"PERF_TABLE_PAGE_ENGINE_METRICS_SINCE_STARTUP", "Page Engine Statistics (Since Startup)"},

   {"PERF_TABLE_PAGE_ENGINE_METRICS_LAST_ONEDAY", "Page Engine Statistics (Last One Day)"},

   {"PERF_TABLE_PAGE_ENGINE_METRICS_LAST_15", "Page Engine Statistics (Recent History)"},

   {"MORE_INFO", "More Info ..."},

   {"PERF_TABLE_DB_CONN_POOL_METRICS", "Database Connection Pool Statistics"},

   {"PERF_TABLE_CACHE_METRICS", "Portal Cache Statistics"},

   {"PERF_TABLE_PRODUCER_METRICS", "Producers Statistics"},

   {"PERF_TABLE_PORTLET_METRICS", "Portlet Statistics"},

   {"ENABLE_DISABLE_CACHE", "Select Option"},

   {"ENABLE_DISABLE_CACHE_DESC", "Default option is On"},

   {"WARNING_CHANGE_NEEDS_RESTART", "Operation succeeded. To effect configuration changes, you must restart the managed server on which the Portal application is deployed."},


   {"CACHE_CONFIGURATION_TITLE", "Portal Cache Configuration"},


   {"CACHE_BUTTON_CANCEL", "Cancel"},
   {"CACHE_BUTTON_APPLY", "Apply"},
   {"CACHE_BUTTON_TEST", "Test"},

   {"CACHE_CONFIGURATION_HEADER", "Configure Portal Cache"},

   {"CACHE_PANEL_HEADER_DETAILS", "Cache Details"},

     {"CACHE_VALUE_OFF", "Off"},
     {"CACHE_VALUE_ON", "On"},

     {"FIELD_CACHE_DIRECTORY", "Cache Directory"},

     {"FIELD_CACHE_DIRECTORY_DESC", "Enter the Cache Directory"},

     {"FIELD_CACHING", "Caching Schedule"},

     {"FIELD_CACHE", "Caching"},

     {"FIELD_TIMEDAY", "Time of Day"},

     {"FIELD_CLEANUP_TIME", "Cleanup Time"},

     {"FIELD_MAX_AGE", "Maximum Age for Cache Files(days)"},

     {"FIELD_MAX_AGE_DESC", "Enter the maximum age for cache files"},

     {"FIELD_MAX_CACHE_SIZE", "Maximum Cache File Size (bytes)"},

     {"FIELD_MAX_CACHE_SIZE_DESC", "Enter the maximum cache file size"},

     {"FIELD_TOTAL_CACHE_SIZE", "Total Cache Size (MB)"},

     {"FIELD_TOTAL_CACHE_SIZE_DESC", "Enter the total cache size"},

     {"SECTION_HEAD_CLEANUP", "Cleanup"},

     {"SECTION_HEAD_GENERAL", "General"},

     {"SECTION_HEAD_SIZE", "Size"},

   {"SECTION_TEXT_CLEANUP", "The Cleanup Time setting specifies how often (daily, weekly, or monthly) and at what time the cache cleanup occurs. If you choose the monthly frequency, the cleanup will occur on the first Saturday of every month. The Maximum Age setting determines which PLSQL Cache files are old enough to be cleared from the cache during the cleanup to make room for new cache files. Session Cookie Cache items are cleared if they are more than one day old."},

   {"SECTION_TEXT_GENERAL", "Caching improves performance for applications that support caching, such as Oracle Portal. The Cache Directory you enter must exist and allow mod_plsql both read and write access. Do not use the Cache Directory or its sub-directories for storing any other files as the Cache Directory may be purged."},

   {"SECTION_TEXT_SIZE", "Specify the amount of space the cache can use. This limit may be exceeded, but only temporarily."},



           {"CACHE_VALUE_EVERYDAY", "Every Day"},
        {"CACHE_VALUE_EVERYMONTH", "Every Month"},
        {"CACHE_VALUE_SUNDAY", "Every Sunday"},
        {"CACHE_VALUE_MONDAY", "Every Monday"},
        {"CACHE_VALUE_TUESDAY", "Every Tuesday"},
        {"CACHE_VALUE_WEDNESDAY", "Every Wednesday"},
        {"CACHE_VALUE_THURSDAY", "Every Thursday"},
        {"CACHE_VALUE_FRIDAY", "Every Friday"},
        {"CACHE_VALUE_SATURDAY", "Every Saturday"},


            {"CACHE_VALUE_HOUR_00", "00"},
            {"CACHE_VALUE_HOUR_01", "01"},
            {"CACHE_VALUE_HOUR_02", "02"},
            {"CACHE_VALUE_HOUR_03", "03"},
            {"CACHE_VALUE_HOUR_04", "04"},
            {"CACHE_VALUE_HOUR_05", "05"},
            {"CACHE_VALUE_HOUR_06", "06"},
            {"CACHE_VALUE_HOUR_07", "07"},
            {"CACHE_VALUE_HOUR_08", "08"},
            {"CACHE_VALUE_HOUR_09", "09"},
            {"CACHE_VALUE_HOUR_10", "10"},
            {"CACHE_VALUE_HOUR_11", "11"},
            {"CACHE_VALUE_HOUR_12", "12"},
            {"CACHE_VALUE_HOUR_13", "13"},
            {"CACHE_VALUE_HOUR_14", "14"},
            {"CACHE_VALUE_HOUR_15", "15"},
            {"CACHE_VALUE_HOUR_16", "16"},
            {"CACHE_VALUE_HOUR_17", "17"},
            {"CACHE_VALUE_HOUR_18", "18"},
            {"CACHE_VALUE_HOUR_19", "19"},
            {"CACHE_VALUE_HOUR_20", "20"},
            {"CACHE_VALUE_HOUR_21", "21"},
            {"CACHE_VALUE_HOUR_22", "22"},
            {"CACHE_VALUE_HOUR_23", "23"},

        {"CACHE_VALUE_MIN_00", "00"},
        {"CACHE_VALUE_MIN_05", "05"},
        {"CACHE_VALUE_MIN_10", "10"},
        {"CACHE_VALUE_MIN_15", "15"},
        {"CACHE_VALUE_MIN_20", "20"},
        {"CACHE_VALUE_MIN_25", "25"},
        {"CACHE_VALUE_MIN_30", "30"},
        {"CACHE_VALUE_MIN_35", "35"},
        {"CACHE_VALUE_MIN_40", "40"},
        {"CACHE_VALUE_MIN_45", "45"},
        {"CACHE_VALUE_MIN_50", "50"},
        {"CACHE_VALUE_MIN_55", "55"},


   {"PPE_CONFIGURATION_TITLE", "Configure PPE"},

   {"PPE_CONFIGURATION_TITLE", "Configure Dad"},


   {"PPE_BUTTON_CANCEL", "Cancel"},
   {"PPE_BUTTON_APPLY", "Apply"},
   {"PPE_BUTTON_TEST", "Test"},

   {"PPE_CONFIGURATION_HEADER", "Configure PPE"},

   {"PPE_CONFIGURATION_TITLE", "Configure PPE"},

   {"PPE_PANEL_HEADER_DETAILS", "PPE Details"},

   {"CACHEENCRYPTIONKEY", "Cache Encryption Key"},

   {"CACHEENCRYPTIONKEY_DESC", "Enter the Cache Encryption Key"},

   {"CERTFILE", "509 Certification file"},

   {"CERTFILE_DESC", "Enter the 509 Certification file"},

   {"DMSLOGGING", "DMS Logging"},

   {"ENABLEWEBCACHESTATICRULES", "Enable Web Cache Static Rules"},

   {"HTTPSPORTS", "HTTPS Ports"},

   {"JSPROOT", "JSP Root"},

   {"JSPSRCALIAS", "JSP Source Alias"},

   {"LOGMODE", "Log Mode"},

   {"MAXPARALLELPAGEPORTLETS", "Maximum Parallel Page Portlets"},

   {"MAXPARALLELPORTLETS", "Maximum Parallel Portlets"},

   {"MINTIMEOUT", "Minimum Timeout"},

   {"OFFLINEPATH", "Offline Path"},

   {"OFFLINEPATHMXML", "Offline Path XML"},

   {"PPE_BUTTON_ADVANCED", "Advanced"},

   {"PROXYHOST", "Proxy Host"},

   {"PROXYHOST_DESC", "Enter the Proxy Host"},

   {"PROXYPORT", "Proxy Port"},

   {"PROXYPORT_DESC", "Enter the Proxy Port"},

   {"QUEUETIMEOUT", "Queue Timeout"},

   {"REQUESTTIME", "Request Time"},

   {"RESOURCEURLKEY", "Resource URL Key"},

   {"RESOURCEURLKEY_DESC", "Enter the Resource URL Key"},

   {"SHOWPAGEDEBUG", "Show Page Debug"},

   {"STALL", "Stall"},

   {"URLDEBUGMODE", "URL Debug Mode"},

   {"URLDEBUGUSERS", "URL Debug Users"},

   {"USEDEVICENAMECACHEKEYS", "Use DeviceName Cache Keys"},

   {"USEPORT", "Use Port"},

   {"USEPORT_DESC", "Enter the Use Port"},

   {"USESCHEME", "Use Scheme"},

   {"USESCHEME_DESC", "Enter the Use Scheme"},

   {"VERSIONONSPLASHSCREEN", "Version On Splash Screen"},

   {"PPE_ADVANCED_PROPERTIES", "Advanced Properties"},

   {"TRUE", "True"},
   {"FALSE", "False"},
   {"ON","On"},
   {"OFF","Off"},

   //DAD Configuration...
   {"DAD_PROMPT_DELETE_CONFIRMATION", "Are you sure that you want to delete the selected Database Access Descriptor?"},


   //Portal Home Page...
   {"PORTAL_HOME_METRIC_PAGE_RESPONSE", "Page Response Time"},
   {"PORTAL_HOME_RESOURCE_CENTER", "Resource Center"},
   {"PORTAL_HOME_ALERTS", "Alerts"},
   {"PORTAL_HOME_PAGE_RESPONSE_CODE", "Page Response Code Statistics"},
   {"PORTAL_HOME_PAGE_RESPONSE_CODE_24", "Page Response Code Statistics (last 24 hours)"},   
   {"PORTAL_HOME_RESPONSE_CODE", "HTTP Response Codes"},
   {"PORTAL_HOME_COUNT", "Count"},
   {"PORTAL_HOME_HTTP_RESPONSE_CODE", "HTTP Response Codes"},
   {"PORTAL_HOME_METRICS_STATISTICS", "Metrics Statistics"},
   {"PORTAL_HOME_PAGE_ENGINE_STATISTICS", "Page Engine Statistics"},
   {"PORTAL_HOME_PAGE_ENGINE_STATISTICS_24", "Page Engine Statistics (last 24 hours)"},
   {"PORTAL_HOME_PAGE_ENGINE_STATISTICS_15", "Page Engine Statistics (last 15 minutes)"},
   {"PORTAL_HOME_NUM_PAGE_ACCESSED", "Number of Pages Accessed"},
   {"PORTAL_HOME_AVG_PAGE_RESPONSE_TIME", "Average Page Response Time (ms)"},
   {"PORTAL_HOME_AVG_PAGE_METADATA_TIME", "Average Page Metadata Fetch Time (ms)"},
   {"PORTAL_HOME_AVG_PAGE_METADATA_WAIT_TIME", "Average Page Metadata Wait Time (ms)"},
   {"PORTAL_HOME_AVG_PPE_QUEUE", "Average PPE Queue Time (ms)"},
   {"PORTAL_HOME_PPE_TIMEOUTS", "PPE Queue Timeouts"},
   {"PORTAL_HOME_PPE_MAX_QUEUE_LENGTH", "PPE Maximum Queue Length"},
   {"PORTAL_HOME_POPULAR_PRODUCERS", "Popular Producers"},
   {"PORTAL_HOME_POPULAR_PRODUCERS_24", "Popular Producers (last 24 hours)"},   
   {"PORTAL_HOME_PRODUCER_NAME", "Producer Name"},
   {"PORTAL_HOME_ACCESS_COUNT", "Access Count"},
   {"PORTAL_STATUS", "Status"},
   {"PORTAL_PORTLET", "Portlet"},
   {"PORTAL_PRODUCER", "Producer"},
   {"PORTAL_TYPE", "Type"},
   {"PORTAL_AVAILABILITY", "Availability (%)"},
   {"PORTAL_CACHE_HIT", "Cache Hit (%)"},
   {"PORTAL_INVOCATIONS", "Invocations"},
   {"PORTAL_AVERAGE", "Average"},
   {"PORTAL_MINIMUM", "Minimum"},
   {"PORTAL_MAXIMUM", "Maximum"},
   {"PERF_SINCE_STARTUP", "Since Startup"},
   {"PERF_LAST_ONEDAY", "Last 24 Hours"},
   {"PERF_RECENT_HISTORY", "Last 15 Minutes"},
   {"PERF_SELECTED_DURATION", "For Selected Duration"},
   {"PORTAL_HOME_RELATED_COMPONENTS", "Related Components"},
   {"DEPLOYMENT_CONFIG_TEXT_REPOS_MODE", "To configure and manage this WebLogic Application Deployment, use {0} or the {1}."},
   

   {"PORTAL_NAME", "Name"},
   {"PORTAL_TIME", "Time (ms)"},

    // PPE Config

    {"PPE_CONFIG_HEADER", "Page Engine Configuration"},

    {"PPE_BASIC_PROPERTIES", "Basic Properties"},

    {"PPE_BASIC_PROPERTIES_DESC", "Configure the proxy server that may request data from the Oracle Application Server. These parameters are only required if a proxy server is in use between the Page Engine and the Oracle Application Server listener."},


    {"PPE_PROXY_USER", "Proxy User"},

    {"PPE_PROXY_USER_DESC", "Enter the Proxy User"},

   {"PPE_PROXY_PASSWORD", "Proxy Password"},

   {"PPE_PROXY_PASSWORD_DESC", "Enter the Proxy Password"},

    {"PPE_ADVANCED_PROPERTIES_DESC", "Configure Cache Encryption Key, Resource URL Key and SSL options."},

    //Portal Metrics...

    {"PORTAL_PORTLETS", "Portlets"},
    {"PORTAL_PRODUCERS", "Producers"},
    {"PORTAL_PRODUCERS_24", "Producers (last 24 hours)"},
    {"PORTAL_PORTLET_METRICS", "Portlet Metrics"},
    {"PORTAL_POPULAR_PORTLETS", "Most Popular Portlets"},
    {"PORTLET_NAME", "Portlet Name"},
    {"ACCESS_COUNT", "Access Count"},
    {"POPULAR_PORTLETS_RESPONSE_TIME", "Popular Portlet Response Time"},
    {"PORTAL_PRODUCER_METRICS", "Producer Metrics"},
    {"PORTAL_POPULAR_PRODUCERS", "Most Popular Producers"},
    {"POPULAR_PRODUCERS_RESPONSE_TIME", "Popular Producer Response Time"},
    {"PORTAL_METRICS_CONTENT_CACHE", "Portal Content Cache Statistics"},
    {"PORTAL_METRICS_OBJECT_TYPE", "Object Type"},
    {"PORTAL_METRICS_TOTAL_REQUESTS", "Total Requests"},
    {"PORTAL_METRICS_CACHE_STAT", "Cache Statistics (%)"},
    {"PORTAL_METRICS_PING_HIT", "Ping Hit"},
    {"PORTAL_METRICS_EXPIRE_HIT", "Expire Hit"},
    {"PORTAL_METRICS_STALE", "Stale"},
    {"PORTAL_METRICS_AVG_SECS", "Average Time (ms)"},
    {"PORTAL_METRICS_MIN_SECS", "Minimum Time (ms)"},
    {"PORTAL_METRICS_MAX_SECS", "Maximum Time (ms)"},
    {"PORTAL_METRICS_NEW", "New"},
    {"PORTAL_METRICS_DB_POOL", "Database Connection Pool Statistics"},
    {"PORTAL_METRICS_POOLTYPE", "Pool Type"},
    {"PORTAL_METRICS_HIT_PCT", "Hit (%)"},
    {"PORTAL_METRICS_NEW_PCT", "New (%)"},
    {"PORTAL_METRICS_STALE_PCT", "Stale (%)"},
    {"PORTAL_METRICS_MAX", "Max"},
    {"PORTAL_METRICS_CACHE", "Cache Metrics"},
    {"PORTAL_METRICS_REPOSITORY", "Repository Metrics"},
    {"PORTAL_METRICS_REPOSITORY_RESPONSE_CODE", "Repository Response Code Statistics"},
    {"PORTAL_METRICS_CONN_POOL", "Database Connection Pool"},
    {"PORTAL_METRICS_CACHE_STATUS", "Cache Status"},
    {"PORTAL_METRICS_COUNT", "Count"},
    {"PORTAL_METRICS_TITLE", "Performance Metrics"},
    {"PORTAL_METRICS_DESC", "Monitor the metrics for your portal from here. This page provides useful metrics for all Portal components."},
    {"PORTAL_METRICS_HEADER", "Page Metrics"},
    
    //Portal Target Home Page...
    {"PORTAL_VERSION", "Version"},
    {"PORTAL_ORACLEHOME", "Middleware Home"},
    {"PORTAL_ORACLEINSTANCE", "Server Name"},
    {"PORTAL_URL", "Portal URL"},
    
   //DAD Configuration...
    {"DAD_PROMPT_DELETE_CONFIRMATION_SUMMARY", "Restart is needed for the service connection changes to take effect.<br>Deleting the Database Access Descriptor will disable access to the Portal."},


   //Portal producer chart.
    {"PORTAL_PORTLET_STATISTICS", "Portlets Statistics"},
    {"PORTAL_PRODUCER_STATISTICS", "Producers Statistics"},
    {"PORTAL_BUTTON_CLOSE", "Close"},
    {"PORTAL_CHART_DISPLAY", "Display in Chart"},
   	{"PORTAL_CHART_DISPLAY_DESC", "Chart Data"},

	{"DAD_CONFIG_TITLE", "Portal Database Access Descriptor (DAD) Configuration"},
    {"TABLE_NO_DATA_AVLBL", "No Data Available"},
    //Portal cache probe 
   {"PORTAL_PERCENTAGE", "Percentage (%)"},
   
   {"PORTAL_PMD_STATISTICS", "Portal Page Metadata Statistics"},
   {"PORTAL_PMD_CACHE_STATUS", "Portal Page Metadata Cache Status"},
   {"PORTAL_SYSTEM_LEVEL_CACHE", "Portal Cache - System Level"},
   {"PORTAL_USER_LEVEL_CACHE", "Portal Cache - User Level"},
 

   //Portal Target properties page
    {"PORTAL_URL_LINK"  , "Portal URL"},
    {"PORTAL_URL_LINK_HELP", "URL to access the Portal application being managed."},
     
    {"OC4J_URL_LINK"  , "OC4J"},
    {"OC4J_URL_LINK_HELP", "OC4J instance where this Portal application is deployed."},
    {"WLS_URL_LINK"  , "WebLogic Server"},
    {"WLS_URL_LINK_HELP", "WebLogic server instance where this Portal application is deployed."},

    {"J2EE_URL_LINK"  , "J2EE Application"},
    {"J2EE_URL_LINK_HELP", "Portal J2ee application."},

    {"WEBCACHE_URL_LINK"                        , "Oracle Web Cache"},
    {"WEBCACHE_URL_LINK_HELP"                   , "Oracle Web Cache instance to which Portal application is configured."},


    //Portal wire configuration page
    {"WIRE_CONFIG_TITLE"                        , "Portal Wire Configuration"},
    {"WIRE_CONFIG_HEADER"                       , "Portal Wire Configuration"},  
    
    {"WIRE_CONFIG_SITE_PROPERTIES"              , "Portal Middle Tier"},
    {"WIRE_CONFIG_SITE_PROPERTIES_DESC"         , "Specify the Middle Tier settings that Portal should use."},
    
    {"WIRE_CONFIG_SITE_HOST"                    , "Published Host"},    
    {"WIRE_CONFIG_SITE_PORT"                    , "Listening Port"},    
    {"WIRE_CONFIG_SITE_PROTOCOL"                , "SSL Protocol"},    
    
    {"WIRE_CONFIG_WEBCACHE_PROPERTIES"          , "Oracle Web Cache"},
    {"WIRE_CONFIG_WEBCACHE_PROPERTIES_DESC"     , "Specify the Oracle Web Cache settings that Portal should use."},
    
    {"WIRE_CONFIG_WEBCACHE_HOST"                     , "Host"},    
    {"WIRE_CONFIG_WEBCACHE_INVALIDATION_PORT"        , "Invalidation Port"},   
    {"WIRE_CONFIG_WEBCACHE_INVALIDATION_USER"        , "Invalidation User"},
    {"WIRE_CONFIG_WEBCACHE_INVALIDATION_PASSWORD"    , "Invalidation Password"},
        
    {"WIRE_CONFIG_OID_PROPERTIES"               , "Oracle Internet Directory (OID)"},
    {"WIRE_CONFIG_OID_PROPERTIES_DESC"          , "Specify the Oracle Internet Directory (OID) settings that Portal should use."},    
    
    {"WIRE_CONFIG_OID_HOST"                     , "Host"},    
    {"WIRE_CONFIG_OID_PORT"                     , "Port"},    
    {"WIRE_CONFIG_OID_USER"                     , "User"},
    {"WIRE_CONFIG_OID_PASSWORD"                 , "Password"},      
    {"WIRE_CONFIG_OID_PROTOCOL"                 , "SSL Protocol"},      
    
    {"WIRE_CONFIG_REPOSITORY_PROPERTIES"        , "Portal Repository"},
    {"WIRE_CONFIG_REPOSITORY_PROPERTIES_DESC"   , "Get Portal Repository"},    
    
    {"WIRE_CONFIG_REPOSITORY_SCHEMA"          , "Schema"},   
    {"WIRE_CONFIG_REPOSITORY_PASSWORD"        , "Password"},   
    {"WIRE_CONFIG_REPOSITORY_CONNECT"         , "Connect String"},              

    {"WIRE_CONFIG_SELECTDAD"                    , "Select Database Access Descriptor"},         
    {"WIRE_CONFIG_SELECTDAD_DESC"               , "Choose the Database Access Descriptor (DAD) to configure its Oracle Web Cache and Oracle Internet Directory (OID) settings."},
    {"WIRE_CONFIG_DATABASE_ACCESS_DESCRIPTOR"   , "Database Access Descriptor"},    
    {"WIRE_CONFIG_DATABASE_ACCESS_DESCRIPTOR_DESC", "Choose the Database Access Descriptor that you want to configure"},    
     
    {"WIRE_CONFIG_ENTER_WEB_CACHE_HOST", "Specifies the host name to be used by Portal for contacting Oracle Web Cache. In most configurations, this property is not changed from its default, which is to match the Portal Middle Tier published host property."},    

    {"WIRE_CONFIG_ENTER_WEB_CACHE_PORT", "Specifies the port number to be used by Portal for contacting Oracle Web Cache to perform invalidations. In non-HA environments, this property is almost always configured to match the Oracle Web Cache invalidation port. In HA environments, this property is mapped to a port on an LBR which is load balancing traffic across the individual invalidation ports in Oracle Web Cache"},    

    {"WIRE_CONFIG_ENTER_WEB_CACHE_USER", "Specifies the invalidation user name."},    

    {"WIRE_CONFIG_ENTER_WEB_CACHE_PASSWORD", "Specifies the invalidation user password"},    

 

    {"WIRE_CONFIG_ENTER_OID_HOST", "Specifies the Oracle Internet Directory (OID) Host"},    

    {"WIRE_CONFIG_ENTER_OID_PORT", "Specifies the Oracle Internet Directory (OID) Port"},    

    {"WIRE_CONFIG_ENTER_OID_USER", "Specifies the Oracle Internet Directory (OID) User"},    

    {"WIRE_CONFIG_ENTER_OID_PASSWORD", "Specifies the Oracle Internet Directory (OID) Password"},    

    {"WIRE_CONFIG_ENTER_OID_PROTOCOL", "Specifies the Oracle Internet Directory (OID) Protocol. It can be either HTTP (non-SSL) or HTTPS (SSL)."},    

    
    {"WIRE_CONFIG_ENTER_MIDTIER_HOST", "Specifies the published hostname of the Portal URL. In the High Availability (HA) context, this host name is the host name of the load balancer. In standalone setups, this host name is the host name of Oracle Web Cache."},

    {"WIRE_CONFIG_ENTER_MIDTIER_PORT", "Specifies the listening port of the Portal URL. It is the listen port of the load balancer host name in HA setups. In standalone setups, this port is the listen port of Oracle Web Cache."},

        
    {"WIRE_CONFIG_ENTER_MIDTIER_PROTOCOL", "Specifies the protocol of the Portal URL. It can be either HTTP (non-SSL) or HTTPS (SSL)."},

    //Portal Resource Center page
    {"RESCTR_BEFORE_YOU_BEGIN_TITLE", "Before You Begin"},
    {"RESCTR_WHATSNEW_LINKTEXT", "What's New in Oracle Fusion Middleware Portal Configuration"},
    {"RESCTR_PLANNING_LINKTEXT", "Planning Your Portal"},

    {"RESCTR_TYPICAL_ADMIN_TITLE", "Typical Administration Tasks"},
    {"RESCTR_START_STOP_LINKTEXT", "Starting and Stopping Oracle Portal"},
    {"RESCTR_CONFIGURE_DAD_LINKTEXT", "Configuring Oracle Portal Database Access Descriptor"},
    {"RESCTR_CONFIGURE_CACHE_LINKTEXT", "Configuring Oracle Portal Cache"},
    {"RESCTR_MONITOR_PERF_LINKTEXT", "Monitoring Performance Metrics"},

    {"RESCTR_SECURITY_TITLE", "Security"},
    {"RESCTR_SECURING_PORTAL_LINKTEXT", "Securing Oracle Fusion Middleware Portal"},

    {"RESCTR_OTHER_RESOURCES_TITLE", "Other Resources"},
    {"RESCTR_PORTAL_ON_OTN_LINKTEXT", "Oracle Fusion Middleware Portal on Oracle Technology Network"},
    {"RESCTR_PORTAL_FORUM_LINKTEXT", "Oracle Fusion Middleware Portal Forum"},
};
}
