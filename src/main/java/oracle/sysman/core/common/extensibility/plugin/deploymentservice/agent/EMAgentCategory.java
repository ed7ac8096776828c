package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

/**
 * How an agent is installed: on its own, or sharing the software of a master agent (NFS).
 */
public enum EMAgentCategory
{
  STAND_ALONE,
  NFS_SHARED
}
