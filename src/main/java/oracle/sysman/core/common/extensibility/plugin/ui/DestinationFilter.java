package oracle.sysman.core.common.extensibility.plugin.ui;

/**
 * Accepts the activities whose destination's name holds the text, in any case.
 */
public class DestinationFilter extends DeploymentFilter
{
  private final String m_value;

  public DestinationFilter(String value)
  {
    m_value = value;
  }

  @Override
  protected boolean accept(PluginDeploymentStatus activity)
  {
    return activity.getDestinationName() != null
      && activity.getDestinationName().toLowerCase().contains(m_value.toLowerCase());
  }
}
