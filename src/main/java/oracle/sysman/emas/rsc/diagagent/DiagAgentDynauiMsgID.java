/*
 * Lists the keys for DiagAgentDynauiMsg. Each value is the exact first-column string of a row
 * there, and the two lowercase constants keep lowercase values so they match their lowercase rows.
 */
package oracle.sysman.emas.rsc.diagagent;

/** NOTE, MSGID's can be in any order
 */
public final class DiagAgentDynauiMsgID
{
  public static  final String OCAMM_MANAGER_IP = "OCAMM_MANAGER_IP";
  public static  final String OCAMM_MANAGER_IP_DESC = "OCAMM_MANAGER_IP_DESC";
  public static  final String OCAMM_MANAGER_PORT = "OCAMM_MANAGER_PORT";
  public static  final String OCAMM_MANAGER_PORT_DESC = "OCAMM_MANAGER_PORT_DESC";
  public static  final String OCAMM_USE_NODE_MANAGER = "OCAMM_USE_NODE_MANAGER";
  /**
   * The name is lowercase on both sides because keys are case-sensitive, so "OCAMM_LIST" would not
   * find this row.
   */
  public static  final String ocamm_list = "ocamm_list";
  public static  final String OCAMM_CHOOSE_MANAGER = "OCAMM_CHOOSE_MANAGER";
  public static  final String OCAMM_CHOOSE_MANAGER_DESC = "OCAMM_CHOOSE_MANAGER_DESC";
  public static  final String OCAMM_USE_NODE_MANAGER_DESC = "OCAMM_USE_NODE_MANAGER_DESC";


  public static  final String WEBLOGIC_JAR_ABS_PATH = "WEBLOGIC_JAR_ABS_PATH";
  public static  final String WEBLOGIC_JAR_ABS_PATH_DESC = "WEBLOGIC_JAR_ABS_PATH_DESC";


  public static  final String AD4J_START_MONITORING = "AD4J_START_MONITORING";
  public static  final String AD4J_START_MONITORING_DESC = "AD4J_START_MONITORING_DESC";
  public static  final String AD4J_CHOOSE_MANAGER = "AD4J_CHOOSE_MANAGER";
  public static  final String AD4J_CHOOSE_MANAGER_DESC = "AD4J_CHOOSE_MANAGER_DESC";
  /**
   * Like ocamm_list, its text in the bundle is its own name.
   */
  public static  final String ad4j_list = "ad4j_list";

  public static  final String NO_MANAGER_REGISTERED = "NO_MANAGER_REGISTERED";
  /**
   * Pairs with OCAMM_PORT_DESC below rather than with a _TEXTBOX_DESC key, and the HTTP port box
   * likewise pairs with OCAMM_HTTPPORT_DESC.
   */
  public static  final String OCAMM_PORT_TEXTBOX = "OCAMM_PORT_TEXTBOX";
  // set two diff. description for two diff text boxes PORT and HTTPPORT
  public static  final String OCAMM_HTTPPORT_TEXTBOX = "OCAMM_HTTPPORT_TEXTBOX";
  public static  final String OCAMM_PORT_DESC = "OCAMM_PORT_DESC";
  public static  final String OCAMM_HTTPPORT_DESC = "OCAMM_HTTPPORT_DESC";
}
