/*
 * Checks the order in which DeploymentStatusComparator sorts plugin deployment statuses. Statuses
 * are built with millisecond start and end times, and lists are sorted in place and read by plugin
 * id.
 */
package oracle.sysman.core.extensibility.ui.pla.util;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.ui.PluginDeploymentStatus;

import org.testng.annotations.Test;

public class DeploymentStatusComparatorTest
{
  private static PluginDeploymentStatus status(String pluginId, long start, Long end)
  {
    // A null end becomes a status with no end date, which is how a deployment still running is
    // shown.
    return new PluginDeploymentStatus(pluginId, null, null, new Date(start), end == null ? null : new Date(end));
  }

  /** The deployment status page lists the newest start first, and of equal starts the newest end. */
  @Test
  public void ordersNewestStartThenNewestEndFirst()
  {
    // The starts are 8000, 5000, 5000 and 1000. The two statuses that start at 5000 can only be
    // split by their ends, 9000 before 6000.
    List<PluginDeploymentStatus> list = Arrays.asList(status("old", 1000, 2000L), status("sameStartEarlyEnd", 5000, 6000L),
                                                      status("sameStartLateEnd", 5000, 9000L), status("newest", 8000, null));
    list.sort(new DeploymentStatusComparator());
    assertEquals(list.get(0).getPluginId(), "newest");
    assertEquals(list.get(1).getPluginId(), "sameStartLateEnd");
    assertEquals(list.get(2).getPluginId(), "sameStartEarlyEnd");
    assertEquals(list.get(3).getPluginId(), "old");
  }

  /** Statuses with no start time yet come after every dated one. */
  @Test
  public void ordersUndatedStartsLast()
  {
    // This status has no start and no end date, so the comparator must handle a null start.
    PluginDeploymentStatus undated = new PluginDeploymentStatus("undated", null, null, null, null);
    List<PluginDeploymentStatus> list = Arrays.asList(status("newest", 8000, null), undated, status("old", 1000, 2000L));
    list.sort(new DeploymentStatusComparator());
    assertEquals(list.get(0).getPluginId(), "newest");
    assertEquals(list.get(1).getPluginId(), "old");
    // The undated status sorts after "old", whose start of 1000 is the earliest dated one.
    assertEquals(list.get(2).getPluginId(), "undated");
  }
}
