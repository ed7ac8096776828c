package oracle.sysman.core.common.extensibility.util;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentMsg;

/**
 * Error conditions of plug-in deployment on the management servers. Each is a message of the
 * deployment service's bundle, keyed by its name.
 */
public enum EMExtServerSideError
{
  DEP_FAILED_REMOTE_OP_PERM_DENIED,
  UNDEP_FAILED_REMOTE_OP_PERM_DENIED,
  DEP_FAILED_NO_PREF_CREDS,
  UNDEP_FAILED_NO_PREF_CREDS,
  DEP_FAILED_INITIALIZE_FAILURE,
  UNDEP_FAILED_INITIALIZE_FAILURE,
  DEP_FAILED_UNEXPECTED_ERROR,
  DEP_FAILED_UNRESOLVED_DEPENDENCIES;

  /** The key of the message in the bundle. */
  public String getErrorNlsId()
  {
    return name();
  }

  /** The name of the bundle that holds the message. */
  public String getRscBundle()
  {
    return EMPluginDeploymentMsg.class.getName();
  }
}
