/*
 * Holds a flat set of public constant strings that other code names instead of typing the text
 * itself, sorted by name into areas such as placement and metric layouts, rack hardware kinds,
 * search, target status, delete and move dialogs, monitoring agents, SNMP cleanup, credentials and
 * dashboards. Most constants carry text equal to their own field name, so a caller that passes
 * DB_PLACEMENT passes exactly "DB_PLACEMENT". A few hold other text, and six near the end share
 * one value. There is no state and no method; the class is only read.
 */
package oracle.sysman.db.dbmachine.ui;

/**
 * No constructor or method is declared, so the only member besides the fields is the implicit
 * public no-argument constructor. Every field is static, so callers read them through the class
 * name and never need an instance.
 */
public class DbDbmachineUiMsgID
{
  /**
   * Each field here is a static final String set from a literal, which makes it a compile-time
   * constant: a class that reads it takes the text when that class is compiled. Editing a value
   * here therefore reaches its readers only after they are rebuilt as well. The same property lets
   * these names serve as case labels in a switch on a String.
   */
  public final static String DB_INSTANCE_PLACEMENT = "DB_INSTANCE_PLACEMENT";
  public final static String DB_PLACEMENT = "DB_PLACEMENT";
  /**
   * Each _DESC constant is a separate key whose text is its partner's text plus "_DESC"; for
   * example, DB_INSTANCE_PLACEMENT_DESC holds "DB_INSTANCE_PLACEMENT_DESC". A lookup with one
   * never yields the other's entry.
   */
  public final static String DB_INSTANCE_PLACEMENT_DESC = "DB_INSTANCE_PLACEMENT_DESC";
  public final static String DB_PLACEMENT_DESC = "DB_PLACEMENT_DESC";
  public final static String CLUSTER_PLACEMENT = "CLUSTER_PLACEMENT";
  public final static String CLUSTER_PLACEMENT_DESC = "CLUSTER_PLACEMENT_DESC";
  /**
   * The LAYOUT_METRIC_ fields in this run hold their own names, while the LAYOUT_METRIC_ fields
   * near the end of the class all hold "OBSOLETE". A shared prefix in the field name therefore
   * says nothing about a shared value.
   */
  public final static String LAYOUT_METRIC_CPU = "LAYOUT_METRIC_CPU";
  public final static String DB_CPU_UTILIZATION = "DB_CPU_UTILIZATION";
  public final static String DB_MEM_UTILIZATION = "DB_MEM_UTILIZATION";
  public final static String LAYOUT_METRIC_CPU_DESC = "LAYOUT_METRIC_CPU_DESC";
  public final static String LAYOUT_METRIC_DISKGROUP = "LAYOUT_METRIC_DISKGROUP";
  public final static String LAYOUT_METRIC_DISKGROUP_DESC = "LAYOUT_METRIC_DISKGROUP_DESC";
  public final static String LAYOUT_METRIC_IO = "LAYOUT_METRIC_IO";
  public final static String LAYOUT_METRIC_IO_DESC = "LAYOUT_METRIC_IO_DESC";
  /**
   * RACK_NUM, RACKS and RACK are three distinct keys. Singular and plural forms are not derived
   * from each other, so code that needs both must name both.
   */
  public final static String RACK_NUM = "RACK_NUM";
  public final static String RACKS = "RACKS";
  public final static String RACK = "RACK";
  public final static String CDB_NAME = "CDB_NAME";
  public final static String CLUSTER = "CLUSTER";
  public final static String ALL_DB = "ALL_DB";
  public final static String ALL_CLUSTERS = "ALL_CLUSTERS";
  public final static String INCIDENTS = "INCIDENTS";
  public final static String HARDWARE_INCIDENTS = "HARDWARE_INCIDENTS";
  public final static String SOFTWARE_INCIDENTS = "SOFTWARE_INCIDENTS";
  /**
   * The abbreviated name is kept verbatim as the text. String comparison is exact and
   * case-sensitive, so any rename of the value has to match character for character wherever the
   * text is consumed.
   */
  public final static String ERR_CRT_SOFTWARE_TREE = "ERR_CRT_SOFTWARE_TREE";
  /**
   * Several hardware kinds appear under more than one name, such as COMPUTE_NODES, PHY_DB_SERVERS
   * and EXADATA_COMPUTE_NODES, or IB_SWITCH and INFINIBAND_SWITCH. Each holds different text, so
   * swapping one for another changes which key is used.
   */
  public final static String COMPUTE_NODES = "COMPUTE_NODES";
  public final static String COMPUTE_NODE = "COMPUTE_NODE";
  public final static String PHY_DB_SERVERS = "PHY_DB_SERVERS";
  public final static String PHY_DB_SERVER = "PHY_DB_SERVER";
  public final static String SERVERS = "SERVERS";
  public final static String NET_SWITCHES = "NET_SWITCHES";
  public final static String VIRTUAL_MACHINES = "VIRTUAL_MACHINES";
  public final static String VIRTUAL_PLATFORMS = "VIRTUAL_PLATFORMS";
  public final static String EXADATA_CELLS = "EXADATA_CELLS";
  public final static String EXADATA_STORAGE_SERVERS = "EXADATA_STORAGE_SERVERS";
  public final static String EXADATA_COMPUTE_NODES = "EXADATA_COMPUTE_NODES";
  public final static String EXADATA_CELL = "EXADATA_CELL";
  public final static String ETHERNET_SWITCHES = "ETHERNET_SWITCHES";
  public final static String ETHERNET_SWITCH = "ETHERNET_SWITCH";
  public final static String CISCO_ETHERNET_SWITCH = "CISCO_ETHERNET_SWITCH";
  public final static String IB_SWITCHES = "IB_SWITCHES";
  public final static String PDUS = "PDUS";
  public final static String IB_SWITCH = "IB_SWITCH";
  public final static String INFINIBAND_SWITCHES = "INFINIBAND_SWITCHES";
  public final static String INFINIBAND_SWITCH = "INFINIBAND_SWITCH";
  public final static String IB_NETWORK = "IB_NETWORK";
  /**
   * KVM and KVM_LONG are separate keys with different text, as are PDU and PDUS. Nothing here
   * links a short form to a long one.
   */
  public final static String KVM = "KVM";
  public final static String KVM_LONG = "KVM_LONG";
  public final static String PDU = "PDU";
  public final static String ILOM = "ILOM";
  public final static String ZFS = "ZFS";
  public final static String HEAD = "HEAD";
  public final static String OCCUPIED = "OCCUPIED";
  /**
   * OCCUPIED_SLOT departs from the pattern: its text is the readable phrase "Occupied Slot", in
   * mixed case with a space, not its field name. It is distinct from OCCUPIED on the line above,
   * and code that treats these values as upper-case identifiers sees a different shape here.
   */
  public final static String OCCUPIED_SLOT = "Occupied Slot";
  public final static String DBM_SCHEMATIC = "DBM_SCHEMATIC";
  public final static String AM_SCHEMATIC = "AM_SCHEMATIC";
  public final static String OVERVIEW = "OVERVIEW";
  public final static String COMPUTE_RESOURCES = "COMPUTE_RESOURCES";
  public final static String STORAGE_RESOURCES = "STORAGE_RESOURCES";
  public final static String REPORT_RESOURCES = "REPORT_RESOURCES";
  public final static String COMPUTE_RESOURCE_TEXT = "COMPUTE_RESOURCE_TEXT";
  public final static String STORAGE_RESOURCE_TEXT = "STORAGE_RESOURCE_TEXT";
  public final static String STORAGE_RESOURCE_IO_UTIL_TEXT = "STORAGE_RESOURCE_IO_UTIL_TEXT";
  public final static String LAST_COLLECTED_TS = "LAST_COLLECTED_TS";
  public final static String HOME = "HOME";
  public final static String RESOURCE_UTILIZATION = "RESOURCE_UTILIZATION";
  public final static String MEMORY_UTILIZATION = "MEMORY_UTILIZATION";
  public final static String CPU_UTILIZATION = "CPU_UTILIZATION";
  public final static String USAGE = "USAGE";
  public final static String TOPOLOGY = "TOPOLOGY";
  public final static String INVENTORY = "INVENTORY";
  public final static String METRIC_TYPE = "METRIC_TYPE";
  public final static String UTILIZATION = "UTILIZATION";
  public final static String DBMACHINE_TOPOLOGY_NAME = "DBMACHINE_TOPOLOGY_NAME";
  /**
   * CONVERT_12C_TGTS_TIP follows the partner rule, adding "_TIP" to the text of CONVERT_12C_TGTS.
   * CONVERT is a third, independent key.
   */
  public final static String CONVERT_12C_TGTS = "CONVERT_12C_TGTS";
  public final static String CONVERT_12C_TGTS_TIP = "CONVERT_12C_TGTS_TIP";
  public final static String CONVERT = "CONVERT";
  public final static String DBMACHINE_TOPOLOGY_DESC = "DBMACHINE_TOPOLOGY_DESC";
  public final static String SLOT = "SLOT";
  /**
   * EMPTY, NOT_USED, NOT_AVAILABLE and FREE are four distinct keys. None equals another's text, so
   * choosing between them is a choice of key, not a formatting variant.
   */
  public final static String EMPTY = "EMPTY";
  public final static String NOT_USED = "NOT_USED";
  public final static String NOT_AVAILABLE = "NOT_AVAILABLE";
  public final static String FREE = "FREE";
  public final static String OTHER = "OTHER";
  public final static String NETWORK_THROUGHPUT = "NETWORK_THROUGHPUT";
  /**
   * The severity keys keep their prefix as part of the text, so "SEV_CRITICAL" is not the same
   * string as "CRITICAL".
   */
  public final static String SEV_FATAL = "SEV_FATAL";
  public final static String SEV_CRITICAL = "SEV_CRITICAL";
  public final static String SEV_WARNING = "SEV_WARNING";
  public final static String SEV_ESCALATED = "SEV_ESCALATED";
  /**
   * TARGET_UP and TARGET_DOWN are distinct from UP_STATUS and DOWN_STATUS further down. Both pairs
   * exist side by side, and their values never match each other.
   */
  public final static String TARGET_UP = "TARGET_UP";
  public final static String TARGET_DOWN = "TARGET_DOWN";
  public final static String AVAILABILITY_MACHINE = "AVAILABILITY_MACHINE";
  public final static String EXADATA = "EXADATA";
  public final static String DATABASE_MACHINE = "DATABASE_MACHINE";
  public final static String DATABASE_MACHINES = "DATABASE_MACHINES";
  public final static String ORACLE_DATABASE_MACHINES = "ORACLE_DATABASE_MACHINES";
  /**
   * The search keys are separate strings. SEARCH is a prefix of SEARCH_DESC and
   * SEARCH_TARGET_NAME, so a startsWith("SEARCH") test matches all three.
   */
  public final static String SEARCH = "SEARCH";
  public final static String SIMPLE_SEARCH = "SIMPLE_SEARCH";
  public final static String ADV_SEARCH = "ADV_SEARCH";
  public final static String ADV_SEARCH_DESC = "ADV_SEARCH_DESC";
  public final static String SEARCH_DESC = "SEARCH_DESC";
  public final static String SEARCH_TARGET_NAME = "SEARCH_TARGET_NAME";
  public final static String TARGET_NAME = "TARGET_NAME";
  public final static String REMOVE = "REMOVE";
  public final static String ADD = "ADD";
  public final static String FLEET_MAINTENANCE = "FLEET_MAINTENANCE";
  public final static String FLEET_MAINTENANCE_HUB = "FLEET_MAINTENANCE_HUB";
  public final static String STATUS = "STATUS";
  public final static String ALL_DBM_TARGETS = "ALL_DBM_TARGETS";
  /**
   * NOT_APPLICABLE, N_A and N_A_LOWERCASE are three separate keys. The text "N_A_LOWERCASE" is
   * itself upper case, so the value of that constant contains no lower-case letters.
   */
  public final static String NOT_APPLICABLE = "NOT_APPLICABLE";
  public final static String N_A = "N_A";
  public final static String N_A_LOWERCASE = "N_A_LOWERCASE";
  /**
   * COMMA holds the word "COMMA", not a "," character, so it cannot be used directly as a
   * separator. MORE likewise holds only its own name.
   */
  public final static String MEMBERS = "MEMBERS";
  public final static String MORE = "MORE";
  public final static String COMMA = "COMMA";
  public final static String MEMBER_STATUS_SUMMARY = "MEMBER_STATUS_SUMMARY";
  public final static String COMMENT = "COMMENT";
  public final static String CONTACT = "CONTACT";
  public final static String COST_CENTER = "COST_CENTER";
  public final static String DEPARTMENT = "DEPARTMENT";
  public final static String LIFECYCLE_STATUS = "LIFECYCLE_STATUS";
  public final static String LINE_OF_BUSINESS = "LIFE_OF_BUSINESS";
  public final static String LOCATION = "LOCATION";
  public final static String TARGET_VERSION = "TARGET_VERSION";
  /**
   * Each status key from UP_STATUS down keeps "_STATUS" in its text, so STATUS_PENDING_STATUS
   * holds the word twice. STATUS, declared earlier, is a separate key, and an endsWith("STATUS")
   * test would match it and all of these.
   */
  public final static String UP_STATUS = "UP_STATUS";
  public final static String DOWN_STATUS = "DOWN_STATUS";
  public final static String UNMONITORED_STATUS = "UNMONITORED_STATUS";
  public final static String BLACKOUT_STATUS = "BLACKOUT_STATUS";
  public final static String UNKNOWN_STATUS = "UNKNOWN_STATUS";
  public final static String UNMANAGED_STATUS = "UNMANAGED_STATUS";
  public final static String ERROR_STATUS = "ERROR_STATUS";
  public final static String AGENT_DOWN_STATUS = "AGENT_DOWN_STATUS";
  public final static String UNREACHABLE_STATUS = "UNREACHABLE_STATUS";
  public final static String STATUS_PENDING_STATUS = "STATUS_PENDING_STATUS";
  public final static String GRAPH_TYPE = "GRAPH_TYPE";
  public final static String DATABASES = "DATABASES";
  public final static String EXCEPTION = "EXCEPTION";
  public final static String DB_MEM_UTIL_ERR_MSG = "DB_MEM_UTIL_ERR_MSG";
  public final static String TABLE_VIEW = "TABLE_VIEW";
  public final static String SCHEMATIC_VIEW = "SCHEMATIC_VIEW";
  /**
   * DBM_DELETE is a prefix of the text of every DBM_DELETE_ key in this run. A test such as
   * startsWith("DBM_DELETE") therefore matches DBM_DELETE_ALL, DBM_DELETE_TIP and the rest, not
   * only DBM_DELETE.
   */
  public final static String DBM_ADD_COMP_HINT = "DBM_ADD_COMP_HINT";
  public final static String DBM_DELETE_CONFIRM = "DBM_DELETE_CONFIRM";
  public final static String DBM_DELETE_WARN = "DBM_DELETE_WARN";
  public final static String DBM_DELETE_EXCEPTION = "DBM_DELETE_EXCEPTION";
  public final static String DBM_DELETE = "DBM_DELETE";
  public final static String DBM_DELETE_CHOICE = "DBM_DELETE_CHOICE";
  public final static String DBM_DELETE_ALL = "DBM_DELETE_ALL";
  public final static String DBM_DELETE_SYSTEM = "DBM_DELETE_SYSTEM";
  public final static String DBM_DELETE_SYSTEM_HINT = "DBM_DELETE_SYSTEM_HINT";
  public final static String DBM_DELETE_TIP = "DBM_DELETE_TIP";
  public final static String SUCCESS = "SUCCESS";
  public final static String FAILURE = "FAILURE";
  public final static String SYSTEM_TARGETS = "SYSTEM_TARGETS";
  public final static String NON_SYSTEM_TARGETS = "NON_SYSTEM_TARGETS";
  public final static String SOFTWARE = "SOFTWARE";
  public final static String HARDWARE = "HARDWARE";
  public final static String TARGET_TYPE = "TARGET_TYPE";
  public final static String SERVICE_TYPE = "SERVICE_TYPE";
  public final static String DEPLOYMENT_TYPE = "DEPLOYMENT_TYPE";
  public final static String AVAIL_STATUS = "AVAIL_STATUS";
  public final static String NON_UNIQUE_DBNAME = "NON_UNIQUE_DBNAME";
  public final static String DB_INSTANCES = "DB_INSTANCES";
  public final static String PDBS = "PDBS";
  /**
   * Each sort hint keeps "_SORT_HINT" in its text. HOW_DB_SORTED is separate and shares no suffix
   * with them.
   */
  public final static String HOW_DB_SORTED = "HOW_DB_SORTED";
  public final static String DB_IOUTIL_SORT_HINT = "DB_IOUTIL_SORT_HINT";
  public final static String DB_CPU_SORT_HINT = "DB_CPU_SORT_HINT";
  public final static String DB_MEMORY_SORT_HINT = "DB_MEMORY_SORT_HINT";
  public final static String GRAPH_VIEW = "GRAPH_VIEW";
  public final static String DB_NAME = "DB_NAME";
  public final static String CLUSTER_NAME = "CLUSTER_NAME";
  public final static String SERVER_NAME = "SERVER_NAME";
  public final static String DG_NAME = "DG_NAME";
  public final static String HOST_NAME = "HOST_NAME";
  /**
   * IO_UTILIZATION_PERCENT ends with the full text of UTILIZATION_PERCENT. An
   * endsWith("UTILIZATION_PERCENT") test matches both keys.
   */
  public final static String UTILIZATION_PERCENT = "UTILIZATION_PERCENT";
  public final static String IO_UTILIZATION_PERCENT = "IO_UTILIZATION_PERCENT";
  public final static String ALLOCATION_PERCENT = "ALLOCATION_PERCENT";
  public final static String TOTAL_ROW_COUNT = "TOTAL_ROW_COUNT";
  public final static String COMPONENT = "COMPONENT";
  public final static String COMPONENT_NAME = "COMPONENT_NAME";
  public final static String COMPONENT_TYPE = "COMPONENT_TYPE";
  public final static String COMPONENT_SIZE = "COMPONENT_SIZE";
  public final static String SLOT_NUMBER = "SLOT_NUMBER";
  public final static String TEMPERATURE = "TEMPERATURE";
  /**
   * TEMPERATURE and TEMPERATURE_C are distinct keys. The suffix is part of the text, not a
   * parameter.
   */
  public final static String TEMPERATURE_C = "TEMPERATURE_C";
  public final static String LEGEND = "LEGEND";
  /**
   * These _PCT keys differ from MEMORY_UTILIZATION and CPU_UTILIZATION declared earlier, so each
   * form has to be referenced by its own field.
   */
  public final static String MEMORY_UTILIZATION_PCT = "MEMORY_UTILIZATION_PCT";
  public final static String CPU_UTILIZATION_PCT = "CPU_UTILIZATION_PCT";
  public final static String HOMEPAGE = "HOMEPAGE";
  public final static String LINK_TO_HOMEPAGE = "LINK_TO_HOMEPAGE";
  public final static String SELECT_RACK = "SELECT_RACK";
  /**
   * SHOW_EMPTY_SLOTS and HIDE_EMPTY_SLOTS are two keys. Code that toggles between them must pick
   * one field or the other, since neither text is derived from the other.
   */
  public final static String SHOW_EMPTY_SLOTS = "SHOW_EMPTY_SLOTS";
  public final static String HIDE_EMPTY_SLOTS = "HIDE_EMPTY_SLOTS";
  public final static String SAVE_CHANGES = "SAVE_CHANGES";
  public final static String BLACKOUT = "BLACKOUT";
  public final static String UNALLOCATED = "UNALLOCATED";
  public final static String RACK_TYPE = "RACK_TYPE";
  public final static String DISK_TYPE = "DISK_TYPE";
  public final static String PERCENT_LDOM = "PERCENT_LDOM";
  public final static String CN_RAC = "CN_RAC";
  public final static String AVM = "AVM";
  /**
   * Error keys come in near pairs, such as SLOTS_FULL_ERROR_MSG and SLOTS_FULL_ERROR, or
   * NEW_COMPS_ERROR_MSG and NEW_COMPS_ERROR. Each member of a pair is a distinct string.
   */
  public final static String DBM_GET_ERROR_MSG = "DBM_GET_ERROR_MSG";
  public final static String DBM_SEND_ERROR_MSG = "DBM_SEND_ERROR_MSG";
  public final static String MOVE_ERROR_MSG = "MOVE_ERROR_MSG";
  public final static String ADD_COMP_ERROR_MSG = "ADD_COMP_ERROR_MSG";
  public final static String NETWORK_ERROR = "NETWORK_ERROR";
  public final static String SWAP_ERROR = "SWAP_ERROR";
  public final static String DELETE_ERROR = "DELETE_ERROR";
  public final static String MOVE_ERROR = "MOVE_ERROR";
  public final static String DBM_ERROR = "DBM_ERROR";
  public final static String CONNECTION_ERROR = "CONNECTION_ERROR";
  public final static String LOAD_DATA_ERROR = "LOAD_DATA_ERROR";
  public final static String SLOTS_FULL_ERROR_MSG = "SLOTS_FULL_ERROR_MSG";
  public final static String SLOTS_FULL_ERROR = "SLOTS_FULL_ERROR";
  public final static String NEW_COMPS_ERROR_MSG = "NEW_COMPS_ERROR_MSG";
  public final static String NEW_COMPS_ERROR = "NEW_COMPS_ERROR";
  public final static String NO_SCHEMATIC_INFO_ERROR = "NO_SCHEMATIC_INFO_ERROR";
  public final static String EDIT = "EDIT";
  public final static String DONE = "DONE";
  public final static String ADD_COMPONENT = "ADD_COMPONENT";
  public final static String MOVE_COMPONENT = "MOVE_COMPONENT";
  public final static String SWAP_COMPONENT = "SWAP_COMPONENT";
  public final static String DELETE_COMPONENT = "DELETE_COMPONENT";
  /**
   * SWAP_MSG, SWAP_WARNING further down and SWAP_ERROR above are three separate keys. The same
   * holds for the MOVE_ keys.
   */
  public final static String SWAP_MSG = "SWAP_MSG";
  public final static String CANCEL = "CANCEL";
  public final static String LOADING_NEW_COMPONENTS = "LOADING_NEW_COMPONENTS";
  public final static String COMPONENT_LOCATION = "COMPONENT_LOCATION";
  public final static String AVAILABLE_LOCATION = "AVAILABLE_LOCATION";
  public final static String OK = "OK";
  public final static String MOVE_WARNING = "MOVE_WARNING";
  public final static String SWAP_WARNING = "SWAP_WARNING";
  public final static String SOURCE_COMPONENT = "SOURCE_COMPONENT";
  public final static String DESTINATION_LOCATION = "DESTINATION_LOCATION";
  public final static String DESTINATION_COMPONENT = "DESTINATION_COMPONENT";
  /**
   * DBM_PARTITION, like OCCUPIED_SLOT, holds a readable phrase in mixed case with a space, "DBM
   * Partition", rather than its field name.
   */
  public final static String DBM_PARTITION = "DBM Partition";
  /**
   * MON_AGENTS, MON_AGENTS_TEXT and MON_AGENT all differ. MON_AGENT is a prefix of the other two,
   * so a startsWith("MON_AGENT") test matches all three.
   */
  public final static String MON_AGENTS = "MON_AGENTS";
  public final static String MON_AGENTS_TEXT = "MON_AGENTS_TEXT";
  public final static String RESET = "RESET";
  public final static String MON_AGENT = "MON_AGENT";
  public final static String BACKUP_MON_AGENT = "BACKUP_MON_AGENT";
  public final static String CELL_NAME = "CELL_NAME";
  public final static String IB_SWITCH_NAME = "IB_SWITCH_NAME";
  public final static String ETHERNET_SWITCH_NAME = "ETHERNET_SWITCH_NAME";
  public final static String PDU_NAME = "PDU_NAME";
  public final static String KVM_NAME = "KVM_NAME";
  public final static String ILOM_NAME = "ILOM_NAME";
  public final static String NO_COMPONENT = "NO_COMPONENT";
  public final static String NO_PRIMARY_AGENT = "NO_PRIMARY_AGENT";
  public final static String NO_BACKUP_AGENT = "NO_BACKUP_AGENT";
  public final static String ERR_REMOVE = "ERR_REMOVE";
  public final static String ERR_COMPLETED_INCORRECTLY = "ERR_COMPLETED_INCORRECTLY";
  public final static String MON_AGENTS_SUCCESS = "MON_AGENTS_SUCCESS";
  /**
   * The three unsubscribe options differ in the middle of the text, not at the end.
   * "UNSUBSCRIBE_SNMP_CELL_" is a prefix of both the CELL_IB and CELL options, so a prefix test on
   * it matches two of the three.
   */
  public final static String UNSUBSCRIBE_SNMP_CELL_IB_OPT = "UNSUBSCRIBE_SNMP_CELL_IB_OPT";
  public final static String UNSUBSCRIBE_SNMP_CELL_OPT = "UNSUBSCRIBE_SNMP_CELL_OPT";
  public final static String UNSUBSCRIBE_SNMP_IB_OPT = "UNSUBSCRIBE_SNMP_IB_OPT";
  public final static String IBSWITCH_TARGET_DEL = "IBSWITCH_TARGET_DEL";
  public final static String REM_SNMP_SUB = "REM_SNMP_SUB";
  public final static String CELL_ROOT_USERNAME = "CELL_ROOT_USERNAME";
  public final static String IBSWITCH_ROOT_USERNAME = "IBSWITCH_ROOT_USERNAME";
  /**
   * These long ALL_ and FEW_ names are kept verbatim as their text. ALL_IBSWITCHES further down is
   * a different, shorter key that appears as a substring of none of them.
   */
  public final static String ALL_TARGETS_SHARED_NO_SNMP_UNSUBSCRIPTION = "ALL_TARGETS_SHARED_NO_SNMP_UNSUBSCRIPTION";
  public final static String ALL_CELLS_SHARED_NO_SNMP_UNSUBSCRIPTION = "ALL_CELLS_SHARED_NO_SNMP_UNSUBSCRIPTION";
  public final static String ALL_IBSWITCHES_SHARED_NO_SNMP_UNSUBSCRIPTION = "ALL_IBSWITCHES_SHARED_NO_SNMP_UNSUBSCRIPTION";
  public final static String FEW_CELLS_SHARED_SNMP_SUBSCRIPTION_RETAINED = "FEW_CELLS_SHARED_SNMP_SUBSCRIPTION_RETAINED";
  public final static String FEW_IBSWITCHES_SHARED_SNMP_SUBSCRIPTION_RETAINED = "FEW_IBSWITCHES_SHARED_SNMP_SUBSCRIPTION_RETAINED";
  public final static String SHARED_EXADATA_STORAGE_SERVERS = "SHARED_EXADATA_STORAGE_SERVERS";
  public final static String SHARED_IBSWITCHES = "SHARED_IBSWITCHES";
  public final static String HOSTS = "HOSTS";
  public final static String SELECTED_IBSWITCHES = "SELECTED_IBSWITCHES";
  public final static String ALL_IBSWITCHES = "ALL_IBSWITCHES";
  /**
   * These fields hold key names only, not credential data. CRED_USERNAME_ROOT holds the text
   * "CRED_USERNAME_ROOT", not a user name.
   */
  public final static String IBSWITCH_CREDS = "IBSWITCH_CREDS";
  public final static String REQUIRED_NOT_SET = "REQUIRED_NOT_SET";
  public final static String AGENT_CREDENTIALS = "AGENT_CREDENTIALS";
  public final static String CELL_ROOT_CREDS_INST = "CELL_ROOT_CREDS_INST";
  public final static String CELL_EXACLI_CREDS_INST = "CELL_EXACLI_CREDS_INST";
  public final static String IBSWITCH_ROOT_CREDS_INST = "IBSWITCH_ROOT_CREDS_INST";
  public final static String SERVER_ROOT_CREDS_INST = "SERVER_ROOT_CREDS_INST";
  public final static String CREDS_NOT_AVAIL = "CREDS_NOT_AVAIL";
  public final static String CRED_USERNAME_ROOT = "CRED_USERNAME_ROOT";
  /**
   * The DASHBOARD_ keys share a prefix. As with the delete keys, startsWith("DASHBOARD_") matches
   * the job type, label, step, hint and all three operation keys alike.
   */
  public final static String DASHBOARD_JOBTYPE = "DASHBOARD_JOBTYPE";
  public final static String DASHBOARD_OP_LABEL = "DASHBOARD_OP_LABEL";
  public final static String DASHBOARD_OP_STEP = "DASHBOARD_OP_STEP";
  public final static String DASHBOARD_OP_HINT = "DASHBOARD_OP_HINT";
  public final static String DASHBOARD_CREATE = "DASHBOARD_CREATE";
  public final static String DASHBOARD_UPDATE = "DASHBOARD_UPDATE";
  public final static String DASHBOARD_CLEANUP = "DASHBOARD_CLEANUP";
  /**
   * NOT_ENABLED ends with the full text of ENABLED, so an endsWith or contains test on "ENABLED"
   * matches both. Comparing with equals keeps them apart.
   */
  public final static String AWR_COLLECT_ENABLED = "AWR_COLLECT_ENABLED";
  public final static String ENABLED = "ENABLED";
  public final static String NOT_ENABLED = "NOT_ENABLED";
  public final static String UNKNOWN = "UNKNOWN";

  /**
   * EXACC and EXACS differ by one letter. Both hold their own names, as do the deployment and
   * system keys that follow.
   */
  public final static String EXACC = "EXACC";
  public final static String EXACS = "EXACS";
  public final static String ON_PREMISES = "ON_PREMISES";
  public final static String EXADATA_INFRASTRUCTURE = "EXADATA_INFRASTRUCTURE";
  public final static String ENGINEERED_SYSTEMS = "ENGINEERED_SYSTEMS";
  public final static String EXADATA_IORM_ADVISOR = "EXADATA_IORM_ADVISOR";
  //OBSOLETE
  public final static String SCHEMATIC = "OBSOLETE";
  /**
   * Together with SCHEMATIC just above, this field and the next four all hold the same text,
   * "OBSOLETE", unlike their names. String literals are interned, so all six refer to one String
   * object, and a map keyed by these values holds one entry for them. Passing
   * LAYOUT_METRIC_MEMORY, for example, looks up "OBSOLETE".
   */
  public final static String RESOURCE_SCHEMATIC = "OBSOLETE";
  public final static String LAYOUT_METRIC_INSTANCE = "OBSOLETE";
  public final static String LAYOUT_METRIC_CLUSTER = "OBSOLETE";
  public final static String LAYOUT_METRIC_MEMORY = "OBSOLETE";
  public final static String LAYOUT_METRIC_DB = "OBSOLETE";
  //Exascale
  public final static String EXASCALE_HOME_TITLE = "EXASCALE_HOME_TITLE";
  /**
   * The Exascale keys return to the name-as-text pattern. EXASCALE_FEATURE_NOT_ENABLED ends with
   * "NOT_ENABLED" but is not equal to NOT_ENABLED, so equals tells them apart while an endsWith
   * test does not.
   */
  public final static String EXASCALE_FEATURE_NOT_ENABLED = "EXASCALE_FEATURE_NOT_ENABLED";
  public final static String DB_IMPACT_ADVISOR = "DB_IMPACT_ADVISOR";
  
  /**
   * Though it stands apart after a blank line, this field is declared like the rest, and its text
   * equals its name.
   */
  public final static String EXADATA_AHF_INSTALL = "EXADATA_AHF_INSTALL";
}
