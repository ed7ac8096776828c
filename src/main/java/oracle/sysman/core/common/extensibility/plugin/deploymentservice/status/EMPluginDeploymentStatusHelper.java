package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

import java.io.File;
import java.io.IOException;
import java.util.TimeZone;

/**
 * The status of plug-in deployments, as emctl shows it.
 */
public class EMPluginDeploymentStatusHelper
{
  private EMPluginDeploymentStatusHelper()
  {
  }

  /**
   * Prints, when the OMS of the home is down, the plug-in deployment that was running on it. The
   * deployment service of this build (PluginDeploymentService) deploys nothing to the OMS, so
   * there is none to print.
   */
  public static void displayStatusEmctlOnOMSDown(File oracleHome) throws IOException
  {
  }

  /**
   * The offset of the OMS's time zone from UTC now, in milliseconds: added to a time read as UTC,
   * it gives the OMS's local time.
   */
  public static long getTZ_OFFSET()
  {
    return TimeZone.getDefault().getOffset(System.currentTimeMillis());
  }
}
