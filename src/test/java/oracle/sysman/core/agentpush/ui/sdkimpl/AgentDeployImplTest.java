package oracle.sysman.core.agentpush.ui.sdkimpl;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.nio.file.Files;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploy;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployException;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployInputs;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployManager;

import org.testng.annotations.Test;

/**
 * The agent deployment as its SDK reaches it: the manager loads the deployer and its inputs by
 * name, and its execution refuses inputs that name no session before anything is deployed.
 */
public class AgentDeployImplTest
{
  @Test
  public void deployerLoadedByNameRefusesASessionWithoutName() throws Exception
  {
    // the deployment logs under the instance home
    String home = Files.createTempDirectory("agentpush").toString();
    String savedOracleHome = System.setProperty("ORACLE_HOME", home);
    String savedInstanceHome = System.setProperty("INSTANCE_HOME", home);
    try
    {
      refusesASessionWithoutName();
    }
    finally
    {
      restore("ORACLE_HOME", savedOracleHome);
      restore("INSTANCE_HOME", savedInstanceHome);
    }
  }

  private static void restore(String name, String value)
  {
    if (value == null)
      System.clearProperty(name);
    else
      System.setProperty(name, value);
  }

  private static void refusesASessionWithoutName() throws Exception
  {
    AgentDeploy deployer = AgentDeployManager.createAgentDeployer();
    assertEquals(deployer.getClass(), AgentDeployImpl.class);
    AgentDeployInputs inputs = AgentDeployManager.createRemoteHostInfo();
    inputs.setLocale(Locale.ENGLISH);
    try
    {
      deployer.execute(inputs);
      fail("inputs without a session name were accepted");
    }
    catch (AgentDeployException e)
    {
      assertTrue(e.getMessage().startsWith("Session Name Cannot Be Empty."), e.getMessage());
    }
  }
}
