package oracle.sysman.core.common.extensibility.plugin.ui;

/**
 * Accepts the activities of one status, named by its label key (EMPluginDeploymentStatus.getNlsId).
 */
public class DeploymentStatusFilter extends DeploymentFilter
{
  private final String m_value;

  public DeploymentStatusFilter(String value)
  {
    m_value = value;
  }

  @Override
  protected boolean accept(PluginDeploymentStatus activity)
  {
    return activity.getStatus() != null && m_value.equals(activity.getStatus().getNlsId());
  }
}
