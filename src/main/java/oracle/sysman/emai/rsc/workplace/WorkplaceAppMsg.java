/*
 * Maps string keys to the English texts of the application management pages: buttons, proxy and
 * BPEL connection settings, export and import screens, and server error messages. As a
 * ListResourceBundle it hands these out through getContents, which the ResourceBundle machinery
 * reads once and caches as a key-to-text map. The public String fields hold the keys, each set to
 * its own name, so code can pass a field to getString instead of typing a literal. Some rows in
 * contents use those fields as keys and others use literals, so a row's literal and the matching
 * field's value must stay identical.
 */
package oracle.sysman.emai.rsc.workplace;

import java.util.ListResourceBundle;

/**
 * String resource keys and English texts for the WebCenter Spaces
 * application management pages.
 */

public class WorkplaceAppMsg extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this when the bundle is first queried and copies every row into its
     * lookup map, so each key and text here must be non-null; it returns the shared static array
     * itself rather than a copy, so callers must not change its rows.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    // Generic control button strings
    static public final String BROWSE = "BROWSE";
    /**
     * For the button keys, each value equals the field name, and that string, not the field, is
     * what getString(REVERT) matches in contents, here returning Revert.
     */
    static public final String REVERT = "REVERT";
    static public final String APPLY = "APPLY";
    static public final String OK = "OK";
    static public final String SAVE = "SAVE";
    static public final String CANCEL = "CANCEL";
    static public final String DOWNLOAD = "DOWNLOAD";
    
    static public final String NO_PERMISSION_MESSAGE = "NO_PERMISSION_MESSAGE";

    static public final String HTTP_PROXY_DESC = "HTTP_PROXY_DESC";
    static public final String HTTP_PROXY_PORT_DESC = "HTTP_PROXY_PORT_DESC";
    static public final String USE_A_PROXY_SERVER_DESC = "USE_A_PROXY_SERVER_DESC";
    
    // WebCenter Spaces BPEL connection
    public static final String WCSPACES_HEADER_BPEL_CONN = "WCSPACES_HEADER_BPEL_CONN";
    /**
     * The header and its description form one pair, and the label, its description and the
     * UNSELECTED prompt form another; contents keys all five rows by these fields, so changing a
     * value here changes the row's key too.
     */
    public static final String WCSPACES_HEADER_BPEL_CONN_DESC = "WCSPACES_HEADER_BPEL_CONN_DESC";
    public static final String WCSPACES_LABEL_BPEL_CONN_DESC = "WCSPACES_LABEL_BPEL_CONN_DESC";
    public static final String WCSPACES_LABEL_BPEL_CONN = "WCSPACES_LABEL_BPEL_CONN";
    /**
     * Prompt text for when no workflow connection is chosen, kept apart from the label description
     * in WCSPACES_LABEL_BPEL_CONN_DESC.
     */
    public static final String WCSPACES_LABEL_BPEL_CONN_UNSELECTED = "WCSPACES_LABEL_BPEL_CONN_UNSELECTED";
    
    // Export - Import
    static public final String TRANSPORT_SET_LOCATION_SERVER_DESC = "TRANSPORT_SET_LOCATION_SERVER_DESC";
    /**
     * The help text asks for a bare file name without a path, for example myexport.ear.
     */
    static public final String EXPORT_FILENAME_DESC = "EXPORT_FILENAME_DESC";
    /**
     * The completion text offers both downloading and saving on the server, the same two choices
     * as SAVE_EXPORT_DUMP_ON_CLIENT and SAVE_EXPORT_DUMP_ON_SERVER declared lower down.
     */
    static public final String EXPORT_COMPLETE_MSG = "EXPORT_COMPLETE_MSG";   
    
    /**
     * The progress text warns that export cannot be cancelled and keeps running if the browser
     * closes; IMPORT_PROGRESS_MSG carries the same wording for import.
     */
    static public final String EXPORT_PROGRESS_MSG = "EXPORT_PROGRESS_MSG";
    
    /**
     * Help texts for the three export checkboxes; their short labels are the INCLUDE_ keys without
     * the _DESC suffix, declared near the end of the class.
     */
    static public final String INCLUDE_SERVICES_DATA_DESC = "INCLUDE_SERVICES_DATA_DESC";
    static public final String INCLUDE_CUSTOMIZATIONS_DESC = "INCLUDE_CUSTOMIZATIONS_DESC";
    static public final String INCLUDE_SECURITY_POLICY_DESC = "INCLUDE_SECURITY_POLICY_DESC";
    
    /**
     * Yes-or-no confirmation asked before export starts; IMPORT_CONF_MSG asks the same question
     * for import.
     */
    static public final String SAVE_EXPORT_DUMP_ON_CLIENT_CONF = "SAVE_EXPORT_DUMP_ON_CLIENT_CONF";
    
    // Import
    static public final String IMPORT_DESC = "IMPORT_DESC";
    /**
     * Help for the two import source choices; the same keys without _DESC hold longer sentences
     * that also name the .EAR format.
     */
    static public final String IMPORT_DUMP_FROM_CLIENT_DESC = "IMPORT_DUMP_FROM_CLIENT_DESC";
    static public final String IMPORT_DUMP_FROM_SERVER_DESC = "IMPORT_DUMP_FROM_SERVER_DESC";
    
    /**
     * Import help for the server archive path, separate from TRANSPORT_SET_LOCATION_SERVER_DESC
     * above, which holds the export help; swapping the two shows the wrong instruction.
     */
    static public final String TRANSPORT_SET_LOCATION_ON_SERVER_DESC = "TRANSPORT_SET_LOCATION_ON_SERVER_DESC";
    
    static public final String IMPORT_CONF_MSG    = "IMPORT_CONF_MSG";
    static public final String IMPORT_PROGRESS_MSG = "IMPORT_PROGRESS_MSG";
    
    /**
     * Text shown after a successful import; the failure texts are the IMPORT_ERROR_ keys in the
     * server messages section.
     */
    static public final String IMPORT_SUCCESS_MSG = "IMPORT_SUCCESS_MSG";  

    /**
     * Rows of {key, text}. ListResourceBundle loads them into a hash map, so row order has no
     * effect on lookup unless a key repeats, in which case the later row's text wins. The first
     * block keys its rows by the fields declared above, while the server messages block and the
     * blocks after it use string literals that the fields below repeat.
     */
    static final Object[][] contents =
    {
     // General control string IDs for reusing across all pages
     { BROWSE, "Browse"},
     { APPLY, "Apply"},
     { REVERT, "Revert"},
     { OK, "OK"},
     { SAVE, "Save"},
     { CANCEL,  "Cancel"},
     { DOWNLOAD,  "Download"},
     { NO_PERMISSION_MESSAGE, "You do not have permission to view this page. Contact your administrator."},
     { HTTP_PROXY_DESC, "Enter the host name for the HTTP proxy server. Do not prefix http:// to the proxy server name." },
     { HTTP_PROXY_PORT_DESC, "Enter the port number of the proxy server." },
     { USE_A_PROXY_SERVER_DESC, "Select to use a proxy server." },
     { TRANSPORT_SET_LOCATION_SERVER_DESC, "Specify a location on the server for the export archive. Ensure that there are write permissions on the sever directory you specify." },
     { TRANSPORT_SET_LOCATION_ON_SERVER_DESC, "Enter the name and server location of the WebCenter archive you want to import." },
     
     { EXPORT_FILENAME_DESC, "Enter a name for the export file. Do not include the path. For example, myexport.ear." },
     { SAVE_EXPORT_DUMP_ON_CLIENT_CONF, "Export process may take some time. Do you want to continue?" },
     { INCLUDE_SERVICES_DATA_DESC, "Select to export data stored in the WebCenter repository for Lists, Events, Notes, Tags, and Links." },
     { INCLUDE_CUSTOMIZATIONS_DESC, "Select to export application customizations (such as task flow customizations).   Portlet and page customizations are always exported." },
     { INCLUDE_SECURITY_POLICY_DESC, "Select to export user data, that is, users and their current role assignments." },
     { EXPORT_PROGRESS_MSG, "Export in progress. This operation cannot be cancelled and continues even if the browser window is closed." },
     { EXPORT_COMPLETE_MSG, "Export complete. You can download the archive to a local machine or save it to the server." },
     { IMPORT_DESC, "Import the selected WebCenter export archive." },
     { IMPORT_DUMP_FROM_CLIENT_DESC, "Select to import a file from a local machine." },
     { IMPORT_DUMP_FROM_SERVER_DESC, "Select to import a file from a location on the server." },
     { IMPORT_CONF_MSG, "Import process may take some time. Do you want to continue?" },
     { IMPORT_PROGRESS_MSG, "Import in progress. This operation cannot be cancelled and continues even if the browser window is closed." },
     { IMPORT_SUCCESS_MSG, "Import completed successfully." },
     { WCSPACES_HEADER_BPEL_CONN, "Spaces Workflows" },
     { WCSPACES_HEADER_BPEL_CONN_DESC, "The Spaces application uses the BPEL server included with the Oracle SOA Suite to implement space subscription workflows.  Specify the connection that points to the correct SOA Suite deployment. Choose from a list of existing worklist connections." },
     { WCSPACES_LABEL_BPEL_CONN_DESC, "Select a SOA Connection" },
     { WCSPACES_LABEL_BPEL_CONN, "Connection Name" },
     { WCSPACES_LABEL_BPEL_CONN_UNSELECTED, "Select a connection for WebCenter Spaces workflows" },

     //
     // Server messages
     //
     { "EXPORT_ERROR_FILE_NOT_FOUND","Export archive file location not found." },

     { "EXPORT_TS_EMPTY","Export archive is empty." },
     { "EXPORT_PROC_NOT_COMPLETE", "Could not complete the export process." },
     { "EXPORT_FAILED", "Failure during application export." },
     { "EXPORT_CHECK_LOCATION", "You entered an invalid location or do not have permissions to access the location. Check the location and try again." },
     { "IMPORT_ERROR_TS_FILE_NOT_FOUND", "The WebCenter archive file was not found at the location specified. Check the file name and try again." },
     { "IMPORT_ERROR_UNEXPECTED", "Unexpected error during the import process." },
     
     { "IMPORT_FILE_LOCATION_SERVER", "Enter WebCenter archive location on server." },
     { "IMPORT_SELECT_FILE_LOCATION", "Select a file to import." } , 
     { "IMPORT_SELECT_FILE_CHECK", "Unexpected error during the import process. Check whether you selected the file to import." } , 
    

     { "APP_HOME_PAGE_TITLE", "WebCenter Portal: Spaces Application Management" },
     { "WORKPLACE_COMMUNITY_APPLICATION", "WebCenter Portal: Spaces Application" },
     { "NAME", "Name"},
     { "DESC", "Description"},
     { "STATE", "State" },
     { "NUM_PAGES", "Number of Pages"},
     { "MEMBER_COUNT", "Member Count"},
     { "DOC_QUOTA_USED", "Doc Quota Used (%)"},
     { "WORKPLACE_COMMUNITIES", "WebCenter Portal: Spaces"},
     { "WEBCENTER_COMMUNITY_BROWSER", "WebCenter Portal: Spaces Browser"},
     { "NO_DATA_AVAILABLE", "No Data Available" },
     { "WORKPLACE_COMMUNITY_APPLICATION_COMPONENT_SUMMARY", "WebCenter Portal: Spaces Component Summary" },
     { "WORKPLACE", "WebCenter"},
     { "START_WORKPLACE_APPLICATION", "Start Spaces Application" },
     { "STOP_WORKPLACE_APPLICATION", "Stop Spaces Application" },
     { "PERFORMANCE", "Performance"},
     { "ADMINISTRATION", "Administration"},
     { "GLOBAL_APPLICATION_SETTINGS", "Global Application Settings"},
     { "SERVICES_PROVISIONING", "Services Provisioning" },
     { "EXPORT_WORKPLACE_APPLICATION", "Export Spaces Application" },
     { "IMPORT_WORKPLACE_APPLICATION", "Import Spaces Application"},
     { "LOG_DIAGNOSTICS", "Log Diagnostics"},
     { "WORKPLACE_APPLICATION_GLOBAL_SETTINGS", "Spaces Application Settings" },
     { "PROXY_SETTINGS", "Proxy Settings" },
     { "PROXY_SETTINGS_DESC", "The Spaces can use an HTTP proxy server to connect to applications, services, and Web sites outside of your firewall." },
     { "USE_A_PROXY_SERVER", "Use an HTTP Proxy Server" },
     { "HTTP_PROXY", "Proxy Server Host" },
     { "HTTP_PROXY_PORT", "Proxy Port" },
     { "LIFECYCLE_PAGE_TITLE", "Spaces Application Lifecycle Management" },
     { "COMMUNITY_APPLICATION_EXPORT", "Spaces Application Export" },
     { "COMMUNITY_APPLICATION_IMPORT", "Spaces Application Import"},
     { "WP_COMMUNITY_APP_EXPORTED_TS", "Exported WebCenter archive file is {0}" },
     { "WP_COMMUNITY_APP_EXPORTED_FILE_EXISTS", "File {0} already exists on this server. Retry using a different file name." },
     { "TRANSPORT_SET_LOCATION", "Archive Location" },
     { "SAVE_EXPORT_DUMP_ON_CLIENT", "Save the exported file on a local host." },
     { "TRANSPORT_SET_LOCATION_LOCAL_HOST", "Archive File Name" },
     { "TRANSPORT_SET_LOCATION_LOCAL_HOST_DESC", "Enter the name and location of the WebCenter archive you want to import or click Browse to locate the .EAR file on the local file system." },
     { "SAVE_EXPORT_DUMP_ON_SERVER", "Save the exported file on server." },
     { "EXPORTTOSERVER", "Export to Server" },
     { "TRANSPORT_SET_LOCATION_SERVER", "Archive Location" },
     { "EXPORT_OPTIONS", "Export Options" },
     { "EXPORT_FILENAME", "File Name" },
     { "INCLUDE_SERVICES_DATA", "Include Services Data"},
     { "INCLUDE_CUSTOMIZATIONS", "Include Customizations"},
     { "INCLUDE_SECURITY_POLICY", "Include Security Policy" },
     { "EXPORT", "Export" },
     { "IMPORT", "Import" },
     { "IMPORT_DUMP_FROM_CLIENT", "Select to import a Spaces application archive (.EAR)  located on the local file system."},
     { "IMPORT_DUMP_FROM_SERVER", "Select to import a Spaces application WebCenter archive (.EAR) located on the server where your application is running." },
     
     //
     // Active connection settings
     //
     { "DEFAULT_CONNECTION", "Active Connection"},
     { "DEFAULT_CONNECTION_SHORT_DESC", "Select to make this connection the active (or default) connection."},
     { "DEFAULT_CONNECTION_DF", "Active Discussion Forum Connection"},
     { "DEFAULT_CONNECTION_DF_SHORT_DESC", "Select to make this connection the active (or default) connection for discussion forums."},
     { "DEFAULT_CONNECTION_ANNOUNCEMENT", "Active Announcement Connection"},
     { "DEFAULT_CONNECTION_ANNOUNCEMENT_SHORT_DESC", "Select to make this connection the active (or default) connection for announcements."},
     { "DOCLIB_ADFCONFIG_ADMINUSERNAME_DESCRIPTION", "Enter a user name with administrative rights for this Oracle Content Server instance. This user will be used to create and maintain folders for Spaces content and manage content access rights." },
     { "DOCLIB_ADFCONFIG_SPACESROOT_DESCRIPTION", "Enter the root folder under which WebCenter Portal application data is stored.  Use the format: /<foldername>."},
     { "DOCLIB_ADFCONFIG_APPLICATIONNAME_DESCRIPTION", "Enter a name to identify the WebCenter Portal application within this content repository."}
     };

    /**
     * Keys for the three DOCLIB_ADFCONFIG help texts that close contents; their rows use literals,
     * so any change to a value here must be made to the literal there too.
     */
    static public final String DOCLIB_ADFCONFIG_ADMINUSERNAME_DESCRIPTION = "DOCLIB_ADFCONFIG_ADMINUSERNAME_DESCRIPTION";
    static public final String DOCLIB_ADFCONFIG_SPACESROOT_DESCRIPTION = "DOCLIB_ADFCONFIG_SPACESROOT_DESCRIPTION";
    static public final String DOCLIB_ADFCONFIG_APPLICATIONNAME_DESCRIPTION = "DOCLIB_ADFCONFIG_APPLICATIONNAME_DESCRIPTION";
    
    

    /**
     * Page title and label keys; their rows in contents are keyed by identical literals, so
     * getString(APP_HOME_PAGE_TITLE) finds its text only while the two strings agree.
     */
    static public final String APP_HOME_PAGE_TITLE = "APP_HOME_PAGE_TITLE";
    static public final String WORKPLACE_COMMUNITY_APPLICATION = "WORKPLACE_COMMUNITY_APPLICATION";
    static public final String NAME = "NAME";
    static public final String DESC = "DESC";
    static public final String STATE  = "STATE";
    /**
     * In contents, MEMBER_COUNT and DOC_QUOTA_USED rows follow NUM_PAGES with no field here, so
     * those texts are looked up by their literal keys.
     */
    static public final String NUM_PAGES = "NUM_PAGES";
    static public final String WORKPLACE_COMMUNITIES = "WORKPLACE_COMMUNITIES";
    static public final String WEBCENTER_COMMUNITY_BROWSER = "WEBCENTER_COMMUNITY_BROWSER";
    /**
     * The field name differs from its value; a lookup matches the value NO_DATA_AVAILABLE, which
     * is the key of the No Data Available row.
     */
    static public final String NO_DATA_AVAILABEL = "NO_DATA_AVAILABLE";
    static public final String WORKPLACE_COMMUNITY_APPLICATION_COMPONENT_SUMMARY = "WORKPLACE_COMMUNITY_APPLICATION_COMPONENT_SUMMARY";

    static public final String WORKPLACE = "WORKPLACE";
    static public final String START_WORKPLACE_APPLICATION = "START_WORKPLACE_APPLICATION";
    static public final String STOP_WORKPLACE_APPLICATION = "STOP_WORKPLACE_APPLICATION";
    static public final String PERFORMANCE = "PERFORMANCE";
    static public final String ADMINISTRATION = "ADMINISTRATION";
    static public final String GLOBAL_APPLICATION_SETTINGS = "GLOBAL_APPLICATION_SETTINGS";
    static public final String SERVICES_PROVISIONING = "SERVICES_PROVISIONING";
    static public final String EXPORT_WORKPLACE_APPLICATION = "EXPORT_WORKPLACE_APPLICATION";
    static public final String IMPORT_WORKPLACE_APPLICATION = "IMPORT_WORKPLACE_APPLICATION";
    static public final String LOG_DIAGNOSTICS = "LOG_DIAGNOSTICS";
    static public final String WORKPLACE_APPLICATION_GLOBAL_SETTINGS = "WORKPLACE_APPLICATION_GLOBAL_SETTINGS";
    static public final String PROXY_SETTINGS = "PROXY_SETTINGS";
    static public final String PROXY_SETTINGS_DESC = "PROXY_SETTINGS_DESC";
    static public final String USE_A_PROXY_SERVER = "USE_A_PROXY_SERVER";
    /**
     * Label keys for the proxy host and port fields; their help texts are HTTP_PROXY_DESC and
     * HTTP_PROXY_PORT_DESC near the top.
     */
    static public final String HTTP_PROXY = "HTTP_PROXY";
    static public final String HTTP_PROXY_PORT = "HTTP_PROXY_PORT";
    static public final String LIFECYCLE_PAGE_TITLE = "LIFECYCLE_PAGE_TITLE";
    static public final String COMMUNITY_APPLICATION_EXPORT = "COMMUNITY_APPLICATION_EXPORT";
    static public final String COMMUNITY_APPLICATION_IMPORT = "COMMUNITY_APPLICATION_IMPORT";
    /**
     * The text holds a {0} placeholder for the exported archive name, and getString returns it
     * unformatted, so the caller must fill it in; for example MessageFormat.format(text,
     * "myexport.ear") gives a sentence ending in "is myexport.ear".
     */
    static public final String WP_COMMUNITY_APP_EXPORTED_TS = "WP_COMMUNITY_APP_EXPORTED_TS";
    /**
     * This text also carries {0}, here the clashing file name; MessageFormat drops a lone
     * apostrophe, so any edit that adds one must double it.
     */
    static public final String WP_COMMUNITY_APP_EXPORTED_FILE_EXISTS = "WP_COMMUNITY_APP_EXPORTED_FILE_EXISTS";
    /**
     * TRANSPORT_SET_LOCATION and TRANSPORT_SET_LOCATION_SERVER both map to Archive Location, so
     * either key shows the same label.
     */
    static public final String TRANSPORT_SET_LOCATION = "TRANSPORT_SET_LOCATION";
    static public final String SAVE_EXPORT_DUMP_ON_CLIENT = "SAVE_EXPORT_DUMP_ON_CLIENT";
    /**
     * Label Archive File Name for the local file field; its _DESC help tells the user to browse
     * for the .EAR file.
     */
    static public final String TRANSPORT_SET_LOCATION_LOCAL_HOST = "TRANSPORT_SET_LOCATION_LOCAL_HOST";
    static public final String TRANSPORT_SET_LOCATION_LOCAL_HOST_DESC = "TRANSPORT_SET_LOCATION_LOCAL_HOST_DESC";
    static public final String SAVE_EXPORT_DUMP_ON_SERVER = "SAVE_EXPORT_DUMP_ON_SERVER";
    /**
     * The EXPORTTOSERVER row in contents has no field in this class, so it is read by that literal
     * key.
     */
    static public final String TRANSPORT_SET_LOCATION_SERVER = "TRANSPORT_SET_LOCATION_SERVER";
    static public final String EXPORT_OPTIONS = "EXPORT_OPTIONS";
    static public final String INCLUDE_SERVICES_DATA = "INCLUDE_SERVICES_DATA";
    static public final String INCLUDE_CUSTOMIZATIONS = "INCLUDE_CUSTOMIZATIONS";
    static public final String INCLUDE_SECURITY_POLICY = "INCLUDE_SECURITY_POLICY";
    
    /**
     * Short action labels Export and Import, separate from IMPORT_DESC, which holds the sentence
     * describing an import.
     */
    static public final String EXPORT = "EXPORT" ;
    static public final String IMPORT = "IMPORT";
    
    /**
     * Unlike the _DESC keys near the top, these hold longer sentences that name the .EAR archive;
     * both pairs exist, so each page picks its wording by key.
     */
    static public final String IMPORT_DUMP_FROM_CLIENT = "IMPORT_DUMP_FROM_CLIENT";
    static public final String IMPORT_DUMP_FROM_SERVER = "IMPORT_DUMP_FROM_SERVER";     

    //
    // Active connection settings
    //    
    static public final String DEFAULT_CONNECTION = "DEFAULT_CONNECTION";
    /**
     * Three label and short-description pairs cover the generic active connection and its variants
     * for discussion forums and announcements; each short description key is its label key plus
     * _SHORT_DESC.
     */
    static public final String DEFAULT_CONNECTION_SHORT_DESC = "DEFAULT_CONNECTION_SHORT_DESC";
    static public final String DEFAULT_CONNECTION_DF = "DEFAULT_CONNECTION_DF";
    static public final String DEFAULT_CONNECTION_DF_SHORT_DESC = "DEFAULT_CONNECTION_DF_SHORT_DESC";
    static public final String DEFAULT_CONNECTION_ANNOUNCEMENT = "DEFAULT_CONNECTION_ANNOUNCEMENT";
    static public final String DEFAULT_CONNECTION_ANNOUNCEMENT_SHORT_DESC = "DEFAULT_CONNECTION_ANNOUNCEMENT_SHORT_DESC";    
    
    /**
     * Server-side error keys; their rows sit under Server messages in contents and are keyed by
     * identical literals, and a lookup with a value not found there throws
     * MissingResourceException rather than returning null.
     */
    static final public String EXPORT_ERROR_FILE_NOT_FOUND = "EXPORT_ERROR_FILE_NOT_FOUND";
    static final public String IMPORT_ERROR_TS_FILE_NOT_FOUND = "IMPORT_ERROR_TS_FILE_NOT_FOUND";
    static final public String IMPORT_ERROR_UNEXPECTED = "IMPORT_ERROR_UNEXPECTED";
    static final public String IMPORT_FILE_LOCATION_SERVER = "IMPORT_FILE_LOCATION_SERVER";
    /**
     * IMPORT_SELECT_FILE_LOCATION asks the user to pick a file, while IMPORT_SELECT_FILE_CHECK
     * reports an unexpected error and suggests checking that a file was chosen.
     */
    static final public String IMPORT_SELECT_FILE_LOCATION = "IMPORT_SELECT_FILE_LOCATION";
    static final public String IMPORT_SELECT_FILE_CHECK = "IMPORT_SELECT_FILE_CHECK";

    
    /**
     * Export failure keys, from an empty archive to a bad location; EXPORT_CHECK_LOCATION covers
     * both an invalid path and lacking permissions in one text.
     */
    static final public String EXPORT_TS_EMPTY = "EXPORT_TS_EMPTY";
    static final public String EXPORT_PROC_NOT_COMPLETE = "EXPORT_PROC_NOT_COMPLETE";
    static final public String EXPORT_FAILED = "EXPORT_FAILED";
    static final public String EXPORT_CHECK_LOCATION = "EXPORT_CHECK_LOCATION";
}
