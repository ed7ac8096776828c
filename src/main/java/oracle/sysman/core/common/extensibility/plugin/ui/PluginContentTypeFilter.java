package oracle.sysman.core.common.extensibility.plugin.ui;

/**
 * Accepts the activities of one plug-in content type, named by its label key (EMPluginContentType.getNlsId).
 */
public class PluginContentTypeFilter extends DeploymentFilter
{
  private final String m_value;

  public PluginContentTypeFilter(String value)
  {
    m_value = value;
  }

  @Override
  protected boolean accept(PluginDeploymentStatus activity)
  {
    return activity.getPluginContentType() != null && m_value.equals(activity.getPluginContentType().getNlsId());
  }
}
