package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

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
  private static PluginDeploymentInfo validated(String pluginId, EMPluginAgentDeploymentErrCode code, String msg)
  {
    PluginDeploymentInfo info = new PluginDeploymentInfo(pluginId, "13.5.1.0.0", EMPluginContentType.DISCOVERY);
    info.setErrorCode(code == null ? 0 : code.ordinal() + 1);
    info.setErrorMsg(code == null ? "" : msg);
    return info;
  }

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

    assertNull(EMPluginAgentDeploymentHelper.checkForValidationErrors(agent(ok, deployed), true, Locale.US));
    assertEquals(EMPluginAgentDeploymentHelper.checkForValidationErrors(agent(ok, deployed), false, Locale.US),
                 "already there");
    assertEquals(EMPluginAgentDeploymentHelper.checkForValidationErrors(agent(deployed, missing), false, Locale.US),
                 "already there\nnot on the OMS");

    PluginDeploymentInfo down = validated("oracle.sysman.db", EMPluginAgentDeploymentErrCode.AGENT_NOT_UP, "down");
    down.setIgnoreErrorCodeList(Collections.singletonList(EMPluginAgentDeploymentErrCode.AGENT_NOT_UP));
    assertNull(EMPluginAgentDeploymentHelper.checkForValidationErrors(agent(down), true, Locale.US));
  }
}
