/*
 * Supplies the English display strings for a User Messaging Service management console as a Java
 * resource bundle. The strings cover page titles, menus, table columns, buttons, tooltips and
 * status messages. A single static table pairs each string key with its text, and the standard
 * ResourceBundle machinery reads that table through getContents the first time a key is looked up.
 * Callers fetch text by key, for example getString("HOME_MENU") returns "Home". Texts containing
 * numbered markers such as {0} are returned with the markers unfilled, so the caller must fill
 * them.
 */
package oracle.sysman.emai.rsc.sdp;

import java.util.ListResourceBundle;

/**
 * Because it extends ListResourceBundle, a ResourceBundle.getBundle call with this class's fully
 * qualified name can load it. A class for a more specific locale, named with the usual locale
 * suffix, is tried first, and this class is the fallback for any key that class lacks. A key found
 * in neither place makes getString throw MissingResourceException. Keys are matched exactly and
 * case-sensitively, so a caller asking for "home_menu" instead of "HOME_MENU" gets that exception
 * rather than a fallback.
 */
public class SDPMsg extends ListResourceBundle
{
  /**
   * Returns the same static array on every call, not a copy. ListResourceBundle calls this when it
   * builds its key lookup, adding each pair in array order to a hash map. Two consequences follow.
   * First, the order of entries never affects lookup speed or results, except that a key listed
   * twice resolves to its later value. Second, a pair whose key or value is null makes that first
   * lookup throw NullPointerException.
   */
  public Object[][] getContents ()
  {
    return contents;
  }

  /**
   * Each inner array is a two-element pair: a String key first and its String display text second,
   * so getString and getObject both work for every entry. Texts with numbered placeholders hold
   * positional slots, and the caller supplies the arguments. For example, formatting "{0} ({1})"
   * under PAGE_HEADER with the arguments "Engine" and "soa_server1" gives "Engine (soa_server1)".
   * Likewise, "{0} drivers have been successfully deleted." with 3 reads "3 drivers have been
   * successfully deleted." Some texts carry escaped double quotes, as in
   * DOMAIN_DRIVER_DUPLICATE_ERROR, and these appear literally around the substituted name. Some
   * keys share identical text, such as DRIVER_CONFIGURE and NS_CONFIG_PAGE, but stay separate
   * entries that can diverge.
   */
  static final Object[][] contents = 
  {
    { 
      "PAGE_TITLE", 
      "SDP Home Page" 
    },
    { 
      "PAGE_HEADER", 
      "{0} ({1})" 
    },
    {
      "COMPOSITE_APP", 
      "Composite Application"     
    },
    {
      "J2EE_APP", 
      "J2EE Application"     
    },
    {
      "NOTIFICATION_SERVICE",
      "User Messaging Service" 
    },
    {
      "NOTIFICATION_SERVICE_GROUP",
      "User Messaging Service Group" 
    },
    { 
      "NOTIFICATION_SERVICE_ENGINE",
      "User Messaging Service Engine" 
    },
    {
      "NOTIFICATION_SERVICE_DRIVER",
      "User Messaging Driver" 
    },
    {
      "NOTIFICATION_SERVICE_DRIVER__GROUP",
      "User Messaging Driver Group" 
    },
    {
      "EMAIL_DRIVER",
      "User Messaging Email Driver" 
    },
    {
      "EMAIL_DRIVER_GROUP",
      "User Messaging Email Driver Group" 
    },
    {
      "SMPP_DRIVER",
      "User Messaging SMPP Driver" 
    },
    {
      "SMPP_DRIVER_GROUP",
      "User Messaging SMPP Driver Group" 
    },
    {
      "XMPP_DRIVER",
      "User Messaging XMPP Driver" 
    },
    {
      "XMPP_DRIVER_GROUP",
      "User Messaging XMPP Driver Group" 
    },
    {
      "VOICEXML_DRIVER",
      "User Messaging VoiceXML Driver" 
    },
    {
      "VOICEXML_DRIVER_GROUP",
      "User Messaging VoiceXML Driver Group" 
    },
    {
      "PROXY_DRIVER",
      "User Messaging Proxy Driver" 
    },
    {
      "PROXY_DRIVER_GROUP",
      "User Messaging Proxy Driver Group" 
    },
    {
      "WORKLIST_DRIVER",
      "User Messaging Worklist Driver" 
    },
    {
      "WORKLIST_DRIVER_GROUP",
      "User Messaging Worklist Driver Group" 
    },
    {
      "VOICEGENIE_DRIVER",
      "User Messaging VoiceGenie Driver" 
    },
    {
      "VOICEGENIE_DRIVER_GROUP",
      "User Messaging VoiceGenie Driver Group" 
    },
    {
      "EXTENSION_DRIVER",
      "User Messaging Extension Driver" 
    },
    {
      "TWITTER_DRIVER",
      "User Messaging Twitter Driver" 
    },
    { 
      "APNS_DRIVER",
      "User Messaging APNS Driver" 
    },
    { 
      "GCM_DRIVER",
      "User Messaging GCM Driver" 
    },        
    { 
      "HOME_MENU",      
      "Home"
    },
    { 
      "PERF_MENU",      
      "Performance Summary"
    },
    { 
      "PERF_SUMMARY_MENU",      
      "Summary"
    },
    { 
      "PERF_LATENCY_MENU",      
      "Latency Breakdown"
    },
    { 
      "ADMIN_MENU",      
      "Administration"
    },    
    { 
      "ADMIN_CONFIG_MENU",      
      "Basic Configuration"
    },
    { 
      "ADMIN_SVR_CONFIG_MENU",      
      "Server Properties"
    },
    { 
      "ADMIN_DRIVER_CONFIG_MENU",      
      "Driver Properties"
    },
    { 
      "ADMIN_EMAIL_DRIVER_CONFIG_MENU",      
      "Email Driver Properties"
    },
    { 
      "ADMIN_SMPP_DRIVER_CONFIG_MENU",      
      "SMPP Driver Properties"
    },
    { 
      "ADMIN_XMPP_DRIVER_CONFIG_MENU",      
      "XMPP Driver Properties"
    },
    { 
      "ADMIN_PROXY_DRIVER_CONFIG_MENU",      
      "Proxy Driver Properties"
    },
    { 
      "ADMIN_VOICEXML_DRIVER_CONFIG_MENU",      
      "VoiceXML Driver Properties"
    },
    { 
      "ADMIN_VOICEGENIE_DRIVER_CONFIG_MENU",      
      "VoiceGenie Driver Properties"
    },
    { 
      "ADMIN_WORKLIST_DRIVER_CONFIG_MENU",      
      "Worklist Driver Properties"
    },
    { 
      "ADMIN_EXTENSION_DRIVER_CONFIG_MENU",      
      "Extension Driver Properties"
    },
    { 
      "ADMIN_TWITTER_DRIVER_CONFIG_MENU",      
      "Twitter Driver Properties"
    },
    { 
      "ADMIN_APNS_DRIVER_CONFIG_MENU",      
      "APNS Driver Properties"
    },
    { 
      "ADMIN_GCM_DRIVER_CONFIG_MENU",      
      "GCM Driver Properties"
    },		
    {
      "ADMIN_TUNE_MENU",      
      "Performance Configuration"  
    },
    {
      "ADMIN_TERMS_MENU",
      "Messaging Preference Business Terms"    
    },
    {
      "ADMIN_MSG_MENU",      
      "Message Administration"
    },
    {
      "MSG_STATUS_MENU",
      "Message Status"
    },
    {
      "ADMIN_CLIENT_MENU",
      "Messaging Client Applications"
    },
    { 
      "MSG_HOME_PAGE",
      "User Messaging Service Home Page" 
    },
    {
      "MSG_GROUP_HOME_PAGE",
      "User Messaging Service Group Home Page"     
    },
    {
      "DRIVER_HOME_PAGE",
      "User Messaging Driver Home Page" 
    },
    {
      "DRIVER_GROUP_HOME_PAGE",
      "User Messaging Driver Group Home Page"     
    },
    {
      "LATENCY_REGION",
      "Latency and Throughput" 
    },    
    {
      "LATENCY_CHART_REGION",
      "Message Latency" 
    },    
    {
      "RES_CENTER_REGION",
      "Resource Center" 
    },
    {
      "ENGINE_REGION",
      "User Messaging Service Engines" 
    },
    {
      "DRIVER_REGION",
      "User Messaging Drivers" 
    },    
    {
      "ASSOC_DRIVER_REGION",
      "Associated Drivers" 
    },
    {
      "ASSOC_DRIVER_LOCAL",
      "Local" 
    },
    {
      "ASSOC_DRIVER_ALL",
      "All" 
    },    
    {
      "ASSOC_DRIVER_LOCAL_DESC",
      "Below is the list of drivers deployed on the local OC4J" 
    },
    {
      "ASSOC_DRIVER_LOCAL_DESC_WLS",
      "Below is the list of drivers deployed on the local server" 
    },    
    {
      "ASSOC_DRIVER_LOCAL_EMPTY",
      "No Drivers Deployed on the Local OC4J." 
    },
    {
      "ASSOC_DRIVER_LOCAL_EMPTY_WLS",
      "No Drivers Deployed on the Local Server." 
    },    
    {
      "ASSOC_DRIVER_ALL_DESC",
      "Below is the list of all registered drivers in the farm." 
    },
    {
      "ASSOC_DRIVER_ALL_EMPTY",
      "No Registered Drivers Found" 
    },
    {
      "ASSOC_DRIVER_ALL_EMPTY_MAS_DOWN",
      "Registered drivers are unavailable because the MAS connection is not available." 
    },
    {
      "ASSOC_DRIVER_ALL_EMPTY_WLS_DOWN",
      "Registered drivers are unavailable because the WebLogic server is currently down." 
    },
    {
      "ASSOC_DRIVER_ALL_EMPTY_APP_DOWN",
      "Registered drivers are unavailable because {0} is currently down." 
    },
    {
      "ASSOC_DRIVER_UNAVAILABLE",
      "{0} (Driver Unavailable)" 
    },    
    {
      "PERF_REGION", 
      "Deployment Type and Performance"  
    },
    {
      "STATISTICS_REGION", 
      "Statistics (Since Server Startup)"  
    },
    { 
      "STATISTICS_UNAVAIL", 
      "Unavailable"  
    },    
    {
      "DEPLOYMENT_TYPE", 
      "Deployment Type"  
    },
    {
      "DEPLOYED_ON", 
      "Deployed On"  
    },
    {
      "ASSOCIATED_OC4J", 
      "Deployed on OC4J"  
    },    
    {
      "SEND_ERROR",
      "Error Ratio for Sent Messages (%)"  
    },
    {
      "RECV_ERROR",
      "Error Ratio for Received Messages (%)"  
    },
    {
      "SEND_THROUGHPUT",
      "Average Sending Throughput (messages/second)"  
    },
    {
      "RECV_THROUGHPUT",
      "Average Receiving Throughput (messages/second)"  
    },
    {
      "SEND_COUNT",
      "Total Messages Sent"  
    },
    {
      "RECV_COUNT",
      "Total Messages Received"  
    },
    {
      "SEND_COUNT_1",
      "Messages Sent"  
    },
    {
      "RECV_COUNT_1",
      "Messages Received"  
    },
    { 
      "ENGINE_TUNE",
      "Tune Engine" 
    },
    {
      "ENGINE_START",
      "Start Engine" 
    },
    {
      "ENGINE_STOP",
      "Stop Engine" 
    },    
    {
      "NO_ENGINES",
      "No engines found"
    },    
    {
      "COL_DEPLOYED",
      "Deployed on Component"
    }, 
    {
      "COL_STATUS",
      "Status"
    },     
    { 
      "COL_SEND_SUCC",
      "Messages Sent Successfully"
    },
    { 
      "COL_SEND_FAIL",
      "Messages Sent Failed"
    },
    { 
      "COL_RECV_SUCC",
      "Messages Received Successfully"
    },
    { 
      "COL_RECV_FAIL",
      "Messages Received Failed"
    },
    { 
      "COL_ALERT",
      "Alerts"
    },
    { 
      "COL_NAME",
      "Name"
    },
    { 
      "COL_DRIVER_TYPE",
      "Driver Type"
    },
    { 
      "COL_DRIVER_CONFIG",
      "Configure Driver"
    },
    { 
      "DRIVER_CONFIGURE",
      "Basic Configuration" 
    },
    { 
      "DRIVER_TUNE",
      "Performance Configuration" 
    },
    { 
      "DRIVER_CREATE",
      "Deploy Driver" 
    },
    { 
      "DRIVER_DELETE",
      "Undeploy Driver" 
    },    
    {
      "DRIVER_START",
      "Start Driver" 
    },
    {
      "DRIVER_STOP",
      "Stop Driver" 
    },
    { 
      "UMS_CONFIG_TEXT_REPOS_MODE",
      "To configure and manage User Messaging Service, use {0} or the {1}." 
    },
    { 
      "DRIVER_CONFIG_TEXT_REPOS_MODE",
      "To configure and manage User Messaging Driver, use {0} or the {1}." 
    },    
    { 
      "UMS_CONFIG_TEXT",
      "To configure and manage User Messaging Service, use the {0}." 
    },
    { 
      "DRIVER_CONFIG_TEXT",
      "To configure and manage User Messaging Driver, use the {0}." 
    },        
    { 
      "RESCTR_SOA_INTRO",
      "Introduction to Oracle SOA Suite"  
    },
    { 
      "RESCTR_SOA_EM",
      "Getting Started with Administering Oracle SOA Suite with Oracle Enterprise Manager"  
    },
    { 
      "RESCTR_UMS_ADMIN",
      "Administering Oracle User Messaging Service"  
    },
    { 
      "RESCTR_BPEL_ADMIN",
      "Administering BPEL Process Service Components and Engines"  
    },    
    { 
      "RESCTR_WORKFLOW_ADMIN",
      "Administering Human Workflow Service Components and Engines"  
    },
    { 
      "RESCTR_BAM_ADMIN",
      "Administering Oracle BAM"  
    },
    { 
      "RESCTR_ADMIN_GUIDE",
      "Oracle Fusion Middleware Administrator's Guide"  
    },
    { 
      "RESCTR_SECURITY_GUIDE",
      "Oracle Fusion Middleware Security Guide"  
    },
    { 
      "RESCTR_WS_GUIDE",
      "Oracle Fusion Middleware Security and Administrator's Guide for Oracle Web Services"  
    },
    { 
      "RESCTR_WEBCACHE_GUIDE",
      "Oracle Fusion Middleware Administrator's Guide for Oracle Web Cache"  
    },
    { 
      "RESCTR_SOA_GUIDE",
      "Oracle Fusion Middleware Administrator's Guide for Oracle SOA Suite"  
    },        
    { 
      "RESCTR_SOA_OTN",
      "Oracle SOA Suite on Oracle Technology Network"  
    },
    { 
      "RESCTR_SOA_FORUM",
      "Oracle SOA Suite Forum"  
    },    
    {
      "RESCTR_HELP_TIP",
      "Link to Help Topic" 
    },
    {
      "RESCTR_BOOK_TIP",
      "Link to a book in the Documentation Library" 
    },
    {
      "RESCTR_OTN_TIP",
      "Link to the Oracle Technology Network" 
    },    
    {
      "RESCTR_GENERICLINK_TIP",    
      "Display content from external HTTP site" 
    },
    { 
      "START",
      "Start" 
    },    
    { 
      "STOP",
      "Stop" 
    },
    { 
      "ADD",
      "Add" 
    },
    { 
      "REMOVE",
      "Remove" 
    },    
    { 
      "CREATE",
      "Create" 
    },    
    { 
      "DELETE",
      "Delete" 
    },
    { 
      "EDIT",
      "Edit" 
    },
    { 
      "REVERT",
      "Revert" 
    },
    { 
      "APPLY",
      "Apply" 
    },
    { 
      "CANCEL",
      "Cancel" 
    },
    { 
      "OK",
      "OK" 
    },
    { 
      "TRUE",
      "True" 
    },
    { 
      "FALSE",
      "False" 
    },    
    {
      "TOTAL_ROWS",
      "Total Rows" 
    },
    {
      "CHANGE_CONFIG_SUCC_SUMMARY",
      "Apply Succeeded!" 
    },
    {
      "CHANGE_CONFIG_SUCC_DETAILS",
      "The configuration has been saved successfully. The new configuration will be effective after the application is restarted." 
    },
    {
      "CHANGE_CONFIG_FAIL_SUMMARY",
      "Apply Failed!" 
    },
    {
      "CHANGE_CONFIG_FAIL_DETAILS",
      "The configuration was not saved." 
    },
    {
      "OPERATION_SUCC_SUMMARY",
      "Operation Succeeded!" 
    },
    {
      "OPERATION_SUCC_DETAILS",
      "The operation has been performed successfully." 
    },
    {
      "OPERATION_FAIL_SUMMARY",
      "Operation Failed!" 
    },
    {
      "OPERATION_FAIL_DETAILS",
      "Failed to perform the operation." 
    },    
    {
      "NO_SELECTION_DETAILS",
      "No item is selected." 
    },
    {
      "NO_PERMISSION",
      "No permission to view this page." 
    },    
    {
      "NS_CONFIG_PAGE",
      "Basic Configuration" 
    },
    {
      "NS_CONFIG_PAGE_DESC",
      "Configure message storage method and business terms for message filter creation." 
    },
    {
      "DEPLOYMENT_TRANSIENT", 
      "Transient"  
    },
    {
      "DEPLOYMENT_PERSISTENT", 
      "Persistent"  
    },
    {
      "DEPLOYMENT_TRANSIENT_DESC", 
      "Use in-memory queues and message status store."  
    },    
    {
      "DEPLOYMENT_PERSISTENT_DESC", 
      "Use persistent queues (AQ) and message status store."  
    },    
    {
      "DEPLOYMENT_TYPE_DESC", 
      "Persistent mode keeps messaging store in the database even after a restart. Transient mode, recommended for lightweight deployments, keeps data in-memory and loses it during a restart."  
    },    
    {
      "PREF_CONFIG_PAGE",
      "Messaging Preference Business Terms" 
    },
    { 
      "PREF_TERM_DESC",
      "Business Terms for Messaging Preference are the administrator-defined terms, which can be used by the end user to specify a filter for a messaging preference rule." 
    },    
    {
      "PREF_TERM_EMPTY",
      "No Business Terms Specified" 
    },
    {
      "PREF_TERM_DELETE_FAIL_SUMMARY",
      "Deletion Failed!" 
    },
    {
      "PREF_TERM_NOSELECTION_DETAILS",
      "No business term is selected." 
    },
    {
      "PREF_TERM_DUPLICATE_DETAILS",
      "The configuration changes are not saved due to duplicate business terms." 
    },    
    {
      "PREF_TERM_CONFIG_SUCC_DETAILS",
      "The new configuration will be effective after the application is restarted. The duplicate business terms will be removed." 
    },    
    { 
      "DRIVER_CONFIG_PAGE",
      "Basic Configuration" 
    },    
    { 
      "DRIVER_CONFIG_RETRIEVAL_ERROR",
      "Failed to get the driver properties. Make sure the driver is up." 
    },    
    { 
      "DRIVER_CONFIG_PAGE_DESC",
      "For detailed description of the driver properties, refer to the Administrator's Guide for Oracle SOA Suite." 
    },
    { 
      "DRIVER_COMMON_CONFIG",
      "Common Configuration" 
    },    
    { 
      "DRIVER_SPECIFIC_CONFIG",
      "Driver-Specific Configuration" 
    },
    { 
      "DRIVER_SPECIFIC_PARAM_EMPTY",
      "No Parameters Defined" 
    },
    {
      "COL_PARAM_NAME",
      "Name"  
    },
    {
      "COL_PARAM_VALUE",
      "Value"  
    },  
    {
      "COL_PARAM_DESC",
      "Description"  
    },  
    {
      "COL_PARAM_TYPE",
      "Data Type"  
    },      
    {
      "COL_PARAM_MANDATORY",
      "Mandatory"  
    },
    { 
      "COL_PARAM_ENCODEDCRED",
      "Encoded Credential" 
    },    
    {
      "DATATYPE_STRING",
      "String"  
    },    
    {
      "DATATYPE_NUMBER",
      "Number"  
    },
    {
      "DATATYPE_DATE",
      "Date"  
    },
    {
      "DATATYPE_INTEGER_ERROR",
      "The value {1} is not an integer."  
    },    
    { 
      "COST_TIP",
      "Used in message routing. 0 is the least expensive, and 10 is the most expensive. 0 will be used if not set." 
    },
    { 
      "SPEED_TIP",
      "Used in message routing. 0 is the slowest, and 10 is the fastest. 0 will be used if not set." 
    },
    {
      "DEFAULT_SENDER_ADDR_TIP",
      "The address used when a sending message has no sender address. (Example: sender@example.com)" 
    },    
    {
      "SENDER_ADDRS_TIP",
      "Used in message routing, by matching against the sender address of the message. (Example: EMAIL:sender@example.com, EMAIL:sender@example2.com, etc.)" 
    },        
    {
      "PROTOCOL_TIP",
      "Used in message routing. Enter * for any protocol. (Example: SMTP, IMAP, etc.)" 
    },    
    {
      "CARRIER_TIP",
      "Used in message routing. Enter * for any carrier. (Example: Company1, Company2, etc.)" 
    },    
    { 
      "PASSWORD_TYPE",
      "Type of Password" 
    },  
    { 
      "PASSWORD_TYPE_NEW_USER",
      "Indirect Password, Create New User" 
    },    
    { 
      "PASSWORD_TYPE_EXISTING_USER",
      "Indirect Password, Use Existing User" 
    },  
    { 
      "PASSWORD_TYPE_CLEARTEXT",
      "Use Cleartext Password" 
    },
    { 
      "PASSWORD_INDIRECT_KEY",
      "Indirect Username/Key" 
    },
    { 
      "PASSWORD_INDIRECT_FOLDER",
      "Folder" 
    },
    { 
      "PASSWORD",
      "Password" 
    }, 
    { 
      "PASSWORD_INDIRECT_KEY_TIP",
      "For multiple values, use a comma-separated list. The actual indirect username/key will concatenate the configuration property name and the key entered here." 
    }, 
    { 
      "PASSWORD_TIP",
      "For multiple values, use a comma-separated list." 
    }, 
    { 
      "DOMAIN_DRIVER_CONFIG_PAGE",
      "Driver Properties" 
    },
    {
      "DOMAIN_DRIVER_CREATE",
      "Create Driver" 
    },
    {
      "DOMAIN_DRIVER_EDIT",
      "Edit Driver" 
    },          
    { 
      "DOMAIN_DRIVER_EMPTY",
      "No driver found" 
    },
    {
      "DOMAIN_DRIVER_PARAM_GROUP",
      "Group: {0}"  
    },
    {
      "DOMAIN_DRIVER_PARAM_GROUP_NEW",
      "New Group"  
    },    
    {
      "DOMAIN_DRIVER_PARAM_GROUP_NAME",
      "Group Name"  
    },
    {
      "DOMAIN_DRIVER_CREATED",
      "The driver is successfully created."  
    },
    {
      "DOMAIN_DRIVER_CREATE_FAILED",
      "Failed to create the driver."  
    },    
    {
      "DOMAIN_DRIVER_NAME_EXIST",
      "Name Exist."  
    },    
    {
      "DOMAIN_DRIVER_DUPLICATE_ERROR",
      "The driver \"{0}\" already exists. Choose a different driver name."  
    },
    {
      "DOMAIN_DRIVER_DELETE_CONFIRM_MSG",
      "Are you sure you want to delete the selected driver?"  
    },
    {  
      "DOMAIN_DRIVER_DELETED",
      "The selected driver has been successfully deleted."  
    },
    {
      "DOMAIN_DRIVER_DELETED_2",
      "{0} drivers have been successfully deleted."  
    },                                        
    { 
      "PERF_PAGE",
      "Overall Performance" 
    },
    { 
      "LATENCY_PAGE",
      "Latency Breakdown" 
    },    
    {
      "PERF_TUNE_CONFIG_PAGE",
      "Performance Tuning" 
    },    
    {
      "PERF_NS_STORE_CONFIG",
      "Message Status Store" 
    },    
    {
      "PERF_CONFIG_MIN_INST",
      "Minimum Instances" 
    },
    {
      "PERF_CONFIG_MAX_INST",
      "Maximum Instances" 
    },       
    {
      "PERF_CONFIG_MAX_INST_DESC",
      "Maximum number of instances. Zero means no limit." 
    },    
    {
      "PERF_CONFIG_RECV_THRD",
      "Receiving Threads" 
    },
    { 
      "PERF_CONFIG_SEND_THRD",
      "Sending Threads" 
    },    
    {
      "PERF_NS_WS_CONFIG",
      "Web Service" 
    },    
    {
      "PERF_NS_WS_LISTENER",
      "Web Service Listener" 
    },        
    {
      "PERF_NS_WS_URL",
      "Web Service URL" 
    },    
    {
      "PERF_NS_WS_INMSG",
      "Web Service Incoming Messages" 
    },
    {
      "PERF_NS_PERF_TUNE",
      "Performance Tuning" 
    },           
    {
      "PERF_SEND_MDB",
      "Sending Message Driven Beans" 
    },    
    {
      "PERF_DRIVER_SEND_MDB_MSG",
      "The following Message Driven Beans (MDBs) will de-queue the messages from sending queues, and pass the messages to the resource adapter for delivery." 
    },    
    {
      "PERF_NS_SEND_MDB_MSG",
      "The following Message Driven Beans (MDBs) will de-queue the messages from client sending queues, and pass the messages to the driver sending queue for delivery." 
    },    
    {
      "PERF_RECV_MDB",
      "Receiving Message Driven Beans" 
    },
    {
      "PERF_NS_RECV_MDB_MSG",
      "The following Message Driven Beans (MDBs) will de-queue the messages from driver receiving queues, and pass the messages to the listening client's receiving queue." 
    },
    {
      "PERF_ENABLE_SEND_MDB1",
      "Enable MessageForwarderBean1" 
    },    
    {
      "PERF_ENABLE_SEND_MDB2",
      "Enable MessageForwarderBean2" 
    },    
    {
      "PERF_ENABLE_SEND_MDB3",
      "Enable MessageForwarderBean3" 
    },    
    {
      "PERF_ENABLE_RECV_MDB1",
      "Enable MessageReceiverBean1" 
    },    
    {
      "PERF_ENABLE_RECV_MDB2",
      "Enable MessageReceiverBean2" 
    },
    {
      "PERF_ENABLE_RECV_MDB3",
      "Enable MessageReceiverBean3" 
    },
    {
      "PERF_ENABLE_DRIVER_SEND_MDB1",
      "Enable MessageDispatcherBean1" 
    },    
    {
      "PERF_ENABLE_DRIVER_SEND_MDB2",
      "Enable MessageDispatcherBean2" 
    },
    {
      "PERF_ENABLE_DRIVER_SEND_MDB3",
      "Enable MessageDispatcherBean3" 
    },  
    {
      "PERF_MDB_QUEUE",
      "Queue Destination Name" 
    },    
    { 
      "PERF_MDB_CONNFACTORY",
      "Connection Factory" 
    },        
    { 
      "PERF_MAX_CONN",
      "Maximum Connections" 
    },        
    { 
      "MSG_ADMIN_PAGE",
      "Message Administration" 
    },    
    {
      "MSG_ADMIN_PAGE_DESC",
      "Check the delivery status of messages sent and received, and resend selected messages. Filter the search by adding more search fields and setting the desired operator and search value. Some fields can be added multiple times in order to use them with different and complementary operators, or with the \"Contains\" operator." 
    },
    { 
      "MSG_SEARCH",
      "Search Message Status" 
    },    
    { 
      "MSG_SEARCH_PARAM_ADD",
      "Add More" 
    },        
    { 
      "MSG_SEARCH_RESULT",
      "Search Result" 
    },    
    {
      "MSG_SEARCH_RESULT_EMPTY",
      "No Messages Found or No Search Conducted" 
    },
    {
      "MSG_SEARCH_RESULT_DETAIL",
      "Message Details" 
    },    
    {
      "MSG_FIELD_MAX_RESULT",
      "Maximum Messages Displayed" 
    },
    {
      "MSG_FIELD_MAX_RESULT_OP",
      "Equals" 
    },    
    {
      "MSG_FIELD_MAX_RESULT_ALL",
      "All" 
    },
    {
      "MSG_FIELD_DEFAULT_PROMPT",
      "<Enter {0}>" 
    },    
    {
      "MSG_FIELD_VALUE_ANY",
      "Any" 
    },        
    { 
      "MSG_COL_ID",
      "Message ID (Recipient)" 
    },
    { 
      "MSG_COL_TO_ADDR",
      "Recipient" 
    },
    { 
      "MSG_COL_OP",
      "Operation" 
    },        
    { 
      "MSG_COL_STATUS",
      "Overall Status" 
    },    
    {
      "MSG_COL_STATUS_CODE",
      "Status Code" 
    },    
    {
      "MSG_COL_STATUS_MSG",
      "Status Message" 
    },    
    {
      "MSG_COL_TIMESTAMP",
      "Timestamp" 
    },    
    {
      "MSG_COL_GATEWAY_MSG_ID",
      "Gateway Message ID"
    }, 
    {
      "MSG_COL_FROM_ADDR",
      "Sender" 
    },    
    {
      "MSG_COL_CLIENT",
      "Client Application" 
    },
    {
      "MSG_COL_CLIENT_1",
      "Application Name" 
    },
    {
      "MSG_COL_CLIENT_INST",
      "Application Instance Name" 
    },
    {
      "MSG_COL_DRIVER",
      "Driver Instance Name" 
    },
    {
      "MSG_COL_ENGINE", 
      "Engine"  
    },
    {
      "MSG_COL_STATUS_SUCC",
      "Successful" 
    },    
    {
      "MSG_COL_STATUS_ERROR",
      "Failed" 
    },
    {
      "MSG_COL_STATUS_PENDING",
      "Pending" 
    },
    { 
      "MSG_RESEND_BUTTON",
      "Resend" 
    },
    { 
      "MSG_IS_DOWN_MESSAGE",
      "Cannot search the messages because {0} is currently down." 
    },
    {
      "MSG_REMOVE_BUTTON",
      "Clear History" 
    },    
    {
      "MSG_REMOVE_ALL",
      "Clear history for all messages" 
    },    
    {
      "MSG_REMOVE_SENT",
      "Clear history for all sent messages" 
    },    
    {
      "MSG_REMOVE_RECEIVED",
      "Clear history for all received messages" 
    },    
    {
      "MSG_REMOVE_RECV_FAIL",
      "Clear history for all received messages without listening applications" 
    },        
    {
      "CONFIRM_TITLE",
      "Confirmation" 
    },
    {
      "MSG_REMOVE_CONFIRM_MSG",
      "Are you sure you want to clear the history for the selected type of messages?" 
    },
    {
      "MSG_RESEND_SUCC_SUMMARY",
      "Resend Succeeded!" 
    },
    {
      "MSG_RESEND_SUCC_DETAILS",
      "The resend operation has been successfully issued for the selected messages." 
    },
    {
      "MSG_RESEND_SUCC_DETAILS_1",
      "The resend operation has been successfully issued for the selected message." 
    },    
    {
      "MSG_RESEND_SUCC_DETAILS_2",
      "The resend operation has been successfully issued for {0} messages." 
    },    
    {
      "MSG_RESEND_FAIL_SUMMARY",
      "Resending Failed." 
    },
    {
      "MSG_RESEND_FAIL_DETAILS",
      "Failed to resend the selected message(s)." 
    },
    {
      "MSG_RESEND_DOWN_DETAILS",
      "Cannot resend the messages because {0} is currently down." 
    },
    {
      "MSG_NOSELECTION_DETAILS",
      "No message is selected to resend." 
    },
    {
      "MSG_MISS_REQUIRED_FIELD_DETAILS",
      "Enter the values for all the required search fields." 
    },    
    {
      "MSG_REMOVE_SUCC_DETAILS",
      "The message history has been successfully cleared." 
    }, 
    {
      "MSG_REMOVE_FAIL_SUMMARY",
      "Failed to clear history." 
    }, 
    {
      "MSG_REMOVE_FAIL_DETAILS",
      "Failed to clear the message history." 
    },     
    {
      "MSG_QUERY_FAIL_SUMMARY",
      "Query Failed." 
    },
    {
      "MSG_QUERY_FAIL_DETAILS",
      "Failed to query the message status based on the selected criteria." 
    },
    {
      "MSG_QUERY_TIMEOUT_SUMMARY",
      "Query Timed Out." 
    },
    {
      "MSG_QUERY_TIMEOUT_DETAILS",
      "Query timed out. Restrict your query further to reduce the number of messages returned." 
    },    
    {
      "MSG_QUERY_MORERESULT_SUMMARY",
      "Too many messages." 
    },
    {
      "MSG_QUERY_MORERESULT_DETAILS",
      "Too many messages. Only the first {0} messages are displayed. Restrict your query further to reduce the number of messages returned." 
    },
    
    { 
      "APP_PAGE",
      "Messaging Client Applications" 
    },    
    { 
      "APP_PAGE_DESC",
      "Messaging client applications registered with the User Messaging Service can be manually de-registered in cases where the applications have been undeployed and are holding onto access points that need to be made available to other applications." 
    },
    
    { 
      "APP_EMPTY",
      "No Client Applications Found" 
    },
    
    {
      "APP_COL_NAME",
      "Name" 
    },
    
    {
      "APP_COL_VERSION",
      "Version" 
    },        
    
    {
      "APP_COL_TYPE",
      "Client Type" 
    },    
    {
      "APP_COL_ENDPOINT",
      "Listener End Point" 
    },
    {
      "APP_COL_RECV_QUEUE",
      "Receiving Queues" 
    },
    {
      "APP_COL_ACCESSPOINT",
      "Access Point" 
    },
    
    {
      "APP_DEREG_BUTTON",
      "De-register" 
    }, 
    
    {
      "APP_IS_DOWN_MESSAGE",
      "The messaging client applications are unavailable because {0} is currently down." 
    },
    
    {
      "APP_DEREG_CONFIRM_MSG",
      "Are you sure you want to de-register the selected client application(s)?" 
    },
 
    {
      "APP_DEREG_SUCC_SUMMARY",
      "De-registration succeeded!" 
    },
    {
      "APP_DEREG_SUCC_DETAILS",
      "The selected client application has been de-registered successfully." 
    },
    {
      "APP_DEREG_SUCC_DETAILS_1",
      "{0} client applications have been de-registered successfully." 
    },    
    {
      "APP_DEREG_FAIL_SUMMARY",
      "De-registration Failed!" 
    },
    {
      "APP_DEREG_FAIL_DETAILS",
      "Failed to de-register the selected client application(s)." 
    },        
    {
      "APP_DEREG_DOWN_DETAILS",
      "Cannot de-register the messaging client applications because {0} is currently down." 
    },
         
    {
      "DRIVER_PAGE",
      "Local Messaging Drivers" 
    },
    {
      "DRIVER_PAGE_DESC",
      "List of messaging drivers deployed to the local J2EE server. Click on the Configure Driver button to configure the selected driver." 
    },    
    {
      "SOA_WORKFLOW_PAGE",
      "Human Workflow Engine Configuration Page"  
    },
    
    {
      "SOA_MAILER_CONF_PAGE",
      "Workflow Mailer Properties Page"  
    },
    
    {
      "SOA_NOTIF_CONF_PAGE",
      "Workflow Notification Properties Page"  
    },
       
    {
      "DRIVER_LIST_PAGE",
      "Local Messaging Drivers Page"  
    },
    
    { 
      "MESSAGE_STATUS", 
      "Message Status Metrics"  
    },
    {
      "MESSAGE_STATUS_APP", 
      "Messages by Client Application"  
    },
    { 
      "MESSAGE_STATUS_DRIVER", 
      "Messages by Driver"  
    },    
    {
      "MESSAGE_STATUS_TYPE", 
      "Messages by Delivery Type"  
    }
  };
}
