package oracle.sysman.plugin.agentdeploy;

import org.testng.annotations.Test;

/**
 * The agent plug-in deployment command's start as bin/run gives it: it reads the method named by
 * its first argument and ends; without one it fails.
 */
public class AgentPluginDeployTest
{
  @Test
  public void startsOnItsMethodArgument()
  {
    AgentPluginDeploy.main(new String[] { "deploy" });
  }

  @Test(expectedExceptions = ArrayIndexOutOfBoundsException.class)
  public void needsAMethodArgument()
  {
    AgentPluginDeploy.main(new String[0]);
  }
}
