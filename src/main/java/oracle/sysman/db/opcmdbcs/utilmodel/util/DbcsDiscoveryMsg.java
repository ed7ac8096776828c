/*
 * Supplies English display strings as a Java ResourceBundle for the agent deployment and the
 * database cloud service discovery procedures. Callers look up a text by its key through the
 * standard ResourceBundle API, which reads the key and text pairs from getContents.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.util;

import java.util.ListResourceBundle;

public class DbcsDiscoveryMsg extends ListResourceBundle {
  /**
   * ListResourceBundle calls this to build its lookup table, and because the method returns the
   * shared static array, every instance serves the same pairs.
   */
  @Override
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Each row pairs a key with its text, and a null key or text makes the bundle fail when its
   * lookup table is first built. POST_SCRIPT_PHASE_NAME and DIR_POST_SCRIPT_EXEC_NAME share one
   * text but remain separate keys. DEPLOY_AGENT_DP holds the short value deployAgent rather than a
   * sentence.
   */
  static final Object[][] contents = { { "AGENT_PUSH_DP_DISPLAY_NAME", "Deploy Agent Procedure" },
                                        {
                                         "AGENT_PUSH_DP_DESC",
                                         "This deployment procedure installs management agent on given hosts" },
                                        { "AGENT_PUSH_STEP", "Push Agents" },
                                        { "PDP_SETTING_STEP", "Apply PDP Settings" },
                                        {
                                         "POST_SCRIPT_PHASE_NAME",
                                         "Execute the Post Agent installation Custom Script" },
                                        {
                                         "POST_SCRIPT_PHASE_DESC",
                                         "Executes the Post Agent installation custom script provided, on the target host" },
                                        {
                                         "DIR_POST_SCRIPT_EXEC_NAME",
                                         "Execute the Post Agent installation Custom Script" },
                                        {
                                         "DIR_POST_SCRIPT_EXEC_DESC",
                                         "Executes the Post Agent installation custom script provided, on the target host." },

                                        { "DISCOVERY_DISPLAY_NAME", "Oracle Database Cloud Service Discovery" },
                                        {
                                         "DISCOVERY_DESC",
                                         "This deployment procedure deploys Agent on given host and adds database target pertaining to the host" },

                                        { "DEPLOY_AGENT_DP_NAME", "Deploy agent on Host" },
                                        { "DEPLOY_AGENT_DP_NAME_DESC", "Deploys agent on Host Target." },
                                        { "DEPLOY_AGENT_DP", "deployAgent" },
                                        { "DB_TARGET_DP", "Add DBCS target" }, { "AGENT_DP_INITIALIZE", "Initialize" }

  };
}
