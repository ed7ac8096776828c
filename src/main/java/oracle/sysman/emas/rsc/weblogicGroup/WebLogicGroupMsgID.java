/*
 * Gathers String constants in a class that can be neither instantiated nor subclassed, and each
 * constant's value is spelled exactly like its own field name, so a field reference and the
 * matching literal are interchangeable. The fields fall into families by shared prefix, such as
 * MEM_TABLE_COL_, HOME_TABLE_COL_, SRVR_TABLE_, CNTRL_MENU_, PATCH_MENU_, SEV_ and STATUS_. No
 * method, mutable state or call order is involved, and callers only read the fields. Every field
 * is a static final String set from a literal, which makes it a compile-time constant that the
 * compiler copies into each class that refers to it.
 */
package oracle.sysman.emas.rsc.weblogicGroup;

/**
 * This class holds the keys for the Create/Edit WebLogic Group Resources.
 * It defines the constants for all the resource strings.
 * 
 */
public final class WebLogicGroupMsgID
{
  /**
   * The only constructor is private, and the class is declared final, so no instance or subclass
   * can be made. The fields are reached only statically, as in WebLogicGroupMsgID.OK.
   */
  private WebLogicGroupMsgID()
  {
  }

  /**
   * Value equals name, the rule every field here keeps. Because the literal is inlined into
   * callers at compile time, changing a value reaches other classes only after they are
   * recompiled. Renaming a field breaks the source of callers that name it but does not change the
   * string they already pass.
   */
  public static final String WLDOMAINGRP_COL_MEM = "WLDOMAINGRP_COL_MEM";

  public static final String WEBLOGIC_DOMAIN_GROUP = "WEBLOGIC_DOMAIN_GROUP";

  public static final String NAME = "NAME";

  public static final String PERFORMANCE = "PERFORMANCE";

  public static final String SELECT = "SELECT";

  public static final String WEBLOGIC_DOMAIN = "WEBLOGIC_DOMAIN";
  /**
   * Constant expressions are interned, so WebLogicGroupMsgID.OK == "OK" is true, not only equals.
   * A value built at run time, such as "O" + s where s is a non-final variable holding "K",
   * matches only through equals.
   */
  public static final String OK = "OK";

  public static final String CANCEL = "CANCEL";

  public static final String MEMBERS_HEADER = "MEMBERS_HEADER";

  public static final String CREATE_HEADER = "CREATE_HEADER";

  public static final String MEMBERS_CNTRL_MENU = "MEMBERS_CNTRL_MENU";

  public static final String CNTRL_MENU_START = "CNTRL_MENU_START";

  public static final String CNTRL_MENU_STOP = "CNTRL_MENU_STOP";

  public static final String CNTRL_MENU_RESTART = "CNTRL_MENU_RESTART";

  public static final String MEMBERS_PATCH_MENU = "MEMBERS_PATCH_MENU";

  public static final String PATCH_MENU_VIEW = "PATCH_MENU_VIEW";

  public static final String PATCH_MENU_COMPARE = "PATCH_MENU_COMPARE";

  public static final String PATCH_MENU_APPLY = "PATCH_MENU_APPLY";

  public static final String MEMBERS_CONFIG_MENU = "MEMBERS_CONFIG_MENU";

  public static final String CONFIG_MENU_VIEW = "CONFIG_MENU_VIEW";

  public static final String CONFIG_MENU_COMPARE = "CONFIG_MENU_COMPARE";

  public static final String MEMBERS_MEMBERS_MENU = "MEMBERS_MEMBERS_MENU";

  public static final String MEMBERS_MENU_ADD = "MEMBERS_MENU_ADD";

  public static final String MEMBERS_MENU_REMOVE = "MEMBERS_MENU_REMOVE";

  /**
   * Comparisons against these values are case-sensitive, so "na".equals(NA) is false.
   */
  public static final String NA = "NA";

  public static final String MEMBERS_TABLE = "MEMBERS_TABLE";

  public static final String MEM_TABLE_COL_NAME = "MEM_TABLE_COL_NAME";

  public static final String MEM_TABLE_COL_TYPE = "MEM_TABLE_COL_TYPE";

  public static final String MEM_TABLE_COL_STATUS = "MEM_TABLE_COL_STATUS";

  public static final String MEM_TABLE_COL_STATUS_DETAILS = "MEM_TABLE_COL_STATUS_DETAILS";

  public static final String MEM_TABLE_COL_ALERTS = "MEM_TABLE_COL_ALERTS";

  public static final String MEM_TABLE_COL_POLICY = "MEM_TABLE_COL_POLICY";

  public static final String MEM_TABLE_COL_CPU = "MEM_TABLE_COL_CPU";

  public static final String MEM_TABLE_COL_MEMORY = "MEM_TABLE_COL_MEMORY";

  public static final String MEM_TABLE_COL_PATCHES = "MEM_TABLE_COL_PATCHES";

  public static final String MEM_TABLE_COL_CONFIG = "MEM_TABLE_COL_CONFIG";

  /**
   * These two differ from HOME_CONFIG_24HRS and HOME_CONFIG_7DAYS further down. Since each value
   * is its own name and field names are unique, no two fields here share a string, and a lookup by
   * one never returns the entry of the other.
   */
  public static final String MEM_CONFIG_24HRS = "MEM_CONFIG_24HRS";

  public static final String MEM_CONFIG_7DAYS = "MEM_CONFIG_7DAYS";

  public static final String GROUP_EXISTS_EXCEPTION = "GROUP_EXISTS_EXCEPTION";

  public static final String NO_MEM_SELECTED_EXCEPTION = "NO_MEM_SELECTED_EXCEPTION";

  public static final String TNAME_GRTR_256CHAR_EXCEPTION = "TNAME_GRTR_256CHAR_EXCEPTION";

  public static final String TNAME_INVALIDCHAR_EXCEPTION = "TNAME_INVALIDCHAR_EXCEPTION";

  public static final String GNAME_NOT_ENTERED = "GNAME_NOT_ENTERED";

  public static final String WLDOMAIN_CREATE_GROUP = "WLDOMAIN_CREATE_GROUP";

  public static final String WLDOMAIN_CREATE_PP_GROUP = "WLDOMAIN_CREATE_PP_GROUP";

  public static final String WLGROUP_CREATE_NAME = "WLGROUP_CREATE_NAME";

  public static final String WLGROUP_CREATE_MEMBERS = "WLGROUP_CREATE_MEMBERS";

  public static final String WLGROUP_ADD_MEM_MSSG = "WLGROUP_ADD_MEM_MSSG";

  public static final String NO_WLDOMAINS = "NO_WLDOMAINS";

  public static final String DOMAIN_TABLE_SUMMARY = "DOMAIN_TABLE_SUMMARY";

  public static final String WLDGROUP_ADDED_MSSG = "WLDGROUP_ADDED_MSSG";

  public static final String ADD = "ADD";

  public static final String DELETE = "DELETE";

  public static final String HEALTH_INFO = "HEALTH_INFO";

  public static final String ALERT_HISTORY = "ALERT_HISTORY";

  public static final String STATUS_HISTORY = "STATUS_HISTORY";

  public static final String SHOW_DETAILS = "SHOW_DETAILS";

  public static final String SHOW_DETAILS_SHORT_DESC = "SHOW_DETAILS_SHORT_DESC";

  public static final String SHOW_CHARTS = "SHOW_CHARTS";

  public static final String AVG_RESP_TIME = "AVG_RESP_TIME";

  public static final String RESP_AND_LOAD = "RESP_AND_LOAD";

  public static final String REQ_PROCESSED = "REQ_PROCESSED";

  public static final String RESOURCES = "RESOURCES";

  public static final String CPU_USAGE = "CPU_USAGE";

  public static final String MEM_USAGE = "MEM_USAGE";

  /**
   * The HOME_TABLE_COL_ family overlaps the MEM_TABLE_COL_ family in suffixes such as NAME,
   * STATUS, ALERTS, POLICY and CONFIG. The full strings differ, though, so each family keeps
   * entries of its own.
   */
  public static final String HOME_TABLE_COL_NAME = "HOME_TABLE_COL_NAME";

  public static final String HOME_TABLE_COL_STATUS = "HOME_TABLE_COL_STATUS";

  public static final String HOME_TABLE_COL_ALERTS = "HOME_TABLE_COL_ALERTS";

  public static final String HOME_TABLE_COL_POLICY = "HOME_TABLE_COL_POLICY";

  public static final String HOME_TABLE_COL_CONFIG = "HOME_TABLE_COL_CONFIG";

  public static final String HOME_CONFIG_24HRS = "HOME_CONFIG_24HRS";

  public static final String HOME_CONFIG_7DAYS = "HOME_CONFIG_7DAYS";

  public static final String CRITERIA_CPU = "CRITERIA_CPU";

  public static final String CRITERIA_MEMORY = "CRITERIA_MEMORY";

  public static final String SRVR_TABLE_SRVR_NAME = "SRVR_TABLE_SRVR_NAME";

  public static final String SRVR_TABLE_DOMAIN_NAME = "SRVR_TABLE_DOMAIN_NAME";

  public static final String SRVR_TABLE_COL_STATUS = "SRVR_TABLE_COL_STATUS";

  public static final String SRVR_TABLE_COL_CPU = "SRVR_TABLE_COL_CPU";

  public static final String SRVR_TABLE_COL_HEAP = "SRVR_TABLE_COL_HEAP";

  public static final String SRVR_TABLE_COL_REQ = "SRVR_TABLE_COL_REQ";

  public static final String SRVR_TABLE_COL_PROC = "SRVR_TABLE_COL_PROC";

  public static final String SRVR_TABLE_COL_SESSIONS = "SRVR_TABLE_COL_SESSIONS";

  public static final String SRVR_TABLE_COL_JMS = "SRVR_TABLE_COL_JMS";

  public static final String SRVR_TABLE_COL_EJBTXN = "SRVR_TABLE_COL_EJBTXN";

  public static final String SRVR_TABLE_EJB_ROLLBK = "SRVR_TABLE_EJB_ROLLBK";

  public static final String SRVR_TABLE_EJB_TIMEOUTS = "SRVR_TABLE_EJB_TIMEOUTS";

  public static final String SRVR_TABLE_COL_JDBC = "SRVR_TABLE_COL_JDBC";

  public static final String SRVR_TABLE_JDBC_ROLLBK = "SRVR_TABLE_JDBC_ROLLBK";

  public static final String SRVR_TABLE_JDBC_COMMIT = "SRVR_TABLE_JDBC_COMMIT";

  public static final String SRVR_TABLE_JDBC_ACTIVE = "SRVR_TABLE_JDBC_ACTIVE";

  public static final String SRVR_TABLE_WRK_MGR = "SRVR_TABLE_WRK_MGR";

  public static final String SRVR_WRK_MGR_RES = "SRVR_WRK_MGR_RES";

  public static final String SRVR_WRK_MGR_PNDG = "SRVR_WRK_MGR_PNDG";

  /**
   * NO_WL_DOMAIN_SELECTED and NO_DOMAIN_SELECTED, declared later, are two separate strings, so
   * code that checks for one does not match the other.
   */
  public static final String NO_WL_DOMAIN_SELECTED = "NO_WL_DOMAIN_SELECTED";

  public static final String ONLY_WL_DOMAIN_CAN_BE_REMOVED = "ONLY_WL_DOMAIN_CAN_BE_REMOVED";

  public static final String MENU_EDIT_GROUP = "MENU_EDIT_GROUP";

  public static final String MENU_PERFORMANCE = "MENU_PERFORMANCE";

  public static final String MENU_MEMBERS = "MENU_MEMBERS";

  public static final String EDIT_GROUP = "EDIT_GROUP";

  public static final String EDIT_WLDOMAIN_GROUP = "EDIT_WLDOMAIN_GROUP";

  public static final String EDIT_WLDOMAIN_PP_GROUP = "EDIT_WLDOMAIN_PP_GROUP";

  public static final String APPLY = "APPLY";

  public static final String REVERT = "REVERT";

  public static final String DOMAINS = "DOMAINS";

  public static final String SERVERS = "SERVERS";

  public static final String HOSTS = "HOSTS";

  public static final String CREATE_GRP_EXCEPTION = "CREATE_GRP_EXCEPTION";

  public static final String EDIT_GRP_EXCEPTION = "EDIT_GRP_EXCEPTION";

  public static final String EXCEPTION_MSG = "EXCEPTION_MSG";

  public static final String TARGET_EXISTS_EXCEPTION = "TARGET_EXISTS_EXCEPTION";

  public static final String GET_DOMAINS_EXCEPTION = "GET_DOMAINS_EXCEPTION";

  public static final String WL_DOMAIN_GRP_VIEW = "WL_DOMAIN_GRP_VIEW";

  public static final String SRVR_METRIC_EXCEPTION = "SRVR_METRIC_EXCEPTION";

  public static final String TARGETS_DATA_EXCEPTION = "TARGETS_DATA_EXCEPTION";

  public static final String CHART_TARGETS_EXCEPTION = "CHART_TARGETS_EXCEPTION";

  public static final String GEN_REGION_EXCEPTION = "GEN_REGION_EXCEPTION";

  /**
   * This value and NO_WLSRVR_SELECTED, two fields below, differ by a single underscore, so they
   * are different strings. "NO_WL_SRVR_SELECTED".equals(NO_WLSRVR_SELECTED) is false.
   */
  public static final String NO_WL_SRVR_SELECTED = "NO_WL_SRVR_SELECTED";

  public static final String MULTIPLE_WLSRVR_SELECTED = "MULTIPLE_WLSRVR_SELECTED";

  public static final String WRONG_TGT_SELECTED = "WRONG_TGT_SELECTED";
  
  public static final String NO_WLSRVR_SELECTED = "NO_WLSRVR_SELECTED";

  public static final String GRPNAME_LABEL = "GRPNAME_LABEL";
  
  public static final String SERVER_TABLE_SUMMARY = "SERVER_TABLE_SUMMARY";
  
  /**
   * The spelling CHNGS here differs from CHANGES in CONFIG_CHANGES_7DAYS_SHORTDESC, so a text
   * search for one spelling does not find the other. Each value stands exactly as written.
   */
  public static final String CONFIG_CHNGS_LAST24HRS_IMG = "CONFIG_CHNGS_LAST24HRS_IMG";
  
  public static final String CONFIG_CHNGS_LAST7DAYS_IMG = "CONFIG_CHNGS_LAST7DAYS_IMG";
  
  public static final String GROUP_EMPTY = "GROUP_EMPTY";

  public static final String SERVER_PERF_TABLE = "SERVER_PERF_TABLE";

  public static final String SERVER_PERF_TABLE_ROW_COUNT = "SERVER_PERF_TABLE_ROW_COUNT";

  public static final String MODIFY_GROUP_CONF = "MODIFY_GROUP_CONF";

  public static final String HOME_TABLE_COL_SERVER_STATUS = "HOME_TABLE_COL_SERVER_STATUS";

  public static final String DOMAINS_CHART_NOTE = "DOMAINS_CHART_NOTE";

  /**
   * "WEBLOGIC_DOMAINS".startsWith(WEBLOGIC_DOMAIN) is true, so any prefix-based match on the
   * shorter value also catches this one. Only equals keeps the two apart.
   */
  public static final String WEBLOGIC_DOMAINS = "WEBLOGIC_DOMAINS";

  public static final String TOP_5SERVERS_BY_REQ_PROCESSING_TIME = "TOP_5SERVERS_BY_REQ_PROCESSING_TIME";

  public static final String TOPOLOGY_TAB = "TOPOLOGY_TAB";

  public static final String SUMMARY_TAB = "SUMMARY_TAB";

  public static final String DOMAIN = "DOMAIN";

  public static final String NO_DOMAIN_SELECTED = "NO_DOMAIN_SELECTED";

  public static final String SERVER_PERFORMANCE = "SERVER_PERFORMANCE";

  public static final String DOMAIN_MEMBERS = "DOMAIN_MEMBERS";

  public static final String QUICK_LINKS = "QUICK_LINKS";

  public static final String ROUTING_TOPOLOGY = "ROUTING_TOPOLOGY";
  
  /**
   * DOMAINS_EMPTY and GROUP_EMPTY are separate strings with no shared prefix, so each must be
   * referred to on its own.
   */
  public static final String DOMAINS_EMPTY = "DOMAINS_EMPTY";

  public static final String SERVER_STATUS = "SERVER_STATUS";

  public static final String CLUSTER_STATUS = "CLUSTER_STATUS";

  public static final String INCIDENTS = "INCIDENTS";

  /**
   * SEV_FATAL, SEV_CRITICAL, SEV_WARNING and SEV_ESCALATED share the SEV_ prefix, and
   * startsWith("SEV_") selects all four of them and no other field here.
   */
  public static final String SEV_FATAL = "SEV_FATAL";

  public static final String SEV_CRITICAL = "SEV_CRITICAL";

  public static final String SEV_WARNING = "SEV_WARNING";
  
  public static final String SEV_ESCALATED = "SEV_ESCALATED";
  
  public static final String ADMIN_SERVER_HOST = "ADMIN_SERVER_HOST";
  
  public static final String TARGET_PATCHES = "TARGET_PATCHES";
 
  public static final String CONFIG_CHANGES_7DAYS_SHORTDESC = "CONFIG_CHANGES_7DAYS_SHORTDESC";
  
  public static final String WL_SEARCH = "WL_SEARCH";

  public static final String DOMAIN_INIT_DATA_EXCEPTION = "DOMAIN_INIT_DATA_EXCEPTION";
	
  /**
   * ALL_STATUS does not begin with STATUS_, so "ALL_STATUS".startsWith("STATUS_") is false. A
   * prefix test that gathers STATUS_UP, STATUS_DOWN, STATUS_BLACKOUT and STATUS_UNKNOWN leaves it
   * out.
   */
  public static final String ALL_STATUS = "ALL_STATUS";
  
  public static final String STATUS_UP = "STATUS_UP";

  public static final String STATUS_DOWN = "STATUS_DOWN";
	
  public static final String STATUS_BLACKOUT = "STATUS_BLACKOUT";
	
  /**
   * New keys follow the same pattern, a public static final String whose literal repeats the field
   * name. That keeps each one a compile-time constant, usable as a case label in a String switch.
   */
  public static final String STATUS_UNKNOWN = "STATUS_UNKNOWN";
}
