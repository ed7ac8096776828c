/*
 * Supplies the English display text for beacon pages as a table of key-to-string pairs that
 * java.util.ResourceBundle lookups read. ResourceBundle.getBundle creates the class through its
 * public no-argument constructor. ListResourceBundle then builds its key index from the rows that
 * getContents returns, so a getString call with a key such as "PINGHDR" resolves to "Network
 * Test". The only data is the static contents array, and every instance returns that same array. A
 * lookup for a key not listed here, with no parent bundle that holds it, ends in a
 * MissingResourceException.
 */
package oracle.sysman.resources.beacon;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the whole class is the contents table plus the one accessor that
 * the base class needs; handleGetObject and getKeys come from the base class and work from those
 * rows.
 */
public class BeaconResourceBundle extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates bundle classes by reflection and needs this public
   * no-argument constructor; no setup is needed because all data lives in the static contents
   * field.
   */
  public BeaconResourceBundle()
  {
  }
  
  /**
   * ListResourceBundle calls this to read its rows and turns them into its own key index; each row
   * must be a pair whose first element is the String key and whose second is the value that
   * getObject or getString returns for it.
   */
  public Object[][] getContents() {
    // Returns the shared static array itself rather than a copy, so every instance and every call
    // sees the same row objects; the final modifier on contents fixes only the array reference,
    // not the rows inside it.
    return contents;
  }
  
  /**
   * Each row is {key, text}, and all values are Strings, so getString returns them without a cast.
   * Some keys appear more than once: TIMEOUT maps to "Timeout" and later to "Timeout (ms)", and
   * PACKETNUM maps to "Packet #" and later to "Packet Number". Because the lookup index holds one
   * value per key, editing only one occurrence of such a key may not change what callers see. Rows
   * such as BCN_GET_METRIC_ERR_MSG and BCN_ADD_TARGET_SUCCEEDED hold a {0} slot that getString
   * returns unfilled. INVALID_PATH and BEACON_HOMEPAGE_TITLE end in a space, which lookups keep.
   */
  static final Object[][] contents = {
                                          { "BEACON", "Beacon" },
                                          { "STATE", "State" },
                                          { "DATA", "Data" },
                                          { "ADD", "Add" },
                                          { "CREATE", "Create" },
                                          { "REMOVE", "Remove" },
                                          { "SYNC", "Sync" },
                                          { "EDIT", "Edit" },
                                          { "DELETE", "Delete" },
                                          { "COLLECT", "Collect" },
                                          
                                          { "CANCEL", "Cancel" },
                                          { "OK", "OK" },
                                          { "YES", "Yes" },
                                          { "NO", "No" },
                                          { "UP", "Up" },
                                          { "DOWN", "Down" },
                                          { "UNKNOWN", "Unknown" },
                                          
                                          { "MNGBCN", "Manage Beacons" },
                                          { "DETAILS", "Details" },
                                          { "STATUS", "Status" },
                                          { "PINGHDR", "Network Test" },
                                          { "PING", "Ping" },
                                          { "GET", "Get" },
                                          { "HOST", "Host" },
                                          { "HOSTNAME", "Hostname" },
                                          { "HOSTNAME_IP", "Hostname/IP" },
                                          { "HOSTNAME_IP_ADDRESS", "Host Name/IP Address" },
                                          { "NAME", "Name" },
                                          { "NUMPACKETS", "Number of Packets" },
                                          { "AVGTIME", "Average Time (ms)" },
                                          { "PKTDROPPCT", "Packets Dropped (%)" },
                                          { "REACH", "Reachable" },
                                          { "UNREACH", "Unreachable" },
                                          { "FAILED", "Failed" },
                                          { "TRACEROUTE", "Traceroute" },
                                          
                                          { "TRANSACTION", "Transaction" },
                                          { "HTTPRESPONSE", "HTTP Response" },
                                          { "PINGTIME", "Ping Time" },
                                          { "DROPRATE", "Packet Drop Rate (%)" },
                                          { "HOSTSTATUS", "Host Status" },
                                          { "HTTPRSPTIME", "HTTP Response Time" },
                                          { "CONNECTTIME", "Connect Time (ms)" },
                                          { "BASEPAGETIME", "HTML Time" },
                                          { "IMAGETIME", "Content Time" },
                                          { "AVGRSPTIME", "Average Page Response" },
                                          { "NUMHOPS", "Number of Hops" },
                                          { "LASTHOP", "Last Successful Host" },
                                          { "SHOWDETAILS", "Show Details" },
                                          
                                          { "HOP", "Hop" },
                                          { "PACKETNUM", "Packet #" },
                                          { "INTERMEDIATE_HOST", "Intermediate Host" },
                                          { "INTERMEDIATE_IP", "Intermediate IP" },
                                          { "TIME", "Time (ms)" },
                                          
                                          { "AUTHCONFIGURATION", "Authentication Configuration" },
                                          { "CONFIGURATION", "Configuration" },
                                          { "RESULTS", "Results" },
                                          { "ERROR", "Error" },
                                          { "INTERNAL_ERR", "Internal Error" },
                                          
                                          { "URL", "URL" },
                                          { "STATUS_DESC", "Status Description" },
                                          { "CONNECT_TIME", "Connect Time (ms)" },
                                          { "FIRST_BYTE_TIME", "First Byte Time (ms)" },
                                          { "BASE_PAGE_TIME", "HTML Time (ms)" },
                                          { "IMAGE_TIME", "Content Time (ms)" },
                                          { "REDIRECT_TIME", "Redirect Time (ms)" },
                                          { "MAX_RESP_TIME", "Slowest Page Response (ms)" },
                                          { "AVG_RESP_TIME", "Average Page Response (ms)" },
                                          { "MAX_RESP_TIME_SEC", "Slowest Page Response (s)" },
                                          { "AVG_RESP_TIME_SEC", "Average Page Response (s)" },
                                          { "COMPUTED_RESP_TIME", "Computed Response Time (ms)" },
                                          { "TOT_RESP_TIME", "Total Transaction Time (ms)" },
                                          { "AVG_CONNECT_TIME", "Average Connect Time (ms)" },
                                          { "AVG_FIRST_BYTE_TIME", "Average First Byte Time (ms)" },
                                          
                                          { "PING_HTTP_HDR", "URL Test" },
                                          { "REALM", "Realm" },
                                          { "USER", "Username" },
                                          { "PWD", "Password" },
                                          { "AUTH_REALM", "Authentication Realm" },
                                          { "AUTH_USER", "Authentication Username" },
                                          { "AUTH_PWD", "Authentication Password" },
                                          { "AVGRSPTIME", "Average Page Response" },
                                          
                                          { "TIMEOUT", "Timeout" },
                                          { "TTL", "Maximum Time to Live" },
                                          { "SHOWDETAILS", "Show Details" },
                                          { "HOP", "Hop" },
                                          { "PACKETNUM", "Packet Number" },
                                          { "INTERMEDIATE_HOST", "Intermediate Host" },
                                          { "INTERMEDIATE_IP", "Intermediate IP" },
                                          { "TIME", "Time (ms)" },
                                          
                                          { "URL", "URL" },
                                          { "FIRSTBYTETIME", "First Byte Time (ms)" },
                                          { "TRANSFERRATE", "Transfer Rate (kbytes/sec)" },
                                          { "ERRORDESC", "Error Description" },
                                          
                                          { "IPADDR", "IP Address" },
                                          
                                          { "BCNPROXYPORT", "Proxy Port" },
                                          { "BCNPROXYHOST", "Proxy Host" },
                                          { "BCNDONTPROXYFOR", "Do Not Proxy For Domain" },
                                          
                                          { "PINGDATATABLENAME", "Network Watch List" },
                                          { "HTTPRSPDATATABLENAME", "URL Watch List" },
                                          { "RESPONSETIME", "Response Time (ms)"},
                                          { "PROPERTIES", "Properties" },
                                          { "AVGRSPTIME", "Average Page Response" },
                                          
                                          { "TRANSACTION_DELETION_STATUS", "Transaction deletion status" },
                                          { "TRANSACTION_DELETION_FAILURE", "Transaction deletion failed" },
                                          { "TRANSACTION_DELETION_SUCCESSFULL", "Transaction deletion successful" },
                                          { "SUCCESS", "Success" },
                                          
                                          { "CREATE_IP_TRANSACTION", "Add Network Watch List Item" },
                                          { "CREATE_URL_TRANSACTION", "Add URL Watch List Item"},
                                          { "EDIT_IP_TRANSACTION", "Edit Network Watch List Item" },
                                          { "EDIT_URL_TRANSACTION", "Edit URL Watch List Item" },
                                          
                                          { "IP_ADDRESS", "IP Address" },
                                          { "INTERVAL", "Interval (min)" },
                                          { "TIMEOUT", "Timeout (ms)" },
                                          
                                          { "PACKETS_DROPPED", "Number Of Packets Dropped" },
                                          
                                          { "WARNING_THRESHOLD", "Warning Threshold" },
                                          { "CRITICAL_THRESHOLD", "Critical Threshold" },
                                          { "WARNING_THRESHOLD_MS", "Warning Threshold (ms)" },
                                          { "CRITICAL_THRESHOLD_MS", "Critical Threshold (ms)" },
                                          
                                          { "APPLY", "Apply" },
                                          { "REVERT", "Revert" },
                                          
                                          { "ERROR_HEADER", "Correct the following errors:" },
                                          
                                          { "SELECT", "Select" },
                                          { "COLLECTION", "Collection" },
                                          { "GENERAL", "General" },
                                          { "THRESHOLDS", "Thresholds" },
                                          { "ADVANCED", "Advanced" },
                                          
                                          { "TRANSACTION_CREATION_RESULTS", "Transaction Creation Results" },
                                          { "TRANSACTION_CREATION_FAILURE", "Transaction creation failed" },
                                          { "TRANSACTION_CREATION_SUCCESSFULL", "Transaction creation successful" },
                                          
                                          { "TRANSACTION_UPDATE_RESULTS", "Transaction Update Results" },
                                          { "TRANSACTION_UPDATE_FAILURE", "Transaction update failed" },
                                          { "TRANSACTION_UPDATE_SUCCESSFULL", "Transaction update successful" },
                                          
                                          { "DELETE_TRANSACTION_CONFIRMATION", "Delete Transaction Confirmation" },
                                          { "DELETE_HOST_IP_CONFIRMATION", "Delete Network Watch List Item Confirmation" },
                                          { "DELETE_URL_CONFIRMATION", "Delete URL Watch List Item Confirmation" },
                                          
                                          { "CONFIRM_DELETE_TITLE", "Confirm Delete" },
                                          { "CONFIRM_DELETE_TRANSACTION_MESSAGE", "Are you sure you want to delete this transaction?" },
                                          { "CONFIRM_DELETE_HOST_IP_MESSAGE", "Are you sure you want to delete this Network Watch List Item?" },
                                          { "CONFIRM_DELETE_URL_MESSAGE", "Are you sure you want to delete this URL Watch List Item?" },
                                          
                                          { "NO_BCNS_MSG", "No Beacons" },
                                          
                                          { "PROP_NAME", "Property Name" },
                                          { "PROP_VALUE", "Property Value" },
                                          
                                          { "USE", "Use" },
                                          { "DEFINES_AVAILABILITY", "Defines Availability" },
                                          
                                          { "COLLTIMESTAMP", "Collection Time" },
                                          { "BEACON_HOME_PAGE", "Beacon Home Page" },
                                          { "BEACON_RUN_TXN", "Execute Transaction" },
                                          
                                          { "METRIC", "Metric" },
                                          { "BEACON_SYNC_TITLE", "Synchronize Beacon" },
                                          { "INSYNC", "In Sync" },
                                          { "NOTINSYNC", "Out Of Sync" },
                                          
                                          { "SEVERITY", "Alerts" },
                                          { "INTERACTIVE_TITLE", "Test" },
                                          { "SYNC_HEADER", "Synchronize Target" },
                                          
                                          { "DEFAULT_URL_FORMAT", "http://" },
                                          { "HIT_NOW_BUTTON_LABEL", "Hit Now" },
                                          { "SYNCSTATUS", "Beacon State" },
                                          { "SYNCSTATE", "Sync State" },
                                          { "TEST_RESPONSE", "Test Response" },
                                          { "TEST_ROUTE", "Test Route" },
                                          { "MEMBER_BEACONS", "Member Beacons" },
                                          { "AVAILABLE_BEACONS", "Available Beacons" },
                                          { "BEACONS_HEADER", "Beacons" },
                                          { "PINGDATATABLENAME", "Network Watch List" },
                                          { "HTTPRSPDATATABLENAME", "URL Watch List" },
                                          
                                          { "TXNNAME", "Name" },
                                          { "PINGPROP", "Network Response" },
                                          { "TRACEROUTEPROP", "Network Route" },
                                          { "HTTPRESPONSEPROP", "HTTP Response" },
                                          { "GO", "Go" },
                                          { "BLACKOUT", "Under Blackout" },
                                          
                                          { "NAME_CANNOT_BE_EMPTY_ERROR", "Name cannot be empty." },
                                          { "IP_CANNOT_BE_EMPTY_ERROR", "Host Name/IP Address cannot be empty." },
                                          { "URL_CANNOT_BE_EMPTY_ERROR", "URL cannot be empty." },
                                          { "INVALID_URL_ERROR", "Invalid URL." },
                                          { "INTERVAL_CANNOT_BE_EMPTY_ERROR", "Interval cannot be empty." },
                                          { "INVALID_INTERVAL_VALUE_ERROR", "Invalid Interval value." },
                                          { "NUMBER_OF_HOPS_ERROR", "Number of Hops checkbox must be checked if thresholds are specified for it." },
                                          { "INVALID_NUMBER_OF_PACKETS_VALUE", "Invalid Number of Packets value." },
                                          { "NUMBER_OF_PACKETS_CANNOT_BE_EMPTY_ERROR", "Number of Packets cannot be empty." },
                                          
                                          { "INVALID_MAXIMUM_TIME_TO_LIVE_ERROR", "Invalid Maximum Time to Live value." },
                                          { "MAXIMUM_TIME_TO_LIVE_CANNOT_BE_EMPTY_ERROR", "Maximum Time to Live cannot be empty." },
                                          { "INVALID_TIMEOUT_ERROR", "Invalid Timeout value." },
                                          { "TIMEOUT_CANNOT_BE_EMPTY_ERROR", "Timeout cannot be empty." },
                                          
                                          { "FAILED_TO_ADD_IP_ERROR", "Failed to add Network Watch List Item" },
                                          { "FAILED_TO_EDIT_IP_ERROR", "Failed to edit Network Watch List Item" },
                                          { "FAILED_TO_DELETE_IP_ERROR", "Failed to delete Network Watch List Item" },
                                          
                                          { "FAILED_TO_ADD_URL_ERROR", "Failed to add URL Watch List Item" },
                                          { "FAILED_TO_EDIT_URL_ERROR", "Failed to edit URL Watch List Item" },
                                          { "FAILED_TO_DELETE_URL_ERROR", "Failed to delete URL Watch List Item" },
                                          
                                          { "TIMEOUT_SECONDS", "Timeout (s)"},
                                          
                                          { "TOTAL_BYTES", "Total Bytes" },
                                          { "HTML_BYTES", "HTML Bytes" },
                                          { "CONTENT_BYTES", "Page Content Bytes" },
                                          { "REQUEST_COUNT", "Request Count" },
                                          { "CONTENT_COUNT", "Page Content Count" },
                                          { "REDIRECT_COUNT", "Redirect Count" },  
                                          { "BROKEN_COUNT", "Broken Count" },  
                                          { "BROKEN_DETAILS", "Broken Content" },  
                                           
                                           
                                          { "BEACON_WATCHLISTS_DEPRECATED", "Warning: Beacon Network Watch List and URL Watch List " +
                                                         "are obsolete and are scheduled to be removed in the next Enterprise Manager release. " +
                                                         "Please refer to the \"Configuring Services\" chapter in Enterprise Manager " +
                                                         "Administrator's Guide on how to create beacon service tests to monitor " +
                                                         "hosts, networks, web applications and more." },
                                           
                                          { "INVALID_PATH", "Invalid path: " },

                                          { "BEACON_HOMEPAGE_TITLE", "Beacon " }, 
                                          { "TARGET_INEXISTENT", "Beacon nonexistent! Please check configuration." }, 
                                          { "COMMUNICATION_ERROR", "Communication error! Beacon down or unreachable." }, 
                                          { "SYNC_STATUS", "Sync Operation Status" }, 
                                          { "TARGET_IN_USE", "Target currently in use. Please try again." }, 
                                          { "BCN_IN_AVAIL", "Beacon(s) belongs to this website's availability! Remove from availability first." }, 
                                          { "BEACON_ALREADY_IN_SYNC", "Target already in sync." }, 
                                          { "NO_ALTERATIONS_MADE", "No alterations made!" }, 
                                          { "NA", "N/A" }, 
                                          { "NOT_COLLECTED", "Not Collected" }, 
                                          { "HTTP_METRIC_TBL_HEADER", "Response Metrics" },
                                          { "HTTP_CONTENT_TBL_HEADER", "Response Profile" }, 
                                          { "PERFORMANCE_HEADER", "Watch Lists" }, 
                                          { "ADMINISTRATION_HEADER", "Administration" },
                                          { "WEBSITES_HEADER", "Monitored Targets" },
                                          { "TARGET", "Target" },
                                          { "TYPE", "Type" }, 
                                          { "WEBSITES_HEADER", "Monitored Targets" }, 
                                          { "EM_TITLE", "Oracle Enterprise Manager" }, 
                                          { "BCN_TNX_COLL_CLEANUP_ERR_MSG", "Unable to remove the beacons and beacon collections from the target." },
                                          { "INVALID_TRACE_PING_INPUT", "Number of Packets, Maximum Time to Live and Timeout(s) values must be greater than 0." },
                                          { "BROKEN_ELEMS_HDR", "Broken Elements" }, 
                                          { "BCN_RM_FAIL_PRIV", "The following targets or monitoring templates use this beacon to compute availability " +
                                                "(key beacon). To remove the beacon, you must first remove it from the availability list " +
                                                "for each target or monitoring template." }, 
                                          { "BCN_RM_FAIL_NO_PRIV", "One or more targets or monitoring templates use this beacon for their availability computations " +
                                                "(key beacon). The current user does not have access to view some of these targets or monitoring " +
                                                "templates, and therefore will not be able to delete this beacon. Please have an Enterprise Manager user with " +
                                                "the appropriate privileges retry the operation." }, 
                                          { "BCN_GET_METRIC_ERR_MSG", "Error occurred while collecting the metric. {0}" },
                                          { "BCN_GET_METRIC_DEFN_ERR_MSG", "Unable to get the metric definition for {0} metric" }, 
                                          { "WEBAPP_COMP_TXT", "Following Web Application transactions are currently being monitored by this beacon." },
                                          { "NUM_MON_TGTS", "Total Number of Monitored Targets" },
                                          { "MONITORING_TEMPL", "Monitoring Template" }, 
                                          { "TARGET_TEMPL_HDR", "Target / Monitoring Template" }, 
                                          { "WEB_TXN_BROWSER_USER", "Web Transaction (Browser Simulation) Username" },
                                          { "WEB_TXN_BROWSER_PASSWORD", "Web Transaction (Browser Simulation) Password" },
                                          { "BCN_SLM_MSG_ID_HEADER", "Enable Message ID Request Header" }, 
                                          { "BCN_ADD_TARGET_PROGRESS_HEADER", "Create Beacon Target" }, 
                                          { "BCN_ADD_TARGET_STARTED", "Create Target in progress. This may take some time to complete." }, 
                                          { "BCN_ADD_TARGET_SUCCEEDED", "Created Beacon {0}." }, 
                                          { "BCN_ADD_TARGET_FAILED", "Beacon Creation Failed. Details below:" },
                                          { "CREATE_BEACON_PAGE_TEXT", "This page allows users to create a beacon on a Management Agent. As part of this any required plugins will also be pushed to the agent." }
                                       
                                          
                                       };
}
