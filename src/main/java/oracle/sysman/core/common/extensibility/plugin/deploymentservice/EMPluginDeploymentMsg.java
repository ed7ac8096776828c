/*
 * Gives the English texts of the plug-in deployment service, looked up by key through the standard
 * resource bundle mechanism. Texts with placeholders such as {0} and {1} are meant to be filled in
 * by the caller in the order each message names them. The CONTENT_TYPE_ rows are the labels
 * EMPluginContentType.getNlsId points at, one for each of its four constants.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.util.ListResourceBundle;

/**
 * Messages of the plug-in deployment service.
 */
public class EMPluginDeploymentMsg extends ListResourceBundle
{
  /**
   * Each row is a key, then its text. A null key or text makes the bundle fail with a
   * NullPointerException when it first loads. A CONTENT_TYPE_ key has to follow the enum
   * constant's name exactly, or looking up that constant's label throws MissingResourceException.
   */
  private static final Object[][] CONTENTS =
  {
    { "DEP_FAIL_ADD_TGT_ON_NFS",
      "The target cannot be added on the shared agent {0}: the plug-in {1} is not deployed on its master agent." },
    { "DEP_FAILED_REMOTE_OP_PERM_DENIED",
      "Plug-in deployment failed: the central agent was denied permission to run the plug-in configuration assistant on the management server host {0}." },
    { "UNDEP_FAILED_REMOTE_OP_PERM_DENIED",
      "Plug-in undeployment failed: the central agent was denied permission to run the plug-in configuration assistant on the management server host {0}." },
    { "DEP_FAILED_NO_PREF_CREDS",
      "Plug-in deployment failed: the central agent {0} is not secure and no preferred credentials are set for it." },
    { "UNDEP_FAILED_NO_PREF_CREDS",
      "Plug-in undeployment failed: the central agent {0} is not secure and no preferred credentials are set for it." },
    { "DEP_FAILED_INITIALIZE_FAILURE",
      "Plug-in deployment could not be started through the central agent {0}: {1}" },
    { "UNDEP_FAILED_INITIALIZE_FAILURE",
      "Plug-in undeployment could not be started through the central agent {0}: {1}" },
    { "DEP_FAILED_UNEXPECTED_ERROR",
      "Plug-in deployment on the management server failed. See the management server and plug-in configuration assistant logs." },
    { "DEP_FAILED_UNRESOLVED_DEPENDENCIES",
      "Plug-in deployment cannot start: the plug-ins it depends on are neither deployed nor selected: {0}" },
    { "DEPLOYMENT_LOCKED",
      "Another plug-in deployment to the management servers ({0}, asked for by {1} on {2}) is running. Try again when it has ended." },
    { "DEPLOYMENT_STATUS_SUBMITTED", "Submitted" },
    { "DEPLOYMENT_STATUS_DEPLOYING", "Deploying" },
    { "DEPLOYMENT_STATUS_UNDEPLOYING", "Undeploying" },
    { "DEPLOYMENT_STATUS_SUCCESS", "Success" },
    { "DEPLOYMENT_STATUS_FAILED", "Failed" },
    { "DEPLOYMENT_STATUS_ABORTED", "Aborted" },
    { "DEPLOYMENT_STATUS_SKIPPED", "Skipped" },
    { "DEPLOYMENT_ACTION_DEPLOY", "Deploy" },
    { "DEPLOYMENT_ACTION_UNDEPLOY", "Undeploy" },
    { "DEPLOYMENT_ACTION_DECONFIG", "Remove configuration" },
    { "DEPLOYMENT_ACTION_NOACTION", "None" },
    { "DESTINATION_TYPE_OMS", "Management Server" },
    { "DESTINATION_TYPE_REPOS", "Repository" },
    { "DESTINATION_TYPE_AGENT", "Management Agent" },
    { "CONTENT_TYPE_OMS", "Management Server" },
    { "CONTENT_TYPE_OMS_NOCONFIG", "Management Server (not configured)" },
    { "CONTENT_TYPE_AGENT", "Management Agent" },
    { "CONTENT_TYPE_DISCOVERY", "Discovery" },
  };

  /**
   * ListResourceBundle calls this on the first lookup and copies the rows into its own key table.
   */
  protected Object[][] getContents()
  {
    // The same static array is handed out on every call.
    return CONTENTS;
  }
}
