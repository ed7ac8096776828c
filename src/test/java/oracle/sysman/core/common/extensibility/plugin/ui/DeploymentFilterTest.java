/*
 * Builds four deployment activities, each differing from the one that should survive in a single
 * field, adds three criteria to a DeploymentFilter, and checks that filter() removes every other
 * activity from the same list.
 */
package oracle.sysman.core.common.extensibility.plugin.ui;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;

import org.testng.annotations.Test;

public class DeploymentFilterTest
{
  /**
   * Content type, action and the trailing constructor arguments are the same for every activity;
   * only the id, status, destination and destination type vary.
   */
  private static PluginDeploymentStatus activity(String pluginId, EMPluginDeploymentStatus status, String destination,
                                                 EMPluginDeploymentDestinationType destType)
  {
    PluginDeploymentStatus activity = new PluginDeploymentStatus(pluginId, EMPluginContentType.AGENT, status, null, null);
    activity.setDestination(destination, destType, EMPluginDeploymentAction.DEPLOY);
    return activity;
  }

  /** The status page keeps, in place, only the activities that every search criterion accepts. */
  @Test
  public void keepsOnlyActivitiesThatEveryCriterionAccepts()
  {
    // Copied into an ArrayList because filter() removes from the list it is given, and the list
    // from Arrays.asList alone is fixed-size and would refuse removal.
    List<PluginDeploymentStatus> activities = new ArrayList<PluginDeploymentStatus>(Arrays.asList(
      activity("failedOnAgent", EMPluginDeploymentStatus.FAILED, "Host1.example.com:3872", EMPluginDeploymentDestinationType.AGENT),
      activity("doneOnAgent", EMPluginDeploymentStatus.SUCCESS, "host1.example.com:3872", EMPluginDeploymentDestinationType.AGENT),
      activity("failedOnOms", EMPluginDeploymentStatus.FAILED, "host1.example.com:4889", EMPluginDeploymentDestinationType.OMS),
      activity("failedElsewhere", EMPluginDeploymentStatus.FAILED, "host2.example.com:3872", EMPluginDeploymentDestinationType.AGENT)));
    DeploymentFilter filter = new DeploymentFilter();
    // "HOST1" accepts the activity on "Host1.example.com:3872", so destinations are matched
    // regardless of case; "host2" is rejected.
    filter.addFilterCriteria(new DestinationFilter("HOST1"));
    // The status and type criteria are given the NLS ids of the wanted values, not the enum
    // constants.
    filter.addFilterCriteria(new DeploymentStatusFilter(EMPluginDeploymentStatus.FAILED.getNlsId()));
    filter.addFilterCriteria(new DestinationTypeFilter(EMPluginDeploymentDestinationType.AGENT.getNlsId()));

    filter.filter(activities);

    assertEquals(activities.size(), 1);
    assertEquals(activities.get(0).getPluginId(), "failedOnAgent");
  }
}
