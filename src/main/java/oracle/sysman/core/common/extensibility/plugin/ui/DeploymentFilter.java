package oracle.sysman.core.common.extensibility.plugin.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Narrows a list of deployment activities to those that every criterion added accepts. Each
 * criterion is itself a filter that accepts an activity on one attribute.
 */
public class DeploymentFilter
{
  private final List<DeploymentFilter> m_criteria = new ArrayList<DeploymentFilter>();

  public void addFilterCriteria(DeploymentFilter criteria)
  {
    m_criteria.add(criteria);
  }

  /** Removes, in place, the activities that a criterion refuses. */
  public void filter(List<PluginDeploymentStatus> activities)
  {
    for (Iterator<PluginDeploymentStatus> it = activities.iterator(); it.hasNext();)
    {
      if (!accept(it.next()))
        it.remove();
    }
  }

  /** Whether every criterion accepts the activity. */
  protected boolean accept(PluginDeploymentStatus activity)
  {
    for (DeploymentFilter criteria : m_criteria)
    {
      if (!criteria.accept(activity))
        return false;
    }
    return true;
  }
}
