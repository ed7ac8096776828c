/*
 * Supplies the English display text for the WebLogic domain group pages: menu labels, table column
 * headings, chart titles, status names, and error and confirmation messages, each stored under an
 * uppercase key. It plugs into the standard java.util.ResourceBundle lookup.
 * ResourceBundle.getBundle finds it by its fully qualified name and reads the pairs that
 * getContents returns into its own lookup table, and getString then returns the text stored for a
 * key. A bundle found for a more specific locale is searched first, with this class as its parent
 * fallback. A key found in neither throws MissingResourceException.
 */
package oracle.sysman.emas.rsc.weblogicGroup;

import java.util.ListResourceBundle;

/**
 * Because it extends ListResourceBundle, only getContents has to be written: handleGetObject and
 * getKeys are inherited and answer from the pairs returned there. The package plus class name is
 * the base name callers pass to ResourceBundle.getBundle, so renaming or moving the class breaks
 * every lookup made under the old name. Locale-specific text follows the standard naming rule of a
 * subclass with a suffix, such as WebLogicGroupMsg_fr, which getBundle loads ahead of this one and
 * which falls back here for any key it does not define.
 */
public class WebLogicGroupMsg extends ListResourceBundle
{
  /**
   * Under the ListResourceBundle contract, each inner array holds exactly two elements: element 0
   * is the key and must be a String, and element 1 is the value returned for that key. The
   * inherited code calls this method to build its key map, so the table's layout, not this method
   * body, decides which lookups succeed.
   */
  public Object[][] getContents()
  {
    // No copy is made, so every call hands back the same array object built once at class
    // initialization. Every value is a String literal, which is what getString expects; getString
    // throws ClassCastException for a key whose value is not a String.
    return contents;
  }
  /**
   * Keys must stay distinct, because the lookup keeps one value per key. The same English text may
   * sit under several keys, as "Name" does under NAME, WLGROUP_CREATE_NAME, MEM_TABLE_COL_NAME and
   * HOME_TABLE_COL_NAME, so each use can be looked up and translated on its own. Values containing
   * {0} are patterns for java.text.MessageFormat: formatting WLDGROUP_ADDED_MSSG with the argument
   * "Sales" gives "Oracle WebLogic Domain Group Sales has been added". In such patterns a single
   * quote opens a quoted section instead of printing, while getString alone returns the text
   * unchanged.
   */
  static final Object contents[][] =
  {
    // LOCALIZE THIS
    // GROUP
    {
      "WLDOMAINGRP_COL_MEM", "Oracle WebLogic Domain"
    },
    {
      "WEBLOGIC_DOMAIN_GROUP", "Oracle WebLogic Domain Group"
    },
    {
      "NAME", "Name"
    },
    {
      "PERFORMANCE", "Performance"
    },
    {
      "SELECT", "Select"
    },
    {
      "WEBLOGIC_DOMAIN", "WebLogic Domain"
    },
    {
      "OK", "OK"
    },
    {
      "CANCEL", "Cancel"
    },
    // REGION
    {
      "MEMBERS_HEADER", "Members"
    },
    {
      "CREATE_HEADER", "Create"
    },
    {
      "MEMBERS_CNTRL_MENU", "Control"
    },
    {
      "CNTRL_MENU_START", "Start"
    },
    {
      "CNTRL_MENU_STOP", "Stop"
    },
    {
      "CNTRL_MENU_RESTART", "Restart"
    },
    {
      "MEMBERS_PATCH_MENU", "Patch"
    },
    {
      "PATCH_MENU_VIEW", "View Patches Applied"
    },
    {
      "PATCH_MENU_COMPARE", "Compare Patches"
    },
    {
      "PATCH_MENU_APPLY", "Apply Patch"
    },
    {
      "MEMBERS_CONFIG_MENU", "Configuration"
    },
    {
      "CONFIG_MENU_VIEW", "View Configuration"
    },
    {
      "CONFIG_MENU_COMPARE", "Compare Configuration"
    },
    {
      "MEMBERS_MEMBERS_MENU", "Members"
    },
    {
      "MEMBERS_MENU_ADD", "Add"
    },
    {
      "MEMBERS_MENU_REMOVE", "Remove"
    },
    {
      "NA", "n/a"
    },
    {
      "MEMBERS_TABLE", "WebLogic Group Members Table"
    },
    {
      "MEM_TABLE_COL_NAME", "Name"
    },
    {
      "MEM_TABLE_COL_TYPE", "Type"
    },
    {
      "MEM_TABLE_COL_STATUS", "Status"
    },
    {
      "MEM_TABLE_COL_STATUS_DETAILS", "Status Details"
    },
    {
      "MEM_TABLE_COL_ALERTS", "Alerts"
    },
    {
      "MEM_TABLE_COL_POLICY", "Policy Violations"
    },
    {
      "MEM_TABLE_COL_CPU", "CPU Usage (%)"
    },
    {
      "MEM_TABLE_COL_MEMORY", "Memory Usage (MB)"
    },
    {
      "MEM_TABLE_COL_PATCHES", "Patches Applied"
    },
    {
      "MEM_TABLE_COL_CONFIG", "Config Changes"
    },
    {
      "MEM_CONFIG_24HRS", "24 Hours"
    },
    {
      "MEM_CONFIG_7DAYS", "7 Days"
    },
    {
      "GROUP_EXISTS_EXCEPTION", "Oracle WebLogic Domain Group with the same name already exists."
    },
    {
      "NO_MEM_SELECTED_EXCEPTION", "No member selected. At least one member must be selected."
    },
    {
      "TNAME_GRTR_256CHAR_EXCEPTION", "Group name must be less than 256 characters."
    },
    {
      "TNAME_INVALIDCHAR_EXCEPTION", "Group name contains invalid character.Group name may contain only alphanumeric characters, a space, '-', '_', '.', ':' or multibyte characters."
    },
    {
      "GNAME_NOT_ENTERED", "Enter the Oracle WebLogic Domain Group name."
    },
    {
      "WLDOMAIN_CREATE_GROUP", "Create WebLogic Domain Group"
    },
    {
      "WLDOMAIN_CREATE_PP_GROUP", "Create WebLogic Domain Group (Privilege Propagating)"
    },
    {
      "EDIT_WLDOMAIN_GROUP", "Edit WebLogic Domain Group"
    },
    {
      "EDIT_WLDOMAIN_PP_GROUP", "Edit WebLogic Domain Group (Privilege Propagating)"
    },
    {
      "WLGROUP_CREATE_NAME", "Name"
    },
    {
      "WLGROUP_CREATE_MEMBERS", "Members"
    },
    {
      "WLGROUP_ADD_MEM_MSSG", "Add members to the group."
    },
    {
      "NO_WLDOMAINS", "No Domains Selected."
    },
    {
      "DOMAIN_TABLE_SUMMARY", "This table shows details of Oracle WebLogic Domains"
    },
    {
      "WLDGROUP_ADDED_MSSG", "Oracle WebLogic Domain Group {0} has been added"
    },
    {
      "ADD", "Add"
    },
    {
      "DELETE", "Delete"
    },
    {
      "HEALTH_INFO", "Health Information"
    },
    {
      "ALERT_HISTORY", "Alert History"
    },
    {
      "STATUS_HISTORY", "Status History"
    },
    {
      "SHOW_DETAILS", "Show Details"
    },
    {
      "SHOW_DETAILS_SHORT_DESC", "Click here to display the details for the selected Oracle WebLogic Domains"
    },
    {
      "AVG_RESP_TIME", "Average Response Time"
    },
    {
      "RESP_AND_LOAD", "Response and Load (Top 5 Servers by Request Processing Time)"
    },
    {
      "TOP_5SERVERS_BY_REQ_PROCESSING_TIME", "Top 5 Servers by Request Processing Time"
    },
    {
      "REQ_PROCESSED", "Requests Processed"
    },
    {
      "RESOURCES", "Resources (Top 5 Servers by CPU Usage)"
    },
    {
      "CPU_USAGE", "CPU Usage (%)"
    },
    {
      "MEM_USAGE", "Memory Usage (MB)"
    },
    {
      "HOME_TABLE_COL_NAME", "Name"
    },
    {
      "HOME_TABLE_COL_STATUS", "Status Details"
    },
    {
      "HOME_TABLE_COL_ALERTS", "Alerts"
    },
    {
      "HOME_TABLE_COL_POLICY", "Policy Violations"
    },
    {
      "HOME_TABLE_COL_CONFIG", "Config Changes"
    },
    {
      "HOME_CONFIG_24HRS", "24 Hours"
    },
    {
      "HOME_CONFIG_7DAYS", "7 Days"
    },
    {
      "SRVR_TABLE_SRVR_NAME", "Server Name"
    },
    {
      "SRVR_TABLE_DOMAIN_NAME", "Domain Name"
    },
    {
      "SRVR_TABLE_COL_STATUS", "Status"
    },
    {
      "SRVR_TABLE_COL_CPU", "CPU Usage(%)"
    },
    {
      "SRVR_TABLE_COL_HEAP", "Heap Usage (MB)"
    },
    {
      "SRVR_TABLE_COL_REQ", "Requests (per min)"
    },
    {
      "SRVR_TABLE_COL_PROC", "Request Processing Time (ms)"
    },
    {
      "SRVR_TABLE_COL_SESSIONS", "Active Sessions"
    },
    {
      "SRVR_TABLE_COL_JMS", "JMS Pending Messages"
    },
    {
      "SRVR_TABLE_COL_EJBTXN", "EJB Transactions (per min)"
    },
    {
      "SRVR_TABLE_EJB_ROLLBK", "Rollbacks"
    },
    {
      "SRVR_TABLE_EJB_TIMEOUTS", "Timeouts"
    },
    {
      "SRVR_TABLE_COL_JDBC", "JDBC and JTA Transactions"
    },
    {
      "SRVR_TABLE_JDBC_ROLLBK", "Rollbacks (per min)"
    },
    {
      "SRVR_TABLE_JDBC_COMMIT", "Commits (per min)"
    },
    {
      "SRVR_TABLE_JDBC_ACTIVE", "Active"
    },
    {
      "SRVR_TABLE_WRK_MGR", "Work Manager"
    },
    {
      "SRVR_WRK_MGR_RES", "Requests (per min)"
    },
    {
      "SRVR_WRK_MGR_PNDG", "Pending Requests"
    },
    {
      "CRITERIA_CPU", "Top 5 Servers with maximum CPU Usage(%)"
    },
    {
      "CRITERIA_MEMORY", "Top 5 Servers with maximum Heap Usage"
    },
    {
      "NO_WL_DOMAIN_SELECTED", "Please select one Oracle WebLogic Domain to be removed."
    },
    {
      "ONLY_WL_DOMAIN_CAN_BE_REMOVED", "Only Oracle WebLogic Domain can be removed. Please select one Oracle WebLogic Domain to be removed."
    },
    {
      "MENU_EDIT_GROUP", "Edit Group"
    },
    {
      "MENU_PERFORMANCE", "Performance"
    },
    {
      "MENU_MEMBERS", "Members"
    },
    {
      "EDIT_GROUP", "Edit Group"
    },
    {
      "APPLY", "Apply"
    },
    {
      "REVERT", "Revert"
    },
    {
      "DOMAINS", "Domains"
    },
    {
      "SERVERS", "Servers"
    },
    {
      "HOSTS", "Hosts"
    },
    {
      "WL_DOMAIN_GRP_VIEW", "View"
    },
    {
      "CREATE_GRP_EXCEPTION", "Failed to create WebLogic Domain Group. Check the error logs for details."
    },
    {
      "EDIT_GRP_EXCEPTION", "Failed to edit WebLogic Domain Group. Check the error logs for more details. "
    },
    {
      "EXCEPTION_MSG", "Unexpected error occurred. Check the error logs for details."
    },
    {
      "TARGET_EXISTS_EXCEPTION", "Failed to validate WebLogic Domain Group name. Check the error logs for details."
    },
    {
      "GET_DOMAINS_EXCEPTION", "Failed to load WebLogic Domain Group members. Check the error logs for more details."
    },
    {
      "SRVR_METRIC_EXCEPTION", "Failed to load WebLogic Server metric data. Check the error logs for more details."
    },
    {
      "TARGETS_DATA_EXCEPTION", "Failed to initialize targets data. Check the error logs for details. "
    },
    {
      "CHART_TARGETS_EXCEPTION", "Failed to initialize chart targets. Check the error logs for details. "
    },
    {
      "GEN_REGION_EXCEPTION", "Failed to load information. Check the error logs for details."
    },
    {
      "NO_WL_SRVR_SELECTED", "No Oracle WebLogic Server selected. To view configuration select a Oracle WebLogic Server"
    },
    {
      "MULTIPLE_WLSRVR_SELECTED", "Multiple Oracle WebLogic Server selected. To view configuration select only one Oracle WebLogic Server."
    },
    {
      "WRONG_TGT_SELECTED", "Selected member is not Oracle WebLogic Server."
    },
    {
      "NO_WLSRVR_SELECTED", "No Oracle WebLogic Server selected. Select a Oracle WebLogic Server to {0}."
    },
    {
      "GRPNAME_LABEL", "Enter the WebLogic Domain Group name"
    },
    {
      "SERVER_TABLE_SUMMARY", "This table shows details of Oracle WebLogic Servers."
    },
    {
      "CONFIG_CHNGS_LAST24HRS_IMG", "Configuration changes (last 24 hours)"
    },
    {
      "CONFIG_CHNGS_LAST7DAYS_IMG", "Configuration changes (last 7 days)"
    },
    {
      "GROUP_EMPTY", "This group does not contain any member."
    },
    {
      "SERVER_PERF_TABLE", "Performance Summary"
    },
    {
      "SERVER_PERF_TABLE_ROW_COUNT", "Servers Count"
    },
    {
      "MODIFY_GROUP_CONF", "Oracle WebLogic Domain Group {0} has been modified successfully"
    },
    {
      "HOME_TABLE_COL_SERVER_STATUS", "Server Status"
    },
    {
      "DOMAINS_CHART_NOTE", "This chart shows status of WebLogic servers"
    },
    // WLS_DOMAIN
    {
      "WEBLOGIC_DOMAINS", "WebLogic Domains"
    },
    {
      "TOPOLOGY_TAB", "Topology"
    },
    {
      "SUMMARY_TAB", "Summary"
    },
    {
      "DOMAIN", "WebLogic Domain:"
    },
    {
      "NO_DOMAIN_SELECTED", "No Domain Selected"
    },
    {
      "SERVER_PERFORMANCE", "Server Performance"
    },
    {
      "DOMAIN_MEMBERS", "Domain Members"
    },
    {
      "QUICK_LINKS", "Quick Links"
    },
    {
      "ROUTING_TOPOLOGY", "Routing Topology"
    },
    {
      "DOMAINS_EMPTY", " No WebLogic Domains Found"
    },
    {
      "SERVER_STATUS", "Server Status"
    },
    {
      "CLUSTER_STATUS", "Cluster Status"
    },
    {
      "INCIDENTS", "Incidents"
    },
    {
      "SEV_FATAL", "Fatal"
    },
    {
      "SEV_WARNING", "Warning"
    },
    {
      "SEV_CRITICAL", "Critical"
    },
    {
      "SEV_ESCALATED", "Escalated"
    },
    {
      "ADMIN_SERVER_HOST", "Administration Server Host"
    },
    {
      "TARGET_PATCHES", "Patches Applied"
    },
    {
      "CONFIG_CHANGES_7DAYS_SHORTDESC", "Configuration Changes detected for the last 7 days"
    },
    {
      "WL_SEARCH", "Search"
    },
    {
      "DOMAIN_INIT_DATA_EXCEPTION", "Exception occurred while initializing data for weblogic domain region."
    },
    {
      "ALL_STATUS","All Status"
    },
    {
      "STATUS_UP","Up"
    },
    {
      "STATUS_DOWN","Down"
    },
    {
      "STATUS_BLACKOUT","Blackout"
    },
    {
      "STATUS_UNKNOWN","Unknown"
    }
  };

}
