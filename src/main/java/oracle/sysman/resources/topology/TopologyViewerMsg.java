/*
 * Supplies the default English labels, tooltips and messages of the topology viewer as a Java list
 * resource bundle: getContents hands the static key/value table to ListResourceBundle, which
 * answers ResourceBundle.getBundle lookups by key. Values holding {0}, {1} and so on are patterns
 * whose numbered slots take the caller's arguments in order; for example PROPERTIES_TITLE_TARGET
 * with arguments db1 and host1 reads "Properties for db1(host1)". In the keys
 * UNKNOWN_STATUS_TOOLTIP1 to UNKNOWN_STATUS_TOOLTIP6 the final digit equals the number of slots,
 * with " | " between slots. Entries split with + such as TOO_MANY_NODES_ERR and METRIC_ORDER_DESC
 * are each one constant string, since Java joins literal + literal into a single value.
 */
package oracle.sysman.resources.topology;

/**
 * A resource bundle used to store topology viewer-related strings.
 */
public class TopologyViewerMsg extends java.util.ListResourceBundle
{
  /**
   * Default constructor.
   */
  public TopologyViewerMsg()
  {
    // ResourceBundle.getBundle creates this class by reflection, so it must keep a public
    // constructor that takes no arguments. Locale-specific subclasses named with a locale suffix
    // (for example TopologyViewerMsg_fr) fall back to this base class for any key they do not
    // define.
    super();
  }

  /**
   * @return a list of key/value pairs to be added to resource bundle
   */
  public java.lang.Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so nothing outside this class
    // should change its rows. ListResourceBundle reads the array when the bundle is first searched
    // and builds its own key map from it, so each key must appear only once and no key or value
    // may be null. A key that is missing both from a locale subclass and from this table makes
    // getString throw MissingResourceException. A new text therefore needs its row added here
    // before any caller asks for that key.
    return contents;
  }

  /**
   * List of key/value pairs to be added to resource bundle
   */
  static final Object[][] contents = {
      {"HIERARCHICAL", "Hierarchical Layout"},
      {"EXPAND_ALL", "Expand All"},
      {"COLLAPSE_ALL", "Collapse All"},
      {"EXPAND_ALL_GROUPS", "Expand All Groups"},
      {"COLLAPSE_ALL_GROUPS", "Collapse All Groups"},

      {"HIER_TOPDOWN", "Top Down"},
      {"HIER_LEFTRIGHT", "Left Right"},

      {"NAVIGATOR", "View Navigator"},
      {"REFRESH", "Refresh All"},
      {"REFRESH_METRICS", "Refresh Target Status and Metrics"},
      {"OPEN", "Open"},
      {"CLOSE", "Close"},
      {"TOOLBAR", "Toolbar"},
      {"SAVE", "Save Image"},
      
      {"SAVEAS", "Save As"},
      {"PRINT", "Print"},
      {"FIND", "Find"},
      {"FIND_ADVANCED", "Advanced Find"},
      {"FIND_ADVANCED_NAV", "Advanced"},
      {"ROUTING", "Routing"},
      {"AUTO_REFRESH_ENABLE", "Auto Refresh"},
      {"AUTO_REFRESH_DISABLE", "Disable Auto Refresh"},

      {"GENERAL", "General"},
      {"RESCTR", "Resource Center"},
      {"EVENTS", "Incidents"},
      {"INCIDENTS_PROBLEMS", "Incidents and Problems"},

      {"PORTS", "Ports"},

      {"LAYOUT", "Layout"},
      
      {"FIND_TARGETS", "Find Nodes"},
      {"TYPE", "Type"},
      {"TARGET_STATUS", "Target Status"},
      {"NO_TARGETS_FOUND", "No Targets Found"},

      {"ICON", "Icon"},
      {"LEGEND", "Legend"},
      {"SHOW_LEGEND", "Show Legend"},
      {"LEGEND_SUMMARY", "Legend for Topology Images"},
      {"TARGET_TYPE", "Target Type"},

      {"SHOW_FATAL", "Find Targets with Fatal Incidents"},
      {"SHOW_ESCALATED", "Find Targets with Escalated Incidents"},
      {"SHOW_WARNING", "Find Targets with Warning Incidents"},
      {"SHOW_CRITICAL", "Find Targets with Critical Incidents"},

      {"CRITICAL_EVENTS", "Critical Incidents"},
      {"WARNING_EVENTS", "Warning Incidents"},
      {"NO_CRITICAL", "No Critical Incidents Found"},
      {"NO_WARNING", "No Warning Incidents Found"},
      {"CRITICAL_SUMMARY", "Table of Critical Incidents"},
      {"WARNING_SUMMARY", "Table of Warning Incidents"},
      {"STATUS", "Status"},
      {"TARGET_NAME", "Target Name"},

      {"VIEW", "View"},

      {"PROPERTIES_TITLE", 
       "Properties for {0}"},
      {"PROPERTIES_TITLE_TARGET", 
       "Properties for {0}({1})"},
      {"PROPERTIES_TITLE_LONG",
       "Properties for {0}..."},

      {"CRITICAL_TBAR","Critical {0}"},
      {"WARNING_TBAR","Warning {0}"},
      {"FATAL_TBAR", "Fatal {0}"},
      {"ESCALATED_TBAR", "Escalated {0}"},

      {"INCIDENTS_FATAL", "Fatal"},
      {"INCIDENTS_CRITICAL", "Critical"},
      {"INCIDENTS_WARNING", "Warning"},
      {"INCIDENTS_ESCALATED", "Escalated"},
      {"NAME", "Name"},
      {"HOST", "Host"},
      {"MONITORED_BY", "Monitored by"},
      {"MORE", "more"},
      {"TOPOLOGIES_SUMMARY", "Table of Topologies associated with the current target"},

      {"BROWSE", "Browse"},
      {"BROWSE_DESC", "Browse Topologies"},

      {"TOPOLOGY_BROWSER", "Topology Browser"},
      {"NO_TOPOLOGIES", "No Topologies Found"},
      {"ALL_TOPOLOGIES", "All Topologies"},
      {"FIND_RESULTS", "Find Results"},
      {"FETCHING_DATA", "Fetching Data..."},
      {"FIND_RESULTS_SUMMARY", "Table of Find Results"},

      {"TOPOLOGY_REFRESH", "Topology Refresh"},
      {"OPEN_TOPOLOGY", "Open Topology"},
      {"START", "Start"},
      {"STOP", "Stop"},
      {"RESTART", "Restart"},

      {"REFRESH_TOPOLOGIES_TTIP", "Refresh List of Topologies"},
      {"REFRESH_TOPOLOGIES", "Refresh"},
      {"CHART", "Chart"}, 
      {"OVERLAYS", "Overlays"},
      {"STATUS_DESC", "Hide or show target status"},
      {"METRICS", "Metrics"},
      {"METRIC_DESC","Hide or show target metrics"},
      {"TARGET_TYPES", "Target Types"},
      {"UPDATE_TOPOLOGY", "Update Topology"},
      {"PRINTABLE_TOPOLOGY", "Topology Print Preview"},
      {"PAGELOADING", "Loading..."},
      {"RESOURCE_CENTER", "Resource Center"},
      {"OPTIONS", "Options"},

      {"ANNOTATIONS", "Annotations"},
      {"ANNOTATION_STATUS", "Status"},
      {"ANNOTATION_METRIC_VALUES", "Metric Values"},
      {"ANNOTATION_METRIC_NAMES", "Metric Names and Values"},
      {"ANNOTATION_ALERTS", "Incidents"},
      {"ANNOTATION_LINK_LABELS", "Link Labels"},
      {"ANNOTATION_NODE_LABELS", "Node Labels"},
      {"RELOAD_TOPOLOGY", "Reload Topology"},
      {"ANNOTATION_METRICS_NONE","No Metrics"},

      {"SHOW_DOWN_TARGETS", "Find Down Targets"},
      {"SHOW_OTHER_TARGETS", "Find Targets with Other Status"},
      {"SHOW_UP_TARGETS", "Find Up Targets"},
      {"SHOW_BLACKOUT_TARGETS", "Find Targets Under Blackout"},
      {"SHOW_UNDER_MAINTENANCE_TARGETS", "Find Targets Under Maintenance"},
      
      {"TBAR_DOWN", "Down {0}"},
      {"TBAR_UP", "Up {0}"},
      {"TBAR_BLACKOUT", "Under Blackout {0}"},
      {"TBAR_OTHER", "Other ({0})"},
     
      {"FIND_TARGETS_ONLY", "Targets Only"},
      
      {"FIND_VIEW_SUBGRAPH", "View Subgraph"},

      {"HOME", "Home"},
      {"NO_DATA", "No Data"},
      {"TOPOLOGY_DATA", "Topology Data"},
      {"LINKS_IN", "Links In"},
      {"LINKS_OUT", "Links Out"},
      {"RESET", "Reset"},
      {"RESETALL", "Reset All"},
      {"RESET_FIND", "Reset Find"},
      {"TOGGLE_FIND", "Toggle Find Toolbar"},
      {"OTHER", "Non-targets"},
      {"CLOSE_FIND", "Close Find Toolbar"},

      {"NO_FLASH_PLUGIN", "{0}Required version of Flash Player is not available.  Download Flash Player 10 or above from the Adobe Web site ({1}).{2}"},

      {"PROGRESS_TITLE_MSG", "Processing"},
      {"PROGRESS_TARGET_PROPERTIES_MSG", "Fetching Target Properties"},

      {"PROGRESS_FETCH_STATUS_MSG", "Fetching Target Status"},
      {"PROGRESS_FETCH_INCIDENTS_MSG", "Fetching Target Incidents"},
      {"PROGRESS_FETCH_METRICS_MSG", "Fetching Target Metrics"},

      {"RELATED_TOPOLOGIES", "Related Topologies"},

      {"DESCENDENT_TARGET_INCIDENTS", "Descendant Target Incidents"},
      {"TARGET_VERSION", "Version"},
      {"OS", "Operating System"},
      {"PLATFORM", "Platform"},

      {"FIND_RESULTS_HEADER", "Find Results ({0})"},

      {"TOO_MANY_NODES_ERR", "The graph contains over {0} nodes. "+
                               "That is too much data to load."},
      {"UNKNOWN_STATUS_TOOLTIP1",
          "Find targets with Unknown status: {0}"},
      {"UNKNOWN_STATUS_TOOLTIP2",
          "Find targets with Unknown status: {0} | {1}"},
      {"UNKNOWN_STATUS_TOOLTIP3",
          "Find targets with Unknown status: {0} | {1} | {2}"},
      {"UNKNOWN_STATUS_TOOLTIP4",
          "Find targets with Unknown status: {0} | {1} | {2} | {3}"},
      {"UNKNOWN_STATUS_TOOLTIP5",
          "Find targets with Unknown status: {0} | {1} | {2} | {3} | {4}"},
      {"UNKNOWN_STATUS_TOOLTIP6",
          "Find targets with Unknown status: {0} | {1} | {2} | {3} | {4} | {5}"},
      {"UNKNOWN_STATUS_AGENT_DOWN", "Agent Down = {0}"},
      {"UNKNOWN_STATUS_AGENT_UNREACHABLE", "Agent Unreachable = {0}"},
      {"UNKNOWN_STATUS_STATUS_PENDING", "Status Pending = {0}"},
      {"UNKNOWN_STATUS_METRIC_COLLECTION_ERROR", "Metric Collection Error = {0}"},

      {"UNKNOWN_STATUS_TOOLTIP", "{0} = {1}"},
      {"UNDISCOVERED_TARGET", "This target has not been discovered."},

      {"CHOOSE_METRICS", "Choose Metrics..."},
      {"METRIC_ORDER", "Metric Order..."},
      {"REVERT_METRIC_DEFAULTS", "Revert to Defaults"},
      {"METRIC_ORDER_TITLE", "Metric Order"},
      {"CHOOSE_METRICS_TITLE", "Choose Metrics"},
      {"METRIC_ORDER_HEADER", "Metrics"},
      {"METRIC_ORDER_DESC", "The first {0} metrics in the list will be" +
        " displayed on the graph if metric annotations are turned on." +
        "  All the metrics will be shown in the tool tip."},
      {"METRIC_SAVE_DIALOG", "Save changes for target type {0}."},

      {"CHARTS_TITLE", "Metric History - Last 24 Hours"},
      {"METRIC_HISTORY", "Metric History - Last 24 Hours"},
      {"METRIC_HISTORY_SHORT", "Metric History"},

      {"TARGETS", "Targets"},
      {"JOB_ACTIVITY", "Job Activity"},

      {"NODE_COUNT", "({0})"},

      {"SHOW_HIDE_FILTERS", "Show/hide filters"},
      {"ENABLE_FILTER", "Enable filter"},
      {"FILTER", "Filter"},
      {"FILTERED", "Filter - Graph is filtered"},
      {"LABEL_WITH_COUNT_FORMAT", "{0} ({1})"},
      {"LABEL_WITH_COUNT_FORMAT_VISIBLE", "{0} ({1}/{2})"},
      {"PROPERTY_INSPECTOR_FORMAT","Properties - {0}"},
      {"PROPERTY_INSPECTOR_NOFORMAT","Properties"},
      {"PROPERTY_INSPECTOR_TARGET","Target"},
      {"PROPERTY_INSPECTOR_NODE","Node"},
      {"PROPERTY_INSPECTOR_LINK","Link"},
      {"PROPERTY_INSPECTOR_MULTIPLE","Multiple"},
      {"NODE_TYPE_JDBC_DATASOURCE","JDBC DataSource"},
      {"NODE_TYPE_UNMANAGED_DB","Unmanaged Database"},
      {"RESET_SUMMARY", "Revert Filter to Defaults"},
      {"RESETALL_SUMMARY", "Revert All Filters to Defaults"},
      {"FIND_LABEL_WITH_COUNT_FORMAT", "{0} of {1}"},
      {"TOGGLE_SIDEBAR", "Toggle Display of Sidebar"},
      {"NO_METRIC_HISTORY_AVAIL","Metric history is not available."},
      {"NO_NODES_METRIC_HISTORY", 
        "To see metric history, select one or more nodes in the graph. "},
      {"NO_NODES_PROPERTIES", "To see properties, select one node in the graph."},
      {"METRIC_HISTORY_TOO_MANY",
        "To see metric history, select fewer than 12 nodes in the graph."},
      {"TOPOLOGY_VIEWER_GROUP_TYPE","Folder"},
      {"NODE_TYPE_FILTER_LABEL","Node Types"},
      {"NODE_TYPE_FILTER_EMPTYTEXT","No node types found."},
      {"NODE_TYPE_FILTER_SUMMARYTEXT","Node Type Graph Filter"},
      {"NODE_TYPE_FILTER_SHORTDESC","Hide/Show all node types"},
      {"NODE_TYPE_FILTER_LABEL_SHORTDESC","Click to select nodes in graph."},
      {"NODE_TYPE_FILTER_CB_SHORTDESC","Filter by node type."},
      {"HOST_TYPE_FILTER_LABEL","Hosts"},
      {"HOST_TYPE_FILTER_EMPTYTEXT","No hosts found."},
      {"HOST_TYPE_FILTER_SUMMARYTEXT","Host Graph Filter"},
      {"HOST_TYPE_FILTER_SHORTDESC","Hide/Show all nodes related to hosts."},
      {"HOST_TYPE_FILTER_LABEL_SHORTDESC","Click to select nodes related to host."},
      {"HOST_TYPE_FILTER_CB_SHORTDESC","Filter by host."},
      {"PRINT_ALL","All"},
      {"PRINT_VISIBLE","Visible"},
      {"EMPTY_GRAPH","No Graph"},
      {"NODE_NO_PROPS","Properties are not available for this node."},
      {"MRU2","", },
      {"MRU3","", },
  
      {"MRU4","", }, 
      {"MRU5","", },
      {"SHOW","Show Inactivated Ports"},
      {"HIDE","Hide Inactivated Ports"},
      {"PORT","Port Layer"},
      {"DATALINK","Datalink Layer"},
      {"INTERFACE","Interface Layer"},
      {"PORT_INFORMATION","Port Information"},
      {"FROM","From"},
      {"TO","To"},
      {"SWITCH","Switch"},
      {"PORT_LABEL","Port Label"},
      {"LABEL","Label"},
   };
}
