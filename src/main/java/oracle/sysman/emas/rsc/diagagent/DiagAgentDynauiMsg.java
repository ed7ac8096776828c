/*
 * Supplies English labels and help texts for a settings form as a ListResourceBundle keyed by
 * DiagAgentDynauiMsgID constants. The form chooses the engine an agent reports to and asks for
 * host, port and jar path values. Many labels come paired with a _DESC help text whose key has the
 * same stem.
 */
package oracle.sysman.emas.rsc.diagagent;

public class DiagAgentDynauiMsg extends java.util.ListResourceBundle
{
  /**
   * Returns the static table directly; lookup by key, caching and the missing-key error all come
   * from ListResourceBundle.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Row order is free because lookup is by key. The ocamm_list and ad4j_list rows map each key to
   * its own name, so getString returns the key string unchanged. Unlike DeploymentMsg, no text
   * here contains a {n} placeholder.
   */
  static final Object[][] contents =
  {
    {DiagAgentDynauiMsgID.OCAMM_CHOOSE_MANAGER, "ADP Engine"},
    {DiagAgentDynauiMsgID.OCAMM_CHOOSE_MANAGER_DESC, "Select the ADP Engine which the agent will report to"},
    {DiagAgentDynauiMsgID.OCAMM_MANAGER_IP, "ADP Engine IP"},
    {DiagAgentDynauiMsgID.OCAMM_MANAGER_IP_DESC, "Enter the ip/hostname of the machine where the ADP Engine is running"},
    {DiagAgentDynauiMsgID.OCAMM_MANAGER_PORT, "ADP Engine Port"},
    {DiagAgentDynauiMsgID.ocamm_list, "ocamm_list"},
    {DiagAgentDynauiMsgID.OCAMM_MANAGER_PORT_DESC, "Enter the port for the ADP Engine"},
    {DiagAgentDynauiMsgID.OCAMM_USE_NODE_MANAGER, "Update Remote Start configuration"},
    {DiagAgentDynauiMsgID.OCAMM_USE_NODE_MANAGER_DESC, "Select only if both the node manager is used to restart servers and the StartScriptEnabled property is set to false in nodemanager.properties. Enabling this option will add entries to the Remote Start configuration for the selected servers in addition to modifying the commEnv.sh startup script"},
    {DiagAgentDynauiMsgID.AD4J_START_MONITORING, "Enable Monitoring"},
    {DiagAgentDynauiMsgID.AD4J_START_MONITORING_DESC, "Enabling this option will start monitoring of all targets which are in poll (monitoring) enabled pool"},
    {DiagAgentDynauiMsgID.AD4J_CHOOSE_MANAGER, "JVMD Engine"},
    {DiagAgentDynauiMsgID.AD4J_CHOOSE_MANAGER_DESC, "Select the JVMD  Engine which the agent will report to"},
    {DiagAgentDynauiMsgID.WEBLOGIC_JAR_ABS_PATH, "Weblogic Jar Path"},
    {DiagAgentDynauiMsgID.WEBLOGIC_JAR_ABS_PATH_DESC, "Enter the absolute path of weblogic.jar as on the EM Agent machine"},
    {DiagAgentDynauiMsgID.ad4j_list, "ad4j_list"},
    {DiagAgentDynauiMsgID.NO_MANAGER_REGISTERED, "-- No Manager Registered --"},
    {DiagAgentDynauiMsgID.OCAMM_PORT_TEXTBOX, "Port"},
    {DiagAgentDynauiMsgID.OCAMM_HTTPPORT_TEXTBOX, "HTTP Port"},
    {DiagAgentDynauiMsgID.OCAMM_PORT_DESC, "Enter Port number of Weblogic Admin server"},
    {DiagAgentDynauiMsgID.OCAMM_HTTPPORT_DESC, "Enter HTTP Port number of Weblogic Admin server"}
  };
}
