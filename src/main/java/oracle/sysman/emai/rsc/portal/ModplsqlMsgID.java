/*
 * Defines the string keys used by the cache and DAD configuration screens. Each key is a public
 * static final field whose value is exactly its own identifier. Java forbids two fields with the
 * same name, so no two keys here can share a value. The class holds no state and no behaviour;
 * callers refer to the fields by class name. Every value is a compile-time constant, so it is
 * copied into each class that uses it when that class is compiled, and a changed value takes
 * effect there only after that class is rebuilt.
 */
package oracle.sysman.emai.rsc.portal;

/**
 * The class is not final, but its only constructor is private. Code outside this class therefore
 * cannot instantiate it or subclass it.
 */
public class ModplsqlMsgID
{

    // ----------------------------------------------------------------------
    //                   Cache Configuration Messages
    // ----------------------------------------------------------------------
    /**
     * Cache Configuration
     */
    public static final String CACHE_CONFIGURATION_TITLE     = "CACHE_CONFIGURATION_TITLE";
    
    /**
     * This page list the cache settings.
     */
    public static final String CACHE_CONFIGURATION_HEADER    = "CACHE_CONFIGURATION_HEADER";
 
    /**
     * Edit Cache Box
     */
    public static final String EDIT_CACHE_BOX_TITLE          = "EDIT_CACHE_BOX_TITLE";
    
    /**
     * Cache Panel
     */
    public static final String CACHE_PANEL                   = "CACHE_PANEL";

    /**
     * Cache Panel Header Edit
     */
    public static final String CACHE_PANEL_HEADER_EDIT       = "CACHE_PANEL_HEADER_EDIT";

    
    /**
     * Cache Panel Header 
     */
    public static final String CACHE_HEADER                  = "CACHE_HEADER";

    /**
     * Test
     */
    public static final String CACHE_BUTTON_TEST             = "CACHE_BUTTON_TEST";
    
    /**
     * Cancel
     */
    public static final String CACHE_BUTTON_CANCEL           = "CACHE_BUTTON_CANCEL";

    /**
     * Apply
     */
    public static final String CACHE_BUTTON_APPLY            = "CACHE_BUTTON_APPLY";
    
    /**
     * More >>
     */
    public static final String CACHE_BUTTON_ADVANCED = "CACHE_BUTTON_ADVANCED";

    /**
     * Cache Panel Header 
     */
    public static final String CACHE_PANEL_HEADER_DETAILS    = "CACHE_PANEL_HEADER_DETAILS";

    /**
     * Advanced Properties
     */
    public static final String CACHE_ADVANCED_PROPERTIES     = "CACHE_ADVANCED_PROPERTIES";

    /**
     * Caching
     */
    public static final String FIELD_CACHING                 = "FIELD_CACHING";
   
    /**
     * Cache
     */
    public static final String FIELD_CACHE                   = "FIELD_CACHE";

    /**
     * Time of day
     */
    public static final String FIELD_TIMEDAY                 = "FIELD_TIMEDAY";

    /**
     * Cache Directory
     */
    public static final String FIELD_CACHE_DIRECTORY         = "FIELD_CACHE_DIRECTORY";
   
    /**
     * Target Cache Size
     */
    public static final String FIELD_TOTAL_CACHE_SIZE        = "FIELD_TOTAL_CACHE_SIZE";
   
    /**
     * Maximum Cache Size
     */
    public static final String FIELD_MAX_CACHE_SIZE          = "FIELD_MAX_CACHE_SIZE";
   
    /**
     * Cleanup Time
     */
    public static final String FIELD_CLEANUP_TIME           = "FIELD_CLEANUP_TIME";
        
    /**
     * Maximum Cache File Age
     */
    public static final String FIELD_MAX_AGE                 = "FIELD_MAX_AGE";
   
    /**
     * General
     */
    public static final String SECTION_HEAD_GENERAL          = "SECTION_HEAD_GENERAL";

    /**
     * Use the fields in this section to configure when and where data is 
     * cached.
     */
    public static final String SECTION_TEXT_GENERAL          = "SECTION_TEXT_GENERAL";
    
    /**
     * Cache Size and Scheduling
     */
    public static final String SECTION_HEAD_SIZE            = "SECTION_HEAD_SIZE";

    /**
     * When the target cache size is met, cache files are no longer written by
     * the system. Caching will not occur again until the cache files are
     * cleared at Cleanup Time, or the total cache size falls below the
     * target cache size.
     */
    public static final String SECTION_TEXT_SIZE            = "SECTION_TEXT_SIZE";
   
    /**
     * Advanced Settings
     */
    public static final String SECTION_HEAD_CLEANUP          = "SECTION_HEAD_CLEANUP";

    /**
     * Use the fields in this section to specify cleaning cached files and 
     * alter cache settings.
     */
    public static final String SECTION_TEXT_CLEANUP          = "SECTION_TEXT_CLEANUP";
   



    /**
     * On
     */
    public static final String CACHE_VALUE_ON 				= "CACHE_VALUE_ON";

    /**
     * Off
     */
    public static final String CACHE_VALUE_OFF				= "CACHE_VALUE_OFF";


    /**
     * Everyday
     */
    public static final String CACHE_VALUE_EVERYDAY         = "CACHE_VALUE_EVERYDAY";
    
    /**
     * First Day Of Month
     */
    public static final String CACHE_VALUE_EVERYMONTH         = "CACHE_VALUE_EVERYMONTH";

    /**
     * Sunday
     */
    public static final String CACHE_VALUE_SUNDAY         = "CACHE_VALUE_SUNDAY";

    /**
     * Monday
     */
    public static final String CACHE_VALUE_MONDAY         = "CACHE_VALUE_MONDAY";

    /**
     * Tuesday
     */
    public static final String CACHE_VALUE_TUESDAY         = "CACHE_VALUE_TUESDAY";

    /**
     * Wednesday
     */
    public static final String CACHE_VALUE_WEDNESDAY         = "CACHE_VALUE_WEDNESDAY";
    
    /**
     * Thursday
     */
    public static final String CACHE_VALUE_THURSDAY         = "CACHE_VALUE_THURSDAY";
    
    /**
     * Friday
     */
    public static final String CACHE_VALUE_FRIDAY         = "CACHE_VALUE_FRIDAY";
    
    /**
     * Saturday
     */
    public static final String CACHE_VALUE_SATURDAY         = "CACHE_VALUE_SATURDAY";
    
    /**
     * 00 (midnight)
     */
    public static final String CACHE_VALUE_HOUR_00         = "CACHE_VALUE_HOUR_00";

    /**
     * 01
     */
    public static final String CACHE_VALUE_HOUR_01         = "CACHE_VALUE_HOUR_01";

    /**
     * 02
     */
    public static final String CACHE_VALUE_HOUR_02         = "CACHE_VALUE_HOUR_02";

    /**
     * 03
     */
    public static final String CACHE_VALUE_HOUR_03         = "CACHE_VALUE_HOUR_03";

    /**
     * 04
     */
    public static final String CACHE_VALUE_HOUR_04         = "CACHE_VALUE_HOUR_04";

    /**
     * 05
     */
    public static final String CACHE_VALUE_HOUR_05         = "CACHE_VALUE_HOUR_05";

    /**
     * 06
     */
    public static final String CACHE_VALUE_HOUR_06         = "CACHE_VALUE_HOUR_06";

    /**
     * 07
     */
    public static final String CACHE_VALUE_HOUR_07         = "CACHE_VALUE_HOUR_07";

    /**
     * 08
     */
    public static final String CACHE_VALUE_HOUR_08         = "CACHE_VALUE_HOUR_08";

    /**
     * 09
     */
    public static final String CACHE_VALUE_HOUR_09         = "CACHE_VALUE_HOUR_09";

    /**
     * 10
     */
    public static final String CACHE_VALUE_HOUR_10         = "CACHE_VALUE_HOUR_10";

    /**
     * 11
     */
    public static final String CACHE_VALUE_HOUR_11         = "CACHE_VALUE_HOUR_11";

    /**
     * 12 (noon)
     */
    public static final String CACHE_VALUE_HOUR_12         = "CACHE_VALUE_HOUR_12";

    /**
     * 13
     */
    public static final String CACHE_VALUE_HOUR_13         = "CACHE_VALUE_HOUR_13";

    /**
     * 14
     */
    public static final String CACHE_VALUE_HOUR_14         = "CACHE_VALUE_HOUR_14";

    /**
     * 15
     */
    public static final String CACHE_VALUE_HOUR_15         = "CACHE_VALUE_HOUR_15";

    /**
     * 16
     */
    public static final String CACHE_VALUE_HOUR_16         = "CACHE_VALUE_HOUR_16";

    /**
     * 17
     */
    public static final String CACHE_VALUE_HOUR_17         = "CACHE_VALUE_HOUR_17";
 
    /**
     * 18
     */
    public static final String CACHE_VALUE_HOUR_18         = "CACHE_VALUE_HOUR_18";

    /**
     * 19
     */
    public static final String CACHE_VALUE_HOUR_19         = "CACHE_VALUE_HOUR_19";

    /**
     * 20
     */
    public static final String CACHE_VALUE_HOUR_20         = "CACHE_VALUE_HOUR_20";

    /**
     * 21
     */
    public static final String CACHE_VALUE_HOUR_21         = "CACHE_VALUE_HOUR_21";

    /**
     * 22
     */
    public static final String CACHE_VALUE_HOUR_22         = "CACHE_VALUE_HOUR_22";
    
    /**
     * 23
     */
    public static final String CACHE_VALUE_HOUR_23         = "CACHE_VALUE_HOUR_23";

    /**
     * 00
     */
    public static final String CACHE_VALUE_MIN_00          = "CACHE_VALUE_MIN_00";
  
    /**
     * 05
     */
    public static final String CACHE_VALUE_MIN_05          = "CACHE_VALUE_MIN_05";

    /**
     * 10
     */
    public static final String CACHE_VALUE_MIN_10          = "CACHE_VALUE_MIN_10";

    /**
     * 15
     */
    public static final String CACHE_VALUE_MIN_15          = "CACHE_VALUE_MIN_15";

    /**
     * 20
     */
    public static final String CACHE_VALUE_MIN_20          = "CACHE_VALUE_MIN_20";

    
    /**
     * 25
     */
    public static final String CACHE_VALUE_MIN_25          = "CACHE_VALUE_MIN_25";

    /**
     * 30
     */
    public static final String CACHE_VALUE_MIN_30          = "CACHE_VALUE_MIN_30";

    /**
     * 35
     */
    public static final String CACHE_VALUE_MIN_35          = "CACHE_VALUE_MIN_35";
    
    /**
     * 40
     */
    public static final String CACHE_VALUE_MIN_40          = "CACHE_VALUE_MIN_40";

    /**
     * 45
     */
    public static final String CACHE_VALUE_MIN_45          = "CACHE_VALUE_MIN_45";

    /**
     * 50
     */
    public static final String CACHE_VALUE_MIN_50          = "CACHE_VALUE_MIN_50";

    /**
     * 55
     */
    public static final String CACHE_VALUE_MIN_55          = "CACHE_VALUE_MIN_55";

    // ----------------------------------------------------------------------
    //                   Modplsql Configuration Messages
    // ----------------------------------------------------------------------

    
    // -------------------------------------------------------------
    // Dad Configuration Messages
    // -------------------------------------------------------------
    //When "Yes" is clicked, delete selected DAD
    public static final String DAD_PROMPT_DELETE_CONFIRMATION_SUMMARY = "DAD_PROMPT_DELETE_CONFIRMATION_SUMMARY";
    //Edit DAD
    public static final String EDIT_DAD_BOX_TITLE = "EDIT_DAD_BOX_TITLE";
    //DAD Panel
    public static final String DAD_PANEL = "DAD_PANEL";
    //DAD Edit Panel Header
    public static final String DAD_PANEL_HEADER_NEW = "DAD_PANEL_HEADER_NEW";
    //DAD Edit Panel Header
    public static final String DAD_PANEL_HEADER_EDIT = "DAD_PANEL_HEADER_EDIT";
    //DAD Panel Header
    public static final String DAD_HEADER = "DAD_HEADER";
    //Test
    public static final String DAD_BUTTON_TEST = "DAD_BUTTON_TEST";
    //Cancel
    public static final String DAD_BUTTON_CANCEL = "DAD_BUTTON_CANCEL";
    //OK
    public static final String DAD_BUTTON_OK = "DAD_BUTTON_OK";
    //New
    public static final String DAD_BUTTON_NEW = "DAD_BUTTON_NEW";
    //New DAD Button Description
    public static final String DAD_BUTTON_NEW_DESC = "DAD_BUTTON_NEW_DESC";
    //Edit
    public static final String DAD_BUTTON_EDIT = "DAD_BUTTON_EDIT";
    //Edit DAD Button Description
    public static final String DAD_BUTTON_EDIT_DESC = "DAD_BUTTON_EDIT_DESC";
    //Delete
    public static final String DAD_BUTTON_DELETE = "DAD_BUTTON_DELETE";
    //Delete DAD Button Description
    public static final String DAD_BUTTON_DELETE_DESC = "DAD_BUTTON_DELETE_DESC";
    //Name
    public static final String DAD_TABLE_HEADER_NAME = "DAD_TABLE_HEADER_NAME";
    //Authentication Mode
    public static final String DAD_TABLE_HEADER_AUTHMODE = "DAD_TABLE_HEADER_AUTHMODE";
    //Connect String
    public static final String DAD_TABLE_HEADER_CONNSTRING = "DAD_TABLE_HEADER_CONNSTRING";
    //DAD Panel Header Details
    public static final String DAD_PANEL_HEADER_DETAILS = "DAD_PANEL_HEADER_DETAILS";
    //DAD Type String
    public static final String DAD_TYPE = "DAD_TYPE";
    //Basic
    public static final String DAD_TYPE_BASIC = "DAD_TYPE_BASIC";
    //Portal
    public static final String DAD_TYPE_PORTAL = "DAD_TYPE_PORTAL";
    
        // -------------------------------------------------------------
        // DAD field messages
        // -------------------------------------------------------------
        //After Process
        public static final String DAD_AFTERPROC = "DAD_AFTERPROC";
        //Authentication Mode
        public static final String DAD_AUTHMODE = "DAD_AUTHMODE";
        //Before Process
        public static final String DAD_BEFOREPROC = "DAD_BEFOREPROC";
        //Bind Bucket Length
        public static final String DAD_BIND_BUCKET_LENGTH = "DAD_BIND_BUCKET_LENGTH";
        //Bind Bucket Width
        public static final String DAD_BIND_BUCKET_WIDTH = "DAD_BIND_BUCKET_WIDTH";
        //CGI Environment List
        public static final String DAD_CGI_ENV_LIST = "DAD_CGI_ENV_LIST";
        //Compatibility Mode
        public static final String DAD_COMPATIBILITY_MODE = "DAD_COMPATIBILITY_MODE";
        //Connection Timeout
        public static final String DAD_CONN_TIMEOUT = "DAD_CONN_TIMEOUT";
        //Connection Validation
        public static final String DAD_CONN_VALIDATION = "DAD_CONN_VALIDATION";
        //Database User Name
        public static final String DAD_DB_USER_NAME = "DAD_DB_USER_NAME";
        //Database Password
        public static final String DAD_DB_PASSWORD = "DAD_DB_PASSWORD";
        //Database Connection String
        public static final String DAD_DB_CONN_STRING = "DAD_DB_CONN_STRING";
        //Database Connection String Format
        public static final String DAD_DB_CONN_STRING_FORMAT = "DAD_DB_CONN_STRING_FORMAT";
        //Net Service Format
        public static final String DAD_DB_CONN_STRING_FORMAT_VALUE_NETSERVICE = "DAD_DB_CONN_STRING_FORMAT_VALUE_NETSERVICE";

        //Default Page
        public static final String DAD_DEFAULT_PAGE = "DAD_DEFAULT_PAGE";
        //Document Path
        public static final String DAD_DOCUMENT_PATH = "DAD_DOCUMENT_PATH";
        //Document Procedure
        public static final String DAD_DOCUMENT_PROC = "DAD_DOCUMENT_PROC";
        //Document Table Name
        public static final String DAD_DOCUMENT_TABLE_NAME = "DAD_DOCUMENT_TABLE_NAME";
        //Error Style
        public static final String DAD_ERROR_STYLE = "DAD_ERROR_STYLE";
        //Exclusion List
        public static final String DAD_EXCLUSION_LIST = "DAD_EXCLUSION_LIST";
        //Fetch Buffer Size
        public static final String DAD_FETCH_BUFFER_SIZE = "DAD_FETCH_BUFFER_SIZE";
        //Info Logging
        public static final String DAD_INFO_LOGGING = "DAD_INFO_LOGGING";
        //Max Requests per Session
        public static final String DAD_MAX_REQUEST_PER_SESSION = "DAD_MAX_REQUEST_PER_SESSION";
        //NLS Language
        public static final String DAD_NLS_LANGUAGE = "DAD_NLS_LANGUAGE";
        //Path Alias
        public static final String DAD_PATH_ALIAS = "DAD_PATH_ALIAS";
        //Path Alias Procedure
        public static final String DAD_PATH_ALIAS_PROC = "DAD_PATH_ALIAS_PROC";
        //Request Validation Function
        public static final String DAD_REQUEST_VALIDATION_FUNCTION = "DAD_REQUEST_VALIDATION_FUNCTION";
        //Session Cookie Name
        public static final String DAD_SESSION_COOKIE_NAME = "DAD_SESSION_COOKIE_NAME";
        //Session State Management
        public static final String DAD_SESSION_STATE_MANAGEMENT = "DAD_SESSION_STATE_MANAGEMENT";
        //Transfer Mode
        public static final String DAD_TRANSFER_MODE = "DAD_TRANSFER_MODE";
        //Upload Long As Raw
        public static final String DAD_UPLOAD_LONG_AS_RAW = "DAD_UPLOAD_LONG_AS_RAW";
        //No data is currently available.
        public static final String TABLE_NO_DATA_AVLBL = "TABLE_NO_DATA_AVLBL";

    // Page Resources

    public static final String DAD_CONFIG_TITLE              = "DAD_CONFIG_TITLE";
    /**
     * This key is separate from DAD_CONFIGURATION_HEADER below. The two strings differ, so a
     * lookup with one never returns the entry stored under the other.
     */
    public static final String DAD_CONFIG_HEADER             = "DAD_CONFIG_HEADER";
    
    /**
     * DAD_CONFIGURATION_TITLE and DAD_CONFIGURATION_HEADER parallel DAD_CONFIG_TITLE and
     * DAD_CONFIG_HEADER above, but they are distinct keys. A screen that uses one pair gets no
     * text that was registered only under the other pair.
     */
    public static final String DAD_CONFIGURATION_TITLE       = "DAD_CONFIGURATION_TITLE";
    public static final String DAD_CONFIGURATION_HEADER      = "DAD_CONFIGURATION_HEADER";
    /**
     * Like every field here, the value is the identifier's own spelling rather than readable
     * wording. Showing the string directly would display DAD_NAME_OR_LOCATION itself.
     */
    public static final String DAD_NAME_OR_LOCATION          = "DAD_NAME_OR_LOCATION";
    public static final String DAD_SELECT_TYPE               = "DAD_SELECT_TYPE";

    /**
     * The PORTAL_ keys come in pairs whose second member ends in _DESC. Each suffixed value is a
     * complete literal of its own and is never built by concatenation here. Code that forms keys
     * by appending a suffix must therefore produce these exact spellings.
     */
    public static final String PORTAL_SCHEMA_NAME            = "PORTAL_SCHEMA_NAME";
    public static final String PORTAL_SCHEMA_NAME_DESC       = "PORTAL_SCHEMA_NAME_DESC";
    /**
     * This is only a key. Its value is the fixed text PORTAL_SCHEMA_PWD, and the class stores no
     * password or other user data.
     */
    public static final String PORTAL_SCHEMA_PWD             = "PORTAL_SCHEMA_PWD";
    public static final String PORTAL_SCHEMA_PWD_DESC        = "PORTAL_SCHEMA_PWD_DESC";
    public static final String PORTAL_CONNECT                = "PORTAL_CONNECT";
    public static final String PORTAL_CONNECT_DESC           = "PORTAL_CONNECT_DESC";
    /**
     * PORTAL_CONNECT and PORTAL_NLS follow the same pattern as DAD_CONNECT_STRING and DAD_NLS
     * further down, but they are different strings. Each group therefore needs its own entries
     * wherever keys are resolved.
     */
    public static final String PORTAL_NLS                    = "PORTAL_NLS";
    public static final String PORTAL_NLS_DESC               = "PORTAL_NLS_DESC";

    /**
     * This key is distinct from EDIT_DAD_BOX_TITLE and DAD_PANEL_HEADER_EDIT declared earlier. All
     * three are resolved independently.
     */
    public static final String DAD_EDIT_TITLE                = "DAD_EDIT_TITLE";
    public static final String DAD_DB_CONNECTION             = "DAD_DB_CONNECTION";
    public static final String DAD_DB_CONNECT_INFO           = "DAD_DB_CONNECT_INFO";
    /**
     * DAD_USERNAME and DAD_PASSWORD are not aliases of DAD_DB_USER_NAME and DAD_DB_PASSWORD
     * declared earlier. Their values differ, so callers must use the exact field their lookup data
     * was filled with.
     */
    public static final String DAD_USERNAME                  = "DAD_USERNAME";
    public static final String DAD_PASSWORD                  = "DAD_PASSWORD";
    public static final String DAD_NLS_LANGUAGE_DESC         = "DAD_NLS_LANGUAGE_DESC";
    public static final String DAD_SECURITY_PARA             = "DAD_SECURITY_PARA";
    /**
     * This is a different key from DAD_REQUEST_VALIDATION_FUNCTION earlier, even though both names
     * begin with the same words.
     */
    public static final String DAD_REQ_VALIDATION            = "DAD_REQ_VALIDATION";
    public static final String DAD_REQ_VALIDATION_DESC       = "DAD_REQ_VALIDATION_DESC";
    /**
     * DAD_EXCLUSION_LIST_DESC, DAD_EXCLUSION_LIST_INFO and the earlier DAD_EXCLUSION_LIST share
     * one stem but are three separate literals. Renaming the stem means editing all three.
     */
    public static final String DAD_EXCLUSION_LIST_DESC       = "DAD_EXCLUSION_LIST_DESC";
    public static final String DAD_EXCLUSION_LIST_INFO       = "DAD_EXCLUSION_LIST_INFO";
    public static final String DAD_DOCUMENT_ACCESS           = "DAD_DOCUMENT_ACCESS";
    public static final String DAD_DOCUMENT_TABLE            = "DAD_DOCUMENT_TABLE";
    public static final String DAD_LONG_RAW                  = "DAD_LONG_RAW";
    public static final String DAD_PATH_ALIAS_DESC           = "DAD_PATH_ALIAS_DESC";
    public static final String DAD_SESSION_COOKIE            = "DAD_SESSION_COOKIE";
    public static final String DAD_SESSION_COOKIE_DESC       = "DAD_SESSION_COOKIE_DESC";
    /**
     * This group of session keys is separate from the earlier ones. In particular,
     * DAD_SESSION_STATE_MGMT below is not the same string as DAD_SESSION_STATE_MANAGEMENT.
     */
    public static final String DAD_SESSION_STATE             = "DAD_SESSION_STATE";
    public static final String DAD_SESSION_STATE_DESC        = "DAD_SESSION_STATE_DESC";
    public static final String DAD_SESSION_STATE_MGMT        = "DAD_SESSION_STATE_MGMT";
    /**
     * The three _OPTION keys have distinct values, so code can tell a chosen option apart with
     * equals. Because they are constants, they can also serve together as case labels in a switch
     * on strings.
     */
    public static final String DAD_SESSION_STATE_MGMT_RESET_OPTION   = "DAD_SESSION_STATE_MGMT_RESET_OPTION";
    public static final String DAD_SESSION_STATE_MGMT_FAST_RESET_OPTION = "DAD_SESSION_STATE_MGMT_FAST_RESET_OPTION";
    public static final String DAD_SESSION_STATE_MGMT_PRESERVE_OPTION   = "DAD_SESSION_STATE_MGMT_PRESERVE_OPTION";
    public static final String DAD_CGI_ENV_LIST_DESC         = "DAD_CGI_ENV_LIST_DESC";
    public static final String DAD_ERROR_STYLE_DESC          = "DAD_ERROR_STYLE_DESC";
    /**
     * This key differs from CACHE_ADVANCED_PROPERTIES and CACHE_BUTTON_ADVANCED. Cache and DAD
     * wording for similar ideas is stored under separate keys.
     */
    public static final String DAD_ADVANCED                  = "DAD_ADVANCED";
    /**
     * The stem of this name already contains DESC. DAD_DESC_PROC_DESC below appends the suffix
     * again, and both are separate literals.
     */
    public static final String DAD_DESC_PROC                 = "DAD_DESC_PROC";
    public static final String DAD_DESC_PROC_DESC            = "DAD_DESC_PROC_DESC";
    public static final String DAD_BEFOREPROC_DESC           = "DAD_BEFOREPROC_DESC";
    public static final String DAD_AFTERPROC_DESC            = "DAD_AFTERPROC_DESC";
    /**
     * This key is distinct from DAD_FETCH_BUFFER_SIZE earlier. Each one resolves only its own
     * entry.
     */
    public static final String DAD_BUFFER                    = "DAD_BUFFER";
    public static final String DAD_BUFFER_DESC               = "DAD_BUFFER_DESC";
    public static final String DAD_DOCUMENT_ACCESS_INFO      = "DAD_DOCUMENT_ACCESS_INFO";

    public static final String MODPLSQL_TARGET_NAME          = "MODPLSQL_TARGET_NAME";
    /**
     * This key differs from DAD_PROMPT_DELETE_CONFIRMATION_SUMMARY earlier only by that suffix.
     * Both exist and are looked up separately.
     */
    public static final String DAD_PROMPT_DELETE_CONFIRMATION= "DAD_PROMPT_DELETE_CONFIRMATION";
    /**
     * This key lacks the CACHE_ prefix that the cache keys at the top of the class carry. Grouping
     * keys by that prefix would leave it out.
     */
    public static final String ENABLE_DISABLE_CACHE          = "ENABLE_DISABLE_CACHE";

    public static final String DAD_PORTAL_DEFAULT            = "DAD_PORTAL_DEFAULT";
    public static final String DAD_SELECT_OPTION             = "DAD_SELECT_OPTION";
    /**
     * DAD_SELECT_OFF and DAD_SELECT_ON are separate from CACHE_VALUE_OFF and CACHE_VALUE_ON. The
     * two on/off pairs are resolved independently.
     */
    public static final String DAD_SELECT_OFF                = "DAD_SELECT_OFF";
    public static final String DAD_SELECT_ON                 = "DAD_SELECT_ON";

    public static final String MODPLSQL_MENU                 = "MODPLSQL_MENU";
    public static final String NEW_DAD_BOX_TITLE             = "NEW_DAD_BOX_TITLE";
    /**
     * DAD_NEW_TYPE, DAD_TYPE and DAD_SELECT_TYPE are three different keys, and none of them falls
     * back to another.
     */
    public static final String DAD_NEW_TYPE                  = "DAD_NEW_TYPE";
    /**
     * This key is not DAD_TABLE_HEADER_NAME. The table column and this field use different
     * entries.
     */
    public static final String DAD_NAME                      = "DAD_NAME";
    public static final String DAD_NAME_DESC                 = "DAD_NAME_DESC";

    /**
     * The underscore makes DAD_AUTH_MODE a different key from DAD_AUTHMODE and
     * DAD_TABLE_HEADER_AUTHMODE earlier.
     */
    public static final String DAD_AUTH_MODE                 = "DAD_AUTH_MODE";
    public static final String DAD_AUTH_MODE_DESC            = "DAD_AUTH_MODE_DESC";
    /**
     * Five mode keys follow. Nothing in this class links a mode value to its key, so any caller
     * picking one must map each mode to a field itself.
     */
    public static final String DAD_AUTH_MODE_BASIC           = "DAD_AUTH_MODE_BASIC";
    public static final String DAD_AUTH_MODE_SSO             = "DAD_AUTH_MODE_SSO";
    public static final String DAD_AUTH_MODE_GLOBAL_OWA      = "DAD_AUTH_MODE_GLOBAL_OWA";
    public static final String DAD_AUTH_MODE_CUSTOM_OWA	     = "DAD_AUTH_MODE_CUSTOM_OWA";
    public static final String DAD_AUTH_MODE_PKG_OWA	     = "DAD_AUTH_MODE_PKG_OWA";

    public static final String DAD_NEW_PORTAL                = "DAD_NEW_PORTAL";

    /**
     * These keys mirror PORTAL_SCHEMA_NAME through PORTAL_SCHEMA_PWD_DESC above, but with a DAD_
     * prefix. Because the values differ, entries made for one set are not found under the other.
     */
    public static final String DAD_SCHEMA_NAME               = "DAD_SCHEMA_NAME";
    public static final String DAD_SCHEMA_NAME_DESC          = "DAD_SCHEMA_NAME_DESC";
    public static final String DAD_SCHEMA_PWD                = "DAD_SCHEMA_PWD";
    public static final String DAD_SCHEMA_PWD_DESC           = "DAD_SCHEMA_PWD_DESC";
    /**
     * DAD_CONNECT_STRING and DAD_CONNECT_STRING_FORMAT are separate from DAD_DB_CONN_STRING and
     * DAD_DB_CONN_STRING_FORMAT declared earlier.
     */
    public static final String DAD_CONNECT_STRING            = "DAD_CONNECT_STRING";
    public static final String DAD_CONNECT_STRING_DESC       = "DAD_CONNECT_STRING_DESC";
    public static final String DAD_CONNECT_STRING_FORMAT     = "DAD_CONNECT_STRING_FORMAT";
    public static final String DAD_CONNECT_STRING_FORMAT_DESC= "DAD_CONNECT_STRING_FORMAT_DESC";

    /**
     * NET_FORMAT, LDAP_FORMAT and TNS_FORMAT carry no DAD_ prefix. NET_FORMAT is also a different
     * key from DAD_DB_CONN_STRING_FORMAT_VALUE_NETSERVICE earlier.
     */
    public static final String NET_FORMAT                    = "NET_FORMAT";
    public static final String LDAP_FORMAT                   = "LDAP_FORMAT";
    public static final String TNS_FORMAT                    = "TNS_FORMAT";
    /**
     * This key is distinct from DAD_NLS_LANGUAGE and PORTAL_NLS. The three NLS keys each need
     * their own entry.
     */
    public static final String DAD_NLS                       = "DAD_NLS";
    public static final String DAD_NLS_DESC                  = "DAD_NLS_DESC";

    /**
     * The constructor is empty because every member is static and no instance is ever needed.
     * Being private, it also stops code outside the class from creating one.
     */
    private ModplsqlMsgID() {}
      
}
