/*
 * Calls EventADRManager's update and sync methods with connections from FakeRepository, then
 * checks the recorded procedure calls, their binds and the commit count. A fake answer to
 * GET_PROBLEM_DETAILS_BY_KEY supplies the stored problem. The update writes that problem's
 * attributes back through EM_EVENT_MANAGER.UPDATE_PROBLEM.
 */
package oracle.sysman.core.app.events;

import oracle.sql.STRUCT;
import oracle.sysman.core.common.events.FakeRepository;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The support workbench's updates of a diagnostic problem: a service request number reaches the
 * problem in the repository through the rules; a sync that changes nothing writes nothing; a
 * problem that the repository doesn't hold is reported.
 */
public class EventADRManagerTest
{
  /**
   * Builds an EM_PROBLEM_OBJ from position and value pairs: position 0 holds the key 3C4D, 18 the
   * service request SR-0 and 19 the bug B-1, as the assertions below read them.
   */
  private static STRUCT problem()
    throws Exception
  {
    return FakeRepository.issue("EM_PROBLEM_OBJ", 0, "3C4D", 1, 9, 16, "ORA 600", 17, 12, 18, "SR-0", 19, "B-1", 20, 1);
  }

  @Test
  public void serviceRequestNumberReachesTheProblem() throws Exception
  {
    FakeRepository repo = new FakeRepository().answer("GET_PROBLEM_DETAILS_BY_KEY", 4, problem());
    EventADRManager.getInstance().updateSRNumber("0A0B", "ORA 600", "SR-1", 12, repo.connection());

    FakeRepository.Call get = repo.calls("GET_PROBLEM_DETAILS_BY_KEY").get(0);
    Assert.assertEquals(get.binds.get(1), "ORA 600");
    STRUCT updated = (STRUCT)repo.calls("EM_EVENT_MANAGER.UPDATE_PROBLEM").get(0).binds.get(1);
    Assert.assertEquals(updated.getOracleAttributes()[0].stringValue(), "3C4D");
    // Only attribute 18 changes, from SR-0 to SR-1; the key 3C4D and the bug B-1 come from the
    // stored problem, not from the 0A0B passed in.
    Assert.assertEquals(updated.getOracleAttributes()[18].stringValue(), "SR-1");
    Assert.assertEquals(updated.getOracleAttributes()[19].stringValue(), "B-1");
    Assert.assertEquals(repo.commits, 1);
  }

  @Test
  public void syncOfAnUnchangedProblemWritesNothing() throws Exception
  {
    FakeRepository repo = new FakeRepository().answer("GET_PROBLEM_DETAILS_BY_KEY", 4, problem());
    // The service request SR-0 equals the stored one, so nothing differs and no update call or
    // commit is made.
    EventADRManager.getInstance().syncProblem("0A0B", "ORA 600", "SR-0", " ", Boolean.TRUE, 12, repo.connection());
    Assert.assertTrue(repo.calls("UPDATE_PROBLEM").isEmpty());
    Assert.assertEquals(repo.commits, 0);

    // A fake with no answers leaves the problem lookup empty, so the bug update must fail with
    // PROBLEM_NOT_FOUND.
    FakeRepository none = new FakeRepository();
    try
    {
      EventADRManager.getInstance().updateBugNumber("0A0B", "ORA 700", "B-2", 0, none.connection());
      Assert.fail("no problem");
    }
    catch (EventADRManagerException e)
    {
      Assert.assertEquals(e.getExceptionMessage().getNLSID(), "PROBLEM_NOT_FOUND");
    }
  }
}
