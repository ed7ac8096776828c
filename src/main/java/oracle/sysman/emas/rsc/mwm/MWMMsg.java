/*
 * Supplies the English text for the Exalogic management screens as a fixed table of key and
 * display-string pairs, served through the standard ListResourceBundle lookup. The static table is
 * the only state, and getContents hands it to the base class, which reads it once and answers
 * later getString or getObject calls from that loaded map. Some strings carry numbered
 * placeholders such as {0} and {1}; the bundle returns them unfilled, and they are replaced
 * wherever the string is formatted. Because the class has no locale suffix it is the base bundle
 * of its family, so lookups under any locale fall back to it for keys that a locale-specific
 * bundle lacks.
 */
package oracle.sysman.emas.rsc.mwm;

import java.util.ListResourceBundle;

/**
 * Message bundle class for MWM plug-in
 *
 */
public class MWMMsg extends ListResourceBundle {
  

  /**
   * ListResourceBundle calls this lazily, on the first key lookup, and copies every pair into its
   * own hash map. Later changes to the array's elements are therefore not seen by a bundle that
   * has already loaded. ResourceBundle.getBundle builds this class by reflection, so it has to
   * stay public and keep its implicit no-argument constructor.
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared static array itself rather than a copy, so callers can reach the live
    // rows. When the base class loads the pairs, any null key or null value makes that load throw
    // a NullPointerException. A first element that is not a String makes it fail with a
    // ClassCastException. A key absent from the table is not an error here; getString reports it
    // later by throwing MissingResourceException.
    return contents;
  }

  /**
   * Each row is a two-element pair of a String key and its display String. Row order does not
   * matter for lookup except where a key appears twice: the rows go into a hash map one by one, so
   * the later row's value replaces the earlier one. For example, MWM_NAME is listed first as
   * "Oracle Exalogic Name" and later as "Name", so looking up MWM_NAME returns "Name". Repeats
   * with identical text, such as CREATE_SYSTEM_EXCEPTION and SEARCH_NO_DOMAINS, change nothing.
   * Texts such as "Oracle Exalogic: {0}" or "Agent {0} not found. Reason: {1}." expect one
   * argument per numbered slot at format time. A line-spanning message built with + is joined into
   * one constant string.
   */
  static final Object[][] contents = {

    //target, target type display names
    {"MWM",                          "Oracle Exalogic"},
    {"EXALOGIC",                     "Oracle Exalogic"},
    {"MWMHOME_PAGEMODEL_TITLE",      "Oracle Exalogic: {0}"},

    {"APP_DEPLOYMENTS",              "Application Deployments"},
    {"WEBLOGIC_DOMAINS",             "WebLogic Domains"},
    {"WEBLOGIC_DOMAIN_SUMMARY",      "Summary"},
    {"WEBLOGIC_DOMAIN_MEMBERS",      "Members"},
    {"COHERENCE",                    "Coherence"},
    {"HOSTS",                        "Hosts"},
    {"SEARCH",                       "Search"},

    //target status
    {"STATUS_UP",                    "Up"},
    {"STATUS_DOWN",                  "Down"},
    {"STATUS_BLACKOUT",              "Blackout"},
    {"STATUS_UNKNOWN",               "Unknown"},
    {"STATUS_UNREACHABLE",           "Not Reachable"},
    {"STATUS_OTHERS",                "Others"},

    //column labels
    {"NAME",                         "Name"},
    {"TARGETS",                      "Targets"},
    {"STATUS",                       "Status"},
    {"ACTIVE_SESSIONS",              "Active Sessions"},
    {"REQ_PROCESSING_TIME",          "Request Processing Time (ms)"},
    {"BEAN_ACCESSES",                "Bean Accesses (Per Minute)"},
    {"STATUS_DETAILS",               "Status Details"},
    {"ALERTS",                       "Alerts"},
    {"CONFIG_CHANGES",               "Config Changes"},
    {"POLICY_VIOLATIONS",            "Policy Violations"},

    //duration
    {"DURATION_24_HOURS",            "24 Hours"},
    {"DURATION_7_DAYS",              "7 Days"},

    {"MEMORY_UTILIZATION",           "Memory Utilization %"},
    {"CPU_UTILIZATION",              "CPU Utilization %"},
    {"DOMAINS",                      "Domains"},
    {"ORACLE_COHERENCE",             "Oracle Coherence"},
    {"VIEW",                         "View"},
    {"FILTER_PAGE",                  "Filter Page"},
    {"RESET",                        "Reset"},
    {"CLEAR_SEARCH",                 "Clear Page Search"},
    {"DISCOVERY_STEP1_TITLE",        "Discover Exalogic Elastic Cloud"},
    {"DISCOVERY_STEP2_TITLE",        "Discover Exalogic Elastic Cloud"},

    {"EXALOGIC_REFRESH", "Refresh System"},
    //strings for MWM Refresh
    {"EXALOGIC_REFRESH_HDR", "Refresh Exalogic Elastic Cloud"},
    {"EXALOGIC_DISCOVERY_MSG", "To discover and monitor an Exalogic Elastic Cloud target in Enterprise Manager Cloud Control, select an Exalogic ID from the following list and click Finish. On selection of an ID, a list of hosts associated with that Exalogic target is displayed for you to validate."},
    {"EXALOGIC_REFRESH_MSG", "To refresh an Exalogic Elastic Cloud target in Enterprise Manager Cloud Control, just click on "
      + "Finish. During this operation all the new hosts displayed with checkmark will be associated to Oracle Exalogic."},
    {"NO_EXALOGIC_REFRESH_MSG", "No new host discovered, Hence no need to refresh Exalogic Elastic Cloud target."},
    {"EXALOGIC_REFRESH_SUC_MSG1", "Exalogic Elastic Cloud target modified successfully."},
    {"EXALOGIC_REFRESH_SUC_MSG2", "No Refresh Required for Exalogic Elastic Cloud target."},
    {"EXALOGIC_NAME_DESC", "Specify a unique name for the Exalogic target you want to monitor."},
    {"EXALOGIC_AGENT_DESC", "Select an agent on one of the hosts in the Exalogic Cloud to perform the discovery."},
    {"EXALOGIC_ID", "Exalogic ID"},
    {"EXALOGIC_ID_DESC", "Select an Exalogic ID"},
    {"HOST_LIST", "Hosts"},
    {"DISCOVERED_HOSTS", "Discovered Hosts"},
    {"EXISTING_EM_TARGET", "Existing EM Target?"},
    {"MWM_NAME", "Oracle Exalogic Name"},
    {"MWM_NAME_TOOLTIP", "Provide a name for the Oracle Exalogic target"},
    {"MWM_AGENT_TOOLTIP", "Enter or select the agent to use for the Oracle Exalogic discovery process."},

    {"HW_TGTS_NOT_DISC", "Hardware targets for this Exalogic Elastic Cloud are not discovered in Enterprise Manager. "
      + "Perform {0} to discover hardware targets."},

    //general
    {"CANCEL",                       "Cancel"},
    {"APPLY",                        "Apply"},
    {"BACK",                         "Back"},
    {"FINISH",                       "Finish"},
    {"ADD_TARGETS",                  "Add Targets"},
    {"NEXT",                         "Next"},
    {"YES",                          "Yes"},
    {"NO",                           "No"},
    {"SYSTEM_ADDED_MSG",             "Exalogic Elastic Cloud  {0} has been added"},
    {"NO_HOSTS_DISCOVERED",          "No hosts discovered"},
    {"NO_TARGET_DISCOVERED",          "No Target discovered."},
    {"NO_HOSTS_SELECTED_EXCEPTION",  "No hosts selected. Select at least one host."},
    {"NO_EXALOGIC_ID_SELECTED",  "No Exalogic ID selected"},
    {"NO_EXALOGIC_ID_SELECTED_EXCEPTION",  "No Exalogic ID selected. Select an Exalogic ID."},
    {"CREATE_SYSTEM_EXCEPTION",      "Exception found while creating system."},
    {"REFRESH_SYSTEM_EXCEPTION",      "Exception found while refreshing system."},
    {"TARGET_EXISTS_VALIDATION_EXCEPTION",  "Failed to validate Exalogic System name. Check the error logs for details."},
    {"SYSTEM_EXISTS_EXCEPTION",      "Exalogic System with the same name already exists."},

    {"TARGETS_DATA_EXCEPTION",       "Failed to initialize targets data. Check the error logs for details. "},
    {"DISCOVERY_EXCEPTION",          "Failed to Discovery Oracle Exalogic"},
    {"REFRESH_EXCEPTION",          "Failed to Refresh Oracle Exalogic"},
    {"DELETE_EXCEPTION",          "Error occurred during deletion of Exalogic System. Please check logs for more details."},
    {"TARGET_EXISTS_WITH_SAME_ID_EXCEPTION",  "Oracle Exalogic System with the same ExalogicId already exists."},
    {"AGENT_COMM_EXCEPTION",          "Failed to Communicate with the Agent."},
    { "SEARCH_NO_DOMAINS",       "No domains found for search string \"{0}\"."},

    //strings for MWM saving flow
    {"TARGET_STATUS",                "Target Status"},
    {"TARGET_DISCOVERY_TIP",         "Target listed below were discovered from the Ops Center Enterprise Controller. Click \"Add Targets\" to save the targets as Manageable Entity. "},
    {"TARGET_DISCOVERY_TIP_NOOC",         "Click \"Add Targets\" to save the targets as Manageable Entity. "},
    {"AGENT_DETAILS",                "Agent Details"},
    {"AGENT_HOST",                 "Agent Host"},
    {"AGENT_URL",                 "Agent"},
    {"AGENT_DETAILS_DESC",                 "Provide details of the host on which discovery script needs to run"},
    {"USER_NAME",                 "Username"},
    {"PASSWORD",                 "Password"},
    {"OVMM_DETAILS",                 "OVM Manager Details"},
    {"OVMM_DETAILS_DESC",                 "Provide credentials of the OVM Manager which manages Oracle Exalogic, so that discovery script can discover hosts on Oracle Exalogic"},
    {"OVMM_URL",                 "OVM Manager URL"},
    {"TNAME_GRTR_256CHAR_EXCEPTION",    "Target Name must be less than 256 characters."},
    {"TNAME_INVALIDCHAR_EXCEPTION",    "Target Name contains invalid character."
      + "Target Name may contain only alphanumeric characters, a space, '-', '_', '.', ':' or multibyte characters."},


    // oms relative strings
    { "MWM_APP_DEPLOYMENTS",       "Application Deployments"},
    { "MWM_WEBLOGIC_DOMAINS",      "WebLogic Domains"},
    { "MWM_COHERENCE",             "Coherence"},
    { "MWM_HOSTS",                 "Hosts"},
    { "MWM_SEARCH",                "Search"},
    { "MWM_STATUS_UP",             "Up"},
    { "MWM_STATUS_DOWN",           "Down"},
    { "MWM_STATUS_UNKNOWN",        "Unknown"},
    { "MWM_NAME",                  "Name"},
    { "MWM_TARGETS",               "Targets"},
    { "MWM_STATUS",                "Status"},
    { "MWM_ACTIVE_SESSIONS",       "Active Sessions"},
    { "MWM_REQ_PROCESSING_TIME",   "Request Processing Time (ms)"},
    { "MWM_BEAN_ACCESSES",         "Bean Accesses (Per Minute)"},
    { "MWM_STATUS_DETAILS",        "Status Details"},
    { "MWM_ALERTS",                "Alerts"},
    { "MWM_CONFIG_CHANGES",        "Config Changes"},
    { "MWM_POLICY_VIOLATIONS",     "Policy Violations"},
    { "MWM_24_HOURS",              "24 Hours"},
    { "MWM_7_DAYS",                "7 Days"},
    { "MWM_MEMORY_UTILIZATION",    "Memory Usage (%)"},
    { "MWM_CPU_UTILIZATION",       "CPU Usage (%)"},
    { "MWM_DOMAINS",               "Domains"},
    { "MWM_ORACLE_COHERENCE",      "Oracle Coherence"},
    {"MWM_VIEW", "View"},
    {"DISCOVERY_TARGET_LIST_STEP_TITLE",        "Discover Exalogic Elastic Cloud: Discovered Targets"},
    {"MWM_DISCOVERY_STEP2_TITLE",        "Discover Oracle Exalogic"},
    {"MWM_DISCOVERED_HOSTS", "Discovered Hosts"},
    {"MWM_EXISTING_EM_TARGET", "Existing EM Target ?"},
    {"MWM_SYSTEM_NAME", "System Name"},
    {"MWM_SYSTEM_NAME_TOOLTIP", "Provide System Name"},
    {"MWM_CANCEL", "Cancel"},
    {"MWM_BACK", "Back"},
    {"MWM_FINISH", "Finish"},
    {"MWM_YES", "Yes"},
    {"MWM_NO", "No"},
    {"MWM_SYSTEM_ADDED_MSG", "Exalogic Elastic Cloud {0} has been added"},
    {"MONITORING_AGENT_NOT_UP", "The Agent monitoring the target is not up. You can not save the Monitoring Credentials settings."},
    {"MWM_NO_HOSTS_DISCOVERED", "No hosts discovered"},
    {"CREATE_SYSTEM_EXCEPTION", "Exception found while creating system."},
    {"TARGET_EXISTS_EXCEPTION", "Failed to validate Exalogic System name. Check the error logs for details."},
    {"SYSTEM_EXISTS_EXCEPTION", "Exalogic System with the same name already exists."},
    {"TARGETS_DATA_EXCEPTION", "Failed to initialize targets data. Check the error logs for details. "},
    {"SEARCH_NO_DOMAINS", "No domains found for search string \"{0}\"."},
    //fmw strings
    {"TARGET_NAME", "Target Name"},
    {"TARGET_TYPE", "Target Type"},
    {"TARGET_PATCHES", "Patches Applied"},
    {"TARGET_VERSION", "Version"},
    {"MIDDLEWARE_TARGETS", "Middleware Targets"},
    {"TOPOLOGY_VIEW", "Topology View"},
    {"PERFORMANCE_VIEW", "Performance View"},
    {"COMPUTE_NODE","Compute Node"},
    {"DOMAINS_EMPTY", " No WebLogic Domains Found"},
    {"HOSTS_EMPTY", " No Hosts Found"},
    {"HOSTS_NOT_SELECTED", "No Host Selected"},
    {"MIDDLEWARE_TARGETS_EMPTY", "No Middleware Components found"},
    {"STATUS_TOTAL_ROWS", "Total rows"},
    {"APPS_EMPTY", "No Application Deployments Found"},
    {"ALL", "All"},
    {"DEPENDENCY", "Dependency"},
    {"DOMAIN", "Domain"},
    {"SUMMARY", "Summary"},
    {"LOAD_AND_RESPONSE", "Load and Response"},
    {"APPS_NOT_SELECTED", "No Application Selected"},
    {"APPLICATION", "Application"},
    {"SERVER_STATUS", "Server Status"},
    {"TYPE", "Type"},
    {"DOMAINS_CHART_NOTE", "This chart shows status of weblogic servers"},
    {"HOST", "Host: "},
    {"APPLICATION_DEPLOYMENT", "Application Deployment: "},
    {"SHOW", "Show"},
    {"ALL_DOMAINS", "All Domains"},
    {"ALL_STATUS", "All Status"},
    {"ADMIN_SERVER_HOST", "Administration Server Host"},

    //strings for MWM Refresh flow
    {"MWM_REFRESH", "Exalogic Refresh"},
    {"HOST_EXISTANCE_HDR", "Hosts in EM"},
    {"HOST_EXISTS_HDR", "Present"},
    {"HOST_NEW_HDR", "New"},
    {"HOST_EXISTS_DESC", "Existing Host"},
    {"HOST_NEW_DESC", "These are new Hosts. And will be ignored during the target saving."},


    // Strings for EL systems Home Page Data Model classes
    {"APP_INIT_SYSTEM_EXCEPTION", "Exception found while initializing data for Application Model."},
    {"APP_PAR_TARGET_NAV_SYSTEM_EXCEPTION", "Exception found while navigating to Application Target page."},
    {"APP_TABLE_SELECTION_EXCEPTION", "Exception found on selecting a row in application table."},
    {"HOST_INIT_DATA_EXCEPTION", "Exception occurred while initializing data for host region."},
    {"HOST_TABLE_SELECTION_EXCEPTION", "Exception found on selecting a row in host table."},
    {"CONTROL_LIST_DATA_EXCEPTION", "Exception occurred while initializing data for exalogic control region."},
    {"CONTROL_SELECTION_EXCEPTION", "Exception occurred while fetching data for selected VM."},
    {"CONTROL_SERVICES_FETCH_EXCEPTION", "Exception in populating Control Infrastructure Services."},
    {"DOMAIN_INIT_DATA_EXCEPTION", "Exception occurred while initializing data for weblogic domain region."},

    // Strings related to ElTarget UI design
    {"DASHBOARD_TAB","Software"},
    {"HARDWARE_TAB","Hardware"},
    {"IB_FABRIC","IB Fabric"},
    {"COMPUTE_NODES", "Hosts"},
    {"NETWORK_SWITCHES","Network Switches"},
    {"OVERVIEW", "Overview"},
    {"OVERVIEW_REGION_TITLE", "Overview"},
    {"OVERVIEW_REGION_DESC", "This displays status of the members in the target"},
    {"DOMAIN_REGION_TITLE", "WebLogic Domains"},
    {"DOMAIN_REGION_DESC", "This region displays WebLogic Domains in the engineered system"},
    {"INCIDENTS","Incidents"},
    {"HARDWARE_INCIDENTS","Incidents"},
    {"INFRASTRUCTURE","Infrastructure"},

    {"MWM_SERVERS", "Server"},
    {"MWM_APP_HOST", "Host"},

    {"MWM_SCHEMATIC", "Exalogic Schematic"},
    {"ORACLE_EXALOGIC_ZONE", "Oracle Exalogic Zone"},
    {"MWM_RACK", "Exalogic Rack"},
    {"VM_SERVER", "Oracle VM Server"},
    {"VM_MANAGER", "Oracle VM Manager"},
    {"VIRT_PLAT", "Oracle Virtual Platform"},
    {"TOPOLOGY_TAB","Topology"},
    {"SUMMARY_TAB","Summary"},
    {"PERFORMANCE_TAB","Performance"},
    {"SAVE_TARGETS_ERROR", "Error while saving the targets"},

    //IB subsystem strings
    {"IB_SWITCH_NAME", "Name"},
    {"IB_SWITCH_DESC", "Description"},
    {"IB_SWITCH_HOST", "Host"},
    {"IB_SWITCH_NUM_PORTS", "Ports"},
    {"IB_NETWORK_TABLE_HEADER", "Infiniband"},
    {"IB_NETWORK_NAME", "Infiniband Network Name: "},
    {"IB_NETWORK_ID", "Infiniband Network ID: "},

    //String for discovery UI
    {"IB_DISC_STEP2_TEXT", "Following targets are discovered for the Exalogic Elastic Cloud. Please check."},
    {"NO_IB_TGT_DISCOVERED", "No Infiniband Targets discovered."},
    {"DISC_TIP", "Use this process to add Exalogic Elastic Cloud as a managed target to Enterprise Manager."},
    {"DISC_ERROR_FROM_AGENT", "Error occurred in Agent while discovery."},
    {"HOST_TIP", "These are the hosts that were discovered. They will be added to the Exalogic Elastic Cloud."},

    {"SEV_FATAL", "Fatal"},
    {"SEV_WARNING", "Warning"},
    {"SEV_CRITICAL", "Critical"},
    {"SEV_ESCALATED", "Escalated"},

    {"COMPUTE_NODE_REGION_TITLE", "Hosts"},
    {"COMPUTE_NODE_REGION_DESC", "This region displays Hosts in the engineered system"},
    {"CONFIG_CHANGES_7DAYS", "Configuration Changes (last 7 days)"},
    {"CLUSTER_STATUS", "Cluster Status"},
    {"CONFIG_CHANGES_7DAYS_SHORTDESC", "Configuration Changes detected for the last 7 days"},

    {"APP_LIST_REGION_TITLE", "Application Deployments"},
    {"APP_LIST_REGION_DESC", "This region displays Application Deployments in the engineered system"},

    //Agent Error strings Fusion Middleware display
    {"AGENT_NOT_FOUND", "Agent {0} not found."},
    {"AGENT_NOT_FOUND_DETAILS", "Agent {0} not found. Reason: {1}."},
    {"ERR_STEP1_FAIL_AGENT_CON_1", "Failed to connect to agent {0}"},
    {"AGENT_UNREACHABLE_DETAILS", "Failed to connect to agent {0}. Reason: {1}."},
    {"AGENT_PLUGIN_VERSION_ERR", "Fusion Middleware plug-in's version, deployed on the selected agent, is less than 12.1.0.3.0."},
    {"AGENT_PLUGIN_VERSION_ERR_DETAIL", "Fusion Middleware plug-in's version, deployed on the selected agent, is less than 12.1.0.3.0. Please select an Agent with Fusion Middleware plug-in's version 12.1.0.3 or higher."},
    {"EXALOGIC_PROP_FILE_NOT_PRESTENT_ERR", "No Exalogic Property File Found. Please choose a Agent which is on a Exalogic System Host."},
    {"EXALOGIC_PROP_FILE_PARSING_ERR", "Error in reading Exalogic Property File. Please choose a Agent which is on a Exalogic System Host."},

    //String for infra target
    {"ALL_TARGET_TYPES", "All Types"},
    {"INFRA_HEADER", "Infrastructure"},
    {"INFRA_NAME", "Name"},
    {"INFRA_TYPE", "Type"},
    {"INFRA_TEMPRATURE","Temperature (C)"},
    {"INFRA_POWER", "Power Utilization (Watts)"},
    {"INFRA_COMPUTE_NODE","Host"},
    {"INFRA_ALL_STATUS", "All Status"},
    { "INFRA_ALL_TYPES",        "All Types"},
    { "INFRA_EMPTY_TABLE", "No Infrastructure data found."},
    { "INFRA_LIST_INIT_EXCEPTION", "Exception occurred while initializing Infrastructure Table."},
    { "INFRA_NOT_FOUND", "Hardware associated with this Exalogic system is not discovered in Enterprise Manager. "
      + "To discover hardware, you must add Exalogic Infrastructure."},
    { "INFRA_MSG_CLOSE", "Close"},
    { "INFRA_LIST_REGION_TITLE", "Infrastructure"},
    { "INFRA_LIST_REGION_DESC", "This region displays Infrastructure in the engineered system"},

    //String for Alarms region
    {"IP", "IP"},
    {"ALARM_ID", "Alarm ID"},
    {"DESCRIPTION", "Description"},
    {"STATE", "State"},
    {"SEVERITY", "Severity"},
    {"CREATION_TIME", "Creation Time"},
    {"COMPONENTS", "Components"},
    {"ALARMS", "Alarms"},
    {"ALARMS_EMPTY_TABLE", "No Alarms found"},

    {"STORAGE", "Storage"},
    {"SWITCH", "Switch"},
    {"SERVER", "Compute Server"},

    {"CRITICAL", "Critical"},
    {"DECONFIGURED", "Deconfigured"},
    {"DEGRADED", "Degraded"},
    {"FAULTED", "Faulted"},
    {"INFO", "Info"},
    {"MAINTENANCE", "Maintenance"},
    {"NEEDS_POWERON", "Needs Power On"},
    {"NON_RECOVERABLE", "Non recoverable"},
    {"OK", "OK"},
    {"UNCONFIGURED", "Unconfigured"},
    {"UNINITIALIZED", "Uninitialized"},
    {"UNKNOWN", "Unknown"},
    {"WARNING", "Warning"},
    {"INFRA_PLUGIN_MISSING_TEXT", "Viewing this page requires Exalogic Elastic Cloud Infrastructure plug-in. "
      + "You can install and configure this plug-in from {0}."},
    {"PLUGIN_SELF_UPDATE", "self update page"},
    {"DEPLOYED_ON", "Deployed On"},
    {"UNAVAILABLE", "Unavailable"},

    {"MWM_SOA_INFRASTRUCTURE", "SOA Infrastructure"},
    {"NOT_APPLICABLE", "n/a"},
    {"NOT_APPLICABLE_DESC", "Not Applicable"},

     { "OPS_CENTER_HOST",   "Ops Center Host Name"},
     { "OPS_CENTER_HOSTNAME_TOOLTIP",  "Enter the host name where Ops Center Enterprise Controller is running."},
     { "NOT_NULL_OPS_CENTER_HOST",  "Ops Center host name cannot be empty"},

     { "OPS_CENTER_PORT",   "Ops Center JMX Port"},
     { "OPS_CENTER_PORT_TOOLTIP",  "Enter the JMX port where Ops Center Enterprise Controller is running."},
     { "NOT_NULL_OPS_CENTER_PORT",  "Ops Center port cannot be empty"},

     { "OPS_CENTER_USERNAME",   "User Name"},
     { "NOT_NULL_OPS_CENTER_USER",  "User name cannot be empty"},

     { "OPS_CENTER_PASSWORD",   "Password"},
     { "NOT_NULL_OPS_CENTER_PASS",  "Password cannot be empty"},

     { "OPS_FABRIC_IP",   "InfiniBand Fabric IP"},
     { "NOT_NULL_OPS_CENTER_FABRIC_IP",  "InfiniBand Fabric IP cannot be empty"},

     { "DISCOVERY_TYPE",   "Deployment Type"},
     { "OPS_CENTER_DETAILS_TIP",   "Provide details about Ops Center Enterprise  "
       + " Controller monitoring the Exalogic Elastic"
       + " Cloud you want to discover."},

     {"DISCOVERING_TARGETS","Finding Targets"},
     {"SAVING_TARGETS","Saving Targets"},
     {"FOUND_TARGETS_N","Targets found: {0}"},
     {"CLICK_ANY_BUTTON_TO_CONTINUE", "Click Close to continue."},
     {"CLICK_CONT_TO_ASN_TGT", "Click Close to assign the agents."},
     {"FAILED_FIND_TARGET_CHECK_HOST", "Exception: {0}."},
     {"RACK", "Rack"},

    // strings related to Delete EL System Functionality
    {"DELETE_EXALOGIC",   "You have chosen to remove {0} ({1}). Do you want to proceed?"},
    // strings related to refresh EL System Functionality
    {"REFRESH_EXALOGIC", "Refresh Exalogic Elastic Cloud"},
    {"REFRESH_BUTTON", "Refresh"},
    {"REFRESH_EXALOGIC_TIP",   "Refresh of Exalogic Elastic Cloud will add targets or update existing targets based on changes in the cloud. If targets are removed from the cloud, you can delete them from the All Targets page or the Agent page."},

    //SOA Infrastructure
    {"MWM_SOA_INFRASTRUCTURE", "SOA Infrastructure"},
    { "SET_MONITORING_CONFIGURATION",      "Monitoring Credentials"},
    { "MON_CRED_SUCC",      "Monitoring Credentials updated successfully"},


    //OC discovery strings
    {"OC_DISCOVERY_EXCEPTION", "Error in discovering Exalogic"},
    {"OC_CONNECTION_EXCEPTION", "Error in connecting to Ops Center Enterprise Controller. Please check error logs for more details"},
    {"OC_DISCOVERY_EXECPTION_NO_EXALOGIC_FOUND", "No Exalogic Target found"},
    {"OC_DISCOVERY_EXCEPTION_NO_PHYSICAL_NETWORK_FOUND", "No Physical Infiniband Network found in Ops Center Enterprise Controller. Please check error logs for more details"},
    {"OC_CONNECTION_ECEPTION_REFUSED", "Error in connecting to Ops Center Enterprise Controller. Provide a valid hostname and port."},
    {"OC_CONNECTION_ECEPTION_CREDS", "Error in connecting to Ops Center Enterprise Controller. Provide a valid username and password."},
    {"OC_CONNECTION_ECEPTION_CERTIFICATE", "Error in connecting to Ops Center Enterprise Controller. Import Enterprise Controller's SSL certificate to the Cloud Control agent used for discovery."},

    {"DISCO_NO_OC",   "Physical"},
    {"DISCO_OC_VIR",   "Virtual"},

    { "SET_MONITORING_CONFIGURATION_TIP",   "These credentials are used to make a jmx connection to the Enterprise Manager Enterprise Controller for monitoring. If these credentials are incorrect, monitoring of all the targets will break."},

    //Messages
    {"MONITORING_SETTING_SUCESS", "Monitoring Properties successfully saved."},
    {"MONITORING_SETTING_SUCESS_MSG", "Monitoring properties for {0}(Exalogic Elastic Cloud) and associated hardware targets changed. Metric collection will use the new properties."},

    { "TREE_ILOM",   "Compute Nodes"},
    { "TREE_STORAGE",   "Storage Nodes"},
    { "TREE_PDU",   "PDUs"},
    { "TREE_SWITCH",   "Infiniband Switches"},
    { "TREE_HOST",   "Hosts"},
    { "TREE_CISCO","Ethernet Switches"},
    { "SAVE", "Save"},
    { "DELETE_EXALOGIC_POPUP_MSG",   "Delete Exalogic System"},
    { "REMOVE_BUTTON",   "Remove"},
    { "DELETE_SYSTEM", "Delete {0}"},
    { "SIZE", "Size"},
    { "RACK_POSITION", "Position"},
    { "STORAGE_DISK_TRAY", "Storage Disk Tray"},
    { "SCHEMATIC_EMPTY_TABLE", "No Schematic data found"},
    { "SCHEMATIC_VIEW", "Schematic View"},
    { "TABLE_VIEW", "Table View"},

     //steps strings
    { "NEW_TARGET",   "New Target"},
    { "MODIFIED_TARGET",   "Target Modified"},
    { "UNMODIFIED_TARGET", "Target Exists"},
    { "TARGETS_FOUND_NEW",   "New Targets Found"},
    { "TARGETS_CHANGED",   "Modified Targets Found"},
    { "TARGETS_FOUND",   "Targets Found"},
    { "ELSYS_ASSOCS",   "System Associations"},
    { "SUN_ZFS_DISPLAY_MSG", "Sun ZFS Storage Appliance plug-in is required to support ZFS Appliance management. "
      + "You can install and configure this plug-in from {0}."},

    { "VT_NOT_FOUND_MSG", "Oracle Virtualization plug-in is required to support Exalogic vServer management. "
      + "You can install and configure this plug-in from {0}."},

    { "TARGET_DISCOVER_STEP_WARN_MESSAGE",   "Warning message for Exalogic Elastic Cloud system discovery."},

    { "ELTARGET_UPGRADE_ERROR", "One or more Exalogic systems can not be upgraded because Fusion Middleware plug-in's version deployed"
      + " on the monitoring Agent is less than 12.1.0.3.0. Check the error logs for more details."},
    { "ELTARGET_UPGRADE_PASS", "All Exalogic systems have been upgraded."},
    {"ELTARGET_UPGRADE_JOBTYPE", "Upgrade Exalogic Systems"},

    // oms relative strings
    { "MWM_REPORTS",               "Reports"},
    { "MWM_SUMMARY_REPORT",        "Compliance Summary"},
    { "MWM_DETAIL_REPORT",         "Compliance Details"},
    { "MWM_BI_PERF_REPORT",        "Oracle BI Instance Performance"},
    { "MWM_OSB_PERF_REPORT",       "Oracle Service Bus Performance"},
    { "MWM_WLS_PERF_REPORT",       "Oracle WebLogic Server Performance"},
    { "MWM_OID_PERF_REPORT", "Oracle Internet Directory Performance"},
    { "MWM_SOA_PERF_REPORT", "SOA Infrastructure Performance"},

    //string for Control Infrastructure Console
    {"CONTROL_VM_NOT_FOUND", "No Oracle VM Guest found."},
    {"CONTROL_SW_NOT_FOUND", "No control software found."},
    {"MWM_CONTROL", "Exalogic Control"},
    {"MWM_CONTROL_VM_NAME" , "Control VM"},
    {"MWM_CONTROL_OVS_NAME", "OVS"},
    {"MWM_CONTROL_HOST_NAME","Host"},
    {"VM_INCIDENTS", "VM Incidents"},
    {"VM_DISK_UTIL", "Disk Activity"},
    {"VM_NETWORK_UTIL", "Network Activity"},
    {"CONTROL_SW_DESC", "Description"},
    {"CONTROL_SW_URL", "Control Software URL"},
    {"CONTROL_SW_VERSION", "Version"},
    { "NO_CONTROL_SW_FOUND", "No control VMs found for this Exalogic Elastic Cloud. Either corresponding Oracle VM Manger is not "
     + "registered or agent monitoring the target is of version less than 12.1.0.3."},



    {"NOT_DISCOVERED_TGT", "Not discovered."},
    {"NOT_DISCOVERED_TGT_DESC", "This target has not been discovered."},

    // Strings related to support workbench
    {"SWB", "Support Workbench"},
    {"DNAME_ILOM_SNAPSHOT", "ILOM Event Log"},
    {"DDESC_ILOM_SNAPSHOT", "Dump of ILOM event message log"},
    {"DNAME_ILOM_EVENT_LOG", "ILOM Snapshot"},
    {"DDESC_ILOM_EVENT_LOG","Dump of ILOM snapshot"},
    {"SERVICE","Service"},
    {"TARGET_LOGS", "Target Logs"},

    // Control Infrastructure Service, Strings
    {"SERVICE_URI", "Service URI"},
    {"SERVICES_SUMMARY", "Details of Control Infrastructure Services."},
    {"SERVICES_EMPTYTEXT", "No Services Discovered."},
    {"FOLDER_SHORTDESC", "Folder"},
    {"SERVICE_HOST", "Host"},
    {"PIE_SHORTDESC", "Member Status Summary"},
    {"SERVICE_VIRTUALSERVER", "Virtual Server"},
    {"CONTROLPLANE_TAG", "Control Infrastructure"},
    {"NO_CONTROL_SERVICES_EXCEPTION", "Exception in fetching discovered Control Infrastructure Services."},

    // Control Services Labels
    {"LABEL_GRILL", "Grill"},
    {"LABEL_CONTROLVM", "Privileged Control"},
    {"LABEL_ICSVM", "Integration Cloud Service"},
    {"LABEL_INFRADB", "Database"},
    {"LABEL_SM", "PSM"},
    {"LABEL_SDI", "SDI"},
    {"LABEL_TASDC", "TAS - Data Center"},
    {"LABEL_TASC", "TAS - Central"},
    {"LABEL_SIM", "SIM"},
    {"LABEL_OIM", "Identity"},
    {"LABEL_OAM", "Access"},
    {"LABEL_OID", "Directory"},
    {"LABEL_OHS", "Web Tier"},
    {"LABEL_OTDPSM", "PSM Private OTD HTTP Tier"},
    {"LABEL_OTDINFRA", "Load Balancer Internal"},
    {"LABEL_OTDEXT", "Load Balancer External"},
    {"LABEL_CLOUDUI", "Cloud UI"},

    // Strings required for MWM demo
    {"EM12C_MANAGE_EXALOGIC_ELASTIC_CLOUD", "Oracle Enterprise Manager 12c: Manage Exalogic Elastic Cloud"},
    {"EM12C_MANAGE_EXALOGIC_ELASTIC_CLOUD_SUMMARY", "This demonstration will give you an overview of the key management "
      + "features for Oracle Exalogic Elastic Cloud virtual environment with Oracle Enterprise Manager 12c"},
    
      {"MAXIMUM_ROWS_DETAIL", "This table is limited to {0} targets.  Narrow the results by using Refine Search."},
      {"NOT_AVAILABLE",  "Unavailable"},
      {"SSH_PASSPHRASE", "Agent User SSH Key Passphrase"},
      {"NOT_NULL_PASS_PHRASE",  "Passphrase cannot be empty"},
      {"SSH_KEYFILELOC", "Agent User SSH Key File Location"},
      {"NOT_NULL_SSH_KEYFILELOC",  "Key Location cannot be empty"},
      {"SSH_SNMP_COMMUNITYSTR", "SNMP v1/v2 Community String"},
      {"NOT_NULL_COMMUNITYSTR", "Community String cannot be empty"},
      {"SSH_DESC",  "Provide the SSH key passphrase for agent user."},
      {"NOT_NULL_CN_HOST", "Compute Node host name cannot be empty"},
      {"NOT_NULL_CN_USER", "Username cannot be empty"},
      {"CN_USER_DESC",  "Provide the username to connect to the compute node, storage node and ILOM with which the password-less SSH is set up"},
      {"CN_HOST_DESC", "Provide the host name for the first compute node"},
      {"CN_HOST", "First Compute Node Host Name"},
      {"CN_USER", "Username"},
      {"MON_CREDS_DESC", "These credentials are used to collect monitoring data of the hardware. If these credentials are incorrect, monitoring of all the hardware targets will break."},
      { "RESOURCE_UTILIZATION_OPTION", "Resource Utilization of compute nodes"},
      {"HEAT_MAP_DESC_PHY", "Each box represents a compute node. Size of the box represents the average CPU utilization  of compute node over the last 24 hrs. Color of the box indicates the average memory utilization of compute node over the last 24 hrs. Large boxes indicates compute nodes with high average CPU utilization. Red color indicates high average memory utilization. Hover on the boxes to get memory and CPU details."},
      {"HEAT_MAP_DESC_VIRTUAL_ACTUAL", "Each box represents a compute node. Size of the box represents the average CPU utilization  of compute node over the last 24 hrs. Color of the box indicates the average memory utilization of compute node over the last 24 hrs. Large boxes indicates compute nodes with high average CPU utilization. Red color indicates high average memory utilization. Hover on the boxes to get memory and CPU details."},
      {"HEAT_MAP_DESC_VIRTUAL_ALLOCATED", "Each box represents a compute node. Size of the box represents number of vCPUs allocated. Color of the box indicates the average memory utilization of compute node over the last 24 hrs. Large boxes indicates compute nodes with more number of vCPUs allocated. Red color indicates high average memory utilization. Hover on the boxes to get memory and CPU details."},
      {"SELECT", "Select"},
      {"SHOW_BY", "Show size by"},
      {"HEAT_MAP_NO_DATA", "No Data to display"},
      {"ACTUAL_UTILIZATION", "Actual CPU Utilization"},
      {"ALLOCATED", "Allocated CPU"},
      {"RESOURCE_UTILIZATION", "Resource Utilization"},
      {"ACTIVE", "Active"},
      {"READY","Ready"},
      {"NIMBULA_SITE", "Oracle Compute Site"},
      {"OVERVIEW_ZFS", "ZFS"},
      {"OVERVIEW_SERVERS", "Servers"},
      {"HEAT_MAP_HOST_NAME", "Host Name: "},
      {"HEAT_MAP_AVG_CPU_UTILIZATION", "Average CPU Utilization (%): "},
      {"HEAT_MAP_AVG_MEM_UTILIZATION", "Average memory utilized (%): "},
      {"HEAT_MAP_CN_NAME", "Compute Node: "},
      {"HEAT_MAP_VCPU_ALLOCATED", "Number of vCPUs allocated: "},
      {"HEAT_MAP_MEM_ALLOCATED", "Memory allocated (in GB): "},
      {"UPGRADE_FMW_PLUGIN_FOR_SCHEMATIC", "Fusion Middleware plug-in's version, deployed on the agent monitoring Exalogic target is less than 13.3.1.0.0. To view schematic data, upgrade the Fusion Middleware plug-in's version on agent to 13.3.1.0.0."},
      {"UPGRADE_FMW_PLUGIN_FOR_SCHEMATIC_SHORT", "To view schematic data, upgrade the Fusion Middleware plug-in's version on agent to 13.3.1.0.0."},
      {"OPCM", "Oracle Public Cloud Machine"},
      // OPCM Control Strings
      { "OPCM_CONTROL", "OPCM Control"},
      { "OPCMHOME_PAGEMODEL_TITLE",  "Oracle Public Cloud Machine: {0}"},
      { "OPCM_CONTROL_LIST_DATA_EXCEPTION", "Exception occurred while initializing data for OPCM control region."},
      { "OPCM_SCHEMATIC", "OPCM Schematic"}
  };
  
}
