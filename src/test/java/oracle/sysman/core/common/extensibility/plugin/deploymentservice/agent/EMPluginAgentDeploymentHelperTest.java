/*
 * Checks two calls on EMPluginAgentDeploymentHelper for one agent's list of plug-in deployments.
 * checkForValidationErrors turns the error codes set on the deployments into their messages, or
 * null when none count. validatePluginForAgentSideUndeployment reads an H2 repository and sets
 * version, operation code and error code on each deployment.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.plugin.agentdeploy.PluginDeploymentInfo;

import org.testng.annotations.Test;

/**
 * Which validated plug-in deployments of an agent fail, as the discovery pages ask it
 * (oracle.sysman.core.discovery.uimodel.Util): an already deployed plug-in passes when the caller
 * skips those, and a code that the deployment ignores never fails it.
 */
public class EMPluginAgentDeploymentHelperTest
{
  /**
   * The error code is the ordinal plus one, so that 0 means no error. A null code gives 0 and an
   * empty message.
   */
  private static PluginDeploymentInfo validated(String pluginId, EMPluginAgentDeploymentErrCode code, String msg)
  {
    PluginDeploymentInfo info = new PluginDeploymentInfo(pluginId, "13.5.1.0.0", EMPluginContentType.DISCOVERY);
    info.setErrorCode(code == null ? 0 : code.ordinal() + 1);
    info.setErrorMsg(code == null ? "" : msg);
    return info;
  }

  /**
   * Every deployment goes under the single key of one agent's URL.
   */
  private static Map<String, List<PluginDeploymentInfo>> agent(PluginDeploymentInfo... infos)
  {
    Map<String, List<PluginDeploymentInfo>> map = new HashMap<String, List<PluginDeploymentInfo>>();
    List<PluginDeploymentInfo> list = new ArrayList<PluginDeploymentInfo>();
    Collections.addAll(list, infos);
    map.put("https://agent1:3872/emd/main/", list);
    return map;
  }

  @Test
  public void failedValidationsAreReported()
  {
    PluginDeploymentInfo ok = validated("oracle.sysman.db", null, null);
    PluginDeploymentInfo deployed =
      validated("oracle.sysman.xa", EMPluginAgentDeploymentErrCode.PLUGIN_ALREADY_DEPLOYED, "already there");
    PluginDeploymentInfo missing =
      validated("oracle.sysman.emas", EMPluginAgentDeploymentErrCode.PLUGIN_NOT_ON_OMS, "not on the OMS");

    // With true, already deployed plug-ins are skipped, so only the passing db and the skipped xa
    // remain and the result is null. With false, xa's message is reported.
    assertNull(EMPluginAgentDeploymentHelper.checkForValidationErrors(agent(ok, deployed), true, Locale.US));
    assertEquals(EMPluginAgentDeploymentHelper.checkForValidationErrors(agent(ok, deployed), false, Locale.US),
                 "already there");
    // Messages of the failing deployments are joined with a newline, in list order.
    assertEquals(EMPluginAgentDeploymentHelper.checkForValidationErrors(agent(deployed, missing), false, Locale.US),
                 "already there\nnot on the OMS");

    PluginDeploymentInfo down = validated("oracle.sysman.db", EMPluginAgentDeploymentErrCode.AGENT_NOT_UP, "down");
    // A code in the deployment's ignore list does not count, so the agent that is down still gives
    // null.
    down.setIgnoreErrorCodeList(Collections.singletonList(EMPluginAgentDeploymentErrCode.AGENT_NOT_UP));
    assertNull(EMPluginAgentDeploymentHelper.checkForValidationErrors(agent(down), true, Locale.US));
  }

  @Test
  public void undeploymentOfAPluginTheAgentLacksIsLeftOut() throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:agentundeploy;MODE=Oracle");
    try (Statement stmt = conn.createStatement())
    {
      stmt.execute("CREATE TABLE mgmt_targets (target_name VARCHAR(64), target_type VARCHAR(32), emd_url VARCHAR(128))");
      stmt.execute("CREATE TABLE gc_current_deployed_plugin (destination_type VARCHAR(16), destination_name VARCHAR(64), plugin_id VARCHAR(64), version VARCHAR(32))");
      stmt.execute("INSERT INTO mgmt_targets VALUES ('agent1:3872', 'oracle_emd', 'https://agent1:3872/emd/main/')");
      // The agent's target name is how its deployed plug-in row is tied to the URL used as the map
      // key.
      stmt.execute("INSERT INTO gc_current_deployed_plugin VALUES ('Agent', 'agent1:3872', 'oracle.sysman.db', '13.5.1.0.0')");
    }
    // Built with no version; the undeployment check fills it in from the repository.
    PluginDeploymentInfo db = new PluginDeploymentInfo("oracle.sysman.db", null, EMPluginContentType.AGENT);
    PluginDeploymentInfo xa = new PluginDeploymentInfo("oracle.sysman.xa", null, EMPluginContentType.AGENT);

    EMPluginAgentDeploymentHelper.validatePluginForAgentSideUndeployment(agent(db, xa), conn, "SYSMAN");

    assertEquals(db.getErrorCode(), 0);
    // db is on the agent, so it passes and takes the deployed version.
    assertEquals(db.getPluginVersion(), "13.5.1.0.0");
    assertEquals(xa.getOperCode(), 0);
    // xa is missing from the agent, so its operation code is 0 and its error is
    // PLUGIN_NOT_ON_AGENT (ordinal plus one).
    assertEquals(xa.getErrorCode(), EMPluginAgentDeploymentErrCode.PLUGIN_NOT_ON_AGENT.ordinal() + 1);
  }
}
