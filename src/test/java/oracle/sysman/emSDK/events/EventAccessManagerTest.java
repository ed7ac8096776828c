/*
 * Checks what EventAccessManager reads from the repository's event procedures for a target:
 * incident counts by severity, problem counts and open incident summaries. FakeRepository is given
 * an answer for each procedure in advance and records every call with its bind values. The tests
 * then check both the returned objects and the binds that were sent.
 */
package oracle.sysman.emSDK.events;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.core.common.events.FakeRepository;
import oracle.sysman.emSDK.tgt.Target;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The incidents of a target as a home page reads them through the SDK: its counts by severity,
 * its problems and its open incidents, from the repository's event procedures.
 */
public class EventAccessManagerTest
{
  @Test
  public void countsOfATargetBySeverity() throws Exception
  {
    // Each answer is keyed by procedure name. The counts answer is one row with its column names,
    // and the problems answer is the bare value 5.
    FakeRepository repo = new FakeRepository()
      .answer("get_target_incident_counts", 1, FakeRepository.rows(
        Arrays.asList("target_guid", "fatal_count", "critical_count", "warning_count", "escalated_count"),
        new Object[] { "0A0B", 1, 2, 3, 4 }))
      .answer("get_problems_for_target", 1, 5);
    Target host = new Target("host1", "host");
    IncidentCount counts = EventAccessManager.getIncidentCounts(host, EventAccessManager.CURRENT_TARGET_ONLY_SCOPE,
                                                                repo.connection());
    // TestNG compares int arrays element by element, so all four counts are checked in a single
    // assertion.
    Assert.assertEquals(new int[] { counts.getFatalCount(), counts.getCriticalCount(), counts.getWarningCount(),
                                    counts.getEscalatedCount() }, new int[] { 1, 2, 3, 4 });
    // The recorded binds prove that the target name and the scope reached the procedure at the
    // positions the procedure reads.
    FakeRepository.Call call = repo.calls("get_target_incident_counts").get(0);
    Assert.assertEquals(call.binds.get(2), "host1");
    Assert.assertEquals(call.binds.get(4), EventAccessManager.CURRENT_TARGET_ONLY_SCOPE);

    Assert.assertEquals(EventAccessManager.getProblemCounts("host1", "host", EventAccessManager.MEMBER_ONLY_SCOPE,
                                                            repo.connection()), 5);
    // A target with a null name must be rejected. The empty catch is the expected path, and
    // Assert.fail throws an AssertionError, which this catch does not trap.
    try
    {
      EventAccessManager.getIncidentCounts(new Target(null, "host"), 0, repo.connection());
      Assert.fail("counted a target without a name");
    }
    catch (IllegalArgumentException e)
    {
    }
  }

  @Test
  public void openIncidentsOfATarget() throws Exception
  {
    // The 22 column names match the 22 values of the row below, in the same order.
    List<String> cols = Arrays.asList("last_updated_date", "escalated_level", "priority", "owner", "creation_date",
      "is_ack", "resolution_state", "severity", "is_adr_aware", "target_name", "target_type", "target_guid",
      "cat_bit_set", "summary_msg", "summary_nlsid", "summary_nlsparams", "summary_resbundle", "incident_id",
      "incident_num", "comp_guid", "comp_name", "comp_type");
    Timestamp t = new Timestamp(0);
    FakeRepository repo = new FakeRepository().answer("get_incidents_for_target", 1, FakeRepository.rows(cols,
      new Object[] { t, 2, 1, "SYSMAN", t, 1, "NEW", 16, 0, "host1", "host", "0A0B", 1, "CPU high", null, null, null,
                     "1A2B", 42, null, null, null }));
    List<IncidentSummary> incidents = EventAccessManager.getIncidents(new Target("host1", "host"), true,
                                                                      repo.connection());
    IncidentSummary inc = incidents.get(0);
    // The summary's id comes from incident_num (42) and its GUID from incident_id ("1A2B").
    Assert.assertEquals(inc.getIncidentId(), 42);
    Assert.assertEquals(inc.getIncidentGuid(), "1A2B");
    Assert.assertEquals(inc.getOwner(), "SYSMAN");
    // is_ack = 1 and escalated_level = 2 make the incident both acknowledged and escalated.
    Assert.assertTrue(inc.isAcknowledged() && inc.isEscalated());
    // Passing true to getIncidents sends 1 in the fifth bind, so the incidents of the target's
    // members are included.
    Assert.assertEquals(repo.calls("get_incidents_for_target").get(0).binds.get(4), 1, "with its members");
  }
}
