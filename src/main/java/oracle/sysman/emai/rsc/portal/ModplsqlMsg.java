/*
 * Supplies the display text for the cache configuration screens and the DAD (Database Access
 * Descriptor) list, edit and create pages as a java.util.ListResourceBundle. Screens ask for a
 * label by key through getString, and the answer comes from one static table of key/text rows that
 * getContents hands to the ListResourceBundle base class. The base class turns that table into its
 * own map on the first lookup and answers later lookups from that map. Every value in the table is
 * a String, so getString works for each key, while getStringArray on any key would fail with
 * ClassCastException.
 */
package oracle.sysman.emai.rsc.portal;

import java.util.ListResourceBundle;

/**
 * Because its name carries no locale suffix, this is a base bundle: ResourceBundle.getBundle falls
 * back to it when no more specific ModplsqlMsg variant matches the requested locale, so the
 * English text here is what users see by default. A key missing from the table makes getString
 * throw MissingResourceException instead of returning null. Every key a screen asks for must
 * therefore be present and spelled exactly, because keys are matched case-sensitively by plain
 * String equality.
 */
public class ModplsqlMsg extends ListResourceBundle
{

   /**
    * getContents:
    * <p>
    * Returns data for this resource bundle
    *
    * @return an array of objects.
    */
   @Override
   public Object [][] getContents()
   {
      // Returns the shared static array itself, not a copy. ListResourceBundle calls this when it
      // first needs its lookup map for a bundle instance and then keeps that map, so changing the
      // array afterwards does not change what getString returns from that instance. Every row must
      // hold a non-null String key and a non-null value. A null in either place makes the map
      // build throw NullPointerException, and a key that is not a String makes it fail with
      // ClassCastException.
      return contents;
   }


   /**
    * Rows are {key, text} pairs grouped by screen. The base class copies them into its map in
    * array order, so when a key repeats, the later row wins: DAD_NAME appears twice and
    * getString("DAD_NAME") yields "DAD Name", and DAD_NLS_DESC yields the long NLS format text
    * rather than the short line. Hour keys run from CACHE_VALUE_HOUR_00 to _23, and minute keys
    * run from CACHE_VALUE_MIN_00 to _55 in steps of five, twelve in all. Each of these values
    * equals its key suffix, so CACHE_VALUE_MIN_35 gives "35". The three literals in the last value
    * are joined at compile time into one String.
    */
   static final Object [][] contents =
   {
      // Caching screen
      { "CACHE_CONFIGURATION_TITLE", "mod_plsql Cache Configuration" },
      { "CACHE_BUTTON_CANCEL", "Cancel" },
      { "CACHE_BUTTON_APPLY", "Apply" },
      { "CACHE_BUTTON_TEST", "Test" },
      { "CACHE_CONFIGURATION_HEADER", "Configure Cache Settings" },
      { "CACHE_PANEL_HEADER_DETAILS", "Cache Details" },
      { "CACHE_VALUE_OFF", "Off" },
      { "CACHE_VALUE_ON", "On" },
      { "FIELD_CACHE_DIRECTORY", "Cache Directory" },
      { "FIELD_CACHING", "Caching Schedule" },
      { "FIELD_CACHE", "Caching" },
      { "FIELD_TIMEDAY", "Time of Day" },
      { "FIELD_CLEANUP_TIME", "Cleanup Time" },
      { "FIELD_MAX_AGE", "Maximum Age for Cache Files(days)" },
      { "FIELD_MAX_CACHE_SIZE", "Maximum Cache File Size (bytes)" },
      { "FIELD_TOTAL_CACHE_SIZE", "Total Cache Size (MB)" },
      { "SECTION_HEAD_CLEANUP", "Cleanup" },
      { "SECTION_HEAD_GENERAL", "General" },
      { "SECTION_HEAD_SIZE", "Size" },
      { "SECTION_TEXT_CLEANUP", "The Cleanup Time setting specifies how often (daily, weekly, or monthly) and at what time the cache cleanup occurs. If you choose the monthly frequency, the cleanup will occur on the first Saturday of every month. The Maximum Age setting determines which PLSQL Cache files are old enough to be cleared from the cache during the cleanup to make room for new cache files. Session Cookie Cache items are cleared if they are more than one day old." },
      { "SECTION_TEXT_GENERAL", "Caching improves performance for applications that support caching, such as Oracle Portal. The Cache Directory you enter must exist and allow mod_plsql both read and write access. Do not use the Cache Directory or its sub directories for storing any other files as these directories are cleaned up from time to time." },
      { "SECTION_TEXT_SIZE", "Specify the amount of space the cache can use. This limit may be exceeded, but only temporarily." },
      // Time, Week related names.
      { "CACHE_VALUE_EVERYDAY", "Every Day" },
      { "CACHE_VALUE_EVERYMONTH", "Every Month" },
      { "CACHE_VALUE_SUNDAY", "Every Sunday" },
      { "CACHE_VALUE_MONDAY", "Every Monday" },
      { "CACHE_VALUE_TUESDAY", "Every Tuesday" },
      { "CACHE_VALUE_WEDNESDAY", "Every Wednesday" },
      { "CACHE_VALUE_THURSDAY", "Every Thursday" },
      { "CACHE_VALUE_FRIDAY", "Every Friday" },
      { "CACHE_VALUE_SATURDAY", "Every Saturday" },
      { "CACHE_VALUE_HOUR_00", "00" },
      { "CACHE_VALUE_HOUR_01", "01" },
      { "CACHE_VALUE_HOUR_02", "02" },
      { "CACHE_VALUE_HOUR_03", "03" },
      { "CACHE_VALUE_HOUR_04", "04" },
      { "CACHE_VALUE_HOUR_05", "05" },
      { "CACHE_VALUE_HOUR_06", "06" },
      { "CACHE_VALUE_HOUR_07", "07" },
      { "CACHE_VALUE_HOUR_08", "08" },
      { "CACHE_VALUE_HOUR_09", "09" },
      { "CACHE_VALUE_HOUR_10", "10" },
      { "CACHE_VALUE_HOUR_11", "11" },
      { "CACHE_VALUE_HOUR_12", "12" },
      { "CACHE_VALUE_HOUR_13", "13" },
      { "CACHE_VALUE_HOUR_14", "14" },
      { "CACHE_VALUE_HOUR_15", "15" },
      { "CACHE_VALUE_HOUR_16", "16" },
      { "CACHE_VALUE_HOUR_17", "17" },
      { "CACHE_VALUE_HOUR_18", "18" },
      { "CACHE_VALUE_HOUR_19", "19" },
      { "CACHE_VALUE_HOUR_20", "20" },
      { "CACHE_VALUE_HOUR_21", "21" },
      { "CACHE_VALUE_HOUR_22", "22" },
      { "CACHE_VALUE_HOUR_23", "23" },
      { "CACHE_VALUE_MIN_00", "00" },
      { "CACHE_VALUE_MIN_05", "05" },
      { "CACHE_VALUE_MIN_10", "10" },
      { "CACHE_VALUE_MIN_15", "15" },
      { "CACHE_VALUE_MIN_20", "20" },
      { "CACHE_VALUE_MIN_25", "25" },
      { "CACHE_VALUE_MIN_30", "30" },
      { "CACHE_VALUE_MIN_35", "35" },
      { "CACHE_VALUE_MIN_40", "40" },
      { "CACHE_VALUE_MIN_45", "45" },
      { "CACHE_VALUE_MIN_50", "50" },
      { "CACHE_VALUE_MIN_55", "55" },

      // DAD page
      { "DAD_PROMPT_DELETE_CONFIRMATION_SUMMARY", "Deleting the Database Access Descriptor will disable access to the Database Instance" }, // when deleting a DAD

      { "EDIT_DAD_BOX_TITLE", "Edit Database Access Descriptor" },
      { "DAD_BUTTON_CANCEL", "Cancel" },
      { "DAD_BUTTON_DELETE", "Delete" },
      { "DAD_BUTTON_DELETE_DESC", "Delete the Selected Database Access Descriptor" },
      { "DAD_BUTTON_EDIT", "Edit" },
      { "DAD_BUTTON_EDIT_DESC", "Edit the selected Database Access Descriptor" },
      { "DAD_BUTTON_NEW", "Add" },
      { "DAD_BUTTON_NEW_DESC", "New Database Access Descriptor" },
      { "DAD_BUTTON_OK", "OK" },
      { "DAD_BUTTON_TEST", "Test" },
      { "DAD_PANEL_HEADER_DETAILS", "DAD Details" },
      { "DAD_PANEL_HEADER_EDIT", "Edit Database Access Descriptor" },
      { "DAD_PANEL_HEADER_NEW", "New Database Access Descriptor" },
      { "DAD_HEADER", "Database Access Descriptors" },
      { "DAD_PANEL", "Configure Database Access Descriptor (DAD)" },
      { "DAD_TABLE_HEADER_NAME", "Name" },
      { "DAD_TABLE_HEADER_AUTHMODE", "Authentication Mode" },
      { "DAD_TABLE_HEADER_CONNSTRING", "Database Connect String" },

      { "DAD_NAME", "Database Access Descriptor Name" },
      { "DAD_TYPE", "Database Access Descriptor Type" },
      { "DAD_TYPE_BASIC", "Basic" },
      { "DAD_TYPE_PORTAL", "Portal" },
      { "DAD_AFTERPROC", "After Procedure" },
      { "DAD_AUTHMODE", "Authentication Mode" },
      { "DAD_BEFOREPROC", "Before Procedure" },
      { "DAD_BIND_BUCKET_LENGTH", "Bind Bucket Length" },
      { "DAD_BIND_BUCKET_WIDTH", "Bind Bucket Width" },
      { "DAD_CGI_ENV_LIST", "CGI Environment List" },
      { "DAD_COMPATIBILITY_MODE", "Compatibility Mode" },
      { "DAD_CONN_VALIDATION", "Connection Validation" },
      { "DAD_CONN_TIMEOUT", "Connection Timeout" },
      { "DAD_DB_USER_NAME", "Database Username" },
      { "DAD_DB_PASSWORD", "Datbase Password" },
      { "DAD_DB_CONN_STRING", "Database Connect String" },
      { "DAD_DB_CONN_STRING_FORMAT", "Database Connect String Format" },
      { "DAD_DB_CONN_STRING_FORMAT_VALUE_NETSERVICE", "Net Service Name Format" },
      { "DAD_DEFAULT_PAGE", "Default Page" },
      { "DAD_DOCUMENT_PATH", "Document Path" },
      { "DAD_DOCUMENT_TABLE_NAME", "Document Table Name" },
      { "DAD_ERROR_STYLE", "Error Style" },
      { "DAD_EXCLUSION_LIST", "Exclusion List" },
      { "DAD_FETCH_BUFFER_SIZE", "Buffer Size" },
      { "DAD_INFO_LOGGING", "Information Logging " },
      { "DAD_MAX_REQUEST_PER_SESSION", "Maximum Requests per session" },
      { "DAD_NLS_LANGUAGE", "NLS Language" },
      { "DAD_PATH_ALIAS", "Path Aliasing" },
      { "DAD_PATH_ALIAS_PROC", "Path Alias Procedure" },
      { "DAD_REQUEST_VALIDATION_FUNCTION", "Request Validation Function" },
      { "DAD_SESSION_COOKIE_NAME", "Session Cookie Name" },
      { "DAD_SESSION_STATE_MANAGEMENT", "Session State Management" },
      { "DAD_TRANSFER_MODE", "Transfer Mode" },
      { "DAD_UPLOAD_LONG_AS_RAW", "Upload Long As Raw" },

      // Table Error No Data Message
      { "TABLE_NO_DATA_AVLBL", "No DAD's available" },

      { "DAD_CONFIG_TITLE", "mod_plsql Configuration" },
      { "DAD_CONFIG_HEADER", "mod_plsql Configuration" },
      { "DAD_CONFIGURATION_TITLE", "Database Access Descriptor Configuration" },
      { "DAD_CONFIGURATION_HEADER", "Database Access Descriptor (DAD)" },
      { "DAD_NAME_OR_LOCATION", "Name or Location" },
      { "DAD_SELECT_TYPE", "Select the DAD type" },
      { "PORTAL_SCHEMA_NAME", "Portal Schema Name" },
      { "PORTAL_SCHEMA_NAME_DESC", "Schema Name for Portal Instance" },
      { "PORTAL_SCHEMA_PWD", "Portal Schema Password" },
      { "PORTAL_SCHEMA_PWD_DESC", "Provide the Schema Password" },
      { "PORTAL_CONNECT", "Database Connect String" },
      { "PORTAL_CONNECT_DESC", "Provide the database connect string for Portal instance" },
      { "PORTAL_NLS", "Database NLS Language" },
      { "PORTAL_NLS_DESC", "Provide the database NLS language. Default is the NLS_LANGUAGE setting of your system environment" },
      { "DAD_EDIT_TITLE", "Edit DAD" },

      { "DAD_DB_CONNECTION", "Database Connection" },
      { "DAD_DB_CONNECT_INFO", "Database Connectivity Information" },
      { "DAD_USERNAME", "User Name" },
      { "DAD_PASSWORD", "Password" },
      { "DAD_NLS_LANGUAGE_DESC", "NLS Language" },
      { "DAD_NLS_DESC", "NLS Language should match the backend Database." },
      { "DAD_SECURITY_PARA", "Security, Document, Alias and Session" },
      { "DAD_REQ_VALIDATION", "Request Validation Function" },
      { "DAD_REQ_VALIDATION_DESC", "An application defined PL/SQL function used to secure packages/procedures that can be invoked through this DAD. For each request, this function is invoked by mod_plsql prior to calling the requested procedure, and has the opportunity to allow/disallow further processing of the request." },
      { "DAD_EXCLUSION_LIST_DESC", "A comma separated list of procedure/package/schema names that may not be directly executed from a browser. The list is not case sensitive and can include wildcards. If you wish to have spaces in the pattern specified for PlsqlCGIExclusionList, then you need to put the entry in double quotes." },
      { "DAD_EXCLUSION_LIST_INFO", "The default is: sys.*, dbms_*, utl_*, owa_*, owa.*, htp.*, htf.*" },
      { "DAD_DOCUMENT_ACCESS", "Document Access Information" },
      { "DAD_DOCUMENT_ACCESS_INFO", "Documents can be uploaded to a database table as the default BLOB data type or Long Raw. Documents can be downloaded, given the document access path and a procedure to process the download." },
      { "DAD_DOCUMENT_TABLE", "Document Table" },
      { "DAD_DOCUMENT_PROC", "Document Access Procedure" },
      { "DAD_LONG_RAW", "Long Raw" },
      { "DAD_PATH_ALIAS_DESC", "A virtual path alias to map to a procedure call. By default, Oracle Portal sets this to 'url' which means that all URLs of type /pls/myapp/url/* are handled as special URLs and directed to the procedure entered here." },
      { "DAD_SESSION_COOKIE", "Session Cookie" },
      { "DAD_SESSION_COOKIE_DESC", "In most cases, leave the cookie name for the Oracle Portal session blank as this parameter automatically defaults to the DAD name. Oracle Portal instances accessed by the Federated Portal Adapter must use distinct session cookie names." },
      { "DAD_SESSION_STATE", "Package/Session State Management" },
      { "DAD_SESSION_STATE_DESC", "For Oracle Portal and almost all PL/SQL applications, package/session state must be reset after each database request. By default, PL/SQL applications are not responsible for cleaning up after database requests. This parameter can be used to specify how package/session state is cleaned up at the end of each database request." },
      { "DAD_SESSION_STATE_MGMT", "Select Session State Management" },
      { "DAD_SESSION_STATE_MGMT_RESET_OPTION", "PlsqlStatelessWithResetPackageState" },
      { "DAD_SESSION_STATE_MGMT_FAST_RESET_OPTION", "PlsqlStatelessWithFastResetPackageState" },
      { "DAD_SESSION_STATE_MGMT_PRESERVE_OPTION", "PlsqlStatelessWithPreservePackageState" },
      { "DAD_CGI_ENV_LIST_DESC", "A comma separated list of name and value pairs, or names that can override existing CGI environment variables or add new ones" },
      { "DAD_ERROR_STYLE_DESC", "Error messages can be displayed on pages generated by mod_plsql or the Apache Web Server. The Debug option displays additional information and must not be used in a production system for security reasons." },
      { "DAD_ADVANCED", "Advanced" },
      { "DAD_DESC_PROC", "Always Describe Procedures" },
      { "DAD_DESC_PROC_DESC", "The default is off" },
      { "DAD_BEFOREPROC_DESC", "Use to generate headers or start SQL traces." },
      { "DAD_AFTERPROC_DESC", "Use to generate footers or stop SQL Traces." },
      { "DAD_BUFFER", "Fetch Buffer Size (rows)" },
      { "DAD_BUFFER_DESC", "The number of rows of content to fetch from the database for each trip. The default is 200 rows." },
      { "DAD_PROMPT_DELETE_CONFIRMATION", "Deleting the Database Access Descriptor will disable access to the Database Instance." },
      { "MODPLSQL_TARGET_NAME", "oracle_portal" },
      { "ENABLE_DISABLE_CACHE", "Enable or Disable Caching" },
      { "DAD_PORTAL_DEFAULT", "Portal Default" },
      { "DAD_SELECT_OPTION", "Select Option" },
      { "DAD_SELECT_OFF", "Off" },
      { "DAD_SELECT_ON", "On" },
      { "MODPLSQL_MENU", "mod_plsql Configuration" },

      // CREATE NEW DAD
      { "NEW_DAD_BOX_TITLE", "Create Database Access Descriptor (DAD) Connection" },
      { "DAD_NAME", "DAD Name" },
      { "DAD_NAME_DESC", "A unique name for your Database Access Descriptor. The name must not contain any special characters or spaces and may not exceed 64 characters." },
      { "DAD_AUTH_MODE", "Authentication Mode" },
      { "DAD_AUTH_MODE_DESC", "The authentication mode used to validate access through this DAD" },
      { "DAD_NEW_TYPE", "DAD Name and Authentication Mode" },
      { "DAD_AUTH_MODE_BASIC", "Basic" },
      { "DAD_AUTH_MODE_SSO", "Single Sign On" },
      { "DAD_AUTH_MODE_GLOBAL_OWA", "Global OWA" },
      { "DAD_AUTH_MODE_CUSTOM_OWA", "Custom OWA" },
      { "DAD_AUTH_MODE_PKG_OWA", "Per Package OWA" },
      { "DAD_NEW_PORTAL", "Database Access Details" },
      { "DAD_SCHEMA_NAME", "Schema Name" },
      { "DAD_SCHEMA_NAME_DESC", "Schema name to be used for the database connection" },
      { "DAD_SCHEMA_PWD", "Schema Password" },
      { "DAD_SCHEMA_PWD_DESC", "Schema password to be used for the database connection" },
      { "DAD_CONNECT_STRING_FORMAT", "Database Connect String Format" },
      { "DAD_CONNECT_STRING_FORMAT_DESC", "Select the database connection format" },
      { "NET_FORMAT", "Service Name Format" },
      { "LDAP_FORMAT", "LDAP Name Format" },
      { "TNS_FORMAT", "TNS Name Format" },
      { "DAD_CONNECT_STRING", "Database Connect String" },
      { "DAD_CONNECT_STRING_DESC", "Provide the database connect string in the selected format" },
      { "DAD_NLS", "NLS Language" },
      { "DAD_NLS_DESC", "The NLS language setting needs to have the format <NLS_LANGUAGE>_<NLS_TERRITORY>.<NLS_CHARACTERSET>."
             + " This value typically matches the backend database NLS_LANG, which can be queried from the nls_database_parameters table"
             + " of the database. Example : AMERICAN_AMERICA.AL32UTF8" }
   };
}
