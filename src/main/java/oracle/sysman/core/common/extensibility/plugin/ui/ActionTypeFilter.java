package oracle.sysman.core.common.extensibility.plugin.ui;

/**
 * Accepts the activities of one deployment action, named by its label key (EMPluginDeploymentAction.getNlsId).
 */
public class ActionTypeFilter extends DeploymentFilter
{
  private final String m_value;

  public ActionTypeFilter(String value)
  {
    m_value = value;
  }

  @Override
  protected boolean accept(PluginDeploymentStatus activity)
  {
    return activity.getAction() != null && m_value.equals(activity.getAction().getNlsId());
  }
}
