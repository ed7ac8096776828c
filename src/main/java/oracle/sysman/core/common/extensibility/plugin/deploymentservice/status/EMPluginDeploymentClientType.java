package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

/**
 * The part of the server that asks for a plug-in deployment, such as adding a target whose
 * plug-in the agent lacks.
 */
public enum EMPluginDeploymentClientType
{
  ADD_TARGET,
  DISCOVERY_UI,
  PLA_UI,
  MISMATCH_FIXER,
  OTHER
}
