package oracle.sysman.emSDK.tv;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Holds the numeric node type ids, the table mapping each id to its target type name, and the
 * status and event icon ids with their icon names.
 */
public class TVTargetNodeTypes
{
  /**
   * Ids are used directly as indexes into TargetNodes, so each must lie between 0 and
   * MAX_TARGET_NODES and no two may share a value.
   */
  public static final int NODE_ZERO = 0;
  public static final int NODE_HTTPSERVER = 1;  //"oracle_apache";
  public static final int NODE_OC4J_INSTANCE = 2; //"oc4j";
  public static final int NODE_APPLICATION_SERVER = 3; //"oracle_ias";
  public static final int NODE_APPLICATION_SERVER_CLUSTER = 4; //"ApplicationServerCluster";
  public static final int NODE_BEASERVER = 5; //"weblogic_j2eeserver";
  public static final int NODE_BEASERVER_CLUSTER = 6; //"weblogic_cluster";
  public static final int NODE_DBCLUSTER_INSTANCE = 7; //"dbCluster_Instance";
  public static final int NODE_CALENDAR = 8; //"Calendar";
  public static final int NODE_DEFAULT_NODE = 9; //"defaultNode";
  public static final int NODE_COLLABORATION_SUITE = 10; //"CollaborationSuite";
  /**
   * Several ids share a name: HOST and HOST_INSTANCE both map to "host", HTTPSERVER and
   * HTTP_SERVER to "oracle_apache", SERVICES and SERVICE to "generic_service".
   */
  public static final int NODE_DISCUSSIONS = 11; //"discussions";
  public static final int NODE_DATABASE = 12; //"oracle_database";
  public static final int NODE_DATABASE_CLUSTER = 13; //"rac_database";
  public static final int NODE_EMAIL = 14; //"oracle_sdpmessagingdriver_email";
  public static final int NODE_GENERIC_TARGET = 15; //"genericTarget";
  public static final int NODE_FARM = 16; //"oracle_ias_farm";
  public static final int NODE_GROUP = 17; //"emgroup";
  public static final int NODE_FILES = 18; //"Files";
  public static final int NODE_HOST = 19; //"host";
  public static final int NODE_HOST_INSTANCE = 20; //"host";
  public static final int NODE_HTTP_SERVER = 21; //"oracle_apache"
  public static final int NODE_HOST_CLUSTER = 22; //"Host_Cluster";
  public static final int NODE_HTTP_SERVER_CLUSTER = 23; //"httpServer_Cluster";
  public static final int NODE_IBMWEBSPHERE_SERVER = 24; //"websphere_j2eeserver";
  public static final int NODE_IDENTITY_MGMT = 25; //"oracle_idm";
  public static final int NODE_IBMWEBSPHERE_SERVER_CLUSTER = 26; //"IBMwebsphereserver_Cluster";
  public static final int NODE_LISTENER = 27; //"oracle_listener";
  public static final int NODE_OC4J_CLUSTER = 28; //"cluster";
  public static final int NODE_PS_APP_DB = 29; //"ps_app_db";
  public static final int NODE_PS_APP_SERVER = 30; //"ps_app_server";
  public static final int NODE_OCS_RTC = 31; //"OCS_RTC";
  public static final int NODE_PS_PIA = 32; //"ps_pia";
  public static final int NODE_OID = 33; //"OID";
  public static final int NODE_PS_PROCESS_SCHEDULER = 34; //"ps_process_scheduler";
  public static final int NODE_OIM = 35; //"OIM";
  public static final int NODE_PS_SEARCH_SERVER = 36; //"ps_search_server";
  public static final int NODE_SSO = 37; //"SSO";
  public static final int NODE_PS_WEB_SITE = 38; //"ps_web_site";
  public static final int NODE_SERVICES = 39; //"generic_service";
  public static final int NODE_REDUNDANCYGROUP = 40; //"redundancygroup";
  public static final int NODE_WEBCACHE_CLUSTER = 41; //"WebCache_Cluster";
  public static final int NODE_SERVICE = 42; //"generic_service"
  public static final int NODE_WEBAPP = 43; //"j2ee_application"
  public static final int NODE_WEBCONF = 44; //"Webconf";
  public static final int NODE_SYSTEM = 45; //"generic_system";
  public static final int NODE_WIRELESS = 46; //"Wireless";
  public static final int NODE_ULTRASEARCH = 47; //"ultraSearch";
  public static final int NODE_AGGREGATESERVICE= 48; //"aggregateService";
  public static final int NODE_UNMANAGED_DATABASE = 49;
  public static final int NODE_ASM = 50; //"asm"
  public static final int NODE_ASM_CLUSTER = 51; //"asm_cluster"
  public static final int NODE_VERTICAL = 52; //"vertical";
  public static final int NODE_ASM_CLUSTER_INSTANCE = 53; //"asm_cluster_instance"
  public static final int NODE_VOICEMAILFAX = 54; //"voicemailFax";
  public static final int NODE_WEBACCESS_CLIENT = 55; //"webAccessClient";
  public static final int NODE_WEBCACHE = 56; //"oracle_webcache";
  public static final int NODE_WORKSPACES = 57; //"workspaces";
  public static final int NODE_BG_GRID = 58; //"bg_grid";
  public static final int NODE_BG_GRID_BIG = 59; //bg_grid_big
  
  public static final int NODE_FOLDER = 60; //TopologyViewerGroup
  public static final int NODE_JDBC_DATASOURCE = 61; //jdbc_datasource
  
  /**
   * Must equal the highest node id; the table is sized MAX_TARGET_NODES+1 (62 slots), so adding id
   * 62 without raising this throws ArrayIndexOutOfBoundsException in the static block.
   */
  private static final int MAX_TARGET_NODES= 61;

  /**
   * Public and mutable, so any caller can change entries and alter what
   * getNodeTypeIdFromNodeTypeString returns.
   */
  public static String [] TargetNodes = new String[MAX_TARGET_NODES+1];

  static //Maps each node type id to its target type name.
  {

    // Slot 0 holds the empty string, so an empty name looks up to 0, the same result as an unknown
    // or null name.
    TargetNodes[NODE_ZERO] = "";
    TargetNodes[NODE_HTTPSERVER] = "oracle_apache";
    // Entries need not follow id order; each slot is addressed by its constant, and every slot up
    // to MAX_TARGET_NODES is filled.
    TargetNodes[NODE_APPLICATION_SERVER] = "oracle_ias";
    TargetNodes[NODE_OC4J_INSTANCE] = "oc4j";
    TargetNodes[NODE_APPLICATION_SERVER_CLUSTER] = "ApplicationServerCluster";
    TargetNodes[NODE_BEASERVER] = "weblogic_j2eeserver";
    TargetNodes[NODE_BEASERVER_CLUSTER] = "weblogic_cluster";
    TargetNodes[NODE_DBCLUSTER_INSTANCE] = "dbCluster_Instance";
    TargetNodes[NODE_CALENDAR] = "Calendar";
    TargetNodes[NODE_DEFAULT_NODE] = "defaultNode";
    TargetNodes[NODE_COLLABORATION_SUITE] = "CollaborationSuite";
    TargetNodes[NODE_DISCUSSIONS] = "discussions";
    TargetNodes[NODE_DATABASE] = "oracle_database";
    TargetNodes[NODE_DATABASE_CLUSTER] = "rac_database";
    TargetNodes[NODE_EMAIL] = "oracle_sdpmessagingdriver_email";
    TargetNodes[NODE_GENERIC_TARGET] = "genericTarget";
    TargetNodes[NODE_FARM] = "oracle_ias_farm";
    TargetNodes[NODE_GROUP] = "emgroup";
    TargetNodes[NODE_FILES] = "Files";
    TargetNodes[NODE_HOST] = "host";
    TargetNodes[NODE_HOST_INSTANCE] = "host";
    TargetNodes[NODE_HTTP_SERVER] = "oracle_apache";
    TargetNodes[NODE_HOST_CLUSTER] = "Host_Cluster";
    TargetNodes[NODE_HTTP_SERVER_CLUSTER] = "httpServer_Cluster";
    TargetNodes[NODE_IBMWEBSPHERE_SERVER] = "websphere_j2eeserver";
    TargetNodes[NODE_IDENTITY_MGMT] = "oracle_idm";
    TargetNodes[NODE_IBMWEBSPHERE_SERVER_CLUSTER] = "IBMwebsphereserver_Cluster";
    TargetNodes[NODE_LISTENER] = "oracle_listener";
    TargetNodes[NODE_OC4J_CLUSTER] = "cluster";
    TargetNodes[NODE_PS_APP_DB] = "ps_app_db";
    TargetNodes[NODE_PS_APP_SERVER] = "ps_app_server";
    TargetNodes[NODE_OCS_RTC] = "OCS_RTC";
    TargetNodes[NODE_PS_PIA] = "ps_pia";
    TargetNodes[NODE_OID] = "OID";
    TargetNodes[NODE_PS_PROCESS_SCHEDULER] = "ps_process_scheduler";
    TargetNodes[NODE_OIM] = "OIM";
    TargetNodes[NODE_PS_SEARCH_SERVER] = "ps_search_server";
    TargetNodes[NODE_SSO] = "SSO";
    TargetNodes[NODE_PS_WEB_SITE] = "ps_web_site";
    TargetNodes[NODE_SERVICES] = "generic_service";
    TargetNodes[NODE_REDUNDANCYGROUP] = "redundancygroup";
    TargetNodes[NODE_WEBCACHE_CLUSTER] = "WebCache_Cluster";
    TargetNodes[NODE_SERVICE] = "generic_service";
    TargetNodes[NODE_WEBAPP] = "j2ee_application";
    TargetNodes[NODE_WEBCONF] = "Webconf";
    TargetNodes[NODE_SYSTEM] = "generic_system";
    TargetNodes[NODE_WIRELESS] = "Wireless";
    TargetNodes[NODE_ULTRASEARCH] = "ultraSearch";
    TargetNodes[NODE_AGGREGATESERVICE] = "aggregateService";
    TargetNodes[NODE_UNMANAGED_DATABASE] = "unmanaged_database";
    TargetNodes[NODE_ASM] = "asm";
    TargetNodes[NODE_ASM_CLUSTER] = "asm_cluster";
    TargetNodes[NODE_VERTICAL] = "vertical";
    TargetNodes[NODE_ASM_CLUSTER_INSTANCE] = "asm_cluster_instance";
    TargetNodes[NODE_VOICEMAILFAX] = "voicemailFax";
    TargetNodes[NODE_BG_GRID] = "bg_grid";
    TargetNodes[NODE_BG_GRID_BIG] = "bg_grid_big";
    TargetNodes[NODE_WEBACCESS_CLIENT] = "webAccessClient";
    TargetNodes[NODE_WEBCACHE] = "oracle_webcache";
    TargetNodes[NODE_WORKSPACES] = "workspaces";
    TargetNodes[NODE_FOLDER] = "TopologyViewerGroup";
    TargetNodes[NODE_JDBC_DATASOURCE] = "jdbc_datasource";

  }

  /**
   * Checks only the numeric range 0..MAX_TARGET_NODES; 0 counts as valid although it names no
   * target type.
   */
  static public boolean isValidNode(int type)
  {
    if((type>=0) && (type<=MAX_TARGET_NODES))
      return true;
    else
      return false;
  }

  /**
   * API to fetch Node Type In between.
   *
   * @param nodeType node type string.
   * @return the ID corresponding  to  Node Type
   */
  static public int getNodeTypeIdFromNodeTypeString(String nodeType)
  {
    if(null == nodeType)
    {
      return 0;
    }
    
    // Linear scan from index 0, so a name shared by two ids resolves to the lower one; "host"
    // gives 19, never 20, and "oracle_apache" gives 1, never 21.
    for(int j=0;j<=MAX_TARGET_NODES;j++)
    {
       // Comparison is exact and case sensitive; "Host" does not match "host".
       if(nodeType.equals(TVTargetNodeTypes.TargetNodes[j]))
       {
          return j;
       }
    }
    return 0;
}

  // The following defines the status ICONS used to decorate a node
  /**
   * This status style is not defined. Value=0
   */
  public static final int STATUS_ICON_NONE = 0;

  /**
   * This status icon represents a warning metric indicator. Value=1
   * @deprecated Since OEM 12c. This is not a valid status icon value.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final int STATUS_ICON_WARNING = 1;

  /**
   * This status icon represents an alert metric indicator. Value=2
   * @deprecated Since OEM 12c. This is not a valid status icon value.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final int STATUS_ICON_CRITICAL = 2;

  /**
   * This status icon represents that the target is blackedout. Value=3
   */
  public static final int STATUS_ICON_BLACKEDOUT = 3;

  /**
   * This status icon represents that the target is unreachable. Value= 4
   */
  public static final int STATUS_ICON_UNREACHABLE = 4;

  /**
   * This status icon represents that the target is down. Value=5
   */
  public static final int STATUS_ICON_DOWN = 5;
  /**
   * This status icon represents that the target is up. Value=6   */
  public static final int STATUS_ICON_UP = 6;
  /**
   * This status icon represents that the target's status is unknown. Value=7
   */
  public static final int STATUS_ICON_UNKNOWN = 7;

  /**
   * This status icon represents that the target's EM Agent is down. Value=8
   */
  public static final int STATUS_ICON_AGENT_DOWN = 8;

  /**
   * This status icon represents that the target's EM Agent is in error. Value=9
   */
  public static final int STATUS_ICON_ERROR = 9;

  /**
   * Maximum defined status icon.
   */
  private static final int MAX_STATUS_ICONS = 9;
  /**
   * This status style has no icon and is not defined.
   */
  public static final String STATUS_ICON_NAME_NONE = "";

  /*------------------------------------------------------------------------
    STATUS ICONS
  ------------------------------------------------------------------------*/
  /**
   * This status icon represents a warning metric indicator.
   * @deprecated Since OEM 12c. This is not a valid status icon value.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final String STATUS_ICON_NAME_WARNING = "warning";
  /**
   * This status icon represents an alert metric indicator.
   * @deprecated Since OEM 12c. This is not a valid status icon value.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final String STATUS_ICON_NAME_CRITICAL = "critical";
  /**
   * This status icon represents that the target is blackedout.
   */
  public static final String STATUS_ICON_NAME_BLACKEDOUT = "blackedout";
  /**
   * This status icon represents that the target is unreachable.
   */
  public static final String STATUS_ICON_NAME_UNREACHABLE = "unreachable";
  /**
   * This status icon represents that the target is down.
   */
  public static final String STATUS_ICON_NAME_DOWN = "down";
  /**
   * This status icon represents that the target is up.
   */
  public static final String STATUS_ICON_NAME_UP = "up";
  /**
   * This status icon represents that the target's status is unknown.
   */
  public static final String STATUS_ICON_NAME_UNKNOWN = "unknown";

  /**
   * This status icon represents that the target's EM agent is down.
   */
  public static final String STATUS_ICON_NAME_AGENT_DOWN = "agentdown";
  /**
   * This status icon represents that the target's EM agent is in error.
   */
  public static final String STATUS_ICON_NAME_ERROR = "error";

  /**
   * Indexed by the STATUS_ICON_ ids; public and mutable like TargetNodes.
   */
  public static String [] StatusIcons;

  static //Maps each status icon id to its icon name.
  {
    // Sized MAX_STATUS_ICONS+1, so MAX_STATUS_ICONS must be raised along with any new status icon
    // id.
    StatusIcons=new String[MAX_STATUS_ICONS+1];
    StatusIcons[STATUS_ICON_NONE]=STATUS_ICON_NAME_NONE;
    // The deprecated warning and critical slots are still filled, so lookups with ids 1 and 2 keep
    // returning names.
    StatusIcons[STATUS_ICON_WARNING]=STATUS_ICON_NAME_WARNING;
    StatusIcons[STATUS_ICON_CRITICAL]=STATUS_ICON_NAME_CRITICAL;
    StatusIcons[STATUS_ICON_BLACKEDOUT]=STATUS_ICON_NAME_BLACKEDOUT;
    StatusIcons[STATUS_ICON_UNREACHABLE]=STATUS_ICON_NAME_UNREACHABLE;
    StatusIcons[STATUS_ICON_DOWN]=STATUS_ICON_NAME_DOWN;
    StatusIcons[STATUS_ICON_UP]=STATUS_ICON_NAME_UP;
    StatusIcons[STATUS_ICON_UNKNOWN]=STATUS_ICON_NAME_UNKNOWN;
    StatusIcons[STATUS_ICON_AGENT_DOWN]=STATUS_ICON_NAME_AGENT_DOWN;
    StatusIcons[STATUS_ICON_ERROR]=STATUS_ICON_NAME_ERROR;
  }

  /**
   * Range check only, 0..MAX_STATUS_ICONS; deprecated ids 1 and 2 still pass.
   */
  static public  boolean isValidStatusIcon(int statusIcon)
  {
    if((statusIcon>=0) && (statusIcon<=MAX_STATUS_ICONS))
      return true;
    else
      return false;
  }

  // The following defines the Event ICONS used to decorate a node
  /**
   * This event style has no icon and is not defined. Value=0
   * @deprecated Since OEM 12c. This is not a valid status icon value.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final int EVENT_ICON_NONE    = 0;
  /**
   * This event icon represents a warning event on the component. This event 
   * currently does not reflect real events.  Value=1
   * @deprecated Since OEM 12c. This is not a valid status icon value.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final int EVENT_ICON_WARNING = 1;
  /**
   * This event icon represents a critical event on the component.  This event 
   * currently does not reflect real events.  Value=2   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final int EVENT_ICON_ALERT = 2;
  
  /**
   * Maximum defined event icon.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  private static final int MAX_EVENT_ICONS = 2;
  
  /*------------------------------------------------------------------------
    EVENT ICONS
  ------------------------------------------------------------------------*/
  /**
   * This event style has no icon.  This event style is not defined.
   */
  public static final String INCIDENT_ICON_NAME_NONE = "";

  /**
   * This variable holds the icon name for the warning event indicator.
   * This event currently does not reflect real events.
   */
  public static final String INCIDENT_ICON_NAME_WARNING = "warning";

  /**
  * This variable holds the icon name for the critical event indicator.
  * This event currently does not reflect real events.
  */
  public static final String INCIDENT_ICON_NAME_CRITICAL = "critical";
  /**
  * This variable holds the icon name for the fatal event indicator.
  * This event currently does not reflect real events.
  */
  public static final String INCIDENT_ICON_NAME_FATAL = "fatal";
  /**
  * This variable holds the icon name for the escalated event indicator.
  * This event currently does not reflect real events.
  */
  public static final String INCIDENT_ICON_NAME_ESCALATED = "escalated";
  
  /**
   * This variable holds the name of the event icon.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static String [] EventIcons;
  /**
   * Indexed by the EVENT_ICON_ ids; sized MAX_EVENT_ICONS+1, giving three slots.
   */
  static
  {
    EventIcons =new String[MAX_EVENT_ICONS+1];
    EventIcons[EVENT_ICON_NONE] = INCIDENT_ICON_NAME_NONE;
    EventIcons[EVENT_ICON_WARNING] = INCIDENT_ICON_NAME_WARNING;
    // Slot 2 gets the literal "alert"; no INCIDENT_ICON_NAME_ constant holds that value.
    EventIcons[EVENT_ICON_ALERT] = "alert";
  }

  /**
   * Checks whether the event Icon parameter is valid.
   * @param eventIcon
   * @return <code>true</code> when event icon is valid, <code>false</code> otherwise
   */
  static public boolean isValidEventIcon(int eventIcon)
  {
    // Range check 0..MAX_EVENT_ICONS; the INCIDENT_ICON_NAME_ fatal and escalated names have no id
    // here.
    if((eventIcon>=0) && (eventIcon<=MAX_EVENT_ICONS))
      return true;
    else
      return false;
  }

   /**
    * The empty string stands for no group style.
    */
   public static final String GROUP_STYLE_NONE = "";
   public static final String GROUP_STYLE_TRANSPARENT = "GROUP_CONTAINER_TRANSPARENT";
   public static final String GROUP_STYLE_THIN_HEADER = "GROUP_CONTAINER_THINHEADER";
   public static final String GROUP_STYLE_FILLED = "GROUP_CONTAINER_FILLED";
}
