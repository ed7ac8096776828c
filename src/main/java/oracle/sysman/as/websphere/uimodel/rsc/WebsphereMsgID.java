/*
 * Holds the WebSphere UI message keys as string constants, each equal to its own name, so callers
 * look up WebsphereMsg text without typing keys by hand. The private constructor leaves the class
 * usable only through its static fields.
 */
package oracle.sysman.as.websphere.uimodel.rsc;

public class WebsphereMsgID
{
  //--------------------------------------------------------------
  //  Constant Definitions
  private WebsphereMsgID()
  {
  }

  /**
   * The version keys SIX through EIGHT_FIVE get their labels from the bundle, so a newly supported
   * version needs a constant here and a row there.
   */
  public static final String SIX = "SIX";
  public static final String SIX_ONE = "SIX_ONE";
  public static final String SEVEN = "SEVEN";
  public static final String EIGHT = "EIGHT";
  public static final String EIGHT_FIVE = "EIGHT_FIVE";
  public static final String AGENT_NOT_FOUND = "AGENT_NOT_FOUND";
  public static final String AGENT_NOT_FOUND_DETAILS = "AGENT_NOT_FOUND_DETAILS";
  public static final String ERR_STEP1_FAIL_AGENT_CON_1 = "ERR_STEP1_FAIL_AGENT_CON_1";
  public static final String AGENT_UNREACHABLE_DETAILS = "AGENT_UNREACHABLE_DETAILS";
  public static final String AGENT_PLUGIN_VERSION_ERR = "AGENT_PLUGIN_VERSION_ERR";
  public static final String AGENT_PLUGIN_VERSION_ERR_DETAIL = "AGENT_PLUGIN_VERSION_ERR_DETAIL";
  public static final String OLDER_PLUGIN_ON_AGENT_MSG = "OLDER_PLUGIN_ON_AGENT_MSG";
  /**
   * The minimum agent plug-in version named in this message lives only in the bundle text, so that
   * is where it has to change.
   */
  public static final String OLDER_PLUGIN_ON_AGENT_FOR_EIGHT = "OLDER_PLUGIN_ON_AGENT_FOR_EIGHT";
  public static final String INVALID_PORT = "INVALID_PORT";
  public static final String EJB_INCORRECT_LOGIN = "EJB_INCORRECT_LOGIN";
  public static final String UNKNOWN_HOST = "UNKNOWN_HOST";
  public static final String INCORRECT_VERSION = "INCORRECT_VERSION";
  public static final String PRV_PORT_LOCAL_DISC = "PRV_PORT_LOCAL_DISC";
  public static final String NO_SERVERS_FOUND_RUNNING = "NO_SERVERS_FOUND_RUNNING";
  /**
   * Its bundle text has one {0} placeholder, so callers should format it with the host name as the
   * single argument.
   */
  public static final String NO_MORE_CELLS = "NO_MORE_CELLS";
  public static final String MORE_THAN_ONE_AGENT = "MORE_THAN_ONE_AGENT";
  public static final String NO_AGENT = "NO_AGENT";
  public static final String WEBSPHERE_J2EESERVER_DISPLAY_NAME = "WEBSPHERE_J2EESERVER_DISPLAY_NAME";
  public static final String WEBSPHERE_CELL_DISPLAY_NAME = "WEBSPHERE_CELL_DISPLAY_NAME";
  public static final String WEBSPHERE_CLUSTER_DISPLAY_NAME = "WEBSPHERE_CLUSTER_DISPLAY_NAME";
  public static final String NO_SERVERS_FOUND_RUNNING_2 = "NO_SERVERS_FOUND_RUNNING_2";
  public static final String DISCOVERY_HEADER = "DISCOVERY_HEADER";
  public static final String DISCOVERING_TARGETS = "DISCOVERING_TARGETS";
  public static final String SELECT_TARGETS = "SELECT_TARGETS";
  public static final String ADD_TARGETS = "ADD_TARGETS";
  public static final String INVALID_USER_PWD = "INVALID_USER_PWD";
  /**
   * The value keeps the KET spelling because bundle lookup needs an exact string match with the
   * key in WebsphereMsg.
   */
  public static final String INVALID_TRUST_KET_STORE="INVALID_TRUST_KET_STORE";
  public static final String MANAGED_SERVER_INPUT="MANAGED_SERVER_INPUT";
  public static final String SERVER_NONE_SELECT= "SERVER_NONE_SELECT";
  public static final String REF_CELL_SUCC= "REF_CELL_SUCC";
  public static final String NO_CHANGES_FOUND= "NO_CHANGES_FOUND";
  public static final String REFRESH_ERROR = "REFRESH_ERROR";
  /**
   * Resolves to the same display text as WEBSPHERE_J2EESERVER_DISPLAY_NAME, but through its own
   * key, so either can be reworded without changing the other.
   */
  public static final String WEBSPHERE_APPLICATION_SERVER_DISCOVERY_NLS_ID = "WEBSPHERE_APPLICATION_SERVER_DISCOVERY_NLS_ID";
}
