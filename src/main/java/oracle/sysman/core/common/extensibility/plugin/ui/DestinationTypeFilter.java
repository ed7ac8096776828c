package oracle.sysman.core.common.extensibility.plugin.ui;

/**
 * Accepts the activities on one type of destination, named by its label key (EMPluginDeploymentDestinationType.getNlsId).
 */
public class DestinationTypeFilter extends DeploymentFilter
{
  private final String m_value;

  public DestinationTypeFilter(String value)
  {
    m_value = value;
  }

  @Override
  protected boolean accept(PluginDeploymentStatus activity)
  {
    return activity.getDestinationType() != null && m_value.equals(activity.getDestinationType().getNlsId());
  }
}
