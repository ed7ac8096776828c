/*
 * Defines the string keys the topology viewer uses to name its messages, as public static final
 * String fields on a final class that cannot be instantiated. Each value is spelled exactly as its
 * identifier, so a key seen as text can be matched to its constant by a plain search. Every field
 * is a compile-time constant, so the compiler copies the literal into each class that reads it,
 * and a changed value reaches a caller only after that caller is recompiled. The class holds no
 * other state and needs no call order; callers only read the fields.
 */
package oracle.sysman.resources.topology;

/**
 * The topology viewer registered message names.
 * 
 */

public final class TopologyViewerMsgID
{

	/**
	 * Keys are case-sensitive strings, and each value here is unique. A new key should keep value
	 * equal to name and must not repeat an existing value, or any lookup keyed by the string could
	 * not tell the two constants apart.
	 */
	public static final String HIERARCHICAL = "HIERARCHICAL";

	/**
	 * EXPAND_ALL and COLLAPSE_ALL are distinct keys from EXPAND_ALL_GROUPS and COLLAPSE_ALL_GROUPS
	 * below, so each of the four needs its own message.
	 */
	public static final String EXPAND_ALL = "EXPAND_ALL";

	public static final String COLLAPSE_ALL = "COLLAPSE_ALL";

	public static final String EXPAND_ALL_GROUPS = "EXPAND_ALL_GROUPS";

	public static final String COLLAPSE_ALL_GROUPS = "COLLAPSE_ALL_GROUPS";

	/**
	 * HIER_TOPDOWN and HIER_LEFTRIGHT form a pair next to HIERARCHICAL; all three are separate
	 * keys, none derived from another.
	 */
	public static final String HIER_TOPDOWN = "HIER_TOPDOWN";

	public static final String HIER_LEFTRIGHT = "HIER_LEFTRIGHT";

	public static final String NAVIGATOR = "NAVIGATOR";

	public static final String REFRESH = "REFRESH";

	/**
	 * REFRESH, REFRESH_METRICS, TOPOLOGY_REFRESH and REFRESH_TOPOLOGIES are four different
	 * strings, so renaming one of them does not affect the others.
	 */
	public static final String REFRESH_METRICS = "REFRESH_METRICS";

	public static final String OPEN = "OPEN";

	public static final String CLOSE = "CLOSE";

	public static final String TOOLBAR = "TOOLBAR";

	public static final String SAVE = "SAVE";

	public static final String SAVEAS = "SAVEAS";

	public static final String PRINT = "PRINT";

	/**
	 * FIND, FIND_ADVANCED and FIND_ADVANCED_NAV share a prefix only in their spelling; the shared
	 * prefix gives no grouping, and each is matched as a whole string.
	 */
	public static final String FIND = "FIND";
	public static final String FIND_ADVANCED = "FIND_ADVANCED";
	public static final String FIND_ADVANCED_NAV = "FIND_ADVANCED_NAV";

	public static final String ROUTING = "ROUTING";
	
	/**
	 * AUTO_REFRESH_ENABLE and AUTO_REFRESH_DISABLE are kept as two keys rather than one key with a
	 * flag, so each state has its own text.
	 */
	public static final String AUTO_REFRESH_ENABLE = "AUTO_REFRESH_ENABLE";
	
	public static final String AUTO_REFRESH_DISABLE = "AUTO_REFRESH_DISABLE";
	
	public static final String GENERAL = "GENERAL";
	/**
	 * RESCTR is a key distinct from RESOURCE_CENTER further down; both strings exist side by side.
	 */
	public static final String RESCTR = "RESCTR";

	public static final String EVENTS = "EVENTS";

	public static final String INCIDENTS_PROBLEMS = "INCIDENTS_PROBLEMS";

	public static final String PORTS = "PORTS";

	public static final String LAYOUT = "LAYOUT";
	
	public static final String FIND_TARGETS = "FIND_TARGETS";

	public static final String TYPE = "TYPE";

	public static final String TARGET_STATUS = "TARGET_STATUS";

	public static final String NO_TARGETS_FOUND = "NO_TARGETS_FOUND";

	public static final String ICON = "ICON";

	public static final String LEGEND = "LEGEND";

	public static final String SHOW_LEGEND = "SHOW_LEGEND";

	public static final String LEGEND_SUMMARY = "LEGEND_SUMMARY";

	public static final String TARGET_TYPE = "TARGET_TYPE";
	
	/**
	 * SHOW_FATAL, SHOW_ESCALATED, SHOW_CRITICAL and SHOW_WARNING line up with the FATAL_TBAR,
	 * ESCALATED_TBAR, CRITICAL_TBAR and WARNING_TBAR keys and with the INCIDENTS_ prefixed keys,
	 * one key per severity in each set.
	 */
	public static final String SHOW_FATAL = "SHOW_FATAL";
	
	public static final String SHOW_ESCALATED = "SHOW_ESCALATED";

	public static final String SHOW_CRITICAL = "SHOW_CRITICAL";
	
	public static final String CRITICAL_EVENTS = "CRITICAL_EVENTS";
	
	public static final String WARNING_EVENTS = "WARNING_EVENTS";
	
	public static final String NO_CRITICAL = "NO_CRITICAL";
	
	public static final String NO_WARNING = "NO_WARNING";
	
	public static final String CRITICAL_SUMMARY = "CRITICAL_SUMMARY";

	public static final String STATUS = "STATUS";
	
	public static final String TARGET_NAME = "TARGET_NAME";
	
	public static final String SHOW_WARNING = "SHOW_WARNING";

	public static final String WARNING_SUMMARY = "WARNING_SUMMARY";

	public static final String VIEW = "VIEW";

	/**
	 * PROPERTIES_TITLE, PROPERTIES_TITLE_TARGET and PROPERTIES_TITLE_LONG are three independent
	 * keys; the suffix is part of the string, not a modifier applied at lookup.
	 */
	public static final String PROPERTIES_TITLE = "PROPERTIES_TITLE";

	public static final String PROPERTIES_TITLE_TARGET = "PROPERTIES_TITLE_TARGET";

	public static final String PROPERTIES_TITLE_LONG = "PROPERTIES_TITLE_LONG";

	public static final String NAME = "NAME";

	public static final String HOST = "HOST";

	public static final String MONITORED_BY = "MONITORED_BY";

	public static final String MORE = "MORE";

	public static final String CRITICAL_TBAR = "CRITICAL_TBAR";

	public static final String WARNING_TBAR = "WARNING_TBAR";

	public static final String FATAL_TBAR = "FATAL_TBAR";

	public static final String ESCALATED_TBAR = "ESCALATED_TBAR";

	public static final String TOPOLOGIES_SUMMARY = "TOPOLOGIES_SUMMARY";

	public static final String BROWSE = "BROWSE";

	public static final String BROWSE_DESC = "BROWSE_DESC";

	public static final String BROWSE_TOPOLOGIES = "BROWSE_TOPOLOGIES";

	public static final String TOPOLOGY_BROWSER = "TOPOLOGY_BROWSER";

	public static final String NO_TOPOLOGIES = "NO_TOPOLOGIES";

	public static final String ALL_TOPOLOGIES = "ALL_TOPOLOGIES";

	public static final String FIND_RESULTS = "FIND_RESULTS";

	public static final String FETCHING_DATA = "FETCHING_DATA";

	public static final String FIND_RESULTS_SUMMARY = "FIND_RESULTS_SUMMARY";

	public static final String TOPOLOGY_REFRESH = "TOPOLOGY_REFRESH";

	public static final String OPEN_TOPOLOGY = "OPEN_TOPOLOGY";

	/**
	 * START, STOP and RESTART are three separate keys; RESTART is not built from the other two.
	 */
	public static final String START = "START";

	public static final String STOP = "STOP";

	public static final String RESTART = "RESTART";

	public static final String REFRESH_TOPOLOGIES = "REFRESH_TOPOLOGIES";

	public static final String REFRESH_TOPOLOGIES_TTIP = "REFRESH_TOPOLOGIES_TTIP";

	public static final String CHART = "CHART";

	public static final String OVERLAYS = "OVERLAYS";

	public static final String STATUS_DESC = "STATUS_DESC";

	public static final String METRIC_DESC = "METRIC_DESC";

	public static final String METRICS = "METRICS";

	public static final String TARGET_TYPES = "TARGET_TYPES";

	public static final String UPDATE_TOPOLOGY = "UPDATE_TOPOLOGY";

	public static final String PRINTABLE_TOPOLOGY = "PRINTABLE_TOPOLOGY";

	public static final String PAGELOADING = "PAGELOADING";

	public static final String RESOURCE_CENTER = "RESOURCE_CENTER";

    /**
     * OPTIONS is separated from its value by a tab, which is whitespace only; the value is the
     * plain word with no tab inside it.
     */
    public static final String OPTIONS	= "OPTIONS";

    /**
     * The ANNOTATION_ prefixed keys from here to ANNOTATION_METRICS_NONE are seven strings, each
     * with its own text, beginning with the unprefixed ANNOTATIONS.
     */
    public static final String ANNOTATIONS = "ANNOTATIONS";
    
    public static final String ANNOTATION_STATUS = "ANNOTATION_STATUS";
    
    public static final String ANNOTATION_METRIC_VALUES = "ANNOTATION_METRIC_VALUES";
    
    public static final String ANNOTATION_METRIC_NAMES = "ANNOTATION_METRIC_NAMES";
    
    public static final String ANNOTATION_ALERTS = "ANNOTATION_ALERTS";
    
    public static final String ANNOTATION_LINK_LABELS = "ANNOTATION_LINK_LABELS";
    
    public static final String ANNOTATION_NODE_LABELS = "ANNOTATION_NODE_LABELS";
    
    public static final String RELOAD_TOPOLOGY = "RELOAD_TOPOLOGY";
    
    public static final String ANNOTATION_METRICS_NONE = "ANNOTATION_METRICS_NONE";
    
    /**
     * Five SHOW_..._TARGETS keys follow, one per target state named in the identifier, and the
     * TBAR_ keys after them cover down, up, blackout and other.
     */
    public static final String SHOW_DOWN_TARGETS = "SHOW_DOWN_TARGETS";

    public static final String SHOW_OTHER_TARGETS = "SHOW_OTHER_TARGETS";
    
    public static final String SHOW_UP_TARGETS = "SHOW_UP_TARGETS";
    
    public static final String SHOW_BLACKOUT_TARGETS = "SHOW_BLACKOUT_TARGETS";
    
    public static final String SHOW_UNDER_MAINTENANCE_TARGETS = "SHOW_UNDER_MAINTENANCE_TARGETS";
    
    public static final String TBAR_DOWN = "TBAR_DOWN";
    
    public static final String TBAR_UP = "TBAR_UP";
    
    public static final String TBAR_BLACKOUT = "TBAR_BLACKOUT";
    
    public static final String TBAR_OTHER = "TBAR_OTHER";
    
    public static final String FIND_TARGETS_ONLY = "FIND_TARGETS_ONLY";
    
    public static final String FIND_VIEW_SUBGRAPH = "FIND_VIEW_SUBGRAPH";

    public static final String LINKS_IN = "LINKS_IN";
    
    public static final String LINKS_OUT = "LINKS_OUT";
    
    public static final String HOME = "HOME";

    public static final String NO_DATA = "NO_DATA";
    
    public static final String TOPOLOGY_DATA = "TOPOLOGY_DATA";
    
    public static final String INCIDENTS_FATAL = "INCIDENTS_FATAL";
    
    public static final String INCIDENTS_CRITICAL = "INCIDENTS_CRITICAL";
    
    public static final String INCIDENTS_WARNING = "INCIDENTS_WARNING";
    
    public static final String INCIDENTS_ESCALATED = "INCIDENTS_ESCALATED";
    
    public static final String RESET = "RESET";
    
    public static final String RESETALL = "RESETALL";
    
    public static final String RESET_FIND = "RESET_FIND";
    
    public static final String TOGGLE_FIND = "TOGGLE_FIND";
    
    public static final String OTHER = "OTHER";
    
    public static final String CLOSE_FIND = "CLOSE_FIND";
    
    public static final String NO_FLASH_PLUGIN = "NO_FLASH_PLUGIN";
    
    /**
     * PROGRESS_TITLE_MSG and the four PROGRESS_..._MSG keys after it are separate strings; adding
     * a step means adding a new constant here.
     */
    public static final String PROGRESS_TITLE_MSG = "PROGRESS_TITLE_MSG";
    
    public static final String PROGRESS_TARGET_PROPERTIES_MSG = "PROGRESS_TARGET_PROPERTIES_MSG";
    
    public static final String PROGRESS_FETCH_STATUS_MSG = "PROGRESS_FETCH_STATUS_MSG";
    
    public static final String PROGRESS_FETCH_INCIDENTS_MSG = "PROGRESS_FETCH_INCIDENTS_MSG";
    
    public static final String PROGRESS_FETCH_METRICS_MSG = "PROGRESS_FETCH_METRICS_MSG";
    
    public static final String RELATED_TOPOLOGIES = "RELATED_TOPOLOGIES";
    
    public static final String DESCENDENT_TARGET_INCIDENTS = "DESCENDENT_TARGET_INCIDENTS";
    
    public static final String TARGET_VERSION = "TARGET_VERSION";
    
    public static final String OS = "OS";
    
    public static final String PLATFORM = "PLATFORM";
    
    public static final String FIND_RESULTS_HEADER = "FIND_RESULTS_HEADER";
    
    public static final String TOO_MANY_NODES_ERR = "TOO_MANY_NODES_ERR";
    
    /**
     * UNKNOWN_STATUS_TOOLTIP1 through UNKNOWN_STATUS_TOOLTIP6 plus the unnumbered
     * UNKNOWN_STATUS_TOOLTIP are seven distinct keys. The digit is part of the string, so there is
     * no array or index to compute them; a seventh numbered key needs its own field.
     */
    public static final String UNKNOWN_STATUS_TOOLTIP1 = "UNKNOWN_STATUS_TOOLTIP1";
    
    public static final String UNKNOWN_STATUS_TOOLTIP2 = "UNKNOWN_STATUS_TOOLTIP2";
    
    public static final String UNKNOWN_STATUS_TOOLTIP3 = "UNKNOWN_STATUS_TOOLTIP3";
    
    public static final String UNKNOWN_STATUS_TOOLTIP4 = "UNKNOWN_STATUS_TOOLTIP4";
    
    public static final String UNKNOWN_STATUS_TOOLTIP5 = "UNKNOWN_STATUS_TOOLTIP5";
    
    public static final String UNKNOWN_STATUS_TOOLTIP6 = "UNKNOWN_STATUS_TOOLTIP6";
    
    public static final String UNKNOWN_STATUS_TOOLTIP = "UNKNOWN_STATUS_TOOLTIP";
    
    /**
     * The four UNKNOWN_STATUS_ keys from here on carry a reason in their names rather than a
     * number, and are separate from the numbered tooltip keys above.
     */
    public static final String UNKNOWN_STATUS_AGENT_DOWN = "UNKNOWN_STATUS_AGENT_DOWN";
    
    public static final String UNKNOWN_STATUS_AGENT_UNREACHABLE = "UNKNOWN_STATUS_AGENT_UNREACHABLE";
   
    public static final String UNKNOWN_STATUS_STATUS_PENDING = "UNKNOWN_STATUS_STATUS_PENDING";
   
    public static final String UNKNOWN_STATUS_METRIC_COLLECTION_ERROR = "UNKNOWN_STATUS_METRIC_COLLECTION_ERROR";
    
    public static final String UNDISCOVERED_TARGET = "UNDISCOVERED_TARGET";
    
    /**
     * CHOOSE_METRICS, METRIC_ORDER and the METRIC_ keys down to METRIC_ORDER_DESC each differ by
     * their full suffix. For example CHOOSE_METRICS and CHOOSE_METRICS_TITLE are two keys, not one
     * key with a title variant.
     */
    public static final String CHOOSE_METRICS = "CHOOSE_METRICS";
    
    public static final String METRIC_ORDER = "METRIC_ORDER";
    
    public static final String REVERT_METRIC_DEFAULTS = "REVERT_METRIC_DEFAULTS";
    
    public static final String METRIC_ORDER_TITLE = "METRIC_ORDER_TITLE";
    
    public static final String CHOOSE_METRICS_TITLE = "CHOOSE_METRICS_TITLE";
    
    public static final String METRIC_ORDER_HEADER = "METRIC_ORDER_HEADER";
    
    public static final String METRIC_SAVE_DIALOG = "METRIC_SAVE_DIALOG";
    
    public static final String METRIC_ORDER_DESC = "METRIC_ORDER_DESC";
    
    public static final String CHARTS_TITLE = "CHARTS_TITLE";
    
    /**
     * METRIC_HISTORY and METRIC_HISTORY_SHORT are two keys, and METRIC_HISTORY_TOO_MANY further
     * down is a third.
     */
    public static final String METRIC_HISTORY = "METRIC_HISTORY";
    
    public static final String METRIC_HISTORY_SHORT = "METRIC_HISTORY_SHORT";
    
    public static final String TARGETS = "TARGETS";
    
    public static final String NODE_COUNT = "NODE_COUNT";
    
    public static final String JOB_ACTIVITY = "JOB_ACTIVITY";
    
    public static final String SHOW_HIDE_FILTERS = "SHOW_HIDE_FILTERS";
    
    public static final String ENABLE_FILTER = "ENABLE_FILTER";
    
    public static final String FILTER = "FILTER";
    
    public static final String FILTERED = "FILTERED";
    
    
    
    
    /**
     * LABEL_WITH_COUNT_FORMAT and LABEL_WITH_COUNT_FORMAT_VISIBLE below are separate keys.
     * FIND_LABEL_WITH_COUNT_FORMAT, declared later, is a third key with the same suffix.
     */
    public static final String LABEL_WITH_COUNT_FORMAT  = "LABEL_WITH_COUNT_FORMAT";

    public static final String LABEL_WITH_COUNT_FORMAT_VISIBLE = "LABEL_WITH_COUNT_FORMAT_VISIBLE";
    
    /**
     * The PROPERTY_INSPECTOR_ keys here are six strings that differ only in suffix; the extra
     * spaces before the equals sign do not change any value.
     */
    public static final String PROPERTY_INSPECTOR_NOFORMAT  = "PROPERTY_INSPECTOR_NOFORMAT";
    
    public static final String PROPERTY_INSPECTOR_FORMAT  = "PROPERTY_INSPECTOR_FORMAT";
    
    public static final String PROPERTY_INSPECTOR_MULTIPLE  = "PROPERTY_INSPECTOR_MULTIPLE";
    
    public static final String PROPERTY_INSPECTOR_TARGET  = "PROPERTY_INSPECTOR_TARGET";
    public static final String PROPERTY_INSPECTOR_NODE  = "PROPERTY_INSPECTOR_NODE";
    public static final String PROPERTY_INSPECTOR_LINK  = "PROPERTY_INSPECTOR_LINK";
    
    /**
     * NODE_TYPE_JDBC_DATASOURCE and NODE_TYPE_UNMANAGED_DB are keys, not node type values, so
     * comparing a node's type to them compares against these literal strings.
     */
    public static final String NODE_TYPE_JDBC_DATASOURCE = "NODE_TYPE_JDBC_DATASOURCE";
    public static final String NODE_TYPE_UNMANAGED_DB = "NODE_TYPE_UNMANAGED_DB";

    
    /**
     * RESET_SUMMARY and RESETALL_SUMMARY pair with RESET and RESETALL above; note RESETALL has no
     * underscore, so the spellings must match exactly.
     */
    public static final String RESET_SUMMARY = "RESET_SUMMARY";
    
    public static final String RESETALL_SUMMARY = "RESETALL_SUMMARY";
    
    public static final String FIND_LABEL_WITH_COUNT_FORMAT  = "FIND_LABEL_WITH_COUNT_FORMAT";
    
    public static final String TOGGLE_SIDEBAR  = "TOGGLE_SIDEBAR";

    /**
     * NO_METRIC_HISTORY_AVAIL, NO_NODES_METRIC_HISTORY and NO_NODES_PROPERTIES are three distinct
     * empty-case keys, each chosen by its own name.
     */
    public static final String NO_METRIC_HISTORY_AVAIL = "NO_METRIC_HISTORY_AVAIL";
    
    public static final String NO_NODES_METRIC_HISTORY = "NO_NODES_METRIC_HISTORY";
    public static final String METRIC_HISTORY_TOO_MANY = "METRIC_HISTORY_TOO_MANY";
    public static final String NO_NODES_PROPERTIES = "NO_NODES_PROPERTIES";

    public static final String TOPOLOGY_VIEWER_GROUP_TYPE = "TOPOLOGY_VIEWER_GROUP_TYPE";

    /**
     * The NODE_TYPE_FILTER_ keys and the HOST_TYPE_FILTER_ keys below them run in parallel, six
     * each with the same suffixes: LABEL, EMPTYTEXT, SUMMARYTEXT, SHORTDESC, LABEL_SHORTDESC and
     * CB_SHORTDESC. A new suffix added to one set would need a matching field in the other to keep
     * them aligned.
     */
    public static final String NODE_TYPE_FILTER_LABEL = "NODE_TYPE_FILTER_LABEL";
    public static final String NODE_TYPE_FILTER_EMPTYTEXT = "NODE_TYPE_FILTER_EMPTYTEXT";
    public static final String NODE_TYPE_FILTER_SUMMARYTEXT = "NODE_TYPE_FILTER_SUMMARYTEXT";

    public static final String NODE_TYPE_FILTER_SHORTDESC = "NODE_TYPE_FILTER_SHORTDESC";
    public static final String NODE_TYPE_FILTER_LABEL_SHORTDESC = "NODE_TYPE_FILTER_LABEL_SHORTDESC";
    public static final String NODE_TYPE_FILTER_CB_SHORTDESC = "NODE_TYPE_FILTER_CB_SHORTDESC";

    public static final String HOST_TYPE_FILTER_LABEL = "HOST_TYPE_FILTER_LABEL";
    public static final String HOST_TYPE_FILTER_EMPTYTEXT = "HOST_TYPE_FILTER_EMPTYTEXT";
    public static final String HOST_TYPE_FILTER_SUMMARYTEXT = "HOST_TYPE_FILTER_SUMMARYTEXT";
    public static final String HOST_TYPE_FILTER_SHORTDESC = "HOST_TYPE_FILTER_SHORTDESC";
    public static final String HOST_TYPE_FILTER_LABEL_SHORTDESC = "HOST_TYPE_FILTER_LABEL_SHORTDESC";
    public static final String HOST_TYPE_FILTER_CB_SHORTDESC = "HOST_TYPE_FILTER_CB_SHORTDESC";  
    
    /**
     * PRINT_ALL and PRINT_VISIBLE are kept apart from the single PRINT key above; all three
     * strings are distinct.
     */
    public static final String PRINT_ALL = "PRINT_ALL";
    public static final String PRINT_VISIBLE = "PRINT_VISIBLE";

    /**
     * EMPTY_GRAPH is separate from NO_DATA and TOPOLOGY_DATA; each needs its own entry.
     */
    public static final String EMPTY_GRAPH = "EMPTY_GRAPH";
    
    
    
    // Topology viewer message ID's
	public static final String NODE_NO_PROPS	= "NODE_NO_PROPS";
	
	/**
	 * MRU1 through MRU5 are five fixed keys; the count is set by these fields alone, so supporting
	 * a sixth means declaring MRU6.
	 */
	public static final String MRU1 = "MRU1";
	public static final String MRU2 = "MRU2";
	public static final String MRU3 = "MRU3";
	public static final String MRU4 = "MRU4";
	public static final String MRU5 = "MRU5";
	
	/**
	 * SHOW and HIDE are short generic keys. Because values equal names, they differ from longer
	 * keys such as SHOW_LEGEND, which is a string of its own.
	 */
	public static final String SHOW = "SHOW";
	public static final String HIDE = "HIDE";
	public static final String PORT = "PORT";
	public static final String DATALINK = "DATALINK";
	public static final String INTERFACE = "INTERFACE";

	/**
	 * PORT_INFORMATION, FROM and TO are plain keys; FROM and TO are the bare words with no prefix.
	 */
	public static final String PORT_INFORMATION = "PORT_INFORMATION";
	public static final String FROM = "FROM";
	public static final String TO = "TO";

	public static final String SWITCH = "SWITCH";
	
	/**
	 * PORT_LABEL and LABEL are distinct strings, just as PORT and PORTS above are distinct.
	 */
	public static final String PORT_LABEL = "PORT_LABEL";
	public static final String LABEL = "LABEL";

	
	/**
	 * The private constructor, together with final on the class, allows no instances and no
	 * subclasses, so the fields are reached only through the class name.
	 */
	private TopologyViewerMsgID() { };
}
