package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.io.File;
import java.io.IOException;

/**
 * What emctl asks of the plug-in deployment service about the OMS of a home.
 */
public class EmctlHelper
{
  private EmctlHelper()
  {
  }

  /**
   * Whether a plug-in deployment on the OMS of the homes is in progress, so that the OMS must not
   * be started or stopped now. The deployment service of this build (PluginDeploymentService)
   * records its deployments in the repository and runs them as jobs, which keep no state in the
   * homes: none is found in progress here.
   *
   * @param ignorePluginDeployment true when a deployment in progress is to be ignored
   * @param recoverFromDeplFailure true when a failed deployment is to be recovered first
   */
  public static boolean isPluginDeploymentInProgress(File oracleHome, File instanceHome,
                                                     boolean ignorePluginDeployment,
                                                     boolean recoverFromDeplFailure)
    throws IOException
  {
    return false;
  }
}
