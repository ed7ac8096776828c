package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

/**
 * Where a plug-in is deployed: the management servers, the repository or agents. The id is how
 * the repository stores it.
 */
public enum EMPluginDeploymentDestinationType
{
  OMS(1),
  REPOS(2),
  AGENT(3);

  private final int m_sqlId;

  EMPluginDeploymentDestinationType(int sqlId)
  {
    m_sqlId = sqlId;
  }

  public int getSqlId()
  {
    return m_sqlId;
  }

  /** The key of the destination type's label in EMPluginDeploymentMsg. */
  public String getNlsId()
  {
    return "DESTINATION_TYPE_" + name();
  }
}
