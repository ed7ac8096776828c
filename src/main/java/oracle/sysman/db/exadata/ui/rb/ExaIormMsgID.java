/*
 * Holds only public static final String constants, grouped by comment into areas such as inter-
 * and intra-database plans, IORM modes, statuses and objectives, performance charts, flash cache
 * space usage, DBRM settings and Data Guard roles. There are no methods and no mutable state, so
 * nothing depends on call order. Almost every field holds its own name as its value; the fields
 * under the obsolete heading share placeholder values, and TAB_VIEW_DESC holds a different text
 * than its name. Because these are compile-time constants, Java inlines them into every class that
 * reads them, so a changed value reaches those classes only after they are recompiled.
 */
package oracle.sysman.db.exadata.ui.rb;

/**
 * Only static constants are declared, so callers read them as ExaIormMsgID.NAME and never need an
 * instance.
 */
public class ExaIormMsgID {

  // IORM
  public static final String INTER_DB_PLAN = "INTER_DB_PLAN";
  
  /**
   * The eight LEVEL keys carry no numeric value; their order exists only in the field names, so
   * any mapping from a level number to one of these keys has to be written out explicitly.
   */
  public static final String LEVEL1 = "LEVEL1";
  public static final String LEVEL2 = "LEVEL2";
  public static final String LEVEL3 = "LEVEL3";
  public static final String LEVEL4 = "LEVEL4";
  public static final String LEVEL5 = "LEVEL5";
  public static final String LEVEL6 = "LEVEL6";
  public static final String LEVEL7 = "LEVEL7";
  public static final String LEVEL8 = "LEVEL8";
  
  public static final String MODE_AND_OBJECTIVE = "MODE_AND_OBJECTIVE";
  
  /**
   * Equal string literals are interned to one object across classes, but strings built at run time
   * are not. Compare these values with equals rather than == when the other side may come from
   * input or concatenation.
   */
  public static final String IORM_MODE = "IORM_MODE";
  public static final String CHANGE_IORM_MODE = "CHANGE_IORM_MODE";
  public static final String UPDATE_IORM_MODE = "UPDATE_IORM_MODE";
  public static final String IORM_OBJECTIVE = "IORM_OBJECTIVE";
  public static final String CHANGE_IORM_OBJECTIVE = "CHANGE_IORM_OBJECTIVE";
  public static final String UPDATE_IORM_OBJECTIVE = "UPDATE_IORM_OBJECTIVE";
  public static final String SELECT = "SELECT";
  public static final String IORM_PERF_CHARTS = "IORM_PERF_CHARTS";
  public static final String SEL_DB = "SEL_DB";
  
  public static final String IORM_WAIT_CHART_LABEL = "IORM_WAIT_CHART_LABEL";
  public static final String SEL_GRAPH = "SEL_GRAPH";
  
  // Intra-database plan
  public static final String INTRA_DB_PLAN = "INTRA_DB_PLAN";
  public static final String DB_NAME = "DB_NAME";
  public static final String ASM_CLUSTER_NAME= "ASM_CLUSTER_NAME";
  public static final String SHOW_ADV_PLAN = "SHOW_ADV_PLAN";
  public static final String HIDE_ADV_PLAN = "HIDE_ADV_PLAN";
  public static final String UPDATE_IORM_PLAN = "UPDATE_IORM_PLAN";
  /**
   * IORMPLAN_NOT_CONFIGURED and NO_COMMON_IORMPLAN are separate strings from the later keys ending
   * in _ON_CELLS, so substituting one for another changes the chosen key.
   */
  public static final String IORMPLAN_NOT_CONFIGURED = "IORMPLAN_NOT_CONFIGURED";
  public static final String NO_COMMON_IORMPLAN = "NO_COMMON_IORMPLAN";
  
  // IORM performance
  public static final String IORM_PERF_PAGE = "IORM_PERF_PAGE";
  
  // IORM mode (string values)
  public static final String IORM_MODE_OBJECTIVES = "IORM_MODE_OBJECTIVES";
  /**
   * These five mode values are independent of the ON constant declared further down and of the
   * obsolete fields ending in _MODE. Those obsolete fields hold the shared placeholder, so
   * OFF.equals(OFF_MODE) is false.
   */
  public static final String OFF = "OFF";
  public static final String AUTO = "AUTO";
  public static final String LOW_LATENCY = "LOW_LATENCY";
  public static final String BALANCED = "BALANCED";
  public static final String HIGH_THROUGHPUT = "HIGH_THROUGHPUT";
  
  // IORM status (string values)
  public static final String ACTIVE = "ACTIVE";
  /**
   * ACTIVE, INACTIVE and BASIC share no value with the mode constants above, so a status string
   * and a mode string can be told apart by equals alone.
   */
  public static final String INACTIVE = "INACTIVE";
  public static final String BASIC = "BASIC";
  
  // IORM objective (string values)
  public static final String UTILIZATION = "UTILIZATION";
  /**
   * UTILIZATION, IOPS and MBPS make up the objective group. AUTO, LOW_LATENCY, BALANCED and
   * HIGH_THROUGHPUT are declared with the modes, not here.
   */
  public static final String IOPS = "IOPS";
  public static final String MBPS = "MBPS";
  
  /**
   * The value is the word EMPTY_STRING itself, not a zero-length string. isEmpty() on it returns
   * false, so it cannot stand in where an actual empty string is required.
   */
  public static final String EMPTY_STRING = "EMPTY_STRING";
  
  //Common Messages (String)
  public static final String NO_COMMON_IORM_OBJ = "NO_COMMON_IORM_OBJ";
  /**
   * Not set, no common value and unable to fetch are three distinct keys, for both the objective
   * and the status, so each outcome keeps its own text.
   */
  public static final String IORM_OBJ_NOT_SET = "IORM_OBJ_NOT_SET";
  public static final String NO_COMMON_IORM_STATUS = "NO_COMMON_IORM_STATUS";
  public static final String UNABLE_TO_FETCH_IORM_OBJ = "UNABLE_TO_FETCH_IORM_OBJ";
  public static final String UNABLE_TO_FETCH_IORM_STATUS = "UNABLE_TO_FETCH_IORM_STATUS";
  
  public static final String PLAN_CONFIG_VALUE_SAME = "PLAN_CONFIG_VALUE_SAME";
  public static final String OBJECTIVE_CONFIG_VALUE_SAME = "OBJECTIVE_CONFIG_VALUE_SAME";
  
  /**
   * MODE and OBJECTIVE are distinct from IORM_MODE and IORM_OBJECTIVE; equals between either pair
   * is false.
   */
  public static final String MODE = "MODE";
  public static final String OBJECTIVE = "OBJECTIVE";
  
  //For Administer I/O Resource Management
  public static final String ADMINISTER_IORM = "ADMINISTER_IORM";
  public static final String IORM_DEF = "IORM_DEF";
  public static final String DISK_OBJECTIVE = "DISK_OBJECTIVE";
  public static final String DISK_OBJECTIVE_DISC = "DISK_OBJECTIVE_DISC";
  public static final String DISK_UTIL_LIMIT = "DISK_UTIL_LIMIT";
  public static final String DISK_IO_ALLOC = "DISK_IO_ALLOC";
  public static final String USE_FLASH_CACHE = "USE_FLASH_CACHE";
  public static final String DISK_UTIL_LIMIT_TIP = "DISK_UTIL_LIMIT_TIP";
  public static final String DISK_IO_ALLOC_TIP = "DISK_IO_ALLOC_TIP";
  public static final String IORM_PERF_GRAPH_TIP = "IORM_PERF_GRAPH_TIP";
  /**
   * TIP is a standalone key. The class performs no concatenation, so the fields ending in _TIP are
   * complete values in their own right, not TIP plus a suffix.
   */
  public static final String TIP = "TIP";
  public static final String USE_FLASH_LOG = "USE_FLASH_LOG";
  public static final String CONFIGURE_IORM_DB_PLAN = "CONFIGURE_IORM_DB_PLAN";
  public static final String ON = "ON";

  public static final String UPDATE_ALL = "UPDATE_ALL";
  
  public static final String GRID_CONFIG_TIP = "GRID_CONFIG_TIP";
  
  public static final String CLICK_TO_CONFIGURE = "CLICK_TO_CONFIGURE";
  public static final String STATUS = "STATUS";
  public static final String VARIES_ACROSS_CELLS = "VARIES_ACROSS_CELLS";
  public static final String TARGET_DOWN = "TARGET_DOWN";
  public static final String CONFIGURE = "CONFIGURE";
  public static final String DISK_OBJ_TIP = "DISK_OBJ_TIP";
  public static final String HD_SMALL_IO_LATENCY_TIP = "HD_SMALL_IO_LATENCY_TIP";
  public static final String FLASH_SMALL_IO_LATENCY_TIP = "FLASH_SMALL_IO_LATENCY_TIP";
  public static final String ISSUE_WHILE_FETCHING_IORMPLAN = "ISSUE_WHILE_FETCHING_IORMPLAN"; 
  
  /**
   * UPDATE, ADD and REMOVE are separate from UPDATE_ALL and UPDATE_IORM_PLAN above, and none of
   * them is built from another.
   */
  public static final String UPDATE = "UPDATE";
  public static final String DIRECTIVES = "DIRECTIVES";
  public static final String ADD = "ADD";
  public static final String REMOVE = "REMOVE";
  
  /**
   * These four _ON_CELLS keys each name a different condition, from configuration not collected to
   * no plan configured, and no two hold the same value.
   */
  public static final String CONFIG_NOT_COLLECTED_ON_CELLS = "CONFIG_NOT_COLLECTED_ON_CELLS";
  public static final String DBPLAN_NOT_CONFIGURED_ON_CELLS = "DBPLAN_NOT_CONFIGURED_ON_CELLS";
  public static final String NO_COMMON_IORMPLAN_ON_CELLS = "NO_COMMON_IORMPLAN_ON_CELLS";
  public static final String NO_PLAN_CONFIGURED_ON_CELLS = "NO_PLAN_CONFIGURED_ON_CELLS";
  public static final String DISPLAY = "DISPLAY";
  public static final String COMMON_DB_PLAN = "COMMON_DB_PLAN";
  public static final String COMMON_DBPLAN_CONFIG_TIP = "COMMON_DBPLAN_CONFIG_TIP";
  
  public static final String GRID_IORM_STATUS = "GRID_IORM_STATUS";
  public static final String TARGET = "TARGET";
  
  public static final String CONFIGURATION_REFRESHED = "CONFIGURATION_REFRESHED";
  public static final String GET_LATEST = "GET_LATEST";
  public static final String GET_LATEST_CONFIG = "GET_LATEST_CONFIG";
  
 public static final String PERCENTAGE_BASED = "PERCENTAGE_BASED";
 public static final String PERCENTAGE_BASED_OPTIONS = "PERCENTAGE_BASED_OPTIONS";
 
 public static final String SHARE_BASED = "SHARE_BASED";
 public static final String DATABASE_DISK_IO_SHARE = "DATABASE_DISK_IO_SHARE";
 public static final String SHARE = "SHARE";
 
 public static final String DISK_SHARE = "DISK_SHARE";
 public static final String FLASH_SHARE = "FLASH_SHARE";
  
 public static final String SHARE_DBPLAN_DESC = "SHARE_DBPLAN_DESC";
 public static final String PERCENTAGE_DBPLAN_DESC = "PERCENTAGE_DBPLAN_DESC";
 
 /**
  * Long names are kept verbatim as values, so the value is as long as the field name and must
  * match it exactly wherever it is stored.
  */
 public static final String CELL_INCOMPATIBLE_AGENT_PLUGIN_VERSION_FOR_SHARE_PLAN = "CELL_INCOMPATIBLE_AGENT_PLUGIN_VERSION_FOR_SHARE_PLAN";
 public static final String GRID_CELLS_INCOMPATIBLE_AGENT_PLUGIN_VERSION_FOR_SHARE_PLAN = "GRID_CELLS_INCOMPATIBLE_AGENT_PLUGIN_VERSION_FOR_SHARE_PLAN";
 public static final String INCOMPATIBLE_AGENT_PLUGIN_FOR_SHARE_PLAN = "INCOMPATIBLE_AGENT_PLUGIN_FOR_SHARE_PLAN";

 public static final String DISK_OBJECTIVE_DESC_IORM_LITE_FEATURE = "DISK_OBJECTIVE_DESC_IORM_LITE_FEATURE";
 public static final String DISK_OBJECTIVE_CHART_IORM_LITE_TIP = "DISK_OBJECTIVE_CHART_IORM_LITE_TIP";
 
 public static final String FLASH_DRIVE = "FLASH_DRIVE";
 public static final String HARD_DRIVE = "HARD_DRIVE";
 public static final String CAPACITY_FLASH_DRIVE = "CAPACITY_FLASH_DRIVE";
 
//Flash share support disk utilization strings
 public static final String VIEW = "VIEW";
 /**
  * VIEW, GRAPH and TABLE are plain words rather than prefixed keys, so their values overlap with
  * no other group in this class.
  */
 public static final String GRAPH = "GRAPH";
 public static final String TABLE = "TABLE";
 public static final String PERFORMANCE = "PERFORMANCE";
 public static final String SMALL_IO_RESP_TIME = "SMALL_IO_RESP_TIME";
 
 
  // Obsolete keys
  public static final String IORM_WAIT = "OBSOLETE";
  /**
   * This value differs from the shared placeholder the other obsolete fields hold, so
   * ALL_DATABASES.equals(IORM_WAIT) is false.
   */
  public static final String ALL_DATABASES = "OBSOLTETE";
  /**
   * From here through HIGH_THROUGHPUT_MODE, each field holds the same literal, so all of them are
   * one interned object and equal by value. A switch on strings could not list two of them as
   * separate case labels, because duplicate labels do not compile.
   */
  public static final String PERF_TABLE_VIEW = "OBSOLETE";
  public static final String PERF_GRAPHICAL_VIEW = "OBSOLETE";
  public static final String AVG_HD_SMALL_IO_RESPONSE = "OBSOLETE";
  public static final String DBRM_CELL_DESC = "OBSOLETE";
  public static final String DBRM_GRID_DESC = "OBSOLETE";
  public static final String IORM_WAIT_TIP1 = "OBSOLETE";
  public static final String IORM_WAIT_TIP2 = "OBSOLETE";
  public static final String OFF_MODE = "OBSOLETE";
  public static final String AUTO_MODE = "OBSOLETE";
  public static final String LOW_LATENCY_MODE = "OBSOLETE";
  public static final String BALANCED_MODE = "OBSOLETE";
  public static final String HIGH_THROUGHPUT_MODE = "OBSOLETE";
  
  //DBRM messages
  public static final String DBRM_DB_NAME = "DBRM_DB_NAME";
  /**
   * The DBRM keys carry their own DBRM_ or IORM_DBRM_ prefixes, so DBRM_DB_NAME does not equal
   * DB_NAME declared earlier.
   */
  public static final String DBRM_TARGET_STATUS = "DBRM_TARGET_STATUS";
  public static final String DBRM_CPU_COUNT = "DBRM_CPU_COUNT";
  public static final String IORM_DBRM_PROFILE_DESC= "IORM_DBRM_PROFILE_DESC";
  public static final String IORM_DBRM_DESC = "IORM_DBRM_DESC";
  public static final String DBRM_SETTINGS = "DBRM_SETTINGS";
  public static final String DBRM_IORM_HOOKUP_TABLE = "DBRM_IORM_HOOKUP_TABLE";
  public static final String DBRM_DATABASE_TYPE = "DBRM_DATABASE_TYPE";
  
  public static final String INCOMPATIBLE_12C_DB_112_CELL_SERVERS = "INCOMPATIBLE_12C_DB_112_CELL_SERVERS";
  public static final String NON_UNIFORM = "NON_UNIFORM";
  
  public static final String Y_AXIS = "Y_AXIS";
  public static final String SELECT_PLUGGABLE_DATABASE = "SELECT_PLUGGABLE_DATABASE";
  public static final String ALL = "ALL";
  public static final String TOP_5 = "TOP_5";
  /**
   * ANY, ALL and TOP_5 each have separate DB and PDB variants; the bare forms and the suffixed
   * forms are all distinct values.
   */
  public static final String ANY = "ANY";
  public static final String ANY_DB = "ANY_DB";
  public static final String ANY_PDB = "ANY_PDB";
  public static final String TOP_5_DB = "TOP_5_DB";
  public static final String ALL_DB = "ALL_DB";
  public static final String ALL_DB_BUNCH = "ALL_DB_BUNCH";
  public static final String INC_DB_SEL = "INC_DB_SEL";
  public static final String TOP_5_PDB = "TOP_5_PDB";
  public static final String ALL_PDB = "ALL_PDB";
  public static final String ALL_PDB_BUNCH = "ALL_PDB_BUNCH";
  public static final String INC_PDB_SEL = "INC_PDB_SEL";
  public static final String IO_UTIL = "IO_UTIL";
  public static final String IO_LATENCY = "IO_LATENCY";
  
  public static final String SEARCH_AND_SELECT_DB ="SEARCH_AND_SELECT_DB";
  public static final String SEARCH_AND_SELECT_PDB ="SEARCH_AND_SELECT_PDB";
  public static final String RANK_DB_DESC ="RANK_DB_DESC";
  public static final String HOW_DB_SORTED_LABEL ="HOW_DB_SORTED_LABEL";
  public static final String DATA_AVAIL_COLL_TIME ="DATA_AVAIL_COLL_TIME";
  public static final String NO_DATA_AVAIL ="NO_DATA_AVAIL";
  public static final String OUT_OF_TARGET_TIME_RANGE ="OUT_OF_TARGET_TIME_RANGE";
  public static final String ISSUE_OCCURRED ="ISSUE_OCCURRED";
  public static final String SEL_TIME ="SEL_TIME";
  public static final String SEL_METRIC_TOP_5 ="SEL_METRIC_TOP_5";
  public static final String CLOSEST_COLL_TIME ="CLOSEST_COLL_TIME";
  /**
   * The value is TAB_VIEW_TOP_5_DESC, not the field name. Anything that stores or searches for
   * this key must use that text.
   */
  public static final String TAB_VIEW_DESC ="TAB_VIEW_TOP_5_DESC";
  
  
  //flash cache Size
  public static final String FLASH_CACHE ="FLASH_CACHE";
  /**
   * MIN_SIZE_MB, MAX_SIZE_MB and FIXED_SIZE_MB are three unrelated strings. Nothing here ties
   * their values to numbers or enforces that the minimum stays below the maximum.
   */
  public static final String MIN_SIZE_MB ="MIN_SIZE_MB";
  public static final String MAX_SIZE_MB ="MAX_SIZE_MB";
  public static final String FIXED_SIZE_MB ="FIXED_SIZE_MB";
  
  //TIP added for the db io share page
  public static final String DB_IO_SHARE_TIP ="DB_IO_SHARE_TIP";
  
  //space usage enhancement
  public static final String DB_IO_EF_FC_SPACE_TIP ="DB_IO_EF_FC_SPACE_TIP";
  /**
   * FC_SPACE_USAGE and its current and historical variants are separate keys. The HIST_ prefixed
   * ones differ from HISTORICAL_FC_SPACE_USAGE, so swapping them changes the chosen text.
   */
  public static final String FC_SPACE_USAGE ="FC_SPACE_USAGE";
  public static final String CURRENT_FC_SPACE_USAGE ="CURRENT_FC_SPACE_USAGE";
  public static final String HISTORICAL_FC_SPACE_USAGE ="HISTORICAL_FC_SPACE_USAGE";
  public static final String HIST_FC_SPACE_USAGE_TOTAL ="HIST_FC_SPACE_USAGE_TOTAL";
  public static final String HIST_FC_SPACE_USAGE_ALL ="HIST_FC_SPACE_USAGE_ALL";
  public static final String HIST_FC_SPACE_USAGE_SP ="HIST_FC_SPACE_USAGE_SP";
  public static final String BAR_CHARTS ="BAR_CHARTS";
  public static final String HEAT_MAP ="HEAT_MAP";
  public static final String VIEW_BY ="VIEW_BY";
  public static final String SPECIFIC ="SPECIFIC";
  public static final String SHOW_FC_CAPICITY ="SHOW_FC_CAPICITY";
  public static final String FC_SPACE_MB ="FC_SPACE_MB";
  public static final String FC_UTIL_HEATMAP ="FC_UTIL_HEATMAP";
  public static final String USAGE_PERCENT_OF_MAX ="USAGE_PERCENT_OF_MAX";
  public static final String DB_LABEL ="DB_LABEL";
  public static final String FC_USAGE_MB ="FC_USAGE_MB";
  public static final String UNIT_MB ="UNIT_MB";
  
  /**
   * ALL_DBS, TOP_5_DBS and SPECIFIC_DB differ from ALL_DB, TOP_5_DB and SPECIFIC above, so these
   * pairs are not interchangeable even though their names are close.
   */
  public static final String SHOW ="SHOW";
  public static final String TOTAL ="TOTAL";
  public static final String ALL_DBS ="ALL_DBS";
  public static final String TOP_5_DBS ="TOP_5_DBS";
  public static final String SPECIFIC_DB ="SPECIFIC_DB";
  
  //DBRM Settings
  public static final String TIP_TO_PROFILE_REBOOT_DB ="TIP_TO_PROFILE_REBOOT_DB";
  /**
   * EDIT_DBRM_SETTINGS differs from DBRM_SETTINGS. Both exist, and each holds its own name as its
   * value.
   */
  public static final String EDIT_DBRM_SETTINGS ="EDIT_DBRM_SETTINGS";
  public static final String INITIALIZATION_PARAMETERS ="INITIALIZATION_PARAMETERS";
  public static final String PROFILE ="PROFILE";
  
  public static final String DB_SHARE ="DB_SHARE";
  public static final String DBRM_PURPOSE ="DBRM_PURPOSE";
  public static final String SELECT_DATABASE_ROW ="SELECT_DATABASE_ROW";
  /**
   * ROLE is a single generic key, unrelated by value to the three ROLE_ values at the end of the
   * class.
   */
  public static final String ROLE ="ROLE";

  //I/O Resource Management section in FC
  public static final String FC_RSC_MGMT_FIXED_INFO ="FC_RSC_MGMT_FIXED_INFO";
  public static final String FC_RSC_MGMT_INFO ="FC_RSC_MGMT_INFO";
  
  //All, Database, Profile Directives
  public static final String ALL_DIRECTIVES = "ALL_DIRECTIVES";
  /**
   * The three directive keys are distinct from the bare DIRECTIVES key declared earlier.
   */
  public static final String DATABASE_DIRECTIVES = "DATABASE_DIRECTIVES";
  public static final String PROFILE_DIRECTIVES = "PROFILE_DIRECTIVES";
  public static final String TYPE ="TYPE";
  public static final String PROFILE_NAME="PROFILE_NAME";
  public static final String DB_PROFILE_NAME="DB_PROFILE_NAME";
  public static final String PDB_NAME="PDB_NAME";
  public static final String DBPLAN_ROW_NOT_SELECTED="DBPLAN_ROW_NOT_SELECTED";
  public static final String PROFILE_DROPDOWN_DESC="PROFILE_DROPDOWN_DESC";
  //storage server version column
  public static final String VERSION="VERSION";
  
  /**
   * The allocation hint and the objective hint are separate values, so a change to one leaves the
   * other unchanged.
   */
  public static final String DISK_IO_ALLOCATION_HINT ="DISK_IO_ALLOCATION_HINT";
  public static final String DISK_IO_OBJECTIVE_HINT ="DISK_IO_OBJECTIVE_HINT";
  
  public static final String FLASH_ONLY_IO_OBJECTIVE_HINT ="FLASH_ONLY_IO_OBJECTIVE_HINT";
  public static final String FLASH_ONLY_PERF_GRAPH_IO_UTIL_HINT ="FLASH_ONLY_PERF_GRAPH_IO_UTIL_HINT";
  
  
  /**
   * The _1 and _2 suffixes are part of the string values. Both halves exist for the plain chart
   * and for the EF chart, so four keys in all.
   */
  public static final String IORM_OBJECTIVE_CHART_Y_AXIS_INTERPRETATION_1 ="IORM_OBJECTIVE_CHART_Y_AXIS_INTERPRETATION_1";
  public static final String IORM_OBJECTIVE_CHART_Y_AXIS_INTERPRETATION_2 ="IORM_OBJECTIVE_CHART_Y_AXIS_INTERPRETATION_2";
  public static final String IORM_OBJECTIVE_EF_CHART_Y_AXIS_INTERPRETATION_1 ="IORM_OBJECTIVE_EF_CHART_Y_AXIS_INTERPRETATION_1";
  public static final String IORM_OBJECTIVE_EF_CHART_Y_AXIS_INTERPRETATION_2 ="IORM_OBJECTIVE_EF_CHART_Y_AXIS_INTERPRETATION_2";
  
  public static final String SELECT_ASM_CLUSTER ="SELECT_ASM_CLUSTER";
  public static final String HD_UTIL_LIMIT_RESTRICTION="HD_UTIL_LIMIT_RESTRICTION";
  
   /**
    * The second key is the first plus _INFO, but each is a full literal, not derived from the
    * other.
    */
   public static final String FLASH_APPLICABLE_SERVERS = "FLASH_APPLICABLE_SERVERS";
   public static final String FLASH_APPLICABLE_SERVERS_INFO ="FLASH_APPLICABLE_SERVERS_INFO";

  /**
   * HD_FD appears literally in the value; this class assigns it no separate meaning.
   */
  public static final String INTER_DATABASE_PLAN_APPLICABLE_CONDITIONAL_HD_FD = "INTER_DATABASE_PLAN_APPLICABLE_CONDITIONAL_HD_FD";
  public static final String COMPUTATION_OF_FLASH_METRICS="COMPUTATION_OF_FLASH_METRICS";
  public static final String FLASH_METRICS_COMPUTATION_INFO = "FLASH_METRICS_COMPUTATION_INFO";

  public static final String EXCC_EXADATA_GRID_IORM_SETTINGS_TIP = "EXCC_EXADATA_GRID_IORM_SETTINGS_TIP";

  //Exadata PMEMCACHE
  public static final String INFO_MSG_FOR_PMEM_CONFIGURED_SERVERS="INFO_MSG_FOR_PMEM_CONFIGURED_SERVERS";
  public static final String TIP_EDIT_OR_UPDATE_PMEM_CONFIGURATION ="TIP_EDIT_OR_UPDATE_PMEM_CONFIGURATION";

  //Exadata XRMEM
  public static final String INFO_MSG_FOR_XRMEM_CONFIGURED_SERVERS="INFO_MSG_FOR_XRMEM_CONFIGURED_SERVERS";
  public static final String TIP_EDIT_OR_UPDATE_XRMEM_CONFIGURATION ="TIP_EDIT_OR_UPDATE_XRMEM_CONFIGURATION";

  // Data Guard Role
  public static final String ROLE_PRIMARY = "ROLE_PRIMARY";
  public static final String ROLE_STANDBY = "ROLE_STANDBY";
  public static final String ROLE_NONE = "ROLE_NONE";
}
