package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

/**
 * The state of a plug-in deployment. The id is how the repository stores it.
 */
public enum EMPluginDeploymentStatus
{
  SUBMITTED(1, "Submitted"),
  DEPLOYING(2, "Deploying"),
  UNDEPLOYING(3, "Undeploying"),
  SUCCESS(4, "Success"),
  FAILED(5, "Failed"),
  ABORTED(6, "Aborted"),
  SKIPPED(7, "Skipped");

  private final int m_sqlId;

  private final String m_name;

  EMPluginDeploymentStatus(int sqlId, String name)
  {
    m_sqlId = sqlId;
    m_name = name;
  }

  public int getSqlId()
  {
    return m_sqlId;
  }

  public String getName()
  {
    return m_name;
  }

  /** The status stored under that id, or null. */
  public static EMPluginDeploymentStatus getStatusFromSqlId(int sqlId)
  {
    for (EMPluginDeploymentStatus s : values())
      if (s.m_sqlId == sqlId)
        return s;
    return null;
  }

  /** The key of the status's label in EMPluginDeploymentMsg. */
  public String getNlsId()
  {
    return "DEPLOYMENT_STATUS_" + name();
  }
}
