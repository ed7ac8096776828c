package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.util.ListResourceBundle;

/**
 * Messages of the plug-in deployment service.
 */
public class EMPluginDeploymentMsg extends ListResourceBundle
{
  private static final Object[][] CONTENTS =
  {
    { "DEP_FAIL_ADD_TGT_ON_NFS",
      "The target cannot be added on the shared agent {0}: the plug-in {1} is not deployed on its master agent." },
  };

  protected Object[][] getContents()
  {
    return CONTENTS;
  }
}
